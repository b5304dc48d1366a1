/*
 * Epoxy model for a section header with a title and an optional subtitle; Epoxy generates
 * OrdersHeaderViewHolder_ from it, and the controller fills that class. The holder finds both text
 * views once per inflated view, and bind copies the attributes into them.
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
abstract class OrdersHeaderViewHolder : EpoxyModelWithHolder<OrdersHeaderViewHolder.Holder>() {

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    var subtitle: String? = null

    override fun bind(holder: Holder) {
        holder.titleTextView.text = title
        holder.subtitleTextView.text = subtitle
        // A null or empty subtitle collapses its view with GONE, so a missing tax note leaves no
        // gap under the title.
        holder.subtitleTextView.visibility = when (subtitle.isNullOrEmpty()) {
            true -> View.GONE
            false -> View.VISIBLE
        }
    }

    override fun getDefaultLayout(): Int = R.layout.d

    inner class Holder : EpoxyHolder() {
        lateinit var titleTextView: TextView
        lateinit var subtitleTextView: TextView

        override fun bindView(itemView: View) {
            titleTextView = itemView.findViewById<TextView>(R.id.e)!!
            subtitleTextView = itemView.findViewById<TextView>(R.id.d)!!
        }
    }
}
