/*
 * Builds the app's HTTP stack for Hilt. One Gson feeds the JSON converter factory, which the error
 * handler also receives. The header interceptor goes into the OkHttp client, and Retrofit combines
 * the client, the converter and three call adapter factories. Every provider here is a singleton,
 * so all clients created from the Retrofit share the same headers and timeouts. The nested
 * Bindings module supplies ServerSettings, which both the header list and the base URL read.
 */
package com.renmero.mobile.android.lib.webservices.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.util.LanguageTag
import com.renmero.mobile.android.core.webservices.rest.legacy.JsonConverterFactory
import com.renmero.mobile.android.core.webservices.server.ServerSettings
import com.renmero.mobile.android.lib.webservices.headers.HttpHeaderModule
import com.renmero.mobile.android.lib.webservices.headers.HttpHeadersInterceptor
import com.renmero.mobile.android.lib.webservices.headers.SequenceNumber
import com.renmero.mobile.android.lib.webservices.rest.errorhandler.ErrorHandlingCallAdapterFactory
import com.renmero.mobile.android.lib.webservices.rest.errorhandler.RestErrorHandler
import com.renmero.mobile.android.lib.webservices.rest.result.ResultCallAdapterFactory
import com.renmero.mobile.android.lib.webservices.server.ServerSettingsImpl
import com.renmero.mobile.android.network.DeviceIdentifier
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import javax.inject.Singleton
import okhttp3.OkHttpClient
import org.joda.money.CurrencyUnit
import org.joda.time.DateTime
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * A single limit in seconds, applied separately to connecting, reading and writing. For
     * example, a server that sends nothing for 30 seconds fails the read.
     */
    private const val TIMEOUT_SECONDS = 30L

    /**
     * A date string that DateTime.parse can't read throws, which makes parsing the whole body
     * fail.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder()
        // DTOs hold their ISO-8601 dates as Joda DateTime (review and slot dates)
        .registerTypeAdapter(DateTime::class.java, JsonDeserializer { json, _, _ -> DateTime.parse(json.asString) })
        .create()

    /**
     * The same factory goes both to Retrofit and to RestErrorHandler, so both work with the same
     * Gson configuration, including the DateTime adapter.
     */
    @Provides
    @Singleton
    fun provideJsonConverterFactory(gson: Gson): JsonConverterFactory = JsonConverterFactory(gson)

    @Provides
    @Singleton
    fun provideRestErrorHandler(jsonConverterFactory: JsonConverterFactory): RestErrorHandler =
        RestErrorHandler(jsonConverterFactory)

    /**
     * The interceptor sets the headers in this list's order, and OkHttp's header() replaces any
     * earlier value with the same name. The language tag is taken through a Provider instead of a
     * fixed value, and the sequence number is the singleton counter that all requests share.
     */
    @Provides
    @Singleton
    fun provideHttpHeadersInterceptor(
        currencyUnit: CurrencyUnit,
        languageTagProvider: Provider<LanguageTag>,
        preferenceStore: PreferenceStore,
        serverSettings: ServerSettings,
        sequenceNumber: SequenceNumber,
        deviceIdentifier: DeviceIdentifier
    ): HttpHeadersInterceptor = HttpHeadersInterceptor(
        listOf(
            HttpHeaderModule.currencyHeader(currencyUnit),
            HttpHeaderModule.languageTagHeader(languageTagProvider),
            HttpHeaderModule.analyticsSessionHeader(preferenceStore),
            HttpHeaderModule.apiKeyHeader(serverSettings),
            HttpHeaderModule.bannerIdHeader(serverSettings),
            HttpHeaderModule.clientFeaturesHeader(),
            HttpHeaderModule.accessPolicyHeader(serverSettings),
            HttpHeaderModule.sequenceNumberHeader(sequenceNumber),
            HttpHeaderModule.accessSignatureHeader(serverSettings),
            HttpHeaderModule.userAgentHeader(deviceIdentifier)
        )
    )

    /**
     * addInterceptor registers an application interceptor, so the headers are set once per call,
     * ahead of any redirects or retries.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(httpHeadersInterceptor: HttpHeadersInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(httpHeadersInterceptor)
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()

    /**
     * The base URL is the current environment's when the app starts; switching environments restarts the app.
     */
    @Provides
    @Singleton
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        serverSettings: ServerSettings,
        jsonConverterFactory: JsonConverterFactory,
        restErrorHandler: RestErrorHandler
    ): Retrofit = Retrofit.Builder()
        .baseUrl(serverSettings.currentEnvironment().url)
        .client(okHttpClient)
        .addConverterFactory(jsonConverterFactory)
        .addCallAdapterFactory(ErrorHandlingCallAdapterFactory(restErrorHandler))
        .addCallAdapterFactory(ResultCallAdapterFactory())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /**
     * Binds methods are abstract, so they sit in an interface apart from the object's Provides
     * methods. ServerSettingsImpl is a Singleton, so every ServerSettings injection gets that same
     * instance.
     */
    @Module
    @InstallIn(SingletonComponent::class)
    interface Bindings {
        @Binds
        fun bindServerSettings(serverSettingsImpl: ServerSettingsImpl): ServerSettings
    }
}
