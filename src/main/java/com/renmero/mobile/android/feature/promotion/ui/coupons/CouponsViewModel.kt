/*
 * View model for the coupons list. It loads coupons into a StateFlow of CouponsViewState when
 * created and again on retry, and it emits one-off navigation events on a SharedFlow. The
 * onboarding callbacks write the dismissal to the preference store, and each later load reads it
 * back when merging coupons into the state. Impressions carry whatever page view id is current,
 * which is a random one until reportPageViewEvent records a page view.
 */
package com.renmero.mobile.android.feature.promotion.ui.coupons

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.feature.promotion.domain.OnboardingCardType
import com.renmero.mobile.android.feature.promotion.domain.usecase.GetCouponsUseCase
import com.renmero.mobile.android.feature.promotion.ui.onboarding.OnboardingCallbacks
import com.renmero.mobile.android.lib.promotion.domain.Coupon
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent.PageComponent
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The coupons list (the promotions container's Coupons tab): loads the user's coupons, keeps whether the onboarding
 * card was dismissed, and sends the screen to a coupon's promotion, to the promotions or to the onboarding sheet.
 */
@HiltViewModel
class CouponsViewModel @Inject constructor(
    private val getCoupons: GetCouponsUseCase,
    private val preferenceStore: PreferenceStore,
    private val analyticsManager: AnalyticsManager,
    val navigator: Navigator,
) : ViewModel(), OnboardingCallbacks {

    private val mutableUiState = MutableStateFlow(CouponsViewState.getInitialState())
    val uiState: StateFlow<CouponsViewState> = mutableUiState.asStateFlow()

    /**
     * Replaced by the id recordEvent returns; when it returns null, the previous id is kept.
     */
    private val mutablePageViewId = MutableStateFlow(UUID.randomUUID())
    val pageViewId: StateFlow<UUID> = mutablePageViewId.asStateFlow()

    /**
     * Replay is zero, so an event emitted while no one collects is dropped. The one extra buffer
     * slot lets tryEmit succeed while a collector is still handling the previous event.
     */
    private val mutableEvents = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val events: SharedFlow<Event> = mutableEvents.asSharedFlow()

    /**
     * Loading starts as soon as the view model is created, before any screen collects uiState.
     */
    init {
        load()
    }

    fun reportPageViewEvent() {
        analyticsManager.recordEvent(PageViewEvent(pageId = PageId.PROMOTIONS, pageName = PAGE_NAME))
            ?.let { mutablePageViewId.value = it }
    }

    fun onCouponClick(coupon: Coupon, index: Int) {
        // Navigation uses only the coupon's promotion reference.
        mutableEvents.tryEmit(Event.NavigateToPromotionDetails(coupon.promotionReference))
    }

    fun onRetry() {
        // Resets to the initial state first, dropping the failed result, then loads again.
        mutableUiState.value = CouponsViewState.getInitialState()
        load()
    }

    fun onPromotionsClick() {
        mutableEvents.tryEmit(Event.NavigateToPromotions)
    }

    /**
     * The impression's fields are the coupon's promotion id and its position as text, e.g. index 3
     * becomes "3".
     */
    fun onCouponImpression(coupon: Coupon, index: Int) = reportCard(
        PageComponent.Field(PageComponent.Field.Type.ENTRY_ID, coupon.promotionReference.id),
        PageComponent.Field(PageComponent.Field.Type.LIST_SEQUENCE, index.toString()),
    )

    override fun onOnboardingCardClick(onboardingCardType: OnboardingCardType) {
        mutableEvents.tryEmit(Event.NavigateToOnboardingDialog)
    }

    override fun onOnboardingCardDismiss(onboardingCardType: OnboardingCardType) {
        // Persists the dismissal for later loads and also updates the current state at once,
        // without reloading.
        preferenceStore.isCouponsOnboardingDismissed = true
        mutableUiState.value = mutableUiState.value.copy(onboardingDismissed = true)
    }

    override fun onLearnMoreClick(showDialog: Boolean, onboardingCardType: OnboardingCardType) {
        // Like a card click, this opens the onboarding sheet whatever showDialog and the card type
        // are.
        mutableEvents.tryEmit(Event.NavigateToOnboardingDialog)
    }

    override fun onOnboardingCardImpression(onboardingCardType: OnboardingCardType) =
        reportCard(PageComponent.Field(PageComponent.Field.Type.ENTRY_NAME, onboardingCardType.name))

    private fun reportCard(vararg fields: PageComponent.Field) {
        // Each impression is sent as its own event, holding one card-impression component with the
        // given fields and tied to the current page view id.
        analyticsManager.track(
            PageComponentEvent(pageViewId.value, listOf(PageComponent(PageComponent.Type.CARD_IMPRESSION, fields.toList()))),
        )
    }

    private fun load() {
        viewModelScope.launch {
            // The dismissal flag is read when the result arrives, so a dismissal made during the
            // load still applies.
            getCoupons().fold(
                onSuccess = { mutableUiState.value = mutableUiState.value.withCoupons(it, preferenceStore.isCouponsOnboardingDismissed) },
                onFailure = { mutableUiState.value = mutableUiState.value.withError(it) },
            )
        }
    }

    sealed class Event {
        data class NavigateToPromotionDetails(val promotionReference: PromotionReference) : Event()
        data object NavigateToPromotions : Event()
        data object NavigateToOnboardingDialog : Event()
        data object NavigateToHome : Event()
    }

    private companion object {
        const val PAGE_NAME = "coupons"
    }
}
