package com.renmero.mobile.android.feature.recipes.domain.usecase

/** Saving recipes needs a signed-in customer; the screens open the sign-in when this comes back. */
class NotLoggedInException : Exception("Saving recipes needs a signed-in customer")
