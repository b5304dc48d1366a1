/*
 * Builds fixed preview data for the slot grid as two SlotDayGrid.Section values. Each section is a
 * header with three day titles plus hourly SlotTimeRow rows, and each row holds one
 * PricedSlot.Standard per day column. Shared private values set the currencies, the reference
 * reused by the zero-priced cells and the selection flag. getDateTime turns a day column and an
 * hour into each slot's time window. sections() returns both sections in morning-then-afternoon
 * order, so a consumer can render the whole grid from one call.
 */
package com.renmero.mobile.android.feature.slot.ui.components

import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.time.TimeWindow
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import com.renmero.mobile.android.lib.slot.ui.model.SlotDayGrid
import com.renmero.mobile.android.lib.slot.ui.model.SlotHeaderRow
import com.renmero.mobile.android.lib.slot.ui.model.SlotTimeRow
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.joda.time.DateTime
import org.joda.time.LocalTime

/**
 * This is the currency of every cell priced with Money.of(currency, 100.0). Changing it re-prices
 * all of those cells at once, while the zero-priced cells keep otherCurrency.
 */
private val currency = CurrencyUnit.GBP
/**
 * Only the two cells built with Money.zero(otherCurrency) use this currency. The grid therefore
 * mixes one currency for the regular 100.0 cells and another for those zero-priced cells.
 */
private val otherCurrency = CurrencyUnit.EUR
/**
 * Two morning cells reuse this reference: the third column of the 08:00 row and the second column
 * of the 09:00 row. Both therefore point at the same reference instead of one of their own, and
 * they are exactly the cells with a zero price.
 */
private val sharedReference = SlotReference.EMPTY
/**
 * This is passed as isSlotSelected to every slot in both sections, so no cell starts selected.
 * Setting it to true would mark every cell selected at once.
 */
private val isFlagged = false

/**
 * Holds three hourly rows, starting at 08:00, 09:00 and 10:00, and each row holds three slots. A
 * slot's position in its row matches both the day column used in its time window and the order of
 * dayTitles. For example, the 09:00 row's first slot spans getDateTime(1, 9) to getDateTime(1,
 * 10), and its third spans getDateTime(3, 9) to getDateTime(3, 10). Each slot is paired through
 * `to` with an AlternatePronunciationString built from two empty arguments, and originalPrice is
 * null in every slot.
 */
