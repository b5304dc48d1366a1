/*
 * Fetches the componentized static-content list from the REST client and converts each returned
 * item to the StaticContent domain model, keeping the server's order.
 */
package com.renmero.mobile.android.feature.staticcontent.domain.usecase

import com.renmero.mobile.android.lib.staticcontent.data.StaticContentRestClient
import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticContent
import javax.inject.Inject

/** The customer-information pages where some are built from components (COMPONENTIZED_STATIC_PAGES). */
class GetComponentizedStaticContentsUseCase @Inject constructor(private val restClient: StaticContentRestClient) {
    /**
     * An empty response gives an empty list.
     */
    suspend operator fun invoke(): List<StaticContent> = restClient.getComponentizedStaticContents().map { it.toStaticContent() }
}
