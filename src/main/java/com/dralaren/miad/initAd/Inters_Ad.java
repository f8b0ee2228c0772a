/*
 * Loads and shows a full-screen interstitial for portrait or landscape, choosing a plain or a
 * full-video slot id. Load_IntersAd rebuilds the SDK object for the requested orientation and
 * stores a loaded ad in mAd. Show_IntersAd shows that ad, or starts a load when none is held.
 * Showing clears mAd; closing restores the orientation, blocks shows for 31 s and loads again; a
 * render failure restores and reloads. mActivity and mIsFullVideo come from the last load and are
 * reused by the reloads.
 */
package com.dralaren.miad.initAd;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.dralaren.miad.adbeans.AdBeans;
import com.dralaren.miad.adbeans.IdBeans;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告 -插屏广告 实例化、加载、展示
 * */
public class Inters_Ad {

    private String TAG = "dralaren_MiAd_Inters_Ad";
    private Activity mActivity;
    private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd; //竖屏
    private MMAdFullScreenInterstitial mHorFullScreenInterstitialAd; //横屏
    /**
     * Reused by every reload from Show_IntersAd and its callbacks, so those keep the slot kind of
     * the last explicit load; before any load it is false.
     */
    private Boolean mIsFullVideo = false; //是否全屏视频广告
    /**
     * Set on the first successful load and not cleared anywhere here, so Show_IntersAd also checks
     * mAd for null.
     */
    private Boolean isAdLoad = false ; //广告是否加载成功
    /**
     * False for 31 s after an ad closes; Show_IntersAd then returns without loading.
     */
    private Boolean isShow = true; //是否显示广告
    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    /**
     * The requested orientation before changeScreenOrientation flipped it, put back when the ad
     * closes or fails to render.
     */
    private int mOldOrientation;


    /**
     * 加载【全屏】插屏广告
     * */
    public void Load_IntersAd(Activity activity, Boolean isHorizontal, Boolean isFullVideo) {
        // Until the SDK init flag is true, nothing is created or loaded.
        if(!new AdBeans().getSDKInitSuccess()){ return ; }

        mActivity = activity;
        mIsFullVideo = isFullVideo;


        // Portrait and landscape use separate SDK instances. Only the one matching isHorizontal
        // is recreated and loaded, and isFullVideo switches to the full-video ad id.
        if (isHorizontal) {
            // For example, with isHorizontal true and isFullVideo true, the full-video landscape
            // id replaces the plain landscape id.
            String h_ad_id = new IdBeans().getHInterstitial_id();
            if (isFullVideo){
                h_ad_id = new IdBeans().getHFullInterstitial_id();
            }
            // Built on the Application; the Activity reaches the SDK through setInsertActivity
            // below.
            mHorFullScreenInterstitialAd = new MMAdFullScreenInterstitial(mActivity.getApplication(), h_ad_id);
            mHorFullScreenInterstitialAd.onCreate(); //创建广告实例后调用onCreate()
        } else {
            String v_ad_id = new IdBeans().getVInterstitial_id();
            if (isFullVideo){
                v_ad_id = new IdBeans().getVFullInterstitial_id();
            }
            mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(mActivity.getApplication(), v_ad_id);
            mVerFullScreenInterstitialAd.onCreate(); //创建广告实例后调用onCreate()
        }

        // One listener serves both orientations, so the ad it stores belongs to whichever load
        // finished last.
        MMAdFullScreenInterstitial.FullScreenInterstitialAdListener adlistener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                mAdError.setValue(error);
                Log.e(TAG, "onFullScreenInterstitialAdLoadError:"+error);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                // A null ad records error -100 and leaves any earlier mAd in place.
                if(ad == null){
                    mAdError.setValue(new MMAdError(-100));
                }else {
                    isAdLoad = true;
                    mAd.setValue(ad);
                }
                Log.e(TAG, "onFullScreenInterstitialAdLoaded");
                // 广告加载完成的回调，返回为 ad 为广告对象，通过 showAd 方法进行广告展示
                // 将 ad 保存下来，在展示时机调用 MMFullScreenInterstitialAd.showAd 方法进行展示

            }
        };

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;//响应deeplink
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        // Image and view are sized 1080 by 1920.
        adConfig.viewHeight = 1920;

        //插屏需要传入activity
        adConfig.setInsertActivity(mActivity);

        if (isHorizontal) {
            //广告加载：配置广告信息，并注册监听
            mHorFullScreenInterstitialAd.load(adConfig, adlistener);
        } else {
            mVerFullScreenInterstitialAd.load(adConfig, adlistener);
        }


    }

    /**
     * 展示【全屏】插屏广告
     * */
    public void Show_IntersAd(Activity activity, Boolean isHorizontal) {
        if (!new AdBeans().getSDKInitSuccess()){return;}

        if (!isShow) {
            return;
        }

        // 广告已展示过(mAd被清空)时也视为未加载
        if (!isAdLoad || mAd.getValue() == null){
            // Covers the first call, an ad already shown and any call after a load error: the load
            // starts now, and a later call shows the ad.
            new AdBeans().getInters_ad().Load_IntersAd(activity, isHorizontal, mIsFullVideo);
            return;
        }

        mAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {
                Log.i(TAG, "onAdRenderFail i:" + code + "     s:" + message);
                // Puts back the orientation saved by changeScreenOrientation before the failed
                // show.
                if (isHorizontal) mActivity.setRequestedOrientation(mOldOrientation);
                new AdBeans().getInters_ad().Load_IntersAd(activity, isHorizontal, mIsFullVideo);


            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
                Log.i(TAG, "onAdClicked");
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                Log.i(TAG, "onAdVideoComplete");

            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                Log.i(TAG, "onAdClosed");
                if (isHorizontal) mActivity.setRequestedOrientation(mOldOrientation);
                // The cooldown begins at close, not at show.
                isShow = false; //是否显示广告
                 // 31s后才能重新显示插屏
                Timer timer = new Timer();
                // Each close starts its own Timer thread; after 31000 ms isShow is reset on that
                // thread and the timer is cancelled, which ends the thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isShow = true;
                        timer.cancel();
                    }
                }, 31000);
                // Loading right away means a new ad can already be held when isShow turns true
                // again.
                new AdBeans().getInters_ad().Load_IntersAd(activity, isHorizontal, mIsFullVideo);

            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {
                // Clearing mAd sends the next Show_IntersAd to a load even though isAdLoad stays
                // true.
                mAd.setValue(null);
                Log.i(TAG, "onAdShown");
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                Log.i(TAG, "onAdVideoSkipped");
            }
        });
        // The flip runs before showAd and uses mActivity from the last load, not the activity
        // passed here. Closing the ad puts the old request back.
        changeScreenOrientation(isHorizontal);
        mAd.getValue().showAd(activity);
    }

    private void changeScreenOrientation(Boolean isHorizontal) {
        if (!isHorizontal) {
            return;
        }
        // Saves the requested orientation, then reads the current configuration to decide the
        // flip: landscape becomes portrait, portrait becomes landscape, and anything else is left
        // alone.
        mOldOrientation = mActivity.getRequestedOrientation();
        int currentOrientation = mActivity.getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 如果前屏幕方向为横屏，则将屏幕方向设置为竖屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // 如果前屏幕方向为竖屏，则将屏幕方向设置为横屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }




}
