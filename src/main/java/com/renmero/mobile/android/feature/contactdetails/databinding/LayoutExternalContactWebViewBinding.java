/*
 * Binds a layout whose root is itself the web view, so the binding holds no child lookups.
 */
package com.renmero.mobile.android.feature.contactdetails.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutExternalContactWebViewBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  private LayoutExternalContactWebViewBinding(@NonNull WebView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExternalContactWebViewBinding bind(@NonNull View rootView) {
    // A null root fails with a NullPointerException naming the argument; a root that is not a
    // WebView fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutExternalContactWebViewBinding((WebView) rootView);
  }
}
