package com.dralaren.mionlinely;

/**
 * Holds the name of the game object that receives MiOnlineSDK's messages. The game sets it before
 * its first call.
 */
public class MiOnlineSDKFragment {
    /**
     * This is null until the game assigns it. Being static, one name serves every call.
     */
    public static String gameObjectName;
}
