package com.renmero.mobile.android.lib.menucampaigns.domain

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.menucampaigns.data.MenuCampaignsRepository
import com.renmero.mobile.android.lib.menucampaigns.data.model.MenuCampaign
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

/**
 * The menu campaigns to show in the browse menu, or the error that kept them from loading.
 */
class GetMenuCampaignsUseCase @Inject constructor(
    private val repository: MenuCampaignsRepository,
) {

    suspend operator fun invoke(): Result<List<MenuCampaign>, Throwable> =
        try {
            Result.Success(repository.getMenuCampaigns())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Failure(e)
        }
}
