/*
 * Stands in for the ksoap2 client (org.ksoap2), which no registry serves; written from the app's callers.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
}
