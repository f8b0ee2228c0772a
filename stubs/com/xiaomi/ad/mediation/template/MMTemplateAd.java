// Stand-in for the ad mediation SDK (ad service, not here): a loaded native template ad.
package com.xiaomi.ad.mediation.template;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    private final ViewGroup container;

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    /** Puts the placeholder in the template container; its close button dismisses it. */
    public void showAd(TemplateAdInteractionListener listener) {
        View[] view = new View[1];
        view[0] = AdPlaceholder.create(container.getContext(), AdPlaceholder.TEMPLATE, "关闭", listener::onAdClicked, () -> {
            container.removeView(view[0]);
            listener.onAdDismissed();
        });
        container.addView(view[0]);
        listener.onAdShow();
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
