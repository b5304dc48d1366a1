package com.renmero.mobile.android.core.common.login

/** The login failed: the identity provider or the code exchange answered with an error. */
class LoginErrorException : RuntimeException("The login failed")
