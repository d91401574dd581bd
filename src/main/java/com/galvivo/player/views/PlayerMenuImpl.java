/*
 * Builds a player settings menu as a custom layout whose panels of tappable labels choose aspect
 * mode, playback speed, player kernel and mirror mode. Once the layout from getLayoutId is
 * inflated, onLayoutInflated finds the panels, fills each with MenuItem rows and highlights the
 * choices that match the player. The PlayerHost passed to setMenuListener is shared state: it
 * supplies current values through getVideoPlayer and receives each tap through onViewEvent. Until
 * it is set, taps change nothing and highlights are not refreshed. Showing the menu with
 * setMenuVisibility(true) re-reads the player so highlights follow changes made elsewhere.
 */
package com.galvivo.player.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivo.base.BaseLayout;
import com.galvivo.player.PlayerMenuControl;
import com.galvivo.player.PlayerHost;
import com.galvivo.player.ViewAnimUtils;
import com.galvivo.player.R;

import java.util.ArrayList;
import java.util.List;

import app.animation.AnimationUtils;

public class PlayerMenuImpl extends BaseLayout implements PlayerMenuControl {

    /**
     * Holds the looked-up panels; it is null until onLayoutInflated runs, and every add method
     * reads it.
     */
    public MenuViews views;
    /**
     * Supplies player state and receives selections; every getCurrent method and notifyListener
     * dereference it, so their callers check it for null first.
     */
    private PlayerHost menuListener;
    /**
     * Each list keeps its rows in panel order and is walked to update highlights; all four lists
     * stay null until onLayoutInflated builds them, which refreshSelection guards against.
     */
    private List<MenuItem> speedItems;
    private List<MenuItem> aspectItems;
    private List<MenuItem> kernelItems;
    private List<MenuItem> mirrorItems;

    // ── inner types ──────────────────────────────────────────────────────────

    public static class MenuViews {
        LinearLayout topPanel;
        LinearLayout overlayPanel;
        LinearLayout headerPanel;
        LinearLayout extraPanel;
        LinearLayout aspectPanel;
        LinearLayout speedPanel;
        LinearLayout kernelPanel;
        LinearLayout mirrorPanel;
        android.widget.ScrollView scrollViewInner;
        ImageView closeIcon;

        /**
         * Looks up each view by id once in the inflated tree; an id absent from the layout leaves
         * its field null, and the add methods would then fail on removeAllViews.
         */
        MenuViews(View v) {
            topPanel      = v.findViewById(R.id.topCard);
            overlayPanel  = v.findViewById(R.id.overlayArea);
            headerPanel   = v.findViewById(R.id.accents);
            extraPanel    = v.findViewById(R.id.mirrorGroup);
            aspectPanel   = v.findViewById(R.id.aspectPanel);
            speedPanel    = v.findViewById(R.id.speedPanel);
            kernelPanel   = v.findViewById(R.id.kernelPanel);
            mirrorPanel   = v.findViewById(R.id.mirrorPanel);
            scrollViewInner = v.findViewById(R.id.scrollView);
            closeIcon     = v.findViewById(R.id.closeIcon);
        }
    }

    /**
     * A single tappable row whose label shows the option text and whose styling shows whether it
     * is selected. As a non-static inner class it uses the outer view's context and forwards its
     * clicks to onItemClicked.
     */
    public class MenuItem implements OnClickListener {
        public MenuOption option;
        // 0 = aspect, 1 = kernel, 3 = speed, 4 = mirror
        public int type;
        public View root;
        public TextView label;
        public boolean selected;

        public MenuItem(int type) {
            this.type = type;
            // Inflated without a parent, so the item root's own layout attributes are dropped and
            // addView gives it the panel's default layout params.
            root = LayoutInflater.from(getContext()).inflate(R.layout.item_player_menu_item, null);
            label = root.findViewById(R.id.menuLabel);
            root.setOnClickListener(this);
            // Applies the unselected styling right away, so a new row never shows the layout's raw
            // text style.
            setSelected(false);
        }

        public void bind(MenuOption o) {
            option = o;
            label.setText(o.text);
        }

        /**
         * Selected rows get the first color, 1.2x scale and bold. Passing the label's current
         * typeface keeps its font family and swaps only the style.
         */
        public void setSelected(boolean b) {
            selected = b;
            label.setTextColor(b ? 0xFFEA5927 : 0xFFA3A3A3);
            label.setScaleX(b ? 1.2f : 1f);
            label.setScaleY(b ? 1.2f : 1f);
            label.setTypeface(label.getTypeface(), b ? Typeface.BOLD : Typeface.NORMAL);
        }

        @Override
        public void onClick(View v) {
            onItemClicked(this);
        }
    }

    /**
     * Because value is an Object, one class can carry a Float for speed rows and an Integer for
     * the other groups. refreshSelection casts by group, so a row boxed as the wrong type would
     * throw ClassCastException.
     */
    public class MenuOption {
        public String text;
        public Object value;

