/*
 * Maps optional size enums from the product UI model to dimension resources and theme text styles
 * for product cards. Each resolver reads its value through dimensionResource or SaltTheme, so it
 * must run inside composition. getTotalPadding and toPaddingValues combine resolvePaddingSize
 * results into a summed width or per-side insets. A null size always yields a fallback value
 * rather than zero.
 */
package com.renmero.mobile.android.lib.product.ui.composables.helpers

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigsSize
import com.renmero.mobile.android.lib.product.domain.model.ProductUIPaddingSize
import com.renmero.mobile.android.lib.product.ui.model.CardPaddings
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel

@Composable
internal fun resolvePaddingSize(size: ProductUIPaddingSize?) = dimensionResource(
    when (size) {
        // Null gets its own resource, distinct from every enum case, so an absent padding is not
        // treated as zero.
        null -> R.dimen.s
        ProductUIPaddingSize.XSmallPadding -> R.dimen.t
        ProductUIPaddingSize.SmallPadding -> R.dimen.v
        ProductUIPaddingSize.MediumPadding -> R.dimen.w
        ProductUIPaddingSize.LargePadding -> R.dimen.x
        ProductUIPaddingSize.XLargePadding -> R.dimen.u
    },
)

@Composable
internal fun resolveConfigSpacing(size: ProductUIConfigsSize?) = dimensionResource(
    when (size) {
        // Null shares Medium's resource, and Large and XLarge share one resource;
        // resolveConfigPadding and resolveConfigGap follow the same pattern.
        null -> R.dimen.m
        ProductUIConfigsSize.Small -> R.dimen.n
        ProductUIConfigsSize.Medium -> R.dimen.m
        ProductUIConfigsSize.Large -> R.dimen.l
        ProductUIConfigsSize.XLarge -> R.dimen.l
    },
)

@Composable
internal fun resolveConfigPadding(size: ProductUIConfigsSize?) = dimensionResource(
    when (size) {
        null -> R.dimen.p
        ProductUIConfigsSize.Small -> R.dimen.n
        ProductUIConfigsSize.Medium -> R.dimen.p
        ProductUIConfigsSize.Large -> R.dimen.o
        ProductUIConfigsSize.XLarge -> R.dimen.o
    },
)

/**
 * Sums horizontal space: the start and end paddings of the left container and of the card, plus
 * the card margin once. A missing containerLeft or paddings passes null, so each such side still
 * adds the null fallback from resolvePaddingSize rather than zero. The margin number is read
 * directly as dp, so a margin of 8 adds 8.dp.
 */
@Composable
internal fun getTotalPadding(uiModel: ProductUIModel): Dp {
    val containerLeftPaddingStart = resolvePaddingSize(
        uiModel.containerLeft?.paddings?.start,
    )
    val containerLeftPaddingEnd = resolvePaddingSize(
        uiModel.containerLeft?.paddings?.end,
    )
    val cardPaddingStart = resolvePaddingSize(uiModel.cardContainer.paddings?.start)
    val cardPaddingEnd = resolvePaddingSize(uiModel.cardContainer.paddings?.end)
    val marginWidth = Dp(uiModel.cardContainer.margin)

    return containerLeftPaddingStart +
        containerLeftPaddingEnd +
        cardPaddingStart +
        cardPaddingEnd +
        marginWidth
}

/**
 * A null receiver resolves every side through the null case, giving the same fallback inset on all
 * four sides.
 */
@Composable
internal fun CardPaddings?.toPaddingValues(): PaddingValues {
    val paddingStart = resolvePaddingSize(this?.start)
    val paddingEnd = resolvePaddingSize(this?.end)

    return PaddingValues(
        start = paddingStart,
        top = resolvePaddingSize(this?.top),
        end = paddingEnd,
        bottom = resolvePaddingSize(this?.bottom),
    )
}

@Composable
internal fun resolveConfigGap(size: ProductUIConfigsSize?) = dimensionResource(
    when (size) {
        null -> R.dimen.h
        ProductUIConfigsSize.Small -> R.dimen.i
        ProductUIConfigsSize.Medium -> R.dimen.h
        ProductUIConfigsSize.Large -> R.dimen.g
        ProductUIConfigsSize.XLarge -> R.dimen.g
    },
)

@Composable
internal fun resolveTitleTextStyle(size: ProductUIConfigsSize?): TextStyle = when (size) {
    ProductUIConfigsSize.Small -> SaltTheme.typography.textStyle9
    ProductUIConfigsSize.Medium -> SaltTheme.typography.textStyle6
    ProductUIConfigsSize.Large -> SaltTheme.typography.textStyle3
    ProductUIConfigsSize.XLarge -> SaltTheme.typography.textStyle12
    // Null falls back to Medium's style, as resolveDescriptionTextStyle does.
    null -> SaltTheme.typography.textStyle6
}

@Composable
internal fun resolveDescriptionTextStyle(size: ProductUIConfigsSize?): TextStyle = when (size) {
    ProductUIConfigsSize.Small -> SaltTheme.typography.textStyle10
    ProductUIConfigsSize.Medium -> SaltTheme.typography.textStyle7
    ProductUIConfigsSize.Large -> SaltTheme.typography.textStyle4
    ProductUIConfigsSize.XLarge -> SaltTheme.typography.textStyle13
    null -> SaltTheme.typography.textStyle7
}
