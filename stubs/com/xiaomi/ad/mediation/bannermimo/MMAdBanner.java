// Stand-in for the ad mediation SDK (ad service, not here): the banner loader.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final String slotId;

    public MMAdBanner(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    /** An empty slot id answers the load error, any other answers one ad. */
    public void load(MMAdConfig config, BannerAdListener listener) {
        if (TextUtils.isEmpty(slotId)) {
            listener.onBannerAdLoadError(new MMAdError(MMAdError.NO_SLOT_ID));
        } else {
            listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.getBannerContainer())));
        }
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
