/*
 * Shows the billing address bottom sheet on the home screen for a company's address, then taps
 * confirm. The address must come back through the fragment result API under the sheet's request
 * key, equal to the one the sheet was opened with.
 */
package com.renmero.mobile.android.feature.address.billing

import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.domain.model.checkout.BillingAddress
import com.renmero.mobile.android.feature.address.billing.ui.BillingAddressBottomSheetDialogFragment
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The billing address form, as the checkout summary shows it: confirming gives the address back as its result. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1600dp")
class BillingAddressFormTest : AppTest() {

    @Test
    fun `confirming a company's address gives it back as the fragment result`() {
        val home = launchApp().get() as AppCompatActivity
        var result: BillingAddress? = null
        // The listener is registered before the sheet is shown, with home as lifecycle owner, so
        // the result set on confirm reaches it. The request and result keys must match the sheet's
        // own strings.
        home.supportFragmentManager.setFragmentResultListener("BillingAddressBottomSheetDialogFragmentRequest", home) { _, data ->
            result = data.getParcelable("BillingAddressBottomSheetDialogFragmentResult")
        }
        val address = BillingAddress("Epicerie Martin", "FR123", "12 rue de la Paix", "", "75002", "Paris")
        val sheet = BillingAddressBottomSheetDialogFragment.newInstance(address)
        sheet.show(home.supportFragmentManager, "BillingAddressBottomSheetDialogFragment")
        // Lets the show transaction run, so that requireDialog below finds a dialog instead of
        // throwing IllegalStateException.
        idle()
        val root = sheet.requireDialog().window!!.decorView
        waitUntil { "Confirm address" in texts(root) }
        // a company's address (one with a tax number) opens on the Company tab
        assertTrue(texts(root).toString(), "Company name" in texts(root) && "Tax number" in texts(root))

        clickText(root, "Confirm address")
        waitUntil { result != null }
        // The sheet must give back an address equal to the one passed to newInstance, empty fourth
        // field included.
        assertEquals(address, result)
    }
}
