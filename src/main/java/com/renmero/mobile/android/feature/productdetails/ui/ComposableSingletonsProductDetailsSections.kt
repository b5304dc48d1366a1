/*
 * One composable lambda passes TableRows a list of six ProductDetailsSection.Table.Row values.
 * Each row holds three Cell entries, and each Cell pairs a text with a Boolean. Only the first row
 * sets the Boolean to true, and it does so on all three of its cells. Every other cell passes
 * false. Every row has exactly three cells, and empty strings fill the positions that have no
 * text.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetailsSection

/**
 * Two rows start with an empty first cell. The third row gives the Energy values in a second unit,
 * under the Energy row. The last row puts the reference-intake footnote in its first cell and
 * leaves the other two cells empty. The asterisk in the third header cell points to that footnote.
 */
internal val sectionsLambda: @Composable () -> Unit = {
    TableRows(
        listOf(
            ProductDetailsSection.Table.Row(
                listOf(
                    ProductDetailsSection.Table.Row.Cell("Typical Values", true),
                    ProductDetailsSection.Table.Row.Cell("Per 100ml", true),
                    ProductDetailsSection.Table.Row.Cell("Per 250ml (%*)", true),
                ),
            ),
            ProductDetailsSection.Table.Row(
                listOf(
                    ProductDetailsSection.Table.Row.Cell("Energy", false),
                    ProductDetailsSection.Table.Row.Cell("1.6kJ", false),
                    ProductDetailsSection.Table.Row.Cell("4kJ", false),
                ),
            ),
            ProductDetailsSection.Table.Row(
                listOf(
                    ProductDetailsSection.Table.Row.Cell("", false),
                    ProductDetailsSection.Table.Row.Cell("0.4kcal", false),
                    ProductDetailsSection.Table.Row.Cell("1kcal (0%)", false),
                ),
            ),
            ProductDetailsSection.Table.Row(
                listOf(
                    ProductDetailsSection.Table.Row.Cell("Fat:", false),
                    ProductDetailsSection.Table.Row.Cell("0g", false),
                    ProductDetailsSection.Table.Row.Cell("0g (0%)", false),
                ),
            ),
            ProductDetailsSection.Table.Row(
                listOf(
                    ProductDetailsSection.Table.Row.Cell("of which saturates:", false),
                    ProductDetailsSection.Table.Row.Cell("0g", false),
                    ProductDetailsSection.Table.Row.Cell("0g (0%)", false),
                ),
            ),
            ProductDetailsSection.Table.Row(
                listOf(
                    ProductDetailsSection.Table.Row.Cell(
                        "*Reference intake of an average adult (8400kJ/2000kcal)",
                        false,
                    ),
                    ProductDetailsSection.Table.Row.Cell("", false),
                    ProductDetailsSection.Table.Row.Cell("", false),
                ),
            ),
        ),
    )
}
