/*
 * lambda1 draws a text label, and lambda2 passes that lambda to BaseBox as its content, padded by
 * the theme's content padding.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsBaseBox {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    Text("Base Box")
  }

  @JvmField
  val lambda2: @Composable () -> Unit = {
    BaseBox(padding = SaltTheme.spacing.contentPadding, content = lambda1)
  }
}
