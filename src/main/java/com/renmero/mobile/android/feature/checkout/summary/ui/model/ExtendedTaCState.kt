/*
 * Immutable state for the extended terms screen, where each change returns a copy that keeps the
 * agree-to-all row in step with the individual consents and clears invalidState once everything is
 * checked.
 */
package com.renmero.mobile.android.feature.checkout.summary.ui.model

import com.renmero.mobile.android.core.util.archcomponents.replaceAt
import com.renmero.mobile.android.feature.checkout.summary.domain.model.ConsentUI

data class ExtendedTaCState(
    val agreeToAllConsent: ConsentUI,
    val consents: List<ConsentUI>,
    val privacyUrl: String?,
    val invalidState: Boolean,
) {

    /**
     * Sets every consent and the agree-to-all row to the same value; unchecking leaves
     * invalidState as it was rather than setting it.
     */
    fun withAllChecked(checked: Boolean): ExtendedTaCState {
        return copy(
            agreeToAllConsent = agreeToAllConsent.withChecked(checked),
            consents = consents.map { it.withChecked(checked) },
            invalidState = if (checked) false else invalidState,
        )
    }

    fun withConsentChecked(index: Int, checked: Boolean): ExtendedTaCState {
        // Throws if index is outside consents, because consents[index] is read first; with one
        // consent, checking it also checks agree-to-all.
        val newConsents = consents.replaceAt(index, consents[index].withChecked(checked))
        // The agree-to-all consent is checked only while every single consent is checked.
        val allChecked = newConsents.all { it.isChecked }
        return copy(
            agreeToAllConsent = agreeToAllConsent.withChecked(allChecked),
            consents = newConsents,
            invalidState = if (allChecked) false else invalidState,
        )
    }
}
