/*
 * Starts the services a session needs. It triggers feature-flag sync and device registration, then
 * loads config, and only for a logged-in user refreshes the basket and account details. The two Rx
 * sources are subscribed here without waiting on their results, and isAuth only reaches the
 * account refresh.
 */
package com.renmero.mobile.android.feature.user.domain.usecase

import com.renmero.mobile.android.core.UserServicesLoader
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.featureflags.domain.usecase.syncfeatureswithserver.SyncFeaturesWithServerUseCase
import com.renmero.mobile.android.lib.config.data.ConfigRepo
import com.renmero.mobile.android.lib.user.domain.usecase.RefreshAccountDetailsUseCase
import com.renmero.mobile.android.service.device.data.DeviceRegistrationRepository
import com.renmero.mobile.core.basket.data.BasketManager

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class UserServicesLoaderImpl @Inject constructor(
    private val preferenceStore: PreferenceStore,
    private val configRepo: ConfigRepo,
    private val deviceRegistrationRepository: DeviceRegistrationRepository,
    private val basketManager: BasketManager,
    private val refreshAccountDetails: RefreshAccountDetailsUseCase,
    private val syncFeaturesWithServer: SyncFeaturesWithServerUseCase
) : UserServicesLoader {

    override suspend fun load(isAuth: Boolean) {
        loadServices(isAuth)
    }

    private suspend fun loadServices(isAuth: Boolean) {
        // The value returned by subscribe is not kept, so nothing here cancels the sync, and its
        // outcome is only logged.
        val disposable = syncFeaturesWithServer()
        disposable.subscribe(
            { logFeatureFlagsLoaded() },
            { logFeatureFlagsLoadFailed(it) }
        )
        // Registration never errors: a failure is only flagged for ObserveDeviceRegistrationFailed.
        deviceRegistrationRepository.registerDevice().subscribe()
        configRepo.loadConfig()

        // The basket and account refresh run only when preferences report a logged-in session, and
        // are skipped otherwise.
        if (preferenceStore.isLoggedIn()) {
            basketManager.refreshBasket()
            refreshAccountDetails.refresh(isAuth)
        }
    }

    private fun logFeatureFlagsLoaded() {
        Timber.i("Feature flags loaded from server.")
    }

    private fun logFeatureFlagsLoadFailed(e: Throwable) {
        Timber.i("Feature flags loading from server failed.")
    }
}
