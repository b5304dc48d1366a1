package com.renmero.mobile.android.core.common.domain.model.browse

/**
 * The sub-categories of the category [categoryId], in the order the catalogue gives them.
 */
data class CategoryCategories(
    val categoryId: String?,
    val type: String?,
    val categories: List<Category>,
)
