// Stand-in for AdMob's RewardItem: the reward handed to OnUserEarnedRewardListener.
package com.google.android.gms.ads.rewarded;

/**
 * Unlike AdMob's RewardItem, this carries no amount or type.
 */
public interface RewardItem {
}
