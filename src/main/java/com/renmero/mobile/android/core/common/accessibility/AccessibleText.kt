package com.renmero.mobile.android.core.common.accessibility

/** [text] spelt out for a screen reader, one character at a time (an order reference read as its letters). */
fun accessibilityText(text: String): String = text.addWhitespaceBetweenEachLetter()

fun String.toAccessibleText(): String = accessibilityText(this)
