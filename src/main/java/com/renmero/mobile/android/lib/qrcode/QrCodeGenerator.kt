package com.renmero.mobile.android.lib.qrcode

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Draws a code (an order's click-and-collect code) as a black-on-white QR code image, off the main
 * thread; a code that cannot be encoded gives a failure.
 */
class QrCodeGenerator @Inject constructor(
    private val resources: Resources,
    private val dispatchers: AppCoroutinesDispatchers,
) {

    suspend fun generate(code: String): Result<BitmapDrawable> = withContext(dispatchers.default) {
        runCatching {
            val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, SIZE_PX, SIZE_PX)
            val pixels = IntArray(matrix.width * matrix.height) { index ->
                if (matrix.get(index % matrix.width, index / matrix.width)) Color.BLACK else Color.WHITE
            }
            val bitmap = Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
            BitmapDrawable(resources, bitmap)
        }
    }

    private companion object {
        const val SIZE_PX = 512
    }
}
