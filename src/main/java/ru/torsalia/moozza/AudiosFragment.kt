/*
 * Shows the audio tracks of the owner id passed in the fragment arguments. The list comes from a
 * local database query, and an AudiosViewModel fills it from the network. onCreate reads the
 * arguments first, since ownerId feeds the view model factory and toolbarCounters picks the
 * layout. onViewCreated binds the list, errors, loading state and, on the home screen, view model
 * events to the UI, while loadAudios and onRefresh set LOADING and start LoadAudiosTask in the
 * view model's scope.
 */
package ru.torsalia.moozza

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import errors.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.torsalia.moozza.api.model.BaseSong as Song
import storage.AppSettings
import adapter.AudioAdapter
import adapters.TrackAdapter
import ru.torsalia.moozza.api.vk.service.ApiService
import util.AndroidUtils
import viewmodel.AudiosViewModel
import viewmodel.BaseViewModel
import viewmodel.LoadAudiosTask

@SuppressLint("CheckResult")
open class AudiosFragment : AudioFragment() {

    companion object {
        const val ZERO = 0
        /**
         * Adds the current user's followers and friends and returns true only above 100: 60 + 41 =
         * 101 gives true, 60 + 40 = 100 gives false. Any exception, including counters being null
         * and failing the !!, yields false.
         */
        suspend fun hasManyFriends(fragment: AudiosFragment): Boolean {
            return try {
                val users = ApiService.users.get(AppSettings.userId().toString(), "counters")
                val counters = users.first().counters!!
                (counters.followers + counters.friends) > 100
            } catch (e: Exception) {
                false
            }
        }
    }

    var ownerId = 0
    var username: String? = null
    var isHome = false
    var toolbarCounters = false

    /**
     * The factory reads ownerId when viewModel is first touched, so that must come after onCreate
     * has set it from the arguments; earlier access would build the view model with 0.
     */
    val viewModel: AudiosViewModel by viewModels { AudiosViewModel.Factory(ownerId) }

    override fun findListView(): View? = if (isAdded) requireView().findViewById(R.id.list) else null
    /**
     * Chooses between two layouts, so toolbarCounters must already be read from the arguments when
     * this is called.
     */
    override fun getLayoutId(): Int = if (!toolbarCounters) R.layout.fragment_audios else R.layout.fragment_audios_friends
    /**
     * Throws if called with a null list.
     */
    override fun createAdapter(list: List<Song>?): TrackAdapter = AudioAdapter(activity, list!!)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys give 0, null or false here, so a fragment opened without "owner_id" gets
        // ownerId 0.
        ownerId = requireArguments().getInt("owner_id")
        username = requireArguments().getString("username")
        isHome = requireArguments().getBoolean("home")
        toolbarCounters = requireArguments().getBoolean("toolbar_counters")

