package com.renmero.mobile.android.feature.loyaltypayment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyAmount
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyDisplayType
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.loyaltypayment.R
import com.renmero.mobile.android.lib.loyalty.data.LoyaltyRepository
import com.renmero.mobile.android.lib.loyalty.domain.model.ConvertibleLoyalty
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Pays part of the order with loyalty: shows the balance and the most of it the order takes
 * ([ConvertibleLoyalty.maxSpend]); confirming pays that much, answers "ApplyLoyaltyPaymentPoints" (the summary then
 * loads again) and closes.
 */
@AndroidEntryPoint(TabletSupportedBottomSheetDialogFragment::class)
class LoyaltyPaymentDialogFragment : Hilt_LoyaltyPaymentDialogFragment() {

    @Inject
    internal lateinit var loyaltyRepository: LoyaltyRepository

    @Inject
    internal lateinit var moneyFormatter: MoneyPresentationFormatter

    private var paying by mutableStateOf(false)
    private var failed by mutableStateOf(false)

    companion object {
        fun newInstance(convertibleLoyalty: ConvertibleLoyalty, orderReference: OrderReference) =
            LoyaltyPaymentDialogFragment().apply {
                arguments = bundleOf("convertibleLoyalty" to convertibleLoyalty, "orderReference" to orderReference.id)
            }
    }

    private val convertibleLoyalty: ConvertibleLoyalty
        get() = requireArguments().getParcelable("convertibleLoyalty")!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val loyalty = convertibleLoyalty
            setContent {
                SaltTheme {
                    Column(modifier = Modifier.fillMaxWidth().background(SaltTheme.colors.colorX1)) {
                        BottomSheetTitle(text = stringResource(R.string.loyalty_payment_title), onClose = ::dismiss)
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(SaltTheme.spacing.spacingS0),
                            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
                        ) {
                            Text(text = stringResource(R.string.loyalty_payment_balance, format(loyalty.balance)))
                            Text(text = stringResource(R.string.loyalty_payment_amount, format(loyalty.maxSpend)))
                            if (failed) Text(text = stringResource(R.string.loyalty_payment_error))
                            SaltButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(R.string.loyalty_payment_button),
                                type = SaltButtonType.Primary,
                                loading = paying,
                                disabled = loyalty.maxSpend.unitsAmount <= 0,
                                onClick = ::pay,
                            )
                        }
                    }
                }
            }
        }

    private fun format(amount: LoyaltyAmount): String =
        when (amount.displayType) {
            LoyaltyDisplayType.MONEY -> moneyFormatter.format(amount.amount)
            LoyaltyDisplayType.UNITS -> resources.getQuantityString(R.plurals.loyalty_payment_points, amount.unitsAmount, amount.unitsAmount)
        }

    private fun pay() {
        if (paying) return
        paying = true
        failed = false
        val orderReference = OrderReference(requireArguments().getString("orderReference")!!)
        lifecycleScope.launch {
            when (val result = loyaltyRepository.applyPayment(orderReference, convertibleLoyalty.maxSpend.unitsAmount)) {
                is Result.Success -> {
                    setFragmentResult("ApplyLoyaltyPaymentPoints", bundleOf())
                    dismiss()
                }
                is Result.Failure -> {
                    Timber.e(result.error, "Paying with loyalty points failed")
                    failed = true
                    paying = false
                }
            }
        }
    }
}
