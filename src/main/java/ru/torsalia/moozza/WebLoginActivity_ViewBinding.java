package ru.torsalia.moozza;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import bindings.ButterKnifeUtils;

/**
 * Binds the toolbar and the web view into the activity. A layout missing either one fails
 * construction.
 */
public class WebLoginActivity_ViewBinding implements Unbinder {
  public WebLoginActivity_ViewBinding(WebLoginActivity target, View source) {
    target.toolbar = ButterKnifeUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webview = ButterKnifeUtils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
