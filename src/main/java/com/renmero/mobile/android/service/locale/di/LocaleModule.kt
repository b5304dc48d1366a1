/*
 * One LocaleManager, built from the app resources, is bound as both LocaleProvider and
 * LocaleRefresher. A refresh through the refresher is therefore seen by everyone who reads the
 * provider. The currency is read once from a string resource.
 */
package com.renmero.mobile.android.service.locale.di

import android.content.Context
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.locale.LocaleProvider
import com.renmero.mobile.android.core.util.LanguageTag
import com.renmero.mobile.android.service.locale.lib.LocaleManager
import com.renmero.mobile.android.service.locale.lib.LocaleRefresher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.joda.money.CurrencyUnit

@Module
@InstallIn(SingletonComponent::class)
object LocaleModule {

    /**
     * The singleton scope is what makes the two bindings below share one object. Without it, the
     * provider and the refresher could be different managers.
     */
    @Provides
    @Singleton
    internal fun provideLocaleManager(@ApplicationContext context: Context): LocaleManager = LocaleManager(context.resources)

    @Provides
    internal fun provideLocaleProvider(localeManager: LocaleManager): LocaleProvider = localeManager

    /**
     * Unscoped, but it returns the singleton manager, so it is the same object the provider
     * returns.
     */
    @Provides
    internal fun provideLocaleRefresher(localeManager: LocaleManager): LocaleRefresher = localeManager

    /** The current locale's tag; read again on each injection, so a refreshed locale reaches later requests. */
    @Provides
    fun provideLanguageTag(localeProvider: LocaleProvider): LanguageTag = LanguageTag(localeProvider().toLanguageTag())

    /**
     * Cached for the app's lifetime after the first injection. CurrencyUnit.of throws for a code
     * that joda-money does not know.
     */
    @Provides
    @Singleton
    fun provideCurrencyUnit(@ApplicationContext context: Context): CurrencyUnit =
        CurrencyUnit.of(context.getString(R.string.currency_code))
}
