/*
 * Error for a list name that is blank after trimming.
 */
package com.renmero.mobile.android.feature.shoppinglists.usecase

class EmptyListNameException : Exception()
