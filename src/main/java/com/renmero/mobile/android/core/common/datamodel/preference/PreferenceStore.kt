/*
 * Keeps flags, settings and session state as key-value pairs in one SharedPreferences. Each setter
 * uses apply(), so the next read sees the value at once while the disk write happens in the
 * background. The logged-in accessors all read one key. The loyalty balance is split over several
 * keys and rebuilt on read. clear() removes only the session keys, so device-level choices outlive
 * a logout.
 */
package com.renmero.mobile.android.core.common.datamodel.preference

import com.renmero.mobile.android.core.common.domain.model.order.Order
import android.content.SharedPreferences
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyAmount
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyDisplayType
import org.joda.money.CurrencyUnit
import org.joda.money.Money

/**
 * The app's settings and session state, kept in the app's default [SharedPreferences].
 * [clear] removes the user's session data and keeps the device-level settings.
 */
class PreferenceStore(private val preferences: SharedPreferences) {

    /**
     * An absent key counts as logged out. The other logged-in accessors below all return this
     * value.
     */
    fun isLoggedIn(): Boolean = preferences.getBoolean(KEY_LOGGED_IN, false)

    /**
     * The JvmName is needed because the property's default getter would have the JVM signature
     * isLoggedIn(), which clashes with the function above.
     */
    @get:JvmName("loggedIn")
    val isLoggedIn: Boolean
        get() = isLoggedIn()

    /**
     * KEY_LOGGED_IN is a session key, so clear() also resets this to logged out.
     */
    fun setLoggedIn(loggedIn: Boolean) {
        preferences.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply()
    }

    /**
     * Returns the same value as isLoggedIn(), for callers that use this name.
     */
    fun isUserLoggedIn(): Boolean = isLoggedIn()

    val isUserAuthenticated: Boolean
        get() = isLoggedIn()

    /** The logged-in state, for callers that hold the store as a supplier of it. */
    fun get(): Boolean = isLoggedIn()

    /**
     * Reads false when absent; clear() removes this key.
     */
    fun isFreshRegister(): Boolean = preferences.getBoolean(KEY_FRESH_REGISTER, false)

    /**
     * A null name removes the key, so firstName() then returns null.
     */
    fun saveFirstName(firstName: String?) {
        preferences.edit().putString(KEY_FIRST_NAME, firstName).apply()
    }

    fun firstName(): String? = preferences.getString(KEY_FIRST_NAME, null)

    /**
     * Push registration is not a session key, so clear() keeps it across logout.
     */
    fun isPushRegistered(): Boolean = preferences.getBoolean(KEY_PUSH_REGISTERED, false)

    fun setPushRegistered(registered: Boolean) {
        preferences.edit().putBoolean(KEY_PUSH_REGISTERED, registered).apply()
    }

    /**
     * The set is copied because the set instance that SharedPreferences returns must not be
     * modified; an absent key gives an empty set.
     */
    fun pushTopics(): Set<String> = preferences.getStringSet(KEY_PUSH_TOPICS, null)?.toSet() ?: emptySet()

    fun setPushTopics(topics: Set<String>) {
        // The copy stops later changes to the caller's set from reaching the stored value.
        preferences.edit().putStringSet(KEY_PUSH_TOPICS, topics.toSet()).apply()
    }

    /**
     * This flag is kept across clear().
     */
    fun setPushPermissionDenied(denied: Boolean) {
        preferences.edit().putBoolean(KEY_PUSH_PERMISSION_DENIED, denied).apply()
    }

    /** A customer push token belongs to a customer, so it can be sent only while logged in. */
    fun canSubmitCustomerPushToken(): Boolean = isLoggedIn()

    /**
     * clear() removes this flag, because it is a session key.
     */
    fun setCustomerPushTokenSubmitted(submitted: Boolean) {
        preferences.edit().putBoolean(KEY_CUSTOMER_PUSH_TOKEN_SUBMITTED, submitted).apply()
    }

