/*
 * Loads a template ad into a container laid over the bottom of the activity, and shows it on
 * request. Load_TemplateAd builds or reuses the container, creates a new MMAdTemplate, keeps the
 * first ad returned and sets isLoad. Show_TemplateAd shows that ad, or only starts a load when
 * none is ready. A render failure or an error during show loads again. When a container exists,
 * Destroy_Show_TemplateAd hides and empties it before loading a new ad.
 */
package com.dralaren.miad.initAd;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;

import com.dralaren.miad.adbeans.AdBeans;
import com.dralaren.miad.adbeans.IdBeans;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/**
 * 广告 模版广告 实例化、加载、展示
 * */
public class NativeTemplate_Ad {
    private MMAdTemplate mAdTemplate;
    private String TAG ="dralaren_MiAd_NativeTemplate_Ad";
    /**
     * Set by a successful load and cleared when that ad is shown, so a later show waits for a
     * fresh ad.
     */
    private Boolean isLoad = false;
    private FrameLayout mTemplateContainer = null; //已判空
    /**
     * Latest loaded ad; it stays set after showing, so isLoad, not this value, decides whether a
     * show may run.
     */
    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();
    /**
     * Receives load errors, with -100 when the callback returns no ads.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    /**
     * 加载模版广告
     */
    public void Load_TemplateAd(Activity activity) {
        if (!new AdBeans().getSDKInitSuccess()){return;}

        // The container is built on the first load and reused by every reload from the same
        // activity; a load from another activity builds a new one there.
        if (mTemplateContainer == null || mTemplateContainer.getContext() != activity){
            newViewContainer(activity);
        }

        // Built on the Application, as a new SDK object on every load.
        mAdTemplate = new MMAdTemplate(activity.getApplication(), new IdBeans().getTEMPLATE_id());
        mAdTemplate.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        // Only the image size is set here, 1080 wide by 1920 tall.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;

        // 模版容器
        adConfig.setTemplateContainer(mTemplateContainer);

        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                // 在广告加载完成的回调中，需要判断ads结果是否为空
                if (ads != null && ads.size() > 0){
                    mAd.setValue(ads.get(0));
                    isLoad = true;
                }else {
                    mAdError.setValue(new MMAdError(-100));
                }
                Log.e(TAG, "onTemplateAdLoaded");
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                mAdError.setValue(error);
                Log.e(TAG, "onTemplateAdLoadError:"+error);
            }
        });
    }

    /**
     * 显示模版广告
     */
    public void Show_TemplateAd(Activity activity) {
        if (!new AdBeans().getSDKInitSuccess()){return;}

       //广告未加载时先加载
        if(!isLoad){
            // So the first call only loads and returns, and the next call after the load finishes
            // shows the ad.
            new AdBeans().getNativeTemplate_ad().Load_TemplateAd(activity);
            return;
        }
        // The container exists here because a successful load built it.
        mTemplateContainer.setVisibility(View.VISIBLE);
        // Cleared before showAd, so a second Show call during this ad triggers a load rather than
        // showing the same ad again.
        isLoad = false;
        mAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
//                 广告加载成功
                Log.e(TAG, "onAdLoaded");
            }

            @Override
            public void onAdRenderFailed() {
                Log.e(TAG, "onAdRenderFailed");
                // The reload uses the activity passed to Show_TemplateAd.
                new AdBeans().getNativeTemplate_ad().Load_TemplateAd(activity);
//                 广告渲染失败，重新加载
            }

            @Override
            public void onError(MMAdError error) {
                Log.e(TAG, "onTemplateAdLoadError:"+error);
                new AdBeans().getNativeTemplate_ad().Load_TemplateAd(activity);
                // 出错后重新拉取广告
            }

            @Override
            public void onAdShow() {
//                 广告视图展示回调
                Log.e(TAG, "onAdShow");
            }

            @Override
            public void onAdClicked() {
//                 广告点击回调
                Log.e(TAG, "onAdClicked");
            }

            @Override
            public void onAdDismissed() {
//                 广告隐藏回调
                Log.e(TAG, "onAdDismissed");
            }
        });
    }

    public void Destroy_Show_TemplateAd(Activity activity) {
        // Does nothing until a load has built the container. There is no init check here, so the
        // reload itself returns early if the SDK is not ready.
        if (mTemplateContainer != null){
            mTemplateContainer.setVisibility(View.GONE);
            // The old ad's views are off screen before a new one loads.
            mTemplateContainer.removeAllViews();
            new AdBeans().getNativeTemplate_ad().Load_TemplateAd(activity);
        }
    }


    /** 准备广告容器
     * activity 广告所属当前界面的 activity
     */
    private void newViewContainer(Activity activity) {

        LinearLayout linearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mTemplateContainer = new FrameLayout(activity);
        // Starts hidden and wraps both dimensions, so it sits at the bottom centre at the ad's own
        // size.
        mTemplateContainer.setVisibility(View.GONE);
        LinearLayout.LayoutParams templateLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(mTemplateContainer, templateLayoutParams);
        linearLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // addContentView lays the full-screen layout over the activity's existing content.
        activity.addContentView(linearLayout, layoutParams);
    }

}
