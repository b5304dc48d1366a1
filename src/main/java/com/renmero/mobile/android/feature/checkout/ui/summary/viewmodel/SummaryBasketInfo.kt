/*
 * Bundles what the checkout summary screen shows for one basket: discount card state, delivery and
 * age-restriction details, tax, summary widget content, order reference, items and alerts. Most
 * sections are nullable, so a basket can be built without them.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel

import com.renmero.mobile.android.core.common.domain.model.TaxDetails
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.ui.deliverydetails.AgeConfirmationUiModel
import com.renmero.mobile.android.core.ui.deliverydetails.DeliveryDetailsUiModel
import com.renmero.mobile.android.core.ui.orderitems.OrderItemsUiModel
import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.feature.checkout.summary.domain.model.ElectronicProductCollectionInfo
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent

data class SummaryBasketInfo(
    val discountCardState: DiscountCardState,
    val deliveryDetails: DeliveryDetailsUiModel?,
    val highestAgeRestrictionLabel: String?,
    val ageConfirmationUiModel: AgeConfirmationUiModel?,
    val taxDetails: TaxDetails?,
    val summary: SummaryWidgetContent,
    val orderId: OrderReference,
    val orderItems: OrderItemsUiModel?,
    val electronicProductCollection: ElectronicProductCollectionInfo?,
    val orderNotEditableAlert: String?,
    val requestSummaryExpandedState: EventState<Boolean> = EventState(null),
    val ageRestrictionAlertMessage: String? = null,
) {
    // the names the summary screen reads
    val summaryWidgetContent: SummaryWidgetContent get() = summary
    /**
     * These getters return the constructor values unchanged. Because they are declared in the
     * class body, they take no part in equals, hashCode, toString or copy.
     */
    val ageConfirmation: AgeConfirmationUiModel? get() = ageConfirmationUiModel
    val notEditableAlert: String? get() = orderNotEditableAlert
}
