/*
 * Turns checkout consent data into unchecked, required ConsentUI rows: one row per domain Consent,
 * plus a separate agree-to-all row whose text comes from a string resource.
 */
package com.renmero.mobile.android.feature.checkout.summary.ui.mapper

import android.content.res.Resources
import com.renmero.mobile.android.feature.checkout.R
import com.renmero.mobile.android.feature.checkout.summary.domain.model.ConsentUI
import com.renmero.mobile.android.lib.checkout.domain.model.Consent

class ExtendedTaCPresentationMapper(private val resources: Resources) {

    fun getAgreeToAllConsent(): ConsentUI =
        ConsentUI(
            textBefore = resources.getString(R.string.extended_tac_agree_to_all),
            isChecked = false,
            isRequired = true,
        )

    /**
     * Keeps the input order and size, so an empty list yields an empty list, and every row starts
     * unchecked whatever the source says.
     */
    fun mapConsents(consents: List<Consent>): List<ConsentUI> =
        consents.map {
            ConsentUI(
                textBefore = it.preLinkText,
                linkData = it.link,
                textAfter = it.postLinkText,
                isChecked = false,
                isRequired = true,
            )
        }
}
