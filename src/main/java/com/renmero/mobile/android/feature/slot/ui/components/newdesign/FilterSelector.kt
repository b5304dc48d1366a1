/*
 * Renders a full-width row holding a filter switcher and a trailing button. Null entries in the
 * badge list are dropped. Each remaining badge becomes a switcher item whose id is its type's enum
 * name, so selectedFilterId must equal one of those names for an item to show as selected. A click
 * passes that name up through onFilterSelected.
 */
package com.renmero.mobile.android.feature.slot.ui.components.newdesign

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.filterswitcher.Switcher
import com.renmero.mobile.android.core.ui.filterswitcher.SwitcherUI
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.feature.slot.R

@Composable
fun FilterSelector(
    simpledFilter: List<BadgeData?>,
    selectedFilterId: String,
    onFilterSelected: (String) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f lets the switcher take whatever width the spacer and button leave. A badge
        // whose text is null still appears, with an empty label.
        Switcher(
            modifier = Modifier.weight(1f),
            items = simpledFilter.filterNotNull().map { SwitcherUI(it.type.name, it.text.orEmpty()) },
            selectedId = selectedFilterId,
            onFilterClick = { onFilterSelected(it) },
        )
        Spacer(modifier = Modifier.width(SaltTheme.spacing.spacingQ0))
        // The button is drawn with a drawable icon and the secondary-light style; this call passes
        // no click handler.
        SaltButton(
            type = SaltButtonType.SecondaryLight,
            icon = R.drawable.q
        )
    }
}
