package com.renmero.mobile.android.feature.promotion.ui.onboarding

import androidx.annotation.DrawableRes

/** The texts of the coupons onboarding: its title, description and numbered steps, and the learn-more button's. */
data class OnboardingData(
    @DrawableRes val image: Int?,
    val title: String,
    val description: String,
    val steps: List<Pair<String, String>>,
    val learnMore: String,
    val buttonText: String?,
)
