/*
 * Installs the bindings of ContentExperienceModule into the singleton component by including it,
 * so they are available application-wide.
 */
package com.renmero.mobile.android.feature.contentexperience.di;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module(includes = ContentExperienceModule.class)
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = ContentExperienceModule.class)
public final class HiltWrapper_ContentExperienceModule {
}
