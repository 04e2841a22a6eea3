package com.zalmetia.kpiloggersdk.Models

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonRequest

import java.nio.charset.Charset

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Sends a JSON object and reads a JSON array back.
 */
open class VolleyCustomObjectRequest(
    method: Int, url: String, jsonRequest: JSONObject?,
    listener: Response.Listener<JSONArray>, errorListener: Response.ErrorListener?
) : JsonRequest<JSONArray>(method, url, jsonRequest?.toString(), listener, errorListener) {

    override fun parseNetworkResponse(response: NetworkResponse): Response<JSONArray> {
        return try {
            val charset = Charset.forName(HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET))
            Response.success(JSONArray(String(response.data, charset)), HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: JSONException) {
            Response.error(ParseError(e))
        }
    }
}
