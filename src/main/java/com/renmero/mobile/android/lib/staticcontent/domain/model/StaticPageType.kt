package com.renmero.mobile.android.lib.staticcontent.domain.model

/** How a static page is built: from HTML, or from components as a shop-in-shop page is. */
enum class StaticPageType {
    Html,
    Componentized,
}
