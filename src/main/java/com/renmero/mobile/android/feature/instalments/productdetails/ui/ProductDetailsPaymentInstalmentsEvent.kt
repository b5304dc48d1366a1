/*
 * One-off events from the bottom sheet, where a link click may carry a null URL.
 */
package com.renmero.mobile.android.feature.instalments.productdetails.ui

internal sealed class ProductDetailsPaymentInstalmentsEvent {
    data class LinkTextClickedEvent(val linkUrl: String?) : ProductDetailsPaymentInstalmentsEvent()
}
