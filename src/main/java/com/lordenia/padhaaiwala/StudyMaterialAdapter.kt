/*
 * Lists Firebase Storage files as rows titled by their names, and puts a rewarded video ad in
 * front of opening a file when one is ready. Binding sets the row title and a click listener. A
 * click either shows the shared ad from RewardedAdHelper and waits for its callbacks, or goes
 * straight to the file when no loaded ad exists. Each path that opens a file first fetches the
 * file's download URL asynchronously, then passes that URL and the display name as "uri" and
 * "name" extras to MainActivity. Closing the ad, loading it or failing to load it also asks
 * RewardedAdHelper to load another ad.
 */
package com.lordenia.padhaaiwala

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.firebase.storage.StorageReference
import com.lordenia.padhaaiwala.ui.dashboard.MainActivity

class StudyMaterialAdapter(context: Context, var list: List<StorageReference>) : RecyclerView.Adapter<StudyMaterialAdapter.MyViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_study_material, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(list[position])
    }

    /**
     * Replaces the backing list as a whole and redraws every row, since no per-item change is
     * worked out.
     */
    fun swapData(data: List<StorageReference>) {
        list = data
        notifyDataSetChanged()
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: StorageReference) {
            // substringBefore returns the whole name when ".pdf" is absent, so "notes.pdf" shows
            // as "notes" and "notes" stays "notes".
            itemView.findViewById<TextView>(R.id.textView).text =
                item.name.substringBefore(".pdf")
            itemView.setOnClickListener {
                val rewaredAd = RewardedAdHelper.rewaredAd
                // The ad is shown only if it is non-null and fully loaded; otherwise the else
                // branch opens the document with no ad.
                if (rewaredAd != null && rewaredAd.isLoaded) {
                    rewaredAd.show()
                    // Assigning this listener replaces any listener the shared ad held from an
                    // earlier click, so these callbacks act on this row's item.
                    rewaredAd.rewardedVideoAdListener = object : RewardedVideoAdListener {
                        // The toast appears on every close, even after onRewarded has already
                        // started opening the document.
                        override fun onRewardedVideoAdClosed() {
                            RewardedAdHelper.loadRewardedAd(itemView.context)
                            Toast.makeText(
                                itemView.context, "Please Watch Video To Open The Document", Toast.LENGTH_SHORT
                            ).show()
                        }

                        override fun onRewardedVideoAdLeftApplication() {
                            Log.e("RewardedAd", "LeftApp")
                        }

                        override fun onRewardedVideoAdLoaded() {
                            RewardedAdHelper.loadRewardedAd(itemView.context)
                            Log.e("RewardedAd", "REwarded")
                        }

                        override fun onRewardedVideoAdOpened() {
                            Log.e("RewardedAd", "Opened")

                        }

                        override fun onRewardedVideoCompleted() {
                            Log.e("RewardedAd", "Completed")
                        }

                        // On reward the ad is released with destroy, and the document opens only
                        // once Firebase delivers its download URL.
                        override fun onRewarded(rewardItem: RewardItem?) {
                            rewaredAd.destroy(itemView.context)
                            item.downloadUrl.addOnSuccessListener { uri ->
                                val intent = Intent(itemView.context, MainActivity::class.java)
                                intent.putExtra("uri", uri.toString())
                                intent.putExtra("name", item.name.substringBefore(".pdf"))
                                itemView.context?.startActivities(arrayOf(intent))
                            }

                        }

                        override fun onRewardedVideoStarted() {
                            Log.e("RewardedAd", "Started")
                        }

                        // When the ad fails to load, a reload is requested and the document opens
                        // anyway, so a failed ad does not block access.
                        override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                            RewardedAdHelper.loadRewardedAd(itemView.context)
                            item.downloadUrl.addOnSuccessListener { uri ->
                                val intent = Intent(itemView.context, MainActivity::class.java)
                                    intent.putExtra("uri", uri.toString())
                                    intent.putExtra("name", item.name.substringBefore(".pdf"))
                                    itemView.context?.startActivities(arrayOf(intent))
                            }

                        }

                    }
                } else {

                    // With no ad ready, MainActivity gets the same "uri" and "name" extras as in
                    // the reward path.
                    item.downloadUrl.addOnSuccessListener { uri ->
                        val intent = Intent(itemView.context, MainActivity::class.java)
                        intent.putExtra("uri", uri.toString())
                        intent.putExtra("name", item.name.substringBefore(".pdf"))
                        itemView.context?.startActivities(arrayOf(intent))
                    }
                }

            }
        }
    }
}
