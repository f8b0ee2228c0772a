// Stand-in for the game-center sign-in SDK (sign-in service, not here): the init callback.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> adviseList, int resultCode);

    void onMiSplashEnd();
}
