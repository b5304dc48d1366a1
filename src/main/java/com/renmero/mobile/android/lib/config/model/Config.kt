/*
 * Every accessor fetches one key through string(), which treats blank values as missing. int,
 * long, double, boolean, location and time then parse what comes back. A null from any step
 * becomes a companion default, becomes an empty string through orEmpty, or is returned as null for
 * the caller. Nothing is cached, so each access costs one repository lookup plus one parse. Some
 * values can be read under two names, and both names read the same key.
 */
package com.renmero.mobile.android.lib.config.model

import com.renmero.mobile.android.lib.config.data.ConfigMapper
import com.renmero.mobile.android.lib.config.data.ConfigRepo
import com.renmero.mobile.android.lib.config.schema.ConfigurationKey
import org.joda.time.LocalTime
import timber.log.Timber

/**
 * Typed view of the remote configuration. Every read goes to [ConfigRepo], so values follow the latest sync;
 * a missing or malformed value gives the default named here.
 */
class Config(private val configRepo: ConfigRepo) {

    /**
     * With no valid value this is 1800 seconds, which is 30 minutes.
     */
    val sessionTimeoutSeconds: Long get() = long(ConfigurationKey.SESSION_TIMEOUT_SECONDS) ?: DEFAULT_SESSION_TIMEOUT_SECONDS

    /**
     * These give "" rather than null when unset, so callers test for emptiness.
     */
    val lokaliseSdkToken: String get() = string(ConfigurationKey.LOKALISE_SDK_TOKEN).orEmpty()
    val lokaliseProjectId: String get() = string(ConfigurationKey.LOKALISE_PROJECT_ID).orEmpty()

    val consentStorageLocation: String get() = string(ConfigurationKey.CONSENT_STORAGE_LOCATION).orEmpty()
    val consentDomainId: String get() = string(ConfigurationKey.CONSENT_DOMAIN_ID).orEmpty()
    val consentLanguage: String get() = string(ConfigurationKey.CONSENT_LANGUAGE).orEmpty()

    /**
     * These stay nullable. A blank server value also comes back as null.
     */
    fun updateUrl(): String? = string(ConfigurationKey.UPDATE_URL)
    fun mandatoryUpdateVersion(): String? = string(ConfigurationKey.MANDATORY_UPDATE_VERSION)
    fun mandatoryUpdateMessage(): String? = string(ConfigurationKey.MANDATORY_UPDATE_MESSAGE)
    fun optionalUpdateVersion(): String? = string(ConfigurationKey.OPTIONAL_UPDATE_VERSION)
    fun optionalUpdateMessage(): String? = string(ConfigurationKey.OPTIONAL_UPDATE_MESSAGE)

    fun queueCustomerId(): String = string(ConfigurationKey.QUEUE_CUSTOMER_ID).orEmpty()
    fun queueEventId(): String = string(ConfigurationKey.QUEUE_EVENT_ID).orEmpty()
    fun queueLayoutName(): String = string(ConfigurationKey.QUEUE_LAYOUT_NAME).orEmpty()
    fun queueLanguage(): String = string(ConfigurationKey.QUEUE_LANGUAGE).orEmpty()

    /**
     * Both fall back to 99 when the value is missing or is not an integer, such as "12.5" or
     * "ten".
     */
    val maxItemQuantity: Int get() = int(ConfigurationKey.MAX_ITEM_QUANTITY) ?: DEFAULT_MAX_QUANTITY
    val maxProductQuantity: Int get() = int(ConfigurationKey.MAX_PRODUCT_QUANTITY) ?: DEFAULT_MAX_QUANTITY

    val maxAddressCount: Int get() = int(ConfigurationKey.MAX_ADDRESS_COUNT) ?: DEFAULT_MAX_ADDRESSES
    val maxDeliveryAddresses: Int get() = int(ConfigurationKey.MAX_DELIVERY_ADDRESSES) ?: DEFAULT_MAX_ADDRESSES
    /**
     * Another name for maxDeliveryAddresses; both read the same key.
     */
    val maxDeliveryAddressCount: Int get() = maxDeliveryAddresses

    /**
     * There is no default here, so null means no limit is configured.
     */
    val maxShoppingLists: Int? get() = int(ConfigurationKey.MAX_SHOPPING_LISTS)
    val listNameRegex: String? get() = string(ConfigurationKey.LIST_NAME_REGEX)

