/*
 * Reads the query of a login redirect URI into Params. A missing code or state throws
 * IllegalArgumentException with the URI in the message. A missing isRegistration gives false, and
 * retailerCustomerId stays null when absent.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.presentation.newauth

import android.net.Uri

internal class LoginUriParser {

    /**
     * Uri.getBooleanQueryParameter treats "false" or "0", in any case, as false, and any other
     * present value as true.
     */
    fun parse(uri: Uri): Params = Params(
        code = uri.getQueryParameter("code") ?: throw IllegalArgumentException("$uri: required code query parameter not found."),
        state = uri.getQueryParameter("state") ?: throw IllegalArgumentException("$uri: required state query parameter not found."),
        isReg = uri.getBooleanQueryParameter("isRegistration", false),
        retailerCustomerId = uri.getQueryParameter("retailerCustomerId")
    )

    data class Params(
        val code: String,
        val state: String,
        val isReg: Boolean,
        val retailerCustomerId: String?
    ) {
        override fun toString(): String = "Params(code=$code, state=$state, isReg=$isReg, retailerCustomerId=$retailerCustomerId)"
    }
}
