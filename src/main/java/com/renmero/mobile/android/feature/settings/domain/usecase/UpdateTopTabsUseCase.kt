package com.renmero.mobile.android.feature.settings.domain.usecase

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.toptabs.data.TopTabsRepository
import com.renmero.mobile.android.lib.toptabs.data.network.TopTabsRestClient
import com.renmero.mobile.android.lib.toptabs.data.network.toTopTabs
import javax.inject.Inject
import timber.log.Timber

/**
 * Fetches the top tabs from the server and stores them. A failed fetch keeps the stored tabs and gives false.
 */
class UpdateTopTabsUseCase @Inject constructor(
    private val restClient: TopTabsRestClient,
    private val topTabsRepository: TopTabsRepository,
) {

    suspend operator fun invoke(): Boolean =
        when (val result = restClient.getTopTabs()) {
            is Result.Success -> {
                topTabsRepository.save(result.value.toTopTabs())
                true
            }
            is Result.Failure -> {
                Timber.w(result.error, "Top tabs not updated")
                false
            }
        }
}
