/*
 * Turns voucher screen actions into analytics events for VoucherReporter. Each method hands
 * pageViewEventReporterHelper a lambda that builds one event from the page view id. Most events
 * come from PageEventMapper factory calls, while the added-to-order report builds a
 * PageAttributesEvent itself. VoucherFormatter is used only to turn a savings amount into
 * description text. No state is kept between calls, so the methods may be called in any order.
 */
package com.renmero.mobile.android.lib.voucher.analytics

import com.renmero.mobile.android.lib.voucher.model.VoucherDetails
import com.renmero.mobile.android.lib.voucher.model.VoucherFormatter
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import org.joda.money.Money

/**
 * Every event goes through pageViewEventReporterHelper.reportEvent, whose lambda receives the page view
 * id passed as pageViewId.
 */
class AnalyticsManagerVoucherReporter(
    private val voucherFormatter: VoucherFormatter,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper
) : VoucherReporter {

    /**
     * Sends one attribute of type VOUCHERS_ADDED_TO_ORDER carrying all the ids as its values; an
     * empty list is still sent, as an attribute with no values.
     */
    override fun reportVouchersAddedToOrder(voucherIds: List<String>) {
        pageViewEventReporterHelper.reportEvent {
            PageAttributesEvent(
                pageViewId = it,
                attributes = listOf(
                    PageAttributesEvent.Attribute(
                        type = PageAttributesEvent.Attribute.Type.VOUCHERS_ADDED_TO_ORDER,
                        values = voucherIds
                    )
                )
            )
        }
    }

    /**
     * Reports the voucher button click event, not a generic page view event.
     */
    override fun reportPageView() {
        pageViewEventReporterHelper.reportEvent {
            PageEventMapper.trackVoucherButtonClicked(pageViewId = it)
        }
    }

    /**
     * Sends the add-voucher modal cancelled event.
     */
    override fun reportVoucherPage() {
        pageViewEventReporterHelper.reportEvent {
            PageEventMapper.trackAddVoucherModalCancelled(pageViewId = it)
        }
    }

    override fun reportVoucherSelected(voucherId: String) {
        pageViewEventReporterHelper.reportEvent {
            PageEventMapper.trackAddVoucherModalVoucherAdded(pageViewId = it, voucherId = voucherId)
        }
    }

    override fun reportVoucherSavings(voucherId: String, savings: Money) {
        pageViewEventReporterHelper.reportEvent {
            // Formatting happens inside the lambda, so the formatter runs only when the helper
            // invokes it, and its message becomes the event's voucher description.
            val savingsMessage = voucherFormatter.formatSavingsMessage(
                voucherId = voucherId,
                savings = savings
            )

            PageEventMapper.trackVoucherAddSucceeded(
                pageViewId = it,
                voucherId = voucherId,
                voucherDescription = savingsMessage
            )
        }
    }

    override fun reportVoucherError(voucherId: String, message: String) {
        pageViewEventReporterHelper.reportEvent {
            PageEventMapper.trackVoucherAddFailed(
                pageViewId = it,
                voucherId = voucherId,
                failureMessage = message
            )
        }
    }

    override fun reportVoucherDetails(voucherDetails: VoucherDetails) {
        pageViewEventReporterHelper.reportEvent {
            // Reports the voucher-removed event, using the details' id and description.
            PageEventMapper.trackVoucherRemoved(
                pageViewId = it,
                voucherId = voucherDetails.id,
                voucherDescription = voucherDetails.description
            )
        }
    }

    override fun reportPageExit() {
        pageViewEventReporterHelper.reportEvent {
            // Sends the add-voucher modal closed event, which is separate from the cancelled event
            // sent by reportVoucherPage.
            PageEventMapper.trackAddVoucherModalClosed(pageViewId = it)
        }
    }
}
