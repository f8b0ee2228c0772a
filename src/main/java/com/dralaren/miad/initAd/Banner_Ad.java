/*
 * Loads a banner through the mediation SDK into a container laid over the bottom of the activity,
 * and shows it on request. Load_BannerAd builds or reuses the container, creates a new MMAdBanner
 * and keeps the first ad returned. Show_BannerAd shows that ad, or starts a load when none is
 * held. A dismissed ad is destroyed, a 31 s cooldown begins if it had rendered, and a new load
 * starts. Every public method returns at once until the SDK init flag read through AdBeans is
 * true.
 */
package com.dralaren.miad.initAd;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dralaren.miad.adbeans.AdBeans;
import com.dralaren.miad.adbeans.IdBeans;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告 -横幅广告 实例化、加载、展示
 * */
public class Banner_Ad {

    private String TAG = "dralaren_MiAd_BannerAd";
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    private FrameLayout mBannerContainer = null; //已判空
    private Activity mActivity;
    /**
     * Cleared for 31 s by timeBannerState after a rendered banner is dismissed; while it is false,
     * Show_BannerAd does nothing, not even a load.
     */
    private Boolean isShow = true; //是否显示广告
    /**
     * Set by onAdShow and consumed by timeBannerState, so the cooldown starts only for a banner
     * that actually appeared; a dismissal without a show reloads with no wait.
     */
    private Boolean isRendering = false; //广告是否已展示

    /**
     * 加载横幅广告
     */
    public void Load_BannerAd(Activity activity) {
        mActivity = activity;

        if(!new AdBeans().getSDKInitSuccess()){

            return;
        }

        // The container is built on the first load and reused by every later load from the same
        // activity, including reloads started from show callbacks.
        if (mBannerContainer == null || mBannerContainer.getContext() != activity){
            newBannerContainer(activity);
        }

        // Each load builds a fresh MMAdBanner, and the config below passes it the container made
        // above, so the container must exist before setBannerContainer.
        mAdBanner = new MMAdBanner(activity, new IdBeans().getBanner_id());
        mAdBanner.onCreate();
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;//响应deeplink
        // The requested creative is 640x320 pixels, while the view is sized 600x90.
        config.imageWidth = 640;//单位：pixel
        config.imageHeight = 320;//单位：pixel
        config.viewWidth = 600;
        config.viewHeight = 90;

        // 设置横幅容器和所属activity
        config.setBannerContainer(mBannerContainer);//请使用activity上的banner广告容器
        config.setBannerActivity(activity);

        mAdBanner.load(config, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // Only the first ad is kept; a null or empty list leaves any earlier mBannerAd in
                // place.
                if (ads != null && ads.size() > 0) {
                    mBannerAd = ads.get(0);
                    //广告请求成功后，在需要展示广告的时候调用show()，不需要展示的时候调用destroy()销毁广告
                    Log.d(TAG, "BannerAD-Load_BannerAd");
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                Log.e(TAG, "BannerAd_onBannerAdLoadError:" + error);
            }
        });

    }

    public void Show_BannerAd(Activity activity){
        if(!new AdBeans().getSDKInitSuccess()){
            return;
        }
        if (isShow){
            // When no ad is held yet, as on the very first call, this call only starts a load, and
            // a later call shows what it loaded.
            if (mBannerAd != null){
                // Made visible before show because newBannerContainer creates it GONE and
                // Destroy_BannerAd hides it again.
                mBannerContainer.setVisibility(View.VISIBLE);
                mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "BannerAd_onAdShow");
                        isRendering = true;
                    }

                    @Override
                    public void onAdClicked() {
                        Log.e(TAG, "BannerAd_onAdClicked");
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.e(TAG, "BannerAd_onAdDismissed");
                        // The dismissed ad is released before the next load replaces it.
                        if (mBannerAd != null){
                            mBannerAd.destroy();
                            mBannerAd = null;
                        }
                        // Starts the cooldown only if onAdShow has set isRendering for this ad.
                        timeBannerState();
                        new AdBeans().getBanner_ad().Load_BannerAd(activity);
                    }

                    @Override
                    public void onAdRenderFail(int i, String s) {
                        Log.e(TAG, "BannerAd_onAdRenderFail code:"+i+"   msg:"+s);
                        // A render failure reloads without starting the cooldown.
                        new AdBeans().getBanner_ad().Load_BannerAd(activity);
                    }
                });
            }else {
                new AdBeans().getBanner_ad().Load_BannerAd(activity);
            }
        }

    }

    /**
     * 销毁横幅广告，隐藏容器并重新加载
     */
   public void Destroy_BannerAd(){
        if(!new AdBeans().getSDKInitSuccess()){
            return;
        }

       // Acts only when an ad is held: it hides the container and reloads with the activity saved
       // by the last load, so the next Show_BannerAd can display the new ad.
       if (mBannerAd != null){
           mBannerAd.destroy();
           mBannerAd = null;
           mBannerContainer.setVisibility(View.GONE);
           new AdBeans().getBanner_ad().Load_BannerAd(mActivity);
       }
    }

    /**
     * 过广告冷却时间
     * */
    private void timeBannerState() {
        // Clearing isRendering first means a second dismissal before another onAdShow starts no
        // second timer.
        if (isRendering){
            isRendering = false;
            isShow = false; //是否显示广告
            // 31s后才能重新显示横幅
            Timer timer = new Timer();
            // Each cooldown gets its own Timer thread, cancelled once it has run; 31000 ms = 31 s
            // during which show calls are skipped.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's own thread.
                    isShow = true;
                    timer.cancel();
                }
            }, 31000);
        }
    }

    /**
     * 准备广告容器
     * activity 广告所属当前界面的 activity
     */
    private void newBannerContainer(Activity activity) {

        // Builds a full-screen LinearLayout whose gravity pins a full-width, wrap-height
        // FrameLayout to the bottom centre; addContentView places it above the activity's existing
        // content.
        LinearLayout linearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mBannerContainer = new FrameLayout(activity);
        // Hidden until Show_BannerAd has an ad to display.
        mBannerContainer.setVisibility(View.GONE);
        LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(mBannerContainer, bannerLayoutParams);
        linearLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        activity.addContentView(linearLayout, layoutParams);
    }

}
