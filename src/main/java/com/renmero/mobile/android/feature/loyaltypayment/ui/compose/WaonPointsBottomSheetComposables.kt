/*
 * Shows a bottom sheet for spending loyalty points on an order, with rows for balance, order
 * amount and discount, a numeric points field and a submit button. LoyaltyPaymentScreen turns the
 * view model's LiveData into Compose state and passes each new value down, with its callbacks
 * bound to view model methods. WaonPointsBottomSheet only renders the state it gets. It sends
 * typed text, focus-loss validation and submit back up, so the model's updated state causes the
 * next recomposition.
 */
package com.renmero.mobile.android.feature.loyaltypayment.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.livedata.observeAsState
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.core.ui.salt.legacy.inputfield.OutlinedInputField
import com.renmero.mobile.android.feature.loyalty.R as LoyaltyR
import com.renmero.mobile.android.feature.loyaltypayment.model.LoyaltyPaymentViewState
import com.renmero.mobile.android.feature.loyaltypayment.viewmodel.LoyaltyPaymentBottomSheetViewModel

/**
 * Keeps no state except the field's last focus flag, so the view model decides the value and error
 * shown in every field.
 */
@Composable
fun WaonPointsBottomSheet(
    viewState: LoyaltyPaymentViewState,
    onPointsToUseChange: (String) -> Unit,
    onClose: () -> Unit,
    onUsePoints: (String) -> Unit,
    onValidatePoints: (String) -> Unit
) {
    // Pressing Done clears focus, and the focus change then runs validation, so Done and tapping
    // elsewhere validate the same way.
    val focusManager = LocalFocusManager.current
    // Holds the focus state from the previous event so a focused-to-unfocused change can be told
    // apart. It starts false, so the first unfocused event does not validate an untouched field.
    var inputFocus by remember { mutableStateOf(false) }

    Column {
        BottomSheetTitle(
            text = stringResource(id = LoyaltyR.string.loyalty_payment_bottom_sheet_title),
            onClose = onClose
        )
        // Both the spacing between rows and the outer padding use the same theme spacing value.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(SaltTheme.colors.colorX1)
                .padding(SaltTheme.spacing.spacingS0),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0)
        ) {
            // Balance
            WaonPointsRow(
                label = stringResource(id = LoyaltyR.string.loyalty_payment_bottom_sheet_balance_label),
                value = viewState.pointsBalance,
                modifier = Modifier.testTag("loyalty_payment_points_balance_test_tag")
            )
            // Order amount
            WaonPointsRow(
                label = stringResource(id = LoyaltyR.string.loyalty_payment_bottom_sheet_order_amount_label),
                value = viewState.orderAmount,
                modifier = Modifier.testTag("loyalty_payment_points_order_amount_test_tag")
            )
            // Order Discount
            WaonPointsRow(
                label = stringResource(id = LoyaltyR.string.loyalty_payment_bottom_sheet_order_discount_label),
                value = viewState.orderDiscount,
                textStyle = SaltTheme.typography.textStyle3.copy(color = SaltTheme.colors.colorW1),
                modifier = Modifier.testTag("loyalty_payment_points_order_discount_test_tag")
            )
            // Input field
            OutlinedInputField(
                value = viewState.pointsToUse,
                onValueChange = onPointsToUseChange,
                label = stringResource(id = LoyaltyR.string.loyalty_payment_bottom_sheet_input_field_label),
                supportingText = viewState.errorMessageRes?.let { stringResource(id = it) }
                    ?: stringResource(id = LoyaltyR.string.loyalty_payment_bottom_sheet_input_field_suggestion),
                isError = viewState.errorMessageRes != null,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                ),
                modifier = Modifier
                    .testTag("loyalty_payment_points_input_field_test_tag")
                    .onFocusChanged {
                        // Validate the entered points once the field loses focus
                        if (inputFocus && it.isFocused.not()) {
                            // Sends the points text from the latest state the model pushed, so the
                            // view model validates its own copy of the input.
                            onValidatePoints(viewState.pointsToUse)
                        }
                        // Must run after the check above. If it ran first, the old flag would
                        // already equal the new focus and the loss of focus would never be seen.
                        inputFocus = it.isFocused
                    },
                singleLine = true,
                textFieldTag = "loyalty_payment_points_input_text_test_tag",
                errorTextTag = "loyalty_payment_points_input_error_text_test_tag"
            )
            // Submit button
            SaltButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("use_loyalty_payment_points_test_tag"),
                text = stringResource(id = LoyaltyR.string.loyalty_payment_bottom_sheet_btn_label),
                type = SaltButtonType.Primary,
                disabled = !viewState.isUsePointsEnabled,
                onClick = { onUsePoints(viewState.pointsToUse) }
            )
        }
    }
}

/**
 * Binds the stateless sheet to the view model. Only onClose comes from the caller.
 */
@Composable
fun LoyaltyPaymentScreen(
    model: LoyaltyPaymentBottomSheetViewModel = viewModel(),
    onClose: () -> Unit
) {
    // Uses an empty LoyaltyPaymentViewState until the LiveData emits, so the sheet can compose
    // before any state arrives.
    val viewState: State<LoyaltyPaymentViewState> = model
        .viewState
        .observeAsState(LoyaltyPaymentViewState())
    SaltTheme {
        // Reading viewState.value here subscribes this composable, so each new emission recomposes
        // the sheet with fresh values.
        WaonPointsBottomSheet(
            viewState = viewState.value,
            onPointsToUseChange = model::onPointsToUseChanged,
            onClose = onClose,
            onUsePoints = model::onUsePointClicked,
            onValidatePoints = model::onValidatePointsToUse
        )
    }
}
