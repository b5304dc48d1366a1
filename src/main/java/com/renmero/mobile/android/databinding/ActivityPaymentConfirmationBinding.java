/*
 * Holds typed references to the ten child views of the payment confirmation layout: the loading,
 * error and scrolling content states, plus the order, delivery, payment method and summary views.
 * inflate builds the layout unattached and passes its root to bind. bind finds the ten children by
 * id in declaration order and builds the binding only when every one is present. The first missing
 * id ends the search and is reported by name.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmero.mobile.android.core.ui.DeliveryDetailsView;
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateView;
import com.renmero.mobile.android.lib.summarywidget.widget.SummaryWidget;
import fr.monoprix.ocommerce.R;

/**
 * The failed-payment confirmation (activity_payment_confirmation; declared nowhere, written from
 * PaymentConfirmationActivity's reads).
 */
public final class ActivityPaymentConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final EmptyOrErrorStateView paymentConfirmationError;

  @NonNull
  public final ScrollView paymentConfirmationScrollView;

  @NonNull
  public final TextView orderReference;

  @NonNull
  public final DeliveryDetailsView deliveryDetails;

  @NonNull
  public final LinearLayout paymentMethod;

  @NonNull
  public final ImageView paymentMethodIcon;

  @NonNull
  public final TextView paymentMethodTitle;

  @NonNull
  public final SummaryWidget summaryWidget;

  /**
   * Private: instances come only from bind, which has already checked every argument for null.
   */
  private ActivityPaymentConfirmationBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ProgressBar loadingProgress, @NonNull EmptyOrErrorStateView paymentConfirmationError, @NonNull ScrollView paymentConfirmationScrollView, @NonNull TextView orderReference, @NonNull DeliveryDetailsView deliveryDetails, @NonNull LinearLayout paymentMethod, @NonNull ImageView paymentMethodIcon, @NonNull TextView paymentMethodTitle, @NonNull SummaryWidget summaryWidget) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.loadingProgress = loadingProgress;
    this.paymentConfirmationError = paymentConfirmationError;
    this.paymentConfirmationScrollView = paymentConfirmationScrollView;
    this.orderReference = orderReference;
    this.deliveryDetails = deliveryDetails;
    this.paymentMethod = paymentMethod;
    this.paymentMethodIcon = paymentMethodIcon;
    this.paymentMethodTitle = paymentMethodTitle;
    this.summaryWidget = summaryWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the view returned is the layout's own
    // LinearLayout rather than parent.
    View root = inflater.inflate(R.layout.activity_payment_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup; break leaves the block with id naming the
    // view that failed, and the views found before it are dropped.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The error view is required like the rest; a layout without it stops the search here,
      // before the scroll view and content are looked up.
      id = R.id.payment_confirmation_error;
      EmptyOrErrorStateView paymentConfirmationError = ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmationError == null) {
        break missingId;
      }

      id = R.id.payment_confirmation_scroll_view;
      ScrollView paymentConfirmationScrollView = ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmationScrollView == null) {
        break missingId;
      }

      id = R.id.order_reference;
      TextView orderReference = ViewBindings.findChildViewById(rootView, id);
      if (orderReference == null) {
        break missingId;
      }

      id = R.id.delivery_details;
      DeliveryDetailsView deliveryDetails = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetails == null) {
        break missingId;
      }

      id = R.id.payment_method;
      LinearLayout paymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      // Example: if payment_method_icon is absent, the break happens here with id =
      // R.id.payment_method_icon. The exception names that id even though toolbar through
      // payment_method were found.
      id = R.id.payment_method_icon;
      ImageView paymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodIcon == null) {
        break missingId;
      }

      id = R.id.payment_method_title;
      TextView paymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTitle == null) {
        break missingId;
      }

      // Last lookup; summary_widget must be present too, or the whole binding fails.
      id = R.id.summary_widget;
      SummaryWidget summaryWidget = ViewBindings.findChildViewById(rootView, id);
      if (summaryWidget == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast to LinearLayout throws
      // ClassCastException if the layout root has another type.
      return new ActivityPaymentConfirmationBinding((LinearLayout) rootView, toolbar, loadingProgress, paymentConfirmationError, paymentConfirmationScrollView, orderReference, deliveryDetails, paymentMethod, paymentMethodIcon, paymentMethodTitle, summaryWidget);
    }
    // getResourceName gives the package:type/entry form of the id, for example one ending in
    // id/payment_method_icon in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
