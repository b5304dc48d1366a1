/*
 * Supplies a Boolean through Dagger's Factory interface by delegating to the nested KeyModule's
 * provide method. get() boxes the same primitive result that the static method returns.
 * InstanceHolder keeps one shared instance, since the factory holds no state of its own.
 */
package com.renmero.mobile.android.feature.settings.ui.managenotifications;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MarketingPreferencesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    public static boolean provideMarketingPreferenceValue() {
        return MarketingPreferencesViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return provideMarketingPreferenceValue();
    }

    public static final class InstanceHolder {
        public static final MarketingPreferencesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MarketingPreferencesViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
