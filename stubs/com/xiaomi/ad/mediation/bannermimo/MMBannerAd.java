// Stand-in for the ad mediation SDK (ad service, not here): a loaded banner.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdPlaceholder;

public class MMBannerAd {
    private final ViewGroup container;
    private View view;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    /** Puts the placeholder in the banner container; its close button dismisses it. */
    public void show(AdBannerActionListener listener) {
        view = AdPlaceholder.create(container.getContext(), AdPlaceholder.BANNER, "关闭", listener::onAdClicked, () -> {
            destroy();
            listener.onAdDismissed();
        });
        container.addView(view);
        listener.onAdShow();
    }

    public void destroy() {
        container.removeView(view);
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }
}
