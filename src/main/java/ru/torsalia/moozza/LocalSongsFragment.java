package ru.torsalia.moozza;

import android.content.Intent;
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

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DefaultItemAnimator;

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

  /**
   * Starts from the base popup, hides every item, then shows only the four actions that apply to a
   * file stored on the device.
   */
  @Override public PopupMenu createPopupMenu(View view, int position, BaseSong song) {
    PopupMenu popup = super.createPopupMenu(view, position, song);
    MenuBuilder menu = popup.b;
    for (int i = 0; i < menu.size(); i++) menu.getItem(i).setVisible(false);
    menu.findItem(R.id.action_share).setVisible(true);
    menu.findItem(R.id.action_open_with).setVisible(true);
    menu.findItem(R.id.action_edit_local_track).setVisible(true);
    menu.findItem(R.id.action_delete_from_device).setVisible(true);
    return popup;
  }

  @Override public boolean onMenuItemSelected(PopupMenu popup, MenuItem item, int position, BaseSong song) {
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
        // These references are shared by the dialog listener and the worker thread, which pass
        // results to each other through them.
        AtomicReference targetFileRef = new AtomicReference<>();
        AtomicReference del = new AtomicReference<>();
        AtomicReference viewRef = new AtomicReference<>();

        a8.b_2 builder = new a8.b_2(x());
        builder.k(2131951894);
        AlertController.AlertParams params = builder.a;
        params.r = null;
        params.q = 2131558624;
        AlertDialog dialog = builder
                .j(android.R.string.ok, new ProgressDialogListener(this, del, targetFileRef))
                .i(android.R.string.cancel, null)
                .create();
        dialog.show();
        ContentLoadingProgressBar progress = (ContentLoadingProgressBar) dialog.findViewById(R.id.progress);
        progress.post(new q0.d_2(progress, 0));
        // Track processing runs off the UI thread. It gets the dialog and progress bar so it can
        // report back to them.
        new Thread(new ProcessTrackRunnable(this, targetFileRef, song, del, viewRef, dialog, progress)).start();
        break;
      case R.id.action_open_with:
        String mimeType1 = resolveMimeType(song);
        Intent openWith = new Intent(Intent.ACTION_VIEW);
        openWith.setDataAndType(Uri.parse(song.source()), mimeType1);
        x().startActivity(Intent.createChooser(openWith, L(2131951855)));
        break;
      case R.id.action_share:
        String mimeType = resolveMimeType(song);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_TITLE, song.toString());
        // The stream URI is built from the raw path, so source() must be an absolute file path.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + song.source()));
        x().startActivity(Intent.createChooser(shareIntent, L(2131951861)));
        break;
      case R.id.action_delete_from_device:
        // An item animator is set if missing, so the removal below animates.
        if (recyclerView.getItemAnimator() == null) recyclerView.setItemAnimator(new DefaultItemAnimator());
        File targetFile = new File(song.source());
        if (!targetFile.delete()) {
          AppUtils.showToast(x(), "Не удалось удалить файл");
        } else {
          // The list entry and the notification use the same position, so the adapter data and the
          // displayed rows stay in step.
          adapter.items.remove(position);
          adapter.a.f(position, 1);
          Uri uri = Uri.fromFile(targetFile.getParentFile());
          // Asks the media scanner to rescan the parent folder, so the deleted file leaves the
          // media index.
          Intent result = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
          AppContext.context.sendBroadcast(result);
          return true;
        }
        break;
    }
    return true;
  }
  
  /**
   * Derives the MIME type from the text after the last dot of the file name, so "song.mp3" gives
   * "audio/mpeg". A name without a dot or with an unknown extension gives null.
   */
  public final String resolveMimeType(BaseSong song) {
    String fileUri = song.source();
    String extension;
    // A null source path throws here.
    Objects.requireNonNull(fileUri);
    File targetFile = new File(fileUri);
    String fileName = targetFile.getName();
    int mid = fileName.lastIndexOf('.');
    if (mid == -1) extension = "";
    else extension = fileName.substring(mid + 1);
    MimeTypeMap type = MimeTypeMap.getSingleton();
    return type.getMimeTypeFromExtension(extension);
  }
  
  @Override
  public int getLayoutId() {
    return 2131558482;
  }
  
  @Override
  public SongAdapter createAdapter(List<? extends BaseSong> list) {
    return new LocalSongAdapter(z(), list);
  }
  
  @Override
  public void d0(Bundle savedInstanceState) {
    super.d0(savedInstanceState);
    H0(true);
  }
  
  @Override
  public void e0(Menu menu, MenuInflater inflater) {
    inflater.inflate(2131623946, menu);
    setupMenu(menu);
  }
  
  @Override
  public void refresh() {
    // Loading waits for the storage permission. Request code 100 is matched in p0, which refreshes
    // again once access is granted.
    if (!AppUtils.checkPermissions(this, 100)) return;
    refreshLayout.setRefreshing(true);
    new Thread(new LocalSongsRunnable(this, 0)).start();
  }
  
  public static final int NO_FLAGS = 0;
  
  @Override
  public View f0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.f0(inflater, container, savedInstanceState);
    Toolbar toolbar = view.findViewById(R.id.toolbar);
    setToolbar(toolbar);
    getSupportActionBar().r(2131951853);
    getSupportActionBar().n(K().getDimension(2131165262));
    return view;
  }
  
  @Override
  public void p0(int requestCode, String[] permissions, int[] grantResults) {
    // Only the first result is checked; 0 is PackageManager.PERMISSION_GRANTED.
    if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == 0) refresh();
  }
  
  @Override
  public void releaseAdapter() {
    if (adapter != null) adapter.listener = null;
  }
}
