package com.renmero.mobile.android.service.userconsent.api;

import androidx.annotation.Nullable;

/**
 * The signed-in customer's identifying details, kept apart from the other preferences so that
 * consent-dependent reporting reads them from one place.
 */
public interface ConsentedPreferencesStore {

    /**
     * The customer id that consent and push reports are sent for.
     */
    @Nullable
    String getConsentedPreferences();

    /**
     * The customer number.
     */
    @Nullable
    String getCustomerNumber();

    void saveUsername(@Nullable String username);

    void saveCustomerId(@Nullable String customerId);

    /**
     * The username, which is the customer's email address.
     */
    @Nullable
    String getUserEmail();
}
