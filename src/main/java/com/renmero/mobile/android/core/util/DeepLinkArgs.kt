package com.renmero.mobile.android.core.util

import android.net.Uri
import java.util.UUID

/** A deep link to open and the analytics sources (such as the page that led to it) that go with it. */
data class DeepLinkArgs(val uri: Uri, val analyticsSources: Map<String, UUID>)
