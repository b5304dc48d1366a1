package com.renmero.mobile.android.core.util

import android.net.Uri
import javax.inject.Inject

/** Parses a URL or deep link into a [Uri]; injected so that view models don't call the platform directly. */
class UriParser @Inject constructor() {
    operator fun invoke(uri: String): Uri = Uri.parse(uri)
}
