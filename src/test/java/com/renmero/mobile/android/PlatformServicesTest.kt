/*
 * Covers three services tied to the platform: the locale broadcast receiver declared in the
 * manifest, that receiver's filtering of other broadcasts, and the voucher reporter's analytics
 * event. The locale tests plant a stale locale in the receiver's refresher by reflection, then
 * check whether a later broadcast replaces it. The voucher test builds the reporter by hand and
 * waits until its event reaches the backend carrying the current page view id.
 */
package com.renmero.mobile.android

import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.locale.LocaleProvider
import com.renmero.mobile.android.lib.voucher.analytics.AnalyticsManagerVoucherReporter
import com.renmero.mobile.android.lib.voucher.model.VoucherFormatter
import com.renmero.mobile.android.service.analytics.AnalyticsTest
import com.renmero.mobile.android.service.locale.lib.LocaleAwareBroadcastReceiver
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.consentToAnalytics
import com.renmero.mobile.android.testing.pageViewHelper
import com.renmero.mobile.android.testing.uploadQueuedEventsUntil
import com.renmero.stub.backend.endpoints.AnalyticsEventsEndpoints.AnalyticsEvents
import fr.monoprix.ocommerce.R
import java.util.Locale
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class PlatformServicesTest : AppTest() {

    @Test
    fun `a system locale change reaches the receiver in the manifest, which refreshes the locale`() {
        // Found through the manifest registration rather than constructed, so the test fails if
        // the manifest entry is missing; single() also fails on zero or several matches.
        val receiver = shadowOf(app).getReceiversForIntent(Intent(Intent.ACTION_LOCALE_CHANGED))
            .filterIsInstance<LocaleAwareBroadcastReceiver>().single()
        // The first delivery runs onReceive once before localeRefresher is read.
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        idle()
        val locale = receiver.localeRefresher
        // A locale read under the configuration before the change.
        setField(locale, "currentLocale", Locale.JAPAN)

        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        idle()

        // The expected locale is the one the current configuration's language tag resource
        // resolves to; Japan would remain only if the second broadcast were ignored.
        assertEquals(Locale.forLanguageTag(app.getString(R.string.language_tag)), (locale as LocaleProvider)())
    }

    @Test
    fun `other broadcasts leave the locale alone`() {
        // Created directly and driven through onReceive, without the broadcast machinery.
        val receiver = LocaleAwareBroadcastReceiver()
        receiver.onReceive(app, Intent(Intent.ACTION_LOCALE_CHANGED))
        setField(receiver.localeRefresher, "currentLocale", Locale.JAPAN)

        // A time zone broadcast must leave the planted locale in place.
        receiver.onReceive(app, Intent(Intent.ACTION_TIMEZONE_CHANGED))

        assertEquals(Locale.JAPAN, (receiver.localeRefresher as LocaleProvider)())
    }

    @Test
    fun `a voucher added to the order is reported against the current page view`() {
        app.consentToAnalytics()
        Robolectric.buildActivity(AnalyticsTest.AddressBookActivity::class.java).setup()
        // The id that the voucher event must carry, read once the activity has been set up.
        val pageViewId = app.pageViewHelper.getPageViewId().toString()
        // A fixed French locale keeps money formatting independent of the machine's default
        // locale.
        val localeProvider = object : LocaleProvider {
            override fun invoke(): Locale = Locale.FRANCE
        }
        val reporter = AnalyticsManagerVoucherReporter(
            VoucherFormatter(MoneyPresentationFormatter(localeProvider, app.resources, app), app.resources),
            app.pageViewHelper,
        )

        reporter.reportVoucherSavings("SPRING10", Money.of(CurrencyUnit.EUR, 5.0))

        // Keeps uploading queued events until the backend holds one event containing the type, the
        // voucher code and the page view id together.
        app.uploadQueuedEventsUntil {
            AnalyticsEvents.of(backend.state()).all().map { it.toString() }.any {
                "VOUCHER_ADD_SUCCESS" in it && "SPRING10" in it && pageViewId in it
            }
        }
    }

    /**
     * Sets a private field by reflection; getDeclaredField searches only the object's own class,
     * so an inherited field throws NoSuchFieldException.
     */
    private fun setField(target: Any, name: String, value: Any) {
        target.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(target, value)
    }
}
