/*
 * Holds fixed integer and string codes as compile-time constants in a companion object, so callers
 * read them as AccessCode.NAME without creating an instance. Each string constant from HABUY down
 * to PETPOL holds a literal equal to its own name.
 */
package com.zalmetia.digitalapisdk.Models

class AccessCode {
    companion object {
        const val USER_ACCES_APP = 222
        const val APP_GENERALI_MOB = 1
        const val OS_ANDROID = 1
        /**
         * A_SOURCE_APP is the only string constant whose value differs from its name.
         */
        const val A_SOURCE_APP = "androidGOS"
        const val HABUY = "HABUY"
        const val HACALC = "HACALC"
        const val HACANC = "HACANC"
        const val HAENTER = "HAENTER"
        const val HHBUY = "HHBUY"
        const val HHCALC = "HHCALC"
        const val HHCANC = "HHCANC"
        const val HHENTER = "HHENTER"
        const val RABUY = "RABUY"
        const val RACALC = "RACALC"
        const val RACANC = "RACANC"
        const val RAENTER = "RAENTER"
        const val HOUINF = "HOUINF"
        const val PUCAL = "PUCAL"
        const val PETBUY = "PETBUY"
        const val PETCALC = "PETCALC"
        const val PETCANC = "PETCANC"
        const val PETENTER = "PETENTER"
        const val PUTBUY = "PUTBUY"
        const val PUTCALC = "PUTCALC"
        const val PUTCANC = "PUTCANC"
        const val PUTENTER = "PUTENTER"
        const val HAHHBUY = "HAHHBUY"
        const val HAHHCALC = "HAHHCALC"
        const val HAHHCANC = "HAHHCANC"
        const val HAHHENTER = "HAHHENTER"
        const val PETPOL = "PETPOL"
    }
}
