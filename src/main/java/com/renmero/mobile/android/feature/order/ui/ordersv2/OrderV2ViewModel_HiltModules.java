/*
 * Declares a module pair for OrderV2ViewModel. One is an empty binds module installed in the view
 * model component. The other is a key module, installed in the activity-retained component, whose
 * provide method always returns true.
 */
package com.renmero.mobile.android.feature.order.ui.ordersv2;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = OrderV2ViewModel.class)
public final class OrderV2ViewModel_HiltModules {

    @dagger.Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
    }

    @dagger.Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
