/*
 * Persisted OAuth state value and a long timestamp for a pending login.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.domain.newauth.persist

interface LoginTempStatePrefs {
    var state: String?
    var timestamp: Long
}
