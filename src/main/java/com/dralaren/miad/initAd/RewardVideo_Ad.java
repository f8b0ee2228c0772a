/*
 * Loads and shows rewarded video ads through the Xiaomi mediation SDK for a Unity game, in a
 * horizontal or a vertical ad unit. Load_VideoAd builds the MMAdRewardVideo for the chosen
 * orientation and starts a load; its listener stores the ad in mAd and sets isLoad. Show_VideoAd
 * requires that flag, attaches an interaction listener, clears the flag and shows the stored ad.
 * Both methods return at once unless AdBeans reports a successful SDK init. Reloads after a
 * missing ad, a close or a play error go through the instance AdBeans().getRewardVideo_ad()
 * returns, and a granted reward is sent to Unity as "VideoBackCall".
 */
package com.dralaren.miad.initAd;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.dralaren.miad.adbeans.AdBeans;
import com.dralaren.miad.adbeans.IdBeans;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * One isLoad flag and one mAd slot serve both orientations, so the latest successful load of
 * either unit replaces the stored ad.
 */
public class RewardVideo_Ad {
    private String TAG = "studio_MiAd_RewardVideo_Ad";
    //广告加载状态
    private Boolean isLoad = false;
    //激励视频
    private MMAdRewardVideo mAdHorRewardVideo;
    /**
     * Each Load_VideoAd call replaces the field for its orientation with a new instance and calls
     * onCreate on it before load.
     */
    private MMAdRewardVideo mAdVRewardVideo;
    //广告资源
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    //广告错误
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    //加载视频广告
    public void Load_VideoAd(final Activity activity,Boolean isHor){
        //sdk没有初始化成功，不执行任何代码
        if (!new AdBeans().getSDKInitSuccess()) {
            return;
        }

        // isHor selects which IdBeans ad unit id is used; the same isHor picks the instance that
        // load is called on further down.
        if(isHor){
            mAdHorRewardVideo = new MMAdRewardVideo(activity.getApplication(), new IdBeans().getHRewardVideo_id());
            mAdHorRewardVideo.onCreate();
        }else {
            mAdVRewardVideo = new MMAdRewardVideo(activity.getApplication(), new IdBeans().getVRewardVideo_id());
            mAdVRewardVideo.onCreate();
        }
        // 监听回调
        MMAdRewardVideo.RewardVideoAdListener rewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                // A null ad is reported as error -100 through mAdError, and isLoad is left as it
                // was.
                if (null != mmRewardVideoAd) {
                    //广告拿值（广告资源刷新）
                    mAd.setValue(mmRewardVideoAd);
                    //设置加载状态
                    isLoad = true;
                } else {
                    //广告加载错误
                    mAdError.setValue(new MMAdError(-100));
                }
                Log.e(TAG, "onRewardVideoAdLoaded");
            }

            // A load error only updates mAdError and logs; isLoad keeps its value.
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                //广告加载错误
                mAdError.setValue(error);
                Log.e(TAG, "onRewardVideoAdLoadError:" + error);
            }
        };

        // Both orientations share this config, including the 1080x1920 image and view sizes.
        MMAdConfig adConfig = new MMAdConfig();

        // 支持deeplink
        adConfig.supportDeeplink = true;

        // 此处的宽高仅做参考，请开发者按照页面实际宽高来设置。
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;

        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;

        // 奖励配置
        adConfig.rewardCount = 5;
        // The reward count and name go only to the SDK; the reward callback in Show_VideoAd sends
        // Unity an empty message.
        adConfig.rewardName = "金币";

        adConfig.userId = "test1234";

        //设置激励视频所在的Activity
        adConfig.setRewardVideoActivity(activity);
        //广告加载
        if(isHor){
            // The listener is attached per load, so each call reports into the same mAd and
            // mAdError.
            mAdHorRewardVideo.load(adConfig, rewardVideoAdListener);
        }else {
            mAdVRewardVideo.load(adConfig, rewardVideoAdListener);
        }
    }

    //显示视频广告
    public void Show_VideoAd(final Activity activity, final Boolean isHor, String TipsText){
        //sdk没有初始化成功，不执行任何代码
        if (!new AdBeans().getSDKInitSuccess()) {
            // Without SDK init, Show_VideoAd neither shows an ad nor requests a new one.
            return;
        }
        //广告未加载好
        if (!isLoad) {
            //广告提示
            Toast.makeText(activity, TipsText, Toast.LENGTH_SHORT).show();
            //再次请求广告
            new AdBeans().getRewardVideo_ad().Load_VideoAd(activity,isHor);
            // After the toast and the new load request, nothing is shown; the caller has to call
            // Show_VideoAd again once loading finishes.
            return;
        }
        //广告通知
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            // The listener is set before showAd so that the shown, reward and close events of this
            // playback reach it.
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                Log.e(TAG, "onAdShown");
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                Log.e(TAG, "onAdClicked");
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError e) {
                // A playback error starts a new load so that a later Show_VideoAd call has an ad.
                Log.e(TAG, "onAdError:" + e);
                //再次请求广告
                new AdBeans().getRewardVideo_ad().Load_VideoAd(activity,isHor);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                Log.e(TAG, "onAdVideoComplete");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                // Closing triggers the next load right away, so the following Show_VideoAd call
                // finds isLoad true once it completes.
                Log.e(TAG, "onAdClosed");
                //再次请求广告
                new AdBeans().getRewardVideo_ad().Load_VideoAd(activity,isHor);
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                // Only this callback notifies Unity; completion and skip events just log.
                Log.e(TAG, "onAdReward");
                //激励视频广告，回调给游戏
                UnityPlayer.UnitySendMessage(new AdBeans().getStrObject(), "VideoBackCall", "");
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                Log.e(TAG, "onAdVideoSkipped");
            }
        });
        //广告显示
        isLoad = false;
        // isLoad is cleared before showing, so a second Show_VideoAd call before the next load
        // finishes shows the toast and reloads instead of replaying this ad.
        mAd.getValue().showAd(activity);
    }
}
