/*
 * Extensions on the basket's grouped products. Each hands every group's product list to the
 * product library's update helper for one kind of event, then rebuilds the group with the result.
 */
package com.renmero.mobile.android.feature.basket.ui.model

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.lib.product.ui.model.applyListUpdate
import com.renmero.mobile.core.basket.domain.model.ProductItemsPerGroup
import com.renmero.mobile.android.lib.product.ui.model.applyFavoriteUpdate as applyFavorite
import com.renmero.mobile.android.lib.product.ui.model.applyRegularUpdate as applyRegular

// The basket's product groups with the product an event names updated in each group (declared nowhere, written
// from the basket view model's calls).

fun List<ProductItemsPerGroup<ProductItem>>.applyFavoriteUpdate(event: FavoriteUpdateEvent) =
    map { it.copy(products = applyFavorite(it.products, event).orEmpty()) }

/**
 * The number and order of groups stay the same, and copy replaces only products. A null result
 * from the helper leaves that group with no products.
 */
fun List<ProductItemsPerGroup<ProductItem>>.applyRegularUpdate(event: RegularUpdateEvent) =
    map { it.copy(products = applyRegular(it.products, event).orEmpty()) }

/**
 * The other two helpers are imported under aliases because their names match the extensions here;
 * applyListUpdate doesn't match, so it keeps its name.
 */
fun List<ProductItemsPerGroup<ProductItem>>.applyShoppingListUpdate(event: ListUpdateEvent) =
    map { it.copy(products = applyListUpdate(it.products, event).orEmpty()) }
