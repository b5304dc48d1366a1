/*
 * Wraps the customer information detail screen, a LinearLayout root with an Epoxy list and a
 * toolbar. inflate creates the view tree and passes it to bind, which finds each required child by
 * id and throws on the first one missing. The public fields then give direct access to the views.
 */
package com.renmero.mobile.android.feature.staticcontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.renmero.mobile.android.feature.staticcontent.R;

public final class ActivityCustomerInformationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EpoxyRecyclerView contentDetailsRecycler;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCustomerInformationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull EpoxyRecyclerView contentDetailsRecycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentDetailsRecycler = contentDetailsRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerInformationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerInformationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root take layout params from it, while attachToRoot stays false
    // so the flag below decides whether to attach.
    View root = inflater.inflate(R.layout.activity_customer_information_detail, parent, false);
    // A non-null parent is needed whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerInformationDetailBinding bind(@NonNull View rootView) {
    int id;
    // The recycler is checked before the toolbar, so if both are missing the message names
    // content_details_recycler.
    missingId: {
      id = R.id.content_details_recycler;
      EpoxyRecyclerView contentDetailsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentDetailsRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityCustomerInformationDetailBinding((LinearLayout) rootView, contentDetailsRecycler, toolbar);
    }
    // id still holds the lookup that failed, and getResourceName gives its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
