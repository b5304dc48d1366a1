package com.renmero.mobile.android.feature.settings.ui.switchenvironment

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.renmero.mobile.android.core.webservices.server.ServerEnvironment
import com.renmero.mobile.android.feature.settings.R

/** One environment row: its name, marked when it is the selected one; a tap selects it. */
internal class EnvironmentViewHolder(
    view: View,
    private val onItemClick: (ServerEnvironment) -> Unit,
) : RecyclerView.ViewHolder(view) {

    private val name: RadioButton = view.requireViewById(R.id.environment_name)

    fun bind(item: SwitchEnvironmentViewModel.EnvironmentItem) {
        name.text = "${item.name} - ${item.serverEnvironment.url}"
        name.isChecked = item.isSelected
        name.setOnClickListener { onItemClick(item.serverEnvironment) }
    }
}
