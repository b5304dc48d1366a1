/*
 * Hosts EmptyOrError inside a View driven by setters and several preset methods. Text, icon,
 * button and listener values live in Compose state, so Content recomposes when they change. Button
 * labels arrive as string resources and are resolved at once. Margin values are only stored until
 * afterPropsSet writes them into the layout params, so that call must follow the margin setters.
 * Each preset method sets every content field and clears what it does not use, so no title, icon
 * or button survives from an earlier state.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.emptystate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.model.EmptyOrErrorScreenVerticalPadding

/**
 * The view form of EmptyOrError for Epoxy lists (EmptyOrErrorStateViewModel_). Margins are kept as view margins: a horizontal
 * margin resource (or the default one), a vertical padding token and the space already above the
 * view in the list.
 */
class EmptyOrErrorStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private var title by mutableStateOf("")
    private var content by mutableStateOf<String?>(null)
    private var iconState by mutableStateOf<Int?>(null)
    private var buttonText by mutableStateOf<String?>(null)
    private var secondButtonText by mutableStateOf<String?>(null)
    private var onButtonClick by mutableStateOf<View.OnClickListener?>(null)
    private var onSecondButtonClick by mutableStateOf<View.OnClickListener?>(null)
    /**
     * Plain fields rather than Compose state, because only afterPropsSet reads them and Content
     * does not.
     */
    private var horizontalMarginPx = 0
    private var verticalMarginPx = 0
    /**
     * Space the list already puts above this view, which is subtracted from the top margin.
     */
    private var existingTopMarginPx = 0

    fun setTitle(text: CharSequence?) {
        // A null title is stored as empty, so EmptyOrError always gets a string.
        title = text?.toString().orEmpty()
    }

    fun setContent(text: CharSequence?) {
        content = text?.toString()
    }

    fun setIcon(@DrawableRes iconRes: Int?) {
        iconState = iconRes
    }

    fun setButtonText(@StringRes text: Int?) {
        // Resolved to text here using the view's context; null removes the button.
        buttonText = text?.let(context::getString)
    }

    fun setSecondButtonText(@StringRes text: Int?) {
        secondButtonText = text?.let(context::getString)
    }

    fun setButtonClickListener(listener: View.OnClickListener?) {
        onButtonClick = listener
    }

    fun setSecondButtonClickListener(listener: View.OnClickListener?) {
        onSecondButtonClick = listener
    }

    /** Shows the title [titleResId] with one button, [retryButtonTextResId], that calls [onRetryClick]. */
    fun showState(
        @StringRes titleResId: Int,
        @StringRes retryButtonTextResId: Int,
        onRetryClick: (View) -> Unit,
    ) {
        setTitle(context.getString(titleResId))
        setContent(null)
        setIcon(null)
        setButtonText(retryButtonTextResId)
        setSecondButtonText(null)
        setButtonClickListener(onRetryClick)
        setSecondButtonClickListener(null)
    }

    /** Shows the message [title] with one button, [action1Label], that calls [action1Listener] (the checkout summary's error). */
    /** The same, with the title a string resource (the checkout summary's error). */
    fun setState(
        @StringRes title: Int,
        @StringRes action1Label: Int,
        action1Listener: (View) -> Unit,
    ) = setState(context.getString(title), action1Label, action1Listener)

    /**
     * A null title shows as empty text; the content and icon are cleared, and only the first
     * button remains.
     */
    fun setState(
        title: CharSequence?,
        @StringRes action1Label: Int,
        action1Listener: (View) -> Unit,
    ) {
        setTitle(title)
        setContent(null)
        setIcon(null)
        setButtonText(action1Label)
        setSecondButtonText(null)
        setButtonClickListener(action1Listener)
        setSecondButtonClickListener(null)
    }

    /** Shows an error with its title, message and icon, and one or two buttons (the customer information list's error). */
    fun showError(
        @StringRes titleResId: Int,
        @StringRes contentResId: Int,
        @DrawableRes iconResId: Int,
        @StringRes firstButtonText: Int,
        firstButtonClickListener: View.OnClickListener,
        @StringRes secondButtonText: Int?,
        secondButtonClickListener: View.OnClickListener?,
    ) {
        // Passing null as secondButtonText here leaves just the first button.
        setTitle(context.getString(titleResId))
        setContent(context.getString(contentResId))
        setIcon(iconResId)
        setButtonText(firstButtonText)
        setSecondButtonText(secondButtonText)
        setButtonClickListener(firstButtonClickListener)
        setSecondButtonClickListener(secondButtonClickListener)
    }

    /** Shows the error [description] with one button, [buttonText], that calls [onRetry] (the add-payment-method screen's error). */
    fun showError(description: CharSequence?, @StringRes buttonText: Int, onRetry: () -> Unit) =
        setState(description, buttonText) { onRetry() }

    /** Shows the error [titleResId] alone, with no button (the delivery channel screen's error). */
    fun showError(@StringRes titleResId: Int) {
        // Clearing both texts removes both buttons, leaving the title on its own.
        setTitle(context.getString(titleResId))
        setContent(null)
        setIcon(null)
        setButtonText(null)
        setSecondButtonText(null)
        setButtonClickListener(null)
        setSecondButtonClickListener(null)
    }

    fun applyMargin(marginRes: Int?) {
        // Takes a dimension resource; null gives no horizontal margin rather than the default one,
        // which needs applyDefaultMargin.
        horizontalMarginPx = marginRes?.let(resources::getDimensionPixelSize) ?: 0
    }

    fun applyDefaultMargin() {
        horizontalMarginPx = resources.getDimensionPixelSize(com.renmero.mobile.android.core.ui.R.dimen.salt_spacing_space2)
    }

    fun applyVerticalMargin(padding: EmptyOrErrorScreenVerticalPadding?) {
        // SPACE_4 and SPACE_16 map to their spacing tokens; any other value, null included, gives
        // space2.
        val res = when (padding) {
            EmptyOrErrorScreenVerticalPadding.SPACE_4 -> com.renmero.mobile.android.core.ui.R.dimen.salt_spacing_space4
            EmptyOrErrorScreenVerticalPadding.SPACE_16 -> com.renmero.mobile.android.core.ui.R.dimen.salt_spacing_space16
            else -> com.renmero.mobile.android.core.ui.R.dimen.salt_spacing_space2
        }
        verticalMarginPx = resources.getDimensionPixelSize(res)
    }

    /**
     * DEFAULT falls into the other branch, so this also gives space2.
     */
    fun applyDefaultVerticalMargin() = applyVerticalMargin(EmptyOrErrorScreenVerticalPadding.DEFAULT)

    fun applyExistingTopMargin(existingTopMargin: Int) {
        // Taken as pixels, since it is subtracted directly from the pixel vertical margin.
        existingTopMarginPx = existingTopMargin
    }

    /** Shows this state: its title, description, image and a button doing what [listener] does. */
    fun showState(
        @StringRes titleRes: Int,
        @StringRes descriptionRes: Int,
        @DrawableRes imageRes: Int,
        @StringRes buttonTextRes: Int,
        listener: View.OnClickListener,
    ) {
        // Unlike the other single-button presets, this one also shows a description and an image.
        setTitle(context.getString(titleRes))
        setContent(context.getString(descriptionRes))
        setIcon(imageRes)
        setButtonText(buttonTextRes)
        setSecondButtonText(null)
        setButtonClickListener(listener)
        setSecondButtonClickListener(null)
    }

    fun afterPropsSet() {
        // Without margin layout params nothing is applied, and the stored values wait for the next
        // call.
        val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // The top margin subtracts the space already above and never goes negative. With 32px
        // vertical and 12px existing, the top is 20 and the bottom 32; with 40px existing, the top
        // is 0.
        params.setMargins(
            horizontalMarginPx,
            (verticalMarginPx - existingTopMarginPx).coerceAtLeast(0),
            horizontalMarginPx,
            verticalMarginPx,
        )
        // Reassigning the params makes the view lay out again with the new margins.
        layoutParams = params
    }

    @Composable
    override fun Content() {
        SaltTheme {
            // Both click lambdas are always passed and call their listener, if any, with this
            // view. The theme's content padding sits inside the view's margins.
            EmptyOrError(
                modifier = Modifier.fillMaxWidth().padding(SaltTheme.spacing.contentPadding),
                title = title,
                icon = iconState,
                content = content,
                buttonText = buttonText,
                secondButtonText = secondButtonText,
                onButtonClick = { onButtonClick?.onClick(this) },
                onSecondButtonClick = { onSecondButtonClick?.onClick(this) },
            )
        }
    }
}
