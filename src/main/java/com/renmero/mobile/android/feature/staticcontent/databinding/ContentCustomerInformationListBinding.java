/*
 * Wraps the customer information list's content, a FrameLayout holding an error view, an error
 * scroll view, the Epoxy list and a loading spinner. Only bind is offered, so it attaches to a
 * view inflated within another layout, as ActivityCustomerInformationListBinding.bind does.
 */
package com.renmero.mobile.android.feature.staticcontent.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateView;
import com.renmero.mobile.android.feature.staticcontent.R;

public final class ContentCustomerInformationListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The error view and the scroll view are found separately by id; bind does not check how they
   * are nested.
   */
  @NonNull
  public final EmptyOrErrorStateView customerInformationErrorView;

  @NonNull
  public final ScrollView customerInformationErrorScrollView;

  @NonNull
  public final EpoxyRecyclerView customerInformationList;

  @NonNull
  public final ProgressBar loadingSpinner;

  private ContentCustomerInformationListBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyOrErrorStateView customerInformationErrorView,
      @NonNull ScrollView customerInformationErrorScrollView,
      @NonNull EpoxyRecyclerView customerInformationList, @NonNull ProgressBar loadingSpinner) {
    this.rootView = rootView;
    this.customerInformationErrorView = customerInformationErrorView;
    this.customerInformationErrorScrollView = customerInformationErrorScrollView;
    this.customerInformationList = customerInformationList;
    this.loadingSpinner = loadingSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCustomerInformationListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: error view, error scroll view, list, then spinner. The first one
    // missing stops the search and is the one reported, so with only the spinner absent the
    // message names loading_spinner.
    missingId: {
      id = R.id.customer_information_error_view;
      EmptyOrErrorStateView customerInformationErrorView = ViewBindings.findChildViewById(rootView, id);
      if (customerInformationErrorView == null) {
        break missingId;
      }

      id = R.id.customer_information_error_scroll_view;
      ScrollView customerInformationErrorScrollView = ViewBindings.findChildViewById(rootView, id);
      if (customerInformationErrorScrollView == null) {
        break missingId;
      }

      id = R.id.customer_information_list;
      EpoxyRecyclerView customerInformationList = ViewBindings.findChildViewById(rootView, id);
      if (customerInformationList == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new ContentCustomerInformationListBinding((FrameLayout) rootView, customerInformationErrorView,
          customerInformationErrorScrollView, customerInformationList, loadingSpinner);
    }
    // getResourceName turns the id that failed into package:id/name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
