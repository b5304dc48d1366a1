/*
 * Inflates the settings row layout into this LinearLayout and binds Epoxy props to its three
 * children: arrow visibility, the icon, the title text and the row's click listener. Each setter
 * runs again when a recycled row is rebound.
 */
package com.renmero.mobile.android.lib.settings.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.TextProp
import com.renmero.mobile.android.lib.settings.R

/**
 * A settings row: an optional icon, the title and, when asked for, an arrow leading to a sub-screen.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class SettingsListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val icon: ImageView
    private val title: TextView
    private val arrow: ImageView

    init {
        // attachToRoot is true, so the layout's views become children of this row and the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.settings_list_item, this, true)
        // The !! fails at construction if the layout lacks one of these ids.
        icon = findViewById(R.id.settings_icon)!!
        title = findViewById(R.id.settings_title)!!
        arrow = findViewById(R.id.settings_arrow)!!
    }

    @ModelProp
    fun arrowVisibility(visible: Boolean) {
        arrow.isVisible = visible
    }

    @ModelProp
    fun settingsIcon(iconRes: Int?) {
        // A null icon clears the drawable and hides the view (gone, not invisible). A rebound row
        // then shows no stale icon and gives up the icon's space.
        if (iconRes == null) {
            icon.setImageDrawable(null)
            icon.isVisible = false
        } else {
            icon.setImageResource(iconRes)
            icon.isVisible = true
        }
    }

    @TextProp
    fun settingsTitle(text: CharSequence) {
        title.text = text
    }

    @CallbackProp
    fun settingsClickListener(listener: View.OnClickListener?) {
        setOnClickListener(listener)
        // setOnClickListener(null) leaves a view clickable, so clickability is reset here by hand.
        // A row without a listener then takes no taps and shows no press feedback.
        isClickable = listener != null
    }
}
