/*
 * Wires the fullscreen and hide buttons found in the source view to TestActivity's showSystemUI
 * and hideSystemUI. ButterKnife's debouncing listener ignores a second click that arrives before
 * the first has been handled. The button views are kept in fields so that unbind() can remove
 * their listeners.
 */
package ru.torsalia.moozza;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TestActivity_ViewBinding implements Unbinder {
  public View showSystemUiButton;

  public View hideSystemUiButton;

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    showSystemUiButton = Utils.findRequiredView(source, R.id.fullscreen_button, "method 'showSystemUI'");
    showSystemUiButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showSystemUI(view);
      }
    });
    hideSystemUiButton = Utils.findRequiredView(source, R.id.hide_button, "method 'hideSystemUI'");
    hideSystemUiButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.hideSystemUI(view);
      }
    });
  }

  @Override
  public void unbind() {
    // Each listener is removed before its reference is dropped; running unbind a second time would
    // hit the nulled fields.
    showSystemUiButton.setOnClickListener(null);
    showSystemUiButton = null;
    hideSystemUiButton.setOnClickListener(null);
    hideSystemUiButton = null;
  }
}
