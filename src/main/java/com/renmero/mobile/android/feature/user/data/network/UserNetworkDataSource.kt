/*
 * Wraps the current-user REST call and, as a side effect, tags Firebase analytics with the
 * customer's retailer id before mapping the DTO to a domain UserResult. A login fetch also records
 * a LoginEvent, while an update only sets the user id. When the retailer id is null, neither
 * happens and the result is still mapped and returned.
 */
package com.renmero.mobile.android.feature.user.data.network

import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.feature.user.analytics.LoginEvent
import com.renmero.mobile.android.feature.user.data.network.mapper.UserResultDtoMapper
import com.renmero.mobile.android.lib.user.data.network.dto.UserResultDto
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsBridge

/**
 * Fetches user data from server.
 */
@OpenForTesting
class UserNetworkDataSource(
    private val restClient: UserRestClient,
    private val resultMapper: UserResultDtoMapper,
    private val analyticsManager: AnalyticsManager,
    private val firebaseBridge: FirebaseAnalyticsBridge,
) {
    /**
     * Returns user details from server as a RxJava single
     *
     * @param onLogin if true will do a login else an update.
     */
    open fun getAccountDetails(onLogin: Boolean) =
        restClient.getCurrentUser()
            .doOnSuccess { dtoResult ->
                if (onLogin) {
                    // An exception thrown by these analytics calls inside doOnSuccess turns the
                    // Single into an error, so the mapped result is not delivered.
                    handleLogin(dtoResult)
                } else {
                    dtoResult.retailerCustomerId?.let { firebaseBridge.setUserId(it) }
                }
            }
            .map(resultMapper::toUserResult)

    /**
     * The id is set on the Firebase bridge before the LoginEvent is recorded, and both are skipped
     * when retailerCustomerId is null.
     */
    private fun handleLogin(dtoResult: UserResultDto) {
        dtoResult.retailerCustomerId?.let {
            firebaseBridge.setUserId(it)
            analyticsManager.recordEvent(LoginEvent(it))
        }
    }
}
