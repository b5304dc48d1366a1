/*
 * Shows the user's payment checks and returns the one they pick to the calling screen. A caller
 * opens it through the companion start function, which puts a PaymentChecksDetails into the
 * intent. onCreate reads the details back, wires the controller's callbacks and hands the details
 * to the controller, which builds the rows. Each selection is stored here and sent back to the
 * controller as a copy of the details, so the list redraws with the new choice. Redeem reports an
 * analytics event, returns RESULT_OK with the choice in the result intent and finishes, while
 * dismiss only finishes.
 */
package com.renmero.mobile.android.feature.checkout.ui.paymentchecks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.databinding.ActivityPaymentChecksBinding
import com.renmero.mobile.android.feature.checkout.ui.summary.model.PaymentChecksDetails
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.core.basket.domain.model.PaymentCheck
import dagger.hilt.android.AndroidEntryPoint
import fr.monoprix.ocommerce.R
import javax.inject.Inject

@StabilityInferred(parameters = 0)
@AndroidEntryPoint(BaseActivity::class)
public class PaymentChecksActivity : Hilt_PaymentChecksActivity(), PageViewEventProvider {

    /**
     * Hilt fills this during super.onCreate, so onCreate must call super before setupController
     * uses it.
     */
    @Inject
    public lateinit var controller: PaymentChecksController

    private lateinit var binding: ActivityPaymentChecksBinding

    /**
     * The details exactly as they came in the intent. They are not changed after onCreate, so each
     * new selection builds its copy from this base.
     */
    private lateinit var checkDetails: PaymentChecksDetails

    /**
     * The user's current choice. Null means no check is chosen, which matches the select-none row,
     * and this value is what onRedeem sends back.
     */
    private var selectedPaymentCheck: PaymentCheck? = null

    @Inject
    public lateinit var pageViewEventReporterHelper: PageViewEventReporterHelper

    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(PageId.PAYMENT_CHECKS)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentChecksBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        // The extra must be present. start() always puts it, and a launch without it throws here.
        checkDetails = intent.getParcelableExtra(EXTRA_PAYMENT_CHECKS_DETAILS)!!

        setupController()
    }

    private fun setupToolbar() = setupToolbar(this, getString(R.string.payment_checks_modal_title), true)

    private fun setupController() {
        controller.callbacks = object : PaymentChecksController.Callbacks {
            // Reports the event before finishing, while the selection is still held. The result
            // intent carries the selection even when it is null.
            override fun onRedeem() {
                reportSelectedCheck()

                Intent().also {
                    it.putExtra(EXTRA_SELECTED_PAYMENT_CHECK, selectedPaymentCheck)

                    setResult(Activity.RESULT_OK, it)
                }

                finish()
            }

            override fun onCheckSelected(paymentCheck: PaymentCheck?) {
                selectedPaymentCheck = paymentCheck
                // setData rebuilds every row. The copy keeps all other fields of the original
                // details and only swaps in the new selection.
                controller.setData(checkDetails.copy(selectedCheck = selectedPaymentCheck))
            }

            override fun onDismiss() = finish()
        }
        binding.paymentCheckRV.setController(controller)
        controller.setData(checkDetails)
    }

    /**
     * Sends nothing when no check is chosen or the details hold no owned checks. Min and max are
     * taken over the raw amounts of the redeemable checks, so amounts 5.00 and 20.00 give "20.00"
     * as max and "5.00" as min. An empty list makes both strings "null".
     */
    private fun reportSelectedCheck() {
        val check = selectedPaymentCheck ?: return

        checkDetails.userOwnedChecks?.checks?.map { it.amount.amount }?.also {
            val maxRedeemableAmount = it.maxOrNull().toString()
            val minRedeemableAmount = it.minOrNull().toString()
            pageViewEventReporterHelper.reportEvent { id ->
                PageEventMapper.trackRedeemPaymentCheckClicked(
                    pageViewId = id,
                    paymentCheck = check,
                    maxRedeemableAmount = maxRedeemableAmount,
                    minRedeemableAmount = minRedeemableAmount,
                )
            }
        }
    }

    internal companion object {

        private const val EXTRA_PAYMENT_CHECKS_DETAILS = "paymentChecksDetails"
        private const val EXTRA_SELECTED_PAYMENT_CHECK = "selectedPaymentCheck"

        private const val REQUEST_CODE = 150

        /**
         * Uses startActivityForResult, so the caller gets the selection back in onActivityResult
         * under REQUEST_CODE.
         */
        fun start(from: Activity, details: PaymentChecksDetails) {
            Intent(from, PaymentChecksActivity::class.java).apply {
                putExtra(EXTRA_PAYMENT_CHECKS_DETAILS, details)
            }.also {
                from.startActivityForResult(it, REQUEST_CODE)
            }
        }
    }
}
