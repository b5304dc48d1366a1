/*
 * Maps product filter DTOs into FilterGroup and Filter models and turns selected filters back into
 * a query string. Each group becomes "id=value,value", groups are joined with "&", and the whole
 * result is URL-encoded once more.
 */
package com.renmero.mobile.android.lib.browse.data.datasource.network.mapper

import com.renmero.mobile.android.core.common.domain.model.Filter
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.generated.dto.ProductFilterAttributeDto
import com.renmero.mobile.android.generated.dto.ProductFilterDto
import dagger.Reusable
import java.net.URLEncoder
import javax.inject.Inject

/**
 * Mapper is responsible for conversion between filter data transfer objects and model representation
 * and from model representation to query string.
 */
@Reusable
class FilterGroupMapper @Inject constructor() {

    /**
     * A null list gives null, not an empty string; because the joined text is encoded as a whole,
     * separators are encoded too, so "color=red&size=m" becomes "color%3Dred%26size%3Dm".
     */
    fun toQueryString(groups: List<FilterGroup>?): String? {
        if (groups == null) {
            return null
        }
        val joinToString = groups.joinToString(separator = "&") { group -> formatGroup(group) }
        return urlEncode(joinToString)
    }

    fun toFilterGroups(dtoList: List<ProductFilterDto>) = dtoList.map { toFilterGroup(it) }

    fun toFilter(dto: ProductFilterAttributeDto) = dto.run {
        Filter(
            id = id,
            label = name,
            productsCount = productsCount
        )
    }

    fun toFilterGroup(dto: ProductFilterDto) = dto.run {
        FilterGroup(
            id = id,
            name = name,
            filters = attributes.map { toFilter(it) }
        )
    }

    /**
     * Only selected filters are written; a group with none selected still produces "id=" with no
     * values.
     */
    private fun formatGroup(group: FilterGroup): CharSequence {
        val filters = group.filters
        val joinToString = filters.filter { filter -> filter.isSelected }
            .joinToString(separator = ",") { filter -> formatFilterValue(group, filter) }
        return "${group.id}=$joinToString"
    }

    /**
     * Ids in the "brands" group are encoded here and again by toQueryString, so a brand "A B"
     * becomes "A+B" and then "A%2BB".
     */
    private fun formatFilterValue(group: FilterGroup, filter: Filter): CharSequence = when (group.id) {
        "brands" -> urlEncode(filter.id)
        else -> filter.id
    }

    // URLEncoder encodes spaces as + signs
    private fun urlEncode(string: String): String = URLEncoder.encode(string, "utf-8")
}
