/*
 * Renders product-detail content as cards: a detailed description, a title-and-body detail
 * section, and a titled table. Each card shows a title in textStyle3 above its content, padded and
 * spaced by spacingS0, and bodies are turned into annotated text sized to textStyle7's font size.
 * The table card hands its rows to TableRows. TableRows stripes alternate rows, treats the first
 * row as a header whose texts are added to later cells' spoken descriptions, and makes each later
 * row one focusable accessibility unit.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign

import com.renmero.mobile.android.core.common.domain.model.product.ProductDetails
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetailsSection
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.box.CardView
import com.renmero.mobile.android.core.util.compatibility.toAnnotatedString
import com.renmero.mobile.android.feature.productdetails.R

/**
 * Width fill comes only from the default modifier, so a caller passing its own modifier must add
 * fillMaxWidth itself. The test tags on the column, title and body let UI tests find each part.
 */
@Composable
internal fun DetailedDescription(
    modifier: Modifier = Modifier.fillMaxWidth(),
    detailedDescription: ProductDetails.DetailedDescription,
) {
    CardView(modifier = modifier) {
        Column(
            modifier = Modifier
                .padding(SaltTheme.spacing.spacingS0)
                .testTag("product_details_detailed_description"),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
        ) {
            Text(
                modifier = Modifier.testTag("product_details_detailed_description_title"),
                text = detailedDescription.title,
                style = SaltTheme.typography.textStyle3,
            )
            Text(
                modifier = Modifier.testTag("product_details_detailed_description_body"),
                text = detailedDescription.body.toAnnotatedString(SaltTheme.typography.textStyle7.fontSize),
                style = SaltTheme.typography.textStyle7,
            )
        }
    }
}

/**
 * Unlike DetailedDescription, this always adds fillMaxWidth on top of the caller's modifier. It
 * sets no test tags.
 */
@Composable
internal fun DetailSection(
    modifier: Modifier = Modifier,
    section: ProductDetailsSection.Detail,
) {
    CardView(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .padding(SaltTheme.spacing.spacingS0),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
        ) {
            Text(text = section.title, style = SaltTheme.typography.textStyle3)
            Text(
                text = section.body.toAnnotatedString(SaltTheme.typography.textStyle7.fontSize),
                style = SaltTheme.typography.textStyle7,
            )
        }
    }
}

@Composable
internal fun TableSection(
    modifier: Modifier = Modifier,
    section: ProductDetailsSection.Table,
) {
    // The modifier is passed through unchanged, so the card's width is left to the caller.
    CardView(modifier = modifier) {
        Column(
            modifier = Modifier.padding(SaltTheme.spacing.spacingS0),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
        ) {
            // Making the title focusable lets it take focus on its own, apart from the merged rows
            // below it.
            Text(
                modifier = Modifier.focusable(),
                text = section.title,
                style = SaltTheme.typography.textStyle3,
            )

            TableRows(section.rows)
        }
    }
}

@Composable
internal fun TableRows(rows: List<ProductDetailsSection.Table.Row>) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header texts of the first row, appended to the content descriptions of the following cells
        var headers = emptyList<String>()
        // Rows must be handled in order, because headers is filled at index 0 before any later row
        // reads it. An empty list renders an empty column.
        rows.forEachIndexed { rowIndex, row ->

            val backgroundColor = if (rowIndex % 2 == 0) {
                SaltTheme.colors.colorZ1
            } else {
                Color.Transparent
            }

            if (rowIndex == 0) {
                // Asterisks are removed only for the spoken headers: a header shown as "Energy*"
                // is read as "Energy", while the visible text keeps the asterisk.
                headers = row.cells.map { it.text.replace("*", "") }
            }

            // The header row is hidden from accessibility; other rows are read as one focusable unit
            val semantics = if (rowIndex == 0) {
                // clearAndSetSemantics also drops the per-cell descriptions set below, so nothing
                // in the header row is announced.
                Modifier
                    .background(backgroundColor)
                    .clearAndSetSemantics {}
            } else {
                Modifier
                    .background(backgroundColor)
                    .focusable()
                    .semantics(mergeDescendants = true) {}
            }

            Row(
                modifier = semantics,
                verticalAlignment = Alignment.Top,
            ) {
                row.cells.forEachIndexed { cellIndex, cell ->

                    val textStyle = if (cell.isBold) {
                        SaltTheme.typography.textStyle9
                    } else {
                        SaltTheme.typography.textStyle7
                    }

                    val textContentDescription = when {
                        // A data row's first cell is read as its plain text with no header added.
                        // If it is blank, it falls to the empty description.
                        rowIndex > 0 && cellIndex == 0 && cell.text.isNotBlank() ->
                            cell.text

                        // Headers are looked up by cell position; a cell past the first row's
                        // cells is read without a header. For a cell "12g" under header "Per 100g"
                        // this reads "12g Per 100g. ". Blank cells and "-" get an empty
                        // description, so nothing is spoken for them.
                        cellIndex > 0 && cell.text.isNotBlank() && cell.text != "-" ->
                            headers.getOrNull(cellIndex)?.let { "%s %s. ".format(cell.text, it) } ?: "%s. ".format(cell.text)

                        else -> ""
                    }

                    // weight(1f) gives every cell an equal share of the row, so a three-cell row
                    // splits into thirds whatever the text lengths.
                    val modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                        .padding(dimensionResource(R.dimen.table_cell_padding))
                        .semantics { contentDescription = textContentDescription }

                    // The first column is start-aligned and all other columns end-aligned, so a
                    // row reads as a label followed by right-aligned values.
                    val textAlign = if (cellIndex == 0) {
                        TextAlign.Start
                    } else {
                        TextAlign.End
                    }

                    Text(
                        text = cell.text,
                        textAlign = textAlign,
                        style = textStyle,
                        modifier = modifier,
                    )
                }
            }
        }
    }
}
