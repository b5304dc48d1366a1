/*
 * Consent stages: banner not yet due, banner due, process completed.
 */
package com.renmero.mobile.android.service.userconsent.api

enum class UserConsentState {
    ConsentBannerNotDisplayed,
    ConsentBannerDisplayed,
    ConsentProcessCompleted
}
