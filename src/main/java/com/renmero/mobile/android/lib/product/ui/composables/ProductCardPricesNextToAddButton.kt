package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.product.domain.model.MainPriceDirection
import com.renmero.mobile.android.lib.product.domain.model.PackSizeAndUnitCostPosition
import com.renmero.mobile.android.lib.product.ui.model.ProductPriceUIModel

/**
 * The main price, with its gross price, typically label and old price, drawn beside the add button
 * when the controls share the price line; the pack size joins it when its config puts it there.
 */
@Composable
internal fun ProductCardPricesNextToAddButton(
    modifier: Modifier = Modifier,
    prices: ProductPriceUIModel,
) {
    Column(
        modifier = modifier.testTag("product_card_prices_next_to_add_button"),
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.contentSpacing()),
    ) {
        if (prices.mainPriceDirection == MainPriceDirection.Column) {
            Column(horizontalAlignment = Alignment.Start) {
                ProductPriceContent(prices, direction = MainPriceDirection.Column)
            }
        } else {
            Row(
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.contentSpacing()),
            ) {
                ProductPriceContent(prices)
            }
        }
        if (prices.packSizeUIConfigs?.position == PackSizeAndUnitCostPosition.PriceLine) {
            PackSizeSection(prices, testTag = "product_card_pack_size_priceline")
        }
    }
}
