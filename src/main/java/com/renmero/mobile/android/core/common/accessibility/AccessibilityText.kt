package com.renmero.mobile.android.core.common.accessibility

/**
 * The text with a space between each of its letters, so a screen reader spells it out ("AB12" → "A B 1 2").
 */
fun String.addWhitespaceBetweenEachLetter(): String = toCharArray().joinToString(" ")
