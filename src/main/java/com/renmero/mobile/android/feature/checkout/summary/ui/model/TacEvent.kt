/*
 * One-off outcomes of the terms screen; only ShowPrivacyPolicy carries data, a URL.
 */
package com.renmero.mobile.android.feature.checkout.summary.ui.model

sealed class TacEvent {

    data object Accepted : TacEvent()

    data object Close : TacEvent()

    data class ShowPrivacyPolicy(val url: String) : TacEvent()
}
