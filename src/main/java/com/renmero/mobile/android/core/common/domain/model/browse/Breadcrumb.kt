package com.renmero.mobile.android.core.common.domain.model.browse

import android.os.Parcelable
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference
import kotlinx.parcelize.Parcelize

/**
 * One step of the path to the current category. Without a [name] the tag id stands in.
 */
@Parcelize
data class Breadcrumb(
    val isRoot: Boolean,
    val isSelected: Boolean,
    val tagReference: CatalogueTagReference,
    val name: String = tagReference.id,
) : Parcelable {
    val id: String get() = tagReference.id
}
