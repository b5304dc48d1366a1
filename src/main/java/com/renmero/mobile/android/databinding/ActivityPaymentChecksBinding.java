/*
 * Gives typed access to the payment checks layout's toolbar and its Epoxy list. bind looks up the
 * two children by id, toolbar first, and throws a NullPointerException naming the first one that
 * is absent. inflate builds the layout and passes its root to bind.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import fr.monoprix.ocommerce.R;

/**
 * The payment checks screen (activity_payment_checks; declared nowhere, written from PaymentChecksActivity's reads):
 * its toolbar and the list of checks.
 */
public final class ActivityPaymentChecksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EpoxyRecyclerView paymentCheckRV;

  private ActivityPaymentChecksBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull EpoxyRecyclerView paymentCheckRV) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.paymentCheckRV = paymentCheckRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentChecksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentChecksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root that bind expects;
    // attaching, when asked for, happens afterwards.
    View root = inflater.inflate(R.layout.activity_payment_checks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentChecksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the toolbar is missing, the list is never looked up and the error names the toolbar id.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.payment_check_rv;
      EpoxyRecyclerView paymentCheckRV = ViewBindings.findChildViewById(rootView, id);
      if (paymentCheckRV == null) {
        break missingId;
      }

      // Both views were found; the root is cast to LinearLayout, which throws ClassCastException
      // for any other root type.
      return new ActivityPaymentChecksBinding((LinearLayout) rootView, toolbar, paymentCheckRV);
    }
    // id still holds the id whose lookup failed; it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
