/*
 * A screen that lists tracks and lets the user play, download, cache, tag and manage them. A
 * subclass supplies the adapter through createAdapter and the data through reload, and reload ends
 * up in setItems. setItems fills a shared TrackAdapter that the click handlers, the context menu
 * and the search filter all read. A media controller, a cache-span listener and a local broadcast
 * receiver keep the playing row redrawn; they are attached in onCreateView or updateNowPlaying and
 * detached in onDestroyView. Playback and downloads go through the login and
 * notification-permission checks before they reach PlaybackLauncher or CacheDownloadService.
 */
package app.tracks

import storage.AppSettings as UserSession
import adapters.TrackAdapter
import ads.AdHelper
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.session.MediaController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import audio.TrackUtils
import auth.LoginDialog
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheSpan
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import common.PlaybackLauncher
import common.ThemeColors
import files.UriFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.torsalia.moozza.api.model.BaseSong as Track
import org.jaudiotagger.tag.FieldDataInvalidException
import org.jaudiotagger.tag.FieldKey
import org.jaudiotagger.tag.id3.AbstractID3v2Frame
import org.jaudiotagger.tag.id3.AbstractID3v2Tag
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.EditTrackActivity
import ru.torsalia.moozza.R
import ru.torsalia.moozza.data.AudioRepository
import ru.torsalia.moozza.data.db.entity.AudioEntity
import ru.torsalia.moozza.service.CacheDownloadService
import ru.torsalia.moozza.service.PlaybackService
import util.AndroidUtils

/**
 * Base list screen whose hooks (getLayoutId, createAdapter, reload, onItemsUpdated, emptyView,
 * showContextMenu, onItemAction) are overridden by subclasses, while it keeps the player, the
 * cache listener and the search menu in step with the adapter.
 */
