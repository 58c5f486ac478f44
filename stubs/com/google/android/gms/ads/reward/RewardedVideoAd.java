// Stand-in for Google Mobile Ads' rewarded video ad.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
