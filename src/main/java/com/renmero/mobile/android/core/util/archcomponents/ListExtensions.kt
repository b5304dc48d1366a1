package com.renmero.mobile.android.core.util.archcomponents

/** A copy of the list with the element at [index] replaced by [element]; an index outside the list throws. */
fun <T> List<T>.replaceAt(index: Int, element: T): List<T> = toMutableList().apply { set(index, element) }
