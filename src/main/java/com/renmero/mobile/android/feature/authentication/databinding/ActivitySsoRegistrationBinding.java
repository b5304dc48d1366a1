/*
 * Binds the SSO registration screen's layout to typed fields. inflate turns the layout into views
 * without attaching them and hands the root to bind. bind looks up the error view, progress bar,
 * web view and toolbar by id and keeps them with the root LinearLayout. The first id it cannot
 * find stops the lookup and is reported by its resource name in a NullPointerException. So the
 * layout must hold all four views and have a LinearLayout as its root.
 */
package com.renmero.mobile.android.feature.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateView;
import com.renmero.mobile.android.feature.authentication.R;

public final class ActivitySsoRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyOrErrorStateView errorView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final WebView webView;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySsoRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyOrErrorStateView errorView, @NonNull ProgressBar progress,
      @NonNull WebView webView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.progress = progress;
    this.webView = webView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySsoRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySsoRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the root is added once, by the step below.
    // With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_sso_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySsoRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before checking the view, so a break out of this block
    // leaves id naming the missing view. For example, a layout without the web view breaks at the
    // third lookup with id set to R.id.web_view.
    missingId: {
      id = R.id.error_view;
      EmptyOrErrorStateView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivitySsoRegistrationBinding((LinearLayout) rootView, errorView, progress,
          webView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