        // Without this call onCreateOptionsMenu below is not invoked.
        setHasOptionsMenu(true)
    }

    override fun setupMenuItems(itemView: View, position: Int, song: Song): PopupMenu {
        val popup = super.setupMenuItems(itemView, position, song)
        val menu = popup.menu
        when {
            // Delete stays visible only when this list belongs to the signed-in user.
            viewModel.ownerId != AppSettings.userId() -> {
                menu.findItem(R.id.delete)?.isVisible = false
            }
        }

        // Share is hidden in every case, while report follows the remote config, which must be
        // non-null or the !! throws.
        menu.findItem(R.id.action_audio_share)?.isVisible = false
        menu.findItem(R.id.action_audio_report)?.isVisible =
            AppSettings.config()!!.audioReport.enabled
        return popup
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // A list that is a screen of its own (the tab, a user's tracks) puts its toolbar up for its
        // menu; one in a page's pager leaves the page's toolbar up and hides its own.
        val ownToolbar: Toolbar = view.findViewById(R.id.toolbar)
        if (parentFragment is NavHostFragment) setSupportActionBar(ownToolbar) else ownToolbar.visibility = View.GONE
        // The counters mode also makes the same toolbar the action bar, with the username as title
        // and an up arrow.
        if (toolbarCounters) {
            val toolbar: Toolbar = view.findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            supportActionBar!!.title = username
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.elevation = resources.getDimension(R.dimen.toolbar_elevation)
        }

        // Layouts without the hide container return here, so none of the listeners below are set.
        val hideAudios = view.findViewById<View>(R.id.audios_hide_container) ?: return view
        hideAudios.setOnClickListener {
            // A tap on the container hides it for this view only. Only button_hide stores the
            // choice in AppSettings.
            requireView().findViewById<View>(R.id.audios_hide_container).visibility = View.GONE
        }

        view.findViewById<View>(R.id.button_hide).setOnClickListener {
            AppSettings.hidedClosed = true
            hideAudios.visibility = View.GONE
        }

        // Any one of these three settings keeps the container hidden without making the network
        // call.
        val hidden = AppSettings.hidedClosed || AppSettings.lastHideAudio > 0 || AppSettings.authWithHiddenAudioOff
        if (hidden) hideAudios.visibility = View.GONE
        else lifecycleScope.launch(Dispatchers.IO) {
            // The container is shown only for accounts with more than 100 friends and followers
            val manyFriends = hasManyFriends(this@AudiosFragment)
            // The view is changed on the main thread; the friends check itself ran on IO.
            withContext(Dispatchers.Main) {
                hideAudios.visibility = if (manyFriends) View.VISIBLE else View.GONE
            }
        }

        return view
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        super.onMenuItemActionCollapse(item)
        // For another user's list, collapsing an action view hides search, refresh and shuffle
        // again. It always returns true so the collapse proceeds.
        if (optionsMenu != null &&
            ownerId != AppSettings.userId()) {
            setMenuItemVisible(R.id.action_search, false)
            setMenuItemVisible(R.id.action_refresh, false)
            setMenuItemVisible(R.id.action_shuffle, false)
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        if (toolbarCounters) {
            // In counters mode these three items must exist in the inflated menu, or this line
            // throws.
            menu.findItem(R.id.action_search).isVisible = false
            menu.findItem(R.id.action_refresh).isVisible = false
            menu.findItem(R.id.action_shuffle).isVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loads write into the database, and this observer redraws the list from it for ownerId.
        AppContext.database.audios().byUserLibraryId(viewModel.ownerId)
            .observe(viewLifecycleOwner, ::updateList)

        viewModel.error.observe(viewLifecycleOwner) {
            AndroidUtils.showError(requireContext(), it)
            if (it is ApiException) {
                // API codes 15 and 201 also show the access-denied view on top of the error
                // message; other errors only show the message.
                if (it.code in arrayOf(15, 201)) {
                    showAccessDenied(true)
                }
            }
        }

        viewModel.state.observe(viewLifecycleOwner) {
            // The refresh spinner is on exactly while the state is LOADING.
            refreshLayout().setRefreshing(it == BaseViewModel.LoadingState.LOADING)
        }

        if (isHome)
            // Events are collected only on the home screen, for as long as the view lives.
            // Collection is suspended while the view's lifecycle is below CREATED.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                viewModel.events.collect {
                    when (it) {
                        // The snackbar goes on the activity's container view, and its action has
                        // an empty handler.
                        AudiosViewModel.Event.MORE_AUDIOS_BLOCKED -> {
                            val container = requireActivity().findViewById<View>(R.id.container)
                            Snackbar.make(container,
                                container.resources.getText(R.string.old_adaptation_tab_deprecated_msg39), Snackbar.LENGTH_LONG)
                                .setAction("\u041f\u043e\u0434\u0440\u043e\u0431\u043d\u0435\u0435") {
                                }.show()
                        }
                    }
                }
            }
    }

    override fun loadAudios() {
        // When offline, only a toast is shown, and the loading state is left unchanged.
        if (!AndroidUtils.isOnline()) {
            AndroidUtils.toast(requireActivity(), R.string.msg_no_internet_connection)
            return
        }
        viewModel.stateData.value = BaseViewModel.LoadingState.LOADING
        // loadAudios and onRefresh start the same task and differ only in its boolean argument.
        // onRefresh skips the online check.
        viewModel.viewModelScope.launch(viewModel.dispatcher, block = LoadAudiosTask(viewModel, false, null))
    }

    override fun onRefresh() {
        viewModel.stateData.value = BaseViewModel.LoadingState.LOADING
        viewModel.viewModelScope.launch(viewModel.dispatcher, block = LoadAudiosTask(viewModel, true, null))
    }
}
