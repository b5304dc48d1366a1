package com.renmero.mobile.android.feature.home.domain.usecase

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.home.data.HomeRepository
import com.renmero.mobile.android.lib.home.domain.model.ComponentisedArea
import javax.inject.Inject

/**
 * The home page's componentised area for the user as they are now: the logged-in home page's stories once logged
 * in, the logged-out one's before.
 */
class GetComponentisedAreaUseCase @Inject constructor(
    private val repository: HomeRepository,
    private val preferences: PreferenceStore,
) {

    suspend operator fun invoke(): Result<List<ComponentisedArea>, Throwable> =
        if (preferences.isLoggedIn()) {
            repository.getLoggedInComponentisedArea()
        } else {
            repository.getLoggedOutComponentisedArea()
        }
}
