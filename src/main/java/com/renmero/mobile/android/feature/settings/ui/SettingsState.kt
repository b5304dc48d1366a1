/*
 * Describes the settings home as data: the ordered rows the view model publishes and the fragment
 * renders, plus the places a tap can lead. A row is a spacer, a fixed setting row keyed by
 * SettingsListItemId, or a top tab row built from server data that carries its own target address.
 */
package com.renmero.mobile.android.feature.settings.ui

import androidx.annotation.DrawableRes
import com.renmero.mobile.android.feature.settings.ui.list.SettingsListItemId

/** The rows of the settings home, in their order on the screen. */
data class SettingsState(val items: List<ListItem>) {

    sealed class ListItem {
        /**
         * Spacers take this value from visible, setting rows default to true, and top tab rows
         * always report true.
         */
        abstract val isVisible: Boolean

        data class Spacer(val visible: Boolean) : ListItem() {
            override val isVisible: Boolean get() = visible
        }

        data class SettingItem(
            val id: SettingsListItemId,
            val title: String,
            @DrawableRes val iconRes: Int? = null,
            override val isVisible: Boolean = true,
        ) : ListItem()

        data class TopTabItem(
            val id: Long,
            val title: String,
            val iconUrl: String,
            val target: String,
        ) : ListItem() {
            override val isVisible: Boolean get() = true
        }
    }

    /** Where a tapped row leads. */
    sealed class NavTarget {
        object Login : NavTarget()
        object Register : NavTarget()
        object Orders : NavTarget()
        object CustomerInformation : NavTarget()
        object AccountSettings : NavTarget()
        object ManageNotifications : NavTarget()
        object DeveloperOptions : NavTarget()
        object FeatureFlags : NavTarget()
        object SwitchEnvironment : NavTarget()
        object Logout : NavTarget()
        object SelectStore : NavTarget()
        object Loyalty : NavTarget()
        /**
         * TopTab is the only target that carries data: the id the fragment looks up among the
         * current rows to find the address to open.
         */
        data class TopTab(val id: Long) : NavTarget()
    }
}
