/*
 * Wraps one MaterialButton whose label, enabled flag and click action all follow a single state.
 * setState picks the text and disables the button while loading, and the click listener reads the
 * current state to choose which callback to call. Clicks do nothing until the host calls
 * setCallbacks. setStyle only changes the button's width.
 */
package com.renmero.mobile.android.lib.product.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import fr.monoprix.ocommerce.R

/**
 * The product card's button for an unavailable product: it shows or hides the carousel of
 * alternative products, or, when there are none, removes the product.
 */
class AlternativeProductsButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The click listener sends SHOW and HIDE to the same show-alternatives callback, so switching
     * between them is up to the host through setState.
     */
    enum class ViewState {
        SHOW_ALTERNATIVES,
        HIDE_ALTERNATIVES,
        NO_ALTERNATIVES,
        LOADING,
    }

    /**
     * Default stretches the button over the card's width; Small fits it to its text.
     */
    enum class AlternativesButtonStyle {
        Default,
        Small,
    }

    interface Callbacks {
        fun onShowAlternativeProductsClicked()

        fun onRemoveClicked()
    }

    private val button = MaterialButton(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Null until setCallbacks is called; the safe calls drop any click made before then.
     */
    private var callbacks: Callbacks? = null

    var state: ViewState = ViewState.SHOW_ALTERNATIVES
        private set

    init {
        button.setOnClickListener {
            when (state) {
                ViewState.SHOW_ALTERNATIVES, ViewState.HIDE_ALTERNATIVES -> callbacks?.onShowAlternativeProductsClicked()
                ViewState.NO_ALTERNATIVES -> callbacks?.onRemoveClicked()
                ViewState.LOADING -> Unit
            }
        }
        // Sets the label for the initial state; the property's default value alone would leave the
        // button without text.
        setState(ViewState.SHOW_ALTERNATIVES)
    }

    fun setCallbacks(callbacks: Callbacks?) {
        this.callbacks = callbacks
    }

    fun setState(viewState: ViewState) {
        state = viewState
        button.setText(
            when (viewState) {
                ViewState.SHOW_ALTERNATIVES -> R.string.alternatives_button_show
                ViewState.HIDE_ALTERNATIVES -> R.string.alternatives_button_hide
                ViewState.NO_ALTERNATIVES -> R.string.alternatives_button_remove
                ViewState.LOADING -> R.string.alternatives_button_loading
            },
        )
        // Only LOADING disables the button, and the click listener also ignores that state.
        button.isEnabled = viewState != ViewState.LOADING
    }

    fun setStyle(style: AlternativesButtonStyle) {
        button.layoutParams = button.layoutParams.apply {
            width = when (style) {
                AlternativesButtonStyle.Default -> ViewGroup.LayoutParams.MATCH_PARENT
                AlternativesButtonStyle.Small -> ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
