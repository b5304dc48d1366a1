package com.renmero.mobile.android.lib.webservices.server

import com.renmero.mobile.android.core.webservices.server.ServerEnvironment

/**
 * A branch (test) deployment of the backend, reached through an access policy and its signature.
 */
class BranchServerEnvironment(
    name: String,
    url: String,
    apiKey: String,
    bannerId: String,
    val accessPolicy: String?,
    val accessSignature: String?
) : ServerEnvironment(name, url, apiKey, bannerId)
