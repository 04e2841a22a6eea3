/*
 * Single-method callback interface whose onSuccess hands a ResponseModel back to the caller.
 */
package com.zalmetia.digitalapisdk.Interface

import com.zalmetia.digitalapisdk.Models.ResponseModel

interface VolleyCallbackSuccess {
    fun onSuccess(responseModel: ResponseModel)
}
