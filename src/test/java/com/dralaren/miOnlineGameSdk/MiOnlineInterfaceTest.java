/*
 * Checks MiOnline_Interface with MiOnline_Application declared as the test application, so the
 * application's start-up runs before each test. The first test expects that start-up to log once
 * and to set the splash-end flag. The agreement dialog is answered through TestViews.press, which
 * looks for its button words. Logins are counted from the MiCommplatform log. The consent flag is
 * read back from shared preferences.
 */
package com.dralaren.miOnlineGameSdk;

import static com.dralaren.TestViews.killed;
import static com.dralaren.TestViews.logged;
import static com.dralaren.TestViews.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The older twin, with its application declared as a host app would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MiOnline_Application.class)
public class MiOnlineInterfaceTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Matches only the "login " prefix, so every login line counts whatever follows it.
     */
    private long logins() {
        return ShadowLog.getLogsForTag("MiCommplatform").stream().filter(l -> l.msg.startsWith("login ")).count();
    }

    @Test
    public void applicationInitialisesTheSdkAndMarksTheSplashEnd() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MiOnline_Application);
        assertEquals(1, logged("MiOnline_Application", "Init success"));
        assertTrue(MiOnline_Application.miSplashEnd);
    }

    @Test
    public void agreeingReportsAndStoresConsentAndLogsInAsDoesALaterCall() {
        MiOnline_Interface.alertUserAgreement(activity);
        press("同意");

        // Exactly one dialog is shown, and agreeing reports consent once, stores it and logs in.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, logged("MiCommplatform", "onUserAgreed"));
        assertTrue(activity.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE)
                .getBoolean("userAgreementResult", false));
        assertEquals(1, logins());

        // With consent stored, a second call opens no new dialog, yet it reports agreement and
        // logs in again.
        MiOnline_Interface.alertUserAgreement(activity);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(2, logged("MiCommplatform", "onUserAgreed"));
        assertEquals(2, logins());
    }

    @Test
    public void refusingEndsTheProcess() {
        MiOnline_Interface.alertUserAgreement(activity);
        press("拒绝");

        // Refusing must call Process.killProcess, which the shadow records instead of ending the
        // test run.
        assertTrue(killed());
    }

    @Test
    public void exitCancelledLeavesTheGameRunning() {
        // the quit branch calls System.exit, so no test takes it
        MiOnline_Interface.exit(activity);
        press("取消");

        assertFalse(killed());
    }
}
