/*
 * Checks ProductRepositoryImpl with a ProductsRestClient made from the app's own Retrofit, so
 * requests go wherever the app's client points.
 */
package com.renmero.mobile.android.lib.product

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.product.data.ProductRepositoryImpl
import com.renmero.mobile.android.lib.product.data.network.ProductsRestClient
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import com.renmero.mobile.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ProductRepositoryTest : AppTest() {

    @Test
    fun `products come back in the order asked for, unknown ids left out`() {
        val repository = ProductRepositoryImpl(app.retrofit.create(ProductsRestClient::class.java), ProductDtoMapper())
        // The list asks for 100105 twice and for 999999. The expected result holds 100105 once,
        // then 100102. So repeats collapse, the first request sets the order, and the unknown id
        // is dropped.
        val asked = listOf("100105", "999999", "100102", "100105").map(::RetailerProductReference)

        val products = repository.getProducts(asked).blockingGet()

        assertEquals(listOf("100105", "100102"), products.map { it.retailerProductId.id })
    }
}
