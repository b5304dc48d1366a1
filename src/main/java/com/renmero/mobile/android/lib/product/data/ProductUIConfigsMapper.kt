/*
 * Builds ProductUIConfigs field by field from the server's card configuration. Any nested DTO
 * section may be absent. Each string is matched exactly against its known names, and anything
 * absent or unknown falls back to the value a default ProductUIConfigs holds. Size, pack size
 * position and padding strings go through lookup helpers that return null when nothing matches, so
 * the ?: at each call site picks the default. The direction, controls position and controls style
 * are matched inline with an else branch for the default. Regular price visibility comes from the
 * caller, not from the DTO.
 */
package com.renmero.mobile.android.lib.product.data

import com.renmero.mobile.android.lib.product.data.network.ProductUIConfigsDto
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerPosition
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerStyle
import com.renmero.mobile.android.lib.product.domain.model.MainPriceDirection
import com.renmero.mobile.android.lib.product.domain.model.PackSizeAndUnitCostPosition
import com.renmero.mobile.android.lib.product.domain.model.PackSizeUIConfigs
import com.renmero.mobile.android.lib.product.domain.model.ProductTitleUIConfigs
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigsSize
import com.renmero.mobile.android.lib.product.domain.model.ProductUIPaddingSize
import com.renmero.mobile.android.lib.product.domain.model.PromotionUIConfigs
import javax.inject.Inject

/**
 * Maps the server's product card configuration onto the defaults: each absent or unknown value keeps the default.
 */
class ProductUIConfigsMapper @Inject constructor() {

    /**
     * The repository passes isRegularPriceVisible in from a feature flag, and it is copied through
     * unchanged.
     */
    fun map(dto: ProductUIConfigsDto, isRegularPriceVisible: Boolean): ProductUIConfigs {
        // A fresh default instance supplies every fallback, so the default values are defined only
        // in ProductUIConfigs' constructor.
        val defaults = ProductUIConfigs()
        // Line counts are kept only when above zero, so a title numberOfLines of 0 keeps the
        // default 2. borderWidth is taken as sent, zero or negative included.
        return ProductUIConfigs(
            title = ProductTitleUIConfigs(
                numberOfLines = dto.title?.numberOfLines?.takeIf { it > 0 } ?: defaults.title.numberOfLines,
                style = size(dto.title?.size) ?: defaults.title.style,
            ),
            subtitle = dto.subtitle?.let {
                // The subtitle has no default object and exists only when the DTO has one. Its
                // line count becomes 1 when absent or not above zero, and its style is null when
                // the size is absent or unknown; for example {numberOfLines: 0, size: "LARGE"}
                // gives 1 line in Large.
                ProductTitleUIConfigs(numberOfLines = it.numberOfLines?.takeIf { lines -> lines > 0 } ?: 1, style = size(it.size))
            },
            promotion = PromotionUIConfigs(
                isEnabled = dto.promotion?.enabled ?: defaults.promotion.isEnabled,
                maxLines = dto.promotion?.maxLines?.takeIf { it > 0 } ?: defaults.promotion.maxLines,
                size = size(dto.promotion?.size) ?: defaults.promotion.size,
            ),
            packSize = PackSizeUIConfigs(
                position = packSizePosition(dto.packSize?.position) ?: defaults.packSize.position,
                size = size(dto.packSize?.size) ?: defaults.packSize.size,
            ),
            isPackSizeVisible = dto.packSize?.visible ?: defaults.isPackSizeVisible,
            priceSize = size(dto.price?.size) ?: defaults.priceSize,
            mainPriceDirection = when (dto.price?.direction) {
                "ROW" -> MainPriceDirection.Row
                "COLUMN" -> MainPriceDirection.Column
                else -> defaults.mainPriceDirection
            },
            isRegularPriceVisible = isRegularPriceVisible,
            buttonsSize = size(dto.controls?.size) ?: defaults.buttonsSize,
            controlsContainerPosition = when (dto.controls?.position) {
                "OWN_LINE" -> ControlsContainerPosition.OwnLine
                "PRICE_LINE" -> ControlsContainerPosition.PriceLine
                else -> defaults.controlsContainerPosition
            },
            controlsContainerStyle = when (dto.controls?.style) {
                "DEFAULT" -> ControlsContainerStyle.Default
                "SMALL" -> ControlsContainerStyle.Small
                else -> defaults.controlsContainerStyle
            },
            countryOfOriginSize = size(dto.countryOfOrigin?.size) ?: defaults.countryOfOriginSize,
            isCountryOfOriginVisible = dto.countryOfOrigin?.visible ?: defaults.isCountryOfOriginVisible,
            cardPadding = padding(dto.card?.padding) ?: defaults.cardPadding,
            containerPadding = padding(dto.card?.containerPadding) ?: defaults.containerPadding,
            borderWidth = dto.card?.borderWidth ?: defaults.borderWidth,
        )
    }

    /**
     * Matching is exact and case-sensitive: "small" or "Small" return null, which the callers
     * replace with their default.
     */
    private fun size(value: String?): ProductUIConfigsSize? = when (value) {
        "SMALL" -> ProductUIConfigsSize.Small
        "MEDIUM" -> ProductUIConfigsSize.Medium
        "LARGE" -> ProductUIConfigsSize.Large
        "XLARGE" -> ProductUIConfigsSize.XLarge
        else -> null
    }

    /**
     * Uses the same names as the controls position, but maps them onto the pack size's own enum.
     */
    private fun packSizePosition(value: String?): PackSizeAndUnitCostPosition? = when (value) {
        "OWN_LINE" -> PackSizeAndUnitCostPosition.OwnLine
        "PRICE_LINE" -> PackSizeAndUnitCostPosition.PriceLine
        else -> null
    }

    /**
     * Padding names add XSMALL to the size names; unmatched values return null.
     */
    private fun padding(value: String?): ProductUIPaddingSize? = when (value) {
        "XSMALL" -> ProductUIPaddingSize.XSmallPadding
        "SMALL" -> ProductUIPaddingSize.SmallPadding
        "MEDIUM" -> ProductUIPaddingSize.MediumPadding
        "LARGE" -> ProductUIPaddingSize.LargePadding
        "XLARGE" -> ProductUIPaddingSize.XLargePadding
        else -> null
    }
}
