/*
 * Initializes the game-center SDK with the app id and key when the application process starts.
 */
package com.dralaren.mionlinely;

import android.app.Application;

public class MiOnlineApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //初始化sdk
        MiOnlineSDK.Init(this,"YOUR_APP_ID","YOUR_APP_KEY");
    }
}
