/*
 * Exception carrying only a message string, with no cause attached.
 */
package com.zalrero.technician_app.ble

class GenericBleException(message: String) : Exception(message)
