package com.renmero.mobile.android.lib.staticcontent.data

import retrofit2.http.GET

interface StaticContentRestClient {
    @GET("v1/static-content/legal-footer")
    suspend fun getLegalFooter(): LegalFooterDto
}

/**
 * [text] is HTML: the footer's wording with its links.
 */
data class LegalFooterDto(
    val text: String,
)
