/*
 * Stores user, project, store and device details as strings in a private preferences file and
 * reads them back, returning an empty string for any key never written. Writes use apply, so
 * memory is updated at once and the disk write happens in the background. An installation id is
 * created the first time it is asked for and is kept for later calls.
 */
package com.zalrero.technician_app.repo

import android.content.Context

import androidx.core.content.edit

import com.zalrero.technician_app.model.ui.UIStoreInfo
import com.zalrero.technician_app.repo.contracts.LocalStorage

import java.util.UUID

import queries.GetUserQuery

class LocalStorageImpl(context: Context) : LocalStorage {

    private val sharedPreferences =
        context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)

    override fun getUserID() = sharedPreferences.getString(USER_ID, "")!!

    override fun getUserEmail(): String = sharedPreferences.getString(USER_EMAIL, "")!!

    override fun getUserName() = sharedPreferences.getString(USER_NAME, "")!!

    override fun getCurrentUserProjectName(): String =
        sharedPreferences.getString(CURRENT_PROJECT, "")!!

    override fun getCurrentUserProjectCloudProvided(): String =
        sharedPreferences.getString(CLOUD_PROVIDER, "")!!

    /**
     * The cloud provider string is kept beside the project name, and
     * getCurrentUserProjectCloudProvided reads it back.
     */
    override fun saveCurrentUserProject(projectName: String, cloudProvider: String) {
        sharedPreferences.edit().putString(CURRENT_PROJECT,projectName).apply()
        sharedPreferences.edit().putString(CLOUD_PROVIDER, cloudProvider).apply()
    }

    /**
     * Store id and name go to separate keys, and getCurrentUserStoreID and getCurrentUserStoreName
     * read them back independently.
     */
    override fun saveCurrentUserStore(store: UIStoreInfo) {
        sharedPreferences.edit().putString(CURRENT_STORE_ID, store.id).apply()
        sharedPreferences.edit().putString(CURRENT_STORE_NAME, store.name).apply()
    }

    override fun getCurrentUserStoreName(): String =
        sharedPreferences.getString(CURRENT_STORE_NAME, "")!!

    override fun getCurrentUserStoreID(): String =
        sharedPreferences.getString(CURRENT_STORE_ID, "")!!

    /**
     * Passing null to putString removes the key. So saving a null user, or a user with a null
     * field, clears that entry, and the matching getter then returns an empty string.
     */
    override fun saveUser(user: GetUserQuery.GetMyUser?) {
        sharedPreferences.edit().putString(USER_ID, user?.userId).apply()
        sharedPreferences.edit().putString(USER_EMAIL, user?.email).apply()
        sharedPreferences.edit().putString(USER_NAME, user?.userName).apply()
    }

    // Generates a random id on first use and persists it for later calls
    override fun getUserInstallationUid(): String {
        // A fresh UUID is built as the default on every call, but it is returned only when the key
        // is missing. On the first call it is both returned and stored, and each later call
        // returns the stored value.
        val uid: String =
            sharedPreferences.getString(INSTALLATION_UID_KEY, UUID.randomUUID().toString())!!
        if (!sharedPreferences.contains(INSTALLATION_UID_KEY)) {
            sharedPreferences.edit {
                putString(INSTALLATION_UID_KEY, uid)
                apply()
            }
        }
        return uid
    }

    override fun getLastConnectedDevice(): String {
        return sharedPreferences.getString(LAST_CONNECTED_DEVICE,"")!!
    }

    /**
     * Saves the value under LAST_CONNECTED_DEVICE and replaces any earlier one, so
     * getLastConnectedDevice returns the latest value.
     */
    override fun setLastConnectedDevice(wifiMacAddress: String) {
        sharedPreferences.edit().putString(LAST_CONNECTED_DEVICE,wifiMacAddress).apply()
    }
}

private const val SHARED_PREF_KEY = "UserSharedPref"

private const val USER_ID = "user_id"

private const val USER_NAME = "user_name"

private const val USER_EMAIL = "user_email"

private const val INSTALLATION_UID_KEY = "installation_uid"

private const val CURRENT_PROJECT = "current_project"

private const val CLOUD_PROVIDER = "cloud_provider"

private const val CURRENT_STORE_NAME = "current_store_name"

private const val CURRENT_STORE_ID = "current_store_id"

private const val LAST_CONNECTED_DEVICE = "last_connected_device"
