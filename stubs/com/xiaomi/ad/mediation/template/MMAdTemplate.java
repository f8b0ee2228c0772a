// Stand-in for the ad mediation SDK (ad service, not here): the native template loader.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    private final String slotId;

    public MMAdTemplate(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    /** An empty slot id answers the load error, any other answers one ad. */
    public void load(MMAdConfig config, TemplateAdListener listener) {
        if (TextUtils.isEmpty(slotId)) {
            listener.onTemplateAdLoadError(new MMAdError(MMAdError.NO_SLOT_ID));
        } else {
            listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.getTemplateContainer())));
        }
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
