/*
 * A Compose modal bottom sheet lets the user pick one entry from a list with radio buttons, then
 * confirm or dismiss. The current pick lives only in local state, seeded from selectedIndex.
 * Tapping a row changes that state, and only the confirm button reports it through
 * onOptionSelected. The close icon in the title and the secondary button both call onDismiss. The
 * layout's main content is empty, so only the sheet itself is drawn.
 */
package com.renmero.mobile.android.core.ui.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.bottomsheet.sheetmodels.OptionSelectionBottomSheetModel
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonSize
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle

/**
 * Rows get padding above and below from the top and bottom values, and the side value separates
 * the radio button from the title.
 */
private val topSpacing = 28.dp
private val bottomSpacing = 30.dp
private val sideSpacing = 24.dp

/**
 * Five identical entries are the default for options when a caller passes no list.
 */
private val sampleOptions = listOf(
    OptionSelectionBottomSheetModel(
        id = "",
        imageUrl = "",
        imageRes = null,
        title = "Name",
        subtitle = "1\$ - 2\$",
    ),
    OptionSelectionBottomSheetModel(
        id = "",
        imageUrl = "",
        imageRes = null,
        title = "Name",
        subtitle = "1\$ - 2\$",
    ),
    OptionSelectionBottomSheetModel(
        id = "",
        imageUrl = "",
        imageRes = null,
        title = "Name",
        subtitle = "1\$ - 2\$",
    ),
    OptionSelectionBottomSheetModel(
        id = "",
        imageUrl = "",
        imageRes = null,
        title = "Name",
        subtitle = "1\$ - 2\$",
    ),
    OptionSelectionBottomSheetModel(
        id = "",
        imageUrl = "",
        imageRes = null,
        title = "Name",
        subtitle = "1\$ - 2\$",
    )
)

/**
 * A selectedIndex of -1 matches no row index, so no radio starts checked, and confirming before
 * any tap reports -1. Only title and confirmButtonTitle are required, and the default sheet state
 * starts expanded.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OptionSelectionBottomSheet(
    options: List<OptionSelectionBottomSheetModel> = sampleOptions,
    sheetState: ModalBottomSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Expanded),
    onDismiss: () -> Unit = {},
    onOptionSelected: (Int) -> Unit = {},
    title: String,
    confirmButtonTitle: String,
    selectedIndex: Int = -1
) {
    // The calls to SaltTheme.colors and SaltTheme.spacing below sit inside this wrapper so they
    // resolve against the theme it provides.
    SaltTheme {
        // Selection is reset whenever the initial index or the sheet state changes
        var selectedItemPos by remember(selectedIndex, sheetState.currentValue) {
            // For example, if the user taps row 2 and the sheet then hides and reopens, the state
            // is rebuilt and the pick returns to selectedIndex.
            mutableIntStateOf(selectedIndex)
        }

        // The sheet state decides whether the sheet is shown, so hiding it is up to whoever holds
        // sheetState.
        ModalBottomSheetLayout(
            sheetState = sheetState,
            sheetContent = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(SaltTheme.colors.background),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The close action shares onDismiss with the secondary button, so both dismiss
                    // paths behave the same.
                    BottomSheetTitle(
                        text = title,
                        onClose = onDismiss,
                        backgroundColor = Color.Transparent
                    )
                    // Both buttons are items in this same LazyColumn, so they scroll with the
                    // options and are not pinned below them.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(SaltTheme.spacing.base),
                        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.small)
                    ) {
                        // The index is the position in options, not the model's id, and that
                        // position is what onOptionSelected receives.
                        itemsIndexed(items = options) { index, it ->
                            SaltBox(
                                onClick = { selectedItemPos = index }
                            ) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = topSpacing, bottom = bottomSpacing),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // With onClick set to null the radio takes no taps of its own,
                                    // so a tap anywhere in the row goes to SaltBox and selects
                                    // that index.
                                    RadioButton(selected = selectedItemPos == index, onClick = null)
                                    // The weight takes up the spare width, which pushes the
                                    // subtitle to the row's end.
                                    Text(
                                        text = it.title,
                                        modifier = Modifier
                                            .weight(1f)
                                            .padding(start = sideSpacing)
                                    )
                                    Text(text = it.subtitle)
                                }
                            }
                        }
                        item {
                            // This reads selectedItemPos when clicked, so it reports the latest
                            // tap, or selectedIndex if the user made none.
                            SaltButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = confirmButtonTitle,
                                type = SaltButtonType.Primary,
                                onClick = { onOptionSelected(selectedItemPos) }
                            )
                        }

                        item {
                            // This secondary button only calls onDismiss and never reports the
                            // current pick.
                            SaltButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(id = R.string.S),
                                type = SaltButtonType.Secondary,
                                size = SaltButtonSize.M,
                                onClick = onDismiss
                            )
                        }
                    }
                }
            }
        ) { /* Nothing to show here */ }
    }
}
