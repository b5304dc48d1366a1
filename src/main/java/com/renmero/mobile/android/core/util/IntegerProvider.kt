package com.renmero.mobile.android.core.util

import android.content.res.Resources
import androidx.annotation.IntegerRes
import javax.inject.Inject

/**
 * Reads integer resources, so view models need no Resources of their own for them.
 */
class IntegerProvider @Inject constructor(
    private val resources: Resources,
) {
    operator fun invoke(@IntegerRes id: Int): Int = resources.getInteger(id)
}
