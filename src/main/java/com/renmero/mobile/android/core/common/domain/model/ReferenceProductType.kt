/*
 * The kind of a reference price; DEFAULT is its only constant.
 */
package com.renmero.mobile.android.core.common.domain.model

enum class ReferenceProductType {
    DEFAULT,
}
