/*
 * Success callback for results delivered as a raw JSONArray instead of a ResponseModel.
 */
package com.zalmetia.digitalapisdk.Interface

import org.json.JSONArray

interface VolleyCallbackSuccessArray {
    fun onSuccess(responseArray: JSONArray)
}