    /**
     * The default ".*" accepts any single-line postcode.
     */
    val postcodeRegex: String get() = string(ConfigurationKey.POSTCODE_REGEX) ?: DEFAULT_POSTCODE_REGEX
    fun postcodeRegex(): String = postcodeRegex
    val minSearchTermLength: Int get() = int(ConfigurationKey.MIN_SEARCH_TERM_LENGTH) ?: DEFAULT_MIN_SEARCH_TERM_LENGTH

    val searchTermMaxLength: Int? get() = int(ConfigurationKey.SEARCH_TERM_MAX_LENGTH)
    val searchSuggestionsLimit: Int get() = int(ConfigurationKey.SEARCH_SUGGESTIONS_LIMIT) ?: DEFAULT_SUGGESTIONS_LIMIT
    val refinedSearchSuggestionsLimit: Int get() = int(ConfigurationKey.REFINED_SEARCH_SUGGESTIONS_LIMIT) ?: DEFAULT_SUGGESTIONS_LIMIT

    val mapZoomLevel: Double? get() = double(ConfigurationKey.MAP_ZOOM_LEVEL)
    /**
     * A MapSettings object is always built, but its defaultLocation is null when the value is
     * missing or malformed.
     */
    val mapSettings: MapSettings get() = MapSettings(location(ConfigurationKey.MAP_DEFAULT_LOCATION))
    /**
     * The value is read as a double and narrowed to Float; the default is 12.
     */
    val cncMapZoom: Float get() = double(ConfigurationKey.CNC_MAP_ZOOM)?.toFloat() ?: DEFAULT_CNC_MAP_ZOOM
    val cncMapZoomLevel: Double? get() = double(ConfigurationKey.CNC_MAP_ZOOM_LEVEL)

    /**
     * If a boundary is missing or cannot be parsed, the defaults are 12:00 and 17:00.
     */
    val slotSectionsFirstBoundary: LocalTime get() = time(ConfigurationKey.SLOT_SECTIONS_FIRST_BOUNDARY) ?: DEFAULT_AFTERNOON_START
    val slotSectionsSecondBoundary: LocalTime get() = time(ConfigurationKey.SLOT_SECTIONS_SECOND_BOUNDARY) ?: DEFAULT_EVENING_START
    val slotPickerDaysCount: Int get() = int(ConfigurationKey.SLOT_PICKER_DAYS_COUNT) ?: DEFAULT_SLOT_PICKER_DAYS
    val maxDaysAhead: Int get() = int(ConfigurationKey.SLOT_MAX_DAYS_AHEAD) ?: DEFAULT_MAX_DAYS_AHEAD

    val customerServiceEmail: String? get() = string(ConfigurationKey.CUSTOMER_SERVICE_EMAIL)
    val contactLink: String? get() = string(ConfigurationKey.CONTACT_LINK)
    fun contactUsUrl(): String? = string(ConfigurationKey.CONTACT_US_URL)
    fun chatUrl(): String? = string(ConfigurationKey.CHAT_URL)
    fun contactPhoneNumber(): String? = string(ConfigurationKey.CONTACT_PHONE_NUMBER)
    fun firstContactDetail(): String? = string(ConfigurationKey.FIRST_CONTACT_DETAIL)
    fun secondContactDetail(): String? = string(ConfigurationKey.SECOND_CONTACT_DETAIL)
    fun thirdContactDetail(): String? = string(ConfigurationKey.THIRD_CONTACT_DETAIL)
    fun fourthContactDetail(): String? = string(ConfigurationKey.FOURTH_CONTACT_DETAIL)
    fun privacyPolicyUrl(): String? = string(ConfigurationKey.PRIVACY_POLICY_URL)
    fun getTermsAndConditionsUrl(): String? = string(ConfigurationKey.TERMS_AND_CONDITIONS_URL)

    /**
     * Only "true", in any case and after trimming, counts as true. Missing, blank or any other
     * text gives false.
     */
    fun isFallbackEnabled(): Boolean = boolean(ConfigurationKey.STATIC_CONTENT_FALLBACK_ENABLED)
    fun isFallbackAvailable(): Boolean = boolean(ConfigurationKey.STATIC_CONTENT_FALLBACK_AVAILABLE)

