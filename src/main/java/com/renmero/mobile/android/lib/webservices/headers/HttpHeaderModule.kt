/*
 * Builds the HTTP headers the client attaches to web service calls, each as an HttpHeader with a
 * fixed name taken from the constants below. Headers built with ValueHttpHeader take a value
 * computed once, when the factory function runs. Headers built with SupplierHttpHeader instead get
 * a lambda that reads its source again each time the lambda is called: the language provider,
 * preference store, server settings or sequence counter. All of those reads go through the private
 * getters.
 */
package com.renmero.mobile.android.lib.webservices.headers

import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.util.LanguageTag
import com.renmero.mobile.android.core.webservices.headers.HttpHeader
import com.renmero.mobile.android.core.webservices.server.ServerSettings
import com.renmero.mobile.android.lib.webservices.server.BranchServerEnvironment
import com.renmero.mobile.android.network.DeviceIdentifier
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck
import javax.inject.Provider
import org.joda.money.CurrencyUnit

@Module
@StabilityInferred(parameters = 1)
@DisableInstallInCheck
object HttpHeaderModule {
    /**
     * The value is the currency's code, e.g. a euro CurrencyUnit gives "EUR"; it is fixed once the
     * header is created.
     */
    fun currencyHeader(currencyUnit: CurrencyUnit): HttpHeader = ValueHttpHeader(HEADER_ACCEPT_CURRENCY, currencyUnit.code)

    fun languageTagHeader(languageTagProvider: Provider<LanguageTag>): HttpHeader =
        SupplierHttpHeader(HEADER_ACCEPT_LANGUAGE) { getLanguageTagValue(languageTagProvider) }

    fun analyticsSessionHeader(preferenceStore: PreferenceStore): HttpHeader =
        SupplierHttpHeader(HEADER_ANALYTICS_SESSION_ID) { getAnalyticsSessionId(preferenceStore) }

    fun apiKeyHeader(serverSettings: ServerSettings): HttpHeader =
        SupplierHttpHeader(HEADER_API_KEY) { getApiKey(serverSettings) }

    /**
     * The banner id is read from the environment when this function runs, so a later change of
     * serverSettings.environment does not change this header.
     */
    fun bannerIdHeader(serverSettings: ServerSettings): HttpHeader =
        ValueHttpHeader(HEADER_BANNER_ID, serverSettings.environment.bannerId)

    fun clientFeaturesHeader(): HttpHeader = ValueHttpHeader(HEADER_CLIENT_FEATURES, HEADER_CLIENT_FEATURES_IMAGE_HTTP_REDIRECTS)

    fun accessPolicyHeader(serverSettings: ServerSettings): HttpHeader =
        SupplierHttpHeader(HEADER_ACCESS_POLICY) { getAccessPolicy(serverSettings) }

    /**
     * Each call of the supplier calls next(), so every evaluation consumes a new number;
     * evaluating it twice for one request would skip a value.
     */
    fun sequenceNumberHeader(sequenceNumber: SequenceNumber): HttpHeader =
        SupplierHttpHeader(HEADER_SEQUENCE_NUMBER) { getSequenceNumberValue(sequenceNumber) }

    fun accessSignatureHeader(serverSettings: ServerSettings): HttpHeader =
        SupplierHttpHeader(HEADER_ACCESS_SIGNATURE) { getAccessSignature(serverSettings) }

    fun userAgentHeader(deviceIdentifier: DeviceIdentifier): HttpHeader =
        ValueHttpHeader(HEADER_USER_AGENT, deviceIdentifier.userAgent)

    /**
     * get() is called on every evaluation, so the provider is asked anew each time rather than
     * once at header creation.
     */
    private fun getLanguageTagValue(languageTagProvider: Provider<LanguageTag>): String = languageTagProvider.get().value

    private fun getAnalyticsSessionId(preferenceStore: PreferenceStore): String = preferenceStore.analyticsSessionId

    private fun getApiKey(serverSettings: ServerSettings): String = serverSettings.environment.apiKey

    /**
     * Returns null when the current environment is not a BranchServerEnvironment; because it is
     * read on each supplier call, switching environment takes effect on the next evaluation.
     */
    private fun getAccessPolicy(serverSettings: ServerSettings): String? = (serverSettings.environment as? BranchServerEnvironment)?.accessPolicy

    private fun getSequenceNumberValue(sequenceNumber: SequenceNumber): String = sequenceNumber.next().toString()

    /**
     * Same rule as the access policy: null unless the environment is a BranchServerEnvironment.
     */
    private fun getAccessSignature(serverSettings: ServerSettings): String? = (serverSettings.environment as? BranchServerEnvironment)?.accessSignature

    private const val HEADER_ACCEPT_CURRENCY = "Accept-Currency"
    private const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
    private const val HEADER_ANALYTICS_SESSION_ID = "Analytics-Session-Id"
    private const val HEADER_API_KEY = "x-api-key"
    private const val HEADER_BANNER_ID = "BannerId"
    private const val HEADER_CLIENT_FEATURES = "Client-Features"
    private const val HEADER_CLIENT_FEATURES_IMAGE_HTTP_REDIRECTS = "image-http-redirects"
    private const val HEADER_ACCESS_POLICY = "AccessPolicy"
    private const val HEADER_SEQUENCE_NUMBER = "sessionsequenceno"
    private const val HEADER_ACCESS_SIGNATURE = "AccessSignature"
    private const val HEADER_USER_AGENT = "User-Agent"
}
