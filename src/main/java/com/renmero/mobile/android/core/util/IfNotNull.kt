package com.renmero.mobile.android.core.util

/** Runs [block] with the value when it is not null. */
inline fun <T> T?.ifNotNull(block: (T) -> Unit) {
    if (this != null) block(this)
}
