/*
 * Runs an in-app browser screen whose address bar takes either a URL or a keyword, and sends
 * keywords through a search engine URL template. Every URL the WebView requests, loads or starts
 * goes to the shared VideoSniffer singleton, and so does the page HTML. A Timer asks for that HTML
 * every four seconds, and so does each page finish. When the sniffer reports a new playable link
 * through onVideoFound, the link is posted to handleMessage, which adds a pop to popLayout.
 * loadData must run first because it builds views, messageHandler and the timer that every other
 * method uses.
 */
package com.galvivo.module.web;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseFragment;
import com.galvivo.module.download.FragmentThunder;
import com.galvivo.module.web.pop.PopLayout;
import com.galvivo.request.net.data.SelectableMenuEntry;
import com.galvivo.request.utils.AppConfig;
import com.galvivo.third.web.HiveWebView;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.OptionSelectorDialog;
import com.galvivo.views.widgets.ProgressView;
import com.galvivo.views.widgets.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.dao.SearchHistoryDao;
import app.dao.ViewHistoryDao;
import app.dao.WatchRecordDao;
import app.db.WebFavorite;
import app.config.GlobalConfigManager;
import app.data.SequenceLabel;
import app.web.PageEventListener;
import app.web.WebChromeListener;
import app.web.WebFilter;
import app.player2.SpTools;
import app.player2.WeakHandler;
import app.device2.DeviceInfo;

