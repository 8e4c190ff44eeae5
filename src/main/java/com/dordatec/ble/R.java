package com.dordatec.ble;

public final class R {
    private R() {
    }
}
