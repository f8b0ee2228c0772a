// Stand-in for the ad mediation SDK (ad service, not here): a load or show error.
package com.xiaomi.ad.mediation;

public class MMAdError {
    /** The stand-in's code for a load with an empty slot id. */
    public static final int NO_SLOT_ID = -1001;

    private final int errorCode;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + "}";
    }
}
