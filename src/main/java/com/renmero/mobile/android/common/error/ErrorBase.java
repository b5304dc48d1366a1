/*
 * Declares an empty abstract class that error types can share as a supertype.
 */
package com.renmero.mobile.android.common.error;

public abstract class ErrorBase {}
