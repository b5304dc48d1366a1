/*
 * Holds one sample composable that lists the formatDuration output for a fixed set of minute
 * counts, one small card per value, stacked in a column.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsRecipeDuration {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    Column(Modifier, Arrangement.Top, Alignment.Start) {
      // The values sit on and just past the hour marks (60 and 61, 120 and 121), so the output on
      // each side of one and two hours can be compared.
      val RecipeDurationSampleMinutes = listOf(1, 15, 60, 61, 75, 120, 121, 125)
      for (minutes in RecipeDurationSampleMinutes) {
        Card(Modifier.width(120.dp).padding(4.dp)) {
          Text(RecipeDurationPresentation.formatDuration(minutes), Modifier.padding(4.dp))
        }
      }
    }
  }
}
