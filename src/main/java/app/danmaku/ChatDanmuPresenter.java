/*
 * Turns chat message events into live danmaku on a DanmuContainer. The constructor registers on
 * EventBus and builds the DanmakuContext and an empty parser. onChatDanmuMsgEvent filters by
 * orientation and the on/off switch, and addText picks a random position. addDanmaku cuts and lays
 * out the text, updateConfig pushes changed DanmuSettings into the context, and sendDanmaku
 * creates and schedules the item. The cached setting fields record what was last applied, so the
 * context is touched only when a setting changes; destroy is the last call.
 */
package app.danmaku;

import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.OooO0O0_2;

import danmu.impl.StreamDanmuParser;

import danmu.api.DanmakuController;

import danmu.model.DanmuLayout;
import danmu.model.DanmuEntity;

import app.player.DanmuSettings;

import app.player2.AppContext;

import danmu.loader.DanmuLoader;
import danmu.factory.DanmuLoaderFactory;

import danmu.core.DanmakuItem;
import danmu.core.DanmuTimer;

import danmu.support.RichTextStuffer;
import danmu.support.DanmakuList;

import danmu.parser.DanmuDataSource;

import danmu.view.DanmuContainer;
import danmu.view.DanmuDrawHandler;

import app.device2.DeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Controller that draws live chat messages as scrolling danmaku in a DanmuContainer; it registers
 * itself on the EventBus at construction, and destroy unregisters it.
 */
public class ChatDanmuPresenter implements DanmakuController {
    /**
     * Set to null by destroy; the public methods check it and do nothing once it is null.
     */
    private DanmuContainer danmakuView;

    private DanmakuContext danmakuContext;

    private DanmuDataSource parser;

    /**
     * Pixels per dp, rounded by dp2px; it multiplies the base text size of 16.
     */
    private int density = 1;

    private boolean isLandscape;

    /**
     * Holds the last setSwitch value; while it is false, incoming chat messages pause and clear
     * the view instead of adding text.
     */
    private boolean switchOn = true;

    /**
     * The longest String shown before it is cut; it is also passed to computeOffset.
     */
    private int maxLength = 20;

    private HashMap<String, ArrayList<DanmuEntity>> pendingMessages = new HashMap<>();

    /**
     * These four fields hold the values updateConfig last pushed into the context. alpha and
     * showArea start at -1 so the first call applies them; speed and fontSize start at 0.
     */
    private float danmakuSpeed;

    private float alpha = -1.0f;

    private int fontSize;

    private int showArea = -1;

    public ChatDanmuPresenter(DanmuContainer danmakuView) {
        // EventBus keeps this presenter registered until destroy unregisters it, so destroy must
        // be called to drop the reference.
        EventBus.getDefault().register(this);
        this.danmakuView = danmakuView;
        initDanmaku();
        // The density is read after initDanmaku, so it is still 1 during initialisation; it scales
        // the text size in addDanmaku.
        this.density = DeviceInfo.dp2px(AppContext.getContext(), 1);
    }

    @Override
    public void seek(long time) {

    }

    @Override
    public void request(long length) {
    }

    @Override
    public void sendDanmu(CharSequence content, int color, String operator) {

    }

    private void addDanmaku(CharSequence content, int pos, int color) {
        // Only String content is cut to maxLength characters plus an ellipsis; other CharSequences
        // such as styled text keep their full length.
        if (content.length() > maxLength && content instanceof String) {
            // For example, with maxLength 20 a 25-character String keeps its first 20 characters
            // and gains one ellipsis, 21 in all.
            content = ((String) content).substring(0, maxLength) + "\u2026";
        }

        DanmuLayout danmuLayout = new DanmuLayout();
        danmuLayout.position = pos;
        danmuLayout.text = content;
        danmuLayout.scale = 0.0f;
        // computeOffset gets the final length, so a cut String counts as maxLength plus one.
        danmuLayout.computeOffset(content.length(), maxLength, 3000.0f);

        // The layout's height and width fields carry the colour and the text size; sendDanmaku
        // reads them back as textColor and textSize.
        danmuLayout.height = color;
        // With a density of 3, the text size is 16 × 3 = 48 pixels.
        danmuLayout.width = 16 * density;

        // The settings are re-read before each send, so changes to DanmuSettings take effect on
        // the next message.
        updateConfig();
        sendDanmaku(danmuLayout);
    }

