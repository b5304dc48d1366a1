package com.renmero.mobile.android.common.activity;

import com.renmero.mobile.android.core.common.login.AuthenticationLauncher;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.service.ExternalUriService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Each method writes one field directly with no null check; those fields must stay non-private.
 */
@QualifierMetadata
@DaggerGenerated
public final class UriInterceptorActivity_MembersInjector implements MembersInjector<UriInterceptorActivity> {
  public static void injectExternalUriService(UriInterceptorActivity instance,
      ExternalUriService externalUriService) {
    instance.externalUriService = externalUriService;
  }

  /**
   * Writes loginLauncher, not a field named authenticationLauncher.
   */
  public static void injectAuthenticationLauncher(UriInterceptorActivity instance,
      AuthenticationLauncher authenticationLauncher) {
    instance.loginLauncher = authenticationLauncher;
  }

  /**
   * Stores the use case under the field isFeatureEnabled.
   */
  public static void injectIsFeatureEnabled(UriInterceptorActivity instance,
      IsFeatureEnabledUseCase isFeatureEnabled) {
    instance.isFeatureEnabled = isFeatureEnabled;
  }
}
