/*
 * Error for a list name rejected by the configured pattern.
 */
package com.renmero.mobile.android.feature.shoppinglists.usecase

class InvalidListNameException : Exception()
