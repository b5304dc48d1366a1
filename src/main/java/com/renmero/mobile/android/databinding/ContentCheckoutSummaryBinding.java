/*
 * Holds typed references to the views of the checkout summary layout, whose root is a scroll view.
 * The static bind method looks up each required child by id in a fixed order and stops at the
 * first one it cannot find. On success it hands every view to the constructor, which stores them
 * in final fields. Seven extra fields point at the same view objects as seven of the main fields
 * under other names, so either name reaches the same view and neither can later be changed to
 * point elsewhere.
 */
package com.renmero.mobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.renmero.mobile.android.core.common.ui.LoadingStateView;
import com.renmero.mobile.android.core.common.ui.widget.ToastBanner;
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateView;
import com.renmero.mobile.android.feature.checkout.summary.ui.view.CollectionOfElectronicDevicesView;

import fr.monoprix.ocommerce.R;

/**
 * Instances are immutable once built. Besides the constructor, the only way to get one here is
 * bind, which checks every required view before constructing.
 */
public final class ContentCheckoutSummaryBinding implements ViewBinding {
    /**
     * Root of the layout and the value returned by getRoot. When built through bind this is the
     * same object as contentScrollView, because bind passes rootView for both parameters.
     */
    @NonNull
    public final NestedScrollView rootScrollView;

    @NonNull
    public final ImageView ageRestrictionBanner;

    @NonNull
    public final EmptyOrErrorStateView checkoutSummaryError;

    @NonNull
    public final CollectionOfElectronicDevicesView electronicDevicesCollection;

    /**
     * Not looked up by id: bind fills it by casting rootView itself, so it duplicates the root
     * reference rather than naming a nested scroll view.
     */
    @NonNull
    public final NestedScrollView contentScrollView;

    @NonNull
    public final ComposeView deliveryDetails;

    @NonNull
    public final EpoxyRecyclerView discountsRecycler;

    @NonNull
    public final ComposeView editAlert;

    @NonNull
    public final ComposeView invoiceBillingAddress;

    @NonNull
    public final LoadingStateView loadingSpinner;

    @NonNull
    public final ComposeView orderItems;

    @NonNull
    public final LinearLayout orderSummaryContainer;

    @NonNull
    public final ComposeView paymentSection;

    @NonNull
    public final ConstraintLayout termsAndConditionsContainer;

    @NonNull
    public final TextView termsAndConditionsError;

    @NonNull
    public final SwitchCompat termsAndConditionsSwitch;

    @NonNull
    public final TextView termsAndConditionsText;

    @NonNull
    public final ToastBanner toastBanner;
    // the names the checkout summary screen reads for the views above
    @NonNull
    public final LoadingStateView progressIndicator;
    /**
     * Same object as orderSummaryContainer. The constructor copies that reference instead of
     * taking its own parameter, so the two names can never refer to different views.
     */
    @NonNull
    public final LinearLayout checkoutContainer;
    @NonNull
    public final EmptyOrErrorStateView errorStateView;
    @NonNull
    public final ComposeView deliveryDetailsContainer;
    @NonNull
    public final EpoxyRecyclerView discountCards;
    @NonNull
    public final CollectionOfElectronicDevicesView electronicProductCollection;
    /**
     * Same object as ageRestrictionBanner. Like the other six aliases it has no matching lookup in
     * bind and no constructor parameter.
     */
    @NonNull
    public final ImageView ageRestrictionBannerCheckout;

    /**
     * Takes 18 views and assigns each to its field. It then fills the seven alias fields from the
     * same parameters, since final fields must be set here. No null checks run despite the
     * annotations, so a direct caller passing null gets a field holding null.
     */
    public ContentCheckoutSummaryBinding(@NonNull NestedScrollView rootScrollView, @NonNull ImageView ageRestrictionBanner,
                                         @NonNull EmptyOrErrorStateView checkoutSummaryError, @NonNull CollectionOfElectronicDevicesView electronicDevicesCollection,
                                         @NonNull NestedScrollView contentScrollView, @NonNull ComposeView deliveryDetails,
                                         @NonNull EpoxyRecyclerView discountsRecycler, @NonNull ComposeView editAlert, @NonNull ComposeView invoiceBillingAddress,
                                         @NonNull LoadingStateView loadingSpinner, @NonNull ComposeView orderItems,
                                         @NonNull LinearLayout orderSummaryContainer, @NonNull ComposeView paymentSection,
                                         @NonNull ConstraintLayout termsAndConditionsContainer, @NonNull TextView termsAndConditionsError,
                                         @NonNull SwitchCompat termsAndConditionsSwitch, @NonNull TextView termsAndConditionsText,
                                         @NonNull ToastBanner toastBanner) {
        this.rootScrollView = rootScrollView;
        this.ageRestrictionBanner = ageRestrictionBanner;
        this.checkoutSummaryError = checkoutSummaryError;
        this.electronicDevicesCollection = electronicDevicesCollection;
        this.contentScrollView = contentScrollView;
        this.deliveryDetails = deliveryDetails;
        this.discountsRecycler = discountsRecycler;
        this.editAlert = editAlert;
        this.invoiceBillingAddress = invoiceBillingAddress;
        this.loadingSpinner = loadingSpinner;
        this.orderItems = orderItems;
        this.orderSummaryContainer = orderSummaryContainer;
        this.paymentSection = paymentSection;
        this.termsAndConditionsContainer = termsAndConditionsContainer;
        this.termsAndConditionsError = termsAndConditionsError;
        this.termsAndConditionsSwitch = termsAndConditionsSwitch;
        this.termsAndConditionsText = termsAndConditionsText;
        this.toastBanner = toastBanner;
        // These assignments reuse parameters instead of the fields above, which gives the same
        // references; the order relative to the main assignments does not matter.
        this.progressIndicator = loadingSpinner;
        this.checkoutContainer = orderSummaryContainer;
        this.errorStateView = checkoutSummaryError;
        this.deliveryDetailsContainer = deliveryDetails;
        this.discountCards = discountsRecycler;
        this.electronicProductCollection = electronicDevicesCollection;
        this.ageRestrictionBannerCheckout = ageRestrictionBanner;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootScrollView;
    }

