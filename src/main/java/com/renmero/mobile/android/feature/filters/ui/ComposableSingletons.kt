/*
 * Holds fixed composable lambdas that draw the filter widgets with hard-coded sample data and
 * click handlers that do nothing. Each lambda is stored once as a property of a singleton object,
 * so every caller shares the same instance. Together they show a group with three mixed filters, a
 * group with one filter, a single filter item and a filter tag.
 */
package com.renmero.mobile.android.feature.filters.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.renmero.mobile.android.core.common.domain.model.Filter
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.ui.SaltTheme

object ComposableSingletons {
    @Suppress("ktlint:standard:property-naming")
    val `lambda-1`: @Composable () -> Unit = {
        FilterGroupItem(
            group = FilterGroup(
                id = "0",
                name = "Lifestyle and Dietary",
                filters = listOf(
                    Filter(id = "0", label = "Filter", isSelected = true),
                    Filter(id = "1", label = "Filter", isSelected = false),
                    Filter(id = "2", label = "Filter", isSelected = true)
                )
            ),
            onClick = {},
            modifier = Modifier.padding(SaltTheme.spacing.spacingS0),
        )
    }

    /**
     * A group with one unselected filter, in contrast to the three-filter group above.
     */
    @Suppress("ktlint:standard:property-naming")
    val `lambda-2`: @Composable () -> Unit = {
        FilterGroupItem(
            group = FilterGroup(
                id = "0",
                name = "Brands",
                filters = listOf(
                    Filter(id = "0", label = "Filter", isSelected = false)
                )
            ),
            onClick = {},
            modifier = Modifier.padding(SaltTheme.spacing.spacingS0),
        )
    }

    /**
     * One selected filter drawn alone as an item.
     */
    @Suppress("ktlint:standard:property-naming")
    val `lambda-3`: @Composable () -> Unit = {
        FilterItem(
            filter = Filter(id = "0", label = "Pepsi", isSelected = true),
            onClick = {},
            modifier = Modifier.padding(SaltTheme.spacing.spacingS0),
        )
    }

    /**
     * The same selected filter drawn as a tag instead of an item.
     */
    @Suppress("ktlint:standard:property-naming")
    val `lambda-4`: @Composable () -> Unit = {
        FilterTag(
            filter = Filter(id = "0", label = "Pepsi", isSelected = true),
            onClick = {},
            modifier = Modifier.padding(SaltTheme.spacing.spacingS0),
        )
    }
}
