/*
 * Collects endpoint addresses as compile-time constants, with base URLs for test and production
 * and path suffixes that the comment marks as shared by both. Each suffix starts with a slash and
 * no base ends with one, so plain concatenation yields exactly one separator.
 */
package com.zalmetia.digitalapisdk.Models

class KpiURL {
    companion object {
        //Test
        const val TEST_URL: String = "https://t-ws.insurer.example/Api/DigitalAPI"
        /**
         * Unlike TEST_URL, this base has an explicit port and no path segment.
         */
        const val TEST_URL_V2: String = "https://t-ws.insurer.example:20051"
        //Produkcione
        const val PRODUCTION_URL: String = "https://ws.insurer.example/api/Digital"
        //Zajednicki URL-ovi za oba okruzenja
        const val USER_ACCESS: String = "/UserAccessLog"
        const val SESSION_START_LOG: String = "/SessionStartLog"
        const val USER_EVENT: String = "/UserEvents"
        const val NOTIFICATION: String = "/Notification"
        const val UPDATE_NOTIFICATION: String = "/UpdateNotificationToken"
        const val CREATE_NOTIFICATION: String = "/CreateNotificationToken"
        const val GET_NOTIFICATION_SETTINGS: String = "/GetNotificationSettings"
        const val UPDATE_NOTIFICATION_SETTINGS: String = "/UpdateNotificationSettings"
    }
}
