/*
 * Installs AnalyticsModule into the SingletonComponent by including it, so its bindings are
 * available application-wide.
 */
package com.renmero.mobile.android.analytics.di;

import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.codegen.OriginatingElement;

@dagger.Module(includes = AnalyticsModule.class)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = AnalyticsModule.class
)
public final class HiltWrapper_AnalyticsModule {
}
