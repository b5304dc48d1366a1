package com.renmero.mobile.android.feature.promotion.ui.onboarding

import com.renmero.mobile.android.feature.promotion.domain.OnboardingCardType

/** What the coupons onboarding's cards report: a click, a dismissal, the learn-more button and being seen. */
interface OnboardingCallbacks {
    fun onOnboardingCardClick(onboardingCardType: OnboardingCardType)

    fun onOnboardingCardDismiss(onboardingCardType: OnboardingCardType)

    fun onLearnMoreClick(showDialog: Boolean, onboardingCardType: OnboardingCardType)

    fun onOnboardingCardImpression(onboardingCardType: OnboardingCardType)
}
