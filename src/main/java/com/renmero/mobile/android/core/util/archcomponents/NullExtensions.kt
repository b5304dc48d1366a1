/*
 * Null check as an extension on any nullable receiver.
 */
package com.renmero.mobile.android.core.util.archcomponents

fun Any?.isNull(): Boolean = this == null
