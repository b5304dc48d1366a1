/*
 * ListAdapter diffs each submitted list with Diff and binds each row through ViewHolder.bind. bind
 * fills the icon, title and subtitle from the method and sets the radio and the enabled state from
 * its selection state. Each bind installs a fresh click listener that captures that row's method.
 */
package com.renmero.mobile.android.feature.payments.update

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.monoprix.ocommerce.R

/**
 * The saved payment methods to pay a failed order with: icon, name, card type and a radio for the chosen one; the
 * method that failed shows its failure and can't be chosen. A tap reports the row's method to [onClick].
 */
class PaymentMethodsAdapter(
    private val onClick: (UpdateFailedPaymentState.PaymentMethod) -> Unit,
) : ListAdapter<UpdateFailedPaymentState.PaymentMethod, PaymentMethodsAdapter.ViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_update_payment_method, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // requireViewById throws if the inflated layout lacks the id, so a mismatched layout fails
        // as soon as a holder is created.
        private val icon: ImageView = view.requireViewById(R.id.payment_method_icon)
        private val title: TextView = view.requireViewById(R.id.payment_method_title)
        private val subtitle: TextView = view.requireViewById(R.id.payment_method_subtitle)
        private val radio: RadioButton = view.requireViewById(R.id.payment_method_radio)

        fun bind(method: UpdateFailedPaymentState.PaymentMethod) {
            icon.setImageResource(method.icon)
            title.text = method.title
            // A selectable method shows its expiration, and the failed one shows the failure text
            // in its place.
            subtitle.text = if (method.isSelectable) method.expiration
            else itemView.context.getString(R.string.update_failed_payment_method_failed)
            // INVISIBLE keeps the radio's space, so rows of failed and selectable methods stay
            // aligned.
            radio.isVisible(method.isSelectable)
            radio.isChecked = method.isSelected
            itemView.isEnabled = method.isSelectable
            // The listener captures the method as bound, so after a rebind it reports the newest
            // data for that row.
            itemView.setOnClickListener { onClick(method) }
        }

        private fun View.isVisible(visible: Boolean) {
            visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    private object Diff : DiffUtil.ItemCallback<UpdateFailedPaymentState.PaymentMethod>() {
        /**
         * Rows match by payment method id, and contents compare with data-class equality. A change
         * in state alone, such as Unselected to Selected, therefore rebinds the row.
         */
        override fun areItemsTheSame(
            oldItem: UpdateFailedPaymentState.PaymentMethod,
            newItem: UpdateFailedPaymentState.PaymentMethod,
        ) = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: UpdateFailedPaymentState.PaymentMethod,
            newItem: UpdateFailedPaymentState.PaymentMethod,
        ) = oldItem == newItem
    }
}
