/*
 * Each function is a thin Compose entry point: on every run it builds a new content object from
 * its arguments, with no remember, and calls that object's render method. The activity is passed
 * along so the sections can call back into it.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.renmero.mobile.android.core.ui.deliverydetails.AgeConfirmationUiModel
import com.renmero.mobile.android.core.ui.deliverydetails.DeliveryDetailsUiModel
import com.renmero.mobile.android.core.ui.orderitems.OrderItemsUiModel
import com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel.SummaryState
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressUI
import com.renmero.mobile.android.lib.address.ui.BillingAddressInfo

// The summary screen's composable sections, as the activity calls them, each drawn by its *Content class.

@Composable
internal fun OrderEditAlert(message: String) = OrderEditAlertContent(message).renderOrderEditAlertScreen()

/**
 * The activity goes to OrderItemsContent as is, next to the mapped items model.
 */
@Composable
internal fun OrderItems(activity: CheckoutSummaryActivity, model: OrderItemsUiModel) =
    OrderItemsContent(activity, model).renderOrderItems()

/**
 * The nullable age-restriction message and checkbox model reach DeliveryDetailsScreenContent
 * unchanged. How a null is drawn is decided there.
 */
@Composable
internal fun DeliveryDetailsScreen(
    deliveryDetails: DeliveryDetailsUiModel,
    ageRestrictionAlertMessage: String?,
    ageRestrictionCheckbox: AgeConfirmationUiModel?,
    listener: CheckoutSummaryActivity,
) = DeliveryDetailsScreenContent(deliveryDetails, ageRestrictionAlertMessage, ageRestrictionCheckbox, listener)
    .renderDeliveryDetailsScreen()

/**
 * The domain-side address and its BillingAddressInfo card are both handed over. Keeping them in
 * agreement is up to the caller.
 */
@Composable
internal fun BillingAddressScreen(
    billingAddress: BillingAddressUI,
    listener: CheckoutSummaryActivity,
    billingAddressInfo: BillingAddressInfo,
) = BillingAddressScreenContent(billingAddress, listener, billingAddressInfo).renderBillingAddressScreen()

/**
 * SummaryViewContent gets the LiveData itself rather than one value, so reading the current
 * SummaryState happens inside it.
 */
@Composable
internal fun SummaryScreen(summaryState: LiveData<SummaryState>, activity: CheckoutSummaryActivity) =
    SummaryViewContent(summaryState, activity).renderSummaryScreen()
