/*
 * Reports logins, session starts, user events and notification token and settings changes to a
 * remote JSON web service, using Volley. Each public method builds an endpoint address from
 * base_url, puts its arguments into a JSONObject body, adds a Content-Type header and a retry
 * policy, and then queues the request on the shared requestQueue. Every call returns at once, and
 * the result arrives later through a callback. On success, most methods copy desc_1, desc_2,
 * responseCode and errorMsg into a ResponseModel for VolleyCallbackSuccess. Any Volley error is
 * only logged, and the error callback receives a new, empty ResponseModel.
 */
package com.zalmetia.digitalapisdk

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackError
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackSuccess
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackSuccessArray
import com.zalmetia.digitalapisdk.Models.ResponseModel
import com.zalmetia.kpiloggersdk.Models.VolleyCustomObjectRequest

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * The methods share only dateFormat, base_url and requestQueue. Nothing else carries over from one
 * call to the next, so they can be called in any order.
 */
class  DigitalApiMethods (private var context: Context) : AppCompatActivity() {
    /**
     * Built with the pattern alone, so it uses the device's default locale and time zone. Its
     * output always contains a space between the date part and the time part, which matters for
     * the URL building further down.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    /**
     * Each method appends a slash and an endpoint path to this, for example "/UserAccessLog" or
     * "/Notification/GetNotificationSettings".
     */
    val base_url = "https://ws.insurance.example/api/Digital"
    // A single RequestQueue, built once from the constructor's context, not from this activity,
    // carries every request.
    private val requestQueue by lazy { Volley.newRequestQueue(context) }


    /**
     * JSONObject.put is declared to throw JSONException, and this annotation exposes it to Java
     * callers. The request is only queued; the method returns before any response exists.
     */
    @Throws(JSONException::class)
    fun callUserAccessLog(
        username: String, versionCode: String, token: String,
        loginSuccess: Boolean, volleyCallbackSuccess: VolleyCallbackSuccess,
        volleyCallbackError: VolleyCallbackError
    ) {

        // Unlike most methods below, this one sends its data only in the JSON body, with nothing
        // in the query string.
        val url = "${base_url}/UserAccessLog"

        // formiranje json objectk
        val jsonObject = JSONObject()
        jsonObject.put("username", username)
        // The application and os values are fixed numbers sent on every call, whatever the
        // arguments are.
        jsonObject.put("application", 222)
        jsonObject.put("os", 1)
        jsonObject.put("versionCode", versionCode)
        jsonObject.put("token", token)
        // The time is taken when the method is called, not when the request is sent. Retries send
        // the same body, so they repeat this timestamp.
        jsonObject.put("loginDateTime", dateFormat.format(Date()))
        jsonObject.put("loginSuccess", loginSuccess)


        Log.d("TAG", "UserAccessLog objcect is: $jsonObject")


        // The anonymous subclass changes nothing but the headers; method, URL, body and listeners
        // go straight to JsonObjectRequest.
        val jsonRequest = object : JsonObjectRequest(Request.Method.POST, url, jsonObject,
            Response.Listener { response ->
                Log.d("TAG", "Response UserAccessLog:  $response")
                        // If the response lacks one of these keys, or responseCode is not an
                        // integer, getString or getInt throws inside the listener. Then neither
                        // onSuccess nor onError is called.
                        var result = ResponseModel()
                        result.desc_1 = response.getString("desc_1")
                        result.desc_2 = response.getString("desc_2")
                        result.responseCode = response.getInt("responseCode")
                        result.errorMsg = response.getString("errorMsg")

                volleyCallbackSuccess.onSuccess(result)
            }, Response.ErrorListener {
                Log.d("TAG", "DOSLO JE DO GRESKE $it")
                // The VolleyError is written only to the log. Callers cannot tell a timeout from
                // an HTTP error, because both give an empty ResponseModel.
                volleyCallbackError.onError(ResponseModel())
            }) {

            @Throws(AuthFailureError::class)
            override fun getHeaders(): MutableMap<String, String> {
                // This header map replaces Volley's default headers for the request. Content-Type
                // is the only entry.
                val headers = HashMap<String, String>()
                headers.put("Content-Type", "application/json")
                return headers
            }
        }
        // prosiruje timeout-a
        jsonRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // The first call to any method creates the lazy queue here. With a 5000 ms timeout, one
        // default retry and a multiplier of 1, a first attempt that times out is retried once with
        // a 5000 + 5000 × 1 = 10000 ms timeout.
        requestQueue.add(jsonRequest)



    } // END FUNCTION CALL UserAccessLog

