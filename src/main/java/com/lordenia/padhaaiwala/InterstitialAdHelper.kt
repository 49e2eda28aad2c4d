package com.lordenia.padhaaiwala

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

/**
 * Holds the interstitial shown before a video; it is loaded ahead, for a later tap.
 */
object InterstitialAdHelper {
    var interstitialAd: InterstitialAd? = null

    fun loadInterstitialAd(context: Context) {
        if (interstitialAd == null) interstitialAd = InterstitialAd(context)
        interstitialAd?.loadAd(AdRequest.Builder().build())
    }
}
