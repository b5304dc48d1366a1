/*
 * A vertical LinearLayout built in code. Its rows are added as the fields are initialized, so the
 * order on screen follows the declaration order: items label, items price, savings, total label,
 * total, then the add-all button. The setters take text that is already formatted. The visibility
 * setters use GONE, so hidden rows take no space. The click setters take nullable lambdas, and
 * passing null clears the listener.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.detail

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.renmero.mobile.android.feature.shoppinglists.R

/**
 * The top of a list's detail: its item count and price before offers, what the offers save (a tap explains
 * them), the total, and the button that adds the whole list to the basket.
 */
class ShoppingListDetailHeaderView(context: Context) : LinearLayout(context) {

    private val itemsLabel = row()
    private val itemsPrice = row()
    private val savings = row()
    /**
     * The only row whose text is fixed at creation.
     */
    private val totalLabel = row().apply { setText(R.string.shopping_list_total) }
    private val total = row()
    /**
     * Given a fixed id, unlike the rows, so the button can be found by id. It adds itself to this
     * layout as the last child.
     */
    private val addAll = Button(context).apply {
        id = R.id.addAllButton
        setText(R.string.shopping_list_add_all_to_basket)
        this@ShoppingListDetailHeaderView.addView(this)
    }
    private var savingsText: CharSequence = ""

    init {
        orientation = VERTICAL
        // Runs after the field initializers, so padding and orientation are applied once all
        // children are already added.
        val padding = resources.getDimensionPixelSize(R.dimen.shopping_list_detail_padding)
        setPadding(padding, padding, padding, padding)
    }

    private fun row() = TextView(context).also { addView(it) }

    fun setItemsLabel(text: CharSequence) {
        itemsLabel.text = text
    }

    fun setItemsPrice(text: CharSequence) {
        itemsPrice.text = text
    }

    fun setSavingsPrice(text: CharSequence) {
        savingsText = text
        // The shown text is the savings label, a space, then the given text; for example, "1.50"
        // shows as that label followed by " 1.50".
        savings.text = resources.getString(R.string.shopping_list_savings) + " " + text
    }

    fun setSavingsVisible(visible: Boolean) {
        savings.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTotalLabel(visible: Boolean) {
        totalLabel.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTotal(text: CharSequence) {
        total.text = text
    }

    fun setAddAllEnabled(enabled: Boolean) {
        addAll.isEnabled = enabled
    }

    fun setOnSavingsClick(onClick: (() -> Unit)?) {
        // Adapts the () -> Unit to a View click listener; with null, null is passed and the
        // listener is removed.
        savings.setOnClickListener(onClick?.let { { _: View -> it() } })
    }

    fun setOnAddAllClick(onClick: (() -> Unit)?) {
        addAll.setOnClickListener(onClick?.let { { _: View -> it() } })
    }
}
