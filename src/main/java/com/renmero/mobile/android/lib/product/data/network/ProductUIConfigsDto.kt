/*
 * Gson reads the server's configuration JSON into these classes. Every section and every field is
 * nullable, so a partial response still parses, and ProductUIConfigsMapper turns the strings into
 * enums and picks the defaults.
 */
package com.renmero.mobile.android.lib.product.data.network

import com.google.gson.annotations.SerializedName

/**
 * The product card layout the server configures. Sizes are SMALL, MEDIUM, LARGE or XLARGE; positions OWN_LINE or
 * PRICE_LINE; an absent value keeps the app's default.
 */
data class ProductUIConfigsDto(
    @SerializedName("title") val title: TextDto?,
    @SerializedName("subtitle") val subtitle: TextDto?,
    @SerializedName("promotion") val promotion: PromotionDto?,
    @SerializedName("packSize") val packSize: PackSizeDto?,
    @SerializedName("price") val price: PriceDto?,
    @SerializedName("controls") val controls: ControlsDto?,
    @SerializedName("countryOfOrigin") val countryOfOrigin: CountryOfOriginDto?,
    @SerializedName("card") val card: CardDto?,
) {
    /**
     * Serves both the title and the subtitle; numberOfLines is used only when above zero.
     */
    data class TextDto(
        @SerializedName("numberOfLines") val numberOfLines: Int?,
        @SerializedName("size") val size: String?,
    )

    /**
     * enabled false hides the lead promotion; maxLines is likewise used only when above zero.
     */
    data class PromotionDto(
        @SerializedName("enabled") val enabled: Boolean?,
        @SerializedName("maxLines") val maxLines: Int?,
        @SerializedName("size") val size: String?,
    )

    /**
     * position and visible feed two separate fields: the pack size position and the pack size
     * visibility flag.
     */
    data class PackSizeDto(
        @SerializedName("position") val position: String?,
        @SerializedName("size") val size: String?,
        @SerializedName("visible") val visible: Boolean?,
    )

    /**
     * direction is ROW or COLUMN; any other value keeps the default Row.
     */
    data class PriceDto(
        @SerializedName("size") val size: String?,
        @SerializedName("direction") val direction: String?,
    )

    /**
     * style is DEFAULT or SMALL, and size uses the common size names.
     */
    data class ControlsDto(
        @SerializedName("position") val position: String?,
        @SerializedName("style") val style: String?,
        @SerializedName("size") val size: String?,
    )

    data class CountryOfOriginDto(
        @SerializedName("visible") val visible: Boolean?,
        @SerializedName("size") val size: String?,
    )

    /**
     * The paddings also accept XSMALL; borderWidth passes through as a plain number.
     */
    data class CardDto(
        @SerializedName("padding") val padding: String?,
        @SerializedName("containerPadding") val containerPadding: String?,
        @SerializedName("borderWidth") val borderWidth: Int?,
    )
}
