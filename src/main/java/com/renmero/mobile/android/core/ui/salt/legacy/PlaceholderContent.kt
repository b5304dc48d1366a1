/*
 * Shows two shimmer bars stacked from the top-left of a column. The first is a fixed 150 by 30 dp
 * bar, and the second is a full-width 30 dp bar set below it by the medium theme spacing.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.Shimmer

val placeholderContent: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Shimmer(
            modifier = Modifier
                .width(150.dp)
                .height(30.dp),
        )
        // Padding comes before height in the modifier chain, so the 30 dp height applies inside
        // the padding and the bar takes 30 dp plus the medium spacing in total; fillMaxWidth fills
        // the column's width constraint.
        Shimmer(
            modifier = Modifier
                .padding(top = SaltTheme.getSpacing().medium)
                .fillMaxWidth()
                .height(30.dp),
        )
    }
}
