/*
 * Hosts the search screen: one search fragment over a skinned gradient background, opened with a
 * fade-in and closed with a fade-out. Start-up extras become TextDramaItem events for whoever is
 * subscribed. A search ad is loaded or shown on creation, an interstitial dialog is offered on
 * each resume, and interstitial ads are released on destroy. Back presses go to the fragment
 * first.
 */
package com.galvivo.module.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.ddantxjia.android.R;
import com.galvivo.adv.views.AdvDialog;
import com.galvivo.base.BaseActivity;

import ads.AdsManager;

import app.data.TextDramaItem;

import app.player2.AppContext;
import app.player2.ShapeDrawablesKt;

import org.greenrobot.eventbus.EventBus;

public class ActivitySearch extends BaseActivity {

    private RelativeLayout rootLayout;
    private FragmentSearchHost searchFragment;
    private String searchKey;
    private String suggestKey;
    private String from;

    /**
     * The fade-in override runs only when the caller is an Activity, since
     * overridePendingTransition belongs to Activity; other contexts get the default transition.
     */
    public static void startSearch(Context context) {
        Intent it = new Intent(context, ActivitySearch.class);
        context.startActivity(it);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_hold);
        }
    }
    /**
     * Like startSearch, but adds the key as the "searchKey" extra, which initViews turns into a
     * type-0 TextDramaItem.
     */
    public static void startSearchWithKey(Context context,String key) {
        Intent it = new Intent(context, ActivitySearch.class);
        it.putExtra("searchKey",key);
        context.startActivity(it);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_hold);
        }
    }

    /**
     * Re-applies the page gradient on skin changes. rootLayout is null until initViews runs, so an
     * early call applies only the base skin.
     */
    @Override
    public void applySkin() {
        super.applySkin();
        if (rootLayout != null) {
            ShapeDrawablesKt.applyGradientBackground(rootLayout,
                    R.id.skin_default_page_bg_gradient_switch,
                    R.color.skin_default_page_bg_color,
                    R.id.skin_default_page_bg_gradient_direction,
                    R.color.skin_default_page_bg_gradient_start,
                    R.color.skin_default_page_bg_gradient_end);
        }
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        rootLayout = findViewById(R.id.searchLayout);
        searchFragment = (FragmentSearchHost) getSupportFragmentManager().findFragmentById(R.id.fragment_search);

        // Each non-empty extra posts its own event in the order searchKey (0), suggestKey (1),
        // from (2); the from event carries only its type, not the extra's text. These are plain
        // posts, not sticky, so only subscribers registered at that moment receive them.
        if (getIntent()!=null){
            searchKey = getIntent().getStringExtra("searchKey");
            suggestKey = getIntent().getStringExtra("suggestKey");
            from = getIntent().getStringExtra("from");

            if (!TextUtils.isEmpty(searchKey)){
                TextDramaItem textDramaItem = new TextDramaItem(0);
                textDramaItem.text = searchKey;
                EventBus.getDefault().post(textDramaItem);
            }
            if (!TextUtils.isEmpty(suggestKey)){
                TextDramaItem textDramaItem = new TextDramaItem(1);
                textDramaItem.text = suggestKey;
                EventBus.getDefault().post(textDramaItem);
            }
            if (!TextUtils.isEmpty(from)){
                TextDramaItem textDramaItem = new TextDramaItem(2);
                EventBus.getDefault().post(textDramaItem);
            }
        }
        AdsManager.getInstance().loadOrShowSearchAd(this);

        // Applies the gradient once at start-up; applySkin repeats this on later skin changes.
        if (rootLayout != null) {
            ShapeDrawablesKt.applyGradientBackground(rootLayout,
                    R.id.skin_default_page_bg_gradient_switch,
                    R.color.skin_default_page_bg_color,
                    R.id.skin_default_page_bg_gradient_direction,
                    R.color.skin_default_page_bg_gradient_start,
                    R.color.skin_default_page_bg_gradient_end);
        }

    }



    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the closing animation holds this screen and fades it out.
        overridePendingTransition(R.anim.anim_hold, R.anim.anim_fade_out);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to handle Back; a true result consumes it and the
        // activity stays open.
        if (searchFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放广告资源
        AdsManager.getInstance().releaseInterstitialAds();
    }

    /**
     * Runs on every resume, not only the first, passing the ad slot read from an integer resource.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 显示插屏广告
        AdvDialog.showDialog(this, AppContext.getIntRes(R.integer.ad_interstitial_search));
    }
}
