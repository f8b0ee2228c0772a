/*
 * Loads and shows a full-screen interstitial in either a horizontal or a vertical slot.
 * Load_FullScreenIntersAd creates the SDK object for the chosen slot from the Application, stores
 * a loaded ad in mAd and sets isAdLoad. When nothing is loaded, Show_FullScreenIntersAd hands off
 * to the Inters_Ad show path and starts a load. Otherwise it attaches an interaction listener,
 * flips the orientation for horizontal requests and shows the ad. Showing clears the holder;
 * closing or a render failure restores the orientation and loads again.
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

/**
 * 全屏视频广告
 * Full-screen interstitial ad. The horizontal and vertical slots use separate SDK objects but
 * share one loaded-ad holder, so the last load wins.
 */
public class FullScreenInters_Ad {
    private Activity mActivity;
    private MMAdFullScreenInterstitial mHorFullScreenInterstitialAd;
    private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;

    private String TAG = "dralaren_MiAd_FullScreenInters";
    /**
     * Loaded ad waiting to be shown; it is set together with isAdLoad in the load callback and
     * cleared together with it in onAdShown.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();
    /**
     * Receives load errors, including code -100 when the load callback hands back null.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private Boolean isAdLoad = false;
    /**
     * The requested orientation before changeScreenOrientation flipped it, put back when the ad
     * closes or fails to render.
     */
    private int mOldOrientation;


    /**
     * 显示全屏视频广告
     * */
    public void Show_FullScreenIntersAd(Activity activity, Boolean isHorizontal) {
        // Any value other than TRUE counts as not ready.
        if (!Boolean.TRUE.equals(new AdBeans().getSDKInitSuccess())) {
            return;
        }
        // With no ad ready, Show_IntersAd on the object AdBeans returns runs both before and after
        // this class's own load is started, and this call returns without showing a full-screen
        // ad.
        if (!isAdLoad) {
            new AdBeans().getInters_ad().Show_IntersAd(activity,isHorizontal);
            new AdBeans().getFullScreenInters().Load_FullScreenIntersAd(activity,isHorizontal);
            new AdBeans().getInters_ad().Show_IntersAd(activity,isHorizontal);
            return;
        }
        // isAdLoad and mAd are set together on load and cleared together in onAdShown, so here mAd
        // holds the ad to show.
        mAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // Because the holder is cleared on show, the next Show call takes the not-loaded
                // path until a new load finishes.
                mAd.setValue(null);
                isAdLoad = false;
                Log.i(TAG, "onAdShown");
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.i(TAG, "onAdClicked");
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.i(TAG, "onAdVideoComplete");
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.i(TAG, "onAdClosed");
                // The orientation is restored on mActivity, the activity of the last load, while
                // the reload below uses the activity passed to this show.
                if (isHorizontal) mActivity.setRequestedOrientation(mOldOrientation);
                new AdBeans().getFullScreenInters().Load_FullScreenIntersAd(activity,isHorizontal);
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.i(TAG, "onAdVideoSkipped");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                Log.i(TAG, "onAdRenderFail i:" + i + "     s:" + s);
                if (isHorizontal) mActivity.setRequestedOrientation(mOldOrientation);
                new AdBeans().getFullScreenInters().Load_FullScreenIntersAd(activity,isHorizontal);
            }
        });
        // Runs only for horizontal requests. It flips the Activity's current orientation before
        // showing the ad; closing the ad puts the old request back.
        changeScreenOrientation(isHorizontal);
        mAd.getValue().showAd(activity);
    }

    /**
     * 加载全屏视频广告
     * */
    public void Load_FullScreenIntersAd(Activity activity, Boolean isHorizontal) {
        if (!Boolean.TRUE.equals(new AdBeans().getSDKInitSuccess())) {
            return;
        }
        mActivity = activity;
        if (isHorizontal) {
            // Each load replaces the SDK object for its slot. That object is built on the
            // Application, and the Activity reaches the SDK through setInsertActivity instead.
            mHorFullScreenInterstitialAd = new MMAdFullScreenInterstitial(mActivity.getApplication(), new IdBeans().getHFullInterstitial_id());
            mHorFullScreenInterstitialAd.onCreate();
        } else {
            mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(mActivity.getApplication(), new IdBeans().getVFullInterstitial_id());
            mVerFullScreenInterstitialAd.onCreate();
        }
        MMAdFullScreenInterstitial.FullScreenInterstitialAdListener adListener =
                new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                    @Override
                    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                        // A null ad is logged as error -100 and leaves isAdLoad as it was.
                        if (fullScreenInterstitialAd == null) {
                            mAdError.setValue(new MMAdError(-100));
                        } else {
                            isAdLoad = true;
                            mAd.setValue(fullScreenInterstitialAd);
                        }
                        Log.e(TAG, "onFullScreenInterstitialAdLoaded");
                    }

                    @Override
                    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                        mAdError.setValue(mmAdError);
                        Log.e(TAG, "onFullScreenInterstitialAdLoadError:" + mmAdError);
                    }
                };
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.setInsertActivity(mActivity);
        // Image and view are both 1080 wide by 1920 tall.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.supportDeeplink = true;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        if (isHorizontal) {
            mHorFullScreenInterstitialAd.load(adConfig, adListener);
        } else {
            mVerFullScreenInterstitialAd.load(adConfig, adListener);
        }
    }

    /**
     * Acts only when isHorizontal is true, then flips the requested orientation: landscape
     * becomes portrait, portrait becomes landscape, any other value is left as is.
     */
    private void changeScreenOrientation(Boolean isHorizontal) {
        if (!isHorizontal) {
            return;
        }
        // Saved before the flip so that onAdClosed and onAdRenderFail can put it back; it is the
        // requested value, not the current configuration.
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
