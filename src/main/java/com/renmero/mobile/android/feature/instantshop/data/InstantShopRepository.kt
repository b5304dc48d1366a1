package com.renmero.mobile.android.feature.instantshop.data

import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.instantshop.data.network.InstantShopRestClient
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopItem
import com.renmero.mobile.core.basket.data.BasketManager
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import timber.log.Timber

/**
 * Runs instant shop on the server and keeps the state of the last run for whoever observes it: Loading while it
 * runs, then the items added (the basket is reloaded first, so it shows them) or the error.
 */
@Singleton
class InstantShopRepository @Inject constructor(
    private val restClient: InstantShopRestClient,
    private val basketManager: BasketManager,
) {
    private val items = BehaviorSubject.createDefault<Resource<List<InstantShopItem>>>(Resource.Idle)

    fun observeItems(): Observable<Resource<List<InstantShopItem>>> = items.hide()

    suspend fun addItems(sourcePageViewId: UUID?) {
        items.onNext(Resource.Loading)
        try {
            val added = restClient.addInstantShopItems(sourcePageViewId?.toString()).items.orEmpty().mapNotNull { dto ->
                val productId = dto.productId ?: return@mapNotNull null
                val quantity = dto.quantity?.takeIf { it > 0 } ?: return@mapNotNull null
                InstantShopItem(productId, quantity)
            }
            basketManager.refreshBasket()
            items.onNext(Resource.Success(added))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Instant shop couldn't fill the basket")
            items.onNext(Resource.Error(e))
        }
    }
}
