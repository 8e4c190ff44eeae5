/*
 * Keeps one Apollo GraphQL client for the selected project and uses it to run device, store, shelf
 * and sensor queries and mutations as suspend calls, plus a picture-URL subscription exposed as a
 * Flow. setProject must run before any other call, because it is what initializes the client. Each
 * suspend method awaits its call and turns GraphQL errors into a RuntimeException whose message is
 * every error message joined by commas. Any exception is then logged and rethrown to the caller.
 * The repository also holds shared selection state: setStore writes the current store and clears
 * the last selected shelf, and assignDeviceToShelf sets that shelf after a successful assignment.
 */
package com.zalrero.technician_app.repo

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.await
import com.apollographql.apollo.exception.ApolloException
import com.zalrero.technician_app.di.ApolloClientBuilder
import com.zalrero.technician_app.model.SubscribePictureResponse
import com.zalrero.technician_app.model.ui.UINewShelfInfo
import com.zalrero.technician_app.model.ui.UIShelfInfo
import com.zalrero.technician_app.model.ui.UIStoreInfo
import com.zalrero.technician_app.model.ui.UIUpdatedShelfInfo
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import mutations.CreateNewShelfMutation
import mutations.SensorAssignMutation
import mutations.SetSensorLocationsMutation
import mutations.UpdateShelfMutation
import queries.GetDeviceInfoQuery
import queries.GetSensorInfoQuery
import queries.GetShelfSensorsQuery
import queries.GetStoreQuery
import queries.GetStoresQuery
import queries.GetStoresShelvesQuery
import subscriptions.GetLastCaptureImagesSubscription
import timber.log.Timber
import type.SensorLocationInputType
import type.ShelfInput
import type.ShelfType
import type.UpdateShelf

/**
 * As a singleton, the client and the selection fields are shared by every class that injects this
 * repository, so a store or shelf chosen on one screen is seen by the others.
 */
