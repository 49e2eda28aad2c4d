/*
 * Builds the study-file screen as a bare RecyclerView whose adapter starts empty and is filled
 * once the storage listing arrives. The rewarded ad is requested as the view is made, so it may be
 * loaded by the time a row is tapped.
 */
package com.lordenia.padhaaiwala.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.storage.FirebaseStorage
import com.lordenia.padhaaiwala.RewardedAdHelper
import com.lordenia.padhaaiwala.StudyMaterialAdapter

/**
 * Lists the stored study files; the first rewarded ad is loaded here, before any tap.
 */
class DashboardFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val adapter = StudyMaterialAdapter(requireContext(), mutableListOf())
        // Each view creation asks the one shared RewardedVideoAd for another load rather than
        // making a new ad.
        RewardedAdHelper.loadRewardedAd(requireContext())
        // The success listener runs on the main looper after this view is returned. Items keep
        // listAll's order, which is files only, sorted. If the listing fails, nothing is added and
        // the list stays empty.
        FirebaseStorage.getInstance().reference.listAll().addOnSuccessListener { adapter.swapData(it.items) }
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }
}
