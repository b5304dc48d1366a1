package com.renmero.mobile.android.core.common.domain.model.browse

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference
import kotlinx.parcelize.Parcelize

/**
 * A catalogue category. [itemsCount] counts its sub-categories; a category without any lists its
 * products. The leaf is the promotions page the app adds in front of the catalogue
 * ([SyntheticCategoriesProvider]), which opens its own container. toString() gives the tag id, as
 * analytics reports it.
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
    val isLeaf: Boolean get() = id == SyntheticCategoriesProvider.PROMOTIONS_TAG

    override fun toString(): String = tagReference.id
}
