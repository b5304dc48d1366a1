/*
 * Declares an empty class with no fields, methods or constructor parameters.
 */
package com.renmero.mobile.android.feature.order.ui.orders

class EpoxyProcessorKotlinExtensionsKt
