/*
 * A video list row; itemType "AD" marks an ad slot instead.
 */
package com.lordenia.padhaaiwala

import com.google.android.gms.ads.AdView

data class VideoModel(
    var videoId: String? = null,
    var title: String? = null,
    var itemType: String? = null,
    var adView: AdView? = null
)
