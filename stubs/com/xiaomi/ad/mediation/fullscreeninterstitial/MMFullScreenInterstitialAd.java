// Stand-in for the ad mediation SDK (ad service, not here): a loaded interstitial or full video.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.AdPlaceholder;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows the placeholder as a full-screen dialog; its close button closes the ad. */
    public void showAd(Activity activity) {
        AdPlaceholder.showFullScreen(activity, AdPlaceholder.INTERSTITIAL,
                () -> listener.onAdClicked(this), () -> listener.onAdClosed(this));
        listener.onAdShown(this);
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }
}
