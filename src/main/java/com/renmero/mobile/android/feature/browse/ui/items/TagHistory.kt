package com.renmero.mobile.android.feature.browse.ui.items

import com.renmero.mobile.android.core.common.domain.model.browse.Category
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The categories the user has opened on the way to the screen shown now, oldest first; a category opened twice in a
 * row is kept once.
 */
@Singleton
class TagHistory @Inject constructor() {
    private val categories = mutableListOf<Category>()

    @Synchronized
    fun add(category: Category) {
        if (categories.lastOrNull() != category) categories.add(category)
    }

    @Synchronized
    fun toList(): List<Category> = categories.toList()

    @Synchronized
    fun clear() = categories.clear()
}
