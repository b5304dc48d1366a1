/*
 * Shows a remove-all button as lazy grid item content. A press only sets the shared dialog flag to
 * true, so whoever holds that state must show the dialog and reset the flag.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class RemoveAllButtonItem(
    private val showRemoveAllDialog: MutableState<Boolean>,
) : @Composable LazyGridItemScope.() -> Unit {
    @Composable
    override fun LazyGridItemScope.invoke() {
        renderRemoveAllButton()
    }

    @Composable
    fun LazyGridItemScope.renderRemoveAllButton() {
        RemoveAllButton { this@RemoveAllButtonItem.setRemoveAllDialogVisible() }
    }

    private fun setRemoveAllDialogVisible() {
        // Writing to MutableState triggers recomposition of any composable that reads the flag.
        showRemoveAllDialog.value = true
    }
}
