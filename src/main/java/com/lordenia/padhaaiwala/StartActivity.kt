/*
 * Keeps one screen at a time in R.id.container. Each of the three buttons swaps in a new instance
 * of its fragment, and the video list is put there only on a fresh launch.
 */
package com.lordenia.padhaaiwala

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lordenia.padhaaiwala.ui.dashboard.DashboardFragment
import com.lordenia.padhaaiwala.ui.home.HomeFragment
import com.lordenia.padhaaiwala.ui.notifications.NotificationsFragment

/**
 * The launcher: opens on the video list; its buttons switch between the three screens.
 */
class StartActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        findViewById<View>(R.id.home).setOnClickListener { show(HomeFragment()) }
        findViewById<View>(R.id.notifications).setOnClickListener { show(NotificationsFragment()) }
        findViewById<View>(R.id.dashboard).setOnClickListener { show(DashboardFragment()) }
        // This runs only when there is no saved state, because after a recreation the fragment
        // manager restores the fragment already in the container. Showing a new HomeFragment here
        // would replace it and lose its state.
        if (savedInstanceState == null) show(HomeFragment())
    }

    private fun show(fragment: Fragment) {
        // replace drops the current fragment, so the container holds one screen. With no back
        // stack entry, Back does not return to the previous screen. commit runs later, so callers
        // must idle the main looper before looking.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}
