/*
 * Wires slot confirmation navigation into the application-wide Hilt graph. Any request for
 * SlotConfirmationLauncher is served by SlotConfirmationLauncherImpl, which opens
 * SlotHostActivity. SlotConfirmationNavigator is added to a map of Navigator instances, keyed by
 * the SlotConfirmationRoute class.
 */
package com.renmero.mobile.android.feature.booking.di

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.booking.navigation.SlotConfirmationLauncherImpl
import com.renmero.mobile.android.feature.slotconfirmation.navigation.SlotConfirmationLauncher
import com.renmero.mobile.android.feature.slotconfirmation.navigation.SlotConfirmationNavigator
import com.renmero.mobile.android.lib.slot.slotconfirm.navigation.SlotConfirmationRoute
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * Hilt module installed in the application-wide singleton component: the slot confirmation's route
 * (SlotConfirmationRoute) opens the slot-booking host through SlotConfirmationLauncherImpl.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class SlotBookingNavigationModule {

    /**
     * Binds is enough here because SlotConfirmationLauncherImpl has an Inject constructor. No
     * scope annotation is present, so each injection point may get a fresh instance.
     */
    @Binds
    abstract fun bindSlotConfirmationLauncher(impl: SlotConfirmationLauncherImpl): SlotConfirmationLauncher

    /**
     * IntoMap with ClassKey adds one entry to a Map<Class<*>, Navigator> in the graph. A second
     * binding under the same SlotConfirmationRoute key fails Dagger's duplicate-key check.
     */
    @Binds
    @IntoMap
    @ClassKey(SlotConfirmationRoute::class)
    abstract fun bindSlotConfirmationNavigator(navigator: SlotConfirmationNavigator): Navigator
}
