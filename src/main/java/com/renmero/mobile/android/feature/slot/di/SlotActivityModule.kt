/*
 * Hilt installs this module in the activity component, so each activity that injects
 * LocationServiceDelegate gets one built around that same activity. The activity also provides the
 * system location service. The permission handler and preference store come from the graph.
 */
package com.renmero.mobile.android.feature.slot.di

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.util.PermissionHandler
import com.renmero.mobile.android.feature.slot.LocationServiceDelegate
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/** The slot booking screen's own helpers: finding the customer's location for the collection points near them. */
@Module
@InstallIn(ActivityComponent::class)
object SlotActivityModule {

    /**
     * Unscoped: every injection point gets a new delegate. The cast relies on Android returning a
     * LocationManager for LOCATION_SERVICE.
     */
    @Provides
    fun provideLocationServiceDelegate(
        activity: Activity,
        permissionHandler: PermissionHandler,
        preferenceStore: PreferenceStore,
    ): LocationServiceDelegate = LocationServiceDelegate(
        activity,
        activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager,
        permissionHandler,
        preferenceStore,
    )
}
