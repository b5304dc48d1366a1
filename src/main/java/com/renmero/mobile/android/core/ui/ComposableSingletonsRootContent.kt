/*
 * lambda2 renders RootContent on the screen background and passes lambda1 as its content. lambda1
 * takes a modifier, a maximum width and a window type. It writes the width and the window type as
 * text on the content background, so the values it receives can be read on screen.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.renmero.mobile.android.core.common.ui.WindowType

object ComposableSingletonsRootContent {
  @JvmField
  val lambda1: @Composable (Modifier, Dp, WindowType) -> Unit = { modifier: Modifier, maxWidth: Dp, widthType: WindowType ->
    Column(modifier = modifier.background(SaltTheme.colors.contentBackground).padding(SaltTheme.spacing.contentPadding).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.itemSpacing), horizontalAlignment = Alignment.Start) {
      Text("maxWidth = " + maxWidth.toString())
      Text("widthType = " + widthType.name)
    }
  }

  /**
   * lambda1 must stay declared above this field, because object properties initialize in order and
   * lambda1 is read here.
   */
  @JvmField
  val lambda2: @Composable () -> Unit = {
    RootContent(Modifier.background(SaltTheme.colors.screenBackground), content = lambda1)
  }
}
