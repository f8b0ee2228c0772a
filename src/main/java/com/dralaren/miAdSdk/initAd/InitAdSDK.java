/*
 * Starts the Xiaomi mediation SDK and records whether it succeeded. All placement IDs are first
 * passed to the IdBeans constructor and then read back through fresh IdBeans instances, so the
 * later reads depend on that constructor storing them in shared state. The init callback sets the
 * AdBeans flag that Banner_Ad checks before it does anything.
 */
package com.dralaren.miAdSdk.initAd;

import android.app.Activity;
import android.util.Log;

import com.dralaren.miAdSdk.adbeans.AdBeans;
import com.dralaren.miAdSdk.adbeans.IdBeans;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class InitAdSDK {
    private String TAG = "dralaren_MiAd_Init";

    public void requestPermission(Activity activity) {
        try {
            // Any exception is printed and ignored, so a failure here does not stop the caller.
            TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void InitAdSDK(Activity activity, String APP_ID_id, String APP_Name, String All_inters_id, String Banner_id, String RewardVideo_id, String RewardVideo_LandScape_id, String RewardVideo_Vertical_id, String Full_inters_id, String Native_id, String Native_LandScape_id, String Native_Vertical_id, String Splash_id) {
        // 构造时保存各广告位ID
        new IdBeans(APP_ID_id, APP_Name, All_inters_id, Banner_id, RewardVideo_id, RewardVideo_LandScape_id, RewardVideo_Vertical_id, Full_inters_id, Native_id, Native_LandScape_id, Native_Vertical_id, Splash_id);
        // Init is asynchronous. Until onSuccess runs, the flag keeps its earlier value, so ad
        // calls made right after this returns do nothing.
        MiMoNewSdk.init(activity, new IdBeans().getAPP_ID_id(), new IdBeans().getAPP_Name(), new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                new AdBeans().setSDKInitSuccess(true);
                Log.d(TAG, "mediation config init success");
            }

            @Override
            public void onFailed(final int code) {
                // A failed init sets the flag to false, which keeps every guarded ad call
                // returning early.
                new AdBeans().setSDKInitSuccess(false);
                Log.d(TAG, "mediation config init failed" + code);
            }
        });
    }
}
