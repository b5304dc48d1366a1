/*
 * An empty class that Dagger may provide as @Reusable, so injection sites can share one cached
 * instance.
 */
package com.renmero.mobile.android.common

import dagger.Reusable

@Reusable
class SingleErrorFactory
