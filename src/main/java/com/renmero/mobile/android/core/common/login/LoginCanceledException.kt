package com.renmero.mobile.android.core.common.login

/** The user left the login before it finished. */
class LoginCanceledException : RuntimeException("The login was cancelled")
