/*
 * Initializes the Xiaomi game SDK when the application process starts, passing it the app id and
 * key, and logs when initialization finishes. When the SDK reports that its splash screen has
 * ended, a public static flag is raised so other code can check it.
 */
package com.dralaren.miOnlineGameSdk;

import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class MiOnline_Application extends Application {
    /**
     * xiaomiSdk启屏结束的回调标记
     */
    public static boolean miSplashEnd = false;
    // 代表游戏的AppID
    private static final String mMiAppId="YOUR_MI_APP_ID";
    // 代表游戏的公开秘钥,字符串类型
    private static final String mMiAppKey="YOUR_MI_APP_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(mMiAppId);
        appInfo.setAppKey(mMiAppKey);

        // 小米SDK初始化
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int code) {
                Log.e("MiOnline_Application", "Init success");
            }
            /**
             *  xiaomiSdk开屏结束的回调
             */
            @Override
            public void onMiSplashEnd(){
                // Raised once the SDK's splash ends; before this callback runs it keeps its
                // initial false.
                miSplashEnd = true;
                Log.e("MiOnline_Application", "Init onMiSplashEnd");
            }
        });

    }
}
