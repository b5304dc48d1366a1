/*
 * Pairs a plain button showing the remove-regulars text with an Epoxy model that creates the
 * button in code. The model wires the button's tap to a callback set through onRemoveReguarsClick,
 * and removeRegularsButtonView adds a configured model to a ModelCollector.
 */
package com.renmero.mobile.android.feature.basket.ui.regulars

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector
import com.renmero.mobile.feature.basket.R

// The basket's button that takes every regular out of it (declared nowhere: written from
// BasketCheckoutEpoxyController's call), with its Epoxy model written by hand as Epoxy's processor isn't run.

class RemoveRegularsButtonView(context: Context) : AppCompatButton(context) {
    init {
        setText(R.string.basket_remove_regulars)
    }
}

class RemoveRegularsButtonViewModel_ : EpoxyModel<RemoveRegularsButtonView>() {
    private var onClick: (() -> Unit)? = null

    /**
     * onMutation() runs before the field changes so Epoxy can reject a change made after the model
     * was added.
     */
    fun onRemoveReguarsClick(onClick: () -> Unit) {
        onMutation()
        this.onClick = onClick
    }

    /**
     * getViewType is overridden, so this layout id isn't consulted; calling it throws.
     */
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    /**
     * Every instance shares one view type, taken from the class name's hash, so these buttons
     * recycle only each other's views.
     */
    override fun getViewType(): Int = RemoveRegularsButtonViewModel_::class.java.name.hashCode()

    override fun buildView(parent: ViewGroup): RemoveRegularsButtonView =
        RemoveRegularsButtonView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun bind(view: RemoveRegularsButtonView) {
        super.bind(view)
        // The lambda reads onClick at tap time. A model with no callback set gives a button that
        // does nothing.
        view.setOnClickListener { onClick?.invoke() }
    }

    override fun unbind(view: RemoveRegularsButtonView) {
        // Clears the listener so a recycled view no longer calls this model's callback.
        view.setOnClickListener(null)
    }
}

/**
 * The initializer runs before add, so any onMutation calls it makes happen while changes are still
 * allowed.
 */
inline fun ModelCollector.removeRegularsButtonView(modelInitializer: RemoveRegularsButtonViewModel_.() -> Unit) {
    add(RemoveRegularsButtonViewModel_().apply { modelInitializer() })
}
