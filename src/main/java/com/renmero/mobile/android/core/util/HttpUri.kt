package com.renmero.mobile.android.core.util

import android.net.Uri

/** This link in its web form: a link of the app's [customScheme] with the https scheme, any other link as it is. */
fun Uri.toHttpUri(customScheme: String): Uri =
    if (scheme == customScheme) buildUpon().scheme("https").build() else this
