package com.renmero.mobile.android.feature.settings.domain.model

/**
 * One page of the customer's contact preferences as the server gives it: "marketing" (offers per channel) or the
 * order communications. A section the customer can't manage in the app ([isManagedByUser] false) is edited on the
 * external page at [footer].
 */
data class MarketingSection(
    val id: String,
    val title: String? = null,
    val subtitle: String? = null,
    val isManagedByUser: Boolean = true,
    val footer: String? = null,
    val groups: List<Group> = emptyList(),
    val legalFooter: List<Footer> = emptyList(),
) {
    data class Group(val id: String, val header: String? = null, val items: List<Preference> = emptyList())

    data class Preference(val id: String, val header: String? = null, val description: String? = null, val isChecked: Boolean = false)

    data class Footer(val text: String, val link: String)
}
