package com.lordenia.padhaaiwala

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAd

/**
 * Holds the rewarded video that must be watched before a study file opens.
 */
object RewardedAdHelper {
    // Google's sample rewarded video unit
    private const val AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917"

    var rewaredAd: RewardedVideoAd? = null

    fun loadRewardedAd(context: Context) {
        if (rewaredAd == null) rewaredAd = MobileAds.getRewardedVideoAdInstance(context)
        rewaredAd?.loadAd(AD_UNIT_ID, AdRequest.Builder().build())
    }
}
