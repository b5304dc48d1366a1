/*
 * Hilt module that pulls PreferenceStoreModule's bindings into the SingletonComponent, so they are
 * available application-wide.
 */
package com.renmero.mobile.android.common.datamodel.preferences;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module(includes = PreferenceStoreModule.class)
@InstallIn({SingletonComponent.class})
@OriginatingElement(
    topLevelClass = PreferenceStoreModule.class
)
public final class HiltWrapper_PreferenceStoreModule {
}
