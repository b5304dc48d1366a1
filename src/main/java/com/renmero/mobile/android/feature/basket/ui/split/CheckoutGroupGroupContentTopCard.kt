/*
 * Builds the title row of a collapsed group from the group's title, its item count and its
 * position among all groups. Clicking the arrow reports only the group's id through onExpanded.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.basket.ui.split.components.GroupTitle
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI

// Top card content of a collapsed checkout group.
@Composable
internal fun BoxScope.expandGroupBy(
    group: BasketSplitGroupUI,
    groupIndex: Int,
    numberOfGroups: Int,
    onExpanded: (String) -> Unit,
) {
    val title = group.title
    val isRegular = group is BasketSplitGroupUI.Regular
    // The "x of n" numbers appear only for a Regular group when there are at least two groups. For
    // example, a Regular group with numberOfGroups 1, or any other group type, gets false.
    val showActionIcon = isRegular && numberOfGroups > 1
    val itemCount = group.itemsCount
    val bottomPaddingMod = Modifier.padding(
        bottom = SaltTheme.spacing.spacingT0,
    )
    // The expanded state passed by the title is ignored; the group id is reported instead.
    val handleClick = { _: Boolean ->
        onExpanded(group.id)
    }
    // The title is always drawn collapsed and interactive. groupIndex is passed as the first
    // number and numberOfGroups as the second.
    GroupTitle(
        groupDisplayName = title,
        firstIndex = groupIndex,
        secondIndex = numberOfGroups,
        numberOfArticles = itemCount,
        modifier = bottomPaddingMod,
        shouldShowNumbersInTitle = showActionIcon,
        isExpanded = false,
        onArrowClick = handleClick,
        isInteractive = true,
    )
}
