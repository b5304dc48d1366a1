/*
 * Hilt module wrapper that adds UtilsModule's bindings to the singleton component.
 */
package com.renmero.mobile.android.core.util;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = UtilsModule.class
)
@dagger.Module(includes = UtilsModule.class)
@InstallIn(SingletonComponent.class)
public final class HiltWrapper_UtilsModule {
}