        public MenuOption(String text, Object value) {
            this.text = text;
            this.value = value;
        }
    }

    // ── constructors ─────────────────────────────────────────────────────────

    public PlayerMenuImpl(Context context) {
        super(context);
    }

    public PlayerMenuImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerMenuImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ── BaseLayout lifecycle ──────────────────────────────────────────────────

    @Override
    public int getLayoutId() {
        return R.layout.player_menu_layout;
    }

    @Override
    protected void onLayoutInflated(View inflated) {
        // Views must be found first, because every add method uses the panels. refreshSelection
        // comes last so that all four lists exist before it runs.
        views = new MenuViews(inflated);
        bindClickListeners();
        addAspectItems();
        addSpeedItems();
        views.overlayPanel.setVisibility(GONE);
        addKernelItems();
        addMirrorItems();
        refreshSelection();
    }

    // ── private setup ─────────────────────────────────────────────────────────

    private void bindClickListeners() {
        // Tapping the menu's own background hides it at once with GONE, skipping the animated path
        // that the close icon uses.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        views.closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon plays a click animation, then hides through setMenuVisibility,
                // which animates the change.
                AnimationUtils.playClickAnim(v);
                setMenuVisibility(false);
            }
        });
    }

    private void addMirrorItems() {
        mirrorItems = new ArrayList<>();
        views.mirrorPanel.removeAllViews();

        // The labels and values are parallel arrays, so the loop bound of 3 has to match both
        // lengths.
        String[] labels = {"默认", "水平镜像", "垂直镜像"};
        int[] values = {1, 2, 3};

        for (int i = 0; i < 3; i++) {
            MenuItem item = new MenuItem(4);
            item.bind(new MenuOption(labels[i], values[i]));
            mirrorItems.add(item);
            views.mirrorPanel.addView(item.root);
        }
    }

    private void addKernelItems() {
        kernelItems = new ArrayList<>();
        views.kernelPanel.removeAllViews();

        // Codes 1 to 4 each get a row, in this fixed order, only when isKernelSupported allows it;
        // with the default all four appear. The bound code, not the list position, is what gets
        // sent and compared.
        if (isKernelSupported(1)) {
            MenuItem exo = new MenuItem(1);
            exo.bind(new MenuOption(getStringRes(R.string.kernel_exo), 1));
            views.kernelPanel.addView(exo.root);
            kernelItems.add(exo);
        }
        if (isKernelSupported(2)) {
            MenuItem sys = new MenuItem(1);
            sys.bind(new MenuOption(getStringRes(R.string.kernel_system), 2));
            views.kernelPanel.addView(sys.root);
            kernelItems.add(sys);
        }
        if (isKernelSupported(3)) {
            MenuItem ijk = new MenuItem(1);
            ijk.bind(new MenuOption(getStringRes(R.string.kernel_ijk), 3));
            views.kernelPanel.addView(ijk.root);
            kernelItems.add(ijk);
        }
        if (isKernelSupported(4)) {
            MenuItem vlc = new MenuItem(1);
            vlc.bind(new MenuOption(getStringRes(R.string.kernel_vlc), 4));
            views.kernelPanel.addView(vlc.root);
            kernelItems.add(vlc);
        }
    }

    /** Extension point — subclasses can override to restrict kernel choices. */
    protected boolean isKernelSupported(int kernelType) {
        return true;
    }

    private void addAspectItems() {
        aspectItems = new ArrayList<>();
        views.aspectPanel.removeAllViews();

        // Panel order and codes differ: fit, default, crop, 4:3, 16:9 and 2.35 carry codes 1, 3,
        // 2, 4, 5 and 6, so the second row holds code 3.
        MenuItem fit = new MenuItem(0);
        fit.bind(new MenuOption(getStringRes(R.string.aspect_fit), 1));
        views.aspectPanel.addView(fit.root);
        aspectItems.add(fit);

        MenuItem default_ = new MenuItem(0);
        default_.bind(new MenuOption(getStringRes(R.string.aspect_default), 3));
        views.aspectPanel.addView(default_.root);
        aspectItems.add(default_);
        // Preselects the default row so that a highlight shows even when refreshSelection skips
        // this group because no host is set yet.
        default_.setSelected(true);

        MenuItem crop = new MenuItem(0);
        crop.bind(new MenuOption(getStringRes(R.string.aspect_crop), 2));
        views.aspectPanel.addView(crop.root);
        aspectItems.add(crop);

        MenuItem r43 = new MenuItem(0);
        r43.bind(new MenuOption(getStringRes(R.string.aspect_4_3), 4));
        views.aspectPanel.addView(r43.root);
        aspectItems.add(r43);

        MenuItem r169 = new MenuItem(0);
        r169.bind(new MenuOption(getStringRes(R.string.aspect_16_9), 5));
        views.aspectPanel.addView(r169.root);
        aspectItems.add(r169);

        MenuItem r235 = new MenuItem(0);
        r235.bind(new MenuOption(getStringRes(R.string.aspect_2_35), 6));
        views.aspectPanel.addView(r235.root);
        aspectItems.add(r235);
    }

    private void addSpeedItems() {
        speedItems = new ArrayList<>();
        views.speedPanel.removeAllViews();

        // Offers twenty steps of 0.25 from 0.25 to 5.
        float[] speeds = {0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f, 2.25f, 2.5f, 2.75f, 3f, 3.25f, 3.5f, 3.75f, 4f, 4.25f, 4.5f, 4.75f, 5f};

        for (int i = 0; i < speeds.length; i++) {
            MenuItem item = new MenuItem(3);
            // Concatenating a float uses its decimal form, so 1f gives "1.0" and 0.25f gives
            // "0.25" before the suffix; the value is autoboxed to Float.
            item.bind(new MenuOption(speeds[i] + "倍", speeds[i]));
            speedItems.add(item);
            views.speedPanel.addView(item.root);
        }
    }

    // ── menu logic ────────────────────────────────────────────────────────────

    private void refreshSelection() {
        // Each group is skipped while its list or the host is null. Otherwise every row is set
        // selected exactly when its value equals the player's, which also clears old highlights;
        // speeds use float ==, so 1.5f matches only an exact 1.5f.
        if (speedItems != null && menuListener != null) {
            for (int i = 0; i < speedItems.size(); i++) {
                MenuItem item = speedItems.get(i);
                item.setSelected(((Float) item.option.value) == getCurrentSpeed());
            }
        }
        if (aspectItems != null && menuListener != null) {
            for (int i = 0; i < aspectItems.size(); i++) {
                MenuItem item = aspectItems.get(i);
                // The int code is widened to float before comparing, so code 3 matches an aspect
                // of 3.0f.
                item.setSelected(((int) item.option.value) == getCurrentAspectRatio());
            }
        }
        if (mirrorItems != null && menuListener != null) {
            for (int i = 0; i < mirrorItems.size(); i++) {
                MenuItem item = mirrorItems.get(i);
                item.setSelected(((int) item.option.value) == getCurrentMirrorMode());
            }
        }
        if (kernelItems != null && menuListener != null) {
            for (int i = 0; i < kernelItems.size(); i++) {
                MenuItem item = kernelItems.get(i);
                item.setSelected(((int) item.option.value) == getCurrentPlayKernelCode());
            }
        }
    }

    public void onItemClicked(MenuItem item) {
        // With no host set, the tap is ignored entirely, and even the highlight stays unchanged.
        if (menuListener == null) return;

        // Each branch clears its whole group, highlights the tapped row, then reports the row's
        // own type code as the event type together with its bound value.
        if (item.type == 0) {
            for (int i = 0; i < aspectItems.size(); i++) {
                aspectItems.get(i).setSelected(false);
            }
            item.setSelected(true);
            notifyListener(item.root, 0, item.option.value);
        }

        if (item.type == 1) {
            for (int i = 0; i < kernelItems.size(); i++) {
                kernelItems.get(i).setSelected(false);
            }
            item.setSelected(true);
            notifyListener(item.root, 1, item.option.value);
        }

        if (item.type == 3) {
            for (int i = 0; i < speedItems.size(); i++) {
                speedItems.get(i).setSelected(false);
            }
            item.setSelected(true);
            notifyListener(item.root, 3, item.option.value);
        }

        if (item.type == 4) {
            for (int i = 0; i < mirrorItems.size(); i++) {
                mirrorItems.get(i).setSelected(false);
            }
            item.setSelected(true);
            notifyListener(item.root, 4, item.option.value);
        }
    }

    // ── PlayerMenuControl ─────────────────────────────────────────────────────

    protected void notifyListener(View view, int type, Object value) {
        menuListener.onViewEvent(view, type, value);
    }

    @Override
    public void setMenuVisibility(boolean b) {
        // Highlights are re-read only when showing, so hiding never queries the player.
        ViewAnimUtils.animateVisibility(this, b);
        if (b) {
            refreshSelection();
        }
    }

    @Override
    public void setMenuListener(PlayerHost l) {
        menuListener = l;
    }

    /**
     * Each getter reads the host's video player live, with no caching, so the result reflects the
     * player at call time.
     */
    protected int getCurrentPlayKernelCode() {
        return menuListener.getVideoPlayer().getPlayKernelCode();
    }

    protected float getCurrentSpeed() {
        return menuListener.getVideoPlayer().getSpeed();
    }

    protected int getCurrentMirrorMode() {
        return menuListener.getVideoPlayer().getMirrorMode();
    }

    /**
     * Returns a float although the aspect rows hold int codes; refreshSelection compares them
     * after widening.
     */
    protected float getCurrentAspectRatio() {
        return menuListener.getVideoPlayer().getAspect();
    }

    public void setOrientation(int orientation) {
    }
}