@SuppressLint("CheckResult", "NonConstantResourceId")
open class TrackListFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    Player.Listener,
    Cache.Listener,
    MenuItem.OnActionExpandListener {

    companion object {
        /**
         * Offers the system downloader plus any listed external downloader that is installed, then
         * hands the tracks to the one the user picks.
         */
        fun showAppChooser(fragment: TrackListFragment, list: ArrayList<Track>) {

            // Список вариантов: ключ – packageName или маркер "system", значение – имя для отображения.
            val appList = linkedMapOf(
                "system" to "\u0421\u0438\u0441\u0442\u0435\u043c\u043d\u044b\u0439",
                "com.dv.get" to "DVGet",
                "com.dv.get.pro" to "DVGet Pro",
            )

            // Убираем из списка приложения, которые не установлены; "system" остаётся всегда.
            appList.entries.removeIf { (key, _) ->
                if (key == "system") {
                    false
                } else {
                    try {
                        // getPackageInfo throws NameNotFoundException for a package that is not
                        // installed, and that exception is what marks the entry for removal.
                        AppContext.context.packageManager.getPackageInfo(key, 0)
                        false
                    } catch (e: PackageManager.NameNotFoundException) {
                        true
                    }
                }
            }

            MaterialAlertDialogBuilder(fragment.requireActivity())
                .setTitle(R.string.download_via)
                .setItems(appList.values.toTypedArray()) { _, which ->
                    val chosenKey = appList.keys.elementAt(which)
                    // The system path starts one download per track and passes an empty URL when a
                    // track has no source; the external path sends every non-null source as one
                    // newline-separated text to the chosen package.
                    if (chosenKey == "system") {
                        // системная загрузка
                        for (track in list) {
                            AndroidUtils.downloadFile(
                                fragment.requireContext(),
                                track.source() ?: "",
                                track.toString(),
                                "mp3"
                            )
                        }
                    } else {
                        // передаём ссылки выбранному загрузчику
                        val links = list.mapNotNull { it.source() }.joinToString("\n")
                        val intent = Intent(Intent.ACTION_SEND)
                            .setPackage(chosenKey)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, links)
                        fragment.startActivity(intent)
                    }
                }
                .show()
        }

        /**
         * Fills the EditText with the given id with the first frame's user-friendly value for key,
         * or with an empty string when the field is absent or its body is null.
         */
        fun setTagFieldText(dialog: AlertDialog, id: Int, tag: AbstractID3v2Tag, key: FieldKey) {
            // Берём первый фрейм, если он есть
            val text: String = if (tag.hasField(key)) {
                val body = (tag.getFirstField(key) as AbstractID3v2Frame).body
                if (body != null) body.userFriendlyValue else ""
            } else {
                ""
            }
            // Устанавливаем в EditText
            val editText = dialog.findViewById<EditText>(id)
            // The dialog must already hold this view, because findViewById returns null until the
            // dialog content exists and the !! would throw.
            editText!!.setText(text)
        }

        /**
         * Writes the EditText text into the tag; an empty field leaves the existing tag value
         * untouched instead of clearing it.
         */
        fun saveTagField(dialog: DialogInterface, id: Int, tag: AbstractID3v2Tag, key: FieldKey) {
            val localDialog = dialog as AlertDialog
            val editText = localDialog.findViewById<EditText>(id)!!
            if (!TextUtils.isEmpty(editText.text)) {
                try {
                    tag.setField(key, editText.text.toString())
                } catch (e: FieldDataInvalidException) {
                    // Rejected field data is only printed, so the save goes on with the other
                    // fields.
                    e.printStackTrace()
                }
            }
        }
    }

    // *** Properties ***
    var adapter: TrackAdapter? = null
    lateinit var recycler: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    lateinit var refreshLayout: SwipeRefreshLayout
    var actionModeHelper: TrackSelectionActionMode? = null
    var player: MediaController? = null
    var searchView: SearchView? = null
    /**
     * Id of the track last passed to playAudio, set before the login check;
     * onRequestPermissionsResult searches the adapter for it.
     */
    var pendingAudioId: Int = 0

    /** The cache key of the playing track, whose changes in the offline cache redraw its row. */
    private var listenedKey: String? = null
    var lastPosition: Int = 0
    /**
     * Kept from onCreateOptionsMenu so that setMenuItemVisible can reach items later; null until
     * the options menu is created.
     */
    var menu: Menu? = null

    // Обработка пунктов контекстного меню трека
    open fun onItemAction(item: MenuItem, position: Int, track: Track) {
        when (item.itemId) {
            R.id.add_audio -> {
                val audio = track as AudioEntity
                val duplicates = TrackUtils.findDuplicates(audio)
                // When duplicates exist the add waits for the Proceed button, and the early return
                // stops the unconditional add below from running as well.
                if (duplicates != null && duplicates.isNotEmpty()) {
                    val message = StringBuilder(getString(R.string.duplicates_message))
                    message.append('\n')
                    for (duplicate in duplicates) {
                        message.append('\n')
                        message.append(duplicate)
                    }
                    MaterialAlertDialogBuilder(requireActivity())
                        .setTitle(R.string.duplicates)
                        .setMessage(message.toString())
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.proceed) { _, _ ->
                            lifecycleScope.launch(Dispatchers.IO) {
                                AudioRepository.add(audio)
                            }
                        }
                        .show()
                    return
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    AudioRepository.add(audio)
                }
            }
            R.id.artist -> {
                // A track with more than one artist gets a chooser and the search uses the picked
                // name; otherwise the search uses owner(), and both limit results to the
                // performer.
                if (track is AudioEntity && track.artists.size > 1) {
                    val artists = track.artists
                    val names = arrayOfNulls<String>(artists.size)
                    for (i in 0 until artists.size) {
                        names[i] = artists[i].name
                    }
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.choose_artist)
                        .setItems(names) { _, which ->
                            val bundle = Bundle()
                            bundle.putString("q", names[which])
                            bundle.putBoolean("performer_only", true)
                            findNavController().navigate(R.id.searchAudioFragment, bundle, null)
                        }
                        .show()
                    return
                }
                val owner = track.owner()
                val bundle = Bundle()
                bundle.putString("q", owner)
                bundle.putBoolean("performer_only", true)
                findNavController().navigate(R.id.searchAudioFragment, bundle, null)
            }
            R.id.delete -> {
                val audio = track as AudioEntity
                // The repository delete runs on IO and the row is removed on Main afterwards;
                // position is the one captured when the menu opened.
                lifecycleScope.launch(Dispatchers.IO) {
                    AudioRepository.delete(audio)
                    withContext(Dispatchers.Main) {
                        adapter?.items?.removeAt(position)
                        adapter?.notifyItemRemoved(position)
                    }
                }
            }
            R.id.share_link -> AndroidUtils.copyToClipboard(track.source())
            R.id.copy_name -> AndroidUtils.copyToClipboard(track.toString())
            R.id.restore -> {
                val audio = track as AudioEntity
                lifecycleScope.launch(Dispatchers.IO) {
                    AudioRepository.restore(audio)
                }
            }
            R.id.remove_from_cache -> {
                // cacheKey() must be non-null here; the menu only shows this item for cached
                // tracks.
                AppContext.audioCache.remove(track.cacheKey()!!)
                adapter!!.notifyItemChanged(position)
            }
            R.id.play -> playAudio(position, track as AudioEntity)
            R.id.edit_tags -> EditTrackActivity.start(requireActivity(), track)
            R.id.info -> {
                val bundle = Bundle()
                bundle.putParcelable("audio", track as Parcelable)
                findNavController().navigate(R.id.trackInfoFragment, bundle, null)
            }
            R.id.download_on_phone -> {
                val source = track.source()
                AndroidUtils.downloadFile(requireContext(), source ?: "", track.toString(), "mp3")
            }
            R.id.download -> downloadTracks(listOf(track))
            R.id.similar -> {
                val audio = track as AudioEntity
                findNavController().navigate(R.id.similarFragment, bundleOf("audio" to audio), null)
            }
        }
    }

    // ------------------------------------------------------------------
    // onCreateView
    // ------------------------------------------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout comes from getLayoutId, so a subclass can swap it as long as it still holds
        // the refresh and recycler_view ids.
        val rootView = inflater.inflate(getLayoutId(), container, false)
        val ctx = requireActivity()

        // Missing arguments or a missing key both give 0.
        val ownerId = arguments?.getInt("owner_id") ?: 0

        // Настройка TrackSelectionActionMode
        actionModeHelper = TrackSelectionActionMode().apply {
            this.fragment = this@TrackListFragment
            this.activity = ctx
            this.ownerId = ownerId
            // Сохраняем statusBarColor
            this.statusBarColor = requireActivity().window.statusBarColor
        }

        refreshLayout = rootView.findViewById(R.id.refresh)
        refreshLayout.setColorSchemeColors(*ThemeColors.refreshColors(requireContext()))
        refreshLayout.setOnRefreshListener(this)

        layoutManager = LinearLayoutManager(ctx).apply {
            // Prefetch is off and the item animator is removed below, so notifyItemChanged redraws
            // rows in place without animating them.
            isItemPrefetchEnabled = false
        }
        recycler = rootView.findViewById(R.id.recycler_view)

        recycler.layoutManager = layoutManager
        recycler.setHasFixedSize(true)
        recycler.itemAnimator = null

        // An adapter that already exists is reattached to the new RecyclerView when the view is
        // recreated.
        if (recycler.adapter == null) {
            recycler.adapter = adapter
        }

        // reload runs only after recycler is assigned, since setItems writes recycler.adapter and
        // would fail on the uninitialized lateinit before that.
        reload()

        // Подписываемся на состояние плеера
        PlaybackService.connect(requireContext()) { controller ->
            player = controller
            // The controller arrives asynchronously, so the first now-playing highlight happens
            // here and not right after reload.
            controller.addListener(this)
            updateNowPlaying()
        }

        // Регистрируем broadcast receiver для кэша
        LocalBroadcastManager.getInstance(AppContext.context)
            .registerReceiver(cacheStateReceiver, IntentFilter("ru.torsalia.moozza.new.cache-state"))

        return rootView
    }

    /**
     * Created together with the fragment, registered in onCreateView for the cache-state action
     * and unregistered in onDestroyView, so each view lifetime has exactly one registration.
     */
    private val cacheStateReceiver: BroadcastReceiver = TrackCacheStateReceiver(13, this)

    // ------------------------------------------------------------------
    // onDestroyView
    // ------------------------------------------------------------------
    override fun onDestroyView() {
        // Teardown mirrors onCreateView: it ends any selection mode, detaches and releases the
        // controller, drops the cache-span listener for the playing key and unregisters the
        // receiver.
        super.onDestroyView()
        actionModeHelper!!.actionMode?.finish()
        player?.removeListener(this)
        player?.release()
        listenedKey?.let { AppContext.audioCache.cache.removeListener(it, this) }
        LocalBroadcastManager.getInstance(AppContext.context).unregisterReceiver(cacheStateReceiver)
    }

    // ------------------------------------------------------------------
    // onCreateOptionsMenu
    // ------------------------------------------------------------------
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main, menu)
        // Stored for setMenuItemVisible, which the search expand and collapse callbacks rely on.
        this.menu = menu

        // Кнопка трансляции (Cast)
        CastButtonFactory.setUpMediaRouteButton(
            activity as Context,
            menu,
            R.id.media_route_menu_item
        )

        setupSearch(menu)
    }

    open fun getLayoutId(): Int = R.layout.audios

    // ------------------------------------------------------------------
    // onSpanAdded / onSpanRemoved / onSpanTouched
    // ------------------------------------------------------------------
    override fun onSpanAdded(cache: Cache, span: CacheSpan) {}

    override fun onSpanRemoved(cache: Cache, span: CacheSpan) {
        // Only the playing row is redrawn on cache span changes, and a playingId of 0 or less
        // means nothing to redraw. onSpanAdded does nothing. The cache calls from any thread.
        recycler.post {
            if (adapter != null && adapter!!.playingId > 0) {
                adapter!!.notifyItemChanged(adapter!!.playingPosition + if (adapter!!.hasHeader) 1 else 0)
            }
        }
    }

    /**
     * Same redraw as onSpanRemoved; with a header row the index is shifted by one, so
     * playingPosition 4 redraws adapter row 5.
     */
    override fun onSpanTouched(cache: Cache, oldSpan: CacheSpan, newSpan: CacheSpan) {
        recycler.post {
            if (adapter != null && adapter!!.playingId > 0) {
                adapter!!.notifyItemChanged(adapter!!.playingPosition + if (adapter!!.hasHeader) 1 else 0)
            }
        }
    }

    /**
     * Only a granted result for request code 2500 proceeds; the scan starts after the header row
     * and stops at the first row whose item id equals pendingAudioId.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
            && requestCode == 2500) {

            // Ищем нужный аудиотрек по id и запускаем его
            val adapter = adapter!!
            var position = if (adapter.hasHeader) 1 else 0
            var track: Track? = null
            while (position < adapter.itemCount) {
                if (adapter.getItemId(position) == pendingAudioId.toLong()) {
                    track = adapter.getItem(position)
                    break
                }
                position++
            }
            PlaybackLauncher.play(requireContext(), listOf(track as AudioEntity))
        }
    }

    /**
     * Pull to refresh simply re-runs the subclass's reload.
     */
    override fun onRefresh() {
        reload()
    }

    // ------------------------------------------------------------------
    // MenuItem onOptionsItemSelected
    // ------------------------------------------------------------------
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_search -> findNavController()
                .navigate(R.id.searchFragment, null, null)

            R.id.nav_withusern -> {
                // Without an owner_id argument the current user's id is used.
                val ownerId = requireArguments().getInt("owner_id", UserSession.userId())
                val bundle = bundleOf("owner_id" to ownerId)
                findNavController()
                    .navigate(R.id.send_track, bundle, null)
            }

            R.id.nav_load_from_storage -> {
                // The picker opens only if storage permission is already granted; the result comes
                // back with request code 5000 in onActivityResult.
                val hasPermissions = AndroidUtils.checkStoragePermission(this, 0)
                if (hasPermissions) {
                    val audioFilePickerIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "audio/mpeg"
                    }
                    startActivityForResult(
                        Intent.createChooser(audioFilePickerIntent, "Choose audio"),
                        5000
                    )
                }
            }
        }
        return true
    }

    /**
     * Builds the adapter on the first non-null list, and on later calls replaces its items; from
     * the second call on a null list throws.
     */
    fun setItems(list: List<Track>?) {
        if (adapter == null) {
            if (list == null) return
            adapter = createAdapter(list) ?: return
            // Default click handlers are set only if createAdapter did not already provide its
            // own, so a subclass can override them.
            if (adapter!!.onItemClickListener == null) {
                adapter!!.onItemClickListener = { _, position ->
                    val track = adapter!!.getItem(position)
                    if (track is AudioEntity) {
                        playAudio(position, track)
                    }
                }
            }
            if (adapter!!.onItemLongClickListener == null) {
                adapter!!.onItemLongClickListener = { view, position ->
                    showContextMenu(view, position, adapter!!.getItem(position) as Track).show()
                }
            }
            recycler.adapter = adapter
            // A fresh adapter knows nothing of the playing item, so the highlight is restored
            // right away.
            updateNowPlaying()
        } else {
            val newSize = list!!.size
            val oldSize = adapter!!.items.size

            // A size change triggers a full rebind; with equal sizes DiffUtil runs, e.g. 20 old
            // and 20 new items with one changed title dispatch a single change.
            if (newSize != oldSize) {
                adapter!!.items.clear()
                adapter!!.items.addAll(list)
                adapter!!.notifyDataSetChanged()
            } else {
                // Быстрый diff (DiffUtil)
                val oldList: MutableList<Track> = adapter!!.items
                // oldList is the adapter's own mutable list, so the diff must be computed before
                // the clear below empties it.
                val diff = TrackDiffCallback(oldList, list)
                val result = DiffUtil.calculateDiff(diff)
                adapter!!.items.clear()
                adapter!!.items.addAll(list)
                result.dispatchUpdatesTo(AdapterListUpdateCallback(adapter!!))
            }
        }
        // Any active search query is re-applied, since replacing the items resets the adapter's
        // contents.
        if (searchView != null && !TextUtils.isEmpty(searchView!!.query)) {
            adapter!!.filter(searchView!!.query.toString())
        }
        // A non-empty list hides the empty view, but an empty list leaves it as it was; showing it
        // is left to subclasses.
        if (list!!.isNotEmpty()) {
            showEmptyState(false)
        }
        onItemsUpdated()
    }

    protected open fun createAdapter(list: List<Track>?): TrackAdapter? {
        return null
    }

    protected open fun onItemsUpdated() {
    }

    // Запуск воспроизведения списка треков
    fun playTracks(
        list: ArrayList<Track>
    ) {
        // Only an empty, non-null token opens the login dialog; a null token goes on to playback.
        val token = UserSession.accessToken()
        if (token?.isEmpty() == true) {
            LoginDialog(requireContext()).show()
            return
        }
        // Проверка POST_NOTIFICATIONS на Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val perm = "android.permission.POST_NOTIFICATIONS"
            if (ContextCompat.checkSelfPermission(requireActivity(), perm) != PackageManager.PERMISSION_GRANTED) {
                // The permission request does not wait for an answer, so playback starts whether
                // or not notifications are allowed.
                requestPermissions(arrayOf(perm), 0)
            }
        }

        // Запускаем плеер
        PlaybackLauncher.play(requireContext(), list)

        // An ad is shown only for lists of three or more tracks.
        if (list.size >= 3) {
            AdHelper.show(requireActivity())
        }
    }

    protected open fun reload() {}

    fun setMenuItemVisible(id: Int, visible: Boolean) {
        // menu must already exist; an id missing from the menu is ignored.
        val item = menu!!.findItem(id)
        item?.isVisible = visible
    }

    // ------------------------------------------------------------------
    // MenuItem expand/collapse
    // ------------------------------------------------------------------
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        menu?.let {
            setMenuItemVisible(R.id.clear_cache, true)
            setMenuItemVisible(R.id.download_all, true)
            setMenuItemVisible(R.id.nav_withusern, true)
            setMenuItemVisible(R.id.nav_load_from_storage, true)
        }
        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        menu?.let {
            setMenuItemVisible(R.id.clear_cache, false)
            setMenuItemVisible(R.id.download_all, false)
            setMenuItemVisible(R.id.nav_withusern, false)
            setMenuItemVisible(R.id.nav_load_from_storage, false)
        }
        return true
    }

    fun setupSearch(menu: Menu) {
        // Without a search item in the menu, searchView stays null and setItems skips filtering.
        val searchItem = menu.findItem(R.id.search) ?: return
        searchItem.setOnActionExpandListener(this)
        val searchActionView = searchItem.actionView as SearchView
        this.searchView = searchActionView
        searchActionView.queryHint = getString(R.string.search)
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the default SearchView handling; filtering happens
            // on each text change, with null treated as an empty query.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                adapter?.filter(newText ?: "")
                return true
            }
        })
    }

    // ------------------------------------------------------------------
    // showContextMenu
    // ------------------------------------------------------------------
    open fun showContextMenu(
        view: View, position: Int, track: Track
    ): PopupMenu {
        val activity = requireActivity()
        val popupMenu = PopupMenu(activity, view, 0)
        val menu = popupMenu.menu
        popupMenu.menuInflater.inflate(R.menu.menu_track, menu)

        popupMenu.setOnMenuItemClickListener { item ->
            onItemAction(item, position, track)
            popupMenu.dismiss()
            true
        }

        if (TrackUtils.isCached(track)) {
            menu.findItem(R.id.remove_from_cache).isVisible = true
            menu.findItem(R.id.download).isVisible = false
        }
        if (track is AudioEntity) {
            menu.findItem(R.id.share_link).isVisible = true
        }

        // Настраиваем иконки
        val context: Context = requireContext()
        if (menu != null) {
            val menuBuilder = menu as MenuBuilder
            // Icons are turned on and each one is inset 12dp on the left and right; at a density
            // of 2.0 that gives 24px on each side.
            menuBuilder.setOptionalIconsVisible(true)
            for (item in menuBuilder.visibleItems) {
                val iconMarginPx =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics)
                        .toInt()

                if (item.icon != null) {
                    val drawable = item.icon
                    item.icon = InsetDrawable(drawable, iconMarginPx, 0, iconMarginPx, 0)
                }
            }
        }

        return popupMenu
    }

    // ------------------------------------------------------------------
    // playAudio
    // ------------------------------------------------------------------
    fun playAudio(position: Int, audio: AudioEntity) {
        // Recorded first, so the id is there even when the login or permission step stops or
        // interrupts playback.
        pendingAudioId = audio.id()
        val token = UserSession.accessToken()
        if (token?.isEmpty() == true) {
            LoginDialog(requireContext()).show()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val perm = "android.permission.POST_NOTIFICATIONS"
            if (ContextCompat.checkSelfPermission(requireActivity(), perm) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(perm), 0)
            }
        }

        PlaybackLauncher.play(requireContext(), listOf(audio))

        // An ad is shown for positions 0, 3, 6 and so on in the list.
        if (position % 3 == 0) {
            AdHelper.show(requireActivity())
        }
    }

    /**
     * A change of track set or media item moves the highlighted row.
     */
    override fun onTracksChanged(tracks: Tracks) {
        updateNowPlaying()
    }

    /**
     * Null in the base class, which makes showEmptyState do nothing.
     */
    protected open val emptyView: View?
        get() = null

    // ------------------------------------------------------------------
    // downloadTracks
    // ------------------------------------------------------------------
    fun downloadTracks(list: List<Track>) {
        // Notifications are requested without waiting for the answer; one track goes through the
        // single download path with the true flag, and any other count, zero included, through
        // downloadAll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permission = "android.permission.POST_NOTIFICATIONS"
            if (ContextCompat.checkSelfPermission(requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(permission), 0)
            }
        }
        if (list.size == 1) {
            CacheDownloadService.download(requireActivity(), list.first() as AudioEntity, true)
            return
        }
        CacheDownloadService.downloadAll(requireActivity(), list.map { it as AudioEntity })
    }

    fun updateNowPlaying() {
        // A missing controller gives -1 and returns at once, as does a player with no current
        // item.
        val currentIndex = player?.currentMediaItemIndex ?: -1
        if (currentIndex == -1) {
            return
        }
        val track = if (player != null) TrackUtils.currentTrack(player!!) else null
        if (track is AudioEntity && adapter != null) {
            val windowCount = player?.currentTimeline?.windowCount

            // Updating now playing position
            if (currentIndex < windowCount!!) {
                val trackId = track.id()
                val oldPos = adapter!!.playingPosition
                adapter!!.playingPosition = currentIndex
                adapter!!.playingId = trackId
                // The cache listener follows the playing track: the old key's listener is removed
                // before the new one is added, so span events arrive for one key at a time.
                if (track.cacheKey() != listenedKey) {
                    listenedKey?.let { AppContext.audioCache.cache.removeListener(it, this) }
                    listenedKey = track.cacheKey()?.also { AppContext.audioCache.cache.addListener(it, this) }
                }
                // Both the old and the new row are redrawn, shifted by one for the header; with a
                // header, a move from 2 to 4 redraws rows 3 and 5.
                if (oldPos >= 0) {
                    adapter!!.notifyItemChanged(oldPos + if (adapter!!.hasHeader) 1 else 0)
                }
                if (currentIndex >= 0) {
                    adapter!!.notifyItemChanged(currentIndex + if (adapter!!.hasHeader) 1 else 0)
                }
            }
        }
    }

    /**
     * Shows either the list or the empty view, never both, and only when a subclass supplies
     * emptyView.
     */
    fun showEmptyState(show: Boolean) {
        val emptyView = emptyView
        if (emptyView != null) {
            if (show) {
                recycler.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
            } else {
                recycler.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Handles the file picked from nav_load_from_storage; a null URI shows a toast and stops.
        if (requestCode == 5000 && resultCode == Activity.RESULT_OK) {
            Log.w(TAG, "onActivityResult: intent $intent")
            val uri = intent?.data
            if (uri == null) {
                AndroidUtils.showToast(
                    requireActivity(),
                    "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u043f\u0443\u0442\u044c \u043a \u0444\u0430\u0439\u043b\u0443"
                )
                return
            }
            // Получаем путь к файлу
            val path = UriFile.from(requireContext(), uri).path

            // Извлекаем artist/title из имени файла
            val fileName = path.replace(".mp3", "")
            val split = fileName.split("-").map { it.trim() }
            val artist = (split.getOrNull(0) ?: "Unknown Artist").trim()
            val title = (split.getOrNull(1) ?: "Unknown Name").trim()
        }
    }
}
