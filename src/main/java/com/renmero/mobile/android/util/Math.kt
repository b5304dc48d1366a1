package com.renmero.mobile.android.util

/**
 * Greatest common divisor of two non-negative numbers.
 */
fun gcd(a: Int, b: Int): Int = if (b == 0) a else gcd(b, a % b)

/**
 * Least common multiple of two positive numbers.
 */
fun lcm(a: Int, b: Int): Int = a / gcd(a, b) * b

/**
 * Least common multiple of all [numbers]; 1 for an empty collection.
 */
fun lcm(numbers: Collection<Int>): Int = numbers.fold(1, ::lcm)
