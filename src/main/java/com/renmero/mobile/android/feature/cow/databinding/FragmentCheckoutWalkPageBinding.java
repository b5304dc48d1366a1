/*
 * View binding for a layout whose root is itself the products recycler, so the binding holds one
 * view under two names.
 */
package com.renmero.mobile.android.feature.cow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.renmero.mobile.android.feature.cow.R;

/** Binding for fragment_checkout_walk_page: one page of the checkout walk, its products list. */
public final class FragmentCheckoutWalkPageBinding implements ViewBinding {
  @NonNull
  private final EpoxyRecyclerView rootView;

  @NonNull
  public final EpoxyRecyclerView productsRecyclerView;

  private FragmentCheckoutWalkPageBinding(@NonNull EpoxyRecyclerView rootView) {
    this.rootView = rootView;
    // The layout root is the list, so both fields point to the same EpoxyRecyclerView.
    this.productsRecyclerView = rootView;
  }

  @Override
  @NonNull
  public EpoxyRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutWalkPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutWalkPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand; attachToParent true therefore requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_checkout_walk_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutWalkPageBinding bind(@NonNull View rootView) {
    // No child lookup is needed; a root that is not an EpoxyRecyclerView fails here with a
    // ClassCastException.
    return new FragmentCheckoutWalkPageBinding((EpoxyRecyclerView) rootView);
  }
}