    private void initDanmaku() {
        if (danmakuView == null) {
            return;
        }
        // Starts with at most 12 lines for key 1 and overlapping off for keys 1 and 5;
        // updateConfig later replaces the line limit from the display-area setting.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 12);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, false);
        overlappingEnablePair.put(5, false);

        // The speed is taken from DanmuSettings here, and updateConfig applies it again whenever
        // the cached danmakuSpeed differs.
        danmakuContext = DanmakuContext.OooO00o();
        danmakuContext.OooOOOO(2, 3.0f).OooOO0o(new RichTextStuffer(), new OooO0O0_2.OooO00o_2() {
                    @Override
                    public void OooO00o(DanmakuItem danmaku, boolean fromWorkerThread) {

                    }

                    @Override
                    public void OooO0O0(DanmakuItem danmaku) {

                    }
                })
                .OooOOo(false)
                .OooOoO0(DanmuSettings.danmuSpeed).OooOo(1.0f)
                .OooOOO0(false)
                .OooOo0O(maxLinesPair)
                .OooO(overlappingEnablePair)
                .OooOOO(20);
        if (danmakuView != null) {
            // The parser is built with no stream, so the view starts with an empty list and shows
            // only danmaku added at runtime.
            parser = createParser(null);
            danmakuView.setCallback(new DanmuDrawHandler.Callback() {
                @Override
                public void onPrepared() {
                    // Drawing starts as soon as the view reports it is prepared.
                    danmakuView.start();
                }

                @Override
                public void onDanmakuShown(DanmakuItem danmaku) {

                }

                @Override
                public void onTimerUpdated(DanmuTimer timer) {

                }

                @Override
                public void onDrawingFinished() {

                }
            });
            // The callback is set before prepare, so onPrepared, which starts drawing, is in place
            // when preparation ends.
            danmakuView.prepare(parser, danmakuContext);
            danmakuView.showFps(false);
            danmakuView.enableDrawingCache(true);
        }
    }


    /**
     * If the stream fails to load, only the stack trace is printed; the parser is still built over
     * whatever the loader holds.
     */
    private DanmuDataSource createParser(InputStream stream) {

        // Without a stream an empty parser is used
        if (stream == null) {
            return new DanmuDataSource() {
                @Override
                protected DanmakuList parse() {
                    return new DanmakuList();
                }
            };
        }

        DanmuLoader loader = DanmuLoaderFactory.create(DanmuLoaderFactory.DEFAULT_SOURCE);
        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        StreamDanmuParser parser = new StreamDanmuParser();
        parser.setDataSource(loader.getDataSource());
        return parser;
    }


    @Override
    public void addText(CharSequence text, int color) {
        // The random value from 1 to 10 is passed as the position; the color argument ends up as
        // the text colour.
        int speed = new Random().nextInt(10) + 1;
        addDanmaku(text, speed, color);
    }

    @Override
    public void pause() {
        // Only a prepared, running view is paused; a pause before prepare, or a second pause, is
        // skipped.
        if (danmakuView != null && danmakuView.isPrepared() && !danmakuView.isPaused()) {
            Log.d("DanmuPresenter", "pause ...............");
            danmakuView.pause();
        }
    }

