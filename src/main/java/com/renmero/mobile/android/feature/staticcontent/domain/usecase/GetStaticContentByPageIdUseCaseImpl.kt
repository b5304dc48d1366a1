/*
 * Implements the library's GetStaticContentByPageIdUseCase by requesting one static page from the
 * REST client as an RxJava Single and converting its payload to StaticContent. An error in the
 * Single passes through map unchanged.
 */
package com.renmero.mobile.android.feature.staticcontent.domain.usecase

import com.renmero.mobile.android.lib.staticcontent.data.StaticContentRestClient
import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticContent
import com.renmero.mobile.android.lib.staticcontent.domain.usecase.GetStaticContentByPageIdUseCase
import io.reactivex.Single
import javax.inject.Inject

class GetStaticContentByPageIdUseCaseImpl @Inject constructor(
    private val restClient: StaticContentRestClient,
) : GetStaticContentByPageIdUseCase {
    override fun invoke(pageId: String): Single<StaticContent> = restClient.getStaticContent(pageId).map { it.toStaticContent() }
}
