package com.renmero.mobile.android.feature.settings.ui.list

/** The fixed rows of the settings home. */
enum class SettingsListItemId {
    Login,
    Register,
    Orders,
    CustomerInformation,
    AccountSettings,
    ManageNotifications,
    DeveloperOptions,
    FeatureFlags,
    SwitchEnvironment,
    Logout,
    SelectStore,
    Loyalty,
}
