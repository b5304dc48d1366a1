/*
 * Applies a newly reported region only when it differs from the one held in the preference store.
 * Applying it saves the id, tells Firebase analytics and reloads the communications block. The
 * path then splits on origin: a change not made by the user opens a message screen, and a
 * user-made change starts a feature-flag sync with the server, whose outcome is only logged.
 * Because the stored region id is compared first, repeated calls with the same region do nothing.
 */
package com.renmero.mobile.android.common

import android.content.Context
import com.renmero.mobile.android.common.activity.RegionChangeMessageActivity
import com.renmero.mobile.android.core.common.RegionChangeHandler
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.model.Region
import com.renmero.mobile.android.core.featureflags.domain.usecase.syncfeatureswithserver.SyncFeaturesWithServerUseCase
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.LoadCommunicationsBlockUseCase
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsBridge
import timber.log.Timber

@OpenForTesting
class RegionChangeHandlerImpl(
  private val preferenceStore: PreferenceStore,
  private val firebaseAnalyticsBridge: FirebaseAnalyticsBridge,
  private val loadCommunicationsBlock: LoadCommunicationsBlockUseCase,
  private val context: Context,
  private val syncFeaturesWithServer: SyncFeaturesWithServerUseCase
) : RegionChangeHandler {

  override fun handleRegionChange(region: Region?, fromUser: Boolean) {
    // A null region, a region with no id, or an id equal to the stored one is ignored; if the
    // store already holds the incoming id, nothing below runs.
    if (region != null && region.regionId != null && region.regionId != preferenceStore.regionId) {
      applyRegion(region)

      if (!fromUser) {
        RegionChangeMessageActivity.start(context)
      } else {
        // The returned Disposable is not kept, so the sync runs to its end on its own; a failure
        // is only logged and the region change stays applied.
        syncFeaturesWithServer()
          .subscribe(
            {
              Timber.i("Feature flags loaded from server.")
            },
            {
              Timber.i("Feature flags loading from server failed.")
            }
          )
      }
    }
  }

  /**
   * The id is written before the other calls, so any later read of preferenceStore.regionId,
   * including the check in handleRegionChange, sees the new region.
   */
  private fun applyRegion(region: Region) {
    preferenceStore.regionId = region.regionId
    firebaseAnalyticsBridge.onRegionChanged(region)
    loadCommunicationsBlock.load()
  }
}
