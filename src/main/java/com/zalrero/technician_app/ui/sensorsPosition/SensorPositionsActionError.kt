/*
 * Enumerates two error reasons for sensor position actions.
 */
package com.zalrero.technician_app.ui.sensorsPosition

enum class SensorPositionsActionError {
    ExceptionGettingPosition, ExceptionSavingPosition
}