    /**
     * Preconditions: rootView must be a NestedScrollView, and every listed id must exist beneath
     * it. A missing id ends the method with a NullPointerException; a root of another type fails
     * its cast.
     */
    @NonNull
    public static ContentCheckoutSummaryBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress. Each step assigns it before searching, so after
        // a break it names exactly the view that was not found.
        int id;
        // A labelled block stands in for a chain of nested ifs. Any break skips the return at the
        // end of the block and falls through to the throw below.
        missingId: {
            id = R.id.ageRestriction_banner_checkout;
            ImageView ageRestrictionBanner = ViewBindings.findChildViewById(rootView, id);
            if (ageRestrictionBanner == null) {
                break missingId;
            }

            id = R.id.checkout_summary_error;
            EmptyOrErrorStateView checkoutSummaryError = ViewBindings.findChildViewById(rootView, id);
            if (checkoutSummaryError == null) {
                break missingId;
            }

            id = R.id.collection_of_electronic_devices;
            CollectionOfElectronicDevicesView electronicDevicesCollection = ViewBindings.findChildViewById(rootView, id);
            if (electronicDevicesCollection == null) {
                break missingId;
            }

            // No lookup happens here. If rootView is not a NestedScrollView, this cast throws
            // ClassCastException, but only after the first three lookups succeed. Because id is
            // not updated for this step, the cast has no id to report.
            NestedScrollView contentScrollView = (NestedScrollView) rootView;

            id = R.id.deliverydetails_checkout;
            ComposeView deliveryDetails = ViewBindings.findChildViewById(rootView, id);
            if (deliveryDetails == null) {
                break missingId;
            }

            id = R.id.discounts_card_recycler;
            EpoxyRecyclerView discountsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (discountsRecycler == null) {
                break missingId;
            }

            id = R.id.editAlert;
            ComposeView editAlert = ViewBindings.findChildViewById(rootView, id);
            if (editAlert == null) {
                break missingId;
            }

            id = R.id.invoice_billing_address;
            ComposeView invoiceBillingAddress = ViewBindings.findChildViewById(rootView, id);
            if (invoiceBillingAddress == null) {
                break missingId;
            }

            id = R.id.loading_spinner;
            LoadingStateView loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            id = R.id.order_items_cv;
            ComposeView orderItems = ViewBindings.findChildViewById(rootView, id);
            if (orderItems == null) {
                break missingId;
            }

            id = R.id.order_summary_container;
            LinearLayout orderSummaryContainer = ViewBindings.findChildViewById(rootView, id);
            if (orderSummaryContainer == null) {
                break missingId;
            }

            id = R.id.payment_section;
            ComposeView paymentSection = ViewBindings.findChildViewById(rootView, id);
            if (paymentSection == null) {
                break missingId;
            }

            id = R.id.terms_and_conditions_container;
            ConstraintLayout termsAndConditionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (termsAndConditionsContainer == null) {
                break missingId;
            }

            id = R.id.terms_and_conditions_error;
            TextView termsAndConditionsError = ViewBindings.findChildViewById(rootView, id);
            if (termsAndConditionsError == null) {
                break missingId;
            }

            id = R.id.terms_and_conditions_switch;
            SwitchCompat termsAndConditionsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (termsAndConditionsSwitch == null) {
                break missingId;
            }

            id = R.id.terms_and_conditions_text;
            TextView termsAndConditionsText = ViewBindings.findChildViewById(rootView, id);
            if (termsAndConditionsText == null) {
                break missingId;
            }

            id = R.id.toastbanner;
            ToastBanner toastBanner = ViewBindings.findChildViewById(rootView, id);
            if (toastBanner == null) {
                break missingId;
            }

            // rootView is cast again for the first argument. As a result, rootScrollView and
            // contentScrollView end up as the same object.
            return new ContentCheckoutSummaryBinding((NestedScrollView) rootView, ageRestrictionBanner, checkoutSummaryError,
                                    electronicDevicesCollection, contentScrollView, deliveryDetails,
                                    discountsRecycler, editAlert, invoiceBillingAddress, loadingSpinner,
                                    orderItems, orderSummaryContainer, paymentSection,
                                    termsAndConditionsContainer, termsAndConditionsError, termsAndConditionsSwitch,
                                    termsAndConditionsText, toastBanner);
        }
        // Only the first missing view is reported. For example, if the first three lookups succeed
        // but deliverydetails_checkout is absent, id still holds R.id.deliverydetails_checkout,
        // and its resource name is appended to the message; later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
