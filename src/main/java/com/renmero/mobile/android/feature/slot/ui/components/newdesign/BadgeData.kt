/*
 * Pairs a required BadgeType with optional text that defaults to null.
 */
package com.renmero.mobile.android.feature.slot.ui.components.newdesign

data class BadgeData(val text: String? = null, val type: BadgeType)
