// Stand-in for Google Mobile Ads (banner, interstitial, rewarded video), which is not served. There is
// no ad network here: no ad ever loads and no listener is called on its own; only a test's own call
// sets isLoaded.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.reward.RewardedVideoAd

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

abstract class AdListener {
    open fun onAdClosed() {}
}

class AdView(context: Context) : FrameLayout(context) {
    fun loadAd(request: AdRequest) {}
}

class InterstitialAd(context: Context) {
    var isLoaded = false
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {}

    fun show() {}
}

object MobileAds {
    private val rewardedVideoAd = RewardedVideoAd()

    @JvmStatic
    fun getRewardedVideoAdInstance(context: Context) = rewardedVideoAd
}
