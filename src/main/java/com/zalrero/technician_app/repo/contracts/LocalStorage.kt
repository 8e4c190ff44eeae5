/*
 * Declares storage for the signed-in user's details, the current project and store, an
 * installation id and the last connected device, with each value read back through its own getter.
 */
package com.zalrero.technician_app.repo.contracts

import com.zalrero.technician_app.model.ui.UIStoreInfo

import queries.GetUserQuery

/**
 * Values that were never saved read as "".
 */
interface LocalStorage {

    fun getUserName(): String
    fun getUserEmail(): String
    fun getUserID(): String
    fun getCurrentUserProjectName(): String
    fun getCurrentUserProjectCloudProvided(): String
    fun getCurrentUserStoreID(): String
    fun getCurrentUserStoreName(): String
    fun getUserInstallationUid(): String
    fun getLastConnectedDevice(): String
    fun setLastConnectedDevice(wifiMacAddress: String)

    fun saveUser(user: GetUserQuery.GetMyUser?)

    /**
     * Saved as a pair but read back separately through getCurrentUserProjectName and
     * getCurrentUserProjectCloudProvided.
     */
    fun saveCurrentUserProject(projectName: String, cloudProvider: String)

    fun saveCurrentUserStore(store: UIStoreInfo)

}
