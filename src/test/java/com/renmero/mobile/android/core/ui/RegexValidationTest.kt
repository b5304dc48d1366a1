/*
 * Pins the rules of RegexValidation and EmptyValidation with a postcode pattern of four digits, an
 * optional space and two capital letters. A value passes only when the pattern covers all of it,
 * an empty value passes the pattern and is left to EmptyValidation, and each rule that fails gives
 * its own message.
 */
package com.renmero.mobile.android.core.ui

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class RegexValidationTest {

    private val postcode = RegexValidation(regex = "[0-9]{4} ?[A-Z]{2}", errorMessage = "Enter a valid postcode")

    @Test
    fun `a value passes only when the whole of it matches the pattern`() {
        assertTrue(postcode.validate("1234 AB"))
        assertTrue(postcode.validate("1234AB"))
        assertFalse(postcode.validate("1234 AB extra"))
        assertFalse(postcode.validate("x1234AB"))
        // Fails because the pattern needs four digits, not two.
        assertFalse(postcode.validate("12 AB"))
    }

    @Test
    fun `an empty value passes, leaving required fields to the empty check`() {
        assertTrue(postcode.validate(""))
        val required = EmptyValidation("Required")
        assertFalse(required.validate(""))
        // A value of spaces alone counts as empty too.
        assertFalse(required.validate("   "))
        assertTrue(required.validate("a"))
    }

    @Test
    fun `a failed rule gives its own message`() {
        val rules: List<FieldValidation> = listOf(EmptyValidation("Required"), postcode)
        // "" fails only the empty rule, while "abc" passes it and fails only the pattern.
        assertEquals(listOf("Required"), rules.filterNot { it.validate("") }.map { it.getErrorMessage() })
        assertEquals(listOf("Enter a valid postcode"), rules.filterNot { it.validate("abc") }.map { it.getErrorMessage() })
    }
}
