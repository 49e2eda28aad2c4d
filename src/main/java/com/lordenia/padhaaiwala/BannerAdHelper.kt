package com.lordenia.padhaaiwala

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * Holds the one banner that every ad row shows; each load asks for a fresh ad into it.
 */
object BannerAdHelper {
    var bannerAd: AdView? = null

    fun loadBannerAd(context: Context) {
        if (bannerAd == null) bannerAd = AdView(context)
        bannerAd?.loadAd(AdRequest.Builder().build())
    }
}
