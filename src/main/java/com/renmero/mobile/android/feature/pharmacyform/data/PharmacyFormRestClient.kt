/*
 * A Retrofit interface with one suspending call that fetches the pharmacy questionnaire. Gson maps
 * the JSON into PharmacyFormDto using the key in each SerializedName, so renaming a Kotlin
 * property still reads the same key.
 */
package com.renmero.mobile.android.feature.pharmacyform.data

import com.google.gson.annotations.SerializedName
import org.joda.money.Money
import org.joda.time.DateTime
import retrofit2.http.GET

/** The order's pharmacy questionnaire (declared nowhere: GetPharmacyFormDataUseCase's source). */
interface PharmacyFormRestClient {
    /**
     * Because the call is suspend, an HTTP or parse failure is thrown to the caller rather than
     * returned as a value.
     */
    @GET("v1/pharmacy/questionnaire")
    suspend fun getQuestionnaire(): PharmacyFormDto
}

data class PharmacyFormDto(
    @SerializedName("url") val url: String,
    @SerializedName("baseUrl") val baseUrl: String,
    @SerializedName("orderId") val orderId: String,
    @SerializedName("orderReference") val orderReference: String,
    @SerializedName("deliveryDate") val deliveryDate: DateTime,
    @SerializedName("basketId") val basketId: String,
    @SerializedName("customerId") val customerId: String,
    @SerializedName("items") val items: List<ItemDto>,
) {
    data class ItemDto(
        @SerializedName("retailerProductId") val retailerProductId: String,
        @SerializedName("name") val name: String,
        @SerializedName("quantity") val quantity: Int,
        @SerializedName("price") val price: Money?,
        @SerializedName("index") val index: Int,
        @SerializedName("onSale") val onSale: Boolean,
    )
}
