package com.renmero.mobile.android.lib.summarywidget.widget

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import javax.inject.Inject

/**
 * Holds what a [SummaryWidget] shows (content, button text and style, whether the summary is
 * open) and its callbacks; the widget's composition reads this state, so every change redraws it.
 */
class SummaryWidgetController @Inject constructor() {

    var content: SummaryWidgetContent? by mutableStateOf(null)
    var buttonText: String by mutableStateOf("")
    var buttonType: SaltButtonType by mutableStateOf(SaltButtonType.Primary)
    var buttonEnabled: Boolean by mutableStateOf(true)
    var expanded: Boolean by mutableStateOf(false)
        private set

    private var onButtonClick: () -> Unit = {}
    private var stateListener: SummaryStateListener? = null

    fun setButtonClickListener(listener: () -> Unit) {
        onButtonClick = listener
    }

    fun setStateListener(listener: SummaryStateListener?) {
        stateListener = listener
    }

    fun buttonClicked() {
        if (buttonEnabled) onButtonClick()
    }

    fun expand() {
        if (expanded || content == null) return
        expanded = true
        stateListener?.onExpanded()
    }

    fun collapse() {
        if (!expanded) return
        expanded = false
        stateListener?.onCollapsed()
    }
}
