package com.renmero.mobile.android.core.util.archcomponents

import android.content.Context
import android.content.ContextWrapper

/** The first context of type [T] that this context wraps (itself included), or null. */
inline fun <reified T : Context> Context.rootContext(): T? {
    var context: Context? = this
    while (context != null) {
        if (context is T) return context
        context = (context as? ContextWrapper)?.baseContext
    }
    return null
}
