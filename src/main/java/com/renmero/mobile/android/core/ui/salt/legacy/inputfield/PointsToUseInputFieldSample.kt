/*
 * Renders a number-keyboard outlined input field labelled "Points to use" with an amount
 * placeholder, storing the typed text in a remembered string state that starts empty. Edits flow
 * through onInputChanged into setInputValue and are read back by getInputValue on the next
 * composition.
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

object PointsToUseInputFieldSample {
    /**
     * These helpers are public, so code outside this object can read or set any string state
     * handed to them.
     */
    fun getInputValue(state: MutableState<String>): String {
        return state.value;
    }

    fun setInputValue(state: MutableState<String>, value: String) {
        state.value = value;
    }

    fun onInputChanged(state: MutableState<String>, it: String) {
        setInputValue(state, it);
    }

    @Composable
    fun renderContent() {
        var state = remember { mutableStateOf("") };

        OutlinedInputFieldContent(
            inputValue = getInputValue(state),
            onInputChanged = { onInputChanged(state, it) },
            modifier = Modifier.padding(8.dp),
            label = "Points to use",
            placeholder = "Enter an amount",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number));
    }
}
