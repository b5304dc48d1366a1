/*
 * Fills UriInterceptorActivity's externalUriService, isFeatureEnabled and loginLauncher fields,
 * each from its own provider. injectMembers asks each provider once per instance and assigns
 * through static per-field setters, which write the fields directly and so need them visible
 * within the package. The assignment order is external URI service, feature-flag use case, then
 * login launcher, which differs from the order the setters are declared in.
 */
package com.renmero.mobile.android.common.activity;

import com.renmero.mobile.android.core.common.login.AuthenticationLauncher;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.service.ExternalUriService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class UriInterceptorActivity_MembersInjector implements MembersInjector<UriInterceptorActivity> {
  private final Provider<ExternalUriService> externalUriServiceProvider;

  private final Provider<IsFeatureEnabledUseCase> isFeatureEnabledProvider;

  private final Provider<AuthenticationLauncher> loginLauncherProvider;

  public UriInterceptorActivity_MembersInjector(Provider<ExternalUriService> externalUriServiceProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledProvider, Provider<AuthenticationLauncher> loginLauncherProvider) {
    this.externalUriServiceProvider = externalUriServiceProvider;
    this.isFeatureEnabledProvider = isFeatureEnabledProvider;
    this.loginLauncherProvider = loginLauncherProvider;
  }

  public static MembersInjector<UriInterceptorActivity> create(Provider<ExternalUriService> externalUriServiceProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledProvider, Provider<AuthenticationLauncher> loginLauncherProvider) {
    return new UriInterceptorActivity_MembersInjector(externalUriServiceProvider, isFeatureEnabledProvider, loginLauncherProvider);
  }

  @Override
  public void injectMembers(UriInterceptorActivity instance) {
    // Whatever each provider returns is stored as is; no null check happens here.
    injectExternalUriService(instance, externalUriServiceProvider.get());
    injectIsFeatureEnabled(instance, isFeatureEnabledProvider.get());
    injectLoginLauncher(instance, loginLauncherProvider.get());
  }

  public static void injectExternalUriService(UriInterceptorActivity instance,
      ExternalUriService externalUriService) {
    instance.externalUriService = externalUriService;
  }

  /**
   * Stores an AuthenticationLauncher into the field named loginLauncher.
   */
  public static void injectLoginLauncher(UriInterceptorActivity instance,
      AuthenticationLauncher authenticationLauncher) {
    instance.loginLauncher = authenticationLauncher;
  }

  /**
   * Static, so code holding an instance and a use case can set the field without building an
   * injector.
   */
  public static void injectIsFeatureEnabled(UriInterceptorActivity instance,
      IsFeatureEnabledUseCase isFeatureEnabled) {
    instance.isFeatureEnabled = isFeatureEnabled;
  }
}
