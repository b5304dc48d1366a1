package com.renmero.mobile.android.lib.config.ui;

import com.renmero.mobile.android.core.BuildConfigProvider;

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
public final class ConfigLoadErrorActivity_MembersInjector implements MembersInjector<ConfigLoadErrorActivity> {
  // Assigns the field directly, so buildConfigProvider must stay visible from this package; the
  // value is stored without a null check.
  public static void injectBuildConfigProvider(ConfigLoadErrorActivity instance,
      BuildConfigProvider buildConfigProvider) {
    instance.buildConfigProvider = buildConfigProvider;
  }
}
