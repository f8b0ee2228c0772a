/*
 * Calls CustomTools_Interface's static helpers on a fresh Robolectric activity and checks their
 * effects through Robolectric shadows. Reachability is checked against a local HTTP server on a
 * free port. Other checks cover the vibrator, toasts, the clipboard, the fake clock, package
 * signatures and permission requests. Shares are read back as an ACTION_SEND wrapped in a chooser,
 * and saved screenshots as files under the share path.
 */
package com.dralaren.customTools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.widget.Toast;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomToolsInterfaceTest {
    /**
     * Rebuilt before each test, so started intents and permission requests from one test never
     * show up in another.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The ACTION_SEND inside the chooser the activity started, after checking the chooser's title. */
    private Intent sharedIntent(String title) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity. The last test in this class, which shares twice, therefore calls this once per
        // share, in order.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The share itself travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /**
     * Null when the share carried no stream, as happens with a missing file.
     */
    private static Uri stream(Intent send) {
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private File[] shared() {
        // listFiles gives null when the directory is absent, so callers rely on a share having
        // created it.
        return new File(CustomTools_Interface.getSharePath(activity)).listFiles();
    }

    @Test
    public void isOnlineOnlyWhenTheStreamOpens() throws IOException {
        // Port 0 lets the OS pick a free port. The handler answers any path with status 200 and
        // the two bytes "ok", which match the declared length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        try {
            assertTrue(CustomTools_Interface.isOnline("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
        } finally {
            server.stop(0);
        }
        // Binding and then closing a socket gives a port that nothing listens on, so the
        // connection is refused and isOnline must return false.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertFalse(CustomTools_Interface.isOnline("http://127.0.0.1:" + closedPort + "/"));
        // A malformed URL must give false rather than throw.
        assertFalse(CustomTools_Interface.isOnline("not a url"));
    }

    @Test
    public void statusBarHeightIsTheFrameworkDimen() {
        // The expected value is 24dp scaled by density and rounded; at density 1.5 that is 36 px.
        float density = activity.getResources().getDisplayMetrics().density;

        assertEquals(Math.round(24 * density), CustomTools_Interface.getStatusBarHeight(activity));
    }

    @Test
    public void vibrationRunsForTheGivenTime() {
        CustomTools_Interface.vibration(activity, 300);

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void toastTipShowsAShortToast() {
        CustomTools_Interface.ToastTip(activity, "金币 +5");

        assertEquals("金币 +5", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void onCopyPutsTheTextOnTheClipboardAndSaysSo() {
        CustomTools_Interface.onCopy(activity, "https://www.example.com/invite");

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.example.com/invite", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已保存到剪贴板", ShadowToast.getTextOfLatestToast());
        // A second copy must show a second toast rather than reuse the first, so two toasts are
        // counted.
        CustomTools_Interface.onCopy(activity, "https://www.example.com/again");
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void bootTimeIsTheElapsedRealtimeInSeconds() {
        // Advances the fake clock by whatever it lacks, so elapsedRealtime reads exactly 12345 ms.
        // getBootTime must format that as seconds with three decimals: 12345 ms gives "12.345".
        ShadowSystemClock.advanceBy(Duration.ofMillis(12345 - SystemClock.elapsedRealtime()));

        assertEquals("12.345", CustomTools_Interface.getBootTime());
    }

    @Test
    public void isKeyRefusesASignatureOfAnotherKey() {
        // Replaces the package's recorded signatures with one that isKey must not accept.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[]{new Signature("3082010a0282010100c0ffee")};

        assertFalse(CustomTools_Interface.isKey(activity));
    }

    @Test
    public void storagePermissionsAreRequestedOnlyWithoutWriteAccess() {
        // With nothing granted, the helper asks for read and then write storage, with request code
        // 1.
        CustomTools_Interface.verifyStoragePermissions(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(1, request.requestCode);

        Activity granted = Robolectric.buildActivity(Activity.class).setup().get();
        // Granting write access alone is enough for the helper to skip the request, so no request
        // is recorded.
        shadowOf(granted.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CustomTools_Interface.verifyStoragePermissions(granted);
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void shareTextOpensAChooserForPlainText() {
        CustomTools_Interface.onShareText(activity, "分享", "来玩吧");

        Intent send = sharedIntent("分享");
        assertEquals("text/plain", send.getType());
        assertEquals("来玩吧", send.getStringExtra(Intent.EXTRA_TEXT));
        // The title is expected both on the chooser and as EXTRA_TITLE of the send intent.
        assertEquals("分享", send.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void shareImageStreamsAnExistingFileThroughTheFileProvider() throws IOException {
        // The file lies under the share path, so the FileProvider with authority
        // com.dralaren.fileprovider can map it to a content URI.
        File image = new File(CustomTools_Interface.getSharePath(activity), "pic.jpg");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        CustomTools_Interface.onShareImage(activity, "分享", "看图", image.getPath());
        Uri uri = stream(sharedIntent("分享"));
        assertEquals("content", uri.getScheme());
        assertEquals("com.dralaren.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/pic.jpg"));

        // A path that does not exist still opens the chooser, but without a stream extra.
        CustomTools_Interface.onShareImage(activity, "分享", "看图", image.getPath() + ".missing");
        assertNull(stream(sharedIntent("分享")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshotIsSavedAsJpegSharedAndReplacedByTheNext() throws Exception {
        CustomTools_Interface.onShareScreenshots(activity, "分享", "截图");
        File[] first = shared();
        assertEquals(1, first.length);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(first[0])) {
            assertEquals(2, in.read(head));
        }
        // FF D8 is the JPEG start-of-image marker.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
        Uri uri = stream(sharedIntent("分享"));
        assertEquals("com.dralaren.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + first[0].getName()));

        Thread.sleep(1100); // the file name has one-second resolution
        CustomTools_Interface.onShareScreenshots(activity, "分享", "截图");
        // The names differ, so a missing first file means the helper deleted it rather than
        // overwrote it. Only one file may remain.
        assertFalse(first[0].exists());
        assertEquals(1, shared().length);
    }
}
