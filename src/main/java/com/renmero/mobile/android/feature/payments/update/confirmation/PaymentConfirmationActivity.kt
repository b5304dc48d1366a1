/*
 * Shows the screen that confirms an order's updated payment. It lists the order reference,
 * delivery details, payment method and total price, and drives a summary widget whose button leads
 * back into the main app. Callers build the launch intent with createIntent. Every screen value is
 * read lazily from those extras, and the view model is created lazily for the order id. Views are
 * set up once in onCreate. After that, the view model's state drives the visibility of loading,
 * error and content, and one-shot navigation to the order list or home.
 */
package com.renmero.mobile.android.feature.payments.update.confirmation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.renmero.mobile.android.core.common.accessibility.toAccessibleText
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.deliverydetails.DeliveryDetailsUiModel
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.archcomponents.StateDiffer
import com.renmero.mobile.android.core.util.archcomponents.exhaustive
import com.renmero.mobile.android.databinding.ActivityPaymentConfirmationBinding
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.monoprix.ocommerce.R
import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint(BaseActivity::class)
class PaymentConfirmationActivity : Hilt_PaymentConfirmationActivity(), PageViewEventProvider {

    @Inject
    lateinit var viewModelFactory: PaymentConfirmationViewModel.Factory

    private lateinit var binding: ActivityPaymentConfirmationBinding

    /**
     * Required extras are read on first access, so a missing orderId throws only when setupViews
     * or the view model first reads it, not when the activity starts.
     */
    private val orderId by lazyArgument<OrderReference>("orderId")
    private val totalPrice by lazyArgument<String>("totalPrice")
    /**
     * Defaults to null when the extra is absent. combinedTaxationNote then shows no note.
     */
    private val totalPriceTaxationNote by lazyArgument<CharSequence?>("totalPriceTaxationNote", null)
    private val totalPriceTaxationNoteAccessibility by lazyArgument<CharSequence?>(
        "totalPriceTaxationNoteAccessibility",
        null
    )
    private val externalWallet by lazyArgument("externalWallet", false)
    /**
     * createIntent stores an Int?. If null was passed, the stored null fails the `is Int` check
     * and the fallback 0 is used.
     */
    private val paymentMethodIconResId by lazyArgument("paymentMethodIconResId", 0)
    private val paymentMethodTitle by lazyArgument("paymentMethodTitle", "")
    private val paymentMethodType by lazyArgument("paymentMethodType", "")
    private val orderDeliveryDetails by lazyArgument<DeliveryDetailsUiModel>("orderDeliveryDetails")

