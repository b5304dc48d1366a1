/*
 * Dagger factory that builds NotificationsObserverDelegate instances, each wrapping a
 * NotificationPopup. The injector calls create once with a popup provider and then calls get
 * whenever a delegate is needed; newInstance lets a delegate be built directly from a popup that
 * is already at hand.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.notification;

import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationsObserverDelegate_Factory implements Factory<NotificationsObserverDelegate> {
  public Provider<NotificationPopup> popupProvider;

  public NotificationsObserverDelegate_Factory(Provider<NotificationPopup> popupProvider) {
    this.popupProvider = popupProvider;
  }

  public static NotificationsObserverDelegate_Factory create(Provider<NotificationPopup> popupProvider) {
    return new NotificationsObserverDelegate_Factory(popupProvider);
  }

  @Override
  public NotificationsObserverDelegate get() {
    // The popup is taken from the provider on every call, so the binding's scope decides whether
    // delegates share one popup.
    return newInstance(popupProvider.get());
  }

  public static NotificationsObserverDelegate newInstance(NotificationPopup popup) {
    return new NotificationsObserverDelegate(popup);
  }
}
