/*
 * Loads and shows one Xiaomi mediation banner ad inside a FrameLayout added over the Activity's
 * content at the bottom centre. Load_BannerAd builds an SDK banner with fixed sizes and keeps the
 * first ad returned in mBannerAd. Show_BannerAd shows that ad, or starts a load when none is
 * ready. Dismissal, render failure and Destroy_BannerAd each start a new load through the shared
 * Banner_Ad from AdBeans, so the banner keeps cycling. Each public method returns at once until
 * the AdBeans init flag is true.
 */
package com.dralaren.miAdSdk.initAd;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dralaren.miAdSdk.adbeans.AdBeans;
import com.dralaren.miAdSdk.adbeans.IdBeans;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class Banner_Ad {
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    /**
     * The last Activity given to Load_BannerAd; Destroy_BannerAd reuses it for its reload.
     */
    private Activity mActivity;

    private String TAG = "dralaren_MiAd_BannerAd";
    /**
     * Null until the first load that passes the init check; it starts out hidden.
     */
    private FrameLayout mBannerContainer = null;

    /**
     * Does nothing until the SDK init has succeeded. The container view is created on the first
     * load, and again when a load comes from another Activity.
     */
    public void Load_BannerAd(Activity activity) {
        mActivity = activity;
        if (!Boolean.TRUE.equals(new AdBeans().getSDKInitSuccess())) {
            return;
        }
        if (mBannerContainer == null || mBannerContainer.getContext() != activity) {
            newBannerContainer(activity);
        }
        // A new MMAdBanner is made on every load, bound to the banner placement ID held by
        // IdBeans.
        mAdBanner = new MMAdBanner(activity, new IdBeans().getBanner_id());
        mAdBanner.onCreate();
        MMAdConfig config = new MMAdConfig();
        config.setBannerContainer(mBannerContainer);
        config.setBannerActivity(activity);
        config.imageWidth = 640;
        config.imageHeight = 320;
        config.supportDeeplink = true;
        config.viewWidth = 600;
        config.viewHeight = 90;
        mAdBanner.load(config, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // Only the first ad is kept. A null or empty list leaves mBannerAd as it was.
                if (list != null && list.size() > 0) {
                    mBannerAd = list.get(0);
                    Log.d(TAG, "BannerAD-Load_BannerAd");
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                // Errors are only logged. If mBannerAd stays null, the next Show_BannerAd call
                // starts another load.
                Log.e(TAG, "BannerAd_onBannerAdLoadError:" + mmAdError);
            }
        });
    }

    public void Show_BannerAd(Activity activity) {
        if (!Boolean.TRUE.equals(new AdBeans().getSDKInitSuccess())) {
            return;
        }
        if (mBannerAd != null) {
            // The container is made visible before show because it was created GONE.
            mBannerContainer.setVisibility(View.VISIBLE);
            mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                @Override
                public void onAdShow() {
                    Log.e(TAG, "BannerAd_onAdShow");
                }

                @Override
                public void onAdClicked() {
                    Log.e(TAG, "BannerAd_onAdClicked");
                }

                @Override
                public void onAdDismissed() {
                    Log.e(TAG, "BannerAd_onAdDismissed");
                    // The dismissed ad is released before the next load replaces it.
                    if (mBannerAd != null) {
                        mBannerAd.destroy();
                        mBannerAd = null;
                    }
                    new AdBeans().getBanner_ad().Load_BannerAd(activity);
                }

                @Override
                public void onAdRenderFail(int i, String s) {
                    Log.e(TAG, "BannerAd_onAdRenderFail code:" + i + "   msg:" + s);
                    // A render failure leaves mBannerAd in place until the new load succeeds and
                    // replaces it.
                    new AdBeans().getBanner_ad().Load_BannerAd(activity);
                }
            });
        } else {
            // No ad is ready, so this call shows nothing; a later Show_BannerAd displays the
            // loaded ad.
            new AdBeans().getBanner_ad().Load_BannerAd(activity);
        }
    }

    public void Destroy_BannerAd() {
        if (!Boolean.TRUE.equals(new AdBeans().getSDKInitSuccess())) {
            return;
        }
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
            // The container is hidden again, and the reload uses the Activity saved by the last
            // load.
            mBannerContainer.setVisibility(View.GONE);
            new AdBeans().getBanner_ad().Load_BannerAd(mActivity);
        }
    }

    /**
     * Each call adds another full-screen wrapper layout on top of the Activity's content.
     */
    private void newBannerContainer(Activity activity){
        LinearLayout linearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams linearLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mBannerContainer = new FrameLayout(activity);
        mBannerContainer.setVisibility(View.GONE);
        LinearLayout.LayoutParams bannerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(mBannerContainer, bannerLp);
        // Pins the banner to the bottom centre.
        linearLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        activity.addContentView(linearLayout, linearLp);
    }
}
