// Stand-in for the ad mediation SDK (ad service, not here): the splash ad.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    private final Context context;
    private final String slotId;

    public MMAdSplash(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    /**
     * An empty slot id answers onError. Else the placeholder shows in the splash container until
     * splashAdTimeOut ms have passed (onAdDismissed) or its skip button is pressed (onAdSkip).
     */
    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        if (TextUtils.isEmpty(slotId)) {
            listener.onError(new MMAdError(MMAdError.NO_SLOT_ID));
            return;
        }
        ViewGroup container = config.getSplashContainer();
        Handler handler = new Handler(Looper.getMainLooper());
        View[] view = new View[1];
        Runnable dismiss = () -> {
            container.removeView(view[0]);
            listener.onAdDismissed();
        };
        view[0] = AdPlaceholder.create(context, AdPlaceholder.SPLASH, "跳过", listener::onAdClicked, () -> {
            handler.removeCallbacks(dismiss);
            container.removeView(view[0]);
            listener.onAdSkip();
        });
        container.addView(view[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        handler.postDelayed(dismiss, config.splashAdTimeOut);
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();

        void onError(MMAdError error);
    }
}
