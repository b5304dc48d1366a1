package com.renmero.mobile.android.core.util.archcomponents

/** Wraps a `when` so that it is used as an expression, which makes the compiler require every branch. */
fun <T> exhaustive(value: T): T = value

/** The same, as `when (...) { ... }.exhaustive`. */
val <T> T.exhaustive: T get() = this
