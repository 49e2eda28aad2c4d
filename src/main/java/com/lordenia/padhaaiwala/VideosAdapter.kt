/*
 * Shows a list of videos with banner-ad slots mixed in, and picks each row's layout from the
 * model's itemType. swapData takes the new list and inserts "AD" placeholder models into it.
 * getItemViewType then maps each model to a video holder or an ad holder. Every ad row displays
 * the one shared AdView from BannerAdHelper, which is moved into whichever row is being bound.
 * Tapping a video may show the shared interstitial ad, and then opens the video's YouTube embed
 * URL in WebViewActivity.
 */
package com.lordenia.padhaaiwala

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.lordenia.padhaaiwala.ui.home.WebViewActivity

class VideosAdapter(
    val context: Context,
    var list: MutableList<VideoModel>,
    val callBack: AdapterCallBacks
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        private const val TYPE_AD = 0
        private const val TYPE_ITEM = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            TYPE_ITEM -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.video_item, parent, false)
                MyViewHolder(v)
            }
            TYPE_AD -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.empty_layout, parent, false)
                BannerAdViewHolder(v)
            }
            else -> {
                // Any view type other than the two codes also gets a video row.
                val v = LayoutInflater.from(parent.context).inflate(R.layout.video_item, parent, false)
                MyViewHolder(v)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any itemType other than the exact string "AD", null included, counts as a video row.
        return if (list[position].itemType != "AD") TYPE_ITEM else TYPE_AD
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyViewHolder) {
            holder.bind(list[position])
        } else if (holder is BannerAdViewHolder) {
            holder.bind(BannerAdHelper.bannerAd)
        }
    }

    fun swapData(data: MutableList<VideoModel>) {
        list = data
        // Insert an ad placeholder at every fifth position
        for (i in 1..data.size) {
            if (i % 5 == 0) {
                val ads = VideoModel()
                ads.itemType = "AD"
                list.add(i, ads)
            }
        }
        notifyDataSetChanged()
    }


    inner class BannerAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * A View can have only one parent, so the shared banner is detached from its previous row
         * before being added here. The row is emptied first so it holds one child at a time.
         */
        fun bind(adView: AdView?) {
            adView?.let {
                if (itemView.findViewById<LinearLayout>(R.id.linearLayout).childCount > 0) {
                    itemView.findViewById<LinearLayout>(R.id.linearLayout).removeAllViews()
                }
                if (adView.parent != null) {
                    (adView.parent as ViewGroup).removeView(adView)
                }
                itemView.findViewById<LinearLayout>(R.id.linearLayout).addView(adView)
            }
            // A new banner load is requested on every bind, even when no AdView exists yet.
            BannerAdHelper.loadBannerAd(itemView.context)
        }
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: VideoModel) {

            // title must be non-null here or !! throws; it is parsed as HTML, so entities such as
            // &amp; show as plain characters.
            itemView.findViewById<TextView>(R.id.title).text = HtmlCompat.fromHtml(item.title!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
            // videoId is spliced into the thumbnail path as it is; a null id puts the literal text
            // "null" in the URL.
            val url = "https://i.ytimg.com/vi/${item.videoId}/hqdefault.jpg"
            Glide.with(itemView.context)
                .load(url)
                .into(itemView.findViewById<ImageView>(R.id.thumbnail))

            itemView.setOnClickListener {
                // A new interstitial load is requested on each tap before the shared ad is
                // checked; the ad is shown only if it was already loaded.
                InterstitialAdHelper.loadInterstitialAd(itemView.context)
                InterstitialAdHelper.interstitialAd?.let { interstitialAd ->
                    if (interstitialAd.isLoaded) {
                        interstitialAd.show()
                        interstitialAd.adListener = object : AdListener() {
                            override fun onAdClosed() {
                                super.onAdClosed()
                            }
                        }
                    }
                }
                // The video opens on every tap, whether or not an ad was shown; the onAdClosed
                // override above only calls the superclass.
                val intent = Intent(itemView.context, WebViewActivity::class.java)
                intent.putExtra("url", "https://www.youtube.com/embed/" + item.videoId)
                itemView.context.startActivities(arrayOf(intent))
            }
        }
    }

    interface AdapterCallBacks {
        fun hitService()
    }
}
