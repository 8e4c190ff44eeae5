package com.melrario.event_service.util

import android.app.ActivityManager

class MemoryUtils(private val activityManager: ActivityManager, private val memoryInfo: ActivityManager.MemoryInfo) {

    /** The memory available to the system now, in bytes. */
    fun getAvailableMemory(): Long {
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo.availMem
    }
}
