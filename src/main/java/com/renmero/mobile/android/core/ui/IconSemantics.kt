package com.renmero.mobile.android.core.ui

import androidx.annotation.DrawableRes
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser

/**
 * The drawable an inline icon shows, so tests and tools can tell icons apart.
 */
val IconResKey = SemanticsPropertyKey<Int>("IconRes")

/**
 * Marks an inline icon: it is decorative next to its text, so accessibility services skip it, and
 * it records which drawable it shows.
 */
fun SemanticsPropertyReceiver.applyIconDescription(@DrawableRes res: Int) {
    set(IconResKey, res)
    invisibleToUser()
}
