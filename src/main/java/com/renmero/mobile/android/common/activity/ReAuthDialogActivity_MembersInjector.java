/*
 * Fills ReAuthDialogActivity's reauthenticationService and loginLauncher fields from two
 * providers. injectMembers reads each provider once per injected instance and assigns through
 * static setters that other code can reuse. The setters write the fields directly, so those fields
 * must stay non-private and visible from this package.
 */
package com.renmero.mobile.android.common.activity;

import com.renmero.mobile.android.core.common.login.AuthenticationLauncher;
import com.renmero.mobile.android.service.ReauthenticationService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ReAuthDialogActivity_MembersInjector implements MembersInjector<ReAuthDialogActivity> {
  private final Provider<ReauthenticationService> reauthenticationServiceProvider;

  private final Provider<AuthenticationLauncher> loginLauncherProvider;

  public ReAuthDialogActivity_MembersInjector(Provider<ReauthenticationService> reauthenticationServiceProvider, Provider<AuthenticationLauncher> loginLauncherProvider) {
    this.reauthenticationServiceProvider = reauthenticationServiceProvider;
    this.loginLauncherProvider = loginLauncherProvider;
  }

  public static MembersInjector<ReAuthDialogActivity> create(Provider<ReauthenticationService> reauthenticationServiceProvider, Provider<AuthenticationLauncher> loginLauncherProvider) {
    return new ReAuthDialogActivity_MembersInjector(reauthenticationServiceProvider, loginLauncherProvider);
  }

  @Override
  public void injectMembers(ReAuthDialogActivity instance) {
    // The reauthentication service is set before the login launcher; nothing here checks either
    // value for null.
    injectReauthenticationService(instance, reauthenticationServiceProvider.get());
    injectLoginLauncher(instance, loginLauncherProvider.get());
  }

  public static void injectReauthenticationService(ReAuthDialogActivity instance,
      ReauthenticationService reauthenticationService) {
    instance.reauthenticationService = reauthenticationService;
  }

  /**
   * The setter takes an AuthenticationLauncher and stores it in the loginLauncher field, so the
   * parameter and field names differ.
   */
  public static void injectLoginLauncher(ReAuthDialogActivity instance,
      AuthenticationLauncher authenticationLauncher) {
    instance.loginLauncher = authenticationLauncher;
  }
}
