/*
 * Checks CommonMethods' trial-date, e-mail and password rules directly. trialEnd rebuilds the
 * stored trial end from a user() record created a given number of days ago. It goes through
 * getDateForDisplay and then getDateAfter30DayFromCurrentDate.
 */
package com.synerix.utils

import com.synerix.user
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The trial-end and form rules that sign-up and sign-in rest on. */
@RunWith(RobolectricTestRunner::class)
class CommonMethodsTest {
    /** The trial end as SignInFragment stores it, for a user created [daysAgo] days ago. */
    private fun trialEnd(daysAgo: Long): String {
        val createdAt = JSONObject(user(daysAgo)).getString("created_at")
        return CommonMethods.getDateAfter30DayFromCurrentDate(CommonMethods.getDateForDisplay(createdAt))
    }

    @Test
    fun trialRunsThroughItsLastDayAndEndsTheDayAfter() {
        val today = CommonMethods.getCurrentDate()
        // Created 30 days ago, the trial ends today. compareDates(today, end) is false for an end
        // of today or 30 days ahead, and true for yesterday's end (created 31 days ago), so the
        // last day still counts.
        assertEquals(today, trialEnd(30))
        assertFalse(CommonMethods.compareDates(today, trialEnd(30)))
        assertTrue(CommonMethods.compareDates(today, trialEnd(31)))
        assertFalse(CommonMethods.compareDates(today, trialEnd(0)))
    }

    @Test
    fun emailValidatorAcceptsOnlyWholeAddresses() {
        assertTrue(CommonMethods.emailValidator("ann.lee@mail.example.com"))
        // Each rejected input is passed as the assertion message, so a failure names it.
        listOf("", "ann", "ann@", "@example.com", "ann@example", "ann lee@example.com", "ann@@example.com")
            .forEach { assertFalse(it, CommonMethods.emailValidator(it)) }
    }

    @Test
    fun passwordNeedsTenToTwentyCharactersOfEachKindAndNoSpace() {
        // Exactly 10 and exactly 20 characters pass, the underscore counting as the special
        // character. One character under, one over, each missing kind of character and a space all
        // fail.
        listOf("Secret12!x", "Abcdefghijklmno1234_").forEach { assertTrue(it, CommonMethods.isValidPassword(it)) }
        listOf("Secret1!x", "Abcdefghijklmno1234_5", "secret12!x", "SECRET12!X", "Secretab!x", "Secret12xy", "Secret 12!x")
            .forEach { assertFalse(it, CommonMethods.isValidPassword(it)) }
    }
}
