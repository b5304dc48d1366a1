package com.renmero.mobile.android.core.util.archcomponents

/** One of two results: a [Left] (by convention the failure) or a [Right]. */
sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()

    data class Right<out R>(val value: R) : Either<Nothing, R>()
}
