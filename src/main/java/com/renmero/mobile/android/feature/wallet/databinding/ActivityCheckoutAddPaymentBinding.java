/*
 * View binding for activity_checkout_add_payment, which holds a toolbar, a progress bar, an
 * empty-or-error state view and a WebView. Both inflate overloads inflate the layout and hand the
 * root to bind. bind looks up each of the four child views by id and throws a NullPointerException
 * that names the first id it cannot find. The root view must be a LinearLayout.
 */
package com.renmero.mobile.android.feature.wallet.databinding;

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
import com.renmero.mobile.android.feature.wallet.R;

/**
 * The add-payment-method screen (activity_checkout_add_payment; declared nowhere, written from
 * AddPaymentMethodActivity's reads): its toolbar, a spinner, the error state and the provider's card form page.
 */
public final class ActivityCheckoutAddPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EmptyOrErrorStateView errorStateView;

  @NonNull
  public final WebView pspWebView;

  private ActivityCheckoutAddPaymentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ProgressBar progressBar, @NonNull EmptyOrErrorStateView errorStateView, @NonNull WebView pspWebView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.errorStateView = errorStateView;
    this.pspWebView = pspWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutAddPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutAddPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attaching, so the parent still supplies layout params
    // while bind receives the inflated root; inflating with attach true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.activity_checkout_add_payment, parent, false);
    // Passing true requires a non-null parent, because the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutAddPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // sought, so the check order decides which id the exception names.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.error_state_view;
      EmptyOrErrorStateView errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }

      id = R.id.psp_web_view;
      WebView pspWebView = ViewBindings.findChildViewById(rootView, id);
      if (pspWebView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityCheckoutAddPaymentBinding((LinearLayout) rootView, toolbar, progressBar, errorStateView,
          pspWebView);
    }
    // getResourceName gives the full "package:type/entry" name, so the message identifies exactly
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
