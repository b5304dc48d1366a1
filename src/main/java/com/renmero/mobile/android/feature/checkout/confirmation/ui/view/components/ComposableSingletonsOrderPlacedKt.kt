/*
 * Holds three composable lambdas that each render OrderPlaced with no arguments. Each property
 * keeps its own lambda instance, even though their content is identical.
 */
package com.renmero.mobile.android.feature.checkout.confirmation.ui.view.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsOrderPlacedKt {
  public val `lambda-1`: @Composable () -> Unit = {
    OrderPlaced()
  }

  public val `lambda-2`: @Composable () -> Unit = {
    OrderPlaced()
  }

  public val `lambda-3`: @Composable () -> Unit = {
    OrderPlaced()
  }
}
