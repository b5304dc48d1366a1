package com.renmero.mobile.android.service.analytics.events

/**
 * Turns a product's category path into Firebase's item category parameters: the first five
 * levels as "item_category" to "item_category5"; deeper levels are dropped.
 */
object FirebaseItemCategoryMapper {

    private const val MAX_LEVELS = 5

    fun map(categoryPath: List<String>): List<Pair<String, String>> =
        categoryPath.take(MAX_LEVELS).mapIndexed { index, name ->
            (if (index == 0) "item_category" else "item_category${index + 1}") to name
        }
}
