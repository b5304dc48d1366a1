/*
 * Hosts a Compose UI inside a view-based ConstraintLayout. Every setter writes into the injected
 * controller, and the composition reads the controller's Compose state, so a change redraws the
 * bar with no explicit invalidation. The sheet of summary lines is drawn only while the controller
 * is expanded and has content; the bar with the total and button is always drawn.
 */
package com.renmero.mobile.android.lib.summarywidget.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.widget.compose.SummaryButtonLayout
import com.renmero.mobile.android.lib.summarywidget.widget.compose.SummaryWidgetWithHeader
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The order summary bar of the view-based screens: the total with a button, and above it, once
 * opened, the summary lines. Its state lives in the injected [SummaryWidgetController].
 */
@AndroidEntryPoint(ConstraintLayout::class)
class SummaryWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Hilt_SummaryWidget(context, attrs, defStyleAttr) {

    @Inject
    lateinit var widgetController: SummaryWidgetController

    val buttonText: String
        get() = widgetController.buttonText

    init {
        addView(
            ComposeView(context).apply {
                // The composition is disposed when the lifecycle of the hosting view tree is
                // destroyed, not when the view is merely detached.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                // The lambda reads widgetController only when the composition runs, after
                // construction, by which time injection has set the lateinit field.
                setContent { SaltTheme { SummaryWidgetContent(widgetController) } }
            },
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT),
        )
    }

    fun setContent(content: SummaryWidgetContent) {
        widgetController.content = content
    }

    fun setButtonText(text: String) {
        widgetController.buttonText = text
    }

    fun setButtonStyle(type: SaltButtonType) {
        widgetController.buttonType = type
    }

    fun setButtonEnabled(enabled: Boolean) {
        widgetController.buttonEnabled = enabled
    }

    fun setCheckoutButtonClickListener(listener: () -> Unit) {
        // Replaces any earlier listener, because the controller keeps only one.
        widgetController.setButtonClickListener(listener)
    }

    fun setSummaryStateListener(listener: SummaryStateListener?) {
        widgetController.setStateListener(listener)
    }

    /**
     * Only closes an open summary sheet; it does not press the button or call its listener.
     */
    fun onPlaceOrderClicked() {
        widgetController.collapse()
    }

    fun collapse() {
        widgetController.collapse()
    }

    /** While the basket behind the summary is updating, its button can't be pressed (the checkout walk's widget). */
    fun startLoading() = setButtonEnabled(false)

    /**
     * Enables the button whatever its state was before startLoading, including a
     * setButtonEnabled(false) made for another reason.
     */
    fun stopLoading() = setButtonEnabled(true)
}

@Composable
private fun SummaryWidgetContent(controller: SummaryWidgetController) {
    // Reading the content once lets the null check and its use apply to the same value.
    val content = controller.content
    Column {
        if (controller.expanded && content != null) {
            SummaryWidgetWithHeader(summaryContent = content, onHeaderClick = controller::collapse)
        }
        // Pressing the button goes through controller.buttonClicked, which ignores presses while
        // buttonEnabled is false. A show tap does nothing until content is set, because expand
        // returns early on null content.
        SummaryButtonLayout(
            totalPrice = content?.totalPrice,
            enabled = controller.expanded,
            buttonType = controller.buttonType,
            buttonText = controller.buttonText,
            onShowClick = controller::expand,
            onButtonClick = controller::buttonClicked,
        )
    }
}
