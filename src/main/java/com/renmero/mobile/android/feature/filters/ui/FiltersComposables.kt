/*
 * Draws the filter screen's building blocks: a checkable card for one filter, a tag for one
 * filter, and a card for a filter group that shows how many of its filters are selected. None of
 * these holds state. Each one reports a tap by passing the filter's or group's id to onClick. The
 * caller owns selection, so a change only shows once it passes in updated Filter or FilterGroup
 * values.
 */
package com.renmero.mobile.android.feature.filters.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.common.domain.model.Filter
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.Tag
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeVariant
import com.renmero.mobile.android.core.ui.salt.legacy.badge.CircleBadge
import com.renmero.mobile.android.core.ui.salt.legacy.box.CardView
import com.renmero.mobile.android.feature.filters.R

/**
 * The whole card is the toggle target and has the checkbox role. A tap sends only filter.id, not
 * the new value, so the checkmark flips only after the caller supplies a filter whose isSelected
 * has changed.
 */
@Composable
internal fun FilterItem(
    filter: Filter,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit
) {
    val spacing = SaltTheme.spacing
    // mergeDescendants makes accessibility services read the card, checkbox and label as one node,
    // which matches the single toggle target.
    Card(
        modifier = modifier.fillMaxWidth()
            .toggleable(
                value = filter.isSelected,
                role = Role.Checkbox,
                onValueChange = { onClick(filter.id) }
            )
            .semantics(mergeDescendants = true) {},
        shape = RoundedCornerShape(2.dp),
        border = BorderStroke(1.dp, colorResource(R.color.b)),
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier.padding(spacing.spacingS0),
            horizontalArrangement = Arrangement.spacedBy(spacing.spacingQ0),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Toggling is handled by the card's toggleable modifier
            Checkbox(checked = filter.isSelected, onCheckedChange = null)
            Text(filter.label, style = SaltTheme.typography.textStyle7)
        }
    }
}

@Composable
internal fun FilterTag(
    filter: Filter,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit
) {
    // A tap reports filter.id, the same callback contract as FilterItem, so one handler can serve
    // both.
    Tag(filter.label, modifier, false) { onClick(filter.id) }
}

/**
 * Unlike the two filter composables, a tap here reports group.id rather than a filter id.
 */
@Composable
internal fun FilterGroupItem(
    group: FilterGroup,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit
) {
    val spacing = SaltTheme.spacing
    CardView(
        modifier = modifier,
        onClick = { onClick(group.id) }
    ) {
        Row(
            modifier = Modifier.padding(spacing.spacingS0),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(group.name, style = SaltTheme.typography.textStyle6)
            // The Row measures the unweighted name text first. This box is the only weighted
            // child, so it takes all remaining width whatever the 0.1f value is. CenterEnd then
            // pins the badge and icon to the right edge.
            Box(
                modifier = Modifier.weight(0.1f),
                contentAlignment = Alignment.CenterEnd
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(spacing.spacingQ0),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The count is recomputed on every recomposition from the group's filters. For
                    // example, 3 selected out of 5 shows a badge reading "3". With 0 selected, the
                    // badge is left out and only the icon remains.
                    val selectedFilters = group.filters.count { it.isSelected }
                    if (selectedFilters > 0) {
                        CircleBadge(
                            text = selectedFilters.toString(),
                            badgeVariant = BadgeVariant.SecondaryFilled,
                            textStyle = SaltTheme.typography.textStyle9
                        )
                    }
                    // A null contentDescription marks the icon as decorative for accessibility
                    // services.
                    Icon(
                        painter = painterResource(id = R.drawable.a),
                        contentDescription = null,
                        modifier = Modifier.wrapContentHeight()
                    )
                }
            }
        }
    }
}
