/*
 * Exercises the ad helpers that AdBeans holds: banner, interstitial, full-screen video, native
 * template and reward video, plus the horizontal splash activity. Each test runs after InitAdSDK
 * stores the ids. Results are judged by a visible view with the text "广告", by dialogs, toasts and
 * log lines. The SLOTS tag gets one "load <id>" line per interstitial or full-screen load, which
 * shows which slot id was picked. setUp resets the shared static state. init passes the IDS array
 * with one entry swapped, so a test can blank a single slot id.
 */
package com.dralaren.miad.initAd;

import static com.dralaren.TestViews.findText;
import static com.dralaren.TestViews.logged;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralaren.miad.adbeans.AdBeans;
import com.dralaren.miad.adbeans.IdBeans;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {
    /**
     * The order follows InitAdSDK's parameters. Each id is a readable word, so a logged "load
     * <id>" names the slot used.
     */
    private static final String[] IDS = {"app", "name", "template", "banner", "hsplash", "vsplash",
            "hreward", "vreward", "hfull", "vfull", "hinters", "vinters"};
    private static final String SLOTS = "MMAdFullScreenInterstitial";

    /**
     * This instance reads and replaces the same static ad objects and flag that the helpers use.
     */
    private final AdBeans beans = new AdBeans();
    private Activity activity;

    @Before
    public void setUp() {
        // the ad objects and the flag are static: start each test from the state the game starts in
        beans.setSDKInitSuccess(false);
        // Fresh ad objects drop any ad loaded, shown or cooling down from an earlier test.
        beans.setBanner_ad(new Banner_Ad());
        beans.setInters_ad(new Inters_Ad());
        beans.setFullScreenInters(new FullScreenInters_Ad());
        beans.setNativeTemplate_ad(new NativeTemplate_Ad());
        beans.setRewardVideo_ad(new RewardVideo_Ad());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** InitAdSDK with the test's ids, the one at index replaced by id. */
    private void init(int index, String id) {
        // The clone keeps IDS intact for other tests; for example, init(3, "") blanks only the
        // banner id.
        String[] s = IDS.clone();
        s[index] = id;
        new InitAdSDK().InitAdSDK(activity, s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10], s[11]);
    }

    private void init() {
        // Putting IDS[0] back at index 0 passes the ids unchanged.
        init(0, IDS[0]);
    }

    private TextView shownAd() {
        // Null when no visible "广告" view exists under the decor view, because findText skips any
        // view that is not visible.
        return findText(activity.getWindow().getDecorView(), "广告");
    }

    private static void click(View root, String word) {
        // Throws a NullPointerException when the word is not shown, which fails the test.
        findText(root, word).performClick();
    }

    /** The placeholder's bottom edge is the bottom of the activity's content. */
    private void assertAtBottom(TextView ad) {
        // Layout runs on the main looper. Without idling it first, heights and positions would
        // still be zero.
        shadowOf(Looper.getMainLooper()).idle();
        View placeholder = (View) ad.getParent();
        View content = activity.findViewById(android.R.id.content);
        int[] at = new int[2];
        int[] contentAt = new int[2];
        placeholder.getLocationInWindow(at);
        content.getLocationInWindow(contentAt);
        assertTrue(placeholder.getHeight() > 0);
        // Compares window y coordinates. For example, content at y 0 with height 800 needs the
        // placeholder at y 700 with height 100.
        assertEquals(contentAt[1] + content.getHeight(), at[1] + placeholder.getHeight());
    }

    @Test
    public void requestPermissionReachesTheActivity() {
        new InitAdSDK().requestPermission(activity);

        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void initStoresTheIdsInOrderAndSetsTheFlag() {
        init();

        IdBeans ids = new IdBeans();
        // VSplash_id is read through the static field, since IdBeans has no getter for it.
        assertEquals(Arrays.asList(IDS), Arrays.asList(ids.getAPP_ID_id(), ids.getAPP_Name(), ids.getTEMPLATE_id(),
                ids.getBanner_id(), ids.getHSplash_id(), IdBeans.VSplash_id, ids.getHRewardVideo_id(),
                ids.getVRewardVideo_id(), ids.getHFullInterstitial_id(), ids.getVFullInterstitial_id(),
                ids.getHInterstitial_id(), ids.getVInterstitial_id()));
        assertTrue(beans.getSDKInitSuccess());
    }

    @Test
    public void adCallsDoNothingBeforeInitAndAfterAFailedInit() {
        // Round 0 runs before any init. Round 1 runs after an init with a blank app id, which must
        // leave the flag false.
        for (int round = 0; round < 2; round++) {
            if (round == 1) {
                init(0, "");
                assertFalse(beans.getSDKInitSuccess());
            }
            // Both values of the orientation flag are tried, so every call is made with true and
            // with false.
            for (boolean h : new boolean[]{true, false}) {
                beans.getBanner_ad().Load_BannerAd(activity);
                beans.getBanner_ad().Show_BannerAd(activity);
                beans.getBanner_ad().Destroy_BannerAd();
                beans.getInters_ad().Load_IntersAd(activity, h, h);
                beans.getInters_ad().Show_IntersAd(activity, h);
                beans.getFullScreenInters().Load_FullScreenIntersAd(activity, h);
                beans.getFullScreenInters().Show_FullScreenIntersAd(activity, h);
                beans.getNativeTemplate_ad().Load_TemplateAd(activity);
                beans.getNativeTemplate_ad().Show_TemplateAd(activity);
                beans.getNativeTemplate_ad().Destroy_Show_TemplateAd(activity);
                beans.getRewardVideo_ad().Load_VideoAd(activity, h);
                beans.getRewardVideo_ad().Show_VideoAd(activity, h, "tips");
            }
            // Neither round may put anything on screen, open a dialog, toast, or log a slot load.
            assertNull(shownAd());
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(ShadowToast.getLatestToast());
            assertEquals(0, ShadowLog.getLogsForTag(SLOTS).size());
        }
    }

    @Test
    public void bannerShowsAtTheBottomAfterLoad() {
        init();
        beans.getBanner_ad().Load_BannerAd(activity);
        beans.getBanner_ad().Show_BannerAd(activity);

        assertAtBottom(shownAd());
    }

    @Test
    public void bannerShowWithoutAnAdLoadsInstead() {
        init();
        // A show with nothing loaded only starts a load.
        beans.getBanner_ad().Show_BannerAd(activity);
        assertNull(shownAd());

        // The second show finds the ad that the first show loaded.
        beans.getBanner_ad().Show_BannerAd(activity);
        assertNotNull(shownAd());
    }

    @Test
    public void bannerDismissStartsTheCooldownAndReloads() {
        init();
        beans.getBanner_ad().Load_BannerAd(activity);
        beans.getBanner_ad().Show_BannerAd(activity);
        click(activity.getWindow().getDecorView(), "关闭");

        assertNull(shownAd());
        // Two loads are logged: the explicit one and the reload after the dismiss.
        assertEquals(2, logged("dralaren_MiAd_BannerAd", "BannerAD-Load_BannerAd"));
        // A show right after a dismiss displays nothing while the cooldown lasts.
        beans.getBanner_ad().Show_BannerAd(activity);
        assertNull(shownAd());
    }

    @Test
    public void bannerDestroyHidesTheContainerAndReloads() {
        init();
        beans.getBanner_ad().Load_BannerAd(activity);
        beans.getBanner_ad().Show_BannerAd(activity);
        // The ad text's grandparent is the container that Destroy_BannerAd hides.
        View container = (View) shownAd().getParent().getParent();
        beans.getBanner_ad().Destroy_BannerAd();

        assertEquals(View.GONE, container.getVisibility());
        assertEquals(2, logged("dralaren_MiAd_BannerAd", "BannerAD-Load_BannerAd"));
        // Unlike a dismiss, destroy starts no cooldown, so the next show displays the reloaded ad.
        beans.getBanner_ad().Show_BannerAd(activity);
        assertNotNull(shownAd());
    }

    @Test
    public void emptyBannerIdLogsTheLoadErrorAndShowsNothing() {
        // Index 3 is the banner id.
        init(3, "");
        beans.getBanner_ad().Load_BannerAd(activity);
        beans.getBanner_ad().Show_BannerAd(activity);

        assertNull(shownAd());
        assertTrue(ShadowLog.getLogsForTag("dralaren_MiAd_BannerAd").stream()
                .anyMatch(l -> l.msg.startsWith("BannerAd_onBannerAdLoadError:")));
    }

    @Test
    public void intersLoadPicksTheSlot() {
        init();
        // The flags are (horizontal, full). The expected log maps (true, false) to hinters, (true,
        // true) to hfull, (false, false) to vinters and (false, true) to vfull.
        beans.getInters_ad().Load_IntersAd(activity, true, false);
        beans.getInters_ad().Load_IntersAd(activity, true, true);
        beans.getInters_ad().Load_IntersAd(activity, false, false);
        beans.getInters_ad().Load_IntersAd(activity, false, true);

        String[] loads = ShadowLog.getLogsForTag(SLOTS).stream().map(l -> l.msg).toArray(String[]::new);
        assertArrayEquals(new String[]{"load hinters", "load hfull", "load vinters", "load vfull"}, loads);
    }

    @Test
    public void intersShowFlipsAHorizontalActivityAndRestoresItOnClose() {
        init();
        beans.getInters_ad().Load_IntersAd(activity, true, false);
        beans.getInters_ad().Show_IntersAd(activity, true);

        // Showing a horizontal ad requests landscape. Closing must return the orientation to
        // unspecified, the value it had before the show.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(findText(dialog.getWindow().getDecorView(), "广告"));
        click(dialog.getWindow().getDecorView(), "关闭");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void intersCloseStartsTheCooldownAndReloads() {
        init();
        beans.getInters_ad().Load_IntersAd(activity, false, false);
        beans.getInters_ad().Show_IntersAd(activity, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), "关闭");

        assertFalse(dialog.isShowing());
        // Two loads of vinters: the explicit load and the reload after close.
        assertEquals(2, logged(SLOTS, "load vinters"));
        beans.getInters_ad().Show_IntersAd(activity, false);
        // The cooldown after close keeps a second show from opening another dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void intersShowWithoutAnAdLoadsTheInterstitial() {
        init();
        // With nothing loaded, the show only loads the horizontal interstitial and opens no
        // dialog.
        beans.getInters_ad().Show_IntersAd(activity, true);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, logged(SLOTS, "load hinters"));

        beans.getInters_ad().Show_IntersAd(activity, true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fullVideoShowsALoadedAd() {
        init();
        beans.getFullScreenInters().Load_FullScreenIntersAd(activity, false);
        beans.getFullScreenInters().Show_FullScreenIntersAd(activity, false);

        assertEquals(1, logged(SLOTS, "load vfull"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(findText(dialog.getWindow().getDecorView(), "广告"));
    }

    @Test
    public void fullVideoHorizontalInLandscapeRestoresTheOrientationOnClose() {
        // The device is put in landscape before the activity is built. The orientation requested
        // next is the one that closing must restore.
        RuntimeEnvironment.setQualifiers("+land");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        init();
        beans.getFullScreenInters().Load_FullScreenIntersAd(activity, true);
        beans.getFullScreenInters().Show_FullScreenIntersAd(activity, true);
        // While a horizontal full-screen video shows in landscape, the test expects portrait to be
        // requested.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void fullVideoWithoutAnAdFallsBackToTheInterstitialAndLoads() {
        init();
        beans.getInters_ad().Load_IntersAd(activity, false, false);
        // No full-screen video is loaded, so the show falls back to the interstitial loaded just
        // before and also starts a vfull load.
        beans.getFullScreenInters().Show_FullScreenIntersAd(activity, false);

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(logged(SLOTS, "load vfull") > 0);
    }

    @Test
    public void templateShowsAtTheBottomAfterLoad() {
        init();
        beans.getNativeTemplate_ad().Load_TemplateAd(activity);
        beans.getNativeTemplate_ad().Show_TemplateAd(activity);

        assertAtBottom(shownAd());
    }

    @Test
    public void templateShowWithoutAnAdLoadsInstead() {
        init();
        beans.getNativeTemplate_ad().Show_TemplateAd(activity);
        assertNull(shownAd());

        beans.getNativeTemplate_ad().Show_TemplateAd(activity);
        assertNotNull(shownAd());
    }

    @Test
    public void templateDestroyHidesAndEmptiesTheContainerThenReloads() {
        init();
        beans.getNativeTemplate_ad().Load_TemplateAd(activity);
        beans.getNativeTemplate_ad().Show_TemplateAd(activity);
        ViewGroup container = (ViewGroup) shownAd().getParent().getParent();
        // Destroy must both hide the container and remove its children, then reload, which gives
        // two loaded logs.
        beans.getNativeTemplate_ad().Destroy_Show_TemplateAd(activity);

        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertEquals(2, logged("dralaren_MiAd_NativeTemplate_Ad", "onTemplateAdLoaded"));
    }

    @Test
    public void rewardShowWithoutAnAdToastsTheTipsAndLoads() {
        init();
        // With nothing loaded, the tips text is toasted and a load starts.
        beans.getRewardVideo_ad().Show_VideoAd(activity, true, "视频加载中");

        assertEquals("视频加载中", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logged("studio_MiAd_RewardVideo_Ad", "onRewardVideoAdLoaded"));
    }

    @Test
    public void rewardSendsVideoBackCallToTheGameAndReloadsOnClose() {
        init();
        // This name is the target of the message sent when the reward closes, logged under
        // UnityPlayer as object.method().
        beans.setStrObject("GameManager");
        beans.getRewardVideo_ad().Load_VideoAd(activity, false);
        beans.getRewardVideo_ad().Show_VideoAd(activity, false, "tips");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "广告"));
        click(dialog.getWindow().getDecorView(), "关闭");

        assertEquals(1, logged("UnityPlayer", "GameManager.VideoBackCall()"));
        assertEquals(2, logged("studio_MiAd_RewardVideo_Ad", "onRewardVideoAdLoaded"));
    }

    @Test
    public void rewardShownOnceIsNotShownAgainBeforeTheReload() {
        init();
        beans.getRewardVideo_ad().Load_VideoAd(activity, false);
        beans.getRewardVideo_ad().Show_VideoAd(activity, false, "tips");
        // The second show finds the ad already used, so it toasts the tips instead of opening a
        // second dialog.
        beans.getRewardVideo_ad().Show_VideoAd(activity, false, "tips");

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("tips", ShadowToast.getTextOfLatestToast());
    }

    private HSplashActivity_Ad startSplash() {
        // The 3000 ms timeout extra is what the first splash test times against.
        Intent intent = new Intent(activity, HSplashActivity_Ad.class).putExtra("timeout", 3000);
        return Robolectric.buildActivity(HSplashActivity_Ad.class, intent).setup().get();
    }

    @Test
    public void splashShowsAndFinishesWhenItDismissesItself() {
        init();
        HSplashActivity_Ad splash = startSplash();
        assertNotNull(findText(splash.getWindow().getDecorView(), "广告"));

        // At 2000 ms the splash is still open. One more second, reaching the full 3000 ms, must
        // finish it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSkipFinishes() {
        init();
        HSplashActivity_Ad splash = startSplash();
        click(splash.getWindow().getDecorView(), "跳过");

        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutSlotIdFinishesAtOnce() {
        // Index 4 is the horizontal splash id. Without it, the splash finishes during start-up.
        init(4, "");

        assertTrue(startSplash().isFinishing());
    }

    @Test
    public void splashConsumesBackAndHome() {
        init();
        HSplashActivity_Ad splash = startSplash();

        // onKeyDown returns true for both back and home, so the splash consumes them and stays
        // open.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(splash.isFinishing());
    }
}
