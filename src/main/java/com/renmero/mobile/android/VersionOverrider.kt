/*
 * Declares an empty interface with no members.
 */
package com.renmero.mobile.android

interface VersionOverrider
