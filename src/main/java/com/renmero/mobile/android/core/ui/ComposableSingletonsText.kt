/*
 * Holds one composable that takes a String, ignores it and fills the available space with an empty
 * Spacer.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletonsText {
  @JvmField
  val lambda1: @Composable (String) -> Unit = {
    Spacer(Modifier.fillMaxSize())
  }
}
