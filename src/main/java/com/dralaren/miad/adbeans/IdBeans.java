/*
 * Holds the ad slot ids in static fields that the whole process shares. The twelve-argument
 * constructor overwrites all twelve at once. Instances made with the no-argument constructor only
 * read them back through getters, so every instance sees the ids from the last store.
 */
package com.dralaren.miad.adbeans;

/**
 * 广告位ID
 * Every field is static: new IdBeans(...) stores the ids from InitAdSDK, and throwaway
 * new IdBeans() handles read them back.
 */
public class IdBeans {
    /**
     * Each field stays null until the twelve-argument constructor first runs, and each getter
     * returns null before then.
     */
    public static String APP_ID_id;
    public static String APP_Name;
    public static String TEMPLATE_id;
    public static String Banner_id;
    public static String HSplash_id;
    public static String VSplash_id;
    public static String HRewardVideo_id;
    public static String VRewardVideo_id;
    public static String HFullInterstitial_id;
    public static String VFullInterstitial_id;
    public static String HInterstitial_id;
    public static String VInterstitial_id;

    /**
     * Makes a read handle. It leaves the stored ids untouched.
     */
    public IdBeans() {
    }

    /**
     * The parameters shadow the static fields, so each assignment names the class. A later call
     * replaces every id, because there is no per-instance copy. The argument order is the storage
     * order; for example, the fourth argument becomes Banner_id.
     */
    public IdBeans(String APP_ID_id, String APP_Name, String TEMPLATE_id, String Banner_id, String HSplash_id, String VSplash_id, String HRewardVideo_id, String VRewardVideo_id, String HFullInterstitial_id, String VFullInterstitial_id, String HInterstitial_id, String VInterstitial_id) {
        IdBeans.APP_ID_id = APP_ID_id;
        IdBeans.APP_Name = APP_Name;
        IdBeans.TEMPLATE_id = TEMPLATE_id;
        IdBeans.Banner_id = Banner_id;
        IdBeans.HSplash_id = HSplash_id;
        IdBeans.VSplash_id = VSplash_id;
        IdBeans.HRewardVideo_id = HRewardVideo_id;
        IdBeans.VRewardVideo_id = VRewardVideo_id;
        IdBeans.HFullInterstitial_id = HFullInterstitial_id;
        IdBeans.VFullInterstitial_id = VFullInterstitial_id;
        IdBeans.HInterstitial_id = HInterstitial_id;
        IdBeans.VInterstitial_id = VInterstitial_id;
    }

    public String getAPP_ID_id() {
        return APP_ID_id;
    }

    public String getAPP_Name() {
        return APP_Name;
    }

    public String getTEMPLATE_id() {
        return TEMPLATE_id;
    }

    public String getBanner_id() {
        return Banner_id;
    }

    public String getHSplash_id() {
        return HSplash_id;
    }

    public String getHRewardVideo_id() {
        return HRewardVideo_id;
    }

    public String getVRewardVideo_id() {
        return VRewardVideo_id;
    }

    public String getHFullInterstitial_id() {
        return HFullInterstitial_id;
    }

    public String getVFullInterstitial_id() {
        return VFullInterstitial_id;
    }

    public String getHInterstitial_id() {
        return HInterstitial_id;
    }

    public String getVInterstitial_id() {
        return VInterstitial_id;
    }
}
