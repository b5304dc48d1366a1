/*
 * Sets PaymentProviderBottomSheet's analyticsManager field. Each injectMembers call asks the
 * provider for a value and passes it to the static setter. The setter assigns the field directly,
 * so the field must be reachable from this package.
 */
package com.renmero.mobile.android.feature.wallet.ui.payment;

import com.renmero.mobile.android.service.analytics.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class PaymentProviderBottomSheet_MembersInjector implements MembersInjector<PaymentProviderBottomSheet> {
    /**
     * The provider is only stored here; it is first asked for a value when injectMembers runs.
     */
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public PaymentProviderBottomSheet_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static MembersInjector<PaymentProviderBottomSheet> create(Provider<AnalyticsManager> analyticsManagerProvider) {
        return new PaymentProviderBottomSheet_MembersInjector(analyticsManagerProvider);
    }

    @Override
    public void injectMembers(PaymentProviderBottomSheet instance) {
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
    }

    public static void injectAnalyticsManager(PaymentProviderBottomSheet instance,
            AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }
}
