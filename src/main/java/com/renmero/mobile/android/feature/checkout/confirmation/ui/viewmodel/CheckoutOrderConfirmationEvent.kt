package com.renmero.mobile.android.feature.checkout.confirmation.ui.viewmodel

import android.net.Uri
import java.util.UUID

/**
 * What the order confirmation screen is asked to do once.
 */
sealed class CheckoutOrderConfirmationEvent {
    /** Editing the order is asked for: show the spinner while the order goes back into the basket. */
    object RequestOrderEdit : CheckoutOrderConfirmationEvent()

    /** The order is in the basket, being edited: open the basket. */
    object StartOrderEdit : CheckoutOrderConfirmationEvent()

    object OrderEditError : CheckoutOrderConfirmationEvent()

    /** Ask first whether the order should be edited. */
    object ShowOrderEditDialog : CheckoutOrderConfirmationEvent()

    /** The customer went on in the edit-order dialog. */
    object ContinueEditOrderDialog : CheckoutOrderConfirmationEvent()

    object ShowInAppReview : CheckoutOrderConfirmationEvent()

    /** Notifications are off: offer to turn them on. */
    object ShowNotificationsPermissionRequest : CheckoutOrderConfirmationEvent()

    /** A tapped banner opens its [link]; [uuid] is the id of the click event reported, if any. */
    data class LaunchAdBannerDeepLink(val link: Uri, val title: String, val uuid: UUID?) : CheckoutOrderConfirmationEvent()
}
