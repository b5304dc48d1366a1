/*
 * invoke builds the view model from the options and puts a themed ComposeView in a
 * BottomSheetDialog. It then starts a coroutine that waits for the first non-null result in
 * uiState. Only after that result arrives are the dialog dismissed and onResult called, so
 * onResult runs at most once for each call.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.instalments.ui.ShowFinancingOptions
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * The financing sheet ([FinancingOptionsScreen]) in a bottom sheet over [Context] (the calling activity): confirming
 * answers the selected plan, closing or cancelling the sheet answers [ShowFinancingOptions.Result.Canceled].
 */
class ShowFinancingOptionsImpl @Inject constructor(
    private val viewModelFactory: FinancingOptionsViewModel.Factory,
) : ShowFinancingOptions {

    override fun invoke(
        context: Context,
        options: List<FinancingOption>,
        preSelectedOption: FinancingOption,
        onResult: (ShowFinancingOptions.Result) -> Unit,
    ) {
        val viewModel = viewModelFactory.create(options, preSelectedOption)
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(ComposeView(context).apply { setContent { SaltTheme { FinancingOptionsScreen(viewModel) } } })
        // Cancelling only notifies the view model, which leaves dismissal and onResult to the
        // coroutine below.
        dialog.setOnCancelListener { viewModel.cancel() }
        (context as LifecycleOwner).lifecycleScope.launch {
            val result = viewModel.uiState.mapNotNull { it.result }.first()
            dialog.dismiss()
            onResult(result)
        }
        dialog.show()
    }
}
