/*
 * Holds direct references to the views of the order confirmation activity's layout, so the
 * activity can reach them without looking them up. inflate builds the layout and hands its root to
 * bind. bind finds each required child by id, and if any is absent it fails with that id's
 * resource name. The root must be a LinearLayout, since bind casts it.
 */
package com.renmero.mobile.android.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.renmero.mobile.android.feature.checkout.R;
import com.renmero.mobile.android.feature.checkout.confirmation.ui.view.ItemsLeftWidget;
import com.renmero.mobile.android.lib.summarywidget.widget.SummaryWidget;

public final class ActivityCheckoutOrderConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns each lookup to its field's type, so a view of another type under one of these ids
   * would fail with a ClassCastException.
   */
  @NonNull
  public final Toolbar g;

  @NonNull
  public final EpoxyRecyclerView orderConfirmationRecycler;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final ComposeView summaryView;

  @NonNull
  public final SummaryWidget summaryWidget;

  @NonNull
  public final ItemsLeftWidget itemsLeftWidget;

  private ActivityCheckoutOrderConfirmationBinding(@NonNull LinearLayout rootView, @NonNull Toolbar g,
      @NonNull EpoxyRecyclerView orderConfirmationRecycler, @NonNull ProgressBar loadingSpinner,
      @NonNull ComposeView summaryView, @NonNull SummaryWidget summaryWidget,
      @NonNull ItemsLeftWidget itemsLeftWidget) {
    this.rootView = rootView;
    this.g = g;
    this.orderConfirmationRecycler = orderConfirmationRecycler;
    this.loadingSpinner = loadingSpinner;
    this.summaryView = summaryView;
    this.summaryWidget = summaryWidget;
    this.itemsLeftWidget = itemsLeftWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and added to parent only afterwards, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_checkout_order_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutOrderConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of the labelled block leaves id
    // holding the first one not found. The order of the checks decides which missing view gets
    // named.
    missingId: {
      id = R.id.g;
      Toolbar g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.order_confirmation_recycler;
      EpoxyRecyclerView orderConfirmationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationRecycler == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.summary_view;
      ComposeView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.summary_widget;
      SummaryWidget summaryWidget = ViewBindings.findChildViewById(rootView, id);
      if (summaryWidget == null) {
        break missingId;
      }

      id = R.id.items_left_widget;
      ItemsLeftWidget itemsLeftWidget = ViewBindings.findChildViewById(rootView, id);
      if (itemsLeftWidget == null) {
        break missingId;
      }

      // Reached only when all six lookups found their view.
      return new ActivityCheckoutOrderConfirmationBinding((LinearLayout) rootView, g,
          orderConfirmationRecycler, loadingSpinner, summaryView, summaryWidget, itemsLeftWidget);
    }
    // getResourceName gives the qualified name, in the form package:id/loading_spinner, and the
    // exception message carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
