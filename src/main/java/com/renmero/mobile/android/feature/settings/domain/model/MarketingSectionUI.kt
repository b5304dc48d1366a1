/*
 * Parcelable copies of the marketing preference model, so a section can travel in a Bundle between
 * screens, together with the update request that is sent back. Each UI class keeps the server
 * model's field names as its constructor properties and adds aliases under the names the views
 * use. Those aliases are getters marked @IgnoredOnParcel, so only the constructor properties are
 * written to the parcel.
 */
package com.renmero.mobile.android.feature.settings.domain.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** A [MarketingSection] as the marketing preferences screen shows it (MarketingPreferencesUIMapper). */
@Parcelize
data class MarketingSectionUI(
    val title: String?,
    val subtitle: String?,
    val id: String,
    val isManagedByUser: Boolean,
    val footer: String?,
    val groups: List<GroupUI>,
    val legalFooter: List<FooterUI>,
) : Parcelable {
    /**
     * isExternal is the inverse of isManagedByUser. A section with isManagedByUser false reports
     * isExternal true, and its externalLink is the footer.
     */
    @IgnoredOnParcel val isExternal: Boolean get() = !isManagedByUser
    @IgnoredOnParcel val linkText: String? get() = subtitle
    @IgnoredOnParcel val externalLink: String? get() = footer
    @IgnoredOnParcel val footers: List<FooterUI> get() = legalFooter
}

@Parcelize
data class GroupUI(val id: String, val header: String?, val items: List<PreferenceUI>, val linkText: String? = null) : Parcelable {
    @IgnoredOnParcel val title: String? get() = header
    @IgnoredOnParcel val preferences: List<PreferenceUI> get() = items
}

@Parcelize
data class PreferenceUI(val id: String, val header: String?, val description: String?, val isChecked: Boolean) : Parcelable {
    @IgnoredOnParcel val key: String get() = id
    @IgnoredOnParcel val title: String? get() = header
    @IgnoredOnParcel val checked: Boolean get() = isChecked
}

@Parcelize
data class FooterUI(val text: String, val link: String) : Parcelable {
    @IgnoredOnParcel val linkText: String get() = link
}

/** The choices sent when the customer saves a section. */
data class UpdateMarketingPreferences(val preferences: List<PreferenceToUpdate>)

data class PreferenceToUpdate(val id: String, val isChecked: Boolean)
