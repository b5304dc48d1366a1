/*
 * View binding for activity_payment_provider_list, which holds an info TextView, a loading
 * ProgressBar and an included list layout. inflate hands the inflated root to bind. bind checks
 * each view by id and wraps the included layout in its own ContentPaymentProviderListBinding. Any
 * absent id ends in a NullPointerException that names it.
 */
package com.renmero.mobile.android.feature.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.wallet.R;

/**
 * The payment provider sheet (activity_payment_provider_list; declared nowhere, written from
 * PaymentProviderBottomSheet's reads): its info text, the spinner while the providers load and the list.
 */
public final class ActivityPaymentProviderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ContentPaymentProviderListBinding content;

  private ActivityPaymentProviderListBinding(@NonNull LinearLayout rootView, @NonNull TextView infoView,
      @NonNull ProgressBar loadingView, @NonNull ContentPaymentProviderListBinding content) {
    this.rootView = rootView;
    this.infoView = infoView;
    this.loadingView = loadingView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentProviderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentProviderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets this root; a true attachToParent then adds the
    // root to a parent that must not be null.
    View root = inflater.inflate(R.layout.activity_payment_provider_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentProviderListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order inside this labelled block; the first absent one breaks out, and id
    // still holds its id for the message.
    missingId: {
      id = R.id.info_view;
      TextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // This finds the include tag's id, which stands in for the included layout's root, so the
      // nested binding below is built on that root.
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if recycler_view is absent, and that
      // exception passes straight out of this method.
      ContentPaymentProviderListBinding binding_content = ContentPaymentProviderListBinding.bind(content);

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ActivityPaymentProviderListBinding((LinearLayout) rootView, infoView, loadingView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
