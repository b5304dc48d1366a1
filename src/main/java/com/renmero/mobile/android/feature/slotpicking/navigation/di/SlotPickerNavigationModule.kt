/*
 * Registers SlotPickerNavigator in the app-wide Hilt graph as the Navigator stored under the
 * SlotPickerRoute class key, so a lookup in the injected route-to-navigator map finds it.
 */
package com.renmero.mobile.android.feature.slotpicking.navigation.di

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.slotpicking.navigation.SlotPickerNavigator
import com.renmero.mobile.android.lib.slot.slotpicking.navigation.SlotPickerRoute
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * The slot picker's route: [SlotPickerRoute] opens the picker through [SlotPickerNavigator].
 */
@Module
@InstallIn(SingletonComponent::class)
public abstract class SlotPickerNavigationModule {

    /**
     * Binding only: Dagger supplies the SlotPickerNavigator instance, so the method needs no body.
     */
    @Binds
    @IntoMap
    @ClassKey(SlotPickerRoute::class)
    abstract fun bindSlotPickerNavigator(navigator: SlotPickerNavigator): Navigator
}
