// Stand-in for the ad mediation SDK (ad service, not here): the reward video loader.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
    private final String slotId;

    public MMAdRewardVideo(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    /** An empty slot id answers the load error, any other answers one ad. */
    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(slotId)) {
            listener.onRewardVideoAdLoadError(new MMAdError(MMAdError.NO_SLOT_ID));
        } else {
            listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
        }
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
