/*
 * Declares an empty interface with no members, so implementers need nothing.
 */
package com.renmero.mobile.android.lib.product.ui.composables

interface Callbacks
