/*
 * Dagger factory for SaltNotificationController, whose only dependency is the app's coroutine
 * dispatchers. create stores the dispatchers provider, get resolves it and passes the result to
 * newInstance, and newInstance can also be called directly with dispatchers that are already
 * resolved.
 */
package com.renmero.mobile.android.core.ui.salt.notification;

import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SaltNotificationController_Factory implements Factory<SaltNotificationController> {
  public Provider<AppCoroutinesDispatchers> dispatchersProvider;

  public SaltNotificationController_Factory(Provider<AppCoroutinesDispatchers> dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  public static SaltNotificationController_Factory create(Provider<AppCoroutinesDispatchers> dispatchersProvider) {
    return new SaltNotificationController_Factory(dispatchersProvider);
  }

  @Override
  public SaltNotificationController get() {
    // A new controller is built on every get call, and no instance is cached here.
    return newInstance(dispatchersProvider.get());
  }

  public static SaltNotificationController newInstance(AppCoroutinesDispatchers dispatchers) {
    return new SaltNotificationController(dispatchers);
  }
}
