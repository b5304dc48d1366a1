/*
 * Declares the entry point, installed in Hilt's FragmentComponent, to which
 * Hilt_PaymentProviderBottomSheet casts its component so that inject can call
 * injectPaymentProviderBottomSheet.
 */
package com.renmero.mobile.android.feature.wallet.ui.payment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PaymentProviderBottomSheet.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface PaymentProviderBottomSheet_GeneratedInjector {
    void injectPaymentProviderBottomSheet(PaymentProviderBottomSheet paymentProviderBottomSheet);
}
