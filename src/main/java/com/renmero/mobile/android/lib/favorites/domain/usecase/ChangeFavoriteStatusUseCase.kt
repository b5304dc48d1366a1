package com.renmero.mobile.android.lib.favorites.domain.usecase

import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.favorites.data.FavoriteStatusChangeMemoryStorage
import com.renmero.mobile.android.lib.favorites.data.network.FavoritesRestClient
import kotlinx.coroutines.CancellationException
import timber.log.Timber
import javax.inject.Inject

/**
 * Flips a product's favourite status: given its status now, a favourite is taken out of the favourites and any other
 * product put in. The screens showing the product hear of the change once the server has it; a failed change is
 * logged and the screens are told the status the product still has.
 */
class ChangeFavoriteStatusUseCase @Inject constructor(
    private val restClient: FavoritesRestClient,
    private val favoriteStatusChanges: FavoriteStatusChangeMemoryStorage,
) {
    suspend operator fun invoke(retailerProductReference: RetailerProductReference, isFavorite: Boolean): Boolean {
        val changed = try {
            if (isFavorite) restClient.removeFavorite(retailerProductReference.id) else restClient.addFavorite(retailerProductReference.id)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.d(e)
            false
        }
        favoriteStatusChanges.publishFavoriteStatusChange(retailerProductReference, if (changed) !isFavorite else isFavorite)
        return changed
    }
}
