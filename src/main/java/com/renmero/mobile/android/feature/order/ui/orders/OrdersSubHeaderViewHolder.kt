/*
 * Epoxy model for a sub-header row with a single title, generated as OrdersSubHeaderViewHolder_;
 * its holder finds the text view once, and bind sets the text.
 */
package com.renmero.mobile.android.feature.order.ui.orders

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.renmero.mobile.android.feature.order.R

@EpoxyModelClass
abstract class OrdersSubHeaderViewHolder : EpoxyModelWithHolder<OrdersSubHeaderViewHolder.Holder>() {

    /**
     * As a lateinit, this must be set before bind; the controller passes an empty string when the
     * date text is null.
     */
    @EpoxyAttribute
    lateinit var title: String

    override fun bind(holder: Holder) {
        holder.titleTextView.text = title
    }

    override fun getDefaultLayout(): Int = R.layout.c

    inner class Holder : EpoxyHolder() {
        lateinit var titleTextView: TextView

        override fun bindView(itemView: View) {
            titleTextView = itemView.findViewById<TextView>(R.id.g)!!
        }
    }
}
