package com.dralaren.example;

import android.app.Activity;

import com.dralaren.miad.adbeans.AdBeans;
import com.dralaren.miad.initAd.InitAdSDK;
import com.dralaren.mionlinely.MiOnlineSDK;
import com.dralaren.mionlinely.MiOnlineSDKFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part at start-up, and no more: Unity cannot run here, so Robolectric hosts the
 * plug-in and an Activity stands for the game's player activity. The log goes to stdout.
 * Run: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void gameStartUp() {
        // Print what the library logs, so the start-up steps can be followed when the example
        // runs.
        ShadowLog.stream = System.out;
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();

        // the game object that receives the library's messages
        MiOnlineSDKFragment.gameObjectName = "GameManager";
        // strObject is static, so this throwaway handle sets the name every later handle reads,
        // and the reward callback is sent to that game object.
        new AdBeans().setStrObject("GameManager");

        MiOnlineSDK.alertUserAgreement(player);

        InitAdSDK initAdSDK = new AdBeans().getInitAdSDK();
        initAdSDK.requestPermission(player);
        // The twelve ids are stored in IdBeans in this order, so "feed-id" becomes TEMPLATE_id and
        // "banner-id" becomes Banner_id.
        initAdSDK.InitAdSDK(player, "2882303761517000000", "Dralaren Game", "feed-id", "banner-id",
                "h-splash-id", "v-splash-id", "h-reward-video-id", "v-reward-video-id",
                "h-full-video-id", "v-full-video-id", "h-interstitial-id", "v-interstitial-id");

        // The loads come after InitAdSDK because every ad call does nothing until an init
        // succeeds.
        new AdBeans().getBanner_ad().Load_BannerAd(player);
        new AdBeans().getRewardVideo_ad().Load_VideoAd(player, true);
    }
}
