/*
 * Sets the BuildConfigProvider field of a ConfigLoadErrorActivity. Each injectMembers call takes a
 * value from the stored Provider. The static injector can also be called directly with a value
 * already in hand.
 */
package com.renmero.mobile.android.lib.config.ui;

import com.renmero.mobile.android.core.BuildConfigProvider;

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
public final class ConfigLoadErrorActivity_MembersInjector implements MembersInjector<ConfigLoadErrorActivity> {
  private final Provider<BuildConfigProvider> buildConfigProviderProvider;

  public ConfigLoadErrorActivity_MembersInjector(Provider<BuildConfigProvider> buildConfigProviderProvider) {
    this.buildConfigProviderProvider = buildConfigProviderProvider;
  }

  public static MembersInjector<ConfigLoadErrorActivity> create(Provider<BuildConfigProvider> buildConfigProviderProvider) {
    return new ConfigLoadErrorActivity_MembersInjector(buildConfigProviderProvider);
  }

  @Override
  public void injectMembers(ConfigLoadErrorActivity instance) {
    // get() runs on every injection, so whether the activity receives a shared or a new instance
    // depends on how the provider's binding is scoped.
    injectBuildConfigProvider(instance, buildConfigProviderProvider.get());
  }

  public static void injectBuildConfigProvider(ConfigLoadErrorActivity instance,
      BuildConfigProvider buildConfigProvider) {
    // Writes the field directly, so the field must not be private; it is reached from this
    // package.
    instance.buildConfigProvider = buildConfigProvider;
  }
}
