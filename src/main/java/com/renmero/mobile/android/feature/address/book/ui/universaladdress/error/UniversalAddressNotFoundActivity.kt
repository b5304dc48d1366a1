/*
 * Shows an address error screen whose title and analytics page depend on one
 * `isAddressDeliverable` flag. `start` writes the flag into the intent extras as a navigation args
 * bundle, and `args` reads it back from those extras. `onCreate` resolves the title and
 * description strings and hands them, with three click callbacks, to the `NotFoundScreen`
 * composable. The edit and learn-more callbacks each report an analytics event through
 * `pageViewEventReporterHelper`. `getPageViewEvent` supplies the page identity for page-view
 * reporting.
 */
package com.renmero.mobile.android.feature.address.book.ui.universaladdress.error

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.navArgs
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.address.book.ui.universaladdress.learnmore.UniversalAddressLearnMoreActivity
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.android.core.common.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class UniversalAddressNotFoundActivity : Hilt_UniversalAddressNotFoundActivity(), PageViewEventProvider {

    /**
     * Resolved lazily from this activity's intent extras, so the flag is whatever `start` (or
     * another caller) put into the bundle.
     */
    private val args by navArgs<UniversalAddressNotFoundActivityArgs>()

    @Inject lateinit var pageViewEventReporterHelper: PageViewEventReporterHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A true flag picks `address_not_found_title`, and a false flag picks
        // `non_delivery_address_title`.
        val title = if (args.isAddressDeliverable) R.string.address_not_found_title else R.string.non_delivery_address_title
        // Both cases use the same description.
        val description = if (args.isAddressDeliverable) {
            R.string.address_not_found_description
        } else {
            R.string.address_not_found_description
        }

        // The strings are resolved here with `getString` and passed in as plain text, so
        // `NotFoundScreen` never sees the flag.
        setContent {
            SaltTheme {
                NotFoundScreen(
                    onBackClick = { onBackPressedDispatcher.onBackPressed() },
                    onEditAddressClick = ::onEditAddressClick,
                    onLearnMoreClick = ::onLearnMoreClick,
                    title = getString(title),
                    description = getString(description),
                )
            }
        }
    }

    /**
     * Leaves the screen through the same back dispatcher as the toolbar back button. The toolbar
     * path reports nothing, while this path also reports the enter-address-again event.
     */
    private fun onEditAddressClick() {
        onBackPressedDispatcher.onBackPressed()
        reportBackClick()
    }

    /**
     * The event is reported before the learn-more activity starts. This screen stays underneath
     * it, so returning lands back here.
     */
    private fun onLearnMoreClick() {
        reportLearnMoreClick()
        startActivity(Intent(this, UniversalAddressLearnMoreActivity::class.java))
    }

    /**
     * `reportEvent` hands the current page view id to the lambda, which maps it to the concrete
     * click event.
     */
    private fun reportBackClick() = pageViewEventReporterHelper.reportEvent { pageViewId ->
        PageEventMapper.trackEnterAddressAgainClicked(pageViewId)
    }

    private fun reportLearnMoreClick() = pageViewEventReporterHelper.reportEvent { pageViewId ->
        PageEventMapper.trackLearnMoreClicked(pageViewId)
    }

    /**
     * Follows the same flag as the title: true gives `ADDRESS_ERROR`, and false gives
     * `NON_DELIVERY_ADDRESS`.
     */
    override fun getPageViewEvent(): PageViewEvent {
        return if (args.isAddressDeliverable) {
            PageViewEvent(PageId.ADDRESS_ERROR)
        } else {
            PageViewEvent(PageId.NON_DELIVERY_ADDRESS)
        }
    }

    companion object {
        /**
         * Builds the extras with the same generated args class that `args` reads, so the key and
         * type always match.
         */
        fun start(isAddressDeliverable: Boolean, context: Activity) {
            Intent(context, UniversalAddressNotFoundActivity::class.java).apply {
                putExtras(UniversalAddressNotFoundActivityArgs(isAddressDeliverable = isAddressDeliverable).toBundle())
            }.also { context.startActivity(it) }
        }
    }
}
