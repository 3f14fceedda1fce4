package ru.torsalia.moozza

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import common.BaseActivity
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The user's side of an activity's Compose screens: the texts shown, a tap on one, a wait for one. */
interface ComposeScreen {
    val activity: Activity

    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    fun nodes(text: String): List<SemanticsNode> = composeNodes(activity.window.decorView).filter { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }

    fun shows(text: String) = nodes(text).isNotEmpty()

    fun click(text: String) {
        nodes(text).first().config[SemanticsActions.OnClick].action!!()
        idle()
    }

    fun waitUntil(condition: () -> Boolean) {
        repeat(100) {
            if (condition()) return
            Thread.sleep(50)
            idle()
        }
        assertTrue("timed out", condition())
    }

    fun waitFor(text: String) = waitUntil { shows(text) }
}

/** A host activity with the app's main navigation graph, started at one destination. */
class ScreenHost(destination: Int, args: Bundle? = null) : ComposeScreen {
    override val activity: BaseActivity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    val navController: NavController

    init {
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        navController = host.navController
        val graph = navController.navInflater.inflate(R.xml.main_navigation)
        graph.setStartDestination(destination)
        navController.setGraph(graph, args)
        idle()
    }
}

/**
 * The Compose nodes of every ComposeView under [view], merged as a user perceives them. A ComposeView
 * runs the measure that a change asks for (where a LazyColumn composes its items) in its draw, which
 * Robolectric never calls; as Compose's own test rule does, it is run here first.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun composeNodes(view: View): List<SemanticsNode> = roots(view).flatMap { root ->
    root.measureAndLayoutForTest()
    root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
}

private fun roots(view: View): List<RootForTest> =
    (view as? RootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } }
        ?: emptyList()
