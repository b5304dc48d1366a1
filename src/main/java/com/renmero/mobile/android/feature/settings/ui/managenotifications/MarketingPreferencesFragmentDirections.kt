/*
 * Declares no navigation actions, and it cannot be instantiated.
 */
package com.renmero.mobile.android.feature.settings.ui.managenotifications

public class MarketingPreferencesFragmentDirections private constructor() {
    public companion object
}
