/*
 * Draws the delivery details card inside SaltTheme. The card's change-delivery and
 * age-confirmation callbacks go to the activity's checkout view model. The nullable title and
 * ageConfirmation are passed to the card unchanged.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.deliveryDetailsCard
import com.renmero.mobile.android.core.ui.deliverydetails.AgeConfirmationUiModel
import com.renmero.mobile.android.core.ui.deliverydetails.DeliveryDetailsUiModel

internal class DeliveryDetailsScreenContent(
    private val model: DeliveryDetailsUiModel,
    private val title: String?,
    private val ageConfirmation: AgeConfirmationUiModel?,
    private val activity: CheckoutSummaryActivity,
) {
    @Composable
    fun renderDeliveryDetailsScreen() {
        SaltTheme { renderDeliveryDetails() }
    }

    @Composable
    private fun renderDeliveryDetails() {
        // Read once per composition. Both callbacks use the view model instance captured at that
        // point, not the one current when they are invoked.
        val checkoutViewModel = activity.checkoutViewModel
        deliveryDetailsCard(
            deliveryDetails = model,
            ageRestriction = title,
            ageConfirmation = ageConfirmation,
            onChangeDeliveryClicked = { checkoutViewModel.onChangeDeliveryClick() },
            onAgeConfirmationChecked = { checkoutViewModel.onCheckedChanged(it) }
        )
    }
}
