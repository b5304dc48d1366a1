/*
 * Declares an empty Dagger module installed in the singleton component and tied to
 * AbandonedBasketNotificationWorker through OriginatingElement; it contributes no bindings itself.
 */
package com.renmero.mobile.android.feature.abandonedbasket;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@InstallIn({SingletonComponent.class})
@OriginatingElement(topLevelClass = AbandonedBasketNotificationWorker.class)
@dagger.Module
public interface AbandonedBasketNotificationWorker_HiltModule {
}
