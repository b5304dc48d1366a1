/*
 * Declares an empty singleton object with no members in this package.
 */
package com.renmero.mobile.android.feature.wallet.ui.list

object PaymentMethodItemTags
