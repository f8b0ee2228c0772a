// Stand-in for the ad mediation SDK (ad service, not here): the settings an ad load takes.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;
    /** Milliseconds before the splash dismisses itself. */
    public int splashAdTimeOut;
    public int sloganColor;

    private ViewGroup bannerContainer;
    private ViewGroup templateContainer;
    private ViewGroup splashContainer;

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setTemplateContainer(ViewGroup container) {
        templateContainer = container;
    }

    public ViewGroup getTemplateContainer() {
        return templateContainer;
    }

    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }

    public ViewGroup getSplashContainer() {
        return splashContainer;
    }

    /** Full-screen ads show on the activity given to showAd, so these activities are not kept. */
    public void setBannerActivity(Activity activity) {
    }

    public void setInsertActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }

    public void setSplashActivity(Activity activity) {
    }
}
