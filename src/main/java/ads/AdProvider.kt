package ads

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * One ad network behind the app's ad slots. Each full-screen ad is shown by its load listener as
 * soon as it has loaded, so asking for one is showing it.
 */
abstract class AdProvider {

    abstract fun initialize(activity: Activity)

    abstract fun loadAppOpen(activity: Activity)

    abstract fun loadBanner(context: Context, container: FrameLayout)

    abstract fun loadInterstitial(context: Activity)

    abstract fun loadRewarded(activity: AppCompatActivity, listener: FullScreenAdListener)

    /** At launch: sets the network up, then asks for the app-open ad. */
    fun load(activity: Activity) {
        initialize(activity)
        loadAppOpen(activity)
    }

    /** Asks for an interstitial. */
    fun show(activity: Activity) {
        loadInterstitial(activity)
    }

    /** Puts a banner into [container], or reloads the one already there. */
    fun load(context: Context, container: FrameLayout) {
        loadBanner(context, container)
    }
}
