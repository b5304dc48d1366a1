package com.renmero.mobile.android.feature.productdetails.ui

/** The builder interface of ProductDetailsImagePagerModel_ (Epoxy's generated shape): its model declares no setters. */
interface ProductDetailsImagePagerModelBuilder
