/*
 * Keeps typed references to the checkout summary views so callers look each one up only once. Both
 * inflate overloads end in bind. bind looks up every required child by id in a fixed order and
 * throws as soon as one is absent. The included content section is wrapped in its own binding.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.lib.summarywidget.widget.SummaryWidget;

import fr.monoprix.ocommerce.R;

/**
 * The checkout summary screen (activity_checkout_summary): its toolbar, the scrolling content
 * (content_checkout_summary, included as "content") and the two summary views at the bottom.
 */
public final class ActivityCheckoutSummaryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ContentCheckoutSummaryBinding content;

  @NonNull
  public final ComposeView summaryView;

  @NonNull
  public final SummaryWidget summaryWidget;

  private ActivityCheckoutSummaryBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ContentCheckoutSummaryBinding content, @NonNull ComposeView summaryView,
      @NonNull SummaryWidget summaryWidget) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.content = content;
    this.summaryView = summaryView;
    this.summaryWidget = summaryWidget;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout's own root; with attachToRoot true the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_checkout_summary, parent, false);
    // attachToParent true needs a non-null parent; the one-argument overload passes null and
    // false, so it never reaches this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutSummaryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labelled block leaves it holding the
    // first missing view's id for the message below.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The content view is wrapped right after it is found, before the two summary views are
      // looked up.
      ContentCheckoutSummaryBinding binding_content = ContentCheckoutSummaryBinding.bind(content);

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

      // The root is cast without a check; a layout whose root is not a CoordinatorLayout throws
      // ClassCastException here.
      return new ActivityCheckoutSummaryBinding((CoordinatorLayout) rootView, toolbar, binding_content,
          summaryView, summaryWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
