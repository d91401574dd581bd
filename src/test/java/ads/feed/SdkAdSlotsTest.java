/*
 * Exercises the reward, splash and interstitial managers directly in a bare activity, with a fresh
 * RSA key pair for each test. The private key goes to AdInfoEncryptor, and the managers receive a
 * placement id encrypted with the public key. A recording adapter turns each callback into a word
 * in events, and closing goes through the view tagged ad_close. The ad SDK is initialised with
 * mediation before every test.
 */
package ads.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.cydelio.ads.enity.AdsResourceEnum;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import ads.callback.AdEventAdapter;
import ads.util2.AdInfoEncryptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The SDK ad managers' rules on their own (the slots the app reaches from its start are in
 * AdSlotsFromStartTest): an id that does not decode, the splash, the interstitial.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkAdSlotsTest {
    /**
     * One list per test, shared by every recorder that test makes. JUnit builds a new instance for
     * each test method, so the list starts empty.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private String placement;

    /** Ad ids reach the managers RSA-encrypted; this test makes its own key pair for them. */
    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The key pair is generated on each run, so nothing rests on a fixed key. The private key
        // goes over PKCS#8-encoded, as Base64 with no line breaks.
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        AdInfoEncryptor.setKey(Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP));
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, pair.getPublic());
        // The placement is encrypted with the public key and Base64-encoded the same way as the
        // key.
        placement = Base64.encodeToString(cipher.doFinal("10001".getBytes()), Base64.NO_WRAP);
        TTAdSdk.init(activity, new TTAdConfig.Builder().appId("app").useMediation(true).build());
    }

    /**
     * Maps four callbacks to shown, reward, closed and error. Every other callback keeps
     * AdEventAdapter's behaviour.
     */
    private AdEventAdapter recorder() {
        return new AdEventAdapter() {
            @Override
            public void onAdShown(MediationBaseManager m, AdsResourceEnum r, boolean again) {
                events.add("shown");
            }

            @Override
            public void onAdStateChanged(MediationBaseManager m, AdsResourceEnum r, boolean again) {
                events.add("reward");
            }

            @Override
            public void onAdClosed(MediationBaseManager m, AdsResourceEnum r, boolean again) {
                events.add("closed");
            }

            @Override
            public void onAdError(CSJAdError e, String id, AdsResourceEnum r) {
                events.add("error");
            }
        };
    }

    private View closeButton() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Null when no ad view with that tag sits under the content frame.
        return content.findViewWithTag("ad_close");
    }

    @Test
    public void aPlacementThatDoesNotDecodeLoadsNothing() {
        RewardVideoManager manager = RewardVideoManager.getInstance();
        manager.setDelegate(recorder());
        // The id is not encrypted. The test expects no callback at all, not even an error, and no
        // ad view after 20 seconds.
        manager.loadAndShowAd(activity, "not-an-encrypted-id");
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertTrue(events.isEmpty());
        assertEquals(null, closeButton());
    }

    @Test
    public void splashShowsItsPlaceholderInTheHostContainerAndReleasesOnClose() {
        FrameLayout container = new FrameLayout(activity);
        // The splash draws into the container the host passes, so that container becomes the
        // activity's content.
        activity.setContentView(container);
        SplashAdManager manager = SplashAdManager.getInstance();
        manager.setDelegate(recorder());

        manager.loadAndShowAd(activity, container, placement);
        ShadowLooper.idleMainLooper();
        // After one idle: one child in the container and a single shown event.
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("shown"), events);

        // Closing adds closed exactly once and reports no error.
        container.findViewWithTag("ad_close").performClick();
        assertEquals(List.of("shown", "closed"), events);
        assertFalse(events.contains("error"));
    }

    @Test
    public void anInterstitialAskedForWhileLoadingShowsOnceLoadedAndOneNotLoadedShowsNothing() {
        // The secondary instance is never preloaded. Asking it to show yields no event within 10
        // seconds.
        InterstitialAd plain = InterstitialAd.getSecondaryInstance();
        plain.setDelegate(recorder());
        plain.loadAndShowAd(activity, placement);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(events.isEmpty());

        InterstitialAd preload = InterstitialAd.getPreloadInstance();
        preload.setDelegate(recorder());
        preload.preloadAd(activity, placement);
        // Asked to show straight after preloadAd, while loading; one idle later the ad is expected
        // shown exactly once.
        preload.loadAndShowAd(activity, placement);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("shown"), events);
        closeButton().performClick();
        assertEquals(List.of("shown", "closed"), events);
    }
}
