package com.renmero.mobile.android.feature.wallet.ui.payment;

import com.renmero.mobile.android.service.analytics.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class PaymentProviderBottomSheet_MembersInjector implements MembersInjector<PaymentProviderBottomSheet> {
    /**
     * This assigns the field directly, so analyticsManager must stay non-private. The value is
     * stored as passed.
     */
    public static void injectAnalyticsManager(PaymentProviderBottomSheet instance,
            AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }
}
