/*
 * Immutable data for one order row: identifier, display label, selection flag.
 */
package com.renmero.mobile.android.feature.quickadd.ui.orders

import androidx.compose.runtime.Stable

@Stable
data class OrderViewData(
  val id: String,
  val text: String,
  val isSelected: Boolean,
)
