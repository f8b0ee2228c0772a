package com.dralaren.miad.initAd;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.dralaren.miad.adbeans.AdBeans;

/**
 * 全屏视频广告（展示和加载暂未实现）
*/
public class FullScreenInters_Ad {

    private Activity mActivity;
    private String TAG = "dralaren_MiAd_FullScreenInters";
    private Boolean isAdLoad = false;


    /**
     * 显示全屏视频广告（暂未实现）
     * */
    public void Show_FullScreenIntersAd(Activity activity, Boolean mIsHorizontal) {
        // Only the SDK-init check runs; this method never shows anything.
        if(!new AdBeans().getSDKInitSuccess()){
            return ;
        }

    }
    /**
     * 加载全屏视频广告（暂未实现）
     * */
    public void Load_FullScreenIntersAd(Activity activity, Boolean mIsHorizontal) {
    }

    /**
     * Acts only when mIsHorizontal is true, then flips the requested orientation: landscape
     * becomes portrait, portrait becomes landscape, any other value is left as is.
     */
    private void changeScreenOrientation(Boolean mIsHorizontal) {
        if (!mIsHorizontal) {
            return;
        }
        int mCurrentOrientaion = mActivity.getResources().getConfiguration().orientation;
        if (mCurrentOrientaion == Configuration.ORIENTATION_LANDSCAPE) {
            // 如果前屏幕方向为横屏，则将屏幕方向设置为竖屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (mCurrentOrientaion == Configuration.ORIENTATION_PORTRAIT) {
            // 如果前屏幕方向为竖屏，则将屏幕方向设置为横屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }



}
