/*
 * Builds the customer information settings list from CustomerInformationData. The list runs:
 * contact lines as plain rows, fixed action rows, a spacer, one row per static page, a spacer,
 * then the legal rows. The contact-us row depends on the data's link and the chat row on the
 * injected Config. Every title except the page titles comes from string resources of the activity
 * context. Tapping a row calls the matching method of the callbacks set through setCallbacks.
 */
package com.renmero.mobile.android.feature.staticcontent.ui.list

import com.airbnb.epoxy.TypedEpoxyController
import com.renmero.mobile.android.feature.staticcontent.R
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.settings.view.SettingsListItemModel_
import com.renmero.mobile.android.lib.settings.view.SettingsSpacerViewModel_
import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticContent
import android.content.Context
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/**
 * The customer information list: the contact details' lines with the ways to reach customer service (phone, e-mail,
 * the contact-us page while its link is given, the chat while the configuration gives its address), then the pages, then privacy, consent and the open-source licences.
 */
class CustomerInformationEpoxyController @Inject constructor(
    @ActivityContext private val context: Context,
    private val config: Config,
) : TypedEpoxyController<CustomerInformationData>() {

    interface Callbacks {
        fun selectStaticContent(data: StaticContent)
        fun onPhoneUsClicked()
        fun onConsentPreferencesClicked()
        fun onEmailUsClicked()
        fun onOpenSourceClicked()
        fun onContactUsClicked()
        fun onPrivacyPolicyClicked()
        fun onChatWithUsClicked()
    }

    private var callbacks: Callbacks? = null

    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    override fun buildModels(data: CustomerInformationData) {
        // Null contact details are dropped before numbering. With only the first and third lines
        // set, the ids are contact0 and contact1. These rows pass no click, so they show no arrow.
        listOfNotNull(data.firstContactDetail, data.secondContactDetail, data.thirdContactDetail, data.fourthContactDetail)
            .forEachIndexed { index, line -> row("contact$index", line, null) }
        row("phone", context.getString(R.string.customer_information_error_phone_us)) { onPhoneUsClicked() }
        row("email", context.getString(R.string.customer_information_error_email_us)) { onEmailUsClicked() }
        // Only the link's presence is checked here; its value is not read.
        if (data.contactUsLink != null) row("contactUs", context.getString(R.string.customer_information_contact_us)) { onContactUsClicked() }
        // chatUrl() is read again on every rebuild, so the chat row follows the configuration
        // current at that time.
        if (config.chatUrl() != null) row("chat", context.getString(R.string.customer_information_chat_with_us)) { onChatWithUsClicked() }
        SettingsSpacerViewModel_().id("pagesSpacer").addTo(this)
        // Page rows are keyed by position: ids page0, page1 and so on follow the list order, not
        // the content.
        data.staticContents.forEachIndexed { index, content ->
            row("page$index", content.title) { selectStaticContent(content) }
        }
        SettingsSpacerViewModel_().id("legalSpacer").addTo(this)
        row("privacy", context.getString(R.string.customer_information_privacy_policy)) { onPrivacyPolicyClicked() }
        row("consent", context.getString(R.string.customer_information_consent_preferences)) { onConsentPreferencesClicked() }
        row("openSource", context.getString(R.string.customer_information_open_source)) { onOpenSourceClicked() }
    }

    /**
     * onClick is an extension on Callbacks, so each row names the method it calls. A null onClick
     * hides the arrow and sets no listener. A click while no callbacks are set does nothing.
     */
    private fun row(id: String, title: String, onClick: (Callbacks.() -> Unit)?) {
        SettingsListItemModel_()
            .id(id)
            .settingsTitle(title)
            .arrowVisibility(onClick != null)
            .settingsClickListener(onClick?.let { click -> android.view.View.OnClickListener { callbacks?.click() } })
            .addTo(this)
    }
}
