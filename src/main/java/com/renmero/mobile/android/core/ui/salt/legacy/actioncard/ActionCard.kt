/*
 * Shows a view-based card with a title, subtitle, icon and one button, filled either from XML
 * attributes or through the Epoxy-annotated setters. The binding property inflates the layout into
 * this ConstraintLayout before either constructor body runs, so setup and every setter can write
 * straight to the child views. Both constructors pass into setup, which reads the styled
 * attributes and forwards them to the same setters that Epoxy models call.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.actioncard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.TextProp
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.databinding.ActionCardBinding

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ActionCard : ConstraintLayout {

    private val binding = ActionCardBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) { setup(null) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { setup(attrs) }

    private fun setup(attrs: AttributeSet?) {
        // With null attrs, as from the one-argument constructor, each lookup returns its default,
        // so title, subtitle and button text are set to null and the icon to resource id 0.
        context.theme.obtainStyledAttributes(attrs, R.styleable.ActionCard, 0, 0).apply {
            try {
                setTitle(getString(R.styleable.ActionCard_title))
                setSubtitle(getString(R.styleable.ActionCard_subtitle))
                setButtonText(getString(R.styleable.ActionCard_buttonText))
                setIcon(getResourceId(R.styleable.ActionCard_icon, 0))
            } finally {
                // Recycling in finally returns the TypedArray even if a setter throws, and the
                // array must not be read after this call.
                recycle()
            }
        }
    }

    @CallbackProp
    fun setButtonClickListener(onButtonClick: (() -> Unit)?) {
        // A null callback still installs this wrapper, and its safe call turns a click into a
        // no-op.
        binding.button.setClickListener { onButtonClick?.invoke() }
    }

    @TextProp
    fun setButtonText(text: CharSequence?) {
        binding.button.text = text
    }

    @ModelProp
    fun setIcon(@DrawableRes iconRes: Int) {
        binding.icon.setImageResource(iconRes)
    }

    @TextProp
    fun setSubtitle(text: CharSequence?) {
        binding.subtitle.text = text
    }

    @TextProp
    fun setTitle(text: CharSequence?) {
        binding.title.text = text
    }
}
