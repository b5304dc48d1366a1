/*
 * Bottom sheet whose Compose UI is driven by three Compose state fields: the typed code, the
 * current error text and an in-flight flag. Tapping the button runs addVoucher, which trims the
 * code, reads the ChecksUsedInOrder argument and calls the repository in lifecycleScope. On
 * success it reports the savings of the matching voucher, posts the fragment result and dismisses.
 * On failure it reports the error and shows it under the field. Build the sheet through
 * newInstance, because requireArguments throws when the fragment has no arguments bundle at all.
 */
package com.renmero.mobile.android.feature.voucher.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.core.ui.salt.legacy.inputfield.OutlinedInputField
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.voucher.R
import com.renmero.mobile.android.lib.voucher.analytics.AnalyticsManagerVoucherReporter
import com.renmero.mobile.android.lib.voucher.data.VoucherRepository
import com.renmero.mobile.android.lib.voucher.model.AddVoucherError
import com.renmero.mobile.core.basket.domain.model.ChecksUsedInOrder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The checkout summary's sheet adding a voucher by its code to the order (with the payment checks it uses); once
 * added it answers "add_voucher_success" and closes, a refused code shows the server's message under the field.
 */
@AndroidEntryPoint(TabletSupportedBottomSheetDialogFragment::class)
class AddVoucherDialogFragment : Hilt_AddVoucherDialogFragment() {

    @Inject
    internal lateinit var voucherRepository: VoucherRepository

    @Inject
    internal lateinit var voucherReporter: AnalyticsManagerVoucherReporter

    /**
     * Compose state, so each write recomposes the field and the button; these values live only in
     * this fragment instance and are not put into saved state.
     */
    private var code by mutableStateOf("")
    /**
     * Non-null means the field is shown in its error style with this text as its supporting line.
     */
    private var error by mutableStateOf<String?>(null)
    /**
     * True while a request is running; it disables the field, shows the button as loading and
     * makes addVoucher return early.
     */
    private var adding by mutableStateOf(false)

    companion object {
        // The key "checksUsedInOrder" must match the one addVoucher reads back with getParcelable.
        fun newInstance(checksUsedInOrder: ChecksUsedInOrder) = AddVoucherDialogFragment().apply {
            arguments = bundleOf("checksUsedInOrder" to checksUsedInOrder)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so the
            // UI doesn't outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SaltTheme {
                    Column(modifier = Modifier.fillMaxWidth().background(SaltTheme.colors.colorX1)) {
                        BottomSheetTitle(text = stringResource(R.string.add_voucher_title), onClose = ::dismiss)
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(SaltTheme.spacing.spacingS0),
                            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
                        ) {
                            // Every edit clears the error, so a refused code's message goes away
                            // as soon as the user changes the text.
                            OutlinedInputField(
                                value = code,
                                onValueChange = { code = it; error = null },
                                modifier = Modifier.fillMaxWidth(),
                                label = stringResource(R.string.add_voucher_code_label),
                                supportingText = error,
                                enabled = !adding,
                                isError = error != null,
                                singleLine = true,
                            )
                            // Disabled while the code is blank, which includes whitespace-only
                            // input; this matches the guard in addVoucher.
                            SaltButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(R.string.add_voucher_button),
                                type = SaltButtonType.Primary,
                                loading = adding,
                                disabled = code.isBlank(),
                                onClick = ::addVoucher,
                            )
                        }
                    }
                }
            }
        }

    private fun addVoucher() {
        // Repeats the button's rules, so a second tap during a request or a blank code sends
        // nothing.
        if (adding || code.isBlank()) return
        // Surrounding spaces are dropped, for example " ab12 " becomes "ab12"; the trimmed value
        // is what is sent, matched and reported.
        val voucherCode = code.trim()
        // If the bundle lacks this entry, empty redeemed and removed lists are sent instead.
        val checksUsedInOrder = requireArguments().getParcelable<ChecksUsedInOrder>("checksUsedInOrder")
            ?: ChecksUsedInOrder(redeemed = emptyList(), removed = emptyList())
        // Set before launching, so a quick second tap is already rejected by the guard.
        adding = true
        // The coroutine is cancelled if the fragment is destroyed, and then neither branch runs.
        lifecycleScope.launch {
            when (val result = voucherRepository.addVoucher(voucherCode, checksUsedInOrder)) {
                is Result.Success -> {
                    // The match ignores case, so "ab12" finds a voucher with id "AB12"; if no
                    // voucher matches, nothing is reported, but the success path still continues.
                    result.value.vouchers.firstOrNull { it.id.equals(voucherCode, ignoreCase = true) }
                        ?.let { voucherReporter.reportVoucherSavings(it.id, it.savings) }
                    // The bundle is empty, so listeners learn only that a voucher was added; the
                    // result is set before dismiss.
                    setFragmentResult("add_voucher_success", bundleOf())
                    dismiss()
                }
                is Result.Failure -> {
                    // A BadRequest shows the server's info text unless it is blank; otherwise, and
                    // for Unknown, the generic error string is shown.
                    val message = when (val addVoucherError = result.error) {
                        is AddVoucherError.BadRequest -> addVoucherError.info.ifBlank { getString(R.string.add_voucher_error) }
                        is AddVoucherError.Unknown -> getString(R.string.add_voucher_error)
                    }
                    voucherReporter.reportVoucherError(voucherCode, message)
                    error = message
                    // Cleared only on failure, which re-enables the field and the button; on
                    // success the sheet simply closes.
                    adding = false
                }
            }
        }
    }
}
