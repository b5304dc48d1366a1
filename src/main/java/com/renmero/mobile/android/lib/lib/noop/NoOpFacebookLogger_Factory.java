/*
 * Dagger factory for NoOpFacebookLogger. get and newInstance both call the no-argument
 * constructor, so each request yields a new instance. InstanceHolder keeps one shared factory.
 */
package com.renmero.mobile.android.lib.lib.noop;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NoOpFacebookLogger_Factory implements Factory<NoOpFacebookLogger> {
  @Override
  public NoOpFacebookLogger get() {
    return newInstance();
  }

  public static NoOpFacebookLogger newInstance() {
    return new NoOpFacebookLogger();
  }

  public static final class InstanceHolder {
    /**
     * Created once when InstanceHolder is first used, since the factory has no state.
     */
    public static final NoOpFacebookLogger_Factory INSTANCE = new NoOpFacebookLogger_Factory();
  }
}
