package com.renmero.mobile.android.lib.regulars.data

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.Regular
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import com.renmero.mobile.android.lib.regulars.Frequency
import javax.inject.Inject

/** A page of the regulars: the regular products (marked as regulars), the others bought before, and whether more follow. */
data class RegularsPage(val regularProducts: List<ProductItem>, val otherProducts: List<ProductItem>, val more: Boolean)

/** The customer's regulars on the server, as the app's products. */
class RegularsRepository @Inject constructor(
    private val restClient: RegularsRestClient,
    private val productDtoMapper: ProductDtoMapper,
) {
    suspend fun getPage(page: Int, pageSize: Int): RegularsPage {
        val dto = restClient.getRegulars(page, pageSize)
        return RegularsPage(
            regularProducts = dto.regulars.orEmpty().mapNotNull { regular ->
                regular.product?.let { productDtoMapper.toProductItem(it).copy(regular = Regular(isActive = true, isIncluded = true, frequency = regular.frequency)) }
            },
            otherProducts = dto.otherProducts.orEmpty().map(productDtoMapper::toProductItem),
            more = dto.more ?: false,
        )
    }

    /** How often the product comes now and how many, or null when it is not a regular. */
    suspend fun getRegular(product: ProductItem): Pair<Frequency, Int>? =
        runCatching { restClient.getRegular(product.retailerProductReference.id) }.getOrNull()
            ?.let { Frequency.of(it.frequency) to (it.quantity ?: 1) }

    /** Puts the product on the regulars, or changes how often or how many of it come. */
    suspend fun putRegular(product: ProductItem, frequency: Frequency, quantity: Int) =
        restClient.putRegular(product.retailerProductReference.id, RegularDto(quantity = quantity, frequency = frequency.name))

    suspend fun removeAll() = restClient.removeAllRegulars()
}
