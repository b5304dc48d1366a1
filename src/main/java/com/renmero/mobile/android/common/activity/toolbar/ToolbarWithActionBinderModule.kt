/*
 * Provides one BehaviorSubject holding the toolbar's basket config for the whole application and
 * an unscoped binder that reads that same subject. The binder gets a ViewModelFactory whose lambda
 * builds a ToolbarActionsViewModel from the module's arguments, so the view model and the binder
 * share the config subject and the edit-on-toolbar subject with every other user of them.
 */
package com.renmero.mobile.android.common.activity.toolbar

import android.content.res.Resources
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.toolbar.ToolbarWithActionBinder
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.TaxPresentationFormatter
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.BasketState
import com.renmero.mobile.core.basket.domain.model.ToolbarBasketConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Singleton

/**
 * The screens' toolbar binder (basket button, search entry, editing-order banner) and the basket config it shows,
 * the customer's own basket until a screen says otherwise.
 */
@Module
@InstallIn(SingletonComponent::class)
object ToolbarWithActionBinderModule {

    /**
     * Singleton, so a config pushed by one screen is seen by every binder and view model;
     * BehaviorSubject gives new subscribers the latest value, which is DisplayRegularBasket until
     * something pushes another.
     */
    @Provides
    @Singleton
    fun provideToolbarBasketConfig(): BehaviorSubject<ToolbarBasketConfig> =
        BehaviorSubject.createDefault(ToolbarBasketConfig(BasketState.DisplayRegularBasket))

    /**
     * Unscoped, so each injection gets a new binder; the same basketOnToolbarConfig instance goes
     * to both the binder and the view model, and displayEditOnToolbarSubject is passed only to the
     * view model.
     */
    @Provides
    fun provideToolbarWithActionBinder(
        basketOnToolbarConfig: BehaviorSubject<ToolbarBasketConfig>,
        basketManager: BasketManager,
        schedulers: AppSchedulers,
        preferences: PreferenceStore,
        moneyFormatter: MoneyPresentationFormatter,
        resources: Resources,
        dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
        taxPresentationFormatter: TaxPresentationFormatter,
        displayEditOnToolbarSubject: BehaviorSubject<Boolean>,
        isFeatureEnabled: IsFeatureEnabledUseCase,
        pageViewEventReporterHelper: PageViewEventReporterHelper,
        toolbarActionsUIHelper: ToolbarActionsUIHelper,
        navigator: Navigator,
    ): ToolbarWithActionBinder = ToolbarWithActionBinderImpl(
        basketOnToolbarConfig,
        ViewModelFactory {
            // The lambda captures the module's arguments; the view model is only constructed when
            // the lambda runs, not when the binder is provided.
            ToolbarActionsViewModel(
                basketManager,
                schedulers,
                preferences,
                moneyFormatter,
                resources,
                dateAndTimePresentationFormatter,
                taxPresentationFormatter,
                basketOnToolbarConfig,
                displayEditOnToolbarSubject,
                isFeatureEnabled,
            )
        },
        pageViewEventReporterHelper,
        toolbarActionsUIHelper,
        navigator,
    )
}
