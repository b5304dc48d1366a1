package com.renmero.mobile.android.feature.instalments.productdetails.ui

import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingPlans

/** What the instalments sheet shows: the product's financing plans. */
internal data class ProductDetailsPaymentInstalmentsUiState(val financingPlans: FinancingPlans)
