/*
 * Stateless: the caller keeps the state and changes it from the two callbacks. The Switcher only
 * shows which option is selected and reports clicks.
 */
package com.renmero.mobile.android.feature.slot.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.filterswitcher.Switcher
import com.renmero.mobile.android.core.ui.filterswitcher.SwitcherUI
import com.renmero.mobile.android.feature.slot.R

/** The switch between the regular slots (primary) and the saver slots (secondary, [state] true). */
@Composable
fun GridContentSwitcher(
    state: Boolean,
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // Labels come from string resources. Each option's fixed id maps the selection and the clicks
    // back, whatever the label text says.
    Switcher(
        items = listOf(
            SwitcherUI(id = PRIMARY, label = stringResource(R.string.slot_switcher_regular)),
            SwitcherUI(id = SECONDARY, label = stringResource(R.string.slot_switcher_saver)),
        ),
        modifier = modifier,
        selectedId = if (state) SECONDARY else PRIMARY,
        onFilterClick = { if (it == SECONDARY) onSecondaryClick() else onPrimaryClick() },
    )
}

/**
 * Any clicked id other than saver calls onPrimaryClick, including this one.
 */
private const val PRIMARY = "regular"
private const val SECONDARY = "saver"
