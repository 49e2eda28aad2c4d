package com.lordenia.padhaaiwala.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.lordenia.padhaaiwala.R

/**
 * What data binding generates from fragment_home: its root and the views with ids.
 */
class FragmentHomeBinding(root: View) : ViewDataBinding(root) {
    val imageView: ImageView = root.findViewById(R.id.imageView)
    val textView2: TextView = root.findViewById(R.id.textView2)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
}
