/*
 * Turns a ShoppingList into the texts and visibility flags the list detail screen shows, using
 * plural and string resources, the injected money formatter and the date formatter. The class
 * keeps no state beyond these three collaborators, so its methods can be called in any order and
 * any number of times. Amounts that may be missing yield empty text instead of null.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.detail.mapper

import android.content.res.Resources
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ShoppingList
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.feature.shoppinglists.R

internal class ShoppingListDetailPresentationMapper(
    private val resources: Resources,
    private val moneyFormatter: MoneyPresentationFormatter,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
) {
    /**
     * itemCount is passed twice: first as the quantity that picks the plural form, then as the
     * number put into the text. A shared list (sharedBy set) uses its own plurals resource.
     */
    fun formatItemCount(list: ShoppingList): CharSequence = resources.getQuantityString(
        if (list.sharedBy != null) R.plurals.shopping_list_shared_items_count else R.plurals.shopping_list_items_count,
        list.itemCount,
        list.itemCount,
    )

    /**
     * True only when a discounted total exists, which is also the only case where
     * formatDiscountedTotal returns non-empty text.
     */
    fun hasOffers(list: ShoppingList) = list.discountedTotal != null

    fun formatTotalPrice(list: ShoppingList): CharSequence = list.total?.let(moneyFormatter::format).orEmpty()

    /**
     * The discount is negated before formatting, so the text carries the opposite sign of the
     * stored amount. A null discount gives empty text.
     */
    fun formatDiscountedTotal(list: ShoppingList): CharSequence = list.discountedTotal?.negated()?.let(moneyFormatter::format).orEmpty()

    /**
     * The date is shown as an absolute short named-month date in the device time zone, then put
     * into the last-updated string resource.
     */
    fun formatLastUpdated(list: ShoppingList): CharSequence = resources.getString(
        R.string.shopping_list_last_updated,
        dateAndTimePresentationFormatter.formatDate(
            list.lastUpdated,
            DateAndTimePresentationFormatter.DateFormat.PAST_SHORT_NAMED_MONTH,
            DateAndTimePresentationFormatter.HumanDisplay.ABSOLUTE,
            DateAndTimePresentationFormatter.UseTimezone.DEVICE,
        ),
    )

    fun hasItems(list: ShoppingList) = list.items.isNotEmpty()

    fun formatSubtotal(list: ShoppingList): CharSequence = moneyFormatter.format(list.subtotal)
}
