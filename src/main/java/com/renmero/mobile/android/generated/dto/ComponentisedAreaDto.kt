/*
 * Gson data classes for a componentised content area, nested as area, then stories, then sections,
 * then components; a component can carry images and a navigation bar whose items nest through
 * children. Every property is nullable and defaults to null. Because every parameter has a
 * default, Kotlin gives each class a no-argument constructor that Gson can use, so a key missing
 * from the JSON stays null and readers must check each field.
 */
package com.renmero.mobile.android.generated.dto

import com.google.gson.annotations.SerializedName

/**
 * A null stories list (key absent) is distinct from an empty list sent by the server.
 */
data class ComponentisedAreaDto(
    @SerializedName("stories") val stories: List<StoryDto>? = null,
) {

    data class StoryDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("sections") val sections: List<SectionDto>? = null,
    )

    data class SectionDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("layout") val layout: String? = null,
        @SerializedName("components") val components: List<ComponentDto>? = null,
    )

    /**
     * type and layout are plain strings, so any value the server sends parses without error, and
     * mapping code decides what is known.
     */
    data class ComponentDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("layout") val layout: String? = null,
        @SerializedName("campaignId") val campaignId: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("trackingId") val trackingId: String? = null,
        @SerializedName("images") val images: List<ImageDto>? = null,
        @SerializedName("richText") val richText: String? = null,
        @SerializedName("headlineColor") val headlineColor: String? = null,
        @SerializedName("link") val link: String? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("isSponsored") val isSponsored: Boolean? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("navigationBar") val navigationBar: NavigationBarDto? = null,
    )

    /** A navigation bar component's menu: its entries, each a link or a level of its own. */
    data class NavigationBarDto(
        @SerializedName("items") val items: List<NavigationBarItemDto>? = null,
    )

    /**
     * children has the same type, so menus can nest to any depth the JSON holds; a leaf has null
     * or empty children.
     */
    data class NavigationBarItemDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("campaignId") val campaignId: String? = null,
        @SerializedName("target") val target: String? = null,
        @SerializedName("linkType") val linkType: String? = null,
        @SerializedName("children") val children: List<NavigationBarItemDto>? = null,
        @SerializedName("icon") val icon: String? = null,
    )

    /**
     * ratio is kept as the raw string, and darkUrl is a second image URL carried beside url.
     */
    data class ImageDto(
        @SerializedName("url") val url: String? = null,
        @SerializedName("altText") val altText: String? = null,
        @SerializedName("darkUrl") val darkUrl: String? = null,
        @SerializedName("ratio") val ratio: String? = null,
    )
}
