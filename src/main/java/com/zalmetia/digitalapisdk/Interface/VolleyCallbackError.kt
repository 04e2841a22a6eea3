/*
 * Single-method callback interface whose onError hands a ResponseModel back to the caller.
 */
package com.zalmetia.digitalapisdk.Interface

import com.zalmetia.digitalapisdk.Models.ResponseModel

interface VolleyCallbackError {
    fun onError(responseModel: ResponseModel)
}
