package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.inputfield.TextInput
import kotlinx.coroutines.launch

/**
 * Validates on click. Valid fields are submitted as a key-to-value map. Otherwise the invalid
 * fields are reported and the list scrolls.
 */
@Composable
private fun SubmitButton(
    text: String,
    onSubmit: (formData: Map<String, String>) -> Unit,
    modifier: Modifier = Modifier,
    onInvalid: ((errors: List<FieldState.Invalid<String>>) -> Unit)? = null,
    fieldsStates: List<FieldState>,
    scrollState: LazyListState? = null,
) {
    // The scroll call suspends but the click handler does not, so the scroll is launched in a
    // scope tied to this composable.
    val coroutineScope = rememberCoroutineScope()

    SaltButton(modifier, text, type = SaltButtonType.Primary) {
        if (fieldsStates.isValid()) {
            // If two fields share a key, associateBy keeps the later field's value.
            onSubmit(fieldsStates.associateBy({ it.field.key }, { it.value }))
        } else {
            onInvalid?.invoke(fieldsStates.invalidFields())
            // Bring the first invalid field into view
            coroutineScope.launch {
                // With no scroll state nothing scrolls, but onInvalid is still called.
                scrollState?.animateScrollToItem(fieldsStates.firstInvalidIndex())
            }
        }
    }
}

/**
 * Renders a form of the given fields with a submit button at the end.
 *
 * Can be rendered in any other composable; to incorporate the form into some lazy list use [submittableForm].
 *
 * [onSubmit] will only be called if the fields pass validation.
 *
 * @param modifier See [Modifier].
 * @param fieldsStates What fields get rendered.
 * @param submitButtonText Text on submit button.
 * @param onValueChange Callback that will be called each time the value in field changes.
 * @param onSubmit Callback that will be called on successful form submit with field keys mapped to their values.
 * @param onInvalid Callback that will be called on unsuccessful form submit with the invalid field states.
 */
@Composable
fun SubmittableForm(
    modifier: Modifier = Modifier,
    fieldsStates: List<FieldState>,
    submitButtonText: String,
    onValueChange: (fieldKey: String, newValue: String) -> Unit,
    onSubmit: (formData: Map<String, String>) -> Unit,
    onInvalid: ((errors: List<FieldState.Invalid<String>>) -> Unit)? = null,
) {
    // This same state is passed down so the submit button can scroll the list that renders the
    // fields.
    val listState = rememberLazyListState()

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(
            horizontal = dimensionResource(R.dimen.A),
            vertical = dimensionResource(R.dimen.s0)
        )
    ) {
        submittableForm(
            fieldsStates = fieldsStates,
            submitButtonText = submitButtonText,
            onValueChange = onValueChange,
            onSubmit = onSubmit,
            onInvalid = onInvalid,
            scrollState = listState
        )
    }
}

/**
 * Adds form items to this [LazyListScope], with a submit button at the end which calls [onSubmit].
 *
 * [onSubmit] will only be called if the fields pass validation.
 *
 * @param fieldsStates What fields get rendered.
 * @param submitButtonText Text on submit button.
 * @param onValueChange Callback that will be called each time the value in field changes.
 * @param onSubmit Callback that will be called on successful form submit with field keys mapped to their values.
 * @param onInvalid Callback that will be called on unsuccessful form submit with the invalid field states.
 * @param scrollState See [LazyListState] - scrolled to the first invalid field on unsuccessful submit.
 */
fun LazyListScope.submittableForm(
    fieldsStates: List<FieldState>,
    submitButtonText: String,
    onValueChange: (fieldKey: String, newValue: String) -> Unit,
    onSubmit: (formData: Map<String, String>) -> Unit,
    onInvalid: ((errors: List<FieldState.Invalid<String>>) -> Unit)? = null,
    scrollState: LazyListState? = null,
) {
    // One input per field in list order. The submit button item follows, so it always comes last.
    items(fieldsStates) { fieldState ->
        val fieldStatus = fieldState.field.status

        // The shown text always comes from fieldState. Typing only reports through onValueChange,
        // so the caller must update fieldsStates for the text to change.
        TextInput(
            label = fieldState.field.label,
            text = fieldState.value,
            validationOnFly = fieldState.validation,
            status = fieldStatus,
            mandatorySuffix = fieldState.field.mandatorySuffix,
            onValueChange = { newValue ->
                onValueChange(
                    fieldState.field.key,
                    newValue
                )
            }
        )
    }

    item {
        SubmitButton(
            text = submitButtonText,
            onSubmit = onSubmit,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(com.renmero.mobile.android.core.R.dimen.v)),
            onInvalid = onInvalid,
            fieldsStates = fieldsStates,
            scrollState = scrollState
        )
    }
}
