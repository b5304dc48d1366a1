package com.renmero.mobile.android.core.util

/** A day as a grid column's header shows it: its name over its date ("Mon 12 Dec" as "Mon" and "12 Dec"). */
fun String.toDayLabel(): String = replaceFirst(' ', '\n')
