/*
 * Runs the app under Robolectric from end to end. Each test writes a database JSON file, and for
 * the dashboard a folder of files, whose paths reach the Firebase classes through system
 * properties. The test starts StartActivity and idles the main looper so the posted reads and task
 * listeners run, then checks the views and the intents the app starts. Rewarded-ad gating is
 * driven by setting isLoaded and calling the ad's listener by hand, since the ad classes never
 * call it themselves.
 */
package com.lordenia.padhaaiwala

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordenia.padhaaiwala.ui.dashboard.MainActivity
import com.lordenia.padhaaiwala.ui.home.WebViewActivity
import com.lordenia.padhaaiwala.ui.notifications.NotificationsFragment
import java.io.File
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * The 2000dp-tall screen lets the RecyclerView lay out every row at once, and rows() only sees
 * rows that are laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AppTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Runs everything posted to the main looper, including the database answer and the Task
     * listeners.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()

    // Starts the app on a database file holding db (none: a file that is missing).
    private fun start(db: String?): StartActivity {
        val file = tmp.newFile()
        // A deleted file makes the read fail and report to onCancelled. The message ends with the
        // ".tmp" name that newFile gives.
        if (db == null) file.delete() else file.writeText(db)
        // DatabaseReference reads this property on every read, so each test's call decides the
        // data that test sees.
        System.setProperty("firebase.database.file", file.path)
        return Robolectric.buildActivity(StartActivity::class.java).setup().get().also { idle() }
    }

    private fun StartActivity.rows(): List<View> {
        // The home list sits inside the fragment's layout, while the dashboard's root is itself a
        // RecyclerView, so the cast tells the two apart.
        val list = findViewById<ViewGroup>(R.id.container).getChildAt(0).let { it as? RecyclerView ?: it.findViewById(R.id.recyclerView) }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Returns the oldest intent not yet read, or null when none was started.
     */
    private fun StartActivity.opened(): Intent = shadowOf(this).nextStartedActivity

    // Starts the activity that intent names and gives it with the URL its WebView loads.
    private fun <T : Activity> load(intent: Intent, type: Class<T>): Pair<T, String> {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // Both target activities set a bare WebView as their content, so it is the content frame's
        // first child.
        val webView = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        return activity to shadowOf(webView).lastLoadedUrl
    }

    @Test
    fun listsVideosWithAnAdRow() {
        // Keys come out of order and one title holds an HTML entity. Sorting by key a..e should
        // give A & B, 2, 3, 4, 5, with the entity decoded.
        val activity = start("""{"videos":{"e":"5","b":"2","a":"A &amp; B","c":"3","d":"4"}}""")
        val rows = activity.rows()
        assertFalse((ShadowDialog.getLatestDialog() as ProgressDialog).isShowing)
        assertEquals(listOf("A & B", "2", "3", "4", "5"), rows.take(5).map { it.findViewById<TextView>(R.id.title).text.toString() })
        // The sixth row hosts the shared BannerAdHelper.bannerAd itself; assertSame checks
        // identity, not equality.
        assertSame(BannerAdHelper.bannerAd, rows[5].findViewById<LinearLayout>(R.id.linearLayout).getChildAt(0))
        assertEquals(6, rows.size)
        // The view made again for the same fragment, as when it comes back from the back stack.
        val home = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        activity.supportFragmentManager.beginTransaction().detach(home).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(home).commitNow()
        idle()
        // Still six rows: loading into the remade view must neither append a second copy (12) nor
        // leave the list empty.
        assertEquals(6, activity.rows().size)
    }

    @Test
    fun showsTheEmptyStateOrTheError() {
        // "{}" has no videos node, so the empty-state text shows. null deletes the file, so the
        // read error shows instead. endsWith is used because that message starts with a path that
        // differs on each run.
        for ((db, text) in listOf("{}" to "No Videos Found", null to ".tmp (No such file or directory)")) {
            val activity = start(db)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.imageView).visibility)
            assertTrue(activity.findViewById<TextView>(R.id.textView2).text.endsWith(text))
            assertEquals(View.GONE, activity.findViewById<View>(R.id.recyclerView).visibility)
        }
    }

    @Test
    fun logsTheRegistrationTokens() {
        // Integer keys sort first, so "1" → t1 comes before "x" → t2, and the log holds the JSON
        // array text.
        start("""{"tokens":{"x":"t2","1":"t1"}}""")
        assertEquals("""["t1","t2"]""", ShadowLog.getLogsForTag("Registration Tokens").last().msg)
    }

    @Test
    fun tappingAVideoPlaysItsEmbedPage() {
        val activity = start("""{"videos":{"abc":"A"}}""")
        activity.rows()[0].performClick()
        // The video's key, abc, becomes the embed path.
        assertEquals("https://www.youtube.com/embed/abc", load(activity.opened(), WebViewActivity::class.java).second)
    }

    @Test
    fun opensTheNotificationsScreen() {
        val activity = start("{}")
        activity.findViewById<View>(R.id.notifications).performClick()
        // The click only schedules the fragment transaction; idle runs it before the check.
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is NotificationsFragment)
    }

    // Opens the study files of a folder holding b.pdf and a.pdf, with a rewarded ad loaded or not.
    private fun dashboard(adLoaded: Boolean): StartActivity {
        val folder = tmp.newFolder("files")
        // b.pdf is written first, so the listing's sort, not creation order, decides the rows.
        File(folder, "b.pdf").writeText("b")
        File(folder, "a.pdf").writeText("a")
        System.setProperty("firebase.storage.dir", folder.path)
        val activity = start("{}")
        activity.findViewById<View>(R.id.dashboard).performClick()
        idle()
        // The ad exists only after onCreateView has called loadRewardedAd, so this must follow the
        // click and idle. isLoaded decides whether a tap shows the ad first.
        RewardedAdHelper.rewaredAd!!.isLoaded = adLoaded
        return activity
    }

    @Test
    fun listsTheStudyFiles() {
        // Expects sorted names with ".pdf" dropped.
        assertEquals(listOf("a", "b"), dashboard(false).rows().map { (it as TextView).text.toString() })
    }

    @Test
    fun tappingAStudyFileWithNoAdOpensIt() {
        val activity = dashboard(false)
        activity.rows()[0].performClick()
        // The download URL arrives through a Task listener, so the intent is started only after
        // idle.
        idle()
        val (document, url) = load(activity.opened(), MainActivity::class.java)
        assertEquals("a", document.title)
        // The download URL is Uri.fromFile of the listed file.
        assertEquals("file://${tmp.root}/files/a.pdf", url)
    }

    @Test
    fun aLoadedRewardedAdGatesTheStudyFile() {
        val activity = dashboard(true)
        activity.rows()[0].performClick()
        idle()
        val listener = RewardedAdHelper.rewaredAd!!.rewardedVideoAdListener!!
        // Closing before any reward must show the toast and open nothing.
        listener.onRewardedVideoAdClosed()
        idle()
        assertEquals("Please Watch Video To Open The Document", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        // Only the reward callback opens the file, giving the same intent as the ungated path.
        listener.onRewarded(null)
        idle()
        assertEquals("a", activity.opened().getStringExtra("name"))
    }
}
