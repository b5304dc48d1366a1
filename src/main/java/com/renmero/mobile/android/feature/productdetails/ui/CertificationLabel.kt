/*
 * Holds one certification badge as an icon image URL and its label.
 */
package com.renmero.mobile.android.feature.productdetails.ui

data class CertificationLabel(
    val iconImageUrl: String,
    val label: String,
)
