/*
 * Holds one consent line: text on either side of an optional link, with checked and required
 * flags.
 */
package com.renmero.mobile.android.feature.checkout.summary.domain.model

import com.renmero.mobile.android.lib.checkout.domain.model.Consent

data class ConsentUI(
    val textBefore: String?,
    val linkData: Consent.Link? = null,
    val textAfter: String? = null,
    val isChecked: Boolean,
    val isRequired: Boolean,
) {
    /**
     * Builds a new instance and leaves this one unchanged.
     */
    fun withChecked(checked: Boolean): ConsentUI = copy(isChecked = checked)
}
