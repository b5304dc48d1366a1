package com.renmero.mobile.android.lib.product

import android.os.Looper
import com.renmero.mobile.android.ShoppingApplication
import com.renmero.mobile.android.lib.product.data.ProductUIConfigsRepositoryImpl
import java.lang.reflect.Proxy
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** A private field of one of the app's objects (the app's graph offers no entry point for tests). */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.member(name: String): T {
    var type: Class<*>? = javaClass
    while (type != null) {
        type.declaredFields.firstOrNull { it.name == name }?.let {
            it.isAccessible = true
            return it.get(this) as T
        }
        type = type.superclass
    }
    throw NoSuchFieldException("${javaClass.name}.$name")
}

/** Idles the main looper until [done] holds, letting background threads (network, workers) run. */
internal fun awaitUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "Timed out waiting" }
        Thread.sleep(20)
    }
}

/** The product card configuration the app holds (the one the app refreshes after each feature-flag sync). */
internal val ShoppingApplication.productUIConfigsRepository: ProductUIConfigsRepositoryImpl
    get() = updateProductUIConfigs.member("repository")

/** The app's Retrofit, read from one of the clients it made, so that a test can make the clients its modules make. */
internal val ShoppingApplication.retrofit: Retrofit
    get() {
        val client = productUIConfigsRepository.member<Any>("restClient")
        val handler = Proxy.getInvocationHandler(client)
        return handler.javaClass.declaredFields.first { it.type == Retrofit::class.java }
            .apply { isAccessible = true }
            .get(handler) as Retrofit
    }
