/*
 * Exposes the key module's constant true as a boxed Boolean provider, shared through a single
 * instance in InstanceHolder.
 */
package com.renmero.mobile.android.feature.order.ui.ordersv2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OrderV2ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    public static final class InstanceHolder {
        public static final OrderV2ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderV2ViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    @Override // javax.inject.Provider
    public Boolean get() {
        // Boolean.valueOf returns the cached Boolean.TRUE, so every call yields the same object.
        return Boolean.valueOf(provideKey());
    }

    public static boolean provideKey() {
        return OrderV2ViewModel_HiltModules.KeyModule.provide();
    }
}
