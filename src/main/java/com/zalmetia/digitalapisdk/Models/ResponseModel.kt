/*
 * Mutable result holder passed to the callbacks, with an id, two descriptions, error text, several
 * notification fields and a response code.
 */
package com.zalmetia.digitalapisdk.Models

class ResponseModel {
    var id: Int = 0
    var desc_1: String? = null
    var desc_2: String? = null
    var errorMsg: String? = null

    var tipNotifikacije: Int = 0
    var opisNotifikacije: String? = null
    /**
     * Defaults to -1 rather than 0, so an unset value can be told apart from 0.
     */
    var ukljucenaNotifikacija: Int = -1
    var vremeOd: String? = null
    var vremeDo: String? = null
    var responseCode: Int = 0
}