    val savingInfoBannerText: String get() = string(ConfigurationKey.SAVING_INFO_BANNER_TEXT).orEmpty()
    val isExternalPaymentEnabled: Boolean get() = boolean(ConfigurationKey.EXTERNAL_PAYMENT_ENABLED)
    val currencyCode: String? get() = string(ConfigurationKey.CURRENCY_CODE)
    val financingOptionCreditCardUrl: String get() = string(ConfigurationKey.FINANCING_OPTION_CREDIT_CARD_URL).orEmpty()

    fun retailerCode(): String? = string(ConfigurationKey.RETAILER_CODE)
    fun reviewNicknameMaxLength(): Int = int(ConfigurationKey.REVIEW_NICKNAME_MAX_LENGTH) ?: DEFAULT_REVIEW_NICKNAME_MAX_LENGTH
    fun reviewTextMaxLength(): Int = int(ConfigurationKey.REVIEW_TEXT_MAX_LENGTH) ?: DEFAULT_REVIEW_TEXT_MAX_LENGTH
    fun reviewTitleMaxLength(): Int = int(ConfigurationKey.REVIEW_TITLE_MAX_LENGTH) ?: DEFAULT_REVIEW_TITLE_MAX_LENGTH

    fun learnMorePageId(): String? = string(ConfigurationKey.UNIVERSAL_ADDRESS_LEARN_MORE_PAGE_ID)

    /**
     * Blank values such as "" or "  " become null here, so every typed reader and every default
     * treats them as unset.
     */
    private fun string(key: ConfigurationKey): String? = configRepo.getValue(key)?.takeIf { it.isNotBlank() }

    /**
     * Values are trimmed first, so " 42 " gives 42. An overflowing value such as "3000000000"
     * gives null and then the caller's default.
     */
    private fun int(key: ConfigurationKey): Int? = string(key)?.trim()?.toIntOrNull()

    private fun long(key: ConfigurationKey): Long? = string(key)?.trim()?.toLongOrNull()

    private fun double(key: ConfigurationKey): Double? = string(key)?.trim()?.toDoubleOrNull()

    /**
     * A null string gives false through String?.toBoolean().
     */
    private fun boolean(key: ConfigurationKey): Boolean = string(key)?.trim().toBoolean()

    /**
     * "lat,lng", e.g. "51.5072,-0.1276".
     */
    private fun location(key: ConfigurationKey): MapSettings.MapLocation? {
        // Each part is trimmed and parsed on its own. "51.5, abc" gives [51.5, null], so lng is
        // null and the whole location is null. "51.5" alone has no second part and also gives
        // null. Parts after the second are ignored.
        val parts = string(key)?.split(",")?.map { it.trim().toDoubleOrNull() } ?: return null
        val lat = parts.getOrNull(0) ?: return null
        val lng = parts.getOrNull(1) ?: return null
        return MapSettings.MapLocation(lat, lng)
    }

    /**
     * Only IllegalArgumentException is caught. It is logged with the key and the raw value, and
     * null is returned so the getter uses its default. Any other exception propagates.
     */
    private fun time(key: ConfigurationKey): LocalTime? {
        val raw = string(key) ?: return null
        return try {
            ConfigMapper.parseTime(raw)
        } catch (e: IllegalArgumentException) {
            Timber.w(e, "Invalid time for ${key.keyName()}: $raw")
            null
        }
    }

    companion object {
        private const val DEFAULT_SESSION_TIMEOUT_SECONDS = 1800L
        private const val DEFAULT_MAX_QUANTITY = 99
        private const val DEFAULT_MAX_ADDRESSES = 10
        private const val DEFAULT_POSTCODE_REGEX = ".*"
        private const val DEFAULT_MIN_SEARCH_TERM_LENGTH = 3
        private const val DEFAULT_SUGGESTIONS_LIMIT = 5
        private const val DEFAULT_CNC_MAP_ZOOM = 12f
        private const val DEFAULT_SLOT_PICKER_DAYS = 7
        private const val DEFAULT_MAX_DAYS_AHEAD = 14
        private const val DEFAULT_REVIEW_NICKNAME_MAX_LENGTH = 40
        private const val DEFAULT_REVIEW_TEXT_MAX_LENGTH = 500
        private const val DEFAULT_REVIEW_TITLE_MAX_LENGTH = 60
        /**
         * Joda LocalTime values: 12:00 and 17:00.
         */
        private val DEFAULT_AFTERNOON_START = LocalTime(12, 0)
        private val DEFAULT_EVENING_START = LocalTime(17, 0)
    }
}
