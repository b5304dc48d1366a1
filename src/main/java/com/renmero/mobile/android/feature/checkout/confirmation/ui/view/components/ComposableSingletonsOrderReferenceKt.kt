/*
 * Holds one composable lambda that renders OrderReference with a sample reference and SaltTheme
 * padding.
 */
package com.renmero.mobile.android.feature.checkout.confirmation.ui.view.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme

internal object ComposableSingletonsOrderReferenceKt {
  /**
   * The reference is passed as a string, so its digits and length stay exactly as written.
   */
  public val `lambda-1`: @Composable () -> Unit = {
    OrderReference(Modifier.padding(SaltTheme.spacing.s0), "1167921963306")
  }
}
