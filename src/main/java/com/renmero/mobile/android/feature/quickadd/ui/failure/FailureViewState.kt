/*
 * Holds one product's display fields: its price as text and its quantity as an integer.
 */
package com.renmero.mobile.android.feature.quickadd.ui.failure

import androidx.compose.runtime.Stable

@Stable
data class FailureViewState(
    val productName: String,
    val productImageUrl: String,
    val productPrice: String,
    val productQuantity: Int,
)
