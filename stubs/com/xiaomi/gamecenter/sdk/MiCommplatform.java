// Stand-in for the game-center sign-in SDK (sign-in service, not here): init, consent, login and
// exit, each answered at once on the calling thread.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    /** onExit's code when the player confirms quitting. */
    public static final int EXIT_CONFIRMED = 10001;
    /** onExit's code when the player stays. */
    public static final int EXIT_CANCELLED = 10000;

    private static final MiCommplatform instance = new MiCommplatform();
    private MiAppInfo appInfo;

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** Keeps the app info, then answers finishInitProcess and onMiSplashEnd. */
    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance.appInfo = appInfo;
        Log.i(TAG, "init " + appInfo.getAppId());
        listener.finishInitProcess(new ArrayList<>(), 0);
        listener.onMiSplashEnd();
    }

    /** Records the player's consent to the privacy policy. */
    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    /** Signs in at once: answers 0 with an account whose uid is made here. */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo account = new MiAccountInfo(UUID.randomUUID().toString());
        Log.i(TAG, "login " + appInfo.getAppId() + " uid " + account.getUid());
        listener.finishLoginProcess(0, account);
    }

    /** A plain dialog asking whether to quit. */
    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(EXIT_CONFIRMED))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(EXIT_CANCELLED))
                .show();
    }
}