    /**
     * Stored as the status's value text. fromValue turns an absent or unknown text, such as
     * "maybe", into NotRequested, and "denied" reads back as Denied.
     */
    var consentNotificationsStatus: ConsentNotificationsStatus
        get() = ConsentNotificationsStatus.fromValue(preferences.getString(KEY_CONSENT_NOTIFICATIONS_STATUS, null))
        set(value) {
            preferences.edit().putString(KEY_CONSENT_NOTIFICATIONS_STATUS, value.value).apply()
        }

    /**
     * Null removes the key; clear() also drops the region, because it is a session key.
     */
    var regionId: String?
        get() = preferences.getString(KEY_REGION_ID, null)
        set(value) {
            preferences.edit().putString(KEY_REGION_ID, value).apply()
        }

    /**
     * An absent id reads as empty text rather than null, and the id is kept across clear().
     */
    var analyticsSessionId: String
        get() = preferences.getString(KEY_ANALYTICS_SESSION_ID, null).orEmpty()
        set(value) {
            preferences.edit().putString(KEY_ANALYTICS_SESSION_ID, value).apply()
        }

    /**
     * Reads 0 when never set, and the value is kept across clear().
     */
    var lastAnalyticsTaskTimestamp: Long
        get() = preferences.getLong(KEY_LAST_ANALYTICS_TASK_TIMESTAMP, 0L)
        set(value) {
            preferences.edit().putLong(KEY_LAST_ANALYTICS_TASK_TIMESTAMP, value).apply()
        }

    /**
     * Reads false when absent, and the value is kept across clear().
     */
    var isBasketGridViewSelected: Boolean
        get() = preferences.getBoolean(KEY_BASKET_GRID_VIEW, false)
        set(value) {
            preferences.edit().putBoolean(KEY_BASKET_GRID_VIEW, value).apply()
        }

    // the coupons list's onboarding card, once dismissed, stays closed
    var isCouponsOnboardingDismissed: Boolean
        get() = preferences.getBoolean("coupons_onboarding_dismissed", false)
        set(value) {
            // The key is a literal, not a constant, and it is not in SESSION_KEYS, so the
            // dismissal outlives logout.
            preferences.edit().putBoolean("coupons_onboarding_dismissed", value).apply()
        }

    /**
     * Defaults to true, so the dialog shows until it is set false. As a session key it returns to
     * true after clear().
     */
    val shouldShowEditOrderDialog: Boolean
        get() = preferences.getBoolean(KEY_SHOW_EDIT_ORDER_DIALOG, true)

    fun setShowEditOrderDialog(showDialog: Boolean) {
        preferences.edit().putBoolean(KEY_SHOW_EDIT_ORDER_DIALOG, showDialog).apply()
    }

    /**
     * This denial flag and the permanent one below use separate keys, each set on its own. Both
     * read false when absent and both survive clear().
     */
    fun isLocationPermissionDenied(): Boolean = preferences.getBoolean(KEY_LOCATION_PERMISSION_DENIED, false)

    fun setLocationPermissionDenied(denied: Boolean) {
        preferences.edit().putBoolean(KEY_LOCATION_PERMISSION_DENIED, denied).apply()
    }

    fun isLocationPermissionPermanentlyDenied(): Boolean =
        preferences.getBoolean(KEY_LOCATION_PERMISSION_PERMANENTLY_DENIED, false)

    fun setLocationPermissionPermanentlyDenied(denied: Boolean) {
        preferences.edit().putBoolean(KEY_LOCATION_PERMISSION_PERMANENTLY_DENIED, denied).apply()
    }

    /**
     * Reads false when nothing has been saved, and again after clear().
     */
    fun isLoyaltyMembershipAvailable(): Boolean = preferences.getBoolean(KEY_LOYALTY_MEMBERSHIP_AVAILABLE, false)

