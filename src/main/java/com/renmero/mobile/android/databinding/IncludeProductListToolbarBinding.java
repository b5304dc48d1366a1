/*
 * Binds the product-list toolbar layout, whose root is a FrameLayout holding a toolbar. inflate
 * builds the tree, optionally attaches it to a parent, and passes the root to bind. bind checks
 * the single required child ID and throws NullPointerException naming it when it is absent.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.monoprix.ocommerce.R;

public final class IncludeProductListToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is not a child view. bind fills it with the root itself, so toolbarView and getRoot()
   * return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout toolbarView;

  private IncludeProductListToolbarBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar,
      @NonNull FrameLayout toolbarView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProductListToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. Inflating with false and then calling addView
   * keeps the parent's layout parameters without attaching the view twice.
   */
  @NonNull
  public static IncludeProductListToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_product_list_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout; the casts below throw ClassCastException otherwise.
   */
  @NonNull
  public static IncludeProductListToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // No lookup is needed here, because the toolbarView field stands for the root view.
      FrameLayout toolbarView = (FrameLayout) rootView;

      return new IncludeProductListToolbarBinding((FrameLayout) rootView, toolbar, toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
