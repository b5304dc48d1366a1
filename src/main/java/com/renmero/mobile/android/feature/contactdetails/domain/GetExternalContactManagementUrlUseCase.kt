package com.renmero.mobile.android.feature.contactdetails.domain

import com.renmero.mobile.android.feature.deliverypass.ui.WebshopUrlFactory
import io.reactivex.Single
import javax.inject.Inject

/** The web shop's contact details page on the current server, and the page it ends on once the details are saved. */
class GetExternalContactManagementUrlUseCase @Inject constructor(private val webshopUrlFactory: WebshopUrlFactory) {

    fun execute(): Single<ExternalContactManagementUrl> = Single.fromCallable {
        ExternalContactManagementUrl(webshopUrlFactory.create(CONTACT_DETAILS_PAGE), webshopUrlFactory.create(CONTACT_DETAILS_DONE_PAGE))
    }

    private companion object {
        const val CONTACT_DETAILS_PAGE = "account/contact-details"
        const val CONTACT_DETAILS_DONE_PAGE = "account/contact-details/done"
    }
}
