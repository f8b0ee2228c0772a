package com.dralaren.miAdSdk.initAd;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.dralaren.miAdSdk.adbeans.AdBeans;
import com.dralaren.miAdSdk.adbeans.IdBeans;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitial;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import java.util.List;

//插屏广告
public class Inters_Ad {
    /**
     * Separate holders for the landscape and portrait placements. Each Load call replaces only the
     * one matching isHor, and both share mAd.
     */
    private MMAdInterstitial mHorInterstitialAd;
    private MMAdInterstitial mVInterstitialAd;
    private String TAG = "dralaren_MiAd_Inters_Ad";
    private MutableLiveData<MMInterstitialAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    /**
     * Set true by a successful fill and back to false when that ad is shown, so an ad is never
     * shown twice.
     */
    private Boolean isAdLoad = false;
    /**
     * The requested orientation before changeScreenOrientation flipped it, put back when the ad is
     * dismissed or fails to render.
     */
    private int mOldOrientation;

    private Activity mActivity;

    /**
     * No-op until the SDK reports init success. Each call builds a new MMAdInterstitial for the
     * chosen orientation's placement id and calls onCreate on it before load. The result arrives
     * later, through the listener.
     */
    public void Load_IntersAd(Activity activity, Boolean isHor) {
        Boolean isSuccess = new AdBeans().getSDKInitSuccess();	//SDK是否初始化成功
        if (!isSuccess) return;
        //后续获取广告需要的上下文，可以保存，或者一直传递
        mActivity = activity;

        if (isHor) {
            // 插屏广告
            mHorInterstitialAd = new MMAdInterstitial(activity.getApplication(), new IdBeans().getHInterstitial_id());
            // 生命周期回调 - 创建已完成
            mHorInterstitialAd.onCreate();
        } else {
            // 插屏广告
            mVInterstitialAd = new MMAdInterstitial(activity.getApplication(), new IdBeans().getVInterstitial_id());
            // 生命周期回调 - 创建已完成
            mVInterstitialAd.onCreate();
        }


        // 插屏注册相关监听
        MMAdInterstitial.InsertAdListener mmInsertAdListener = new MMAdInterstitial.InsertAdListener() {
            // 监听加载广告成功（广告填充）
            @Override
            public void onInsertAdLoaded(List<MMInterstitialAd> adList) {
                // A null list becomes error -100 in mAdError and leaves isAdLoad unchanged. A
                // non-null list only ever contributes its first entry.
                if (adList != null ){
                    //广告数据可能不止一组，暂时取第一个看
                    mAd.setValue(adList.get(0));
                    isAdLoad = true;
                } else {
                    //防止空指针，手动处理
                    mAdError.setValue(new MMAdError(-100));
                }
                // Logged on both branches, including the null-list case.
                Log.e(TAG, "onInsertAdLoaded");
            }

            // 监听广告加载失败，无法提供广告
            @Override
            public void onInsertAdLoadError(MMAdError mmAdError) {
                mAdError.setValue(mmAdError);
                Log.e(TAG, "onInsertAdLoadError" + ":" + mmAdError);
            }
        };

        // 创建广告请求
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        // The image size requested is 1080x1920 and the view size is 450x300.
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 450;
        mmAdConfig.viewHeight = 300;
        // mActivity is assigned above this line, so the interstitial pops over the activity passed
        // to this Load call.
        mmAdConfig.setInsertActivity(mActivity); // 弹出插屏使用

        // 按横竖屏加载对应广告
        if (isHor) {
            // 加载广告
            mHorInterstitialAd.load(mmAdConfig, mmInsertAdListener);
        } else {
            // 加载广告 - 此时开始请求广告数据
            mVInterstitialAd.load(mmAdConfig, mmInsertAdListener);
        }

    }

    /**
     * If nothing has loaded yet, this starts a load through the AdBeans instance and returns
     * without showing. The caller has to call Show again once the fill arrives.
     */
    public void Show_IntersAd(Activity activity, Boolean isHorizontal) {
        Boolean isSuccess = new AdBeans().getSDKInitSuccess();	//SDK是否初始化成功
        if (!isSuccess) return;

        if (!isAdLoad){
            //未加载广告就先加载
            new AdBeans().getInters_ad().Load_IntersAd(activity,isHorizontal);
            return;
        }

        // The orientation request is issued before show, so the ad opens under the changed
        // orientation.
        changeScreenOrientation(isHorizontal);	//调整横竖屏
        isAdLoad = false;

        mAd.getValue().show(new MMInterstitialAd.AdInsertActionListener() {
            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow");
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                // After the ad is dismissed, a new load refills mAd for the next Show.
                Log.e(TAG, "onAdDismissed");
                if (isHorizontal) mActivity.setRequestedOrientation(mOldOrientation);
                //广告关闭，继续加载下一个广告
                new AdBeans().getInters_ad().Load_IntersAd(activity, isHorizontal);
            }

            @Override
            public void onAdRenderFail(int i, String s) {
                Log.e(TAG, "onAdRenderFail i:"+i + "    s:" +s);
                if (isHorizontal) mActivity.setRequestedOrientation(mOldOrientation);
                //渲染失败，重新加载广告
                new AdBeans().getInters_ad().Load_IntersAd(activity, isHorizontal);
            }
        });
    }

    /**
     * Acts only when isHor is true, and then swaps landscape to portrait or portrait to landscape.
     * Any other orientation value is left unchanged. It works on mActivity from the last Load, not
     * on the activity passed to Show. The old request is kept and put back when the ad goes.
     */
    private void changeScreenOrientation(Boolean isHor) {
        if (isHor){
            mOldOrientation = mActivity.getRequestedOrientation();
            int currOrientation = mActivity.getResources().getConfiguration().orientation;
            if (currOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 判断当前为横屏改为竖屏展示
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (currOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // 判断当前为竖屏改为横屏展示
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }
}
