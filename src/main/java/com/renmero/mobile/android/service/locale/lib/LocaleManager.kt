package com.renmero.mobile.android.service.locale.lib

import android.content.res.Resources
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.locale.LocaleProvider
import java.util.Locale
import javax.inject.Singleton

@Singleton
internal class LocaleManager(private val resources: Resources) : LocaleProvider, LocaleRefresher {

    private val availableLocales = Locale.getAvailableLocales()

    /**
     * Fixed at construction and only changed by refresh(), so invoke() never reads resources
     * itself.
     */
    private var currentLocale = resolveLocale(resources.getString(R.string.language_tag))

    override fun refresh() {
        // Re-reads the tag so it matches the resources' configuration after a locale change.
        currentLocale = resolveLocale(resources.getString(R.string.language_tag))
    }

    override fun invoke(): Locale = currentLocale

    private fun resolveLocale(languageTag: String): Locale {
        if (languageTag.isEmpty()) {
            return Locale.getDefault()
        }
        // A malformed tag gives a locale with an empty language, which falls back below. For
        // example, "en-GB" is used only if the device lists en_GB.
        val locale = Locale.forLanguageTag(languageTag)
        // Verify that we can use mapped locale with predefined
        // set. If not - it is an unsupported locale, thus return the
        // default one as a fallback
        return if (locale.language.isNotEmpty() && locale in availableLocales) locale
        else Locale.getDefault()
    }
}
