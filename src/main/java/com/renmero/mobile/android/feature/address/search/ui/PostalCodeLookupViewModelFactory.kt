/*
 * Builds PostalCodeLookupViewModel instances by hand from injected dependencies. Each create()
 * call builds a new GetAutoCompleteSearchUseCase from the repository and GetAddressFlowUseCase,
 * neither of which the view model receives directly. All other dependencies are passed straight
 * through.
 */
package com.renmero.mobile.android.feature.address.search.ui

import android.content.res.Resources
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.address.analytics.AddressPageEventReporter
import com.renmero.mobile.android.feature.address.search.data.AutoCompleteRepository
import com.renmero.mobile.android.feature.address.search.domain.usecase.GetAutoCompleteSearchUseCase
import com.renmero.mobile.android.lib.address.domain.GetAddressFlowUseCase
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper

/**
 * repository and getAddressFlowUseCase are held only to assemble the search use case; every other
 * field goes to the view model unchanged.
 */
class PostalCodeLookupViewModelFactory(
    private val appSchedulers: AppSchedulers,
    private val resources: Resources,
    private val repository: AutoCompleteRepository,
    private val config: Config,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val analyticsManager: AnalyticsManager,
    private val addressPageEventReporter: AddressPageEventReporter,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val getAddressFlowUseCase: GetAddressFlowUseCase,
) {

    /**
     * Returns a new view model on every call, and its init reports the flow start, so calling
     * create twice reports it twice.
     */
    fun create(): PostalCodeLookupViewModel {
        return PostalCodeLookupViewModel(
            resources = resources,
            appSchedulers = appSchedulers,
            getAutoCompleteSearch = GetAutoCompleteSearchUseCase(
                repository,
                getAddressFlowUseCase,
            ),
            config = config,
            analyticsManager = analyticsManager,
            pageViewEventReporterHelper = pageViewEventReporterHelper,
            addressPageEventReporter = addressPageEventReporter,
            isFeatureEnabled = isFeatureEnabled,
        )
    }
}
