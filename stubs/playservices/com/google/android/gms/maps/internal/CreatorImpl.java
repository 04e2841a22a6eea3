/*
 * Stand-in for the map renderer inside Google Play services: the class that the Maps SDK loads by this name from
 * the Play services package and asks for map fragments. Its answers come from stubs.PlayServices.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IInterface;

import stubs.PlayServices;

public final class CreatorImpl extends Binder {

    private final zzf creator = PlayServices.mapsCreator();

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return "com.google.android.gms.maps.internal.ICreator".equals(descriptor) ? creator : null;
    }
}
