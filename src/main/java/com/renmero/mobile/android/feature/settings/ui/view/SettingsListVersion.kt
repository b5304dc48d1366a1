package com.renmero.mobile.android.feature.settings.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.renmero.mobile.android.core.ui.R

/** The last row of the settings home: the app's version. */
class SettingsListVersion @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        val padding = resources.getDimensionPixelSize(R.dimen.salt_spacing_medium)
        setPadding(padding, padding, padding, padding)
    }

    /** Shows the version title. */
    fun setVersionsTitle(versionsTitle: CharSequence) {
        text = versionsTitle
    }
}
