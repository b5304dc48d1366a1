/*
 * Holds one sample composable that renders ReducedHeader with a fixed title.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.runtime.Composable

object ComposableSingletonsReducedHeader {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    ReducedHeader("Screen title")
  }
}
