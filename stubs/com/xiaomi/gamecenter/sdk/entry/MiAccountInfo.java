// Stand-in for the game-center sign-in SDK (sign-in service, not here): a signed-in account.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
    private final String uid;

    public MiAccountInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
