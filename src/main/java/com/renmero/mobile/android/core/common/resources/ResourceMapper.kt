package com.renmero.mobile.android.core.common.resources

import android.content.Context
import com.renmero.mobile.android.core.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * What the app's resources, which differ by market, say about the content of its screens.
 */
class ResourceMapper @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /** Whether product lists end with the legal footer (the pharmacy badge). */
    fun shouldShowLegalFooter(): Boolean = context.resources.getBoolean(R.bool.show_legal_footer)

    /** Whether the product details show the pharmacy badge. */
    fun isPharmacyBadgeEnabled(): Boolean = context.resources.getBoolean(R.bool.show_pharmacy_badge)
}
