// Stand-in for the game-center sign-in SDK (sign-in service, not here): the exit dialog's callback.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
