/*
 * Maps sort option DTOs into SortOption models, renaming id, name and isSelected.
 */
package com.renmero.mobile.android.lib.browse.data.datasource.network.mapper

import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.generated.dto.SortOptionDto

class SortOptionMapper {

    fun toSortOption(dto: SortOptionDto) = dto.run {
        SortOption(
            sortOptionId = id,
            message = name,
            selected = isSelected
        )
    }

    /**
     * A null list yields an empty list rather than null.
     */
    fun toSortOptions(dtoList: List<SortOptionDto>?) = dtoList?.map { toSortOption(it) } ?: emptyList()
}
