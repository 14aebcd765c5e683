package com.callalin.core_ktx.service.games

import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkCallback
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiRequestManager
import com.callalin.platform.NXPFinalizer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * NXP-Games
 *
 * Singleton holding the game identifiers (NXCMD server, character, channel, world),
 * notifying registered observers when they change, and offering Cloud Save requests.
 **/

public object NXPGames : NXPGameIdentifiers {

    var gameServerCode: String? = null

    /**
     * Each identifier is reset through its setter, so observers are told about every value that
     * was not already null. The list is cleared last so those notifications still reach them.
     */
    private val finalizer = NXPFinalizer {
        gameServerCode = null
        nXCMDServerID = null
        characterID = null
        channelID = null
        worldID = null
        observerList.clear()
    }

    /**
     * Identifier of the NXCMD server. Observers are notified when it changes.
     */
    override var nXCMDServerID: String? = null
        /**
         * An equal value returns early, so observers fire only on a real change. Setting the same
         * ID twice notifies once. The setter is private, so only this object can change it.
         */
        private set(value) {
            if (field == value) {
                return
            }
            field = value
            notifyDataSetChanged()
        }

    /**
     * Identifier of the character. Observers are notified when it changes.
     */
    override var characterID: String? = null
        /**
         * Same rule as nXCMDServerID: notify only on an actual change.
         */
        private set(value) {
            if (field == value) {
                return
            }
            field = value
            notifyDataSetChanged()
        }

    /**
     * Identifier of the channel. Observers are notified when it changes.
     */
    override var channelID: String? = null
        /**
         * Same rule as nXCMDServerID: notify only on an actual change.
         */
        private set(value) {
            if (field == value) {
                return
            }
            field = value
            notifyDataSetChanged()
        }

    /**
     * Identifier of the world. Observers are notified when it changes.
     */
    override var worldID: String? = null
        /**
         * Same rule as nXCMDServerID: notify only on an actual change.
         */
        private set(value) {
            if (field == value) {
                return
            }
            field = value
            notifyDataSetChanged()
        }

    /**
     * CopyOnWriteArrayList iterates over a snapshot. An observer can add or remove observers
     * inside onChange without breaking the loop in notifyDataSetChanged.
     */
    private val observerList: MutableList<NXPGameIdentifiersObserver> =
        CopyOnWriteArrayList()

    /**
     * An observer already in the list, by equals, is not added again, so it gets one onChange per
     * change.
     */
    fun addGameIdentifiersChangeObserver(observer: NXPGameIdentifiersObserver) {
        if (!observerList.contains(observer)) {
            observerList.add(observer)
        }
    }

    /**
     * Removing an observer that was never added does nothing.
     */
    fun removeGameIdentifiersChangeObserver(observer: NXPGameIdentifiersObserver) {
        observerList.remove(observer)
    }

    /**
     * Observers run one after another on the thread that changed the identifier, each receiving
     * this object.
     */
    private fun notifyDataSetChanged() {
        for (observer in observerList) {
            observer.onChange(this)
        }
    }

    /**
     * Retrieves Cloud Save data asynchronously by key.
     *
     * @param fileKey The key of the Cloud Save data.
     * @param cloudSaveFunction A function that receives the guid, cloud save data key, cloud save data, createdAt, modifiedAt, and NXPError if an error occurs.
     */
    fun getCloudSave(fileKey: String, cloudSaveFunction: ((String?, String?, String?, String?, String?, NXPError?) -> Unit)) {
        val nxpGetCloudSaveRequest: NXPGetCloudSaveRequest = NXPGetCloudSaveRequest(fileKey = fileKey)

        // A new request manager is created for each call.
        val nxpSdkApiRequestManager: NXPSdkApiRequestManager = NXPSdkApiRequestManager()

        return nxpSdkApiRequestManager.enqueue(requestModel = nxpGetCloudSaveRequest,
                                               responseModel = NXPGetCloudSaveResponse::class.java,
                                               callback = object : NXPNetworkCallback<NXPGetCloudSaveResponse> {
                                                   override fun onSuccess(response: NXPGetCloudSaveResponse) {
                                                       // A missing data field is passed as "", so on
                                                       // success the data argument is never null.
                                                       cloudSaveFunction(response.result.guid, response.result.fileKey,
                                                                         response.result.data ?: "", response.result.createdAt, response.result.modifiedAt, null)
                                                   }

                                                   override fun onFailure(error: NXPError) {
                                                       // On failure the guid is "0" and the requested
                                                       // fileKey is echoed back. Data and timestamps are
                                                       // null.
                                                       cloudSaveFunction("0", fileKey,
                                                                         null, null, null, error)
                                                   }
                                               })
    }

