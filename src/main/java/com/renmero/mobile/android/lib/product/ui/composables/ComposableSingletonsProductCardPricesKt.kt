/*
 * Holds two composable lambdas that render ProductCardPriceBlock from the default product model's
 * price. The first uses the price unchanged. The second copies it with its first parameter set to
 * null and its colour set to the current-price text resource.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.lib.product.R

internal object ComposableSingletonsProductCardPricesKt {
    @JvmField
    val `lambda-1` = composableLambdaInstance(
        -742056682,
        false,
        @Composable
    {
        com.renmero.mobile.android.lib.product.ui.composables.ProductCardPriceBlock(
            modifier = Modifier,
            price = createDefaultProductUIModel().price
        )
    }
    )

    @JvmField
    val `lambda-2` = composableLambdaInstance(
        -1072466041,
        false,
        @Composable
    {
        // The positional null is placed before the named priceColorRes, so Kotlin binds it to the
        // first parameter of copy.
        com.renmero.mobile.android.lib.product.ui.composables.ProductCardPriceBlock(
            modifier = Modifier,
            price = createDefaultProductUIModel().price.copy(
                null,
                priceColorRes = R.color.product_card_current_price_text
            )
        )
    }
    )
}
