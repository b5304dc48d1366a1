/*
 * Function object that opens the given string p1 through the activity's
 * showTermsAndConditionsWebPage; PaymentSection passes it as onLinkClick.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

internal class TermsAndConditionsWebPageHandler(
    private val activity: CheckoutSummaryActivity,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        activity.showTermsAndConditionsWebPage(p1)
    }
}
