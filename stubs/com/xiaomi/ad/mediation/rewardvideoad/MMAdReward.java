// Stand-in for the ad mediation SDK (ad service, not here): the reward a finished video gives.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
