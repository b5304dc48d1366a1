/*
 * Declares an empty class with no fields, parameters or methods.
 */
package com.renmero.mobile.android.feature.promotion.ui.coupons

class GetCouponsOnboardingState
