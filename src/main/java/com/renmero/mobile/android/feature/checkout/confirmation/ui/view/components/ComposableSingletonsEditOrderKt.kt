/*
 * Holds one composable lambda that renders EditOrder with a fixed date label, padding from
 * SaltTheme and an empty click callback.
 */
package com.renmero.mobile.android.feature.checkout.confirmation.ui.view.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme

internal object ComposableSingletonsEditOrderKt {
  /**
   * As an object property, this one lambda instance is shared by every caller.
   */
  public val `lambda-1`: @Composable () -> Unit = {
    EditOrder("Sun 07 Feb 23:00", Modifier.padding(SaltTheme.spacing.s0), {
    })
  }
}
