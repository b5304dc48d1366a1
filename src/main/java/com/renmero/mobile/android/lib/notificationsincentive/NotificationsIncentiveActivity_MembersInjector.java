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
  // Each method writes one field directly, so these fields must not be private. Values are stored
  // as given, with no null check and no required call order.
  public static void injectConsentedPreferencesStore(NotificationsIncentiveActivity instance,
      ConsentedPreferencesStore consentedPreferencesStore) {
    instance.consentedPreferencesStore = consentedPreferencesStore;
  }

  public static void injectPageViewEventReporterHelper(NotificationsIncentiveActivity instance,
      PageViewEventReporterHelper pageViewEventReporterHelper) {
    instance.pageViewEventReporterHelper = pageViewEventReporterHelper;
  }

  public static void injectPermissionHandler(NotificationsIncentiveActivity instance,
      PermissionHandler permissionHandler) {
    instance.permissionHandler = permissionHandler;
  }

  public static void injectPreferenceStore(NotificationsIncentiveActivity instance,
      PreferenceStore preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectPushNotificationEventReporter(NotificationsIncentiveActivity instance,
      PushNotificationEventReporter pushNotificationEventReporter) {
    instance.pushNotificationEventReporter = pushNotificationEventReporter;
  }

  // customerUpdateListener is assigned like the others. Nothing here registers it for updates.
  public static void injectCustomerUpdateListener(NotificationsIncentiveActivity instance,
      CustomerUpdateListener customerUpdateListener) {
    instance.customerUpdateListener = customerUpdateListener;
  }
}
