/*
 * Lists songs stored on the device and handles their popup actions: editing tags, opening in
 * another app, sharing and deleting the file. Loading starts from refresh, which first asks for
 * storage access and then runs a background loader while the refresh spinner shows.
 * createPopupMenu limits the popup to four local-file items. onMenuItemSelected acts on the song
 * and adapter position passed with the chosen item. Open-with and share build file URIs from the
 * song's source path and use a MIME type guessed from its extension.
 */
package ru.torsalia.moozza;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import ru.torsalia.moozza.adapter.LocalSongAdapter;
import ru.torsalia.moozza.adapter.SongAdapter;
import ru.torsalia.moozza.api.model.BaseSong;

import ui.BaseSongsFragment;
import ui.LocalSongsRunnable;
import ui.ProcessTrackRunnable;
import ui.ProgressDialogListener;

import utils.AppUtils;

public class LocalSongsFragment extends BaseSongsFragment {

  @Override public PopupMenu createPopupMenu(View view, int position, BaseSong song) {
    PopupMenu popup = super.createPopupMenu(view, position, song);
    Menu menu = popup.getMenu();
    // Every inherited item is hidden first, so only the four items shown below remain, whatever
    // the base menu holds.
    for (int i = 0; i < menu.size(); i++) menu.getItem(i).setVisible(false);
    menu.findItem(R.id.action_share).setVisible(true);
    menu.findItem(R.id.action_open_with).setVisible(true);
    menu.findItem(R.id.action_edit_local_track).setVisible(true);
    menu.findItem(R.id.action_delete_from_device).setVisible(true);
    return popup;
  }

  @Override public boolean onMenuItemSelected(PopupMenu popup, MenuItem item, int position, BaseSong song) {
    // This runs before any action. The open-with and share branches put file URIs into intents,
    // which StrictMode rejects from API 24 on when its file URI exposure check is active, so that
    // check is switched off through reflection. If the call fails, the stack trace is printed and
    // the action still goes on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      try {
        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
        m.invoke(null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    switch (item.getItemId()) {
      case R.id.action_edit_local_track:
        // The worker thread and the OK button's listener receive the same reference objects, so
        // both see whatever is stored in them.
        AtomicReference targetFileRef = new AtomicReference<>();
        AtomicReference tagRef = new AtomicReference<>();
        AtomicReference viewRef = new AtomicReference<>();

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        builder.setTitle(R.string.edit_song_tags);
        builder.setView(R.layout.view_edit_tags);
        AlertDialog dialog = builder
                .setPositiveButton(android.R.string.ok, new ProgressDialogListener(this, tagRef, targetFileRef))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The dialog is shown before findViewById because its custom view is only installed when
        // the dialog is created during show.
        dialog.show();
        ContentLoadingProgressBar progress = dialog.findViewById(R.id.content_loading);
        progress.show();
        new Thread(new ProcessTrackRunnable(this, targetFileRef, song, tagRef, viewRef, dialog, progress)).start();
        break;
      case R.id.action_open_with:
        // The type is null when the extension is unknown to the MIME table; the intent then
        // carries no type.
        String openWithType = resolveMimeType(song);
        Intent openWith = new Intent(Intent.ACTION_VIEW);
        openWith.setDataAndType(Uri.fromFile(new File(song.source())), openWithType);
        requireActivity().startActivity(Intent.createChooser(openWith, getString(R.string.open_song_with)));
        break;
      case R.id.action_share:
        String mimeType = resolveMimeType(song);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_TITLE, song.toString());
        // The stream URI is a file URI of the path, so source() must be an absolute file path.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(song.source())));
        requireActivity().startActivity(Intent.createChooser(shareIntent, getString(R.string.share_song)));
        break;
      case R.id.action_delete_from_device:
        // An item animator is added if none is set, so the removal below is animated.
        if (recyclerView.getItemAnimator() == null) recyclerView.setItemAnimator(new DefaultItemAnimator());
        File targetFile = new File(song.source());
        if (!targetFile.delete()) {
          AppUtils.showToast(requireActivity(), "Не удалось удалить файл");
        } else {
          // The item is removed from the list before the range notification, so the adapter
          // already counts one fewer item at position.
          adapter.items.remove(position);
          adapter.notifyItemRangeRemoved(position, 1);
          // The scanner is only told about the parent folder after the delete succeeds.
          Uri uri = Uri.fromFile(targetFile.getParentFile());
          Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
          AppContext.context.sendBroadcast(scanIntent);
          return true;
        }
        break;
    }
    // Every branch returns true, so the click counts as handled even when the delete failed.
    return true;
  }
  
  /**
   * Takes the text after the last dot of the file name and looks it up in the system MIME table.
   * "song.mp3" gives "mp3" and then "audio/mpeg", and "a.tar.gz" gives "gz". A name without a dot
   * looks up an empty extension.
   */
  public final String resolveMimeType(BaseSong song) {
    String filePath = song.source();
    String extension;
    // A song with a null source path throws NullPointerException here.
    Objects.requireNonNull(filePath);
    File targetFile = new File(filePath);
    String fileName = targetFile.getName();
    int dot = fileName.lastIndexOf('.');
    if (dot == -1) extension = "";
    else extension = fileName.substring(dot + 1);
    MimeTypeMap mimeTypes = MimeTypeMap.getSingleton();
    return mimeTypes.getMimeTypeFromExtension(extension);
  }
  
  @Override
  public int getLayoutId() {
    return R.layout.fragment_local_songs;
  }
  
  @Override
  public SongAdapter createAdapter(List<? extends BaseSong> list) {
    return new LocalSongAdapter(requireContext(), list);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call, onCreateOptionsMenu is not called for this fragment.
    setHasOptionsMenu(true);
  }
  
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_local_songs, menu);
    setupMenu(menu);
  }
  
  @Override
  public void refresh() {
    // Loading waits for the storage permission. Request code 100 is matched in
    // onRequestPermissionsResult, which refreshes again once access is granted.
    if (!AppUtils.checkPermissions(this, 100)) return;
    // The spinner is turned on first, and the loader then runs on its own thread, off the main
    // thread.
    refreshLayout.setRefreshing(true);
    new Thread(new LocalSongsRunnable(this, 0)).start();
  }
  
  public static final int NO_FLAGS = 0;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    Toolbar toolbar = view.findViewById(R.id.toolbar);
    setToolbar(toolbar);
    getSupportActionBar().setTitle(R.string.local_songs);
    getSupportActionBar().setElevation(getResources().getDimension(R.dimen.local_songs_toolbar_elevation));
    return view;
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only the first result is checked.
    if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) refresh();
  }
  
  @Override
  public void releaseAdapter() {
    // Dropping the listener stops the adapter from calling back into this fragment. The step is
    // skipped when no adapter was created.
    if (adapter != null) adapter.listener = null;
  }
}