    /**
     * ViewModelProvider calls the Provider only when no instance is stored for this activity. The
     * orderId from the first creation stays with the view model across recreation.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(Provider { viewModelFactory.create(orderId) }))
            .get(PaymentConfirmationViewModel::class.java)
    }

    override fun getPageViewEvent() = PageViewEvent(PageId.FAILED_PAYMENTS_CONFIRMATION)

    @Suppress("MagicNumber")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPaymentConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(this, getString(R.string.payment_confirmation_title), false)

        setupViews()

        // The resource block toggles the same flags for every state. The scroll view and summary
        // widget follow success, the progress follows loading and the error view follows error.
        StateDiffer.create(this, viewModel.state)
            .diff(PaymentConfirmationState::resource) { resource ->
                if (resource is Resource.Success) {
                    // The button text changes only on success, so loading and error states keep
                    // the last text set.
                    binding.summaryWidget.setButtonText(resource.data.buttonText)
                }

                binding.paymentConfirmationScrollView.isVisible = resource.isSuccess
                binding.summaryWidget.isVisible = resource.isSuccess
                binding.loadingProgress.isVisible = resource.isLoading
                binding.paymentConfirmationError.isVisible = resource.isError
            }
            .diff(PaymentConfirmationState::navTarget) { event ->
                event?.getContentIfNotHandled()?.let { target ->
                    exhaustive(
                        when (target) {

                            // Navigation events are taken through getContentIfNotHandled, so a
                            // target already handled is not opened again.
                            PaymentConfirmationState.NavTarget.Orders -> {
                                MainActivity.open(
                                    this@PaymentConfirmationActivity,
                                    R.id.orderList,
                                    navGraph = MainActivity.NavGraphs.Orders
                                )
                                // finish() runs after MainActivity is started, so back navigation
                                // does not return to this confirmation.
                                finish()
                            }

                            PaymentConfirmationState.NavTarget.Home -> {
                                MainActivity.open(this@PaymentConfirmationActivity, com.appsflyer.R.id.home)
                                finish()
                            }

                        }
                    )
                }
            }
    }

    private fun setupViews() {
        binding.paymentConfirmationError.setButtonClickListener {
            // The error view's button asks the view model to load again. The resource block then
            // shows the progress view while loading.
            viewModel handle PaymentConfirmationEvent.Refresh
        }

        binding.orderReference.text = getString(R.string.update_failed_payment_order_reference, orderId.toString())
        // Screen readers get the same formatted text, but with the order id passed through
        // toAccessibleText.
        binding.orderReference.contentDescription = getString(
            R.string.update_failed_payment_order_reference,
            orderId.toString().toAccessibleText()
        )
        binding.deliveryDetails.setDeliveryDetails(orderDeliveryDetails)

        updatePaymentMethod()
        bindSummaryWidget()
    }

    private fun updatePaymentMethod() {
        // For an external wallet, the whole payment method row is hidden and its icon and title
        // are left unset.
        if (externalWallet) {
            binding.paymentMethod.isVisible = false
        } else {
            binding.paymentMethod.isVisible = true

            binding.paymentMethodIcon.apply {
                // This can be 0 when no icon id reached the intent.
                setImageResource(paymentMethodIconResId)
                contentDescription = paymentMethodType
            }

            binding.paymentMethodTitle.apply {
                text = paymentMethodTitle
            }
        }
    }

    private fun bindSummaryWidget() {
        binding.summaryWidget.apply {
            setButtonStyle(SaltButtonType.Primary)
            // The button sends Dismiss. Any resulting navigation arrives back through the
            // navTarget block in onCreate.
            setCheckoutButtonClickListener { viewModel handle PaymentConfirmationEvent.Dismiss }

            setContent(
                SummaryWidgetContent(
                    totalPrice = SummaryWidgetTotalPrice(
                        formattedPrice = totalPrice,
                        additionalInfo = combinedTaxationNote()
                    )
                )
            )
        }
    }

    /**
     * The accessible variant is used only when both notes are present. For example, a note of
     * "incl. VAT" with a spoken form gives an AlternatePronunciationString. If either note is
     * null, the visible note is returned unchanged, and that may itself be null.
     */
    private fun combinedTaxationNote(): CharSequence? {
        val taxationNote = totalPriceTaxationNote
        val taxationNoteAccessibility = totalPriceTaxationNoteAccessibility

        return when {
            taxationNote == null || taxationNoteAccessibility == null -> totalPriceTaxationNote
            else -> AlternatePronunciationString(taxationNote.toString(), taxationNoteAccessibility)
        }
    }

    companion object {

        /**
         * Each extra key must match the key its lazyArgument reads. Otherwise the required fields
         * throw and the optional ones silently fall back to their defaults.
         */
        fun createIntent(
            context: Context,
            orderId: OrderReference,
            totalPrice: String,
            isExternalWallet: Boolean,
            paymentMethodIconResId: Int?,
            paymentMethodTitle: String?,
            paymentMethodType: String?,
            deliveryDetails: DeliveryDetailsUiModel,
            totalPriceTaxationNote: CharSequence?,
            totalPriceTaxationNoteAccessibility: CharSequence?
        ): Intent = Intent(context, PaymentConfirmationActivity::class.java)
            .putExtra("orderId", orderId as Parcelable)
            .putExtra("totalPrice", totalPrice)
            .putExtra("externalWallet", isExternalWallet)
            .putExtra("paymentMethodIconResId", paymentMethodIconResId)
            .putExtra("paymentMethodTitle", paymentMethodTitle)
            .putExtra("paymentMethodType", paymentMethodType)
            .putExtra("orderDeliveryDetails", deliveryDetails)
            .putExtra("totalPriceTaxationNote", totalPriceTaxationNote)
            .putExtra("totalPriceTaxationNoteAccessibility", totalPriceTaxationNoteAccessibility)
    }
}

// Reads a required intent extra lazily; fails when it is missing or has another type.
private inline fun <reified T : Any> Activity.lazyArgument(key: String): Lazy<T> = lazy {
    // The reified T lets the `is T` check test the real extra type. For example, a String stored
    // under "orderId" reaches the else branch.
    when (val value = intent.extras?.get(key)) {
        is T -> value
        // The message is the same whether extras is null or only this key is absent.
        null -> throw IllegalArgumentException("Key \"$key\" was not found")
        else -> throw IllegalArgumentException(
            "Key \"$key\" was found with a value of a different type: \"$key\" = $value"
        )
    }
}

// Reads an optional intent extra lazily; falls back to the default when it is missing or has another type.
private inline fun <reified T> Activity.lazyArgument(key: String, defaultValue: T): Lazy<T> = lazy {
    // A missing key, a null value and a value of another type all end in defaultValue. For
    // example, a null String under "paymentMethodTitle" yields "".
    val value = intent.extras?.get(key)
    if (value is T) value else defaultValue
}
