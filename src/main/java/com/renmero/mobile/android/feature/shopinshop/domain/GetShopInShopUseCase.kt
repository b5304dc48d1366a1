/*
 * Fetches one page DTO and maps it into a ShopInShopPage, filling fallbacks for any missing field.
 */
package com.renmero.mobile.android.feature.shopinshop.domain

import com.renmero.mobile.android.core.common.domain.model.shopinshop.ShopInShopPage
import com.renmero.mobile.android.feature.home.data.mapper.ComponentisedAreaDtoMapper
import com.renmero.mobile.android.feature.shopinshop.data.ShopInShopRestClient
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import javax.inject.Inject

/**
 * A shop-in-shop page by its url key: its sections in order above its products. [shouldLoadNewData] asks for the
 * componentised version of the page.
 */
class GetShopInShopUseCase @Inject constructor(
    private val restClient: ShopInShopRestClient,
    private val componentMapper: ComponentisedAreaDtoMapper,
    private val productMapper: ProductDtoMapper,
) {
    /**
     * shouldLoadNewData is sent as the componentized query parameter. Failures from the REST call
     * propagate to the caller.
     */
    suspend fun getPage(shopInShopUrlKey: String, shouldLoadNewData: Boolean): ShopInShopPage {
        val dto = restClient.getShopInShop(shopInShopUrlKey, shouldLoadNewData)
        val name = dto.name.orEmpty()
        // Fallbacks: a missing id uses the url key, and a missing name becomes "". A missing title
        // uses the name, so title null with name "Bio" gives "Bio". A null gridLayout is false.
        // The mapped areas are flattened in order into one section list, and null content or
        // products give empty lists.
        return ShopInShopPage(
            id = dto.id ?: shopInShopUrlKey,
            name = name,
            title = dto.title ?: name,
            isGridLayout = dto.gridLayout == true,
            sections = dto.content?.let(componentMapper::map).orEmpty().flatMap { it.sections },
            products = dto.products.orEmpty().map(productMapper::toProductItem),
        )
    }
}
