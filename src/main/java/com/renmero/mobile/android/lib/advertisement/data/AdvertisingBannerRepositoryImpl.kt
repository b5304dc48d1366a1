/*
 * Fetches one page's banners through the REST client and converts the reply with the mapper, all
 * in one suspending call.
 */
package com.renmero.mobile.android.lib.advertisement.data

import com.renmero.mobile.android.lib.advertisement.data.network.AdvertisingBannerDtoMapper
import com.renmero.mobile.android.lib.advertisement.data.network.AdvertisingBannersRestClient
import com.renmero.mobile.android.lib.advertisement.domain.AdvertisingBannerRepository
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerType
import javax.inject.Inject

/**
 * Asks the adverts server for a page's banners; the answer is an [AdvertisingBanners][com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners].
 */
class AdvertisingBannerRepositoryImpl @Inject constructor(
    private val restClient: AdvertisingBannersRestClient,
    private val mapper: AdvertisingBannerDtoMapper,
) : AdvertisingBannerRepository {

    /**
     * An empty key is sent as null, so Retrofit leaves the key query parameter out; "milk" is sent
     * as key=milk. Exceptions from the client are not caught here.
     */
    override suspend fun loadBanner(page: BannerType, key: String): Any? =
        mapper.map(restClient.getBanners(page.page, key.takeIf { it.isNotEmpty() }))
}
