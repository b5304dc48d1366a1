/*
 * Shows autocomplete results in a RecyclerView with three row kinds: a result row that reports
 * clicks, a no-results message row, and a logo row added at the end in the international flow. The
 * flow is read again from getAddressFlowUseCase on every row count and view type query. The caller
 * sets items and onItemClickListener. Because items is a plain property, the caller must notify
 * the adapter after replacing it.
 */
package com.renmero.mobile.android.feature.address.search.ui

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmero.mobile.android.core.util.inflate
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.lib.address.domain.AddressFlow
import com.renmero.mobile.android.lib.address.domain.GetAddressFlowUseCase
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult

private const val VIEW_TYPE_NORMAL = 0

private const val VIEW_TYPE_LOGO = 1

private const val VIEW_TYPE_EMPTY = 2

class AutoCompleteSearchAdapter(
    private val resources: Resources,
    private val getAddressFlowUseCase: GetAddressFlowUseCase
) : RecyclerView.Adapter<AutoCompleteSearchAdapter.ViewHolder>() {

    // The international flow shows an extra logo row after the results
    private val isInternational
        get() = getAddressFlowUseCase() == AddressFlow.INTERNATIONAL

    var onItemClickListener: ((AutoCompleteResult) -> Unit)? = null

    /**
     * Marker item that the caller puts in items to show the no-results message. getItemViewType
     * finds it with contains, which compares using equals.
     */
    val emptyResult = AutoCompleteResult("empty", "")

    var items: List<AutoCompleteResult> = emptyList()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.SearchResultViewHolder -> {
                // Only result rows index into items. The logo row is bound as a no-op, so its
                // position never reads past the end of items.
                holder.textView.text = items[position].nameValue
                holder.itemView.setOnClickListener {
                    onItemClickListener?.invoke(items[position])
                }
            }
            is ViewHolder.LogoViewHolder -> Unit
            is ViewHolder.EmptySearchViewHolder ->
                holder.textView.text = resources.getString(R.string.address_search_no_results)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any view type that is not logo or empty falls back to the result row.
        return when (viewType) {
            VIEW_TYPE_LOGO -> ViewHolder.LogoViewHolder(parent.inflate(R.layout.item_address_search_logo))
            VIEW_TYPE_EMPTY -> ViewHolder.EmptySearchViewHolder(parent.inflate(R.layout.item_address_search_empty))
            else -> ViewHolder.SearchResultViewHolder(parent.inflate(R.layout.item_address_search_result))
        }
    }

    override fun getItemCount(): Int {
        // For example, the international flow with 3 items gives 4 rows, and position 3 is the
        // logo.
        return if (isInternational) items.size + 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The logo check runs first, so the last row stays a logo even when items contains
        // emptyResult.
        if (isInternational && position == itemCount - 1) return VIEW_TYPE_LOGO

        // If emptyResult appears anywhere in items, every non-logo row shows the empty message,
        // not just the matching row.
        return if (items.contains(emptyResult)) VIEW_TYPE_EMPTY else VIEW_TYPE_NORMAL
    }

    sealed class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        class SearchResultViewHolder(itemView: View) : ViewHolder(itemView) {
            /**
             * The !! makes a layout that lacks this id fail when the view holder is created.
             */
            val textView: TextView = itemView.findViewById(R.id.search_result_text)!!
        }

        class EmptySearchViewHolder(itemView: View) : ViewHolder(itemView) {
            val textView: TextView = itemView.findViewById(R.id.empty_search_text)!!
        }

        class LogoViewHolder(itemView: View) : ViewHolder(itemView)
    }
}
