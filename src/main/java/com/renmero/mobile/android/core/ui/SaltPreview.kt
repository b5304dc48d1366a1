package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

/**
 * The preview setup of the Salt components: the Salt theme, with a light background behind [content].
 */
@Composable
fun SaltPreview(content: @Composable () -> Unit) = SaltTheme {
    Box(modifier = Modifier.background(Color.White)) { content() }
}

/**
 * The preview setup of the Salt components as an annotation: a light background behind the component.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
annotation class SaltPreview
