/*
 * Draws the frequency sheet from the view model's state: a title bar whose close button calls
 * close, the product title, one selectable row for each entry of Frequency.all, an error line
 * after a failed save, and the confirm button. Row taps call select and the button calls confirm.
 * Nothing here changes state directly, so every change comes back through the state flow.
 */
package com.renmero.mobile.android.feature.regulars.changefrequency.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.feature.regulars.R
import com.renmero.mobile.android.lib.regulars.Frequency

/** The frequency sheet: the regular's name, one choice a frequency, and the button that saves the one chosen. */
@Composable
fun ChangeFrequencyScreen(viewModel: ChangeFrequencyViewModel) {
    // Collection pauses while the lifecycle is below started.
    val state by viewModel.state.collectAsStateWithLifecycle()
    Column(Modifier.fillMaxWidth()) {
        BottomSheetTitle(text = stringResource(R.string.regulars_change_frequency_title), onClose = viewModel::close)
        Column(Modifier.padding(SaltTheme.spacing.large)) {
            Text(text = state.title, style = SaltTheme.typography.textStyle3)
            // The row matching the state's frequency is shown as selected; while that frequency is
            // null, before the current one has loaded, no row is selected.
            Frequency.all.forEach { option ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("frequency_${option.name}")
                        .selectable(selected = option == state.frequency, role = Role.RadioButton) { viewModel.select(option) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // onClick is null, so the whole row takes the tap through selectable and the
                    // radio button only displays the choice.
                    RadioButton(selected = option == state.frequency, onClick = null)
                    Text(text = stringResource(option.frequencyNameRes))
                }
            }
            // Cleared again by the next confirm, which resets failed before it saves.
            if (state.failed) Text(text = stringResource(R.string.regulars_error_title))
            // The button shows loading while a save runs and stays disabled until a frequency is
            // known, which matches confirm returning early on null.
            SaltButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.regulars_change_frequency_confirm),
                type = SaltButtonType.Primary,
                loading = state.isSaving,
                disabled = state.frequency == null,
                onClick = viewModel::confirm,
            )
        }
    }
}