    /**
     * Saves Cloud Save data asynchronously.
     *
     * @param fileKey The key of the Cloud Save data.
     * @param content The Cloud Save data.
     * @param cloudSaveFunction A function that receives the guid, cloud save data key, createdAt, modifiedAt, and NXPError if an error occurs.
     */
    fun putCloudSave(fileKey: String, content: String, cloudSaveFunction: ((String?, String?, String?, String?, NXPError?) -> Unit)) {
        val nxpPutCloudSaveRequest: NXPPutCloudSaveRequest = NXPPutCloudSaveRequest(fileKey = fileKey, content = content)

        val nxpSdkApiRequestManager: NXPSdkApiRequestManager = NXPSdkApiRequestManager()

        return nxpSdkApiRequestManager.enqueue(requestModel = nxpPutCloudSaveRequest,
                                               responseModel = NXPPutCloudSaveResponse::class.java,
                                               callback = object : NXPNetworkCallback<NXPPutCloudSaveResponse> {
                                                   override fun onSuccess(response: NXPPutCloudSaveResponse) {
                                                       cloudSaveFunction(response.result.guid, response.result.fileKey,
                                                                         response.result.createdAt, response.result.modifiedAt, null)
                                                   }

                                                   override fun onFailure(error: NXPError) {
                                                       // Failure follows the same shape as getCloudSave:
                                                       // guid "0", the requested fileKey, null timestamps.
                                                       cloudSaveFunction("0", fileKey,
                                                                         null, null, error)
                                                   }
                                               })
    }

    /**
     * Delete a Cloud Save data asynchronously by key.
     *
     * @param fileKey The key of the Cloud Save data.
     * @param cloudSaveFunction A function that receives the guid, cloud save data key, createdAt, modifiedAt, and NXPError if an error occurs.
     */
    fun deleteCloudSave(fileKey: String, cloudSaveFunction: ((String?, String?, String?, String?, NXPError?) -> Unit)) {
        val nxpDeleteCloudSaveRequest: NXPDeleteCloudSaveRequest = NXPDeleteCloudSaveRequest(fileKey = fileKey)

        val nxpSdkApiRequestManager: NXPSdkApiRequestManager = NXPSdkApiRequestManager()

        return nxpSdkApiRequestManager.enqueue(requestModel = nxpDeleteCloudSaveRequest,
                                               responseModel = NXPPutCloudSaveResponse::class.java,
                                               callback = object : NXPNetworkCallback<NXPPutCloudSaveResponse> {
                                                   override fun onSuccess(response: NXPPutCloudSaveResponse) {
                                                       cloudSaveFunction(response.result.guid, response.result.fileKey,
                                                                         response.result.createdAt, response.result.modifiedAt, null)
                                                   }

                                                   override fun onFailure(error: NXPError) {
                                                       cloudSaveFunction("0", fileKey,
                                                                         null, null, error)
                                                   }
                                               })
    }

    /**
     * Retrieves the list of Cloud Save meta asynchronously.
     *
     * @param cloudSaveListFunction A function that receives a list of guid, cloud save data key, createdAt, modifiedAt maps, and NXPError if an error occurs.
     */
    fun getCloudSaveList(cloudSaveListFunction: ((List<Map<String, String>>, NXPError?) -> Unit)) {
        val serviceID: String = NXPApplicationConfigManager.getInstance().serviceId
        // Without a valid session the guid header falls back to "0", and the request is still
        // sent.
        val toyUserID: String = NXToySessionManager.getInstance().validSession?.userId ?: "0"
        val nxpGetCloudSaveListRequest: NXPCloudSaveListRequest = NXPCloudSaveListRequest(gid = serviceID, guid = toyUserID)

        val nxpSdkApiRequestManager: NXPSdkApiRequestManager = NXPSdkApiRequestManager()

        nxpSdkApiRequestManager.enqueue(requestModel = nxpGetCloudSaveListRequest,
                                               responseModel = NXPGetCloudSaveListResponse::class.java,
                                               callback = object : NXPNetworkCallback<NXPGetCloudSaveListResponse> {
                                                   override fun onSuccess(response: NXPGetCloudSaveListResponse) {
                                                       // Each meta becomes a map with keys guid, fileKey,
                                                       // createdAt and modifiedAt. A missing timestamp
                                                       // becomes "".
                                                       val list: List<Map<String, String>> = response.result.metaList.map { meta ->
                                                           mapOf("guid" to meta.guid, "fileKey" to meta.fileKey,
                                                                 "createdAt" to (meta.createdAt ?: ""), "modifiedAt" to (meta.modifiedAt ?: ""))
                                                       }
                                                       cloudSaveListFunction(list, null)
                                                   }

                                                   override fun onFailure(error: NXPError) {
                                                       // Failure gives an empty list, the same as having no
                                                       // saves, so callers must check the error to tell
                                                       // them apart.
                                                       cloudSaveListFunction(emptyList(), error)
                                                   }
                                               })
    }
}
