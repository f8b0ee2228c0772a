// Stand-in for the ad mediation SDK (ad service, not here): its init answers at once.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    /** The stand-in's code for an init without an app id. */
    public static final int NO_APP_ID = -1000;

    /** Fails when the app id is empty, else succeeds. */
    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed(NO_APP_ID);
            return;
        }
        Log.i("MiMoNewSdk", "init " + appId + " " + appName + " " + config);
        listener.onSuccess();
    }
}
