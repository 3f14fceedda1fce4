/*
 * Looks up the toolbar and the web view by id in the source view and assigns them to the
 * WebLoginActivity; either lookup throws if the view is missing or has another type.
 */
package ru.torsalia.moozza;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class WebLoginActivity_ViewBinding implements Unbinder {
  public WebLoginActivity_ViewBinding(WebLoginActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
