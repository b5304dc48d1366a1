package com.renmero.mobile.android.feature.promotion.domain

/** The coupons onboarding's cards: the full tutorial card, and the launcher left once it is dismissed. */
enum class OnboardingCardType {
    LAUNCHER_CARD,
    TUTORIAL_CARD,
}
