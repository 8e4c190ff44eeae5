/*
 * getUser fetches the current user over GraphQL through Apollo and stores the result in
 * LocalStorage. The other methods read or write cached user, project, store and device values
 * directly through LocalStorage. getUser suspends, so it must be called from a coroutine, and the
 * cached user fields reflect the last fetch that did not throw.
 */
package com.zalrero.technician_app.repo

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.coroutines.await
import com.zalrero.technician_app.model.ui.UIStoreInfo
import com.zalrero.technician_app.repo.contracts.LocalStorage

import javax.inject.Inject

import queries.GetUserQuery

import timber.log.Timber

class UserRepository @Inject constructor(
    private val localStorage: LocalStorage,
    private val apolloClient: ApolloClient
) {

    /**
     * The result is saved even when the response has no user, which clears the stored id, email
     * and name. Any failure is logged and rethrown before the save runs, so storage stays
     * unchanged.
     */
    suspend fun getUser(): GetUserQuery.GetMyUser? = try {
        val user = apolloClient.query(GetUserQuery()).await().data?.getMyUser.also(::saveUser)

        Timber.d("User = $user")

        user
    } catch (exception: Exception) {
        Timber.e(exception, "Failed loading user")
        throw exception
    }

    fun getUserInstallationUid() = localStorage.getUserInstallationUid()

    fun getUserID(): String = localStorage.getUserID()

    fun getUserEmail(): String = localStorage.getUserEmail()

    fun getUserName() = localStorage.getUserName()

    fun getCurrentUserProjectName(): String = localStorage.getCurrentUserProjectName()

    fun getCurrentUserProjectCloudProvided(): String =
        localStorage.getCurrentUserProjectCloudProvided()

    fun getCurrentStoreName() = localStorage.getCurrentUserStoreName()

    fun getCurrentStoreID() = localStorage.getCurrentUserStoreID()

    fun saveCurrentUserProject(projectName: String, cloudProvider: String) {
        localStorage.saveCurrentUserProject(projectName,cloudProvider)
    }

    fun saveCurrentUserStore(store: UIStoreInfo) {
        localStorage.saveCurrentUserStore(store)
    }

    private fun saveUser(user: GetUserQuery.GetMyUser?) {
        localStorage.saveUser(user)
    }

    fun saveLastConnectedDevice(wifiMacAddress: String) {
        localStorage.setLastConnectedDevice(wifiMacAddress)
    }

    fun getLastConnectedDevice() = localStorage.getLastConnectedDevice()

}
