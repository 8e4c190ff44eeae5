/*
 * Holds the standard Client Characteristic Configuration descriptor UUID for shared use.
 */
package com.dordatec.ble.utils;

import java.util.UUID;

public class Statics {

    public static UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
