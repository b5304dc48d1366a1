package com.renmero.mobile.android.feature.wallet.ui.payment;

import com.renmero.mobile.android.core.util.UriHandler;
import com.renmero.mobile.android.core.util.UriParser;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class AddPaymentMethodActivity_MembersInjector implements MembersInjector<AddPaymentMethodActivity> {
    public static void injectViewModelFactory(AddPaymentMethodActivity instance,
            AddPaymentMethodViewModel.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAnalyticsManager(AddPaymentMethodActivity instance,
            AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }

    public static void injectUriParser(AddPaymentMethodActivity instance, UriParser uriParser) {
        instance.uriParser = uriParser;
    }

    /**
     * The UriHandler is stored in the field named externalUriService. The parameter type, not the
     * field name, is what links the two.
     */
    public static void injectUriHandler(AddPaymentMethodActivity instance, UriHandler uriHandler) {
        instance.externalUriService = uriHandler;
    }
}
