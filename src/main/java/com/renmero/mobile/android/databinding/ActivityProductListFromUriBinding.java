/*
 * Holds typed references to the product list layout's coordinator root, app bar, progress
 * indicator, Epoxy list, empty-or-error view and included toolbar. bind takes the root itself as
 * coordinatorLayout, looks up five children by id and wraps the toolbar include in its own
 * binding. A missing child stops the search and is reported by name. inflate builds the layout
 * unattached and passes its root to bind.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateView;

import fr.monoprix.ocommerce.R;

/**
 * Only bind creates instances, so every public field is non-null once a binding exists.
 */
public final class ActivityProductListFromUriBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView: bind takes the root itself rather than looking up a child.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyOrErrorStateView emptyOrErrorState;

  @NonNull
  public final AppBarLayout productListAppbarLayout;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final IncludeProductListToolbarBinding toolbarInclude;

  private ActivityProductListFromUriBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EmptyOrErrorStateView emptyOrErrorState,
      @NonNull AppBarLayout productListAppbarLayout, @NonNull ProgressBar progressCircular,
      @NonNull EpoxyRecyclerView recyclerView, @NonNull IncludeProductListToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyOrErrorState = emptyOrErrorState;
    this.productListAppbarLayout = productListAppbarLayout;
    this.progressCircular = progressCircular;
    this.recyclerView = recyclerView;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductListFromUriBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductListFromUriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_product_list_from_uri, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductListFromUriBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup and no null check: the root is cast directly, so a root that is not a
      // CoordinatorLayout throws ClassCastException before any child is searched.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // From here each step records its id first, so a break leaves id naming the missing view.
      id = R.id.empty_or_error_state;
      EmptyOrErrorStateView emptyOrErrorState = ViewBindings.findChildViewById(rootView, id);
      if (emptyOrErrorState == null) {
        break missingId;
      }

      id = R.id.product_list_appbar_layout;
      AppBarLayout productListAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (productListAppbarLayout == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // The include is found as a plain View and wrapped only after the null check, so a missing
      // toolbar include is reported by its own id.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeProductListToolbarBinding binding_toolbarInclude = IncludeProductListToolbarBinding.bind(toolbarInclude);

      // rootView is cast a second time; it and coordinatorLayout end up as the same reference.
      return new ActivityProductListFromUriBinding((CoordinatorLayout) rootView, coordinatorLayout,
          emptyOrErrorState, productListAppbarLayout, progressCircular, recyclerView,
          binding_toolbarInclude);
    }
    // Example: without recycler_view the search stops at its lookup, id holds R.id.recycler_view,
    // and the toolbar include is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