    /**
     * Takes userAccessLogId as an Int argument and sends it unchanged with the session start time.
     */
    fun callSessionStartLog(
        userAccessLogId: Int, volleyCallbackSuccess: VolleyCallbackSuccess,
        volleyCallbackError: VolleyCallbackError
    ) {

        val url = "${base_url}/SessionStartLog"


        // formiranje json objectk
        val jsonObject = JSONObject()
        jsonObject.put("userAccessLogId", userAccessLogId)
        // The session start time is taken at call time, in the same format as loginDateTime.
        jsonObject.put("sessionStartDateTime", dateFormat.format(Date()))

        Log.d("TAG", "Session objcect is: $jsonObject")

        val jsonRequest = object : JsonObjectRequest(Request.Method.POST, url, jsonObject,
            Response.Listener { response ->
                var result = ResponseModel()
                result.desc_1 = response.getString("desc_1")
                result.desc_2 = response.getString("desc_2")
                result.responseCode = response.getInt("responseCode")
                result.errorMsg = response.getString("errorMsg")


                // onSuccess runs before the response is logged. If the callback throws, that log
                // line is skipped.
                volleyCallbackSuccess.onSuccess(result)
                Log.d("TAG", "Response SessionStartLog:  $response")
            }, Response.ErrorListener {
                Log.d("TAG", "DOSLO JE DO GRESKE $it")
                volleyCallbackError.onError(ResponseModel())
            }) {

            @Throws(AuthFailureError::class)
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers.put("Content-Type", "application/json")
                return headers
            }
        }
        // prosiruje timeout-a
        jsonRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(jsonRequest)


    } // end session start log

    /**
     * Sends the same six values twice: in the query string and in the JSON body. All the arguments
     * are Strings and go into both places as they are, apart from the encoding described below.
     */
    fun callEventRequest(
        amount: String,
        description: String,
        session: String,
        eventId: String,
        policyNumber: String,
        volleyCallbackSuccess: VolleyCallbackSuccess,
        volleyCallbackError: VolleyCallbackError
    ) {

        val url2 = "${base_url}/UserEvents"


        // Only description goes through Uri.encode; session, eventId, policyNumber and amount are
        // inserted raw. The query and the body format the current time separately, so they can
        // differ by one second if the clock ticks over between the two calls.
        val url =
            "${url2}?session=${session}&eventId=${eventId}&policyNumber=${policyNumber}&eventDateTime=${dateFormat.format(
                Date()
            )}&amount=${amount}&description=${Uri.encode(description)}"
        // This turns the space in the formatted time into %20. It also catches spaces in the raw
        // parameters: an amount of "1 000" becomes "1%20000". Description has no spaces left by
        // this point, because Uri.encode already turned them into %20.
        val finalUrl = url.replace(" ", "%20")

        Log.d("TAG", "final url  event request is: $finalUrl")

        // formiranje json objectk
        val jsonObject = JSONObject()

        jsonObject.put("session", session)
        jsonObject.put("eventId", eventId)
        jsonObject.put("policyNumber", policyNumber)
        jsonObject.put("eventDateTime", dateFormat.format(Date()))
        jsonObject.put("amount", amount)
        jsonObject.put("description", description)

        Log.d("TAG", "Event objcect is: $jsonObject")

        // The POST goes to the full query-string URL, with the JSON body attached as well.
        val jsonRequest = object : JsonObjectRequest(Request.Method.POST, finalUrl, jsonObject,
            Response.Listener { response ->
                var result = ResponseModel()

                result.desc_1 = response.getString("desc_1")
                result.desc_2 = response.getString("desc_2")
                result.responseCode = response.getInt("responseCode")
                result.errorMsg = response.getString("errorMsg")


                volleyCallbackSuccess.onSuccess(result)
                Log.d("TAG", "Response UserEvent $response")

            }, Response.ErrorListener {
                Log.d("TAG", "DOSLO JE DO GRESKE $it")
                volleyCallbackError.onError(ResponseModel())
            }) {

            @Throws(AuthFailureError::class)
            override fun getHeaders(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["Content-Type"] = "application/json"
                return params
            }
        }


        jsonRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(jsonRequest)

    } // end event request

    /**
     * Registers a notification token for userID. The query string and the body repeat the same
     * values, with fixed os and sourceApp values.
     */
    @Throws(JSONException::class)
    fun createNotificationToken(
        userID: Int, token: String, versionCode: String, volleyCallbackSuccess: VolleyCallbackSuccess,
        volleyCallbackError: VolleyCallbackError
    ) {
        val url2 = "${base_url}/Notification/CreateNotificationToken"

        val url =
            "${url2}?userID=${userID}&token=${token}&os=1&loginDateTime=${dateFormat.format(Date())}&sourceApp=androidGOS&versionCode=${versionCode}"
        // Spaces, including the one in the formatted loginDateTime, become %20. Other characters
        // in token or versionCode are left unencoded.
        val finalUrl = url.replace(" ", "%20")
        Log.d("TAG", "final url  is: $finalUrl")

        // formiranje json objectk
        val jsonObject = JSONObject()

        jsonObject.put("userID", userID)
        jsonObject.put("token", token)
        jsonObject.put("os", 1)
        jsonObject.put("loginDateTime", dateFormat.format(Date()))
        // sourceApp is the same fixed string in every notification call in this class.
        jsonObject.put("sourceApp", "androidGOS")
        jsonObject.put("versionCode", versionCode)


        Log.d("TAG", "createNotificationToken objcect is: $jsonObject")


        val jsonRequest = object : JsonObjectRequest(Request.Method.POST, finalUrl, jsonObject,
            Response.Listener { response ->
                Log.d("TAG", "Response create NotificationToken:  $response")
                        var result = ResponseModel()

                        result.desc_1 = response.getString("desc_1")
                        result.desc_2 = response.getString("desc_2")
                        result.responseCode = response.getInt("responseCode")
                        result.errorMsg = response.getString("errorMsg")




                volleyCallbackSuccess.onSuccess(result)

            }, Response.ErrorListener {
                Log.d("TAG", "DOSLO JE DO GRESKE $it")
                volleyCallbackError.onError(ResponseModel())
            }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers.put("Content-Type", "application/json")
                return headers
            }
        }

        jsonRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(jsonRequest)

    }// end create token request

    /**
     * token is the current token and tokenNew is its replacement. They are sent as token_old and
     * token_new, in both the query string and the body.
     */
    fun updateNotificationToken(
        userID: Int, tokenNew: String,
        token: String, versionCode: String, volleyCallbackSuccess: VolleyCallbackSuccess,
        volleyCallbackError: VolleyCallbackError
    ) {
        val url2 = "${base_url}/Notification/UpdateNotificationToken"

        val url =
            "${url2}?userID=${userID}&token_old=${token}&token_new=${tokenNew}&os=1&sourceApp=androidGOS&versionCode=${versionCode}"
        // The only rewrite is from space to %20. This call has no timestamp, so spaces can only
        // come from the arguments.
        val finalUrl = url.replace(" ", "%20")
        Log.d("TAG", "final url  is: $finalUrl")

        // formiranje json objectk
        val jsonObject = JSONObject()
        jsonObject.put("userID", userID)
        jsonObject.put("token_old", token)
        jsonObject.put("token_new", tokenNew)
        jsonObject.put("os", 1)
        jsonObject.put("sourceApp", "androidGOS")
        jsonObject.put("versionCode", versionCode)


        Log.d("TAG", "update NotificationToken objcect is: $jsonObject")


        val jsonRequest = object : JsonObjectRequest(Request.Method.POST, finalUrl, jsonObject,
            Response.Listener { response ->
                Log.d("TAG", "Response updateNotificationToken:  $response")
                        // The response is read the same way as in the other POST methods. A
                        // missing key stops the listener before onSuccess runs.
                        var result = ResponseModel()

                        result.desc_1 = response.getString("desc_1")
                        result.desc_2 = response.getString("desc_2")
                        result.responseCode = response.getInt("responseCode")
                        result.errorMsg = response.getString("errorMsg")


                volleyCallbackSuccess.onSuccess(result)
            }, Response.ErrorListener {
                Log.d("TAG", "DOSLO JE DO GRESKE $it")
                volleyCallbackError.onError(ResponseModel())
            }) {

            @Throws(AuthFailureError::class)
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers.put("Content-Type", "application/json")
                return headers
            }
        }

        jsonRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(jsonRequest)

    }// end update token request

    /**
     * The only method that takes a VolleyCallbackSuccessArray. It expects the response to be a
     * JSON array of settings entries, not a single object.
     */
    fun getNotificationSettings(
        userID: Int, token: String, versionCode: String, volleyCallbackSuccessArray: VolleyCallbackSuccessArray,
        volleyCallbackError: VolleyCallbackError
    ) {

        val url2 = "${base_url}/Notification/GetNotificationSettings"

        val url =
            "${url2}?userID=${userID}&token=${token}&os=1&sourceApp=androidGOS&versionCode=${versionCode}"
        val finalUrl = url.replace(" ", "%20")
        Log.d("TAG", "final url  get not sett is: $finalUrl")

        // formiranje json objectk
        val jsonObject = JSONObject()
        jsonObject.put("userID", userID)
        jsonObject.put("token", token)
        jsonObject.put("os", 1)
        jsonObject.put("sourceApp", "androidGOS")
        jsonObject.put("versionCode", versionCode)


        Log.d("TAG", "getNotificationSettings objcect is: $jsonObject")


        // VolleyCustomObjectRequest is given GET, the query-string URL and a JSON body. Its
        // listener receives something with length() and getJSONObject(i), so it handles the
        // response as an array.
        val jsonRequest =
            object : VolleyCustomObjectRequest(Request.Method.GET, finalUrl, jsonObject,
                Response.Listener { response ->
                    Log.d("TAG", "Response getNotificationSettings:  $response")
                    val array = response
                    // For an empty array len is -1, so 0..-1 is an empty range: the loop body
                    // never runs.
                    val len = array.length() - 1

                    for (i in 0..len step (1)) {
                        // getJSONObject, getInt and getString throw JSONException when an element
                        // or key is missing or has the wrong type, before the callback is
                        // reached.
                        val jsonObj = array.getJSONObject(i)
                        var result = ResponseModel()


                        // Each element must have integer id, tipNotifikacije and
                        // ukljucenaNotifikacija, and string opisNotifikacije, vremeOd and vremeDo.
                        // Otherwise the loop throws and the array callback is never reached.
                        result.id = jsonObj.getInt("id")
                        result.tipNotifikacije = jsonObj.getInt("tipNotifikacije")
                        result.opisNotifikacije = jsonObj.getString("opisNotifikacije")
                        result.ukljucenaNotifikacija = jsonObj.getInt("ukljucenaNotifikacija")
                        result.vremeOd = jsonObj.getString("vremeOd")
                        result.vremeDo = jsonObj.getString("vremeDo")


                        Log.d("TAB", "res" + result.opisNotifikacije)
                    }
                    // The callback receives the whole response array once, after every element
                    // is read above.
                    volleyCallbackSuccessArray.onSuccess(response)


                }, Response.ErrorListener {
                    // The failure path matches the other methods: the error is logged, and
                    // VolleyCallbackError receives an empty ResponseModel rather than an array.
                    Log.d("TAG", "DOSLO JE DO GRESKE $it")
                    volleyCallbackError.onError(ResponseModel())
                }) {

                @Throws(AuthFailureError::class)
                override fun getHeaders(): MutableMap<String, String> {
                    val headers = HashMap<String, String>()
                    headers.put("Content-Type", "application/json")
                    return headers
                }
            }

        // The longest timeout in the class. With one default retry and a multiplier of 1, the
        // retry waits 27000 + 27000 × 1 = 54000 ms.
        jsonRequest.retryPolicy = DefaultRetryPolicy(
            27000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(jsonRequest)

    }// end get notification settings request

    /**
     * notificationID names the setting to change, and active is passed as an Int without any range
     * check. Both go into the query string and the body.
     */
    fun updateNotificationSettings(
        userID: Int, notificationID: Int,
        active: Int, versionCode: String, volleyCallbackSuccess: VolleyCallbackSuccess,
        volleyCallbackError: VolleyCallbackError
    ) {
        val url2 = "${base_url}/Notification/UpdateNotificationSettings"

        val url =
            "${url2}?userID=${userID}&notificationID=${notificationID}&active=${active}&sourceApp=androidGOS&versionCode=${versionCode}"
        // None of the values in this URL are encoded beyond turning spaces into %20. With Int
        // arguments, spaces can only come from versionCode.
        val finalUrl = url.replace(" ", "%20")
        Log.d("TAG", "final url  update not sett is: $finalUrl")

        // formiranje json objectk
        val jsonObject = JSONObject()
        jsonObject.put("userID", userID)
        jsonObject.put("notificationID", notificationID)
        jsonObject.put("active", active)
        jsonObject.put("sourceApp", "androidGOS")
        jsonObject.put("versionCode", versionCode)


        Log.d("TAG", "updateNotificationSettings:  $jsonObject")


        val jsonRequest = object : JsonObjectRequest(Request.Method.POST, finalUrl, jsonObject,
            Response.Listener { response ->
                Log.d("TAG", "Response updateNotificationSettings:  $response")
                        var result = ResponseModel()

                        result.desc_1 = response.getString("desc_1")
                        result.desc_2 = response.getString("desc_2")
                        result.responseCode = response.getInt("responseCode")
                        result.errorMsg = response.getString("errorMsg")


                        // The success callback runs inside the listener only after all four
                        // response fields have been read.
                        volleyCallbackSuccess.onSuccess(result)

            }, Response.ErrorListener {
                Log.d("TAG", "DOSLO JE DO GRESKE $it")
                volleyCallbackError.onError(ResponseModel())
            }) {

            @Throws(AuthFailureError::class)
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers.put("Content-Type", "application/json")
                return headers
            }
        }

        jsonRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(jsonRequest)

    }// end update notification settings request

}// END CLASS
