/*
 * Requests every static page as an RxJava Single of a list and converts each element to
 * StaticContent. Subscribers get one emission with the whole converted list, or the request's
 * error.
 */
package com.renmero.mobile.android.feature.staticcontent.domain.usecase

import com.renmero.mobile.android.lib.staticcontent.data.StaticContentRestClient
import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticContent
import io.reactivex.Single
import javax.inject.Inject

/** The customer-information pages, in the server's order. */
class GetStaticContentsUseCase @Inject constructor(private val restClient: StaticContentRestClient) {
    operator fun invoke(): Single<List<StaticContent>> = restClient.getStaticContents().map { list -> list.map { it.toStaticContent() } }
}
