/*
 * Shows a fixed list of environment items in a RecyclerView, one row per item. Each row is
 * inflated from a layout, given the click callback and bound to the item at its position.
 */
package com.renmero.mobile.android.feature.settings.ui.switchenvironment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmero.mobile.android.core.webservices.server.ServerEnvironment
import com.renmero.mobile.android.feature.settings.R

/**
 * The list is never changed here; the fragment builds a new adapter each time the state changes.
 */
internal class EnvironmentAdapter(
    private val items: List<SwitchEnvironmentViewModel.EnvironmentItem>,
    private val onItemClick: (ServerEnvironment) -> Unit,
) : RecyclerView.Adapter<EnvironmentViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): EnvironmentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.b, parent, false)
        return EnvironmentViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(
        holder: EnvironmentViewHolder,
        position: Int,
    ) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size
}
