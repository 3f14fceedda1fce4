/*
 * Main entry screen. Without a user id it hands off to the welcome screen and stops. Otherwise it
 * sets up the track cache, optional ads, bottom navigation, the Compose overlay, the playback
 * connection and optional server sync. It then shows one-shot dialogs driven by stored preference
 * flags. The open counter in AppSettings decides the rating prompt and interstitial ads, and is
 * increased at the end of every onCreate that gets past the user check.
 */
package ru.torsalia.moozza

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.TypedValue
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import analytics.AnalyticsTracker
import cache.TrackCache
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.FirebaseApp
import common.BaseActivity
import config.Flags
import delegates.ViewBindingDelegate
import dialogs.AppAlertDialogBuilder
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import monetization.AdHolder
import network.ApiProvider
import ru.torsalia.moozza.databinding.ActivityMainBinding
import ru.torsalia.moozza.service.PlaybackService
import ru.torsalia.moozza.ui.activity.welcome.WelcomeActivity
import storage.AppSettings

class MainActivity : BaseActivity() {

    val bindingDelegate = ViewBindingDelegate(ActivityMainBinding::class.java)
    private val binding by bindingDelegate

    lateinit var navController: NavController

    val analyticsHolder = mutableStateOf<AnalyticsTracker?>(null)

    override fun onCreate(bundle: Bundle?) {
        // Firebase is set up before super.onCreate, which may restore fragments that already need
        // it.
        FirebaseApp.initializeApp(this)
        super.onCreate(bundle)
        // Create the binding before anything else
        binding

        if (AppSettings.userId() == -1) {
            startActivity(Intent(this, WelcomeActivity::class.java))
            finish()
            // return skips all setup below, including the open counter update.
            return
        }

        // Replaced on every create, so a recreated activity gets a fresh cache.
        AppContext.trackCache = TrackCache(ApiProvider.get())
        if (Flags.isAdsEnabled()) {
            AdHolder.adProvider.value.load(this)
        }

        val navHost = supportFragmentManager
            .findFragmentById(R.id.nav_host_main) as NavHostFragment
        navController = navHost.navController

        val nav = binding.bottomNavigation
        // The bottom navigation selection and the controller's destination follow each other.
        NavigationUI.setupWithNavController(nav, navController)

        // Goes back in the navigation. At the root, the task moves to the background instead of
        // finishing, so the activity survives.
        onBackPressedDispatcher.addCallback(this) {
            if (!navController.navigateUp()) moveTaskToBack(true)
        }

        binding.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MainContent(activity = this@MainActivity)
            }
        }

        PlaybackService.connect(this) {
            onPlaybackChanged(force = true)
        }

        if (Flags.isSyncEnabled()) {
            lifecycleScope.launch(Dispatchers.IO) {
                updateFromServer()
            }
        }

        val prefs = AppSettings.prefs
        if (prefs.getBoolean("crashed", false)) {
            // The flag is cleared before the dialog shows, so each recorded crash is offered once.
            AppSettings.put(false, "crashed")
            val message = prefs.getString("crashed_msg", "")
            val stacktrace = prefs.getString("crashed_trace", "")
            AppAlertDialogBuilder(this, 0).apply {
                setTitle(R.string.crash_dialog_title)
                setMessage(getString(R.string.crash_dialog_text) + "\n\n$message\n\nStack Trace:\n$stacktrace")
                setPositiveButton(android.R.string.ok, null)
                setNegativeButton(R.string.send_report) { _, _ ->
                    reportCrash(trace = stacktrace)
                }
            }.show()
        }

        if (!prefs.getBoolean("check_track_lists", false)) {
            // Set before showing, so the track-list dialog appears only on the first start that
            // reaches this point.
            AppSettings.put(true, "check_track_lists")
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.check_track_lists)
                .setView(R.layout.dialog_has_tracklists)
                .setOnDismissListener {
                    // Runs on any dismissal, including a tap on the positive button.
                    onTrackListsChecked()
                }
                .setPositiveButton("Все работает", null)
                .create()
                .also { dialog ->
                    dialog.show()
                    // findViewById finds the view only after show() has created the dialog's
                    // content; the !! throws if the layout lacks imageView.
                    val imageView = dialog.findViewById<ImageView>(R.id.imageView)!!
                    val originalDrawable = BitmapFactory.decodeResource(imageView.resources, R.drawable.tracklists_icons)
                    val roundedDrawable = RoundedBitmapDrawableFactory.create(imageView.resources, originalDrawable)
                    val metrics = resources.displayMetrics
                    // 16 dp converted to pixels for this screen, for example 32 px at density 2.0.
                    val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, metrics)
                    roundedDrawable.cornerRadius = radius
                    imageView.setImageDrawable(roundedDrawable)
                }
        }

        val openCount = AppSettings.openCount
        // Fires only when the stored count is exactly 5 before this launch's increment.
        if (openCount == 5) {
            AppAlertDialogBuilder(this, 0).apply {
                setTitle(R.string.need_rating)
                setMessage(R.string.need_rating_dialog_message)
                setPositiveButton(android.R.string.yes) { _, _ ->
                    openRating(this@MainActivity)
                }
                setNegativeButton(android.R.string.cancel, null)
            }.show()
        }
        if (Flags.isAdsEnabled() && openCount > 0) {
            // Shows an ad when the count is a positive multiple of 3: 3, 6, 9 and so on. 0 is
            // excluded by the check above.
            if (openCount % 3 == 0 && Flags.isAdsEnabled()) {
                AdHolder.adProvider.value.show(this)
            }
        }
        // Saved after the checks, so the next launch sees one more.
        AppSettings.openCount = openCount + 1
    }

    override fun onDestroy() {
        super.onDestroy()
        // The tracker is released only if one was stored; AppMetrica then sends its buffered
        // events.
        analyticsHolder.value?.release()
        AppMetrica.sendEventsBuffer()
    }

}
