package com.renmero.mobile.android.feature.settings.ui

import com.renmero.mobile.android.feature.settings.ui.list.SettingsListItemId

/** What the user does on the settings home. */
sealed class SettingsEvent {
    data class ListItemClicked(val listItemId: SettingsListItemId) : SettingsEvent()
    object Logout : SettingsEvent()
    data class TopTabItemClicked(val id: Long) : SettingsEvent()
}
