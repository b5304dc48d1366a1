/*
 * Renders the payment options section alone inside a bare ComponentActivity, with cards chosen and
 * one financing option offered. It checks that a tap on the toggleable node reports a single
 * save-card change of true. Only the fifth callback records anything. The other callbacks are
 * no-ops, and NumberFormatterPreview supplies the number formatting.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.instalments.data.FinancingPlansRepo
import com.renmero.mobile.android.lib.instalments.domain.model.CardsOption
import com.renmero.mobile.android.lib.instalments.domain.model.FinancingOptions
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptionIcon
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptions
import com.renmero.mobile.android.testing.AppTest
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The checkout summary's payment options, as its payment section shows them when the provider offers them. */
@RunWith(AndroidJUnit4::class)
class PaymentOptionsSectionTest : AppTest() {

    /**
     * An empty compose rule launches no activity of its own. It finds the content the test sets on
     * the activity launched below.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun `with cards chosen the customer ticks the box to save the card`() {
        val saveCardChanges = mutableListOf<Boolean>()
        // Cards is selected, the cards option holds no saved cards, and the financing option
        // offers one fixed plan, which is also the selected plan.
        val options = PaymentOptions(
            PaymentOptions.Selected.Cards,
            CardsOption(emptyList(), false, null),
            FinancingOptions(
                "Store Credit Card", PaymentOptionIcon(R.drawable.alcampo_dua), null,
                listOf(FinancingPlansRepo.fixedPlan()), FinancingPlansRepo.fixedPlan(), null,
            ),
        )
        // Robolectric's package manager must know ComponentActivity before ActivityScenario can
        // launch it.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent {
                SaltTheme {
                    PaymentOptionsSectionViewImpl().PaymentOptionsSection(
                        options, null, {}, {}, { save -> saveCardChanges += save }, {}, {}, NumberFormatterPreview(),
                    )
                }
            }
        }

        // onNode needs exactly one toggleable node in the unmerged tree, otherwise it fails. The
        // tap goes to that node.
        compose.onNode(isToggleable(), useUnmergedTree = true).performClick()

        // One tap gives exactly one change, and its value is true.
        assertEquals(listOf(true), saveCardChanges)
    }
}
