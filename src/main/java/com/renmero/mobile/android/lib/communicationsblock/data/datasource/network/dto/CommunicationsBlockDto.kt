/*
 * Gson shape of the communications block answer: a background with its colour and images for
 * ranges of widths, optional text in several variants, and an optional link and tracking value.
 * Each image covers a range of screen widths and carries a top and bottom safe area.
 */
package com.renmero.mobile.android.lib.communicationsblock.data.datasource.network.dto

import com.google.gson.annotations.SerializedName

internal data class CommunicationsBlockDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("background") val background: BackgroundDto,
    @SerializedName("text") val text: TextDto?,
    @SerializedName("deepLink") val deepLink: String?,
    @SerializedName("track") val track: String?
) {

    /**
     * Every field may be null, so a block can come with no colour and no images.
     */
    data class BackgroundDto(
        @SerializedName("color") val color: String?,
        @SerializedName("imageAlignment") val imageAlignment: String?,
        @SerializedName("click") val click: String?,
        @SerializedName("images") val images: List<ImageDto>?
    )

    data class ImageDto(
        @SerializedName("url") val url: String,
        @SerializedName("widthRange") val widthRange: WidthRangeDto,
        @SerializedName("safeArea") val safeArea: SafeAreaDto
    )

    /**
     * A null to leaves the range open, covering every width from from upward. The view treats both
     * ends as inclusive.
     */
    data class WidthRangeDto(
        @SerializedName("from") val from: Int,
        @SerializedName("to") val to: Int?
    )

    data class SafeAreaDto(
        @SerializedName("top") val top: Int,
        @SerializedName("bottom") val bottom: Int
    )

    /**
     * The view shows value, or nonSelectedValue when value is null.
     */
    data class TextDto(
        @SerializedName("value") val value: String?,
        @SerializedName("selectedValue") val selectedValue: String?,
        @SerializedName("nonSelectedValue") val nonSelectedValue: String?,
        @SerializedName("alignment") val alignment: String?,
        @SerializedName("color") val color: String?
    )
}
