/*
 * Renders a number-keyboard outlined input field with a label, an amount placeholder and a fixed
 * error message, keeping the typed text in a remembered string state that starts empty. The
 * composable reads the state through getInputValue and writes each edit back through
 * onInputChanged and setInputValue, so the next composition shows the new text.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.inputfield

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

object ErrorInputFieldSample {
    private fun getInputValue(state: MutableState<String>): String {
        return state.value;
    }

    private fun setInputValue(state: MutableState<String>, value: String) {
        state.value = value;
    }

    /**
     * Stores the new text unchanged; the Number keyboard type only chooses the soft keyboard, so
     * nothing here strips non-digit characters.
     */
    private fun onInputChanged(state: MutableState<String>, it: String) {
        setInputValue(state, it);
    }

    @Composable
    fun renderContent() {
        // remember keeps this state across recompositions, so typed text is not reset each time
        // renderContent runs again.
        var state = remember { mutableStateOf("") };
        var modifier = Modifier.padding(8.dp);
        var keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number);

        // Sets errorMessage with isLoading = false, where the labelled sample sets neither,
        // so only the error state renders.
        OutlinedInputFieldContent(
            inputValue = getInputValue(state),
            onInputChanged = { onInputChanged(state, it) },
            modifier = modifier,
            label = "Label",
            errorMessage = "Something went wrong",
            placeholder = "Enter an amount",
            keyboardOptions = keyboardOptions,
            isLoading = false);
    }
}
