/*
 * Builds OrderV2ViewModel instances from ten providers, one per constructor dependency. create and
 * the constructor only store the providers, and nothing is resolved until get is called. get pulls
 * a value from every provider and passes them all to newInstance. newInstance fixes the
 * constructor argument order, which differs from the alphabetical order of the fields and the
 * create parameters. It also lets callers that already hold the dependencies build the view model
 * without providers.
 */
package com.renmero.mobile.android.feature.order.ui.ordersv2;

import android.content.res.Resources;

import com.renmero.mobile.android.core.common.analytics.ParentPageViewIdHolder;
import com.renmero.mobile.android.core.common.login.Login;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers;
import com.renmero.mobile.android.feature.order.domain.usecase.GetPastOrdersUseCase;
import com.renmero.mobile.android.feature.order.domain.usecase.GetUpcomingOrdersUseCase;
import com.renmero.mobile.android.feature.order.domain.usecase.VerifyOrderV3UseCase;
import com.renmero.mobile.android.feature.order.ui.orders.OrdersPresentationMapper;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OrderV2ViewModel_Factory implements Factory<OrderV2ViewModel> {
    /**
     * Providers are stored unresolved, so whether each get call yields new dependency instances
     * depends on how each provider is scoped.
     */
    public Provider<AnalyticsManager> analyticsManagerProvider;
    public Provider<AppCoroutinesDispatchers> dispatchersProvider;
    public Provider<GetPastOrdersUseCase> getPastOrdersUseCaseProvider;
    public Provider<GetUpcomingOrdersUseCase> getUpcomingOrdersUseCaseProvider;
    public Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;
    public Provider<Login> loginProvider;
    public Provider<OrdersPresentationMapper> ordersPresentationMapperProvider;
    public Provider<ParentPageViewIdHolder> parentPageViewIdHolderProvider;
    public Provider<Resources> resourcesProvider;
    public Provider<VerifyOrderV3UseCase> verifyOrderV3UseCaseProvider;

    /**
     * Parameters follow the alphabetical order of the provider names, matching create but not the
     * view model constructor.
     */
    public OrderV2ViewModel_Factory(Provider<AnalyticsManager> analyticsManagerProvider, Provider<AppCoroutinesDispatchers> dispatchersProvider, Provider<GetPastOrdersUseCase> getPastOrdersUseCaseProvider, Provider<GetUpcomingOrdersUseCase> getUpcomingOrdersUseCaseProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<Login> loginProvider, Provider<OrdersPresentationMapper> ordersPresentationMapperProvider, Provider<ParentPageViewIdHolder> parentPageViewIdHolderProvider, Provider<Resources> resourcesProvider, Provider<VerifyOrderV3UseCase> verifyOrderV3UseCaseProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.getPastOrdersUseCaseProvider = getPastOrdersUseCaseProvider;
        this.getUpcomingOrdersUseCaseProvider = getUpcomingOrdersUseCaseProvider;
        this.isFeatureEnabledUseCaseProvider = isFeatureEnabledUseCaseProvider;
        this.loginProvider = loginProvider;
        this.ordersPresentationMapperProvider = ordersPresentationMapperProvider;
        this.parentPageViewIdHolderProvider = parentPageViewIdHolderProvider;
        this.resourcesProvider = resourcesProvider;
        this.verifyOrderV3UseCaseProvider = verifyOrderV3UseCaseProvider;
    }

    /**
     * Static entry point equivalent to the constructor. It does no checking, so a null provider
     * only fails once get dereferences it.
     */
    public static OrderV2ViewModel_Factory create(Provider<AnalyticsManager> analyticsManagerProvider, Provider<AppCoroutinesDispatchers> dispatchersProvider, Provider<GetPastOrdersUseCase> getPastOrdersUseCaseProvider, Provider<GetUpcomingOrdersUseCase> getUpcomingOrdersUseCaseProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<Login> loginProvider, Provider<OrdersPresentationMapper> ordersPresentationMapperProvider, Provider<ParentPageViewIdHolder> parentPageViewIdHolderProvider, Provider<Resources> resourcesProvider, Provider<VerifyOrderV3UseCase> verifyOrderV3UseCaseProvider) {
        return new OrderV2ViewModel_Factory(analyticsManagerProvider, dispatchersProvider, getPastOrdersUseCaseProvider, getUpcomingOrdersUseCaseProvider, isFeatureEnabledUseCaseProvider, loginProvider, ordersPresentationMapperProvider, parentPageViewIdHolderProvider, resourcesProvider, verifyOrderV3UseCaseProvider);
    }

    @Override // javax.inject.Provider
    public OrderV2ViewModel get() {
        // Calls every provider on each invocation, passing the values in the view model
        // constructor's order rather than in field order.
        return newInstance(this.isFeatureEnabledUseCaseProvider.get(), this.resourcesProvider.get(), this.getPastOrdersUseCaseProvider.get(), this.getUpcomingOrdersUseCaseProvider.get(), this.loginProvider.get(), this.verifyOrderV3UseCaseProvider.get(), this.dispatchersProvider.get(), this.analyticsManagerProvider.get(), this.ordersPresentationMapperProvider.get(), this.parentPageViewIdHolderProvider.get());
    }

    /**
     * Direct construction path; the argument order here must match the OrderV2ViewModel
     * constructor.
     */
    public static OrderV2ViewModel newInstance(IsFeatureEnabledUseCase isFeatureEnabledUseCase, Resources resources, GetPastOrdersUseCase getPastOrdersUseCase, GetUpcomingOrdersUseCase getUpcomingOrdersUseCase, Login login, VerifyOrderV3UseCase verifyOrderV3UseCase, AppCoroutinesDispatchers dispatchers, AnalyticsManager analyticsManager, OrdersPresentationMapper ordersPresentationMapper, ParentPageViewIdHolder parentPageViewIdHolder) {
        return new OrderV2ViewModel(isFeatureEnabledUseCase, resources, getPastOrdersUseCase, getUpcomingOrdersUseCase, login, verifyOrderV3UseCase, dispatchers, analyticsManager, ordersPresentationMapper, parentPageViewIdHolder);
    }
}
