/*
 * Copies the views of an about screen into AboutActivity's fields: the constructor looks each one
 * up by id under the source view and casts it to its field type.
 */
package ru.torsalia.moozza;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version_tag_two, "field 'version'", TextView.class);
  }

  /**
   * Leaves the fields pointing at their views.
   */
  @Override
  public void unbind() {
  }
}
