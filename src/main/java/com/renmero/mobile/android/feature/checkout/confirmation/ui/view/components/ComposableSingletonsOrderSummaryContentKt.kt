package com.renmero.mobile.android.feature.checkout.confirmation.ui.view.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsOrderSummaryContentKt {
  /**
   * Renders the summary sheet from previewContent with an empty callback.
   */
  public val `lambda-1`: @Composable () -> Unit = {
    OrderSummarySheet(previewContent) {
    }
  }
}
