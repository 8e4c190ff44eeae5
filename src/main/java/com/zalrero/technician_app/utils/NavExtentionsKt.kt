package com.zalrero.technician_app.utils

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import kotlinx.coroutines.delay

/**
 * Makes up to times attempts, delayBetween ms apart; after the last failure it returns without
 * throwing.
 */
suspend fun NavController.navigateWithRetry(times: Int = 10, delayBetween: Long = 10L, directions: NavDirections) {
    repeat(times) {
        try {
            // let's try to navigate if it throws an exception we will wait and try again.
            navigate(directions)
            return
        } catch (e: Exception) {
            delay(delayBetween)
        }
    }
}
