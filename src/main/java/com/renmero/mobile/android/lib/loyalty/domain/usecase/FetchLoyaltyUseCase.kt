package com.renmero.mobile.android.lib.loyalty.domain.usecase

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.lib.loyalty.data.LoyaltyRepository
import com.renmero.mobile.android.lib.loyalty.domain.model.LoyaltyInfo
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

/**
 * Loads the customer's loyalty account again, keeping it for the screens that show it (the membership and balance
 * in [PreferenceStore], which the settings home's Loyalty row reads).
 */
class FetchLoyaltyUseCase @Inject constructor(
    private val repository: LoyaltyRepository,
    private val preferenceStore: PreferenceStore,
) {
    suspend operator fun invoke(): Result<LoyaltyInfo> =
        try {
            Result.success(repository.fetch().also { preferenceStore.saveLoyalty(it.isRegistered, it.balance) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
