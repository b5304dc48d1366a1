/*
 * Loads a banner for a page type and key in a coroutine; the result is untyped and may be null.
 */
package com.renmero.mobile.android.lib.advertisement.domain

import com.renmero.mobile.android.lib.advertisement.domain.model.BannerType

interface AdvertisingBannerRepository {
    suspend fun loadBanner(page: BannerType, key: String): Any?
}
