package com.renmero.mobile.android.feature.basket.ui.mapper

import android.text.Spannable
import android.text.SpannableString
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import javax.inject.Inject

/** The texts of a basket product's grid tile: its name, its lead promotion and its price. */
class BasketItemMapper @Inject constructor(
    private val moneyFormatter: MoneyPresentationFormatter,
) {

    fun mapTitle(item: ProductItem): CharSequence = item.description

    /** The lead promotion's text, or the product's name when it has none. */
    fun mapSpannableTitle(item: ProductItem): Spannable =
        SpannableString(item.leadPromotion?.description ?: item.description)

    /** The unit price now (the promotion's where one applies); [configs] leave it as it is. */
    fun mapPriceText(item: ProductItem, configs: ProductUIConfigs): CharSequence =
        moneyFormatter.format(item.price.currentPrice)
}
