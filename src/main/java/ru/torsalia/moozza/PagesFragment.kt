/*
 * Shows the pages screen as Compose content bound to this fragment. The three view models are
 * scoped to the fragment, so they survive configuration changes and are reachable by PagesContent
 * through the fragment reference. The composition is disposed when the view tree's lifecycle is
 * destroyed.
 */
package ru.torsalia.moozza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import common.BaseFragment
import viewmodel.CountriesViewModel
import viewmodels.PagesViewModel
import viewmodel.TracksViewModel

class PagesFragment : BaseFragment() {

    val pagesViewModel by viewModels<PagesViewModel>()
    val tracksViewModel by viewModels<TracksViewModel>()
    val countriesViewModel by viewModels<CountriesViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PagesContent(fragment = this@PagesFragment)
            }
        }
    }

}
