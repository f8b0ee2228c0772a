// Stand-in for the ad mediation SDK (ad service, not here): the interstitial and full video loader.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
    private final String slotId;

    public MMAdFullScreenInterstitial(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    /** An empty slot id answers the load error, any other answers one ad. */
    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        Log.i("MMAdFullScreenInterstitial", "load " + slotId);
        if (TextUtils.isEmpty(slotId)) {
            listener.onFullScreenInterstitialAdLoadError(new MMAdError(MMAdError.NO_SLOT_ID));
        } else {
            listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
        }
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }
}
