/*
 * Stand-in for Google Play services on a device (the app com.google.android.gms), which Robolectric lacks:
 * - the package, and the Play Store beside it, installed with the signature that the client library checks, so
 *   Play services are reported available;
 * - the map renderer that the Maps SDK loads from it (com.google.android.gms.maps.internal.CreatorImpl): each map
 *   fragment gets a map that its getMapAsync hands to onMapReady and that records the markers, camera moves and
 *   click listeners it is given (lastMap());
 * - the fused location service that the location client binds to, passing on the fixes of the device's
 *   LocationManager (Robolectric's ShadowLocationManager).
 * Written against play-services-maps 19.0.0, -location 21.0.1 and -basement 18.x, whose inner interfaces it
 * answers under their compiled names.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.location.zzdb;
import com.google.android.gms.internal.location.zzo;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.zzr;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.zzan;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzav;
import com.google.android.gms.maps.internal.zzf;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PlayServices {

    public static final String PACKAGE = "com.google.android.gms";
    private static final String LOCATION_SERVICE = "com.google.android.location.internal.GoogleLocationManagerService";
    private static final List<RecordedMap> MAPS = new CopyOnWriteArrayList<>();
    private static final Object DEFAULT = new Object();
    /** One service for the JVM: the location client library keeps its connection across the tests. */
    private static final FusedLocation LOCATION = new FusedLocation();

    private PlayServices() { }

    /** What a device has before the app starts: Play services installed, and its location service to bind to. */
    public static void install(Application app) throws Exception {
        MAPS.clear();
        byte[] certificate = googleCertificate();
        for (String name : new String[] {PACKAGE, "com.android.vending"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = name;
            installed.versionCode = 243_000_000;
            installed.signatures = new Signature[] {new Signature(certificate)};
            installed.applicationInfo = new ApplicationInfo();
            installed.applicationInfo.packageName = name;
            installed.applicationInfo.enabled = true;
            installed.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_INSTALLED;
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(LOCATION_SERVICE + ".START").setPackage(PACKAGE),
                new ComponentName(PACKAGE, LOCATION_SERVICE), new Broker(LOCATION));
        LOCATION.start(app);
    }

    /** The newest map the renderer handed to an onMapReady, or null. */
    public static RecordedMap lastMap() {
        return MAPS.isEmpty() ? null : MAPS.get(MAPS.size() - 1);
    }

    /** The certificate the client library takes for Play services' own (its first known Google certificate). */
    private static byte[] googleCertificate() throws Exception {
        Field known = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        known.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zzl").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        return (byte[]) bytes.invoke(((Object[]) known.get(null))[0]);
    }

    /** The renderer's entry point that CreatorImpl gives the Maps SDK. */
    public static zzf mapsCreator() {
        return remote(zzf.class, (method, in) -> {
            switch (method) {
                case "zzd":
                    return 1;
                case "zze":
                    return remote(ICameraUpdateFactoryDelegate.class, (update, args) -> ObjectWrapper.wrap(
                            args.length > 0 && args[0] instanceof CameraPosition ? ((CameraPosition) args[0]).target
                                    : args.length > 0 ? args[0] : update));
                case "zzf":
                    return mapFragment();
                case "zzj":
                    return remote(zzi.class, (icon, args) -> ObjectWrapper.wrap(icon + Arrays.toString(args)));
                default:
                    return DEFAULT;
            }
        });
    }

    private static IMapFragmentDelegate mapFragment() {
        RecordedMap map = new RecordedMap();
        return remote(IMapFragmentDelegate.class, (method, in) -> {
            switch (method) {
                case "onCreateView":
                    LayoutInflater inflater = ObjectWrapper.unwrap((IObjectWrapper) in[0]);
                    return ObjectWrapper.wrap(new FrameLayout(inflater.getContext()));
                case "getMap":
                    return map.delegate;
                case "isReady":
                    return true;
                case "getMapAsync":
                    zzat callback = (zzat) in[0];
                    new Handler(Looper.getMainLooper()).post(() -> {
                        MAPS.add(map);
                        try {
                            callback.zzb(map.delegate);
                        } catch (RemoteException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                    return null;
                default:
                    return DEFAULT;
            }
        });
    }

    /** A map as the app drew it: the markers in the order added (ids "m0", "m1", ... as the SDK gives them). */
    public static final class RecordedMap {
        public final List<MarkerOptions> markers = new CopyOnWriteArrayList<>();
        private final List<zzah> markerDelegates = new CopyOnWriteArrayList<>();
        private final List<Boolean> infoWindows = new CopyOnWriteArrayList<>();
        /** Where the app last moved or animated the camera to. */
        public volatile LatLng camera;
        private volatile zzav markerClick;
        private volatile zzan mapClick;
        final IGoogleMapDelegate delegate = remote(IGoogleMapDelegate.class, (method, in) -> {
            switch (method) {
                case "addMarker":
                    return addMarker((MarkerOptions) in[0]);
                case "clear":
                    markers.clear();
                    markerDelegates.clear();
                    infoWindows.clear();
                    return null;
                case "animateCamera":
                case "moveCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    camera = ObjectWrapper.unwrap((IObjectWrapper) in[0]);
                    return null;
                case "setOnMarkerClickListener":
                    markerClick = (zzav) in[0];
                    return null;
                case "setOnMapClickListener":
                    mapClick = (zzan) in[0];
                    return null;
                default:
                    return DEFAULT;
            }
        });

        private zzah addMarker(MarkerOptions options) {
            int index = markers.size();
            markers.add(options);
            infoWindows.add(false);
            zzah marker = remote(zzah.class, (method, in) -> {
                switch (method) {
                    case "zzk":
                        return "m" + index;
                    case "zzm":
                        return options.getTitle();
                    case "zzj":
                        return options.getPosition();
                    case "zzD":
                        infoWindows.set(index, true);
                        return null;
                    case "zzn":
                        infoWindows.set(index, false);
                        return null;
                    case "zzH":
                        return infoWindows.get(index);
                    default:
                        return DEFAULT;
                }
            });
            markerDelegates.add(marker);
            return marker;
        }

        public List<String> titles() {
            List<String> titles = new ArrayList<>();
            for (MarkerOptions marker : markers) {
                titles.add(marker.getTitle());
            }
            return titles;
        }

        public boolean infoWindowShown(int index) {
            return infoWindows.get(index);
        }

        /** A tap on the marker with this title, as the map reports it to the app's listener. */
        public void tapMarker(String title) throws RemoteException {
            markerClick.zzb(markerDelegates.get(titles().indexOf(title)));
        }

        /** A tap on the map away from any marker. */
        public void tapMap(LatLng where) throws RemoteException {
            mapClick.zzb(where);
        }
    }

    /** What Play services answers a bind to its location service with: the service broker. */
    private static final class Broker extends IGmsServiceBroker.Stub {
        private final FusedLocation service;

        Broker(FusedLocation service) {
            this.service = service;
        }

        @Override
        public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
            try {
                callbacks.zzc(0, service, service.connectionInfo());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The fused location provider: every fix of the device's GPS provider goes to each registered callback. */
    private static final class FusedLocation extends Binder {
        private final Set<zzr> callbacks = new CopyOnWriteArraySet<>();
        private volatile LocationManager locationManager;

        FusedLocation() {
            attachInterface(remote(zzo.class, (method, in) -> {
                switch (method) {
                    case "zzk":
                        zzr callback = callback((zzdb) in[0]);
                        callbacks.add(callback);
                        ((IStatusCallback) in[2]).onResult(Status.RESULT_SUCCESS);
                        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (last != null) {
                            callback.zze(LocationResult.create(List.of(last)));
                        }
                        return null;
                    case "zzy":
                        callbacks.remove(callback((zzdb) in[0]));
                        ((IStatusCallback) in[1]).onResult(Status.RESULT_SUCCESS);
                        return null;
                    case "zzd":
                        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    default:
                        for (Object arg : in) {
                            if (arg instanceof IStatusCallback) {
                                ((IStatusCallback) arg).onResult(Status.RESULT_SUCCESS);
                            }
                        }
                        return DEFAULT;
                }
            }), "com.google.android.gms.location.internal.IGoogleLocationManagerService");
        }

        /** The device (re)starts: no app is registered yet, and fixes come from its LocationManager. */
        void start(Application app) {
            callbacks.clear();
            locationManager = app.getSystemService(LocationManager.class);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    for (zzr callback : callbacks) {
                        try {
                            callback.zze(LocationResult.create(List.of(location)));
                        } catch (RemoteException e) {
                            callbacks.remove(callback);
                        }
                    }
                }
            }, Looper.getMainLooper());
        }

        private static zzr callback(zzdb registration) throws IllegalAccessException {
            for (Field field : zzdb.class.getDeclaredFields()) {
                if (field.getType() == IBinder.class) {
                    field.setAccessible(true);
                    Object binder = field.get(registration);
                    if (binder instanceof zzr) {
                        return (zzr) binder;
                    }
                }
            }
            throw new IllegalArgumentException("no location callback in the request");
        }

        /** Tells the client that the service has every location feature the library knows of. */
        com.google.android.gms.common.internal.zzk connectionInfo() throws ReflectiveOperationException {
            List<Feature> features = new ArrayList<>();
            for (Field field : Class.forName("com.google.android.gms.location.zzm").getFields()) {
                if (field.getType() == Feature.class) {
                    features.add((Feature) field.get(null));
                }
            }
            Constructor<com.google.android.gms.common.internal.zzk> make =
                    com.google.android.gms.common.internal.zzk.class.getDeclaredConstructor(Bundle.class, Feature[].class, int.class,
                    ConnectionTelemetryConfiguration.class);
            make.setAccessible(true);
            return make.newInstance(new Bundle(), features.toArray(new Feature[0]), 0, null);
        }
    }

    private interface Calls {
        Object call(String method, Object[] in) throws Exception;
    }

    /** A remote interface of Play services answered in-process; unlisted calls get empty answers. */
    @SuppressWarnings("unchecked")
    private static <T> T remote(Class<T> type, Calls calls) {
        Binder binder = new Binder();
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object[] in = args == null ? new Object[0] : args;
            switch (method.getName()) {
                case "asBinder":
                    return binder;
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == in[0];
                case "toString":
                    return type.getName();
                default:
                    break;
            }
            Object answer = calls.call(method.getName(), in);
            if (answer != DEFAULT) {
                return answer;
            }
            Class<?> kind = method.getReturnType();
            if (kind == boolean.class) {
                return false;
            } else if (kind == int.class) {
                return 0;
            } else if (kind == long.class) {
                return 0L;
            } else if (kind == float.class) {
                return 0f;
            } else if (kind == double.class) {
                return 0d;
            } else if (kind == IObjectWrapper.class) {
                return ObjectWrapper.wrap(method.getName());
            }
            return null;
        });
    }
}
