/*
 * One immutable value holding every product card layout choice. The constructor defaults are the
 * fallback the mapper uses for each missing setting, and they are what the repository publishes
 * before any refresh. The two derived properties regroup flat fields for views that take them
 * together.
 */
package com.renmero.mobile.android.lib.product.domain.model

/**
 * How product cards are laid out, as the server configures it for the enabled features. The defaults are the
 * layout used until the first configuration arrives.
 */
data class ProductUIConfigs(
    val title: ProductTitleUIConfigs = ProductTitleUIConfigs(numberOfLines = 2, style = ProductUIConfigsSize.Medium),
    val subtitle: ProductTitleUIConfigs? = null,
    val promotion: PromotionUIConfigs = PromotionUIConfigs(isEnabled = true, maxLines = 2, size = ProductUIConfigsSize.Medium),
    val packSize: PackSizeUIConfigs = PackSizeUIConfigs(PackSizeAndUnitCostPosition.OwnLine, ProductUIConfigsSize.Medium),
    val isPackSizeVisible: Boolean = true,
    val priceSize: ProductUIConfigsSize = ProductUIConfigsSize.XLarge,
    val mainPriceDirection: MainPriceDirection = MainPriceDirection.Row,
    val isRegularPriceVisible: Boolean = true,
    val buttonsSize: ProductUIConfigsSize? = null,
    val controlsContainerPosition: ControlsContainerPosition = ControlsContainerPosition.OwnLine,
    val controlsContainerStyle: ControlsContainerStyle = ControlsContainerStyle.Default,
    val countryOfOriginSize: ProductUIConfigsSize = ProductUIConfigsSize.Small,
    val isCountryOfOriginVisible: Boolean = true,
    val cardPadding: ProductUIPaddingSize? = null,
    val containerPadding: ProductUIPaddingSize = ProductUIPaddingSize.SmallPadding,
    val borderWidth: Int? = null,
) {
    /**
     * Computed on each read from packSize.position and the separate isPackSizeVisible flag, so a
     * copy changing either one shows here.
     */
    val packSizePositionAndVisibility: PackSizePositionAndVisibility
        get() = PackSizePositionAndVisibility(packSize.position, isPackSizeVisible)

    /**
     * Pairs the flat position and style fields; built anew on each read and compared by value.
     */
    val controlsContainer: ProductCardControlsContainer
        get() = ProductCardControlsContainer(controlsContainerPosition, controlsContainerStyle)
}
