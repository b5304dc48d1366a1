/*
 * Header row of the lists grid: a FrameLayout that inflates its layout into itself. Its
 * create-list button forwards taps to the listener that Epoxy passes through the callback prop.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.feature.shoppinglists.databinding.ShoppingListsHeaderBinding

@ModelView
internal class ShoppingListsHeaderView(context: Context) : FrameLayout(context) {
    private val binding = ShoppingListsHeaderBinding.inflate(LayoutInflater.from(getContext()), this, true)

    @CallbackProp
    fun setOnCreateListClickListener(listener: (() -> Unit)?) {
        // A null listener still installs a handler that does nothing. Each bind replaces the
        // previous handler.
        binding.createListButton.setOnButtonClickListener { listener?.invoke() }
    }
}
