/*
 * Renders an outlined input field labelled "Label" with an amount placeholder and a number
 * keyboard, holding the typed text in a remembered string state that starts empty. Each edit goes
 * through onInputChanged to setInputValue, and the next composition reads it back through
 * getInputValue.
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

object LabelledInputFieldSample {
    private fun getInputValue(state: MutableState<String>): String {
        return state.value;
    }

    private fun setInputValue(state: MutableState<String>, value: String) {
        state.value = value;
    }

    private fun onInputChanged(state: MutableState<String>, it: String) {
        setInputValue(state, it);
    }

    @Composable
    fun renderContent() {
        var state = remember { mutableStateOf("") };

        // No errorMessage or isLoading is passed, so OutlinedInputFieldContent's default values
        // for those parameters apply here.
        OutlinedInputFieldContent(
            inputValue = getInputValue(state),
            onInputChanged = { onInputChanged(state, it) },
            modifier = Modifier.padding(8.dp),
            label = "Label",
            placeholder = "Enter an amount",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number));
    }
}
