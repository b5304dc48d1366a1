package com.renmero.mobile.android.core.ui

import androidx.compose.ui.tooling.preview.Preview

/**
 * The preview setup of the Salt components: a light background behind the component.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
annotation class SaltPreview
