/*
 * Builds AutocompleteSearchViewModel instances by combining app-wide dependencies, held in the
 * constructor, with the repository and repository type supplied per screen. Each call creates new
 * search, deliverability and formatting use cases bound to the given repository. The view model
 * also receives a fixed 500 ms Duration.
 */
package com.renmero.mobile.android.feature.address.search.ui

import android.content.res.Resources
import com.renmero.mobile.android.core.common.datamodel.address.AutocompleteRepositoryType
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.address.analytics.AddressPageEventReporter
import com.renmero.mobile.android.feature.address.search.data.AutoCompleteRepository
import com.renmero.mobile.android.feature.address.search.domain.usecase.GetAddressDeliverabilityUseCase
import com.renmero.mobile.android.feature.address.search.domain.usecase.GetAutoCompleteSearchUseCase
import com.renmero.mobile.android.feature.address.search.domain.usecase.GetFormattedAddressUseCase
import com.renmero.mobile.android.lib.address.domain.GetAddressFlowUseCase
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import org.joda.time.Duration

class AutocompleteViewModelFactory(
    private val appSchedulers: AppSchedulers,
    private val resources: Resources,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val config: Config,
    private val addressPageEventReporter: AddressPageEventReporter,
    private val getAddressFlowUseCase: GetAddressFlowUseCase
) {

    companion object {
        /**
         * Milliseconds, converted to a Joda Duration when each view model is built.
         */
        const val DEBOUNCE_DURATION = 500L
    }

    fun createViewModel(
        repository: AutoCompleteRepository,
        repositoryType: AutocompleteRepositoryType
    ): AutocompleteSearchViewModel {
        // The arguments are positional, so their order must match the view model's constructor.
        // All three use cases share the same repository instance. getAddressFlowUseCase goes both
        // into the search use case and directly into the view model.
        return AutocompleteSearchViewModel(
            GetAutoCompleteSearchUseCase(repository, getAddressFlowUseCase),
            GetAddressDeliverabilityUseCase(repository),
            repositoryType,
            GetFormattedAddressUseCase(repository),
            appSchedulers,
            resources,
            isFeatureEnabled,
            config,
            pageViewEventReporterHelper,
            getAddressFlowUseCase,
            addressPageEventReporter,
            Duration.millis(DEBOUNCE_DURATION)
        )
    }
}
