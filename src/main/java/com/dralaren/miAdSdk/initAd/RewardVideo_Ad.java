/*
 * Loads and plays a rewarded video ad, using the horizontal or vertical ad unit chosen by isHor,
 * and passes playback events to the Cocos JavaScript side. Load_VideoAd makes a new
 * MMAdRewardVideo for the chosen orientation. Its listener stores the filled ad in mAd and sets
 * isLoad. The two orientations share mAd, so the most recent fill is the one that plays.
 * Show_VideoAd plays the ad only after a fill; otherwise it shows a toast and starts a load.
 * Closing the ad or a playback error starts the next load through AdBeans.
 */
package com.dralaren.miAdSdk.initAd;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.dralaren.miAdSdk.adbeans.AdBeans;
import com.dralaren.miAdSdk.adbeans.IdBeans;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

//激励视频广告
public class RewardVideo_Ad{

    private MMAdRewardVideo mAdVRewardVideo;
    private MMAdRewardVideo mAdHorRewardVideo;
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    /**
     * Set true by a fill and cleared when that ad is shown, so a used ad is never shown again.
     */
    private Boolean isLoad = false;
    private String TAG = "dralaren_MiAd_RewardVideo_Ad";

    public void Load_VideoAd(Activity activity, Boolean isHor){
        Boolean isSuccess = new AdBeans().getSDKInitSuccess();	//SDK是否初始化成功
        if (!isSuccess) return;

        // Each call replaces the previous object for that orientation, so one object is created
        // per load.
        if (isHor){
            // 视频广告
            mAdHorRewardVideo = new MMAdRewardVideo(activity.getApplication(), new IdBeans().getHRewardVideo_id());
            mAdHorRewardVideo.onCreate();
        } else {
            mAdVRewardVideo = new MMAdRewardVideo(activity.getApplication(), new IdBeans().getVRewardVideo_id());
            mAdVRewardVideo.onCreate();
        }

        // 视频注册相关监听
        MMAdRewardVideo.RewardVideoAdListener mmRewardVideoListener = new MMAdRewardVideo.RewardVideoAdListener() {
            // 监听加载广告成功（广告填充）
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                // A null ad is stored as a locally built MMAdError(-100) and leaves isLoad false,
                // so Show keeps asking for a load.
                if (ad != null) {
                    mAd.setValue(ad);
                    isLoad = true;
                } else {
                    mAdError.setValue(new MMAdError(-100));
                }
                Log.e(TAG, "onRewardVideoAdLoaded");
            }

            // 监听广告加载失败，无法提供广告
            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                mAdError.setValue(mmAdError);
                Log.e(TAG, "onRewardVideoAdLoadError" + ":" + mmAdError);
            }
        };

        // 创建广告请求
        MMAdConfig mmAdConfig = new MMAdConfig();
        // The view size is full-screen portrait at 1080 by 1920. The reward count and name are
        // passed with the request, and the activity given here is used to present the video.
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mmAdConfig.rewardCount = 5;
        mmAdConfig.rewardName = "金币";
        mmAdConfig.userId = "test1234";
        mmAdConfig.setRewardVideoActivity(activity); // 弹出 激励视频广告

        if (isHor){
            // 加载广告
            mAdHorRewardVideo.load(mmAdConfig, mmRewardVideoListener);
        } else {
            // 加载广告 - 此时开始请求广告数据
            mAdVRewardVideo.load(mmAdConfig, mmRewardVideoListener);
        }
    }

    /**
     * Takes AppActivity rather than a plain Activity because the callbacks need runOnGLThread to
     * reach the Cocos JavaScript bridge.
     */
    public void Show_VideoAd(AppActivity activity, Boolean isHor){
        Boolean isSuccess = new AdBeans().getSDKInitSuccess();	//SDK是否初始化成功
        if (!isSuccess) return;

        // With no fill, the user sees a toast and a load starts. The video does not play on this
        // call.
        if (!isLoad){
            //未加载广告就先加载
            Toast.makeText(activity,"广告暂未准备好，请稍后再试~", Toast.LENGTH_SHORT).show();
            new AdBeans().getRewardVideo_ad().Load_VideoAd(activity, isHor);
            return;
        }

        // 视频展示交互监听
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            // 视频广告展示成功
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                Log.e(TAG, "onAdShown");
                // The script call is queued onto the GL thread rather than run on the thread of
                // the SDK callback. Playing the ad stops the game's music.
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("StopMusic()");
                    }
                });
            }

            @Override
            // 视频广告点击
            public void onAdClicked(MMRewardVideoAd ad) {
                Log.e(TAG, "onAdClicked");
            }
            @Override
            // 视频广告关闭
            public void onAdClosed(MMRewardVideoAd ad) {
                // 视频关闭后加载下一个广告
                new AdBeans().getRewardVideo_ad().Load_VideoAd(activity, isHor);
                // The next ad is requested first, and the music is resumed after that on the GL
                // thread.
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("resumeMusic()");
                    }
                });
            }
            @Override
            // 视频广告播放完成
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                Log.e(TAG, "onAdVideoComplete");
                // The game's AndroidVideoCall script is triggered by video completion. onAdReward
                // below only writes a log entry.
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("AndroidVideoCall()");
                    }
                });
            }
            @Override
            // 视频广告用户获得奖励
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                Log.e(TAG, "onAdReward");
            }
            @Override
            // 视频广告播放错误
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                // Starts a new load after a playback error. This callback evaluates no script.
                Log.e(TAG, "onAdError:" + error);
                //播放失败，重新加载广告
                new AdBeans().getRewardVideo_ad().Load_VideoAd(activity, isHor);
            }
            @Override
            // 视频广告跳过
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                Log.e(TAG, "onAdVideoSkipped");
            }
        });
        //播放视频广告
        isLoad = false;
        // isLoad was cleared just above, so a second Show before the next fill only shows the
        // toast and reloads.
        mAd.getValue().showAd(activity);
    }
}
