/*
 * Holds typed references to the views of the layout R.layout.a. inflate inflates that layout
 * without attaching it, optionally adds the root to a parent, then calls bind. bind looks up each
 * required child by id in a fixed order, wraps the two included layouts in their own bindings, and
 * builds the object. If a child is missing, bind throws and names the first missing id. getRoot
 * exposes the ConstraintLayout root.
 */
package com.renmero.mobile.android.feature.cow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renmero.mobile.android.core.common.ui.LoadingStateView;
import com.renmero.mobile.android.core.databinding.TitlePageTextBinding;
import com.renmero.mobile.android.core.ui.databinding.AppBarSearchBinding;
import com.renmero.mobile.android.feature.cow.R;
import com.renmero.mobile.android.lib.summarywidget.widget.SummaryWidget;

public final class ActivityCheckoutWalkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the binding of an included layout rather than a single view; it is built from the
   * child found under its id.
   */
  @NonNull
  public final AppBarSearchBinding appBarSearch;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final TitlePageTextBinding titlePageText;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final SummaryWidget summaryWidget;

  /**
   * The parameters come in a different order from the field declarations, and bind passes them in
   * this constructor order.
   */
  public ActivityCheckoutWalkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarSearchBinding appBarSearch, @NonNull LinearLayout linearLayout,
      @NonNull FrameLayout frameLayout, @NonNull LoadingStateView loadingStateView,
      @NonNull TitlePageTextBinding titlePageText, @NonNull SummaryWidget summaryWidget,
      @NonNull ViewPager2 pager, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.appBarSearch = appBarSearch;
    this.linearLayout = linearLayout;
    this.frameLayout = frameLayout;
    this.loadingStateView = loadingStateView;
    this.titlePageText = titlePageText;
    this.summaryWidget = summaryWidget;
    this.pager = pager;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutWalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created standalone and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutWalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false, so bind works on the layout's own root. Attaching
    // is done by hand just below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutWalkBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, which skips
    // construction.
    missingId: {
      id = R.id.b;
      // The lookup is by id under the root; a null result sends control to the missing-id error.
      View appBarSearch = ViewBindings.findChildViewById(rootView, id);
      if (appBarSearch == null) {
        break missingId;
      }
      AppBarSearchBinding binding_appBarSearch = AppBarSearchBinding.bind(appBarSearch);

      id = R.id.c;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.d;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.e;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.h;
      View titlePageText = ViewBindings.findChildViewById(rootView, id);
      if (titlePageText == null) {
        break missingId;
      }
      TitlePageTextBinding binding_titlePageText = TitlePageTextBinding.bind(titlePageText);

      id = R.id.j;
      SummaryWidget summaryWidget = ViewBindings.findChildViewById(rootView, id);
      if (summaryWidget == null) {
        break missingId;
      }

      id = R.id.k;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.l;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The cast expects the root passed to bind to be a ConstraintLayout.
      return new ActivityCheckoutWalkBinding((ConstraintLayout) rootView, binding_appBarSearch,
          linearLayout, frameLayout, loadingStateView, binding_titlePageText, summaryWidget, pager,
          composeView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For
    // example, a missing pager reports the name of R.id.k.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