    @Override
    public void resume() {
        Log.d("DanmuPresenter", "resume ...............");

        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            // show follows resume, so a view hidden by stop or setSwitch(false) appears again.
            danmakuView.resume();
            danmakuView.show();
        }
    }

    @Override
    public void stop() {
        Log.d("DanmuPresenter", "stop ...............");
        if (danmakuView != null) {
            // The view is cleared before it is paused and hidden, so a later resume starts without
            // the old items.
            danmakuView.clear();
            danmakuView.pause();
            danmakuView.hide();
        }

    }

    @Override
    public void destroy() {
        // Returns early after the first call, so the release and the EventBus unregister run only
        // once.
        if (danmakuView == null) return;
        danmakuView.release();
        danmakuView = null;
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        Log.d("DanmuPresenter", "destroy .... ");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setSwitch(boolean enable) {
        switchOn = enable;
        if (danmakuView == null) {
            return;
        }
        // Unlike pause and resume, this does not check isPrepared or isPaused before changing the
        // view.
        if (!enable) {
            danmakuView.pause();
            danmakuView.hide();
        } else {
            danmakuView.resume();
            danmakuView.show();

        }
    }

    @Override
    public boolean getSwitch() {
        return switchOn;
    }

    private boolean isLandscape() {
        // The orientation is read from the app's current Configuration on each call, so a rotation
        // is seen on the next message.
        return AppContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatDanmuMsgEvent(ChatMessageEvent msg) {
        // Chat messages are shown only in landscape; in portrait they are dropped.
        if (!isLandscape()) {
            return;
        }

        if (danmakuView != null && switchOn) {
            // A paused view is resumed and shown again before the text is added.
            if (danmakuView.isPaused()) {
                resume();
            }
            // -1 as an ARGB int is 0xFFFFFFFF, so chat text is drawn in opaque white.
            addText(msg.getText(), -1);
        } else if (danmakuView != null && !switchOn) {
            // With the switch off, each message pauses and clears the view again, dropping
            // anything already queued.
            danmakuView.pause();
            danmakuView.clear();
        }
    }

    private void sendDanmaku(DanmuLayout danmaku) {
        // The item may come back null, in which case the message is dropped.
        DanmakuItem item = danmakuContext.OooOoo.OooO0O0(1);
        if (item != null) {
            if (danmakuView == null) {
                return;
            }

            item.text = danmaku.text;
            item.padding = 5;
            // A locked layout gives priority 1 and a border in the text colour; otherwise the
            // priority is 0 and no border is set.
            item.priority = (byte) (danmaku.locked ? 1 : 0);
            item.isLive = true;
            // Scheduled one second past the view's current time so the item appears after it has
            // been added.
            item.setTime(danmakuView.getCurrentTime() + 1000);
            item.textSize = danmaku.width;
            item.textColor = danmaku.height;

            item.textShadowColor = Color.DKGRAY;
            if (danmaku.locked) {
                item.borderColor = item.textColor;
            }

            danmakuView.addDanmaku(item);

        }
    }

    private void updateConfig() {
        // Nothing is applied until initDanmaku has built the context, which never happens when the
        // view was null at construction.
        if (danmakuContext == null) return;

        // 弹幕滚动速度
        if (danmakuSpeed != DanmuSettings.danmuSpeed) {
            danmakuSpeed = DanmuSettings.danmuSpeed;
            danmakuContext.OooOoO0(DanmuSettings.danmuSpeed);
        }

        // 弹幕透明度
        if (alpha != DanmuSettings.danmuAlpha) {
            alpha = DanmuSettings.danmuAlpha;
            danmakuContext.OooOOo0(DanmuSettings.danmuAlpha);
        }

        // 弹幕大小
        boolean land = isLandscape();
        // Orientation is part of the check, so a rotation applies the size again even when the
        // setting is unchanged.
        if (fontSize != DanmuSettings.danmuFontSize || isLandscape != land) {
            fontSize = DanmuSettings.danmuFontSize;
            isLandscape = land;
            float textSize = DanmuSettings.danmuFontSize;
            // In portrait the font setting is lowered by 2, but not below 0; for example a setting
            // of 5 gives a scale of 1 + 3 × 0.1 = 1.3.
            if (!land) {
                textSize = Math.max(textSize - 2.0f, 0);
            }
            // In landscape, a setting of 5 gives 1 + 5 × 0.1 = 1.5.
            danmakuContext.OooOo(1.0f + textSize * 0.1f);
        }

        // 弹幕显示区域
        if (showArea != DanmuSettings.danmuShowArea) {
            showArea = DanmuSettings.danmuShowArea;
            HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
            // The display-area setting is taken as tenths: 10 gives 1 + 22 = 23 lines and 5 gives
            // 12 lines.
            maxLinesPair.put(1, (int) (1 + 22 * (showArea / 10f)));
            danmakuContext.OooOo0O(maxLinesPair);

            // The second value scales from 10 at a setting of 0 to 40 at 10; for example, 5 gives
            // 10 + 15 = 25.
            danmakuContext.OooOo0o((int) (10 + 30 * (showArea / 10f)));
        }
    }

}
