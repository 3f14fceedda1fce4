/*
 * Finds the main screen's bottom navigation bar and mini player in the source view by id and
 * assigns them to the activity. A missing or wrongly typed view throws.
 */
package ru.torsalia.moozza;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import butterknife.internal.Utils;

import ru.torsalia.moozza.view.MiniPlayer;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.nav = Utils.findRequiredViewAsType(source, R.id.nav, "field 'nav'", BottomNavigationView.class);
    target.miniPlayer = Utils.findRequiredViewAsType(source, R.id.mini_player, "field 'miniPlayer'", MiniPlayer.class);
  }

  @Override
  public void unbind() {
  }
}
