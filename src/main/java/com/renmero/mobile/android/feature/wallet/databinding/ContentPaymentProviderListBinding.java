/*
 * Binds content_payment_provider_list, whose root FrameLayout holds one RecyclerView. It has bind
 * and no inflate, so it is built from an already-inflated view, such as the include that
 * ActivityPaymentProviderListBinding passes in.
 */
package com.renmero.mobile.android.feature.wallet.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.wallet.R;

/**
 * The payment provider sheet's list (content_payment_provider_list, included as "content" in
 * activity_payment_provider_list; declared nowhere, written from PaymentProviderBottomSheet's reads).
 */
public final class ContentPaymentProviderListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ContentPaymentProviderListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPaymentProviderListBinding bind(@NonNull View rootView) {
    // With only one required view, a plain check replaces the labelled block used by the larger
    // bindings.
    int id = R.id.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // The message carries the full resource name of recycler_view.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast fails with ClassCastException unless the included layout's root is a FrameLayout.
    return new ContentPaymentProviderListBinding((FrameLayout) rootView, recyclerView);
  }
}
