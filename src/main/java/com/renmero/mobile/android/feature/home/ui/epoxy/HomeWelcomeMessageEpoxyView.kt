/*
 * Gives Epoxy a view that shows the home welcome message. HomeComponentisedAreaOffsetPadding picks
 * out this type to add its start and end inset.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.feature.home.databinding.HomeWelcomeMessageBinding

@ModelView
class HomeWelcomeMessageEpoxyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    private val binding = HomeWelcomeMessageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A null value clears the message text.
     */
    fun setWelcomeMessage(welcomeMessage: CharSequence?) {
        binding.welcomeMessageText.text = welcomeMessage
    }

}
