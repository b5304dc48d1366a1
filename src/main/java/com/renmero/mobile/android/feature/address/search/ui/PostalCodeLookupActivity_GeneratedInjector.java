/*
 * Declares the single method through which the activity component injects a
 * PostalCodeLookupActivity; Hilt_PostalCodeLookupActivity casts its component to this interface
 * and calls it from injectActivity.
 */
package com.renmero.mobile.android.feature.address.search.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point to get access to the Dagger generated component.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = PostalCodeLookupActivity.class
)
public interface PostalCodeLookupActivity_GeneratedInjector {
  void injectPostalCodeLookupActivity(PostalCodeLookupActivity postalCodeLookupActivity);
}
