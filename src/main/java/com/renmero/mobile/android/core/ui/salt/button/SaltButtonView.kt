package com.renmero.mobile.android.core.ui.salt.button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.core.content.withStyledAttributes
import com.renmero.mobile.android.core.common.ui.Margins
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonSize
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType

/**
 * The view form of SaltButton for Epoxy lists (SaltButtonViewModel_). Each property has a setter
 * and a reset to its default, under the names the generated model calls.
 */
class SaltButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private var buttonType by mutableStateOf(SaltButtonType.Primary)
    private var buttonSize by mutableStateOf(SaltButtonSize.M)
    private var loading by mutableStateOf(false)
    private var disabled by mutableStateOf(false)
    private var leadingIcon by mutableStateOf<Int?>(null)
    private var label by mutableStateOf<String?>(null)
    private var labelDescription by mutableStateOf<String?>(null)
    private var clickListener by mutableStateOf<View.OnClickListener?>(null)

    init {
        context.withStyledAttributes(attrs, R.styleable.SaltButtonView, defStyleAttr, 0) {
            label = getString(R.styleable.SaltButtonView_android_text)
            labelDescription = getString(R.styleable.SaltButtonView_android_contentDescription)
            buttonType = SaltButtonType.entries[getInt(R.styleable.SaltButtonView_saltButtonType, buttonType.ordinal)]
        }
    }

    /** Sets the margins. */
    fun setMargins(margins: Margins?) {
        val (horizontal, vertical) = margins?.toPixels(resources) ?: (0 to 0)
        updateMarginParams { it.setMargins(horizontal, vertical, horizontal, vertical) }
    }

    /** Resets the margins. */
    fun resetMargins() = setMargins(null)

    /** Sets the button type. */
    fun setType(type: SaltButtonType) {
        buttonType = type
    }

    /** Sets the button size. */
    fun setSize(size: SaltButtonSize) {
        buttonSize = size
    }

    /** Resets the button size. */
    fun resetSize() = setSize(SaltButtonSize.M)

    /** Sets the leading icon. */
    fun setIcon(@DrawableRes icon: Int) {
        leadingIcon = icon.takeIf { it != 0 }
    }

    /** Resets the leading icon. */
    fun resetIcon() {
        leadingIcon = null
    }

    /** Sets whether the button is disabled. */
    fun setDisable(disable: Boolean) {
        disabled = disable
    }

    /** Resets the disabled state. */
    fun resetDisable() = setDisable(false)

    /** Sets whether the button shows its loading indicator. */
    fun setIsLoading(isLoading: Boolean) {
        loading = isLoading
    }

    /** Resets the loading state. */
    fun resetIsLoading() = setIsLoading(false)

    /** Sets the layout width (a size in pixels or MATCH_PARENT / WRAP_CONTENT). */
    fun setWidth(width: Int) {
        updateMarginParams { it.width = width }
    }

    /** Resets the layout width. */
    fun resetWidth() = setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)

    /** Sets the layout height. */
    fun setHeight(height: Int) {
        updateMarginParams { it.height = height }
    }

    /** Resets the layout height. */
    fun resetHeight() = setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

    /** Sets the click listener. */
    fun setButtonClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    var text: CharSequence?
        get() = label
        set(value) {
            label = value?.toString()
        }

    var altText: CharSequence?
        get() = labelDescription
        set(value) {
            labelDescription = value?.toString()
        }

    fun setClickListener(listener: (() -> Unit)?) {
        clickListener = listener?.let { View.OnClickListener { _ -> it() } }
    }

    fun setOnButtonClickListener(listener: () -> Unit) = setClickListener(listener)

    fun setOnClickAction(action: () -> Unit) = setClickListener(action)

    private fun updateMarginParams(update: (ViewGroup.MarginLayoutParams) -> Unit) {
        val params = layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        update(params)
        layoutParams = params
    }

    @Composable
    override fun Content() {
        SaltButton(
            text = label,
            contentDescription = labelDescription,
            type = buttonType,
            size = buttonSize,
            loading = loading,
            disabled = disabled,
            icon = leadingIcon,
            onClick = { clickListener?.onClick(this) },
        )
    }
}