    /** Keeps whether the customer is a loyalty member and their [balance], as the loyalty account last loaded gives them. */
    fun saveLoyalty(membershipAvailable: Boolean, balance: LoyaltyAmount) {
        // One editor writes all five keys and applies them together, so the flag and the balance
        // land at the same time. A £1.50 balance is stored as "GBP" with minor amount 150.
        preferences.edit()
            .putBoolean(KEY_LOYALTY_MEMBERSHIP_AVAILABLE, membershipAvailable)
            .putString(KEY_LOYALTY_CURRENCY, balance.amount.currencyUnit.code)
            .putLong(KEY_LOYALTY_AMOUNT_MINOR, balance.amount.amountMinorLong)
            .putInt(KEY_LOYALTY_UNITS, balance.unitsAmount)
            .putString(KEY_LOYALTY_DISPLAY_TYPE, balance.displayType.name)
            .apply()
    }

    /** The loyalty balance kept with the membership, or null when none is kept. */
    fun fetchLoyaltyAmount(): LoyaltyAmount? {
        // The currency key decides whether a balance exists: saveLoyalty always writes it, and
        // clear() removes it.
        val currency = preferences.getString(KEY_LOYALTY_CURRENCY, null) ?: return null
        // Rebuilds the balance from minor units, so "GBP" with 150 gives £1.50, and a missing
        // display type reads as MONEY. An unknown currency code or display type name makes
        // CurrencyUnit.of or valueOf throw.
        return LoyaltyAmount(
            Money.ofMinor(CurrencyUnit.of(currency), preferences.getLong(KEY_LOYALTY_AMOUNT_MINOR, 0)),
            preferences.getInt(KEY_LOYALTY_UNITS, 0),
            LoyaltyDisplayType.valueOf(preferences.getString(KEY_LOYALTY_DISPLAY_TYPE, null) ?: LoyaltyDisplayType.MONEY.name),
        )
    }

    /** A shopping session is active, so basket problems are worth showing. */
    fun isAnyModeON(): Boolean = isLoggedIn()

    /**
     * These four switches read false when absent and are not session keys, so they survive
     * clear().
     */
    fun isMandatoryUpdateForced(): Boolean = preferences.getBoolean(KEY_FORCE_MANDATORY_UPDATE, false)

    fun isOptionalUpdateForced(): Boolean = preferences.getBoolean(KEY_FORCE_OPTIONAL_UPDATE, false)

    fun isOptimisticUpdateEnabled(): Boolean = preferences.getBoolean(KEY_OPTIMISTIC_UPDATE, false)

    fun isLocalQuantityUpdateEnabled(): Boolean = preferences.getBoolean(KEY_LOCAL_QUANTITY_UPDATE, false)

    /** The abandoned basket reminder time: whole minutes from now, or a time of day ("HH:mm"). */
    fun abandonedBasketTime(): String? = preferences.getString(KEY_ABANDONED_BASKET_TIME, null)

    /** Minutes the abandoned basket reminder stays shown; null keeps it until dismissed. */
    fun abandonedBasketDuration(): String? = preferences.getString(KEY_ABANDONED_BASKET_DURATION, null)

    /** Minutes without a basket change after which a basket counts as abandoned. */
    fun lastBasketThreshold(): String? = preferences.getString(KEY_LAST_BASKET_THRESHOLD, null)

    /**
     * Keeps the references of the customer's delivered orders, as the home page last loaded them.
     */
    fun storePastOrders(orders: List<Order>) {
        // Only each order's reference is kept, as text in a set, so duplicate references collapse
        // into one and list order is lost. Each call replaces the set stored before.
        preferences.edit().putStringSet(KEY_PAST_ORDERS, orders.map { it.orderReference.toString() }.toSet()).apply()
    }

    /**
     * Keeps the references of the customer's orders still to come, as the home page last loaded them.
     */
    fun storeUpcomingOrders(orders: List<Order>) {
        // Works like storePastOrders under its own key; both keys are session keys that clear()
        // removes.
        preferences.edit().putStringSet(KEY_UPCOMING_ORDERS, orders.map { it.orderReference.toString() }.toSet()).apply()
    }

    /** The customer's last search terms, newest first (the search entry screen shows them while nothing is typed). */
    var recentSearchTerms: List<String>
        get() = preferences.getString(KEY_RECENT_SEARCH_TERMS, null)?.split('\n')?.filter { it.isNotEmpty() }.orEmpty()
        set(value) {
            // Terms are joined with newlines, so ["milk", "eggs"] is stored as "milk\neggs". An
            // empty list is stored as empty text, and that reads back as an empty list because
            // empty pieces are filtered out.
            preferences.edit().putString(KEY_RECENT_SEARCH_TERMS, value.joinToString("\n")).apply()
        }

