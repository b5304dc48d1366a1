package com.renmero.mobile.android.common.activity;

import com.renmero.mobile.android.core.common.login.AuthenticationLauncher;
import com.renmero.mobile.android.service.ReauthenticationService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Assigns fields directly, so they must stay non-private in ReAuthDialogActivity.
 */
@QualifierMetadata
@DaggerGenerated
public final class ReAuthDialogActivity_MembersInjector implements MembersInjector<ReAuthDialogActivity> {
  public static void injectReauthenticationService(ReAuthDialogActivity instance,
      ReauthenticationService reauthenticationService) {
    instance.reauthenticationService = reauthenticationService;
  }

  /**
   * Named after the type but writes loginLauncher; renaming either side must keep them paired.
   */
  public static void injectAuthenticationLauncher(ReAuthDialogActivity instance,
      AuthenticationLauncher authenticationLauncher) {
    instance.loginLauncher = authenticationLauncher;
  }
}
