/*
 * Forwards each region update from the basket manager to the region change handler, split into the
 * region and its from-user flag.
 */
package com.renmero.mobile.android.common

import com.renmero.mobile.android.core.common.RegionChangeHandler
import com.renmero.mobile.core.basket.data.BasketManager
import io.reactivex.disposables.Disposable
import javax.inject.Singleton

@Singleton
class RegionChangeListener(private val regionChangeHandler: RegionChangeHandler) {
  private var disposable: Disposable? = null

  fun observeBasket(basketManager: BasketManager) {
    // Disposing the previous subscription first means only one basket is observed at a time, so
    // calling this again does not forward each change twice.
    disposable?.dispose()
    disposable = basketManager.regionChanges
      .subscribe { (region, fromUser) ->
        regionChangeHandler.handleRegionChange(region, fromUser)
      }
  }
}
