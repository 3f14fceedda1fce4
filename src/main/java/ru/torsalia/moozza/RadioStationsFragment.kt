/*
 * Shows radio stations for a country in a Compose RadioStationsScreen; the country comes from the
 * "country" argument. onCreate must set the lateinit country before the view model is first
 * requested, because the factory reads it.
 */
package ru.torsalia.moozza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import ui.BaseComposeFragment
import viewmodel.RadioStationsViewModel

class RadioStationsFragment : BaseComposeFragment() {
    private lateinit var country: String

    private val viewModel: RadioStationsViewModel by viewModels(
        factoryProducer = { RadioStationsViewModel.Factory(country) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())
        // No composition strategy is set, so the ComposeView's default disposal applies.
        view.setContent {
            RadioStationsScreen(viewModel = viewModel)
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Throws if the "country" argument is missing.
        country = requireArguments().getString("country")!!
    }
}
