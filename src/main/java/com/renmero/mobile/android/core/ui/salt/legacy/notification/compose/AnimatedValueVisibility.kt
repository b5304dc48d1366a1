/*
 * Wraps AnimatedVisibility so that a nullable value drives visibility: a non-null value shows the
 * content and null plays the exit transition. The content always gets a non-null value, read from
 * a remembered reference instead of the current argument.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.notification.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.node.Ref

@Composable
public inline fun <T> AnimatedValueVisibility(
    `value`: T?,
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
    crossinline content: @Composable (T) -> Unit,
) {
    // Keeps the last non-null value so the content can still be shown while it animates out.
    val valueRef = remember { Ref<T>() }
    // A null input leaves the reference unchanged, so during the exit the content still draws the
    // old value.
    valueRef.value = `value` ?: valueRef.value
    val isNotNull = `value` != null
    AnimatedVisibility(
        visible = isNotNull,
        enter = enter,
        exit = exit,
    ) {
        valueRef.value?.let { content(it) }
    }
}
