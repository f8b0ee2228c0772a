/*
 * Shows a template feed or banner ad in a view container that it adds on top of the activity's
 * content. Load_TemplateAd makes the container when needed, builds a new MMAdTemplate and requests
 * an ad; the load callback stores the first filled ad in mAd and sets isLoad. Show_TemplateAd
 * shows that ad only when isLoad is set. Otherwise it starts a load through the instance that
 * AdBeans returns and returns, so the caller has to call Show again once the fill arrives.
 * Destroy_Show_TemplateAd hides and empties the container and then loads again.
 */
package com.dralaren.miAdSdk.initAd;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;

import com.dralaren.miAdSdk.adbeans.AdBeans;
import com.dralaren.miAdSdk.adbeans.IdBeans;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

//模版信息流/banner
public class NativeTemplate_Ad {
    private MMAdTemplate mAdTemplate;
    private Boolean isLoad = false;
    private String TAG = "dralaren_MiAd_NativeTemplate_Ad";
    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    /**
     * Created on the first load and attached to that load's activity. Later loads reuse it, and a
     * load from another activity creates a new one there.
     */
    private FrameLayout mTemplateContainer = null;	//广告挂载体

    public void Load_TemplateAd(Activity activity) {
        Boolean isSuccess = new AdBeans().getSDKInitSuccess();	//SDK是否初始化成功
        if (!isSuccess) return;

        // getContext() is compared to the activity by identity. A load from a different activity
        // builds a fresh container on that activity, and the old container stays attached to the
        // old one.
        if (mTemplateContainer == null || mTemplateContainer.getContext() != activity)newViewContainer(activity);	//挂载体空的话，先创建一个

        // 信息流模板广告（含Banner广告）
        mAdTemplate = new MMAdTemplate(activity.getApplication(), new IdBeans().getTEMPLATE_id());
        // 生命周期回调 - 创建已完成
        mAdTemplate.onCreate();

        // Only the image size is set here. The ad is drawn into mTemplateContainer, which is
        // passed in on the next line.
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        //设置广告容器
        mmAdConfig.setTemplateContainer(mTemplateContainer);
        mAdTemplate.load(mmAdConfig, new MMAdTemplate.TemplateAdListener() {
            // 监听加载广告成功（广告填充）
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ad) {
                // A null list is stored as a locally built MMAdError(-100) and isLoad stays false.
                // Only the first entry of a non-null list is kept.
                if (ad != null) {
                    mAd.setValue(ad.get(0));
                    isLoad = true;
                } else {
                    mAdError.setValue(new MMAdError(-100));
                }
                Log.e(TAG, "onTemplateAdLoaded");
            }

            // 监听广告加载失败，无法提供广告
            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                mAdError.setValue(mmAdError);
                Log.e(TAG, "onTemplateAdLoadError" + ":" + mmAdError);
            }
        });
    }

    public void Show_TemplateAd(Activity activity) {
        Boolean isSuccess = new AdBeans().getSDKInitSuccess();	//SDK是否初始化成功
        if (!isSuccess) return;

        // When no fill is ready, this call only starts a load and shows nothing.
        if (!isLoad){
            //未加载广告就先加载
            new AdBeans().getNativeTemplate_ad().Load_TemplateAd(activity);
            return;
        }

        // The container stays GONE from its creation until this point, so the bottom area is empty
        // until an ad is shown.
        mTemplateContainer.setVisibility(View.VISIBLE);	//显示广告挂载体

        //广告实体类
        MMTemplateAd mmTemplateAd = mAd.getValue();
        // isLoad is cleared before showAd, so a repeated Show needs a new fill and cannot replay
        // this ad.
        isLoad = false;
        //这里直接取第一个广告
        mmTemplateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener(){
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded");
            }

            @Override
            public void onAdRenderFailed() {
                // Reloads through AdBeans, so the next Show has a fresh ad.
                Log.e(TAG, "onAdRenderFailed");
                //渲染失败，重新加载广告
                new AdBeans().getNativeTemplate_ad().Load_TemplateAd(activity);
            }

            @Override
            public void onError(MMAdError adError) {
                Log.e(TAG, "onTemplateAdLoadError" + ":" + adError);
                //出错，重新加载广告
                new AdBeans().getNativeTemplate_ad().Load_TemplateAd(activity);
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow");
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "onAdDismissed");
            }
        });

    }

    //销毁广告挂载体
    public void Destroy_Show_TemplateAd(Activity activity){
        // A null container means no load has run yet, and in that case nothing is hidden and no
        // reload starts.
        if (mTemplateContainer != null) {	//广告挂载点如果还在，就删除先
            mTemplateContainer.setVisibility(View.GONE);	//隐藏
            mTemplateContainer.removeAllViews();		//删除广告挂载体
            new AdBeans().getNativeTemplate_ad().Load_TemplateAd(activity);	//加载广告
        }
    }

    /**
     * Wraps the FrameLayout in a match-parent LinearLayout with bottom and horizontal-center
     * gravity. addContentView puts it over the existing content, so the ad sits at the bottom
     * center of the screen.
     */
    private void newViewContainer(Activity activity) {
        //创建布局
        final LinearLayout containerLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        //创建容器
        mTemplateContainer = new FrameLayout(activity);
        //隐藏容器
        mTemplateContainer.setVisibility(View.GONE);
        //添加容器
        containerLayout.addView(mTemplateContainer,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        //容器显示位置
        containerLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);

        activity.addContentView(containerLayout, layoutParams);
    }
}
