package com.renmero.mobile.android.core.common.domain.model.browse

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference
import kotlinx.parcelize.Parcelize

/**
 * A catalogue category. [itemsCount] counts its sub-categories, so a category without any is a
 * leaf that lists products. toString() gives the tag id, as analytics reports it.
 */
@Parcelize
data class Category(
    val tagReference: CatalogueTagReference,
    val name: String,
    val itemsCount: Int,
    val position: Int,
    val imagePath: String?,
    @DrawableRes val iconRes: Int? = null,
    val url: String?,
    val categoryType: CategoryType = CategoryType.DefaultCategory,
) : Parcelable {
    val id: String get() = tagReference.id
    val reference: CatalogueTagReference get() = tagReference
    val type: CategoryType get() = categoryType
    val childCount: Int get() = itemsCount
    val isLeaf: Boolean get() = itemsCount == 0

    override fun toString(): String = tagReference.id
}
