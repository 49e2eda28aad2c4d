/*
 * Shows the videos stored under the Firebase Realtime Database "videos" node in a vertical
 * RecyclerView, or an image and message when there are none or the read fails. onCreateView
 * inflates the data-bound layout, loads a banner ad, shows a loading dialog and starts two
 * one-shot reads: one refills the shared videoIdList and hands it to the adapter, the other logs
 * every value under "tokens". Only the videos read closes the dialog, on success or cancellation.
 */
package com.lordenia.padhaaiwala.ui.home

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.lordenia.padhaaiwala.BannerAdHelper
import com.lordenia.padhaaiwala.R
import com.lordenia.padhaaiwala.VideoModel
import com.lordenia.padhaaiwala.VideosAdapter
import com.lordenia.padhaaiwala.databinding.FragmentHomeBinding
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONArray

class HomeFragment : Fragment(), VideosAdapter.AdapterCallBacks, CoroutineScope {

    /**
     * Main dispatcher so launched work can touch views; SupervisorJob keeps one failed child from
     * cancelling the others.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    override fun hitService() {

    }

    private lateinit var binding: FragmentHomeBinding
    private lateinit var homeViewModel: HomeViewModel

    /**
     * Shared by the videos callback, which refills it, and the adapter, which is built over this
     * same list.
     */
    private val videoIdList: MutableList<VideoModel> = mutableListOf()
    private lateinit var adapter: VideosAdapter
    private var nextPageToken: String? = null
    private var progressDialog: ProgressDialog? = null

    private lateinit var firebaseDb: FirebaseDatabase

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)

        firebaseDb = FirebaseDatabase.getInstance()

        context?.let { BannerAdHelper.loadBannerAd(it) }

        progressDialog = ProgressDialog(context)
            .apply {
                setMessage("Loading...")
                show()
            }

        // The read completes asynchronously on the main thread after onCreateView returns, so
        // setAdapter below has assigned adapter before onDataChange uses it.
        getVideosFromFirebase()
        getTokens()
        setAdapter()

        return binding.root
    }

    private fun getTokens() {
        val tokens = ArrayList<String>()
        val jsonArray = JSONArray()

        firebaseDb.getReference("tokens").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                for (ds in snapshot.children) {
                    // Each child's value is added as a string; keys are dropped.
                    jsonArray.put(ds.value.toString())
                    tokens.add("\"" + ds.value + "\"")
                }
                Log.e("Registration Tokens", "$jsonArray")
            }

            override fun onCancelled(error: DatabaseError) {
            }
        })
    }


    private fun getVideosFromFirebase() {
        firebaseDb.getReference("videos").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                progressDialog?.cancel()
                // Clearing first keeps a repeated read from appending duplicates.
                videoIdList.clear()
                for (ds in snapshot.children)
                    // The child key becomes the first VideoModel argument and its value, as a
                    // string, the second; e.g. child "abc" with value "Intro" gives
                    // VideoModel("abc", "Intro").
                    videoIdList.add(VideoModel(ds.key.toString(), ds.value.toString()))

                if(videoIdList.isEmpty()){
                    binding.imageView.visibility = View.VISIBLE
                    binding.textView2.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                }

                adapter.swapData(videoIdList)
            }

            // On a denied or failed read the empty-state views show the database error text
            // instead.
            override fun onCancelled(error: DatabaseError) {
                progressDialog?.cancel()
                binding.imageView.visibility = View.VISIBLE
                binding.textView2.visibility = View.VISIBLE
                binding.textView2.text = error.message
                binding.recyclerView.visibility = View.GONE
            }
        })
    }

    private fun setAdapter() {
        // Throws when the fragment has no context, that is, when it is not attached.
        adapter = context?.let { VideosAdapter(it, videoIdList, this) } ?: throw NullPointerException()
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
    }

}
