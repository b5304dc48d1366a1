/*
 * Fills six fields of a NotificationsIncentiveActivity: the push reporter, consented and general
 * preference stores, customer update listener, permission handler, and page-view helper. The
 * constructor or create stores one Provider per field. injectMembers then asks each provider for a
 * value and passes it to the matching static injector, in a fixed order. The static injectors
 * write the field straight onto the activity, and they can also be called one at a time with a
 * value already in hand.
 */
package com.renmero.mobile.android.lib.notificationsincentive;

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore;
import com.renmero.mobile.android.core.notification.CustomerUpdateListener;
import com.renmero.mobile.android.core.util.PermissionHandler;
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper;
import com.renmero.mobile.android.service.analytics.PushNotificationEventReporter;
import com.renmero.mobile.android.service.userconsent.api.ConsentedPreferencesStore;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class NotificationsIncentiveActivity_MembersInjector implements MembersInjector<NotificationsIncentiveActivity> {
  // Every provider is fixed at construction and queried again on each injectMembers call.
  private final Provider<PushNotificationEventReporter> pushNotificationEventReporterProvider;

  private final Provider<ConsentedPreferencesStore> consentedPreferencesStoreProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<CustomerUpdateListener> customerUpdateListenerProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider;

  // Takes the six providers in the same order as create; swapping two of the same type would
  // inject into the wrong field without any error.
  public NotificationsIncentiveActivity_MembersInjector(Provider<PushNotificationEventReporter> pushNotificationEventReporterProvider, Provider<ConsentedPreferencesStore> consentedPreferencesStoreProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<CustomerUpdateListener> customerUpdateListenerProvider, Provider<PermissionHandler> permissionHandlerProvider, Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider) {
    this.pushNotificationEventReporterProvider = pushNotificationEventReporterProvider;
    this.consentedPreferencesStoreProvider = consentedPreferencesStoreProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.customerUpdateListenerProvider = customerUpdateListenerProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.pageViewEventReporterHelperProvider = pageViewEventReporterHelperProvider;
  }

  // Static shortcut that only forwards to the constructor, keeping the same argument order.
  public static MembersInjector<NotificationsIncentiveActivity> create(Provider<PushNotificationEventReporter> pushNotificationEventReporterProvider, Provider<ConsentedPreferencesStore> consentedPreferencesStoreProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<CustomerUpdateListener> customerUpdateListenerProvider, Provider<PermissionHandler> permissionHandlerProvider, Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider) {
    return new NotificationsIncentiveActivity_MembersInjector(pushNotificationEventReporterProvider, consentedPreferencesStoreProvider, preferenceStoreProvider, customerUpdateListenerProvider, permissionHandlerProvider, pageViewEventReporterHelperProvider);
  }

  @Override
  public void injectMembers(NotificationsIncentiveActivity instance) {
    // Injects in a fixed order, one value per provider per call. If one provider throws, the
    // fields after it keep their previous values.
    injectPushNotificationEventReporter(instance, pushNotificationEventReporterProvider.get());
    injectConsentedPreferencesStore(instance, consentedPreferencesStoreProvider.get());
    injectPreferenceStore(instance, preferenceStoreProvider.get());
    injectCustomerUpdateListener(instance, customerUpdateListenerProvider.get());
    injectPermissionHandler(instance, permissionHandlerProvider.get());
    injectPageViewEventReporterHelper(instance, pageViewEventReporterHelperProvider.get());
  }

  public static void injectConsentedPreferencesStore(NotificationsIncentiveActivity instance,
      ConsentedPreferencesStore consentedPreferencesStore) {
    // Direct field write, so the field must be visible in this package rather than private.
    instance.consentedPreferencesStore = consentedPreferencesStore;
  }

  public static void injectPageViewEventReporterHelper(NotificationsIncentiveActivity instance,
      PageViewEventReporterHelper pageViewEventReporterHelper) {
    // Can be called alone to set just this field, without running the other five injectors.
    instance.pageViewEventReporterHelper = pageViewEventReporterHelper;
  }

  public static void injectPermissionHandler(NotificationsIncentiveActivity instance,
      PermissionHandler permissionHandler) {
    // Stores whatever value it is given; no null check happens here.
    instance.permissionHandler = permissionHandler;
  }

  public static void injectPreferenceStore(NotificationsIncentiveActivity instance,
      PreferenceStore preferenceStore) {
    // Overwrites any earlier value, so calling injectMembers again replaces this field.
    instance.preferenceStore = preferenceStore;
  }

  public static void injectPushNotificationEventReporter(NotificationsIncentiveActivity instance,
      PushNotificationEventReporter pushNotificationEventReporter) {
    // Runs first in injectMembers, so it is set even if a later provider fails.
    instance.pushNotificationEventReporter = pushNotificationEventReporter;
  }

  public static void injectCustomerUpdateListener(NotificationsIncentiveActivity instance,
      CustomerUpdateListener customerUpdateListener) {
    // Runs fourth in injectMembers, after both preference stores and before the permission
    // handler.
    instance.customerUpdateListener = customerUpdateListener;
  }
}