    fun clear() {
        // One editor removes every session key and applies once, so all the removals land
        // together.
        val editor = preferences.edit()
        // Only the keys in SESSION_KEYS are removed; every other entry in the file stays.
        SESSION_KEYS.forEach(editor::remove)
        editor.apply()
    }

    companion object {
        const val KEY_RECENT_SEARCH_TERMS = "recent_search_terms"
        const val KEY_LOGGED_IN = "logged_in"
        const val KEY_FRESH_REGISTER = "fresh_register"
        const val KEY_FIRST_NAME = "first_name"
        const val KEY_PUSH_REGISTERED = "push_registered"
        const val KEY_PUSH_TOPICS = "push_topics"
        const val KEY_PUSH_PERMISSION_DENIED = "push_permission_denied"
        const val KEY_CUSTOMER_PUSH_TOKEN_SUBMITTED = "customer_push_token_submitted"
        const val KEY_CONSENT_NOTIFICATIONS_STATUS = "consent_notifications_status"
        const val KEY_REGION_ID = "region_id"
        const val KEY_ANALYTICS_SESSION_ID = "analytics_session_id"
        const val KEY_LAST_ANALYTICS_TASK_TIMESTAMP = "last_analytics_task_timestamp"
        const val KEY_BASKET_GRID_VIEW = "basket_grid_view"
        const val KEY_SHOW_EDIT_ORDER_DIALOG = "show_edit_order_dialog"
        const val KEY_LOCATION_PERMISSION_DENIED = "location_permission_denied"
        const val KEY_LOCATION_PERMISSION_PERMANENTLY_DENIED = "location_permission_permanently_denied"
        const val KEY_LOYALTY_MEMBERSHIP_AVAILABLE = "loyalty_membership_available"
        const val KEY_LOYALTY_CURRENCY = "loyalty_currency"
        const val KEY_LOYALTY_AMOUNT_MINOR = "loyalty_amount_minor"
        const val KEY_LOYALTY_UNITS = "loyalty_units"
        const val KEY_LOYALTY_DISPLAY_TYPE = "loyalty_display_type"
        const val KEY_FORCE_MANDATORY_UPDATE = "force_mandatory_update"
        const val KEY_FORCE_OPTIONAL_UPDATE = "force_optional_update"
        const val KEY_OPTIMISTIC_UPDATE = "optimistic_update"
        const val KEY_LOCAL_QUANTITY_UPDATE = "local_quantity_update"
        const val KEY_ABANDONED_BASKET_TIME = "abandoned_basket_time"
        const val KEY_ABANDONED_BASKET_DURATION = "abandoned_basket_duration"
        const val KEY_LAST_BASKET_THRESHOLD = "last_basket_threshold"
        const val KEY_PAST_ORDERS = "past_orders"
        const val KEY_UPCOMING_ORDERS = "upcoming_orders"

        /**
         * These are the keys clear() removes. Push registration and topics, consent, analytics,
         * layout, permission, update and basket reminder settings are left out, so they persist
         * across logout.
         */
        private val SESSION_KEYS = listOf(
            KEY_LOGGED_IN,
            KEY_FRESH_REGISTER,
            KEY_FIRST_NAME,
            KEY_CUSTOMER_PUSH_TOKEN_SUBMITTED,
            KEY_REGION_ID,
            KEY_SHOW_EDIT_ORDER_DIALOG,
            KEY_LOYALTY_MEMBERSHIP_AVAILABLE,
            KEY_LOYALTY_CURRENCY,
            KEY_LOYALTY_AMOUNT_MINOR,
            KEY_LOYALTY_UNITS,
            KEY_LOYALTY_DISPLAY_TYPE,
            KEY_PAST_ORDERS,
            KEY_UPCOMING_ORDERS,
        )
    }
}
