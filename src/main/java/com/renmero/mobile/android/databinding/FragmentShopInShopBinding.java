/*
 * Binds R.layout.fragment_shop_in_shop, a FrameLayout root holding one EpoxyRecyclerView. inflate
 * creates the tree and bind looks up the list by id, throwing a NullPointerException that names
 * the id if the list is absent.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import fr.monoprix.ocommerce.R;

public final class FragmentShopInShopBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView; bind passes the root for both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EpoxyRecyclerView shopInShopRecyclerView;

  public FragmentShopInShopBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull EpoxyRecyclerView shopInShopRecyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.shopInShopRecyclerView = shopInShopRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopInShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopInShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shop_in_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopInShopBinding bind(@NonNull View rootView) {
    // The id is stored first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not a FrameLayout; it runs before the
      // lookup, so that failure comes first.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.shop_in_shop_recycler_view;
      EpoxyRecyclerView shopInShopRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shopInShopRecyclerView == null) {
        break missingId;
      }

      return new FragmentShopInShopBinding(container, container,
          shopInShopRecyclerView);
    }
    // Reached only through the break, with id still set to shop_in_shop_recycler_view, the only
    // required lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
