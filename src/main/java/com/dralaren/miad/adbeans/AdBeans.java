/*
 * Holds the ad module's shared state in static fields: the SDK init flag, a callback target name,
 * one instance of each ad type, and the SDK initialiser. Every getter and setter, static or not,
 * reads or writes these statics. Code can therefore create a throwaway AdBeans and still reach the
 * same objects. A setter replaces the instance for every caller.
 */
package com.dralaren.miad.adbeans;

import com.dralaren.miad.initAd.Banner_Ad;
import com.dralaren.miad.initAd.FullScreenInters_Ad;
import com.dralaren.miad.initAd.InitAdSDK;
import com.dralaren.miad.initAd.Inters_Ad;
import com.dralaren.miad.initAd.NativeTemplate_Ad;
import com.dralaren.miad.initAd.RewardVideo_Ad;

public class AdBeans {
    /**
     * The value is false until the SDK init callback sets it. Callers unbox it with !, so it is
     * never null.
     */
    public static Boolean isSDKInitSuccess = false;
    /**
     * Name of the game object that receives the reward callback.
     */
    public static String strObject;
    /**
     * The ad instances are built when AdBeans is first loaded, so their getters return them even
     * before SDK init.
     */
    public static Banner_Ad banner_ad = new Banner_Ad();
    public static FullScreenInters_Ad fullScreenInters = new FullScreenInters_Ad();
    public static Inters_Ad inters_ad = new Inters_Ad();
    public static RewardVideo_Ad rewardVideo_ad = new RewardVideo_Ad();
    public static NativeTemplate_Ad nativeTemplate_ad = new NativeTemplate_Ad();
    public static InitAdSDK initAdSDK = new InitAdSDK();

    public InitAdSDK getInitAdSDK() {
        return initAdSDK;
    }

    public void setInitAdSDK(InitAdSDK initAdSDK) {
        AdBeans.initAdSDK = initAdSDK;
    }

    /**
     * This static pair and getSDKInitSuccess/setSDKInitSuccess read and write the same field.
     */
    public static Boolean getIsSDKInitSuccess() {
        return isSDKInitSuccess;
    }

    public static void setIsSDKInitSuccess(Boolean isSDKInitSuccess) {
        AdBeans.isSDKInitSuccess = isSDKInitSuccess;
    }

    public FullScreenInters_Ad getFullScreenInters() {
        return fullScreenInters;
    }

    public void setFullScreenInters(FullScreenInters_Ad fullScreenInters) {
        AdBeans.fullScreenInters = fullScreenInters;
    }

    public Boolean getSDKInitSuccess() {
        return isSDKInitSuccess;
    }

    /**
     * Called from the SDK init callback; Banner_Ad reads it through Boolean.TRUE.equals, which
     * treats null as false.
     */
    public void setSDKInitSuccess(Boolean SDKInitSuccess) {
        isSDKInitSuccess = SDKInitSuccess;
    }

    public String getStrObject() {
        return strObject;
    }

    public void setStrObject(String strObject) {
        AdBeans.strObject = strObject;
    }

    public Banner_Ad getBanner_ad() {
        return banner_ad;
    }

    /**
     * Replacing this changes which instance the Banner_Ad reload callbacks use, because they fetch
     * it from here each time.
     */
    public void setBanner_ad(Banner_Ad banner_ad) {
        AdBeans.banner_ad = banner_ad;
    }

    public Inters_Ad getInters_ad() {
        return inters_ad;
    }

    public void setInters_ad(Inters_Ad inters_ad) {
        AdBeans.inters_ad = inters_ad;
    }

    public RewardVideo_Ad getRewardVideo_ad() {
        return rewardVideo_ad;
    }

    public void setRewardVideo_ad(RewardVideo_Ad rewardVideo_ad) {
        AdBeans.rewardVideo_ad = rewardVideo_ad;
    }

    public NativeTemplate_Ad getNativeTemplate_ad() {
        return nativeTemplate_ad;
    }

    public void setNativeTemplate_ad(NativeTemplate_Ad nativeTemplate_ad) {
        AdBeans.nativeTemplate_ad = nativeTemplate_ad;
    }
}
