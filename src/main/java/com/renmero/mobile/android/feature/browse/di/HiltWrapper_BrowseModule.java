/*
 * Dagger module that includes BrowseModule and installs its bindings in the singleton component,
 * which lasts for the whole application.
 */
package com.renmero.mobile.android.feature.browse.di;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module(includes = BrowseModule.class)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = BrowseModule.class
)
public final class HiltWrapper_BrowseModule {
}
