/*
 * Binds the app_bar_search layout, whose root is an AppBarLayout holding one required Toolbar.
 */
package com.renmero.mobile.android.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.renmero.mobile.android.core.ui.R;

/** Binding for app_bar_search: the app bar with a screen's toolbar. */
public final class AppBarSearchBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private AppBarSearchBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with parent for its layout params but not attached; it is added only when
    // attachToParent is set, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarSearchBinding bind(@NonNull View rootView) {
    int id = R.id.toolbar;
    // findChildViewById searches only the children of rootView, not rootView itself.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      // The id's resource name goes into the message, naming the missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if rootView is not an AppBarLayout.
    return new AppBarSearchBinding((AppBarLayout) rootView, toolbar);
  }
}
