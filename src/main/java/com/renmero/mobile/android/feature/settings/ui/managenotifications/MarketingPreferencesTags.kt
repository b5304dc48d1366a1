/*
 * Declares an empty object with no tags or other members.
 */
package com.renmero.mobile.android.feature.settings.ui.managenotifications

public object MarketingPreferencesTags
