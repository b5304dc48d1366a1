package com.renmero.mobile.android.feature.address.book.ui.details;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = AddressDetailsActivity.class)
@GeneratedEntryPoint
public interface AddressDetailsActivity_GeneratedInjector {
    // Implemented by the activity component and called at most once per instance, from inject.
    void injectAddressDetailsActivity(AddressDetailsActivity addressDetailsActivity);
}