val morningSection = SlotDayGrid.Section(
    header =
        SlotHeaderRow(
            methodName = "Morning",
            dayTitles = listOf("Today", "Tommorow", "Sun 28 Jan"),
        ),
    rows =
        listOf(
            SlotTimeRow(
                timeFrom = LocalTime(8, 0),
                timeTo = LocalTime(9, 0),
                slots =
                    listOf(
                        PricedSlot.Standard(
                            slotReference = SlotReference("1"),
                            displayPrice = Money.of(currency, 100.0),
                            timeWindow =
                                TimeWindow(getDateTime(1, 8), getDateTime(1, 9)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                        PricedSlot.Standard(
                            slotReference = SlotReference("2"),
                            displayPrice = Money.of(currency, 100.0),
                            timeWindow =
                                TimeWindow(getDateTime(2, 8), getDateTime(2, 9)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                        PricedSlot.Standard(
                            slotReference = sharedReference,
                            displayPrice = Money.zero(otherCurrency),
                            timeWindow =
                                TimeWindow(getDateTime(3, 8), getDateTime(3, 9)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                    ),
            ),
            SlotTimeRow(
                timeFrom = LocalTime(9, 0),
                timeTo = LocalTime(10, 0),
                slots =
                    listOf(
                        PricedSlot.Standard(
                            slotReference = SlotReference("4"),
                            displayPrice = Money.of(currency, 100.0),
                            timeWindow =
                                TimeWindow(getDateTime(1, 9), getDateTime(1, 10)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                        PricedSlot.Standard(
                            slotReference = sharedReference,
                            displayPrice = Money.zero(otherCurrency),
                            timeWindow =
                                TimeWindow(getDateTime(2, 9), getDateTime(2, 10)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                        PricedSlot.Standard(
                            slotReference = SlotReference("6"),
                            displayPrice = Money.of(currency, 100.0),
                            timeWindow =
                                TimeWindow(getDateTime(3, 9), getDateTime(3, 10)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                    ),
            ),
            SlotTimeRow(
                timeFrom = LocalTime(10, 0),
                timeTo = LocalTime(11, 0),
                slots =
                    listOf(
                        PricedSlot.Standard(
                            slotReference = SlotReference("7"),
                            displayPrice = Money.of(currency, 100.0),
                            timeWindow =
                                TimeWindow(getDateTime(1, 10), getDateTime(1, 11)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                        PricedSlot.Standard(
                            slotReference = SlotReference("8"),
                            displayPrice = Money.of(currency, 100.0),
                            timeWindow =
                                TimeWindow(getDateTime(2, 10), getDateTime(2, 11)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                        PricedSlot.Standard(
                            slotReference = SlotReference("9"),
                            displayPrice = Money.of(currency, 100.0),
                            timeWindow =
                                TimeWindow(getDateTime(3, 10), getDateTime(3, 11)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                    ),
            ),
        ),
)

/**
 * Has the same shape as morningSection, with the same three day titles and the same column-to-day
 * mapping in each time window. Here every cell carries Money.of(currency, 100.0) and none uses
 * sharedReference. The rows start at 12:00, 13:00 and 15:00, each lasting one hour, so the
 * timeFrom/timeTo of each row match the hours passed to getDateTime for its slots.
 */
val afternoonSection = SlotDayGrid.Section(
    header =
        SlotHeaderRow(
            methodName = "Afternoon",
            dayTitles = listOf("Today", "Tommorow", "Sun 28 Jan"),
        ),
    rows =
        listOf(
            SlotTimeRow(
                timeFrom = LocalTime(12, 0),
                timeTo = LocalTime(13, 0),
                slots =
                    listOf(
                        PricedSlot.Standard(
                            slotReference = SlotReference("10"),
                            displayPrice = Money.of(currency, 100.0),
                            timeWindow =
                                TimeWindow(getDateTime(1, 12), getDateTime(1, 13)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                        PricedSlot.Standard(
                            slotReference = SlotReference("11"),
                            displayPrice = Money.of(currency, 100.0),
                            timeWindow =
                                TimeWindow(getDateTime(2, 12), getDateTime(2, 13)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                        PricedSlot.Standard(
                            slotReference = SlotReference("12"),
                            displayPrice = Money.of(currency, 100.0),
                            timeWindow =
                                TimeWindow(getDateTime(3, 12), getDateTime(3, 13)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                    ),
            ),
            SlotTimeRow(
                timeFrom = LocalTime(13, 0),
                timeTo = LocalTime(14, 0),
                slots =
                    listOf(
                        PricedSlot.Standard(
                            slotReference = SlotReference("13"),
                            displayPrice = Money.of(currency, 100.0),
                            timeWindow =
                                TimeWindow(getDateTime(1, 13), getDateTime(1, 14)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                        PricedSlot.Standard(
                            slotReference = SlotReference("14"),
                            displayPrice = Money.of(currency, 100.0),
                            timeWindow =
                                TimeWindow(getDateTime(2, 13), getDateTime(2, 14)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                        PricedSlot.Standard(
                            slotReference = SlotReference("15"),
                            displayPrice = Money.of(currency, 100.0),
                            timeWindow =
                                TimeWindow(getDateTime(3, 13), getDateTime(3, 14)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                    ),
            ),
            SlotTimeRow(
                timeFrom = LocalTime(15, 0),
                timeTo = LocalTime(16, 0),
                slots =
                    listOf(
                        PricedSlot.Standard(
                            slotReference = SlotReference("7"),
                            displayPrice = Money.of(currency, 100.0),
                            timeWindow =
                                TimeWindow(getDateTime(1, 15), getDateTime(1, 16)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                        PricedSlot.Standard(
                            slotReference = SlotReference("8"),
                            displayPrice = Money.of(currency, 100.0),
                            timeWindow =
                                TimeWindow(getDateTime(2, 15), getDateTime(2, 16)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                        PricedSlot.Standard(
                            slotReference = SlotReference("9"),
                            displayPrice = Money.of(currency, 100.0),
                            timeWindow =
                                TimeWindow(getDateTime(3, 15), getDateTime(3, 16)),
                            originalPrice = null,
                            isSlotSelected = isFlagged,
                        ) to AlternatePronunciationString("", ""),
                    ),
            ),
        ),
)

/**
 * Builds a Joda DateTime at minute 0 of the given hour, on the given day of the fixed year and
 * month. It uses the JVM's default time zone because no zone is passed. The day argument is the
 * grid column (1 to 3), and the hour is a row's start or end, so getDateTime(2, 13) is the second
 * day at 13:00. Joda throws an exception for an hour outside 0 to 23 or a day past the end of the
 * month.
 */
private fun getDateTime(
    day: Int,
    hour: Int,
) = DateTime(2024, 1, day, hour, 0)

/**
 * Returns both sections in display order, morning first. Each call builds a new list, but its
 * elements are the same top-level section instances, so every caller shares them.
 */
internal fun sections() =
    listOf(
        morningSection,
        afternoonSection,
    )
