package com.renmero.mobile.android.feature.contentexperience.di;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Has no members. Only its annotations matter, marking ContentExperienceModule for installation.
 */
@Module
@InstallIn
@OriginatingElement
public final class HiltWrapper_ContentExperienceModule {
}
