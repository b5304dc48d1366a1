/*
 * RecyclerView adapter that keeps a provider list, replaced as a whole by setData. Each row is a
 * padded TextView built in code and showing the provider's name. Tapping a row passes that row's
 * provider to the callback given to the constructor.
 */
package com.renmero.mobile.android.feature.wallet.ui.payment

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmero.mobile.android.lib.payment.model.PaymentProviderInfo

/**
 * The payment provider sheet's list: one row a provider, by its name; a tap picks it (declared nowhere: written
 * from the sheet's calls).
 */
class PaymentProviderAdapter(
    private val onProviderClicked: (PaymentProviderInfo) -> Unit,
) : RecyclerView.Adapter<PaymentProviderAdapter.ViewHolder>() {

    class ViewHolder(val view: TextView) : RecyclerView.ViewHolder(view)

    /**
     * The list starts empty, so the list shows no rows until setData is called.
     */
    private var providers: List<PaymentProviderInfo> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(providers: List<PaymentProviderInfo>) {
        this.providers = providers
        /**
         * Redraws every row because the old and new lists are not compared; the lint warning for
         * this is suppressed above.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // 16dp in pixels, truncated by toInt; for example a density of 2.0 gives 32 px and a
        // density of 1.5 gives 24 px.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        return ViewHolder(
            TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(padding, padding, padding, padding)
            },
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val provider = providers[position]
        holder.view.text = provider.name
        // The listener is set again on every bind, so a recycled row always reports the provider
        // it now shows.
        holder.view.setOnClickListener { onProviderClicked(provider) }
    }

    override fun getItemCount(): Int = providers.size
}
