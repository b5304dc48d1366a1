package com.renmero.mobile.android.core.common.ui.paging

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.materialswitch.MaterialSwitch
import com.renmero.mobile.android.core.R

/**
 * The "offers only" switch above the favourites list.
 */
class OffersOnFavoritesToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    // the app's MaterialComponents theme sets no materialSwitchStyle: without a style the switch would draw on/off
    // texts it has not got (showText), so it takes the theme's switch style
    private val switch = MaterialSwitch(context, null, androidx.appcompat.R.attr.switchStyle).apply {
        text = context.getString(R.string.offers_on_favorites_toggle)
    }

    private var onCheckedChanged: ((Boolean) -> Unit)? = null

    init {
        val padding = resources.getDimensionPixelSize(R.dimen.load_more_padding)
        setPadding(padding, 0, padding, 0)
        addView(switch, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        switch.setOnCheckedChangeListener { _, isChecked -> onCheckedChanged?.invoke(isChecked) }
    }

    /**
     * Sets the state shown; the change listener is not told, as it is the model's state already.
     */
    fun setIsChecked(isChecked: Boolean) {
        val listener = onCheckedChanged
        onCheckedChanged = null
        switch.isChecked = isChecked
        onCheckedChanged = listener
    }

    /**
     * The listener told when the user flips the switch; null stops telling.
     */
    fun setOnCheckedChanged(listener: ((Boolean) -> Unit)?) {
        onCheckedChanged = listener
    }
}
