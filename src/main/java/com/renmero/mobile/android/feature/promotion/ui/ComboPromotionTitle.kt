/*
 * Heading text for a combo group and whether a completion tick is shown.
 */
package com.renmero.mobile.android.feature.promotion.ui

data class ComboPromotionTitle(val titleText: CharSequence, val showTick: Boolean)
