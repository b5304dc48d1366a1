package com.renmero.mobile.android.lib.staticcontent.domain.usecase

import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticContent
import io.reactivex.Single

/** Loads one HTML static page by its id. */
interface GetStaticContentByPageIdUseCase {
    operator fun invoke(pageId: String): Single<StaticContent>
}
