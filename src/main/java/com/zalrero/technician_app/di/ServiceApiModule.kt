/*
 * Provides the device service API and the nearby device scanner. Both bindings are unscoped, so
 * each injection builds a new instance, and the scanner is always created with the argument 5.
 */
package com.zalrero.technician_app.di

import com.zalrero.technician_app.ble.NearByDeviceScanner
import com.zalrero.technician_app.ble.NearByDevicesScannerImpl
import com.zalrero.technician_app.model.api.DeviceServiceAPI
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
object ServiceApiModule {

    @Provides
    fun provideServiceApi(): DeviceServiceAPI = DeviceServiceAPI()

    @Provides
    fun provideNearByScanner(): NearByDeviceScanner = NearByDevicesScannerImpl(5)
}
