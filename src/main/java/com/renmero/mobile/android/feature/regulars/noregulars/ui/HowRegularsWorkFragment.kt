/*
 * Shows a bottom sheet that lays out four composed parts in a padded, evenly spaced column: the
 * content of TextLambda2 and TextLambda, then two text buttons whose content comes from
 * TextButtonLambda and TextButtonLambda2. The fragment only orders these parts and connects both
 * buttons to dismiss. It takes no arguments, holds no state and sends no result, so it can be
 * created with its plain constructor.
 */
package com.renmero.mobile.android.feature.regulars.noregulars.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment
import com.renmero.mobile.android.feature.regulars.mainscreen.ui.TextButtonLambda
import com.renmero.mobile.android.feature.regulars.mainscreen.ui.TextButtonLambda2
import com.renmero.mobile.android.feature.regulars.mainscreen.ui.TextLambda
import com.renmero.mobile.android.feature.regulars.mainscreen.ui.TextLambda2

/** How regulars work, opened by the regulars screen's Learn more: a heading, the explanation, and two ways to close it. */
class HowRegularsWorkFragment : TabletSupportedBottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed with the view's lifecycle, so it is rebuilt when the
            // view is recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SaltTheme {
                    Column(Modifier.padding(SaltTheme.spacing.large), verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.medium)) {
                        TextLambda2.renderContent()
                        TextLambda.renderContent()
                        // Both buttons only dismiss the sheet; the opener receives no result from
                        // either.
                        TextButton(onClick = ::dismiss) { with(TextButtonLambda) { renderContent() } }
                        TextButton(onClick = ::dismiss) { with(TextButtonLambda2) { renderContent() } }
                    }
                }
            }
        }
}
