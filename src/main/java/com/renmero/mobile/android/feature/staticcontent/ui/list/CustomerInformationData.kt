package com.renmero.mobile.android.feature.staticcontent.ui.list

import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticContent

/** What the customer information list shows: the contact details' lines, the contact-us link and the pages. */
data class CustomerInformationData(
    val firstContactDetail: String?,
    val secondContactDetail: String?,
    val thirdContactDetail: String?,
    val fourthContactDetail: String?,
    val contactUsLink: String?,
    val staticContents: List<StaticContent>,
)
