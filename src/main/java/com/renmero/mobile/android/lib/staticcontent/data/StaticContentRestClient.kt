/*
 * Retrofit endpoints for static pages and the legal footer, with the DTOs they return. Page lists
 * come plain or componentized through one query flag, and single pages come by id or as component
 * areas. StaticContentDto.toStaticContent maps a raw page into the domain model.
 */
package com.renmero.mobile.android.lib.staticcontent.data

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.generated.dto.ComponentisedAreaDto
import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticContent
import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticPageType
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface StaticContentRestClient {
    @GET("v1/static-content/legal-footer")
    suspend fun getLegalFooter(): LegalFooterDto

    /**
     * componentized defaults to false here and to true in the suspending variant below; both call
     * the same path.
     */
    @GET("v1/static-content")
    fun getStaticContents(@Query("componentized") componentized: Boolean = false): Single<List<StaticContentDto>>

    @GET("v1/static-content")
    suspend fun getComponentizedStaticContents(@Query("componentized") componentized: Boolean = true): List<StaticContentDto>

    @GET("v1/static-content/{pageId}")
    fun getStaticContent(@Path("pageId") pageId: String): Single<StaticContentDto>

    @GET("v1/static-content/{pageId}/components")
    suspend fun getComponentizedPage(@Path("pageId") pageId: String): ComponentisedAreaDto
}

/**
 * [text] is HTML: the footer's wording with its links.
 */
data class LegalFooterDto(
    val text: String,
)

data class StaticContentDto(
    @SerializedName("pageId") val pageId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("type") val type: String? = null,
) {
    /**
     * Null title and content become empty strings. type is matched to a StaticPageType entry name
     * ignoring case, and a null or unmatched type gives null.
     */
    fun toStaticContent() = StaticContent(
        title = title.orEmpty(),
        content = content.orEmpty(),
        pageId = pageId,
        type = StaticPageType.entries.firstOrNull { it.name.equals(type, ignoreCase = true) },
    )
}
