package com.zalrero.technician_app.repo.contracts

import com.zalrero.technician_app.model.ui.UIStoreInfo

import queries.GetUserQuery

/**
 * The current project, store, installation and device values are nullable, so callers must handle
 * nothing having been saved yet.
 */
interface LocalStorage {

    val userName: String
    val userEmail: String
    val userID: String
    val currentUserProjectName: String?
    val currentUserProjectCloudProvided: String?
    val currentUserStoreID: String?
    val currentUserStoreName: String?
    val userInstallationUid: String?
    var lastConnectedDevice: String?

    fun saveUser(user: GetUserQuery.GetMyUser)

    fun saveCurrentUserProject(projectName: String, cloudProvider: String)

    fun saveCurrentUserStore(store: UIStoreInfo)

}
