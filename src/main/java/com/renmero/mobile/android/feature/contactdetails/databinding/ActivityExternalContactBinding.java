/*
 * Binds the external contact screen, a loading indicator beside an included web view layout, using
 * the optional lookups of ViewBindings and failing with the missing view's resource name.
 */
package com.renmero.mobile.android.feature.contactdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.contactdetails.R;

public final class ActivityExternalContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout loadingIndicator;

  @NonNull
  public final LayoutExternalContactWebViewBinding webViewLayout;

  private ActivityExternalContactBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout loadingIndicator, @NonNull LayoutExternalContactWebViewBinding webViewLayout) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.webViewLayout = webViewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExternalContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExternalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent shape the root's layout
    // parameters; attaching is done by hand below, and then parent must not be null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_external_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExternalContactBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so when a lookup comes back null and the block is
    // left, the exception names that exact view, for example the web view layout when only the
    // indicator was found.
    int id;
    missingId: {
      id = R.id.loading_indicator;
      FrameLayout loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.web_view_layout;
      View webViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewLayout == null) {
        break missingId;
      }
      // The include is bound through its own binding, whose cast requires the include's root to be
      // a WebView.
      LayoutExternalContactWebViewBinding binding_webViewLayout = LayoutExternalContactWebViewBinding.bind(webViewLayout);

      return new ActivityExternalContactBinding((LinearLayout) rootView, loadingIndicator, binding_webViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
