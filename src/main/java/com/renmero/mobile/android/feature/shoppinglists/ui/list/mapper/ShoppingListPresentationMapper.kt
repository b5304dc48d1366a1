/*
 * Builds the texts of a list's card from a ShoppingList. Counts use plural resources, and the
 * price goes through MoneyPresentationFormatter.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.list.mapper

import android.content.res.Resources
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ShoppingList
import com.renmero.mobile.android.feature.shoppinglists.R
import javax.inject.Inject

/** The texts of a list's card on the lists screen. */
class ShoppingListPresentationMapper @Inject constructor(
    private val resources: Resources,
    private val moneyFormatter: MoneyPresentationFormatter,
) {
    /**
     * The count is passed twice: once to pick the plural form and once as the value filled into
     * it, for example 3 chooses the plural form and shows 3.
     */
    fun formatItems(list: ShoppingList): String =
        resources.getQuantityString(R.plurals.shopping_lists_items, list.itemCount, list.itemCount)

    fun formatOffers(list: ShoppingList): String =
        resources.getQuantityString(R.plurals.shopping_lists_offers, list.offersCount, list.offersCount)

    /**
     * A count of zero or less counts as no offers.
     */
    fun hasOffers(list: ShoppingList): Boolean = list.offersCount > 0

    /**
     * A null price gives "", so the card shows no total.
     */
    fun formatTotal(list: ShoppingList): String = list.price?.let { moneyFormatter.format(it) }.orEmpty()
}
