package com.renmero.mobile.android.lib.product.ui.model

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent

/** The cards with their products updated by [update] (see ProductUpdates.kt). */
private fun List<ProductUIModel>.updateProducts(update: (List<ProductItem>) -> List<ProductItem>?): List<ProductUIModel> =
    map { model -> model.copy(product = update(listOf(model.product))?.single() ?: model.product) }

/** The cards with the product the event names marked as favourite or not. */
@JvmName("applyFavoriteUpdateToCards")
fun List<ProductUIModel>.applyFavoriteUpdate(event: FavoriteUpdateEvent): List<ProductUIModel> =
    updateProducts { applyFavoriteUpdate(it, event) }

/** The cards with the product the event names marked as in a shopping list or not. */
@JvmName("applyListUpdateToCards")
fun List<ProductUIModel>.applyListUpdate(event: ListUpdateEvent): List<ProductUIModel> =
    updateProducts { applyListUpdate(it, event) }

/** The cards with the product the event names given its new regular. */
@JvmName("applyRegularUpdateToCards")
fun List<ProductUIModel>.applyRegularUpdate(event: RegularUpdateEvent): List<ProductUIModel> =
    updateProducts { applyRegularUpdate(it, event) }

/** The groups of cards, each with the product the event names marked as favourite or not. */
@JvmName("applyFavoriteUpdateToGroups")
fun List<ProductUIModelsPerGroup>.applyFavoriteUpdate(event: FavoriteUpdateEvent): List<ProductUIModelsPerGroup> =
    map { group -> group.copy(items = group.items.applyFavoriteUpdate(event)) }

/** The groups of cards, each with the product the event names marked as in a shopping list or not. */
@JvmName("applyListUpdateToGroups")
fun List<ProductUIModelsPerGroup>.applyListUpdate(event: ListUpdateEvent): List<ProductUIModelsPerGroup> =
    map { group -> group.copy(items = group.items.applyListUpdate(event)) }

/** The groups of cards, each with the product the event names given its new regular. */
@JvmName("applyRegularUpdateToGroups")
fun List<ProductUIModelsPerGroup>.applyRegularUpdate(event: RegularUpdateEvent): List<ProductUIModelsPerGroup> =
    map { group -> group.copy(items = group.items.applyRegularUpdate(event)) }
