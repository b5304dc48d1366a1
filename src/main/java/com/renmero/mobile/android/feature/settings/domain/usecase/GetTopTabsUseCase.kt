package com.renmero.mobile.android.feature.settings.domain.usecase

import com.renmero.mobile.android.lib.toptabs.data.TopTabsRepository
import com.renmero.mobile.android.lib.toptabs.domain.model.TopTab
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** The stored top tabs, and each new set that a refresh stores. */
class GetTopTabsUseCase @Inject constructor(private val topTabsRepository: TopTabsRepository) {
    operator fun invoke(): Flow<List<TopTab>> = topTabsRepository.observe()
}
