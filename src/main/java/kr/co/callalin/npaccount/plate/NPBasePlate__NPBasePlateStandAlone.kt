/*
 * Top-level functions that open three base-plate dialogs: a terms list, the signed-in user's
 * account info, and game info. The terms and game-info paths send a request through the shared
 * request postman singleton. In the callback, a success builds and shows the dialog. A failure
 * logs the result and shows an alert with the server's error text and a localized confirm button.
 * The account path reads the session singleton right away and sends no request. JvmName with
 * JvmMultifileClass merges these functions into one Java-facing NPBasePlate class along with any
 * other file that uses the same name.
 */
@file:JvmName("NPBasePlate")
@file:JvmMultifileClass

package kr.co.callalin.npaccount.plate

import android.app.Activity

import com.google.gson.Gson
import com.callalin.core.requestpostman.NXToyRequestPostman
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Policy
import com.callalin.core_ktx.core.log.model.Service
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.util.NUILocaleManager

import kr.co.callalin.npaccount.auth.request.NXToyGetTermsListRequest
import kr.co.callalin.npaccount.auth.result.NXToyTermsListResult
import kr.co.callalin.npaccount.plate.request.NXToyGetGameInfoRequest
import kr.co.callalin.npaccount.plate.result.NXToyGameInfoResult
import kr.co.callalin.toy.android.ui.baseplate.NPGameInfoDialog
import kr.co.callalin.toy.android.ui.baseplate.NPTermsListDialog
import kr.co.callalin.toy.android.ui.baseplate.NPUserInfoDialog

fun showTermsList(activity: Activity, title: String) {
    val reqGetTermsList = NXToyGetTermsListRequest("baseplate")

    NXToyRequestPostman.getInstance()
        .postRequest(reqGetTermsList) { res ->
            if (res.errorCode == NXToyErrorCode.SUCCESS.code) {
                // The cast assumes a successful reply to this request is an NXToyTermsListResult;
                // any other type throws ClassCastException inside the callback.
                res as NXToyTermsListResult
                val terms = res.result

                // The list is not shown when any term is a GDPR term
                if (terms.terms.any { it.exposureType == NXToyTerm.ExposureType.GDPR }) {
                    // Returning from the lambda here shows neither the list dialog nor an alert,
                    // so the call ends with nothing on screen.
                    return@postRequest
                }

                val dialog = NPTermsListDialog.newInstance(activity, title)
                dialog.setTermsList(res.result.terms)
                dialog.showDialog(activity, "NPTermsListDialog")

            } else {
                ToyLog.e(Policy.TERMS, "failed GetTermsList. result:$res")

                // The alert is built inside runOnUiThread, so it is created on the main thread
                // whichever thread delivers the callback.
                activity.runOnUiThread {
                    val appContext = activity.applicationContext
                    NUIAlertDialog(activity).apply {
                        setMessage(res.errorText)
                        // The button label comes from a localized context built on the application
                        // context, and the button has a null click handler.
                        setPositiveButton(
                            NUILocaleManager.localizedContext(appContext)
                                .getString(com.callalin.platform.ui.R.string.confirm), null
                        )
                        show()
                    }
                }
            }
        }
}

fun showMyAccount(activity: Activity, title: String) {
    val sessionManager = NXToySessionManager.getInstance()

    // When the session type equals the not-logged-in value, the function returns with no dialog
    // and no message.
    if (sessionManager.session.type == NXToyLoginType.LoginTypeNotLogined.value) {
        return
    }

    val session = sessionManager.session
    NPUserInfoDialog.newInstance(
        activity,
        title,
        session.type,
        session.displayName,
        session.npaCode
    ).showDialog(activity, "NPUserInfoDialog")
}

fun showGameInfo(activity: Activity) {

    NXToyRequestPostman.getInstance()
        .postRequest(NXToyGetGameInfoRequest()) { res ->
            if (res.errorCode == NXToyErrorCode.SUCCESS.code) {
                res as NXToyGameInfoResult

                // The result object is turned into a JSON string with a new Gson instance, and the
                // dialog gets that string rather than the object.
                val gson: Gson = Gson()
                val dialog = NPGameInfoDialog.newInstance(activity, gson.toJson(res.result))
                dialog.showDialog(activity, "NPGameInfoDialog")
            } else {
                ToyLog.e(Service.GAME_INFO, "failed GetGameInfo. result:$res")

                activity.runOnUiThread {
                    val appContext = activity.applicationContext
                    NUIAlertDialog(activity).apply {
                        setMessage(res.errorText)
                        setPositiveButton(
                            NUILocaleManager.localizedContext(appContext)
                                .getString(com.callalin.platform.ui.R.string.confirm), null
                        )
                        show()
                    }
                }
            }
        }
}
