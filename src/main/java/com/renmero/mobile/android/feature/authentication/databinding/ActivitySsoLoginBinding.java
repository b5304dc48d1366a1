/*
 * View binding for the single sign-on login screen. It inflates activity_sso_login and resolves
 * the empty-or-error view, progress bar, web view and toolbar by id into non-null fields. Both
 * inflate methods end in bind, which checks the four ids in a fixed order. It throws
 * NullPointerException with the resource name of the first one absent, and the root must be a
 * LinearLayout.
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

public final class ActivitySsoLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyOrErrorStateView emptyOrError;

  @NonNull
  public final ProgressBar loginProgressBar;

  @NonNull
  public final WebView ssoWebview;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySsoLoginBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyOrErrorStateView emptyOrError, @NonNull ProgressBar loginProgressBar,
      @NonNull WebView ssoWebview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyOrError = emptyOrError;
    this.loginProgressBar = loginProgressBar;
    this.ssoWebview = ssoWebview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySsoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySsoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sso_login, parent, false);
    // The root is inflated detached and only then added, so with attachToParent true the parent
    // must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySsoLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump past the constructor to the error below,
    // with id still holding the missing view's id.
    missingId: {
      id = R.id.empty_or_error;
      EmptyOrErrorStateView emptyOrError = ViewBindings.findChildViewById(rootView, id);
      if (emptyOrError == null) {
        break missingId;
      }

      id = R.id.login_progress_bar;
      ProgressBar loginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loginProgressBar == null) {
        break missingId;
      }

      id = R.id.sso_webview;
      WebView ssoWebview = ViewBindings.findChildViewById(rootView, id);
      if (ssoWebview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySsoLoginBinding((LinearLayout) rootView, emptyOrError, loginProgressBar,
          ssoWebview, toolbar);
    }
    // getResourceName gives the full package:type/name form, so a missing toolbar yields a message
    // ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