import app.animation.AnimationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentWeb extends BaseFragment implements View.OnClickListener
        , View.OnFocusChangeListener
        , WeakHandler.MessageListener
        , VideoSniffer.VideoListener
        , TextView.OnEditorActionListener
        , TextWatcher {
    /**
     * Set only in loadData. Every handler and helper below dereferences it, so none of them may
     * run before loadData.
     */
    private Views views;
    private List<SelectableMenuEntry> engines;
    private Timer timer;
    /**
     * Messages posted here arrive at handleMessage. A what of 1 rescans the page, and a what of 2
     * carries a found video as {link, PageInfo}.
     */
    private WeakHandler messageHandler;
    // periodically rescans the page for video links
    private TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            // This runs on the Timer's own background thread, so it posts message 1 instead of
            // touching the WebView directly.
            messageHandler.sendEmptyMessage(1);
        }
    };
    /**
     * Its URL is a template containing "{keyword}", which search replaces with the typed text.
     * refreshEngine saves it under "web_search_engine".
     */
    private SelectableMenuEntry currentEngine;

    @Override
    public void onVideoFound(String link, PageInfo name) {
        Message message = new Message();
        message.what = 2;
        message.obj = new Object[]{
                link, name
        };
        messageHandler.sendMessage(message);
    }

    @Override
    public void loadData() {
        // Paired with the unregister in onDestroy; without it onWebEvent never receives
        // SequenceLabel events.
        EventBus.getDefault().register(this);
        views = new Views(getRootView());
        messageHandler = new WeakHandler(this);
        timer = new Timer();
        // The first rescan comes 1000 ms after loading and then every 4000 ms. refreshTask is a
        // single field and a Timer rejects a task that was already scheduled, so loadData must run
        // only once per fragment.
        timer.schedule(refreshTask, 1000, 4000);
        views.leftButton.setOnClickListener(this);
        views.rightButton.setOnClickListener(this);
        views.backButton.setOnClickListener(this);
        views.closeButton.setOnClickListener(this);
        views.nextButton.setOnClickListener(this);
        views.homeButton.setOnClickListener(this);
        views.urlText.setOnClickListener(this);
        views.downloadButton.setOnClickListener(this);
        views.historyButton.setOnClickListener(this);
        views.favoriteButton.setOnClickListener(this);
        views.searchNameLayout.setOnClickListener(this);
        views.urlEdit.setOnFocusChangeListener(this);
        views.urlEdit.setOnEditorActionListener(this);
        views.urlEdit.addTextChangedListener(this);
        // The bridge name "HTMLOUT" must match the name used by the script in injectVideoScript.
        views.webView.addJavascriptInterface(VideoSniffer.getInstance(), "HTMLOUT");
        VideoSniffer.getInstance().setListener(this);
        engines = GlobalConfigManager.getInstance().getConfigList(
                "config.web.search"
                , SelectableMenuEntry.class
                , AppConfig.getSearchSites());
        // A saved engine wins over the config default. refreshEngine then shows its name and
        // writes its URL back to preferences.
        currentEngine = pickDefaultEngine(engines);
        refreshEngine();
        views.webView.setWebChromeClientListener(new WebChromeListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 0 and 100 hide the bar; anything else shows it as a fraction, so 45
                // becomes 0.45.
                if (newProgress == 0 || newProgress == 100) {
                    views.progressView.setVisibility(View.GONE);
                } else {
                    views.progressView.setVisibility(View.VISIBLE);
                    views.progressView.setPercent((float) newProgress / 100);
                }
            }

            @Override
            public void onTitleReceived(WebView view, String title) {
                super.onTitleReceived(view, title);
                // The sniffer stamps this title on every video it records afterwards. The history
                // rows keyed by the page URL get the title as their keyword and value.
                VideoSniffer.getInstance().setPageTitle(title);
                SearchHistoryDao.updateKeyword(view.getUrl(), title);
                ViewHistoryDao.updateViewValue(view.getUrl(), title);
                showUrlText(title);
            }
        });
        views.webView.setWebViewClientListener(new PageEventListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onRequest(WebView view, String url) {
                super.onRequest(view, url);
                // Every sub-request URL is offered to the sniffer, so media fetched by scripts is
                // caught even when it never appears in the HTML.
                VideoSniffer.getInstance().recordVideo(url);
            }

            @Override
            public void onResourceLoaded(WebView view, String url) {
                super.onResourceLoaded(view, url);
                VideoSniffer.getInstance().recordVideo(url);
                // A favicon request is stored as extra data on the history rows of the page that
                // made it.
                if (url.contains("favicon.ico")) {
                    SearchHistoryDao.updateExtra(view.getUrl(), url);
                    ViewHistoryDao.updateViewTag(view.getUrl(), url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                views.progressView.setVisibility(View.GONE);
                updateNavButtons();
                // Scans right away instead of waiting up to four seconds for the next timer tick.
                injectVideoScript();
            }

            @Override
            public boolean onPageStartedIntercept(WebView webView, String url, Bitmap favicon) {
                // currentUrl and the cleared pops are updated even when the URL turns out to be a
                // video.
                currentUrl = url;
                views.popLayout.clearPops();
                // If the started URL is itself a newly recorded video, this returns early. The
                // address bar, the sniffer's page state, the favorite icon and view history then
                // stay on the previous page.
                if (VideoSniffer.getInstance().recordVideo(url)) {
                    return true;
                }
                super.onPageStartedIntercept(webView, url, favicon);
                views.urlEdit.setText(url);
                // The page URL is set and the old videos cleared before any new detection, so
                // later PageInfo records point at this page.
                VideoSniffer.getInstance().setPageUrl(url);
                VideoSniffer.getInstance().clearVideos();
                updateFavoriteState();
                ViewHistoryDao.recordView(url);
                return false;
            }

            @Override
            public boolean shouldOverride(WebView webView, String url) {
                super.shouldOverride(webView, url);
                // Any link tap hides the keyword suggestion.
                updateUrlText(null);
                // free is true only when the tap added a new entry, whose pop then arrives through
                // onVideoFound. When it is false for a playable URL, no new entry was added, so
                // the existing pop is focused and a hint toast is shown.
                boolean free = VideoSniffer.getInstance().recordVideo(url);
                int res = MediaLinkUtils.checkPlayable(url);
                if (res >= 0 && !free) {
                    ToastHelper.showTextToast("点击右侧可下载播放！");
                    views.popLayout.focusPopByUrl(url);
                }
                // The result depends only on checkPlayable, whatever recordVideo returned.
                return res >= 0;
            }
        });
    }

    /**
     * Chooses in order: the engine whose URL matches the saved preference, then the first with
     * defaultFlag 1, then the first entry. For example, a saved URL that no longer appears in the
     * config falls through to the flagged engine. An empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    private SelectableMenuEntry pickDefaultEngine(List<SelectableMenuEntry> engines) {
        String targetUrl = SpTools.getInstance().getString("web_search_engine", null);
        int x;
        if (targetUrl != null) {
            for (x = 0; x < engines.size(); x++) {
                if (engines.get(x).getUrl().equals(targetUrl)) {
                    return engines.get(x);
                }
            }
        }
        for (x = 0; x < engines.size(); x++) {
            if (engines.get(x).getDefaultFlag() == 1) {
                return engines.get(x);
            }
        }
        return engines.get(0);
    }

    private void updateFavoriteState() {
        // Looks up the raw address bar text, so after a keyword search the icon reflects the
        // keyword, not the page URL.
        WebFavorite data = SearchHistoryDao.findByKeyword(getInputText());
        views.favoriteButton.setSelected(data != null);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                injectVideoScript();
                break;
            case 2:
                // The array layout comes from onVideoFound: index 0 is the link String, index 1 is
                // the PageInfo.
                Object o[] = (Object[]) message.obj;
                views.popLayout.showPop((PageInfo) o[1], (String) o[0]);
                break;
        }
    }

    /**
     * Makes three passes. The whole document HTML goes to VideoSniffer.processHTML through the
     * HTMLOUT bridge. The first <video> element's src is evaluated with the sniffer as the
     * ValueCallback, so the result also ends up in processHTML. Finally WebFilter hides elements.
     */
    private void injectVideoScript() {
        views.webView.loadUrl("javascript:HTMLOUT.processHTML(document.documentElement.outerHTML);");
        views.webView.evaluateJavascript("document.querySelectorAll('video')[0].src", VideoSniffer.getInstance());
        WebFilter.getInstance().hideElements(views.webView);
    }

    public void search(String text) {
        views.urlEdit.setText(text);
        if (text.startsWith("www.")) {
            text = "http://" + text;
        } else {
            updateUrlText(null);
        }
        if (isKeywordInput(text)) {
            WatchRecordDao.saveWatchRecord(text, currentEngine.getUrl());
            updateUrlText(text);
            text = currentEngine.getUrl().replace("{keyword}", text);
            views.historyLayout.loadHistory();
        } else {
            updateUrlText(null);
        }
        // The back/forward list is cleared before loading so that each search starts a fresh
        // navigation stack.
        views.webView.clearHistory();
        views.webView.loadPage(text);
        updateNavButtons();
        VideoSniffer.getInstance().clearVideos();
        views.urlEdit.clearFocus();
        views.historyLayout.setVisibility(View.GONE);
    }

    public void focusUrlInput() {
        views.urlEdit.requestFocus();
        DeviceInfo.showKeyboard(views.urlEdit);
    }

    /**
     * Returns true when the back press was used here. The history overlay is closed first, but
     * only once a page has started; on the empty start screen back is left to the caller.
     */
    public boolean onBackPressed() {
        if (!TextUtils.isEmpty(currentUrl) && views.historyLayout.getVisibility() == View.VISIBLE) {
            views.historyLayout.setVisibility(View.GONE);
            return true;
        }
        if (views.webView.canGoBack()) {
            views.webView.tryGoBack();
            updateNavButtons();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The ids are tested in separate ifs rather than else-ifs; since each view has one id, at
        // most one branch runs per click.
        if (v.getId() == R.id.layout_serach_name) {
            OptionSelectorDialog dialog = new OptionSelectorDialog(getContext());
            List<OptionSelectorDialog.Option> options = new ArrayList<>();
            for (int x = 0; x < engines.size(); x++) {
                options.add(new OptionSelectorDialog.Option(
                        engines.get(x).getName(), engines.get(x)));
            }
            dialog.setTitleText("选择搜索引擎");
            dialog.setOptions(options);
            dialog.show();
            dialog.setListener(new OptionSelectorDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(OptionSelectorDialog.Option option) {
                    // The new engine is saved at once. If a keyword suggestion is showing, the
                    // same keyword is searched again with that engine.
                    currentEngine = (SelectableMenuEntry) option.value;
                    refreshEngine();
                    String target = (String) views.urlText.getTag();
                    if (!TextUtils.isEmpty(target) && isSuggestionVisible()) {
                        search(target);
                    }
                }
            });
        }
        if (v.getId() == R.id.iv_close) {
            AnimationUtils.playPressAnimation(v);
            getActivity().finish();
        }
        if (v.getId() == R.id.iv_right) {
            // The icon is set in onFocusChange. Without focus the button is a refresh that reloads
            // the typed text; with focus it is a delete that empties the field.
            if (!views.urlEdit.hasFocus()) {
                views.webView.loadPage(getInputText());
                AnimationUtils.playReleaseAnimation(v);
                views.urlEdit.clearFocus();
            } else {
                views.urlEdit.setText("");
                AnimationUtils.playPressAnimation(v);
            }
        }
        if (v.getId() == R.id.iv_back) {
            AnimationUtils.playPressAnimation(v);
            views.webView.tryGoBack();
            updateNavButtons();
        }
        if (v.getId() == R.id.iv_next) {
            AnimationUtils.playPressAnimation(v);
            views.webView.tryGoForward();
            updateNavButtons();
        }
        if (v.getId() == R.id.iv_download) {
            AnimationUtils.playPressAnimation(v);
            FragmentThunder.start(getActivity());
        }
        if (v.getId() == R.id.iv_history) {
            AnimationUtils.playPressAnimation(v);
            views.urlEdit.setText("");
            views.urlEdit.clearFocus();
            ActivityWebHistory.startHistory(getActivity());
        }
        if (v.getId() == R.id.iv_favorite) {
            AnimationUtils.playPressAnimation(v);
            String target = getInputText();
            // For a keyword the current page URL is favorited instead. The same press toggles the
            // entry off when it already exists.
            if (isKeywordInput(target)) {
                target = currentUrl;
            }
            WebFavorite data = SearchHistoryDao.findByKeyword(target);
            if (data == null) {
                SearchHistoryDao.saveKeyword(target);
            } else {
                SearchHistoryDao.deleteByKeyword(target);
            }
            updateFavoriteState();
        }
        if (v.getId() == R.id.iv_home) {
            AnimationUtils.playPressAnimation(v);
            views.urlEdit.setText("");
            views.urlEdit.clearFocus();
        }
        if (v.getId() == R.id.text_url) {
            // Tapping the suggestion puts its keyword back into the edit box, hides the suggestion
            // and focuses the input.
            if (views.urlText.getTag() != null) {
                views.urlEdit.setText((CharSequence) views.urlText.getTag());
            }
            updateUrlText(null);
            views.urlEdit.requestFocus(KeyEvent.KEYCODE_ENTER);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sniffer singleton outlives this fragment, so its videos are cleared here along with
        // stopping the timer and unregistering from EventBus.
        timer.cancel();
        refreshTask.cancel();
        views.webView.destroy();
        EventBus.getDefault().unregister(this);
        VideoSniffer.getInstance().clearVideos();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled. Empty input shows a toast but still returns true;
        // other actions return false for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = getInputText();
            if (TextUtils.isEmpty(text)) {
                ToastHelper.showTextToast("输入不能为空!");
                return true;
            }
            search(text);
            DeviceInfo.hideKeyboard(views.urlEdit);
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean flag) {
        views.rightButton.setImageResource(
                flag ? R.mipmap.icon_web_delete : R.mipmap.icon_web_refresh
        );
        if (flag) {
            views.historyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebEvent(SequenceLabel event) {
        // Only events with sequence 0 trigger a search with their label; all other sequences are
        // ignored.
        if (event.sequence == 0) {
            search(event.label);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    /**
     * The last URL passed to onPageStartedIntercept. It stays empty until the first page starts,
     * which onBackPressed and the favorite button rely on.
     */
    private String currentUrl = "";

    private void updateNavButtons() {
        // A button with no history is only dimmed to 0.3 alpha, not disabled; tryGoBack and
        // tryGoForward still run on click.
        if (views.webView.hasBackHistory()) {
            views.backButton.setAlpha(1);
        } else {
            views.backButton.setAlpha(0.3f);
        }
        if (views.webView.hasForwardHistory()) {
            views.nextButton.setAlpha(1);
        } else {
            views.nextButton.setAlpha(0.3f);
        }
    }

    private boolean isSuggestionVisible() {
        return views.urlText.getVisibility() == View.VISIBLE;
    }

    private void updateUrlText(String url) {
        // The tag holds the keyword itself. Clearing it along with the visibility keeps
        // isSuggestionVisible and the engine dialog from re-running an old keyword.
        if (TextUtils.isEmpty(url)) {
            views.urlText.setVisibility(View.GONE);
            views.urlText.setTag(null);
        } else {
            views.urlText.setVisibility(View.VISIBLE);
            views.urlText.setText(url);
            views.urlText.setTag(url);
        }
    }

    private boolean isKeywordInput(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return !url.startsWith("http") && !url.startsWith("https");
    }

    private void showUrlText(String url) {
        // Unlike updateUrlText this leaves the tag alone, so a page title shown here keeps
        // whatever keyword tag was already set.
        views.urlText.setVisibility(View.VISIBLE);
        views.urlText.setText(url);
    }

    private String getInputText() {
        return views.urlEdit.getText().toString();
    }

    private void refreshEngine() {
        // Saving the URL is what lets pickDefaultEngine restore this engine on the next loadData.
        views.searchNameText.setText(currentEngine.getName());
        SpTools.getInstance().putString("web_search_engine", currentEngine.getUrl());
    }

    /**
     * Each view is looked up once in the root view given to the constructor.
     */
    static class Views {
        ImageView closeButton, leftButton, rightButton, backButton
                , nextButton, homeButton, downloadButton, historyButton
                , favoriteButton, searchIcon;
        HiveWebView webView;
        EditText urlEdit;
        TextView searchNameText, urlText;
        LinearLayout headerLayout, bottomLayout, searchNameLayout;
        StatefulLayout stateLayout;
        ProgressView progressView;
        View dividerView;
        PopLayout popLayout;
        WebSearchHistoryLayout historyLayout;

        Views(View view) {
            closeButton = view.findViewById(R.id.iv_close);
            leftButton = (ImageView) view.findViewById(R.id.iv_left);
            searchNameText = view.findViewById(R.id.tv_serach_name);
            searchIcon = (ImageView) view.findViewById(R.id.tv_search_icon);
            searchNameLayout = (LinearLayout) view.findViewById(R.id.layout_serach_name);
            urlEdit = view.findViewById(R.id.edit_url);
            rightButton = (ImageView) view.findViewById(R.id.iv_right);
            headerLayout = view.findViewById(R.id.layout_main_header);
            favoriteButton = (ImageView) view.findViewById(R.id.iv_favorite);
            backButton = (ImageView) view.findViewById(R.id.iv_back);
            nextButton = (ImageView) view.findViewById(R.id.iv_next);
            urlText = (TextView) view.findViewById(R.id.text_url);
            homeButton = (ImageView) view.findViewById(R.id.iv_home);
            historyButton = (ImageView) view.findViewById(R.id.iv_history);
            downloadButton = (ImageView) view.findViewById(R.id.iv_download);
            bottomLayout = (LinearLayout) view.findViewById(R.id.layout_bottom);
            webView = (HiveWebView) view.findViewById(R.id.web_view);
            progressView = view.findViewById(R.id.progress_view);
            popLayout = view.findViewById(R.id.pop_layout);
            dividerView = view.findViewById(R.id.view);
            stateLayout = view.findViewById(R.id.layout_state);
            historyLayout = view.findViewById(R.id.web_history_layout);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
