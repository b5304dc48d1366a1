/*
 * Loads one componentized page by id and reshapes it into a ShopInShopPage. The mapper turns the
 * REST response into areas, the first titled area supplies the page title, and the sections of all
 * areas are joined in area order.
 */
package com.renmero.mobile.android.feature.staticcontent.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.shopinshop.ShopInShopPage
import com.renmero.mobile.android.feature.home.data.mapper.ComponentisedAreaDtoMapper
import com.renmero.mobile.android.lib.staticcontent.data.StaticContentRestClient
import javax.inject.Inject

/** A static page built from components, read as a shop-in-shop page without products: its sections in order. */
class GetStaticComponentizedContentByPageIdUseCase @Inject constructor(
    private val restClient: StaticContentRestClient,
    private val mapper: ComponentisedAreaDtoMapper,
) {
    suspend operator fun invoke(pageId: String): ShopInShopPage {
        val areas = mapper.map(restClient.getComponentizedPage(pageId))
        val title = areas.firstNotNullOfOrNull { it.title }
        // With no titled area, the name argument becomes an empty string while the title argument
        // stays null. Sections of area A come before those of area B.
        return ShopInShopPage(pageId, title.orEmpty(), title, false, areas.flatMap { it.sections }, emptyList())
    }
}
