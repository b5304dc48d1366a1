package com.renmero.mobile.android.core.common.ui.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A 3-D Secure challenge run in a web view: the form fields posted to the issuer's [acsUrl], and
 * the URLs the page returns to when the challenge ends, the token coming back in the success URL.
 */
@Parcelize
data class PspWeb3DSChallenge(
    val p1: String,
    val p2: String,
    val p3: String,
    val p4: String,
    val md: String,
    val acsUrl: String,
    val pspName: String = DEFAULT_PSP_NAME,
    val successUrl: String = "/3ds/success",
    val errorUrl: String = "/3ds/error",
    val cancelUrl: String = "/3ds/cancel",
    val tokenParameterName: String = "token",
) : Parcelable {

    companion object {
        const val DEFAULT_PSP_NAME = "pspweb"
    }
}