@Singleton
class ProjectRepository @Inject constructor(
    private val projectApolloClientBuilder: ApolloClientBuilder
) {

    /**
     * Remembers which project the current client was built for, so setProject can tell a real
     * change from a repeated call.
     */
    private var projectInfo: ProjectInfo? = null

    /**
     * Reading this before the first setProject call throws UninitializedPropertyAccessException,
     * so every query, mutation and subscription depends on setProject having run.
     */
    private lateinit var apolloClient: ApolloClient

    var currentStore: UIStoreInfo? = null
    var lastSelectedShelf: UIShelfInfo? = null

    /**
     * Builds a new client only when the name/URL pair differs from the stored one; calling this
     * twice with the same values keeps the existing client instead of replacing it.
     */
    fun setProject(projectName: String, baseUrl: String) {
        val newProject = ProjectInfo(projectName, baseUrl)
        if (projectInfo != newProject) {
            Timber.v("Setting new project $newProject")
            projectInfo = newProject

            apolloClient = projectApolloClientBuilder.build(projectName, baseUrl)
        } else {
            Timber.v("Same project, doing nothing")
        }
    }

    /**
     * Returns null when the response carries no data or no device; server-side errors become a
     * RuntimeException that is logged here once at debug and again at warn level before being
     * rethrown.
     */
    suspend fun getDeviceInfo(deviceAddress: String): GetDeviceInfoQuery.GetDevice? {
        return try {
            val response = apolloClient.query(GetDeviceInfoQuery(deviceAddress)).await()
            Timber.d("DeviceInfo = ${response.data}")
            if (response.hasErrors()) {
                // The error messages are joined with commas, so errors "A" and "B" give the
                // message "A,B"; if the error list itself is null, msg is null and the exception
                // has no message.
                val msg = response.errors?.joinToString(",") { it.message.toString() }
                Timber.d("DeviceInfo with errors = $msg")
                throw RuntimeException(msg)
            }
            response.data?.getDevice
        } catch (exception: Exception) {
            Timber.w(exception, "Failed loading device info")
            throw exception
        }
    }

    suspend fun getStores(): List<GetStoresQuery.GetStore> {
        return try {
            val response = apolloClient.query(GetStoresQuery()).await()
            Timber.v("Stores = ${response.data?.getStores}")

            if (response.hasErrors()) {
                val msg = response.errors?.joinToString(",") { it.message.toString() }
                Timber.d("GetStores failed with errors = $msg")
                throw RuntimeException(msg)
            }

            // The non-null assertion makes a missing data block or missing store list fail with
            // NullPointerException, which the catch below logs and rethrows like any other
            // failure.
            response.data?.getStores!!
        } catch (exception: Exception) {
            Timber.e(exception, "Failed loading stores")
            throw exception
        }
    }

    suspend fun getStore(id: String): GetStoreQuery.GetStore {
        return try {
            val response = apolloClient.query(GetStoreQuery(id)).await()
            Timber.v("Store = ${response.data?.getStore}")

            if (response.hasErrors()) {
                val msg = response.errors?.joinToString(",") { it.message.toString() }
                Timber.d("Get Store failed with errors = $msg")
                throw RuntimeException(msg)
            }

            response.data?.getStore!!
        } catch (exception: Exception) {
            Timber.e(exception, "Failed loading store for id = $id")
            throw exception
        }
    }

    /**
     * A cold flow: each collector gets its own subscription, because the call is cloned and
     * executed when collection starts. GraphQL errors are emitted as Error items and keep the flow
     * open. A transport failure closes the flow with that exception, and completion or termination
     * closes it normally.
     */
    fun subscribeToPictureUrl(macAddress: String, port: Int): Flow<SubscribePictureResponse> = callbackFlow {
        // The port goes to the subscription as text, so port 8080 is sent as "8080".
        val subscription = GetLastCaptureImagesSubscription(macAddress, "$port")
        val call = apolloClient.subscribe(subscription).clone()

        call.execute(object :
            ApolloSubscriptionCall.Callback<GetLastCaptureImagesSubscription.Data?> {
            override fun onResponse(response: Response<GetLastCaptureImagesSubscription.Data?>) {
                Timber.d("onResponse! $response")
                if (response.hasErrors()) {
                    val msg = response.errors?.joinToString(",") { it.message.toString() }
                    Timber.e("Subscribe failed for macAddress [$macAddress] port [$port] failed with errors = $msg")
                    // trySend does not suspend; if the flow's buffer is full, this item is dropped
                    // instead of blocking the callback thread.
                    trySend(SubscribePictureResponse.Error(msg))
                } else {
                    // A response without data or without an image still emits PictureUrl, carrying
                    // a null URL.
                    val urlResponse = response.data?.getLastCaptureImages?.imageUrl
                    trySend(SubscribePictureResponse.PictureUrl(urlResponse))
                }
            }

            override fun onFailure(e: ApolloException) {
                Timber.e(e, "onFailure")
                close(e)
            }

            override fun onCompleted() {
                Timber.d("onCompleted")
                close()
            }

            override fun onTerminated() {
                Timber.d("onTerminated")
                close()
            }

            override fun onConnected() {
                Timber.d("onConnected")
            }
        })

        // Keeps the producer alive until the flow is closed or the collector stops; the
        // subscription call is cancelled at that point, so abandoning collection also stops the
        // server stream.
        awaitClose { call.cancel() }
    }

    suspend fun getStoreShelves(id: String): List<GetStoresShelvesQuery.Shelf> {
        return try {
            val response = apolloClient.query(GetStoresShelvesQuery(id)).await()
            Timber.v("Store shelves = ${response.data?.getStore?.shelves}")

            if (response.hasErrors()) {
                val msg = response.errors?.joinToString(",") { it.message.toString() }
                Timber.d("Get Store shelves failed with errors = $msg")
                throw RuntimeException(msg)
            }

            // Both assertions apply: a missing store or a store without a shelves list ends in
            // NullPointerException instead of an empty list.
            response.data?.getStore!!.shelves!!
        } catch (exception: Exception) {
            Timber.e(exception, "Failed loading store shelves for id = $id")
            throw exception
        }
    }

    suspend fun createNewShelf(
        uiNewShelf: UINewShelfInfo,
        storeID: Int
    ): CreateNewShelfMutation.CreateNewShelf? {
        // The UI model is copied field by field into the mutation input; isPromotion true selects
        // ShelfType.PROMOTION, and any other value selects ShelfType.OTHERS.
        return try {
            val shelfInput = ShelfInput(
                storeId = storeID,
                bayNumberInversion = uiNewShelf.bayNumberInversion,
                excludeTopShelf = uiNewShelf.excludeTopShelf,
                name = uiNewShelf.name,
                retailerAisleLocation = uiNewShelf.retailerAisleLocation,
                retailerBayLocation = uiNewShelf.retailerBayLocation,
                retailerSideLocation = uiNewShelf.retailerSideLocation,
                shelfType = if (uiNewShelf.isPromotion) ShelfType.PROMOTION else ShelfType.OTHERS,
            )

            val response = apolloClient.mutate(CreateNewShelfMutation(shelfInput)).await()
            Timber.v("New Shelf = ${response.data?.createNewShelf}")

            if (response.hasErrors()) {
                val msg = response.errors?.joinToString(",") { it.message.toString() }
                Timber.d("Create new shelf failed with errors = $msg")
                throw RuntimeException(msg)
            }

            response.data?.createNewShelf
        } catch (exception: Exception) {
            Timber.e(exception, "Failed creating new shelf")
            throw exception
        }
    }

    suspend fun updateShelf(
        uiUpdatedShelf: UIUpdatedShelfInfo,
        storeID: Int
    ): UpdateShelfMutation.UpdateShelf? {
        return try {
            // Same mapping as createNewShelf, plus shelfId, which identifies the existing shelf to
            // be changed.
            val updateShelf = UpdateShelf(
                storeId = storeID,
                bayNumberInversion = uiUpdatedShelf.bayNumberInversion,
                excludeTopShelf = uiUpdatedShelf.excludeTopShelf,
                name = uiUpdatedShelf.name,
                retailerAisleLocation = uiUpdatedShelf.retailerAisleLocation,
                retailerBayLocation = uiUpdatedShelf.retailerBayLocation,
                retailerSideLocation = uiUpdatedShelf.retailerSideLocation,
                shelfType = if (uiUpdatedShelf.isPromotion) ShelfType.PROMOTION else ShelfType.OTHERS,
                shelfId = uiUpdatedShelf.shelfID
            )

            val response = apolloClient.mutate(UpdateShelfMutation(updateShelf)).await()
            Timber.v("Updated Shelf = ${response.data?.updateShelf}")

            if (response.hasErrors()) {
                val msg = response.errors?.joinToString(",") { it.message.toString() }
                Timber.d("Update shelf failed with errors = $msg")
                throw RuntimeException(msg)
            }

            response.data?.updateShelf
        } catch (exception: Exception) {
            Timber.e(exception, "Failed update shelf")
            throw exception
        }
    }

    suspend fun assignDeviceToShelf(
        shelf: UIShelfInfo,
        wifiMacAddress: String,
        povs: List<String>
    ): List<SensorAssignMutation.SensorsV2Assign?> {
        // One mutation is sent per pov, one after another. The first error aborts the loop, so
        // povs assigned before it stay assigned on the server.
        return try {
            var response: Response<SensorAssignMutation.Data>? = null
            // The shelf id is asserted non-null inside the loop, so a shelf without an id fails on
            // the first pov. With an empty povs list, no mutation is sent at all.
            povs.forEach { pov ->
                val povResponse = apolloClient.mutate(
                    SensorAssignMutation(
                        pov,
                        shelf.id!!,
                        wifiMacAddress
                    )
                ).await()

                if (povResponse.hasErrors()) {
                    val msg = povResponse.errors?.joinToString(",") { it.message.toString() }
                    Timber.d("Failed assigning controller with errors = $msg")
                    throw RuntimeException(msg)
                }
                response = povResponse
            }

            // Reached only when every pov succeeded, and also when povs is empty, so the selection
            // is recorded without any server call in that case.
            lastSelectedShelf = shelf

            // Only the last pov's result is returned, wrapped in a one-item list; for an empty
            // povs list this is a list holding a single null.
            listOf(response?.data?.sensorsV2Assign)

        } catch (exception: Exception) {
            Timber.e(exception, "Failed assigning controller $wifiMacAddress to shelf $shelf")
            throw exception
        }
    }

    /**
     * pov defaults to "1" when the caller only knows the device.
     */
    suspend fun getSensorInfo(deviceMacAddress: String, pov: String = "1"): GetSensorInfoQuery.GetSensor? {
        return try {
            val response = apolloClient.query(GetSensorInfoQuery(deviceMacAddress, pov)).await()
            Timber.d("Device Sensor Info = ${response.data}")
            if (response.hasErrors()) {
                val msg = response.errors?.joinToString(",") { it.message.toString() }
                Timber.d("Device Sensor Info with errors = $msg")
                // This message only adds a louder log line; the request still fails through the
                // same RuntimeException as any other error.
                if (msg?.contains("The device doesnt exist") == true) {
                    Timber.e("The device doesnt exist !!!!!!!!!!!!!!!!!!!!!!!!!!!")
                }
                throw RuntimeException(msg)
            }
            response.data?.getSensor
        } catch(exception: Exception) {
            Timber.w(exception, "Failed loading device association")
            throw exception
        }
    }

    /**
     * Returns null when the response has no data or no sensor list; unlike the other queries,
     * errors are thrown without a debug log first.
     */
    suspend fun getSensorsForShelf(shelfID: Int): List<GetShelfSensorsQuery.GetShelfSensor>? {
        return try {
            val response = apolloClient.query(GetShelfSensorsQuery(shelfID)).await()
            Timber.d("Shelf sensor = ${response.data}")
            if (response.hasErrors()) {
                val msg = response.errors?.joinToString(",") { it.message.toString() }
                throw RuntimeException(msg)
            }
            response.data?.getShelfSensors
        } catch(exception: Exception) {
            Timber.w(exception, "Failed loading device info")
            throw exception
        }
    }

    /**
     * Nothing is returned on success, so callers learn the outcome only through whether an
     * exception is thrown.
     */
    suspend fun setSensorLocation(locations: MutableList<SensorLocationInputType>) {
        try {
            val response = apolloClient.mutate(SetSensorLocationsMutation(locations)).await()
            if (response.hasErrors()) {
                val msg = response.errors?.joinToString(",") { it.message.toString() }
                throw RuntimeException(msg)
            }
        } catch(exception: Exception) {
            Timber.w(exception, "Failed setting sensor locations")
            throw exception
        }
    }

    /**
     * Switching to a store that is not equal to the current one drops the remembered shelf, so a
     * shelf from the previous store is not offered again; setting an equal store leaves both
     * fields untouched.
     */
    fun setStore(storeInfo: UIStoreInfo) {
        if (currentStore != storeInfo) {
            currentStore = storeInfo
            //reset last selected shelf
            lastSelectedShelf = null
        }
    }
}
