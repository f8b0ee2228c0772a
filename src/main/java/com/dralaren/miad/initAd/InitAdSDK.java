/*
 * Stores the ad slot ids and initializes the mediation SDK. Success or failure is recorded as the
 * flag, set through AdBeans, that the other ad classes check before loading or showing; until
 * onSuccess runs, those calls return at once.
 */
package com.dralaren.miad.initAd;

import android.app.Activity;
import android.util.Log;

import com.dralaren.miad.adbeans.AdBeans;
import com.dralaren.miad.adbeans.IdBeans;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

/**
 * 广告 初始化SDK实例
 * */
public class InitAdSDK {
    private String TAG = "dralaren_MiAd_Init";

    public void requestPermission(Activity activity){
        // Delegates to TTAdSdk's permission request, which asks only when needed.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
    }

    /**
     * 初始化SDK实例
     * */
    public  void InitAdSDK(Activity activity, String appId, String appName, String templateId, String bannerId, String hSplashId, String vSplashId, String hRewardVideoId, String vRewardVideoId, String hFullVideoId, String vFullVideoId, String hInterstitialId, String vInterstitialId){
        // 保存各广告位ID
        new IdBeans(appId, appName, templateId, bannerId, hSplashId, vSplashId, hRewardVideoId, vRewardVideoId, hFullVideoId, vFullVideoId, hInterstitialId, vInterstitialId);

        // The ids are read back through fresh IdBeans getters, so the constructor call above must
        // come first.
        MiMoNewSdk.init(
                activity,
                new IdBeans().getAPP_ID_id(), //APP_ID
                new IdBeans().getAPP_Name(),
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .setStaging(false).build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        new AdBeans().setSDKInitSuccess(true);
                        Log.d(TAG, "mediation config init success");
                    }

                    @Override
                    public void onFailed(int code) {
                        // A failure sets the flag false, so load and show calls in the other ad
                        // classes keep returning early.
                        new AdBeans().setSDKInitSuccess(false);
                        Log.d(TAG, "mediation config init failed"+code);
                    }
                });
    }



}
