/*
 * Wraps the repository call in a Result, so callers receive either banners or a failure instead of
 * an exception, while coroutine cancellation still propagates.
 */
package com.renmero.mobile.android.lib.advertisement.domain.usecase

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.advertisement.domain.AdvertisingBannerRepository
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerType
import kotlinx.coroutines.CancellationException
import javax.inject.Inject

/**
 * The advertising banners of a page, or the error that kept them from loading.
 */
class GetAdvertisingBannersUseCase @Inject constructor(
    private val repository: AdvertisingBannerRepository,
) {

    suspend operator fun invoke(type: BannerType, key: String = ""): Result<AdvertisingBanners, Throwable> =
        try {
            // Any value that is not AdvertisingBanners, null included, becomes a failure naming
            // the page, such as "No banners for search".
            when (val banners = repository.loadBanner(type, key)) {
                is AdvertisingBanners -> Result.Success(banners)
                else -> Result.Failure(IllegalStateException("No banners for $type"))
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller's scope is not turned into a Failure.
            throw e
        } catch (e: Exception) {
            // Only Exception is caught, so Errors still propagate to the caller.
            Result.Failure(e)
        }

    /**
     * Delegates to invoke, so both entry points behave identically.
     */
    suspend fun getBanners(type: BannerType, key: String = ""): Result<AdvertisingBanners, Throwable> = invoke(type, key)
}
