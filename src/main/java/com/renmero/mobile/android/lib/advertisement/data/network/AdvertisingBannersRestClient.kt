/*
 * Declares the Retrofit endpoint for a page's banners and the reply shapes it is decoded into.
 * Every reply field is nullable, so the mapper supplies each fallback.
 */
package com.renmero.mobile.android.lib.advertisement.data.network

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AdvertisingBannersRestClient {

    /**
     * The banners of [page]; [key] narrows them, e.g. to a category id or a search term.
     */
    @GET("v1/adverts/{page}")
    suspend fun getBanners(@Path("page") page: String, @Query("key") key: String?): AdvertisingBannersDto
}

data class AdvertisingBannersDto(
    val randomize: Boolean? = null,
    val banners: List<BannerDto>? = null,
)

data class BannerDto(
    val id: String? = null,
    val kind: String? = null,
    val name: String? = null,
    val description: String? = null,
    val placement: String? = null,
    val format: String? = null,
    val contentSource: String? = null,
    val segmentIds: List<String>? = null,
    val position: Int? = null,
    val alignment: String? = null,
    val images: List<ImageDto>? = null,
    val target: TargetDto? = null,
    val totalTimeInMinutes: Int? = null,
    val servings: Int? = null,
    val keywords: List<String>? = null,
) {
    /**
     * The mapper skips an image whose url is null and treats a missing size as 0.
     */
    data class ImageDto(val url: String? = null, val width: Int? = null, val height: Int? = null, val impressionUrl: String? = null)

    data class TargetDto(val url: String? = null, val urls: List<String>? = null, val linkType: String? = null)
}
