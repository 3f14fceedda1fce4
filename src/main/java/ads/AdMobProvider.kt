package ads

import android.app.Activity
import android.content.Context
import android.os.RemoteException
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.internal.ads.ba0
import com.google.android.gms.internal.ads.ed1
import com.google.android.gms.internal.ads.oh_2
import com.google.android.gms.internal.ads.or
import com.google.android.gms.internal.ads.qg_2
import com.google.android.gms.internal.ads.xm_2
import dg.w0_2
import hc.n_2
import jb.p_2
import k.o_2
import mc.a1_2
import mc.a2_2
import mc.r_2
import qc.g_2
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.MainActivity
import ru.torsalia.moozza.R

/**
 * Ad provider built on the Google Mobile Ads SDK. The app-open slot loads nothing.
 */
class AdMobProvider: AdProvider() {

    /**
     * One id per process, shared by every container, so findViewById finds the banner this
     * provider added earlier.
     */
    companion object {
        @JvmField
        val bannerViewId = View.generateViewId()
    }

    override fun initialize(activity: MainActivity) {
        val manager = a2_2.s()
        // Flags are read and set under manager.b, so two concurrent calls cannot both pass. Once a
        // is set, every later call returns here.
        synchronized(manager.b) {
            if (manager.a) {
                return
            }
            if (manager.c) {
                return
            }
            manager.a = true
        }
        // Setup runs under a separate lock, manager.d, after the flag lock has been released.
        synchronized(manager.d) {
            try {
                manager.o(activity)
                (manager.f as a1_2).H0(ba0(1, manager))
                (manager.f as a1_2).h2(xm_2())
                (manager.g as n_2).javaClass
                (manager.g as n_2).javaClass
            } catch (e: RemoteException) {
                // A RemoteException is only logged. Startup still goes on to the thread choice
                // below.
                g_2.j("MobileAdsSettingManager initialization failed", e)
            }
            qg_2.a(activity)
            // Both checks must hold for a background start. Otherwise B runs synchronously on the
            // caller's thread.
            if (oh_2.a.t() as Boolean && r_2.d.c.a(qg_2.S9) as Boolean) {
                g_2.d("Initializing on bg thread")
                qc.b_2.a.execute(w0_2(12, manager, activity))
            } else if (oh_2.b.t() as Boolean && r_2.d.c.a(qg_2.S9) as Boolean) {
                qc.b_2.b.execute(ed1(14, manager, activity))
            } else {
                g_2.d("Initializing on calling thread")
                manager.B(activity)
            }
        }
    }

    override fun loadAppOpen(activity: MainActivity) {
    }

    override fun loadBanner(context: Context, container: FrameLayout) {
        val adRequest = hc.d_2(p_2(24))
        // The banner view is created and added only once. Later calls find it by bannerViewId and
        // just send a new request.
        val adView = container.findViewById<hc.g_2>(bannerViewId) ?: hc.g_2(container.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            this.id = bannerViewId
            val adSize = hc.e_2.h
            setAdSize(adSize)
            val adUnitId = AppContext.instance.getString(R.string.admob_banner)
            setAdUnitId(adUnitId)
            container.addView(this)
        }
        adView.a(adRequest)
    }

    override fun loadInterstitial(context: Activity) {
        val adRequest = hc.d_2(p_2(24))
        val adUnitId = AppContext.instance.getString(R.string.admob_interstitial)

        rc.a_2.a(context, adUnitId, adRequest, InterstitialLoadCallback(context))
    }

    override fun loadRewarded(activity: o_2, listener: oc.d_2) {
        val adRequest = hc.d_2(p_2(24))
        val adUnitId = AppContext.instance.getString(R.string.admob_rewarded)
        or.a(
            activity, adUnitId, adRequest,
            RewardedLoadCallback(activity, listener)
        )
    }
}
