// Stand-in for Google Mobile Ads' rewarded video, which is not served: no ad ever loads and no
// listener is called on its own; only a test's own call sets isLoaded or calls the listener.
package com.google.android.gms.ads.reward

import android.content.Context
import com.google.android.gms.ads.AdRequest

interface RewardItem

interface RewardedVideoAdListener {
    fun onRewarded(rewardItem: RewardItem?)
    fun onRewardedVideoAdLoaded()
    fun onRewardedVideoAdOpened()
    fun onRewardedVideoStarted()
    fun onRewardedVideoCompleted()
    fun onRewardedVideoAdClosed()
    fun onRewardedVideoAdLeftApplication()
    fun onRewardedVideoAdFailedToLoad(errorCode: Int)
}

class RewardedVideoAd {
    var isLoaded = false
    var rewardedVideoAdListener: RewardedVideoAdListener? = null

    fun loadAd(adUnitId: String, request: AdRequest) {}

    fun show() {}

    fun destroy(context: Context?) {
        isLoaded = false
    }
}
