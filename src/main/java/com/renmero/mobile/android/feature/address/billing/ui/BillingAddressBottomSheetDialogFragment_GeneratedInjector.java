/*
 * Entry point installed in the fragment component. Hilt_BillingAddressBottomSheetDialogFragment
 * casts its component to this interface in injectOnce and calls the method below to fill the
 * fragment's injected fields.
 */
package com.renmero.mobile.android.feature.address.billing.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = BillingAddressBottomSheetDialogFragment.class)
@GeneratedEntryPoint
public interface BillingAddressBottomSheetDialogFragment_GeneratedInjector {
    void injectBillingAddressBottomSheetDialogFragment(BillingAddressBottomSheetDialogFragment billingAddressBottomSheetDialogFragment);
}
