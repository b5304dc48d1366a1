/*
 * Converts a breadcrumb DTO into the domain Breadcrumb, copying its root and selected flags and
 * wrapping the raw tag id in a CatalogueTagReference.
 */
package com.renmero.mobile.android.lib.browse.data.datasource.network.mapper

import com.renmero.mobile.android.core.common.domain.model.browse.Breadcrumb
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference
import com.renmero.mobile.android.generated.dto.BreadcrumbDto

class BreadcrumbMapper {

    fun toBreadcrumb(dto: BreadcrumbDto) = dto.run {
        Breadcrumb(
            isRoot = isRoot,
            isSelected = isSelected,
            tagReference = CatalogueTagReference(tagId)
        )
    }
}
