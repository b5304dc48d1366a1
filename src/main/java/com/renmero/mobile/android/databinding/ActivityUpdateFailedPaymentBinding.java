/*
 * Holds typed references to the views of the failed-payment update screen, so callers reach them
 * without repeated lookups. inflate builds the view tree from the activity_update_failed_payment
 * layout, attaches it to a parent if asked, and hands the root to bind. bind looks up fifteen
 * child IDs in a fixed order and only then builds the binding. The first ID it cannot find stops
 * the lookups with a NullPointerException naming that ID, so a binding is either complete or never
 * created.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmero.mobile.android.core.common.ui.widget.ToastBanner;
import com.renmero.mobile.android.core.ui.DeliveryDetailsView;
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner;
import com.renmero.mobile.android.core.ui.salt.legacy.actioncard.ActionCard;
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateView;
import com.renmero.mobile.android.feature.checkout.ui.summary.view.SavePaymentMethodControlSectionView;
import com.renmero.mobile.android.lib.summarywidget.widget.SummaryWidget;
import fr.monoprix.ocommerce.R;

/**
 * The failed-payment update screen (activity_update_failed_payment; declared nowhere, written from
 * UpdateFailedPaymentActivity's reads).
 */
public final class ActivityUpdateFailedPaymentBinding implements ViewBinding {
  /**
   * Root of the bound tree and the same object that was passed to bind, cast to LinearLayout;
   * getRoot hands it out so the caller can show it or add it to a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Every public field below is final and filled only after its lookup returned non-null, so
   * callers can use them without null checks.
   */
  @NonNull
  public final EmptyOrErrorStateView updateFailedPaymentError;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textViewOrderReference;

  @NonNull
  public final AlertBanner alertBanner;

  @NonNull
  public final DeliveryDetailsView deliveryDetailsWidget;

  @NonNull
  public final LinearLayout wallet;

  @NonNull
  public final AlertBanner walletAlertBanner;

  @NonNull
  public final RecyclerView walletRecyclerView;

  @NonNull
  public final ActionCard walletButton;

  @NonNull
  public final SavePaymentMethodControlSectionView savePaymentMethodControl;

  @NonNull
  public final ToastBanner toastbanner;

  @NonNull
  public final WebView threeDSWebView;

  @NonNull
  public final SummaryWidget summaryWidget;

  /**
   * Only bind calls this, after all lookups have succeeded; it stores the references as given and
   * checks nothing itself.
   */
  private ActivityUpdateFailedPaymentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ProgressBar loadingProgress, @NonNull EmptyOrErrorStateView updateFailedPaymentError, @NonNull ScrollView scrollView, @NonNull TextView textViewOrderReference, @NonNull AlertBanner alertBanner, @NonNull DeliveryDetailsView deliveryDetailsWidget, @NonNull LinearLayout wallet, @NonNull AlertBanner walletAlertBanner, @NonNull RecyclerView walletRecyclerView, @NonNull ActionCard walletButton, @NonNull SavePaymentMethodControlSectionView savePaymentMethodControl, @NonNull ToastBanner toastbanner, @NonNull WebView threeDSWebView, @NonNull SummaryWidget summaryWidget) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.loadingProgress = loadingProgress;
    this.updateFailedPaymentError = updateFailedPaymentError;
    this.scrollView = scrollView;
    this.textViewOrderReference = textViewOrderReference;
    this.alertBanner = alertBanner;
    this.deliveryDetailsWidget = deliveryDetailsWidget;
    this.wallet = wallet;
    this.walletAlertBanner = walletAlertBanner;
    this.walletRecyclerView = walletRecyclerView;
    this.walletButton = walletButton;
    this.savePaymentMethodControl = savePaymentMethodControl;
    this.toastbanner = toastbanner;
    this.threeDSWebView = threeDSWebView;
    this.summaryWidget = summaryWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no layout parameters from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ActivityUpdateFailedPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it receives the addView call.
   */
  @NonNull
  public static ActivityUpdateFailedPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build the root's layout parameters;
    // attaching is left to the next step so it happens only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_update_failed_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a required view is absent the exception is thrown
    // while the root is already inside parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast in the final constructor call throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityUpdateFailedPaymentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that was not found; a run where every view is found returns from inside the
    // block and never reaches the throw.
    missingId: {
      // id is set before each lookup so a break reports the right name: if toolbar and
      // loading_progress are found but update_failed_payment_error is not, id equals
      // R.id.update_failed_payment_error when the block exits.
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

      id = R.id.update_failed_payment_error;
      EmptyOrErrorStateView updateFailedPaymentError = ViewBindings.findChildViewById(rootView, id);
      if (updateFailedPaymentError == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_view_order_reference;
      TextView textViewOrderReference = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderReference == null) {
        break missingId;
      }

      id = R.id.alert_banner;
      AlertBanner alertBanner = ViewBindings.findChildViewById(rootView, id);
      if (alertBanner == null) {
        break missingId;
      }

      id = R.id.delivery_details_widget;
      DeliveryDetailsView deliveryDetailsWidget = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailsWidget == null) {
        break missingId;
      }

      id = R.id.wallet;
      LinearLayout wallet = ViewBindings.findChildViewById(rootView, id);
      if (wallet == null) {
        break missingId;
      }

      id = R.id.wallet_alert_banner;
      AlertBanner walletAlertBanner = ViewBindings.findChildViewById(rootView, id);
      if (walletAlertBanner == null) {
        break missingId;
      }

      id = R.id.wallet_recycler_view;
      RecyclerView walletRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (walletRecyclerView == null) {
        break missingId;
      }

      id = R.id.wallet_button;
      ActionCard walletButton = ViewBindings.findChildViewById(rootView, id);
      if (walletButton == null) {
        break missingId;
      }

      id = R.id.save_payment_method_control;
      SavePaymentMethodControlSectionView savePaymentMethodControl = ViewBindings.findChildViewById(rootView, id);
      if (savePaymentMethodControl == null) {
        break missingId;
      }

      id = R.id.toastbanner;
      ToastBanner toastbanner = ViewBindings.findChildViewById(rootView, id);
      if (toastbanner == null) {
        break missingId;
      }

      id = R.id.three_d_s_web_view;
      WebView threeDSWebView = ViewBindings.findChildViewById(rootView, id);
      if (threeDSWebView == null) {
        break missingId;
      }

      id = R.id.summary_widget;
      SummaryWidget summaryWidget = ViewBindings.findChildViewById(rootView, id);
      if (summaryWidget == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null, which is what makes the non-null
      // fields hold.
      return new ActivityUpdateFailedPaymentBinding((LinearLayout) rootView, toolbar, loadingProgress, updateFailedPaymentError, scrollView, textViewOrderReference, alertBanner, deliveryDetailsWidget, wallet, walletAlertBanner, walletRecyclerView, walletButton, savePaymentMethodControl, toastbanner, threeDSWebView, summaryWidget);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and throws
    // Resources.NotFoundException itself if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
