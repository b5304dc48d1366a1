/*
 * Builds domain Price objects from catalogue and item price DTOs with the same rules for both,
 * leaving both call-to-action fields null.
 */
package com.renmero.mobile.android.lib.browse.data.datasource.network.mapper

import com.renmero.mobile.android.core.common.data.datasource.network.catalogue.CatalogPriceDto
import com.renmero.mobile.android.core.common.domain.model.Price
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.generated.dto.ItemPriceDto
import org.joda.money.Money

class PriceMapper(private val isFeatureEnabled: IsFeatureEnabledUseCase) {

    /**
     * The HIDE_REGULAR_PRICE flag is checked on each call; when it is on, the regular price
     * becomes zero in the regular price's currency, e.g. 25.00 EUR becomes 0.00 EUR, while the
     * promotion price keeps the current value.
     */
    fun toCatalogPrice(dto: CatalogPriceDto) = dto.run {
        Price(
            regularPrice = (if (isFeatureEnabled(FeatureFlag.HIDE_REGULAR_PRICE)) Money.of(regular.currencyUnit, 0.0) else regular)!!,
            promotionPrice = current,
            regularCallToAction = null,
            promotionCallToAction = null
        )
    }

    fun toItemPrice(dto: ItemPriceDto) = dto.run {
        Price(
            regularPrice = (if (isFeatureEnabled(FeatureFlag.HIDE_REGULAR_PRICE)) Money.of(regular.currencyUnit, 0.0) else regular)!!,
            promotionPrice = current,
            regularCallToAction = null,
            promotionCallToAction = null
        )
    }
}
