/*
 * Builds WalletViewModel instances from four providers: the wallet lookup use case, the
 * payment-method removal use case, analytics, and Android Resources. create and the constructor
 * only store the providers, so nothing is resolved until get runs. get then pulls one value from
 * each provider and passes them, in constructor order, to newInstance, which calls the
 * constructor.
 */
package com.renmero.mobile.android.feature.wallet.ui;

import android.content.res.Resources;

import com.renmero.mobile.android.feature.wallet.usecase.RemovePaymentMethodUseCase;
import com.renmero.mobile.android.lib.payment.usecase.GetWalletUseCase;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WalletViewModel_Factory implements Factory<WalletViewModel> {
    /**
     * Each get call asks every provider again, so whether two view models share a dependency
     * depends on how that provider is bound.
     */
    public Provider<GetWalletUseCase> getWalletUseCaseProvider;

    public Provider<RemovePaymentMethodUseCase> removePaymentMethodUseCaseProvider;

    public Provider<AnalyticsManager> analyticsManagerProvider;

    public Provider<Resources> resourcesProvider;

    public WalletViewModel_Factory(Provider<GetWalletUseCase> getWalletUseCaseProvider, Provider<RemovePaymentMethodUseCase> removePaymentMethodUseCaseProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<Resources> resourcesProvider) {
        this.getWalletUseCaseProvider = getWalletUseCaseProvider;
        this.removePaymentMethodUseCaseProvider = removePaymentMethodUseCaseProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.resourcesProvider = resourcesProvider;
    }

    public static WalletViewModel_Factory create(Provider<GetWalletUseCase> getWalletUseCaseProvider, Provider<RemovePaymentMethodUseCase> removePaymentMethodUseCaseProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<Resources> resourcesProvider) {
        return new WalletViewModel_Factory(getWalletUseCaseProvider, removePaymentMethodUseCaseProvider, analyticsManagerProvider, resourcesProvider);
    }

    @Override
    public WalletViewModel get() {
        // The four argument types differ, so passing them in an order that does not match
        // WalletViewModel's constructor fails to compile.
        return newInstance(getWalletUseCaseProvider.get(), removePaymentMethodUseCaseProvider.get(), analyticsManagerProvider.get(), resourcesProvider.get());
    }

    /**
     * Lets a caller that already holds the four dependencies build the view model without any
     * providers.
     */
    public static WalletViewModel newInstance(GetWalletUseCase getWalletUseCase,
            RemovePaymentMethodUseCase removePaymentMethodUseCase,
            AnalyticsManager analyticsManager, Resources resources) {
        return new WalletViewModel(getWalletUseCase, removePaymentMethodUseCase, analyticsManager, resources);
    }
}
