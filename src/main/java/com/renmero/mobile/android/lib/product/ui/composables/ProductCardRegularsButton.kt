/*
 * Renders a product-card control for recurring purchases. When showQuantity is false it shows one
 * primary button wired to onBuyClick. When true it shows an editable numeric quantity box beside a
 * tappable frequency label wired to onEditClick. The quantity field keeps its own TextFieldValue,
 * rebuilt whenever the quantity argument changes. It reports numbers through onQuantityChange when
 * the IME Done action fires or when typed input exceeds maxQuantity, while a shared interaction
 * source feeds focus state into text selection and the scroll-into-view behaviour.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import android.text.TextUtils
import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.lib.product.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun ProductCardRegularsButton(
    modifier: Modifier = Modifier,
    showQuantity: Boolean,
    quantity: Int,
    maxQuantity: Int,
    frequency: String,
    onBuyClick: () -> Unit = ::noopAction,
    onQuantityChange: (Int) -> Unit = ::noopIntAction,
    onEditClick: () -> Unit = ::noopClick,
) {
    // Keyed on quantity, so a new value from the caller discards any in-progress edit and
    // recreates the field text. For example, quantity 3 becomes "3" with the default collapsed
    // selection at offset 0.
    var textFieldValue by remember(quantity) { mutableStateOf(TextFieldValue(quantity.toString())) }
    // Handed to BasicTextField below, so isFocused tracks the field's own focus rather than the
    // surrounding box.
    val focusInteractionSource = remember { MutableInteractionSource() }
    val isFocused by focusInteractionSource.collectIsFocusedAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Select the whole text while focused, clear the selection otherwise.
    LaunchedEffect(isFocused) {
        // Computes the selection end. With focus and text "12" this is 2, giving TextRange(0, 2)
        // so the whole number is selected. Without focus it is 0, collapsing the cursor to the
        // start.
        val start = if (isFocused) textFieldValue.text.length else 0
        textFieldValue = textFieldValue.copy(selection = TextRange(start = 0, end = start))
    }

    if (showQuantity) {
        Row(
            modifier = modifier.height(IntrinsicSize.Min),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0()),
        ) {
            // Formatted from the quantity argument, not from the text being edited, so the
            // description changes only when the caller passes a new quantity.
            val quantityContentDescription = stringResource(R.string.regulars_quantity_content_description, quantity)

            // Weight 2f against 9f on the frequency box gives this box 2/11 of the row width left
            // after spacing. fillMaxHeight together with the row's IntrinsicSize.Min height makes
            // both children match in height.
            Box(
                modifier = Modifier
                    .weight(2f)
                    .fillMaxHeight()
                    .border(
                        BorderStroke(
                            width = dimensionResource(R.dimen.regulars_quantity_border_width),
                            color = SaltTheme.colors.colorD1,
                        ),
                        RoundedCornerShape(3.dp),
                    )
                    .semantics(mergeDescendants = false) {
                        // The inner field's semantics are cleared down to a test tag, which leaves
                        // this description as the box's readable text. The onClick entry below has
                        // neither a label nor a handler.
                        contentDescription = quantityContentDescription
                        onClick(label = null, action = null)
                    },
                contentAlignment = Alignment.Center,
            ) {
                val bringIntoViewRequester = remember { BringIntoViewRequester() }
                val coroutineScope = rememberCoroutineScope()
                // The platform's medium animation duration, converted to Long because delay takes
                // milliseconds.
                val focusDelay = integerResource(android.R.integer.config_mediumAnimTime).toLong()
                BasicTextField(
                    value = textFieldValue,
                    onValueChange = {
                        if (it.text == textFieldValue.text) {
                            textFieldValue = it
                        } else {
                            // Maps input to a number or null: blank gives 0, "12a" gives null, and
                            // "99999999999" gives null because toInt overflows Int and throws.
                            val realQuantity =
                                if (it.text.isBlank()) {
                                    0
                                } else if (!TextUtils.isDigitsOnly(it.text)) {
                                    null
                            } else {
                                try {
                                    it.text.toInt()
                                } catch (e: NumberFormatException) {
                                    null
                                }
                            }
                        when {
                            // State is not written, so the field keeps its previous text and the
                            // rejected keystroke vanishes.
                            realQuantity == null -> {
                                // Not a valid number: leave the field unchanged.
                            }
                            // Reports the over-limit value without updating local text. With
                            // maxQuantity 10, typing "15" calls onQuantityChange(15) while the
                            // field still shows the old text, unless the caller then passes a new
                            // quantity and the remember key rebuilds it.
                            it.text.isNotBlank() && realQuantity > maxQuantity -> {
                                onQuantityChange(realQuantity)
                            }
                            else -> {
                                // Round-trips through Int to normalise the text, with the cursor
                                // placed at its end. "007" becomes "7" with the cursor at 1, and a
                                // cleared field becomes "0".
                                val newValue = TextFieldValue(realQuantity.toString(), TextRange(realQuantity.toString().length))
                                textFieldValue = newValue
                            }
                        }
                    }
                },
                    modifier = Modifier
                        .bringIntoViewRequester(bringIntoViewRequester)
                        // On focus, wait one medium animation before bringing the field into view;
                        // on focus loss, reset the text to the current quantity.
                        .onFocusEvent {
                            // The launched delay runs in the composition's scope, so it is
                            // cancelled if this composable leaves the composition before the delay
                            // ends.
                            if (it.isFocused) {
                                coroutineScope.launch {
                                    delay(focusDelay)
                                    bringIntoViewRequester.bringIntoView()
                                }
                            } else {
                                // Drops any uncommitted edit. Because onDone clears focus before
                                // reporting, the field briefly shows the old quantity until the
                                // caller supplies the new one.
                                textFieldValue = TextFieldValue(text = quantity.toString())
                            }
                        }
                        .clearAndSetSemantics { testTag = "regulars_quantity" },
                    textStyle = SaltTheme.typography.textStyle6.copy(textAlign = TextAlign.Center),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            val quantityString = textFieldValue.text
                            if (quantityString.isBlank() || !TextUtils.isDigitsOnly(quantityString)) {
                                // Done does nothing here: the keyboard stays open, focus is kept
                                // and no change is reported.
                                return@KeyboardActions
                            }

                            keyboardController?.hide()
                            focusManager.clearFocus()
                            onQuantityChange(quantityString.toInt())
                        },
                    ),
                    singleLine = true,
                    interactionSource = focusInteractionSource,
                )
            }

            // Turns off Material minimum interactive size enforcement for everything composed
            // inside this provider.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                SaltBox(
                    onClick = onEditClick,
                    modifier = Modifier
                        .testTag("regulars_frequency")
                        .weight(9f),
                ) {
                    Row(
                        modifier = Modifier.fillMaxHeight(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0()),
                    ) {
                        // Weight 1f lets the frequency text take whatever width the icon leaves,
                        // on a single line ending in an ellipsis when too long.
                        Text(
                            text = frequency,
                            modifier = Modifier.weight(1f),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = SaltTheme.typography.textStyle6,
                        )

                        // A null content description keeps the icon out of the accessibility text.
                        Image(
                            painter = painterResource(R.drawable.regulars_frequency_icon),
                            contentDescription = null,
                        )
                    }
                }
            }
        }
    } else {
        // Shown instead of the quantity row; it takes the caller's modifier and fills the
        // available width.
        SaltButton(
            onClick = onBuyClick,
            type = SaltButtonType.Primary,
            text = stringResource(R.string.add_to_regulars),
            modifier = modifier
                .testTag("add_to_regulars_button")
                .fillMaxWidth(),
        )
    }
}

/**
 * Wraps content on a white background with spacingS0 padding, aligned to the top start.
 */
@Composable
private fun PreviewContainer(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .background(Color.White)
            .padding(SaltTheme.spacing.spacingS0),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}

/**
 * Default for onBuyClick, so callers may omit it.
 */
private fun noopAction() {}
/**
 * Default for onQuantityChange; the parameter is ignored, hence the suppressed warning.
 */
private fun noopIntAction(@Suppress("UNUSED_PARAMETER") i: Int) {}
/**
 * Default for onEditClick, so callers may omit it.
 */
private fun noopClick() {}
