package com.renmero.mobile.android.feature.basket.ui

/** How the basket draws its products: product cards in a list, or small tiles in a grid. */
enum class BasketViewType { LIST, GRID }
