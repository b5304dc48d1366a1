/*
 * Gives typed access to the edit-order screen's root and five child views: the summary widget,
 * progress bar, item list, compose summary and error banner. inflate builds the layout and passes
 * its root to bind. bind finds each child by id and builds the holder only when all five are
 * present. The root itself is exposed twice, as getRoot and as basketRootLayout.
 */
package com.renmero.mobile.feature.basket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.renmero.mobile.android.lib.summarywidget.widget.SummaryWidget;
import com.renmero.mobile.feature.basket.R;

/**
 * The edit-order basket's screen (edit_order_fragment; declared nowhere, written from EditOrderFragment's reads):
 * the error banner, the list with its progress indicator, and the summaries.
 */
public final class EditOrderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout basketRootLayout;

  @NonNull
  public final SummaryWidget basketSummaryWithButtonWidget;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final EpoxyRecyclerView recyclerviewItems;

  @NonNull
  public final ComposeView summaryView;

  @NonNull
  public final TextView threedsErrorToastbanner;

  /**
   * Only bind calls this. The root arrives once and fills both rootView and basketRootLayout.
   */
  private EditOrderFragmentBinding(@NonNull LinearLayout rootView, @NonNull SummaryWidget basketSummaryWithButtonWidget,
      @NonNull ProgressBar progressIndicator, @NonNull EpoxyRecyclerView recyclerviewItems,
      @NonNull ComposeView summaryView, @NonNull TextView threedsErrorToastbanner) {
    this.rootView = rootView;
    // basketRootLayout is the same object as the root, not a separate child, so changes through
    // either field affect one view.
    this.basketRootLayout = rootView;
    this.basketSummaryWithButtonWidget = basketSummaryWithButtonWidget;
    this.progressIndicator = progressIndicator;
    this.recyclerviewItems = recyclerviewItems;
    this.summaryView = summaryView;
    this.threedsErrorToastbanner = threedsErrorToastbanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditOrderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditOrderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done just below, and only when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.edit_order_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditOrderFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in a fixed order: summary widget, progress indicator, list, compose
    // view, banner. id is set before each search, so a break leaves it on the first absent view.
    // For example, with no progress_indicator the exception names it even if later views are also
    // absent.
    missingId: {
      id = R.id.basket_summary_with_button_widget;
      SummaryWidget basketSummaryWithButtonWidget = ViewBindings.findChildViewById(rootView, id);
      if (basketSummaryWithButtonWidget == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerview_items;
      EpoxyRecyclerView recyclerviewItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewItems == null) {
        break missingId;
      }

      id = R.id.summary_view;
      ComposeView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.threeds_error_toastbanner;
      TextView threedsErrorToastbanner = ViewBindings.findChildViewById(rootView, id);
      if (threedsErrorToastbanner == null) {
        break missingId;
      }

      // Every lookup has succeeded by now. The root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new EditOrderFragmentBinding((LinearLayout) rootView, basketSummaryWithButtonWidget, progressIndicator,
          recyclerviewItems, summaryView, threedsErrorToastbanner);
    }
    // The message carries the full resource name of the absent view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
