/*
 * Exposes one StateFlow for the notifications screen. onScreenShown marks it loading, fetches the
 * preference sections in viewModelScope, maps them to UI models and replaces the whole state. A
 * result that is not a success leaves both sections null with loading off. The three click
 * handlers only send page events through the reporter helper.
 */
package com.renmero.mobile.android.feature.settings.ui.managenotifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.settings.domain.model.MarketingSectionUI
import com.renmero.mobile.android.feature.settings.domain.usecase.GetMarketingPreferencesUseCase
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** A section of contact preferences, as the marketing preferences screen is handed it. */
typealias MarketingPreferencesResponse = MarketingSectionUI

/**
 * The defaults start in loading with no sections, so the first value collected shows loading
 * before onScreenShown runs.
 */
data class ManageAllNotificationsState(
    val isLoading: Boolean = true,
    val marketingPreferences: MarketingPreferencesResponse? = null,
    val communicationPreferences: MarketingPreferencesResponse? = null,
)

/**
 * Loads the customer's preference sections for the notifications screen: the "marketing" one, and the order
 * communications (any other id).
 */
@HiltViewModel
class ManageAllNotificationsViewModel @Inject constructor(
    private val getMarketingPreferencesUseCase: GetMarketingPreferencesUseCase,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
) : ViewModel() {

    private val state = MutableStateFlow(ManageAllNotificationsState())

    fun observeState(): StateFlow<ManageAllNotificationsState> = state.asStateFlow()

    fun onScreenShown() {
        // copy keeps the sections of the previous load visible while the reload runs.
        state.value = state.value.copy(isLoading = true)
        viewModelScope.launch {
            // A non-Success result casts to null and becomes an empty list. That yields a state
            // with both sections null, not a distinct error state.
            val sections = (getMarketingPreferencesUseCase.execute() as? Result.Success)?.value
                ?.let { MarketingPreferencesUIMapper().toUiModels(it) }.orEmpty()
            // A fresh state replaces the old one rather than copying it. Marketing takes the
            // section whose id is exactly "marketing"; communication takes the first section with
            // any other id, and later ones are ignored. For example, ids [orders, marketing, sms]
            // give marketing = marketing and communication = orders.
            state.value = ManageAllNotificationsState(
                isLoading = false,
                marketingPreferences = sections.firstOrNull { it.id == MARKETING },
                communicationPreferences = sections.firstOrNull { it.id != MARKETING },
            )
        }
    }

    fun onPushNotificationsClicked() = report("PUSH_NOTIFICATIONS_CLICKED", "User clicked on Push notifications")

    fun onMarketingClicked() = report("MARKETING_PREFERENCES_CLICKED", "User clicked on Marketing preferences")

    fun onCommunicationClicked() = report("COMMUNICATION_PREFERENCES_CLICKED", "User clicked on Communication preferences")

    /**
     * Each click becomes a PageEvent with a fixed id and description. The event is built from the
     * argument the helper passes to the lambda.
     */
    private fun report(id: String, description: String) =
        pageViewEventReporterHelper.reportEvent { PageEvent(it, PageEvent.Type(id, description)) }

    private companion object {
        const val MARKETING = "marketing"
    }
}
