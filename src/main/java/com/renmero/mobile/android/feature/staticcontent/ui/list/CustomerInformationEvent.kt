/*
 * Lists the navigation requests the customer information list sends to its screen. Each action
 * without data is an object, and a data class carries the StaticContent of the tapped page.
 */
package com.renmero.mobile.android.feature.staticcontent.ui.list

import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticContent

/** What the customer information list asks its screen to open. */
sealed class CustomerInformationEvent {
    object PhoneUsEvent : CustomerInformationEvent()
    object ChatEvent : CustomerInformationEvent()
    object EmailUsEvent : CustomerInformationEvent()
    object ConsentPreferences : CustomerInformationEvent()
    data class CustomerInformationSelected(val staticContent: StaticContent) : CustomerInformationEvent()
    object PrivacyPolicy : CustomerInformationEvent()
    object ContactUsEvent : CustomerInformationEvent()
    object OpenSourceEvent : CustomerInformationEvent()
}
