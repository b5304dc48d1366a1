/*
 * An Epoxy model view that inflates a button layout into itself and forwards the button's clicks
 * to a callback the caller supplies.
 */
package com.renmero.mobile.android.lib.instantshop.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.lib.instantshop.databinding.RemoveInstantShopItemsButtonBinding

@ModelView
internal class RemoveInstantShopItemsButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the inflated layout becomes this FrameLayout's
     * child.
     */
    private val binding = RemoveInstantShopItemsButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A null listener still installs a handler, so clicks then do nothing.
     */
    fun setOnRemoveClickListener(onClickListener: (() -> Unit)?) {
        binding.button.setOnButtonClickListener { onClickListener?.invoke() }
    }
}
