/*
 * Two composable lambdas render ProductDetailsPromotion with an OFFER promotion and an empty click
 * callback. The first uses the DEFAULT presentation mode and the second uses MUTE_STYLE. In both,
 * the second string repeats its text five times to give a long body.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.common.domain.model.PresentationMode
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetails
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * The Promotion arguments are positional, so their order must match its constructor: two
 * references, the type, the presentation mode, two strings and an Int set to 0.
 */
@Suppress("ModifierNotUsedAtRoot")
internal val promotionLambda1: @Composable () -> Unit = {
    ProductDetailsPromotion(
        Modifier.padding(SaltTheme.spacing.spacingS0),
        ProductDetails.Promotion(
            PromotionReference("promotion-id"),
            RetailerPromotionReference("retailer-promotion-id"),
            PromotionType.OFFER,
            PresentationMode.DEFAULT,
            "promotion title",
            "promotion description ".repeat(5),
            0,
        ),
        { },
    )
}
/**
 * Here the retailer reference reuses the promotion id string.
 */
internal val promotionLambda2: @Composable () -> Unit = {
    ProductDetailsPromotion(
        Modifier.padding(SaltTheme.spacing.spacingS0),
        ProductDetails.Promotion(
            PromotionReference("promotion-id"),
            RetailerPromotionReference("promotion-id"),
            PromotionType.OFFER,
            PresentationMode.MUTE_STYLE,
            "promotion title",
            "promotion description ".repeat(5),
            0,
        ),
        { },
    )
}
