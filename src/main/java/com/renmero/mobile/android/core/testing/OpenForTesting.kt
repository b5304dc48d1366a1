/*
 * Marks classes or functions for test tooling; retained at runtime.
 */
package com.renmero.mobile.android.core.testing

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class OpenForTesting
