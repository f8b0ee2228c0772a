// Stand-in for Unity's player (the game engine, not here): only the call this library makes.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * The game's scripts are not here, so the message is written to the log, where a run or a
     * test reads it.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
