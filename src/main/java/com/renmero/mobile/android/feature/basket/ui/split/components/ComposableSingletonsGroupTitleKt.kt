package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Both previews pass identical arguments except isSelected, so any visual difference between them
 * comes from selection alone.
 */
@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsGroupTitleKt {

    @JvmField
    val groupTitlePreviewLambda: @Composable (() -> Unit) = {
        GroupTitleContent(
            text = "Group name",
            imageResId = 1,
            stringResId = 1,
            color = 2,
            modifier = Modifier,
            isEnabled = true,
            isSelected = false,
            addTopDivider = true,
        )
    }

    @JvmField
    val selectedGroupTitlePreviewLambda: @Composable (() -> Unit) = {
        GroupTitleContent(
            text = "Group name",
            imageResId = 1,
            stringResId = 1,
            color = 2,
            modifier = Modifier,
            isEnabled = true,
            isSelected = true,
            addTopDivider = true,
        )
    }
}
