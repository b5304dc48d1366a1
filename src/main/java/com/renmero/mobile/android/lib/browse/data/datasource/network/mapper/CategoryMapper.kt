/*
 * Maps catalogue tag DTOs into domain Category objects and a page response into
 * CategoryCategories, which keeps the page's id and type beside its mapped category list. One
 * CategoryType, DefaultCategory unless given, is set on every category a call produces.
 */
package com.renmero.mobile.android.lib.browse.data.datasource.network.mapper

import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.domain.model.browse.CategoryCategories
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference
import com.renmero.mobile.android.generated.dto.CatalogPageDtoV3
import com.renmero.mobile.android.generated.dto.CatalogTagDto

class CategoryMapper {

    /**
     * Position comes from the DTO rather than from the item's place in the list, and the tag id is
     * wrapped in a CatalogueTagReference.
     */
    fun toCategory(dto: CatalogTagDto, categoryType: CategoryType = CategoryType.DefaultCategory) = dto.run {
        Category(
            tagReference = CatalogueTagReference(tagId),
            name = name,
            itemsCount = itemsCount,
            position = position,
            imagePath = imagePath,
            url = url,
            categoryType = categoryType
        )
    }

    fun toCategoryCategories(catalogDto: CatalogPageDtoV3, categoryType: CategoryType = CategoryType.DefaultCategory): CategoryCategories =
        with(catalogDto) {
            CategoryCategories(
                categoryId = categoryId,
                type = type,
                categories = toCategories(categories, categoryType)
            )
        }

    fun toCategories(dtoList: List<CatalogTagDto>, categoryType: CategoryType = CategoryType.DefaultCategory) = dtoList.map { toCategory(it, categoryType) }
}
