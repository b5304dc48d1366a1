/*
 * Wraps any single value, nullable types included, in a data class.
 */
package com.renmero.mobile.android.core.util

data class Box<T>(val value: T)
