package com.renmero.mobile.android.feature.unavailableproducts

import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import com.renmero.stub.backend.endpoints.ProductAvailability
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The unavailable-products sheet, as the checkout summary opens it: it lists the basket's products the order can't
 * have, and removing them takes them out of the basket and tells the summary how the basket then stands.
 */
@RunWith(AndroidJUnit4::class)
class UnavailableProductsTest : AppTest() {

    @Test
    fun `removing the out-of-stock product leaves the rest of the basket, below its minimum`() {
        ProductAvailability.of(backend.state()).setAvailable("100105", false)
        val home = launchApp().get() as FragmentActivity
        var result: Int? = null
        home.supportFragmentManager.setFragmentResultListener("UnavailableProductsBottomSheetDialogFragmentRequest", home) { _, data ->
            result = data.getInt("UnavailableProductsBottomSheetDialogResult")
        }
        val sheet = UnavailableProductsBottomSheetDialogFragment.newInstance(true)
        sheet.show(home.supportFragmentManager, "UnavailableProductsBottomSheetDialogFragment")
        waitUntil { "Mature cheddar 400 g" in texts(sheet.dialog!!.window!!.decorView) }
        assertTrue("Semi-skimmed milk 2 l" !in texts(sheet.dialog!!.window!!.decorView))

        clickText(sheet.dialog!!.window!!.decorView, "Remove them from my basket")
        waitUntil { result != null }

        // 3: the basket is now under its minimum checkout value.
        assertEquals(3, result)
        assertEquals(setOf("100101"), BasketState.of(backend.state()).items().keys)
    }
}
