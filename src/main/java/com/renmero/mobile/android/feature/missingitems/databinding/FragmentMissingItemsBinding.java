/*
 * Holds typed references to the missing items layout's root, footer button and list. Both inflate
 * overloads go through bind, which looks up each required child and fails on the first one that is
 * absent.
 */
package com.renmero.mobile.android.feature.missingitems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import com.airbnb.epoxy.EpoxyRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.missingitems.R;

public final class FragmentMissingItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button listFooter;

  @NonNull
  public final EpoxyRecyclerView missingItemsRecyclerView;

  private FragmentMissingItemsBinding(@NonNull LinearLayout rootView, @NonNull Button listFooter,
      @NonNull EpoxyRecyclerView missingItemsRecyclerView) {
    this.rootView = rootView;
    this.listFooter = listFooter;
    this.missingItemsRecyclerView = missingItemsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMissingItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissingItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so the view passed to bind is the
    // layout's own root and not the parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_missing_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissingItemsBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block. A failed lookup breaks out with id still holding the missing view's id, and
    // that id is used for the error below; the block returns only when both views are found.
    missingId: {
      id = R.id.listFooter;
      Button listFooter = ViewBindings.findChildViewById(rootView, id);
      if (listFooter == null) {
        break missingId;
      }

      id = R.id.missingItemsRecyclerView;
      EpoxyRecyclerView missingItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (missingItemsRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new FragmentMissingItemsBinding((LinearLayout) rootView, listFooter, missingItemsRecyclerView);
    }
    // The error message carries the resource name of the missing view rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
