/*
 * Inflates the static notifications layout and gets a NotificationsViewModel scoped to this
 * fragment through ViewModelProvider, so the same instance survives configuration changes; the
 * view is not attached to the container, leaving that to the fragment manager.
 */
package com.lordenia.padhaaiwala.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lordenia.padhaaiwala.R

class NotificationsFragment : Fragment() {

    private lateinit var notificationsViewModel: NotificationsViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        notificationsViewModel =
                ViewModelProvider(this).get(NotificationsViewModel::class.java)
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }
}
