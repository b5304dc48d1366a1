/*
 * Draws one menu level. NavigationBarMenu puts an item and then its direct children in a column,
 * indenting the children. Each row is drawn by NavigationBarMenuItemComposable, which passes the
 * clicked item back through its callback. Grandchildren are not drawn; a row only marks them with
 * a chevron.
 */
package com.renmero.mobile.android.feature.shopinshop.ui.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBarItem
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * One row of the menu: the item's label, with a chevron when it opens a level of its own.
 */
@Composable
internal fun NavigationBarMenuItemComposable(
    navigationBarItem: NavigationBarItem,
    modifier: Modifier = Modifier,
    onItemClicked: (NavigationBarItem) -> Unit,
) {
    // clickable comes before padding in the chain, so the padded area around the label also takes
    // clicks. The test tag carries the item id.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .testTag("NavigationBarMenuItem_${navigationBarItem.id}")
            .clickable { onItemClicked(navigationBarItem) }
            .padding(vertical = SaltTheme.spacing.spacingS0),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the label all the free width, which pushes the chevron to the end of
        // the row.
        Text(text = navigationBarItem.label, modifier = Modifier.weight(1f))
        // A null children list and an empty one both make a leaf row without a chevron.
        if (!navigationBarItem.children.isNullOrEmpty()) {
            Text(text = "›")
        }
    }
}

/**
 * The menu of one item: the item itself, then the rows of its children.
 */
@Composable
internal fun NavigationBarMenu(
    navigationBarItem: NavigationBarItem,
    onItemClick: (NavigationBarItem) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        NavigationBarMenuItemComposable(navigationBarItem, onItemClicked = onItemClick)
        navigationBarItem.children.orEmpty().forEach { child ->
            NavigationBarMenuItemComposable(
                child,
                modifier = Modifier.padding(start = SaltTheme.spacing.spacingS0),
                onItemClicked = onItemClick,
            )
        }
    }
}
