/*
 * Builds a billing address bottom sheet. The screen composable reads the view model's form state
 * and passes plain values, plus callbacks bound to view model methods, into a stateless content
 * composable. The content is one lazy list: a pinned header with a closable title and tabs, one
 * outlined input per field, and a confirm button at the end. Each field reports focus loss only
 * after its first focus event has been seen, and each edit is sent back with the field state it
 * was drawn from.
 */
package com.renmero.mobile.android.feature.address.billing.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.ui.FieldState
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.core.ui.salt.legacy.inputfield.OutlinedInputField
import com.renmero.mobile.android.core.ui.salt.tabs.SaltTabs
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressTab

@Composable
fun BillingAddressBottomSheetScreen(viewModel: BillingAddressViewModel = viewModel()) {
    // The content receives no view model, only these values and method references, so every tab
    // click, edit, focus loss, close and confirm goes back through the view model.
    val uiState = viewModel.formState
    SaltTheme {
        BillingAddressBottomSheetContent(
            tabs = uiState.tabs,
            fields = uiState.fields,
            tabSelected = uiState.tabSelected,
            confirmEnabled = uiState.confirmEnabled,
            onTabClick = viewModel::onTabSelected,
            onValueChange = viewModel::onValueChanged,
            onFocusLost = viewModel::onFocusLost,
            onBackClick = viewModel::onCloseClick,
            onConfirmClick = viewModel::onConfirmAddressClick,
        )
    }
}

/**
 * The opt-in is needed because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BillingAddressBottomSheetContent(
    tabs: List<BillingAddressTab>,
    fields: List<FieldState>,
    tabSelected: BillingAddressTab,
    confirmEnabled: Boolean = false,
    onTabClick: (BillingAddressTab) -> Unit = {},
    onValueChange: (FieldState, String) -> Unit = { _, _ -> },
    onFocusLost: (FieldState) -> Unit = {},
    onBackClick: () -> Unit = {},
    onConfirmClick: () -> Unit = {},
) {
    LazyColumn(modifier = Modifier.background(SaltTheme.colors.colorX1)) {
        // The sticky header keeps the title and tabs pinned at the top while the fields and the
        // button scroll beneath them.
        stickyHeader {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                BottomSheetTitle(
                    text = stringResource(R.string.billing_address_title),
                    onClose = onBackClick,
                )
                // The highlight uses the enum ordinal, but a click maps the tab index back through
                // tabs. The two agree only when tabs lists the entries in declaration order. Then
                // tapping index 1 sends tabs[1], whose ordinal is also 1.
                SaltTabs(
                    modifier = Modifier.padding(horizontal = SaltTheme.spacing.spacingS0),
                    selectedTabIndex = tabSelected.ordinal,
                    tabs = tabs.map { stringResource(it.titleRes) },
                    onTabSelected = { onTabClick(tabs[it]) },
                )
            }
        }
        // Every field except the last gets Next and the last gets Done. With four fields,
        // lastIndex is 3, so indices 0 to 2 get Next and index 3 gets Done. With a single field,
        // lastIndex is 0, so that field gets Done.
        itemsIndexed(fields) { index, fieldState ->
            BillingAddressField(
                fieldState = fieldState,
                onValueChange = onValueChange,
                onFocusLost = onFocusLost,
                keyboardOptions = KeyboardOptions.Default.copy(
                    imeAction = if (index < fields.lastIndex) ImeAction.Next else ImeAction.Done,
                ),
            )
        }
        // The button is the final list item, so it scrolls with the fields. It is disabled
        // whenever confirmEnabled is false, which is also the default.
        item {
            Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingS0))
            SaltButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(SaltTheme.spacing.spacingS0),
                text = stringResource(R.string.billing_address_confirm),
                type = SaltButtonType.Primary,
                onClick = onConfirmClick,
                disabled = !confirmEnabled,
            )
        }
    }
}

/**
 * Wraps one outlined input in horizontal padding. Edits are passed on together with the same
 * fieldState this composable received, so the caller can tell which field changed.
 */
@Composable
fun BillingAddressField(
    fieldState: FieldState,
    onValueChange: (FieldState, String) -> Unit,
    onFocusLost: (FieldState) -> Unit,
    keyboardOptions: KeyboardOptions,
) {
    // The first focus event only arms the flag, so focus loss is reported after that.
    var focusEnabled by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier.padding(horizontal = SaltTheme.spacing.spacingS0),
        contentAlignment = Alignment.TopStart,
    ) {
        OutlinedInputField(
            modifier = Modifier
                .padding(top = SaltTheme.spacing.spacingS0)
                .onFocusChanged {
                    // Compose calls onFocusChanged once with the unfocused state when the modifier
                    // is attached, and that event finds the flag false. Traced: attach gives
                    // unfocused, so nothing is reported and the flag is armed. The user taps and
                    // the field is focused, so nothing is reported. The user leaves and
                    // onFocusLost fires.
                    if (focusEnabled && !it.isFocused) {
                        onFocusLost(fieldState)
                    }
                    // The flag is set only after the check, so the event that arms it can never
                    // report a loss itself.
                    focusEnabled = true
                },
            value = fieldState.value,
            onValueChange = { onValueChange(fieldState, it) },
            label = fieldState.field.label,
            hint = fieldState.hint,
            errorMessage = fieldState.field.errorMessage,
            isError = fieldState.isError,
            showClearButton = true,
            icon = fieldState.field.hasIcon,
            keyboardOptions = keyboardOptions,
        )
    }
}
