// Stand-in for the ad mediation SDK (ad service, not here). Not an SDK class: the plain
// placeholder that every stand-in ad shows where the real ad would be.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdPlaceholder {
    public static final int BANNER = Color.rgb(25, 90, 160);
    public static final int TEMPLATE = Color.rgb(30, 120, 60);
    public static final int INTERSTITIAL = Color.rgb(190, 80, 20);
    public static final int REWARD_VIDEO = Color.rgb(110, 40, 140);
    public static final int SPLASH = Color.rgb(20, 20, 20);

    /**
     * A solid view with the word 广告: tapping it runs onClick, its button labelled buttonWord
     * runs onButton.
     */
    public static FrameLayout create(Context context, int color, String buttonWord, Runnable onClick, Runnable onButton) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(color);
        view.setMinimumHeight(120);
        view.setOnClickListener(v -> onClick.run());
        TextView word = new TextView(context);
        word.setText("广告");
        word.setTextColor(Color.WHITE);
        word.setTextSize(20);
        view.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button button = new Button(context);
        button.setText(buttonWord);
        button.setOnClickListener(v -> onButton.run());
        view.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }

    /** Shows the placeholder as a full-screen dialog; its 关闭 button dismisses it, then runs onClose. */
    public static void showFullScreen(Activity activity, int color, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(create(activity, color, "关闭", onClick, () -> {
            dialog.dismiss();
            onClose.run();
        }));
        dialog.show();
    }
}
