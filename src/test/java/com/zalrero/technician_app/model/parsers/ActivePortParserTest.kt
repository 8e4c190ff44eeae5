package com.zalrero.technician_app.model.parsers

import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic
import com.zalrero.technician_app.model.ActivePorts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

// The parser needs no application: a plain one keeps MainApplication's start-up out of this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivePortParserTest {

    private fun characteristic(value: ByteArray) =
        BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_READ, 0)
            .apply { setValue(value) }

    @Test
    fun activePortsBitmaskGivesOnePortPerBit() {
        // 5 = binary 101, little-endian UINT16: ports 1 and 3 have a sensor
        assertEquals(ActivePorts(true, false, true), ActivePortParser().parse(characteristic(byteArrayOf(5, 0))))
    }
}
