/*
 * Moves start-up through a chain of callbacks: UrlManager reports the server address or a
 * fallback, then plugin info and the global config are requested, and either config result leads
 * to the splash ad. The ad's error or close calls openMain, which leaves for MainTabActivity only
 * while resumed and otherwise waits for onResume. Three flags keep each step to a single run.
 */
package com.galvivo;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.cydelio.ads.enity.AdsResourceEnum;
import com.ddantxjia.android.R;
import com.galvivo.base.BaseSplashActivity;
import com.galvivo.module.personal.PrivacyAgreementView;
import com.galvivo.module.personal.ServerErrorActivity;

import ads.AdsManager;
import ads.callback.AdEventAdapter;
import app.config.GlobalConfigCallback;
import app.config.GlobalConfigManager;
import app.config.GlobalConfigModel;
import app.update.UpdateHelper;
import app.url.UrlManager;

/**
 * The launcher: waits for the server address, loads the plugin settings and the remote config,
 * shows the splash ad, then opens the main tabs (once an agreement page opened from here is closed)
 * and hands them the links it was started with.
 */
public class SplashActivity extends BaseSplashActivity implements UrlManager.UrlListener {

    /**
     * Set by the first onServerUrlReady; a second notice, from the listener or from initView's
     * direct call, then does nothing.
     */
    private boolean serverReady;
    /**
     * Keeps MainTabActivity from starting twice when the ad callbacks and onResume each reach
     * openMain.
     */
    private boolean mainOpened;
    /**
     * Marks that the ad step ended, so onResume can finish a hand-off put off while the screen
     * wasn't resumed.
     */
    private boolean adDone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        PrivacyAgreementView agreement = (PrivacyAgreementView) findCachedView(R.id.privacy_agreement);
        agreement.setVisibility(View.VISIBLE);
        // The listener is set before hasServerUrl is checked, so an address arriving in between
        // isn't missed; serverReady drops the duplicate call.
        UrlManager.getInstance().setListener(this);
        if (UrlManager.getInstance().hasServerUrl()) {
            onServerUrlReady();
        }
    }

    @Override
    public void onServerUrlReady() {
        runOnUiThread(() -> {
            if (serverReady) {
                return;
            }
            serverReady = true;
            UrlManager.loadPluginInfo("watchTogether");
            UrlManager.loadPluginInfo("pointService");
            // Both outcomes go on to the ad, so a failed config request doesn't stop start-up
            // here.
            GlobalConfigManager.getInstance().requestConfig(new GlobalConfigCallback() {
                @Override
                public void onSuccess(GlobalConfigModel config) {
                    showSplashAd();
                }

                @Override
                public void onFailure() {
                    showSplashAd();
                }
            });
        });
    }

    @Override
    public void onFallback() {
        runOnUiThread(() -> {
            ServerErrorActivity.Companion.start(this);
            finish();
        });
    }

    private void showSplashAd() {
        AdsManager.getInstance().init(this, "", "", "", null);
        AdsManager.getInstance().loadOrShowSplashAd(this, (ViewGroup) findCachedView(R.id.adv_container), new AdEventAdapter() {
            @Override
            public void onAdError(CSJAdError error, String placementId, AdsResourceEnum adsTypeEnum) {
                openMain();
            }

            @Override
            public void onAdClosed(MediationBaseManager baseManager, AdsResourceEnum adsTypeEnum, boolean isExpress) {
                openMain();
            }
        });
    }

    private void openMain() {
        adDone = true;
        if (mainOpened || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        mainOpened = true;
        UpdateHelper.getInstance().checkUpdate(false);
        // The launch intent's data URI and extras are copied over, so links the app was opened
        // with reach the main tabs.
        startActivity(new Intent(this, MainTabActivity.class).setData(getIntent().getData()).putExtras(getIntent()));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adDone) {
            openMain();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops UrlManager from calling back into this activity once it is destroyed.
        UrlManager.getInstance().clearListener();
        super.onDestroy();
    }
}
