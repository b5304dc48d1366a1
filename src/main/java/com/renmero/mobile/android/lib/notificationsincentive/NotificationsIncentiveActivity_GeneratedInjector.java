/*
 * Hilt entry point in the activity component whose single method injects a
 * NotificationsIncentiveActivity. Hilt_NotificationsIncentiveActivity casts its component to this
 * type to trigger injection.
 */
package com.renmero.mobile.android.lib.notificationsincentive;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NotificationsIncentiveActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface NotificationsIncentiveActivity_GeneratedInjector {
  void injectNotificationsIncentiveActivity(NotificationsIncentiveActivity notificationsIncentiveActivity);
}
