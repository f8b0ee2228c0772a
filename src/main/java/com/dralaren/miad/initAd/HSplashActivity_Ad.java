/*
 * An Activity that shows a horizontal splash ad in a full-screen container and finishes itself
 * when the ad ends. onCreate builds the container, reads the timeout extra and requests the ad.
 * Dismiss and skip finish the activity only while it is resumed, using canJump, which onPause and
 * onResume also set; an error finishes it at once.
 */
package com.dralaren.miad.initAd;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.dralaren.miad.adbeans.IdBeans;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/**
 * 横版开屏广告 实例化、加载、展示
 * */
public class HSplashActivity_Ad extends Activity {

    private String TAG = "dralaren_MiAd_HSplashActivity_Ad";
    private MMAdSplash mAdSplash;
    private LinearLayout mSplashContainer;
    /**
     * True only while resumed; if the ad ends while paused, the callback sets it true and the next
     * onResume finishes. For example, the user leaves, onPause sets it false, the ad is dismissed
     * and sets it true, and returning to the app runs onResume, which finishes.
     */
    private boolean canJump = false;
    /**
     * Default 1000, replaced in onCreate by the intent's timeout extra, which has the same
     * default; passed to the SDK as splashAdTimeOut.
     */
    private int timeout = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container must exist before requestAd hands it to the config.
        newViewContainer(this);
        timeout = getIntent().getIntExtra("timeout", 1000);

        mAdSplash = new MMAdSplash(this, new IdBeans().getHSplash_id());
        mAdSplash.onCreate();

        requestAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume finds canJump false and only arms it; a later one finishes if the ad
        // ended while paused.
        if (canJump) {
            finishSplash();
        }
        canJump = true;
    }

    private void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.splashAdTimeOut = timeout;
        adConfig.setSplashActivity(this); // 开屏广告所在的activity
        adConfig.setSplashContainer(mSplashContainer); // 展示开屏广告的容器

        // The slogan is drawn in black.
        adConfig.sloganColor = Color.rgb(0, 0, 0);

        // 加载开屏广告
        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                // 开屏广告展示成功回调
                Log.e(TAG, "onAdShow");
            }

            @Override
            public void onAdClicked() {
                // 开屏广告点击回调
                Log.e(TAG, "onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                // 开屏广告消失回调，需要手动finish掉开屏页面

                if (canJump) {
                    finishSplash();
                } else {
                    canJump = true;
                }
                Log.e(TAG, "onAdDismissed");
            }

            @Override
            public void onAdSkip() {
                // 广告跳过回调
                Log.e(TAG, "onAdSkip");
                if (canJump) {
                    finishSplash();
                } else {
                    canJump = true;
                }
            }

            // Errors finish immediately, whatever canJump holds.
            @Override
            public void onError(MMAdError error) {
                // 广告错误回调，直接关闭开屏页面
                finishSplash();
                Log.e(TAG, "onError:" + error);
            }
        });
    }

    private void finishSplash() {
        finish();
    }

    /**
     * 按键侦听，屏蔽返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so back does not leave the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void newViewContainer(Activity activity) {

        // Fills the screen and centres its child, and is added on top of the activity's content.
        mSplashContainer = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mSplashContainer.setGravity(Gravity.CENTER);

        activity.addContentView(mSplashContainer, layoutParams);


    }
}
