/*
 * Binds the order details layout. It inflates fragment_order_details or takes a given root, then
 * finds six required child views by id, from the content container down to the Compose summary
 * view. It keeps them with the root LinearLayout in final fields. The lookups run in a fixed order
 * and stop at the first that fails, which then throws NullPointerException with that view's
 * resource name. The list, loading, error and both summary views are therefore bound together or
 * not at all.
 */
package com.renmero.mobile.android.feature.orderdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.compose.ui.platform.ComposeView;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateView;
import com.renmero.mobile.android.lib.summarywidget.widget.SummaryWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.orderdetails.R;

public final class FragmentOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final EmptyOrErrorStateView errorState;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final SummaryWidget summaryWidget;

  @NonNull
  public final ComposeView summaryView;

  private FragmentOrderDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentContainer,
      @NonNull EmptyOrErrorStateView errorState,
      @NonNull ProgressBar loadingSpinner,
      @NonNull EpoxyRecyclerView recyclerView,
      @NonNull SummaryWidget summaryWidget,
      @NonNull ComposeView summaryView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.errorState = errorState;
    this.loadingSpinner = loadingSpinner;
    this.recyclerView = recyclerView;
    this.summaryWidget = summaryWidget;
    this.summaryView = summaryView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to give it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so bind always receives the layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor and reaches the throw with id still set to
    // the failed lookup. For example, if the recycler view is missing, the message names
    // recycler_view and the two summary views are never searched.
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.error_state;
      EmptyOrErrorStateView errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.summary_widget;
      SummaryWidget summaryWidget = ViewBindings.findChildViewById(rootView, id);
      if (summaryWidget == null) {
        break missingId;
      }

      id = R.id.summary_view;
      ComposeView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      // Casting assumes the root is a LinearLayout; another root type throws ClassCastException
      // here.
      return new FragmentOrderDetailsBinding((LinearLayout) rootView, contentContainer, errorState, loadingSpinner, recyclerView, summaryWidget, summaryView);
    }
    // getResourceName gives the id's full package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
