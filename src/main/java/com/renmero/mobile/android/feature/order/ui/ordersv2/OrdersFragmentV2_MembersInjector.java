/*
 * Injects the navigator field of OrdersFragmentV2 from a single provider.
 */
package com.renmero.mobile.android.feature.order.ui.ordersv2;

import com.renmero.mobile.android.core.common.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class OrdersFragmentV2_MembersInjector implements MembersInjector<OrdersFragmentV2> {
    private final Provider<Navigator> navigatorProvider;

    public OrdersFragmentV2_MembersInjector(Provider<Navigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public void injectMembers(OrdersFragmentV2 instance) {
        // Asks the provider for a navigator on every call, so what each fragment receives depends
        // on the provider's scoping.
        injectNavigator(instance, navigatorProvider.get());
    }

    public static void injectNavigator(OrdersFragmentV2 instance, Navigator navigator) {
        // Writes the field directly, so navigator must be reachable from this package, and it
        // stays unset until injection runs.
        instance.navigator = navigator;
    }
}
