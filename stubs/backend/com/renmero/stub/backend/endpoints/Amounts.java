// Stand-in for the app's backend: money as the app's JSON reader takes it.
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;

/**
 * The app reads Joda {@code Money} with a plain Gson, field by field:
 * {"money":{"currency":{"code":"GBP","numericCode":826,"decimalPlaces":2},"amount":12.34}}.
 */
public final class Amounts {

    private Amounts() {
    }

    public static JsonObject money(String currencyCode, BigDecimal amount) {
        Currency currency = Currency.getInstance(currencyCode);
        int decimalPlaces = Math.max(currency.getDefaultFractionDigits(), 0);
        JsonObject unit = new JsonObject();
        unit.addProperty("code", currency.getCurrencyCode());
        unit.addProperty("numericCode", currency.getNumericCode());
        unit.addProperty("decimalPlaces", decimalPlaces);
        JsonObject bigMoney = new JsonObject();
        bigMoney.add("currency", unit);
        bigMoney.addProperty("amount", amount.setScale(decimalPlaces, RoundingMode.HALF_EVEN));
        JsonObject money = new JsonObject();
        money.add("money", bigMoney);
        return money;
    }
}
