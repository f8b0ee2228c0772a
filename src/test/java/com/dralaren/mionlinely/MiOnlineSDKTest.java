/*
 * Robolectric tests that drive MiOnlineSDK and WebView_Interface on a real test activity and check
 * only outward effects. These effects are log lines counted by logged, dialog buttons chosen by
 * their labels, the process-killed flag, the consent flag in shared preferences, and the views
 * added to the activity's content. The stubbed platform answers every call at once on the calling
 * thread, so each assertion can follow its call directly.
 */
package com.dralaren.mionlinely;

import static com.dralaren.TestViews.findText;
import static com.dralaren.TestViews.killed;
import static com.dralaren.TestViews.logged;
import static com.dralaren.TestViews.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MiOnlineSDKTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Set before each test so that the stub UnityPlayer logs messages as
        // "GameManager.method(message)". An empty message gives, for example,
        // "GameManager.showSuccess()", which is the form the expected strings use.
        MiOnlineSDKFragment.gameObjectName = "GameManager";
        // setup() takes the activity through create, start and resume, so dialogs and content
        // views can be shown on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Uses the same preference file and key name that the tests preset and read to check stored
     * consent.
     */
    private SharedPreferences consent() {
        return activity.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
    }

    @Test
    public void applicationInitialisesTheSdkAtStart() {
        // The stub Init answers finishInitProcess and then onMiSplashEnd at once, so each of the
        // two lines is expected exactly once at application start.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MiOnlineApplication);
        assertEquals(1, logged("studio_MiOnlineSDK", "Init success"));
        assertEquals(1, logged("studio_MiOnlineSDK", "Init onMiSplashEnd"));
    }

    @Test
    public void agreeingToBothDialogsReportsAndStoresConsentThenLogsIn() {
        MiOnlineSDK.alertUserAgreement(activity);
        assertEquals(1, logged("UnityPlayer", "GameManager.showSuccess()"));
        Dialog first = press("同意");
        // Agreeing must open a second consent dialog, so the dialog answered by the second press
        // has to differ from the first.
        assertNotSame(first, press("同意"));

        assertEquals(1, logged("MiCommplatform", "onUserAgreed"));
        assertTrue(consent().getBoolean("userAgreementResult", false));
        // The stub miLogin answers code 0 at once, so loginSuccess is already logged when the
        // second press returns.
        assertEquals(1, logged("UnityPlayer", "GameManager.loginSuccess()"));
    }

    @Test
    public void refusingEitherDialogEndsTheProcess() {
        MiOnlineSDK.alertUserAgreement(activity);
        press("拒绝");
        assertTrue(killed());

        // The killed record would otherwise still hold the first flow's kill, and the next check
        // would pass without the second refusal.
        ShadowProcess.clearKilledProcesses();
        MiOnlineSDK.alertUserAgreement(activity);
        press("同意");
        press("拒绝");
        assertTrue(killed());
        assertEquals(0, logged("MiCommplatform", "onUserAgreed"));
        // The default of false means the flag was never written.
        assertFalse(consent().getBoolean("userAgreementResult", false));
    }

    @Test
    public void storedConsentSkipsTheDialogsAndLogsIn() {
        // commit writes synchronously, so the flag is stored before alertUserAgreement reads it.
        consent().edit().putBoolean("userAgreementResult", true).commit();
        MiOnlineSDK.alertUserAgreement(activity);

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, logged("MiCommplatform", "onUserAgreed"));
        assertEquals(1, logged("UnityPlayer", "GameManager.loginSuccess()"));
    }

    @Test
    public void withoutActivityOnlyShowSuccessIsSent() {
        MiOnlineSDK.alertUserAgreement(null);

        assertEquals(1, logged("UnityPlayer", "GameManager.showSuccess()"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitEndsTheProcessOnlyWhenTheQuitIsConfirmed() {
        MiOnlineSDK.exit(activity);
        press("取消");
        assertFalse(killed());

        MiOnlineSDK.exit(activity);
        press("退出");
        assertTrue(killed());
    }

    @Test
    public void exitWithoutActivityDoesNothing() {
        MiOnlineSDK.exit(null);

        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void webOverlayShowsThePageAboveACloseButtonAndIsBuiltOnce() {
        WebView_Interface.newWebView(activity);
        WebView_Interface.OpenWebUrl("https://www.example.com/");
        ViewGroup content = activity.findViewById(android.R.id.content);
        LinearLayout overlay = (LinearLayout) content.getChildAt(0);
        WebView web = (WebView) overlay.getChildAt(0);

        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("https://www.example.com/", shadowOf(web).getLastLoadedUrl());
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        // The web page takes 80 percent of the screen height, truncated to an int; for example, a
        // screen 800 pixels high gives 640.
        assertEquals((int) (screen.y * 0.8), web.getLayoutParams().height);
        findText(overlay, "关闭").performClick();
        // Closing hides the overlay with GONE but leaves it in the content view.
        assertEquals(View.GONE, overlay.getVisibility());

        WebView_Interface.newWebView(activity);
        // A second build on the same activity reuses the hidden overlay instead of adding another
        // child.
        assertEquals(1, content.getChildCount());
    }
}
