/*
 * Epoxy view for an empty shopping-lists state: it inflates its layout into itself, shows a title,
 * and forwards taps on two child views to optional callbacks.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.feature.shoppinglists.databinding.ShoppingListsListEmptyBinding

@ModelView
class ShoppingListsListViewEmpty(context: Context) : FrameLayout(context) {

    /**
     * Passing true attaches the inflated layout as this FrameLayout's child.
     */
    val binding: ShoppingListsListEmptyBinding = ShoppingListsListEmptyBinding
        .inflate(LayoutInflater.from(context), this, true)

    @ModelProp
    fun setName(name: CharSequence) {
        binding.title.text = name
    }

    @CallbackProp
    fun setButtonListener(listener: (() -> Unit)?) {
        // A null listener still installs a click handler, but that handler does nothing.
        binding.color.setOnClickListener {
            listener?.invoke()
        }
    }

    @CallbackProp
    fun setActionListener(listener: (() -> Unit)?) {
        binding.action.onClick {
            listener?.invoke()
        }
    }
}
