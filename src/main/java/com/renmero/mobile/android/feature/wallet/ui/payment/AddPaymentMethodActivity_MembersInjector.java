/*
 * Sets four fields on AddPaymentMethodActivity: its view model factory, its analytics manager, its
 * URI parser, and a UriHandler stored in externalUriService. injectMembers draws one value from
 * each provider and writes them in a fixed order through static setters that assign the fields
 * directly. Each setter can also be called alone to set a single field.
 */
package com.renmero.mobile.android.feature.wallet.ui.payment;

import com.renmero.mobile.android.core.util.UriHandler;
import com.renmero.mobile.android.core.util.UriParser;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class AddPaymentMethodActivity_MembersInjector implements MembersInjector<AddPaymentMethodActivity> {
    private final Provider<AddPaymentMethodViewModel.Factory> viewModelFactoryProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    private final Provider<UriParser> uriParserProvider;

    private final Provider<UriHandler> externalUriServiceProvider;

    public AddPaymentMethodActivity_MembersInjector(Provider<AddPaymentMethodViewModel.Factory> viewModelFactoryProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<UriParser> uriParserProvider, Provider<UriHandler> externalUriServiceProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.uriParserProvider = uriParserProvider;
        this.externalUriServiceProvider = externalUriServiceProvider;
    }

    public static MembersInjector<AddPaymentMethodActivity> create(Provider<AddPaymentMethodViewModel.Factory> viewModelFactoryProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<UriParser> uriParserProvider, Provider<UriHandler> externalUriServiceProvider) {
        return new AddPaymentMethodActivity_MembersInjector(viewModelFactoryProvider, analyticsManagerProvider, uriParserProvider, externalUriServiceProvider);
    }

    @Override
    public void injectMembers(AddPaymentMethodActivity instance) {
        // Fields are written in this order. If a provider throws, the fields before it are already
        // set and the ones after it stay untouched.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
        injectUriParser(instance, uriParserProvider.get());
        injectExternalUriService(instance, externalUriServiceProvider.get());
    }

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
     * The UriHandler argument is stored in the field named externalUriService.
     */
    public static void injectExternalUriService(AddPaymentMethodActivity instance, UriHandler uriHandler) {
        instance.externalUriService = uriHandler;
    }
}
