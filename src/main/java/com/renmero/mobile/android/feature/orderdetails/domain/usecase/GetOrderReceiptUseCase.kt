package com.renmero.mobile.android.feature.orderdetails.domain.usecase

import android.content.Context
import android.net.Uri
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.lib.order.data.PlacedOrderRestClient
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Single
import java.io.File
import javax.inject.Inject

/**
 * Downloads the order's receipt into the app's cache (receipts/<order>.pdf) and gives the file's uri; an
 * empty document gives an empty string, which the caller takes for no receipt.
 */
class GetOrderReceiptUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val restClient: PlacedOrderRestClient,
) {

    fun execute(orderReference: OrderReference): Single<String> =
        restClient.getOrderReceipt(orderReference).map { body ->
            body.use {
                val bytes = it.bytes()
                if (bytes.isEmpty()) {
                    ""
                } else {
                    val file = File(File(context.cacheDir, RECEIPTS_FOLDER).apply { mkdirs() }, "${orderReference.id}.pdf")
                    file.writeBytes(bytes)
                    Uri.fromFile(file).toString()
                }
            }
        }

    private companion object {
        const val RECEIPTS_FOLDER = "receipts"
    }
}
