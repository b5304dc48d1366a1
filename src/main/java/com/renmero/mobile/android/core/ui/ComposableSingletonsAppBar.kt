/*
 * Holds one reusable composable that shows the back app bar titled Checkout, with a click handler
 * that does nothing.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.runtime.Composable

object ComposableSingletonsAppBar {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    appBarWithBack("Checkout", ::onCheckoutClick)
  }
}

private fun onCheckoutClick() {
}
