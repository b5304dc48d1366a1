/*
 * Shows a title, a message with the number of shipping groups, one titled row per group and a
 * close button that calls onDismiss. Each ShippingGroupData becomes a BasketSplitGroupSimpleUI
 * with its name, an empty product list and its product-id count. MultipleDeliveriesGroupList then
 * lays these out in order.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.orderitems.ProductItemsList
import com.renmero.mobile.android.feature.basket.ui.split.components.GroupTitle
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupSimpleUI
import com.renmero.mobile.android.feature.basket.ui.split.model.MultipleDeliveriesUIState
import com.renmero.mobile.feature.basket.R

/** Explains that the basket arrives in several deliveries and lists each delivery with its number of products. */
@Composable
fun MultipleDeliveriesScreen(
    state: MultipleDeliveriesUIState,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SaltTheme.spacing.spacingS0),
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
    ) {
        Text(
            text = stringResource(R.string.basket_multiple_deliveries_title),
            style = SaltTheme.typography.textStyle3,
        )
        // The group count fills the message's format argument; with three groups the argument is
        // 3.
        Text(
            text = stringResource(R.string.basket_multiple_deliveries_message, state.shippingGroups.size),
            style = SaltTheme.typography.bodyRegular,
        )
        // productsCount is the group's number of product ids, and products is left empty, so
        // ProductItemsList gets no items from this screen.
        MultipleDeliveriesGroupList(
            state.shippingGroups.map { group -> BasketSplitGroupSimpleUI(group.shippingGroupName, emptyList(), group.productIds.size) },
        )
        // The only action; the screen holds no state of its own.
        TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.basket_multiple_deliveries_close))
        }
    }
}

/** Each delivery with its number among them, its number of products and the products it holds. */
@Composable
fun MultipleDeliveriesGroupList(groups: List<BasketSplitGroupSimpleUI>) {
    // firstIndex is one-based and secondIndex is the total, so the second of three groups gets 2
    // and 3. Its test tag uses the zero-based index: multiple_deliveries_group_1.
    groups.forEachIndexed { index, group ->
        GroupTitle(
            groupDisplayName = group.title,
            firstIndex = index + 1,
            secondIndex = groups.size,
            numberOfArticles = group.productsCount,
            modifier = Modifier.testTag("multiple_deliveries_group_$index"),
            shouldShowExpandArrow = false,
        )
        // Lists the group's own products below its title. All groups are composed at once inside
        // the column, not lazily.
        ProductItemsList(group.products)
    }
}
