/*
 * Shows a Google map with the places nearest to the user: insurance branch offices, veterinary
 * clinics or health clinics, picked by the TypeOfMap extra. onCreate parses the XML it is handed,
 * from extras or, for clinics, from the static MAP_DESCRIPTION, into entity lists and one shared
 * listOfMarkers. It then asks for the map asynchronously, while onResume starts fused location
 * updates and onStop stops them. Once both the map and a fix exist, one of the setNearestMarkers
 * methods sorts the candidates by distance, draws the nearest few plus a user marker, and records
 * each place marker's id so taps can fill an info panel. Buttons in the panels open a phone-number
 * picker that hands off to the system dialer or, for clinics, a weekly hours dialog, and back
 * navigation rebuilds the intent for the screen that matches the mode.
 */
package generali.osiguranje.srbija;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import generali.osiguranje.classes.Markers;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.GeneraliLocations;
import generali.osiguranje.database.GeneraliVet;
import generali.osiguranje.database.SHHospital;
import generali.osiguranje.serviceforclients.ExpandableMenuItem;
import generali.osiguranje.serviceforclients.Loading;
import generali.osiguranje.xmlparsing.XmlParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements OnMapReadyCallback so that getMapAsync(this) in onCreate hands the ready map to
 * onMapReady on this same instance.
 */
public class MapGeneraliActivityV2 extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs and again after onDestroy. The locate button and the location
     * callback both check it before drawing, and animateCamera relies on that check.
     */
    private GoogleMap googleMap;

    /**
     * True until markers are first drawn, either from onMapReady (when a fix came first) or from
     * mLocationCallback (when the map came first). After that, later fixes only update
     * currentLocation and never redraw on their own.
     */
    private boolean firstTimeFlag = true;

    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Most recent fix delivered to mLocationCallback; null until the first result arrives. It is
     * the centre used for the distance sort and for the camera.
     */
    private Location currentLocation;
    /**
     * Three info panels, one per mode. The showPopUp methods make exactly one visible and hide the
     * other two, and a tap on empty map hides all three.
     */
    private RelativeLayout infoRL, infoVetRL, infoSHHRL;

    private Marker currentLocationMarker;

    /**
     * Name of the private SharedPreferences file that getString reads.
     */
    private final static String PREF_ADDRESS = "GENERALI_INSURANCE";
    private SharedPreferences sharedPrefsGenerali;
    private SharedPreferences.Editor editor;

    public TextView tvCity, tvAddress, tvWorkingHours, tvWorkingHoursSaturdayTitle, tvWorkingHoursSaturday, tvLocationTitle;
    public TextView tvTitleVET, tvAddressVET, tvUrlVET, tvEmailVET, tvWorkingHoursVET, tvWorkingHoursSaturdayVET, tvWorkingHoursSaturdayTitleVET, tvCityVET;
    public TextView tvTitleSHH, tvAddressSHH, tvUrlSHH, tvEmailSHH;
    public ImageView ivLocation,ivCall,ivCallSHH, ivCallVET,ivWorkingHourSHH;

    MutualMethods mutualMethods = new MutualMethods();
    private GeneraliLocations oneLocationToShow;
    private int oneBranchOfficeID = 0;

    /**
     * Raw XML strings are kept after parsing so that callParentPage can pass the same data back to
     * the list screen when the user leaves.
     */
    private String xmlLocations = "";
    private String xmlVets = "";
    private String xmlSHHospitals = "";
    /**
     * Mode string from the TypeOfMap extra. Each of its three values (ShowThreeMaker,
     * ShowThreeMaker_PET, ShowThreeMaker_SmartHealth_Hospitals) selects the parser, the marker
     * routine, the GPS prompt text and the back target; any other value draws no places.
     */
    private String typeOfMap = "";
    private int petSelected = 0;
    /**
     * Static input for clinic mode. onCreate copies it into xmlSHHospitals, so a caller must
     * assign it before the activity is created; if it is empty, no clinic entries are built.
     */
    public static String MAP_DESCRIPTION = "";

    /**
     * Parsed entities in XML order. The marker routines work from listOfMarkers, which points at
     * the same objects.
     */
    private ArrayList<GeneraliLocations> generaliLocationList = new ArrayList<>();
    private ArrayList<GeneraliVet> generaliVetsList = new ArrayList<>();
    private ArrayList<SHHospital> SHHospitals = new ArrayList<>();
    /**
     * Keyed by the map id of each drawn place marker. Marker clicks look entries up by
     * Marker.getId().
     */
    private HashMap<String, GeneraliLocations> hashMap = new HashMap<>();
    /**
     * Same role as hashMap, one for vet markers and one for clinic markers; each is filled only by
     * its own setNearestMarkers method and read only by that method's click listener.
     */
    private HashMap<String, GeneraliVet> hashMapVet = new HashMap<>();
    private HashMap<String, SHHospital> hashMapSHHospitals = new HashMap<>();
    /**
     * Drawing candidates. Only the parser that matches typeOfMap fills it, so in branch mode every
     * entry carries location, in pet mode vet and in clinic mode hospital, and the marker routines
     * read that field without a null check. Each drawing sorts it again in place.
     */
    public ArrayList<Markers> listOfMarkers = new ArrayList<>();

    ActionBar mActionBar;
    String whatLayout;
    String parentActivity; // cuvaj vrednost pocetnog Activtija da bi mogao da se u zavisnosti od toga vrati na odgovarajuci Activity

    String password = "", pass;
    /*Location*/
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 5445;
    LocationManager locationManager;
    /**
     * Cleared when the user denies the fine-location request, so that onResume does not ask again
     * straight away; onStop sets it back to true, so the next time the screen returns, the request
     * is made again.
     */
    boolean isLocationPermissionGranted = true;

    /**
     * Address text read from preferences key adresa in onCreate, or an empty string if it was
     * never stored.
     */
    String adresa = "";

    /**
     * Order matters here. The layout is set before any findViewById, the XML is parsed before
     * getMapAsync so listOfMarkers is filled before any marker routine can run, and the info
     * panels are looked up before the map callbacks that show or hide them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_demo_activity_v2);

        /*Preuzmi password*/
        pass = mutualMethods.getPasswordForCalling();
        adresa = getString("adresa", "");
        /*Custom action bar*/
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);

            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);
            ImageView ivLogo = (ImageView) mCustomView
                    .findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));
            ImageButton btnSearch = (ImageButton) mCustomView
                    .findViewById(R.id.btnBack);
            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callParentPage();
                }
            });
            Button btnAccount = (Button) mCustomView
                    .findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent startActivity = new Intent(MapGeneraliActivityV2.this, Account.class);
                    startActivity(startActivity);
                }
            });
        }

        /*GET Data From Extras*/
        Bundle extras = getIntent().getExtras();
        // Without extras, typeOfMap stays empty: nothing is parsed, no places are drawn, and
        // callParentPage starts no screen.
        if (extras != null) {
            oneBranchOfficeID = extras.getInt("BranchOffice");

            xmlLocations = extras.getString("XmlLocations");
            xmlVets = extras.getString("XmlVets");
            // Unlike the other two lists, the clinic XML is not taken from the intent but from the
            // static field.
            xmlSHHospitals = MAP_DESCRIPTION;  //Telo poruke (xml sa SHH Hospiatls)

            typeOfMap = extras.getString("TypeOfMap");

            // Only the parser that matches the mode runs, which keeps listOfMarkers to a single
            // kind of entry.
            if (typeOfMap.equals("ShowThreeMaker")) {
                prepareDataLocations(xmlLocations);
            }

            if (typeOfMap.equals("ShowThreeMaker_PET")) {
                prepareDataVets(xmlVets);
            }
            // The clinic parser is skipped when the string is empty, while the other two parse
            // whatever extra they are given.
            if (!TextUtils.isEmpty(xmlSHHospitals) && typeOfMap.equals("ShowThreeMaker_SmartHealth_Hospitals")) {
                prepareDataSHH(xmlSHHospitals);
            }

            whatLayout = extras.getString("WhatLayout");
            parentActivity = extras.getString("CallParentActivity");
            // Defaults to 0 when the extra is absent, and is passed back unchanged when returning
            // to the pet list.
            petSelected = extras.getInt("PETType",0); //Ako nije PET prosledi vrednost 0
        }

        initializeFieldsForInfo();
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapFragment);

        // The map arrives later through onMapReady; until then googleMap is null and every drawing
        // path waits.
        supportMapFragment.getMapAsync(this);

        // Pronalazak trenutne lokacije
        findViewById(R.id.currentLocationImageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With both the map and a fix present, the camera moves to the user and the
                // nearest places for the current mode are drawn again around that fix.
                if (googleMap != null && currentLocation != null) {
                    animateCamera(currentLocation);
                    if (typeOfMap.equals("ShowThreeMaker")) {
                        setNearestMarkersBranch(currentLocation);
                    }
                    if (typeOfMap.equals("ShowThreeMaker_PET")) {
                        setNearestMarkersVet(currentLocation);
                    }

                    if (typeOfMap.equals("ShowThreeMaker_SmartHealth_Hospitals")) {
                        setNearestMarkersSHHospitals(currentLocation);
                    }
                } else {
                    // Otherwise updates are started again, which may first ask for permission or
                    // show the GPS prompt. The resulting fix arrives later through
                    // mLocationCallback, which draws only while firstTimeFlag is still true.
                    startCurrentLocationUpdates();
                    if (googleMap != null && currentLocation != null) {
                        animateCamera(currentLocation);
                        if (typeOfMap.equals("ShowThreeMaker")) {
                            setNearestMarkersBranch(currentLocation);
                        }
                        if (typeOfMap.equals("ShowThreeMaker_PET")) {
                            setNearestMarkersVet(currentLocation);
                        }
                        if (typeOfMap.equals("ShowThreeMaker_SmartHealth_Hospitals")) {
                            setNearestMarkersSHHospitals(currentLocation);
                        }
                    }
                }
            }
        });

        // Kept for startCurrentLocationUpdates, which asks it whether the GPS provider is switched
        // on.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /*Read a string value from shared preferences*/
    public String getString(String strKey, String strDefaultValue) {
        // Opens the private preferences file on every call and returns the value stored under
        // strKey, or strDefaultValue when the key is absent.
        sharedPrefsGenerali = getSharedPreferences(PREF_ADDRESS,
                Context.MODE_PRIVATE);
        editor = sharedPrefsGenerali.edit();

        String strObject = sharedPrefsGenerali.getString(strKey,
                strDefaultValue);
        return strObject;
    }

    /*INITIALIZING Generali location fields for info*/
    private void initializeFieldsForInfo() {

        /*Location*/
        infoRL = (RelativeLayout) findViewById(R.id.info);
        // Each panel starts hidden; only a tap on a place marker makes one visible.
        infoRL.setVisibility(View.GONE);

        /*Vet*/
        infoVetRL = (RelativeLayout) findViewById(R.id.infoVET);
        infoVetRL.setVisibility(View.GONE);

        /*SHHospitals*/
        infoSHHRL = (RelativeLayout) findViewById(R.id.infoSHH);
        infoSHHRL.setVisibility(View.GONE);

        /*Setup fields for location*/
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvWorkingHours = (TextView) findViewById(R.id.tvWorkingHours);
        tvWorkingHoursSaturdayTitle = (TextView) findViewById(R.id.tvWorkingHoursSaturdayTitle);
        tvWorkingHoursSaturday = (TextView) findViewById(R.id.tvWorkingHoursSaturday);
        tvLocationTitle = (TextView) findViewById(R.id.tvLocationInfoTitle);
        // The branch title and the navigation icon are hidden here and nothing in this class shows
        // them again.
        tvLocationTitle.setVisibility(View.GONE);

        //Show Navigation and CALL OFFICE
        ivCall = (ImageView) findViewById(R.id.ivCall);

        ivLocation = (ImageView) findViewById(R.id.ivLocation);
        ivLocation.setVisibility(View.GONE);

        /*Setup fields for Vet*/
        tvTitleVET = (TextView) findViewById(R.id.tvTitleVET);
        tvAddressVET = (TextView) findViewById(R.id.tvAddressVET);
        tvUrlVET = (TextView) findViewById(R.id.tvUrlVET);
        tvEmailVET = (TextView) findViewById(R.id.tvEmailVET);
        tvWorkingHoursVET = (TextView) findViewById(R.id.tvWorkingHoursVET);
        tvWorkingHoursSaturdayTitleVET = (TextView) findViewById(R.id.tvWorkingHoursSaturdayTitleVET);
        tvWorkingHoursSaturdayVET = (TextView) findViewById(R.id.tvWorkingHoursSaturdayVET);

        ivCallVET = (ImageView) findViewById(R.id.ivCallVET);

        /*Setup fields for SHHospitals*/
        tvTitleSHH = (TextView) findViewById(R.id.tvTitleSHH);
        tvAddressSHH = (TextView) findViewById(R.id.tvAddressSHH);
        tvUrlSHH = (TextView) findViewById(R.id.tvUrlSHH);
        tvEmailSHH = (TextView) findViewById(R.id.tvEmailSHH);

        ivWorkingHourSHH = (ImageView) findViewById(R.id.ivWorkingHoursSHH);
        ivCallSHH = (ImageView) findViewById(R.id.ivCallSHH);
    }

    /**
     * Turns each Lokacija element into a GeneraliLocations and a matching Markers entry. Id,
     * RadiSubotom and Centrala go through Integer.parseInt and the coordinates through
     * Float.parseFloat, so a missing or non-numeric value throws out of onCreate. XML with no
     * Lokacija elements leaves both lists empty, and the map then shows only the user marker.
     */
    private void prepareDataLocations(String xml) {
        Element el = null;
        GeneraliLocations location;
        Markers markers;
        XmlParser parser = new XmlParser();
        org.w3c.dom.Document doc = parser.getDomElement(xml);
        NodeList nl = doc.getElementsByTagName("Lokacija");
        for (int i = 0; i < nl.getLength(); i++) {
            el = (Element) nl.item(i);


            location = new GeneraliLocations(Integer.parseInt(parser.getValue(el,
                    "Id")), parser.getValue(el, "Grad"), parser.getValue(el,
                    "Opstina"), parser.getValue(el, "PostBroj"), parser.getValue(
                    el, "Ulica"), parser.getValue(el, "Broj"), parser.getValue(
                    el, "BrojTelefona"), parser.getValue(el, "RadnoVreme"),
                    Integer.parseInt(parser.getValue(el, "RadiSubotom")), parser.getValue(
                    el, "RadnoVremeSubotom"), parser.getValue(el, "Latitude"), parser.getValue(
                    el, "Longitude"), Integer.parseInt(parser.getValue(el, "Centrala")));
            generaliLocationList.add(location);


            markers = new Markers();
            // Coordinates are stored as float for the distance sort, so "44.8176" becomes
            // 44.8176f, which keeps about seven significant digits.
            markers.latitude = Float.parseFloat(location.getLatitude());
            markers.longitude = Float.parseFloat(location.getLongitude());
            markers.location = location;
            listOfMarkers.add(markers);
        }
    }

    /**
     * Same scheme as prepareDataLocations for VetUstanova elements, which also carry Naziv, Sajt
     * and Email. The integer fields (Id, RadiSubotom, Centrala) and the coordinates must parse, or
     * onCreate fails.
     */
    private void prepareDataVets(String xml) {
        Element el = null;
        Markers markers;
        GeneraliVet generaliVet;
        XmlParser parser = new XmlParser();
        org.w3c.dom.Document doc = parser.getDomElement(xml);
        NodeList nl = doc.getElementsByTagName("VetUstanova");
        for (int i = 0; i < nl.getLength(); i++) {
            el = (Element) nl.item(i);

            generaliVet = new GeneraliVet(Integer.parseInt(parser.getValue(el, "Id")),
                    parser.getValue(el, "Naziv"), parser.getValue(el, "Sajt"), parser.getValue(el, "Email"),
                    parser.getValue(el, "Grad"), parser.getValue(el, "Opstina"), parser.getValue(el, "PostanskiBroj"),
                    parser.getValue(el, "Ulica"), parser.getValue(el, "Broj"), parser.getValue(el, "BrojTelefona"),
                    parser.getValue(el, "RadnoVreme"), Integer.parseInt(parser.getValue(el, "RadiSubotom")), parser.getValue(el, "RadnoVremeSubotom"),
                    parser.getValue(el, "Latitude"), parser.getValue(el, "Longitude"), Integer.parseInt(parser.getValue(el, "Centrala")));
            generaliVetsList.add(generaliVet);


            markers = new Markers();
            markers.latitude = Float.parseFloat(generaliVet.getLatitude());
            markers.longitude = Float.parseFloat(generaliVet.getLongitude());
            markers.vet = generaliVet;
            listOfMarkers.add(markers);
        }
    }

    /**
     * Same scheme for Klinike elements. Here only ID is parsed as an integer, the address is a
     * single Adresa string, and the opening hours come as seven per-day strings from Ponedeljak to
     * Nedelja that are shown as given.
     */
    private void prepareDataSHH(String xml) {
        Element el = null;
        Markers markers;
        SHHospital SHHospital;
        XmlParser parser = new XmlParser();
        org.w3c.dom.Document doc = parser.getDomElement(xml);
        NodeList nl = doc.getElementsByTagName("Klinike");
        for (int i = 0; i < nl.getLength(); i++) {
            el = (Element) nl.item(i);

            SHHospital = new SHHospital(Integer.parseInt(parser.getValue(el, "ID")), parser.getValue(el, "Naziv"), parser.getValue(el, "Sajt"),
                    parser.getValue(el, "Email"), parser.getValue(el, "MbrOpstine"), parser.getValue(el, "Opstina"), parser.getValue(el, "PostanskiBroj"),
                    parser.getValue(el, "Adresa"), parser.getValue(el, "Telefon"), parser.getValue(el, "Ponedeljak"), parser.getValue(el, "Utorak"),
                    parser.getValue(el, "Sreda"), parser.getValue(el, "Cetvrtak"), parser.getValue(el, "Petak"), parser.getValue(el, "Subota"),
                    parser.getValue(el, "Nedelja"), parser.getValue(el, "Latitude"), parser.getValue(el, "Longitude"), parser.getValue(el, "Opis"));
            SHHospitals.add(SHHospital);


            markers = new Markers();
            markers.latitude = Float.parseFloat(SHHospital.getLatitude());
            markers.longitude = Float.parseFloat(SHHospital.getLongitude());
            markers.hospital = SHHospital;
            listOfMarkers.add(markers);
        }
    }

    /**
     * Draws places only if a fix has already arrived; otherwise the first location callback draws
     * them, because googleMap is now set. Clearing firstTimeFlag here keeps that callback from
     * drawing a second set.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        if (currentLocation != null) {
            if (typeOfMap.equals("ShowThreeMaker")) {
                setNearestMarkersBranch(currentLocation);
            }
            if (typeOfMap.equals("ShowThreeMaker_PET")) {
                setNearestMarkersVet(currentLocation);
            }
            if (typeOfMap.equals("ShowThreeMaker_SmartHealth_Hospitals")) {
                setNearestMarkersSHHospitals(currentLocation);
            }
            firstTimeFlag = false;
        }

    }

    /**
     * Sorts every candidate by straight-line distance to mCurrentLocation, adds the nearest three
     * as markers titled with street and number, adds the user marker, zooms to level 13 on the
     * user and installs the marker-click and map-click listeners for branch mode.
     */
    private void setNearestMarkersBranch(final Location mCurrentLocation) {

        // Location.distanceTo returns metres as a float, and Float.compare sorts in ascending
        // order, so index 0 ends up nearest. For candidates 2000 m and 500 m away, compare returns
        // a positive value and the 500 m one moves ahead.
        Collections.sort(listOfMarkers, new Comparator<Markers>() {
            @Override
            public int compare(Markers markers, Markers t1) {
                Location first = new Location("point A");
                first.setLatitude(markers.latitude);
                first.setLongitude(markers.longitude);

                Location second = new Location("point B");
                second.setLatitude(t1.latitude);
                second.setLongitude(t1.longitude);

                return Float.compare(mCurrentLocation.distanceTo(first), mCurrentLocation.distanceTo(second));
            }
        });

        int i = 0;
        for (Markers marker : listOfMarkers) {

            // The loop walks the whole list but adds markers only while i < 3; with fewer than
            // three candidates, all of them are drawn.
            if (i < 3) {
                GeneraliLocations generaliLocation = marker.location;

                // Going through the float's string form gives the short decimal, so 44.8176f
                // becomes 44.8176 rather than the longer binary expansion that widening the float
                // directly would give.
                Double latitude = Double.parseDouble(marker.latitude + "");
                Double longitude = Double.parseDouble(marker.longitude + "");

                // Latitude and longitude
                com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(latitude, longitude);
                MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(generaliLocation.getUlica() + " " + generaliLocation.getBroj());
                // Each of the nearest three is keyed by its map id. The user marker added below gets
                // no entry, so its clicks look up null.
                hashMap.put(googleMap.addMarker(markerOptions).getId(), generaliLocation);
                i++;
            }
        }

        // Adding marker to the map based on current location

        com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(mCurrentLocation.getLatitude(),
                mCurrentLocation.getLongitude());
        // The user marker is added after the place markers and opens its info window at once. It
        // has no hashMap entry, so the click listener treats it as a non-place marker.
        googleMap.addMarker(new MarkerOptions().position(latLng)
                .title("Trenutna lokacija").icon(BitmapDescriptorFactory.fromResource(R.drawable.current_location)))
                .showInfoWindow();

        // Zoom 13 matches getCameraPositionWithBearing, so the two camera paths end at the same
        // scale.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                latLng, 13);
        googleMap.animateCamera(cameraUpdate);

        // Returning true consumes the tap, so the map skips its default handling and the info
        // windows are managed by hand. A place marker whose window is open gets it closed; any
        // other tap opens the window. A place marker also refreshes its panel either way.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {

                GeneraliLocations resposible = hashMap.get(marker.getId());

                if (marker.isInfoWindowShown() && resposible != null) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                if (resposible != null) {
                    showPopUpForLocation(resposible);

                } else {
                    marker.showInfoWindow();
                }

                return true;
            }
        });


        // A tap on empty map hides all three panels, whatever the mode.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                infoVetRL.setVisibility(View.GONE);
                infoRL.setVisibility(View.GONE);
                infoSHHRL.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same steps as setNearestMarkersBranch, but each entry's vet is read, titled with its street
     * and number, and keyed in hashMapVet; taps open the vet panel.
     */
    private void setNearestMarkersVet(final Location mCurrentLocation) {

        Collections.sort(listOfMarkers, new Comparator<Markers>() {
            @Override
            public int compare(Markers markers, Markers t1) {
                Location first = new Location("point A");
                first.setLatitude(markers.latitude);
                first.setLongitude(markers.longitude);

                Location second = new Location("point B");
                second.setLatitude(t1.latitude);
                second.setLongitude(t1.longitude);

                return Float.compare(mCurrentLocation.distanceTo(first), mCurrentLocation.distanceTo(second));
            }
        });

        int i = 0;
        for (Markers marker : listOfMarkers) {
            // At most three vets are drawn, the same count as in branch mode.
            if (i < 3) {
                GeneraliVet generaliVet = marker.vet;

                Double latitude = Double.parseDouble(marker.latitude + "");
                Double longitude = Double.parseDouble(marker.longitude + "");

                // Latitude and longitude
                com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(latitude, longitude);
                MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(generaliVet.getUlica() + " " + generaliVet.getBroj());
                hashMapVet.put(googleMap.addMarker(markerOptions).getId(), generaliVet);
                i++;
            }
        }

        // Adding marker to the map based on current location

        com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(mCurrentLocation.getLatitude(),
                mCurrentLocation.getLongitude());
        googleMap.addMarker(new MarkerOptions().position(latLng)
                .title("Trenutna lokacija").icon(BitmapDescriptorFactory.fromResource(R.drawable.current_location)))
                .showInfoWindow();

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                latLng, 13);
        googleMap.animateCamera(cameraUpdate);

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {

                // Null for the user marker or any marker not added by this method, in which case
                // only the info window is shown.
                GeneraliVet resposible = hashMapVet.get(marker.getId());

                if (marker.isInfoWindowShown() && resposible != null) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                if (resposible != null) {
                    showPopUpForVet(resposible);

                } else {
                    marker.showInfoWindow();
                }

                return true;
            }
        });


        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                infoVetRL.setVisibility(View.GONE);
                infoRL.setVisibility(View.GONE);
                infoSHHRL.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow for clinics, except that up to five markers are drawn, each titled with the
     * clinic's Adresa and keyed in hashMapSHHospitals.
     */
    private void setNearestMarkersSHHospitals(final Location mCurrentLocation) {

        Collections.sort(listOfMarkers, new Comparator<Markers>() {
            @Override
            public int compare(Markers markers, Markers t1) {
                Location first = new Location("point A");
                first.setLatitude(markers.latitude);
                first.setLongitude(markers.longitude);

                Location second = new Location("point B");
                second.setLatitude(t1.latitude);
                second.setLongitude(t1.longitude);
                return Float.compare(mCurrentLocation.distanceTo(first), mCurrentLocation.distanceTo(second));
            }
        });

        int i = 0;
        for (Markers marker : listOfMarkers) {

            // The five nearest here, against three in the other two modes; with fewer candidates,
            // all of them are drawn.
            if (i < 5) {
                SHHospital SHH = marker.hospital;

                Double latitude = Double.parseDouble(marker.latitude + "");
                Double longitude = Double.parseDouble(marker.longitude + "");

                // Latitude and longitude
                com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(latitude, longitude);
                MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(SHH.getAdresa());
                hashMapSHHospitals.put(googleMap.addMarker(markerOptions).getId(), SHH);
                i++;
            }
        }

        // Adding marker to the map based on current location

        com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(mCurrentLocation.getLatitude(),
                mCurrentLocation.getLongitude());
        googleMap.addMarker(new MarkerOptions().position(latLng)
                .title("Trenutna lokacija").icon(BitmapDescriptorFactory.fromResource(R.drawable.current_location)))
                .showInfoWindow();

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                latLng, 13);
        googleMap.animateCamera(cameraUpdate);

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {

                // Looks the tapped marker up by its id; a null result means the user marker, which
                // only gets its info window.
                SHHospital resposible = hashMapSHHospitals.get(marker.getId());

                if (marker.isInfoWindowShown() && resposible != null) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                if (resposible != null) {
                    showPopUpForSHHospital(resposible);

                } else {
                    marker.showInfoWindow();
                }

                return true;
            }
        });

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                infoVetRL.setVisibility(View.GONE);
                infoRL.setVisibility(View.GONE);
                infoSHHRL.setVisibility(View.GONE);
            }
        });
    }

    //Show Info for Filial Location
    private void showPopUpForLocation(final GeneraliLocations location) {
        // Makes the branch panel the only visible one before filling it, so panels never stack.
        infoRL.setVisibility(View.VISIBLE);
        infoVetRL.setVisibility(View.GONE);
        infoSHHRL.setVisibility(View.GONE);

        // For example, PostBroj "11070" and Grad "Beograd" give "11070 Beograd".
        String city = location.getPostBroj() + " " + location.getGrad();
        tvCity.setText(city);
        String address = adresa + ", 11 070 Beograd";
        tvAddress.setText(address);

        // The street line joins Ulica and Broj with a space, so "Bulevar" and "5" give "Bulevar
        // 5"; this is the text left in tvAddress.
        String street = location.getUlica() + " " + location.getBroj();
        tvAddress.setText(street);

        tvWorkingHours.setText(location.getRadnoVreme());
        // RadiSubotom works as a flag: any non-zero value shows both the Saturday title and its
        // hours, and 0 hides both.
        if (location.getRadiSubotom() != 0) {
            tvWorkingHoursSaturday.setText(location.getRadnoVremeSubotom());
            tvWorkingHoursSaturdayTitle.setVisibility(View.VISIBLE);
            tvWorkingHoursSaturday.setVisibility(View.VISIBLE);
        } else {
            tvWorkingHoursSaturdayTitle.setVisibility(View.GONE);
            tvWorkingHoursSaturday.setVisibility(View.GONE);
        }


        // The listener is replaced on every call, so the call icon always uses the branch shown
        // most recently.
        ivCall.setOnClickListener(new View.OnClickListener() {
            /**
             * Click action for Filial
             * @param view
             */
            @Override
            public void onClick(View view) {
                showPhoneNumbersLocation(location);
            }
        });


    }

    //Show Info for VET
    private void showPopUpForVet(final GeneraliVet vet) {
        // Shows only the vet panel, then fills its name, address, site, email and hours from the
        // tapped vet.
        infoRL.setVisibility(View.GONE);
        infoVetRL.setVisibility(View.VISIBLE);
        infoSHHRL.setVisibility(View.GONE);

        tvTitleVET.setText(vet.getNaziv());
        String city = vet.getPostBroj() + " " + vet.getGrad();
        tvAddressVET.setText(adresa);
        // For example, Ulica "Zmaj Jovina", Broj "3", PostBroj "21000" and Grad "Novi Sad" give
        // "Zmaj Jovina 3, 21000 Novi Sad".
        String address = vet.getUlica() + " " + vet.getBroj() + ", " + city;
        tvAddressVET.setText(address);

        /**
         * Info for VET
         */
        String workingTime = vet.getRadnoVreme() + " h";
        // An hours string such as "8-20" appears as "8-20 h"; the Saturday value below gets the
        // same suffix.
        tvWorkingHoursVET.setText(workingTime);
        tvUrlVET.setText(vet.getSajt());
        tvEmailVET.setText(vet.getEmail());

        // Same Saturday flag rule as for branches: non-zero shows the row, 0 hides the title and
        // the value.
        if (vet.getRadiSubotom() != 0) {
            String workingTimeSaturday = vet.getRadnoVremeSubotom() + " h";
            tvWorkingHoursSaturdayVET.setText(workingTimeSaturday);
            tvWorkingHoursSaturdayTitleVET.setVisibility(View.VISIBLE);
            tvWorkingHoursSaturdayVET.setVisibility(View.VISIBLE);
        } else {
            tvWorkingHoursSaturdayTitleVET.setVisibility(View.GONE);
            tvWorkingHoursSaturdayVET.setVisibility(View.GONE);
        }


        // Replaced on every call, so the call icon dials numbers of the vet shown last.
        ivCallVET.setOnClickListener(new View.OnClickListener() {
            /**
             * Click action for VET
             * @param view
             */
            @Override
            public void onClick(View view) {
                showPhoneNumbersVet(vet);
            }
        });


    }

    //Show Info for SHHospitals
    private void showPopUpForSHHospital(final SHHospital SHHospital) {
        // Shows only the clinic panel. Unlike the other panels it has no hours fields; the weekly
        // schedule opens from its own icon.
        infoRL.setVisibility(View.GONE);
        infoVetRL.setVisibility(View.GONE);
        infoSHHRL.setVisibility(View.VISIBLE);

        tvTitleSHH.setText(SHHospital.getNaziv());
        String city = SHHospital.getOpstina();
        tvAddressSHH.setText(adresa);
        String address = SHHospital.getAdresa() + ", " + city;
        tvAddressSHH.setText(address);

        /**
         * Info for SHH
         */
        tvTitleSHH.setText(SHHospital.getNaziv());
        // The address view ends up holding the plain Adresa, without the municipality.
        tvAddressSHH.setText(SHHospital.getAdresa());
        tvUrlSHH.setText(SHHospital.getSajt());
        tvEmailSHH.setText(SHHospital.getEmail());

        // Opens the seven-day schedule of the clinic shown now; like the call icon, it is rebound
        // every time the panel is filled.
        ivWorkingHourSHH.setOnClickListener(new View.OnClickListener() {
            /**
             * Click action for SHHospital working hours
             * @param view
             */
            @Override
            public void onClick(View view) {
                showWorkingHoursSHH(SHHospital);
            }
        });

        ivCallSHH.setOnClickListener(new View.OnClickListener() {
            /**
             * Click action for SHHospital
             * @param view
             */
            @Override
            public void onClick(View view) {
                showPhoneNumbersSHH(SHHospital);
            }
        });


    }

    /**
     * Open confirmation for Filial
     */
    public void showPhoneNumbersLocation(final GeneraliLocations location) {
        // Builds a list dialog of the branch's numbers. BrojTelefona is split on commas, so
        // "011123, 064555" lists two items, the second still with its leading space, and an empty
        // string lists one empty item.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Pozovi");

        // ArrayAdapter with all contact information

        final ArrayAdapter<String> arrayAdapter = new
                ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) {
                    // Uses the stock single-line row and only recolours its text with the red
                    // colour resource.
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView text1 = (TextView) view.findViewById(android.R.id.text1);
                        text1.setTextColor(getResources().getColor(R.color.generali_red_color));
                        return view;
                    }
                };

        // The array is final because the click listener below indexes it with the tapped position.
        final String[] phoneNumbers = location.getBrojTelefona().split(",");
        for (String phoneNumber : phoneNumbers) {
            arrayAdapter.add(phoneNumber);
        }


        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {

                /*Provera da li broj telefona pocinje sa 0, ako da dodaj predbroj +381 umesto 0*/
                String phoneNumber = phoneNumbers[which].trim();

                // Worked case: " 0641234567" is trimmed to "0641234567", loses the leading 0 and
                // becomes "+381641234567". A number that starts with anything other than 0, such
                // as "+381...", is dialled as trimmed.
                if (phoneNumber.startsWith("0")) {
                    StringBuilder sb1 = new StringBuilder();
                    String s2 = phoneNumber.substring(1, phoneNumber.length());
                    sb1.append("+381").append(s2);
                    phoneNumber = sb1.toString();
                }

                openAlertDialogForCalling(phoneNumber);

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Open confirmation for VET
     */
    public void showPhoneNumbersVet(final GeneraliVet vet) {
        // Same picker as showPhoneNumbersLocation, fed from the vet's BrojTelefona with the same
        // +381 rewrite.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Pozovi");

        // ArrayAdapter with all contact information

        final ArrayAdapter<String> arrayAdapter = new
                ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) {
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView text1 = (TextView) view.findViewById(android.R.id.text1);
                        text1.setTextColor(getResources().getColor(R.color.generali_red_color));
                        return view;
                    }
                };

        final String[] phoneNumbers = vet.getBrojTelefona().split(",");
        for (String phoneNumber : phoneNumbers) {
            arrayAdapter.add(phoneNumber);
        }


        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {

                /*Provera da li broj telefona pocinje sa 0, ako da dodaj predbroj +381 umesto 0*/
                String phoneNumber = phoneNumbers[which].trim();

                if (phoneNumber.startsWith("0")) {
                    StringBuilder sb1 = new StringBuilder();
                    String s2 = phoneNumber.substring(1, phoneNumber.length());
                    sb1.append("+381").append(s2);
                    phoneNumber = sb1.toString();
                }

                openAlertDialogForCalling(phoneNumber);

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Open confirmation SHHospital
     */
    public void showPhoneNumbersSHH(final SHHospital hospital) {
        // Same picker again, fed from the clinic's BrojTelefona.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Pozovi");

        // ArrayAdapter with all contact information

        final ArrayAdapter<String> arrayAdapter = new
                ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) {
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView text1 = (TextView) view.findViewById(android.R.id.text1);
                        text1.setTextColor(getResources().getColor(R.color.generali_red_color));
                        return view;
                    }
                };

        final String[] phoneNumbers = hospital.getBrojTelefona().split(",");
        for (String phoneNumber : phoneNumbers) {
            arrayAdapter.add(phoneNumber);
        }


        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {

                /*Provera da li broj telefona pocinje sa 0, ako da dodaj predbroj +381 umesto 0*/
                String phoneNumber = phoneNumbers[which].trim();

                if (phoneNumber.startsWith("0")) {
                    StringBuilder sb1 = new StringBuilder();
                    String s2 = phoneNumber.substring(1, phoneNumber.length());
                    sb1.append("+381").append(s2);
                    phoneNumber = sb1.toString();
                }

                openAlertDialogForCalling(phoneNumber);

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }


    /**
     * Radno vreme SH Hospitals
     *
     * @param hospital
     */
    private void showWorkingHoursSHH(final SHHospital hospital) {

        // Builds a platform AlertDialog from a custom layout with one view per weekday, filled in
        // order from Ponedeljak through Nedelja. The dialog is created before the OK listener is
        // set so that the listener can cancel that very instance.
        android.app.AlertDialog.Builder build = new android.app.AlertDialog.Builder(MapGeneraliActivityV2.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.list_item_sh_hospital_working_time, null);

        build.setView(dialogView);


        final android.app.AlertDialog dialog = build.create();
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        tvTitle.setText(hospital.getNaziv());

        TextView tvMonday = (TextView) dialogView.findViewById(R.id.tvWHMonday);
        tvMonday.setText(hospital.getPonedeljak());
        TextView tvTuesday = (TextView) dialogView.findViewById(R.id.tvWHTuesday);
        tvTuesday.setText(hospital.getUtorak());
        TextView tvWednesday = (TextView) dialogView.findViewById(R.id.tvWHWednesday);
        tvWednesday.setText(hospital.getSreda());
        TextView tvThursday = (TextView) dialogView.findViewById(R.id.tvWHThursday);
        tvThursday.setText(hospital.getCetvrtak());
        TextView tvFriday = (TextView) dialogView.findViewById(R.id.tvWHFriday);
        tvFriday.setText(hospital.getPetak());
        TextView tvSaturday = (TextView) dialogView.findViewById(R.id.tvWHSaturday);
        tvSaturday.setText(hospital.getSubota());
        TextView tvSunday = (TextView) dialogView.findViewById(R.id.tvWHSunday);
        tvSunday.setText(hospital.getNedelja());

        Button btn = (Button) dialogView.findViewById(R.id.btnOK);
        btn.setText("OK");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });

        build.setCancelable(true);

        dialog.show();
    }

    /**
     * Open the dialer with the phone number
     *
     * @param phoneNumer
     */

    private void openAlertDialogForCalling(String phoneNumer) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call. For example, "+381641234567" becomes the URI tel:+381641234567.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumer));
        startActivity(intent);
    }

    /*Start current location updates*/
    private void startCurrentLocationUpdates() {

        // Requests high-accuracy fixes every 3000 ms on the calling thread's looper. It relies on
        // fusedLocationProviderClient having been set in onResume. After a permission request it
        // returns early, and the grant branch of onRequestPermissionsResult calls it again.
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(3000);
        if (Build.VERSION.SDK_INT >= 23) {
            // Only ask for these permissions on runtime when running Android 6.0 or higher
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // The early return happens only when both fine and coarse are missing; coarse
                // alone is enough to go on. Only fine location is requested, under
                // MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION.
                ActivityCompat.requestPermissions(this, new String[]{
                                android.Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                return;
            }
        }
        // Only the GPS provider is checked; other providers being on does not stop the prompt.
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!gps_enabled) {

            // notify user
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (typeOfMap.equals("ShowThreeMaker")) {
                final String message = "GPS nije uključen. Uključite GPS da biste pronašli najbliže filijale?";

                // Not cancellable by back or an outside tap, so the user must pick DA, which opens
                // the system location settings, or NE, which just closes the prompt.
                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("DA",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface d, final int id) {
                                        final Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivity(i);
                                    }
                                }
                        )
                        .setNegativeButton("NE",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface d, final int id) {
                                        d.cancel();
                                    }
                                }
                        );

            }
            if (typeOfMap.equals("ShowThreeMaker_PET")) {
                final String message = "GPS nije uključen. Uključite GPS da biste pronašli najbliže veterinarske ustanove?";

                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("DA",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface d, final int id) {
                                        final Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivity(i);
                                    }
                                }
                        )
                        .setNegativeButton("NE",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface d, final int id) {
                                        d.cancel();
                                    }
                                }
                        );
            }

            if (typeOfMap.equals("ShowThreeMaker_SmartHealth_Hospitals")) {
                final String message = "GPS nije uključen. Uključite GPS da biste pronašli najbliže klinike?";

                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("DA",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface d, final int id) {
                                        final Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivity(i);
                                    }
                                }
                        )
                        .setNegativeButton("NE",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface d, final int id) {
                                        d.cancel();
                                    }
                                }
                        );
            }
            // The prompt does not block: the update request below runs whether or not GPS is on,
            // so fixes start as soon as the user enables it.
            final AlertDialog alert = builder.create();
            alert.show();

        }
        // Results go to mLocationCallback until onStop removes them.
        fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());


    }

    /**
     * Provera da li je instaliran Google Service
     *
     * @return
     */
    private boolean isGooglePlayServicesAvailable() {
        // Returns true only for SUCCESS. Any other status returns false, and a toast appears only
        // when the error is one the user can resolve. On false, onResume starts no location
        // updates.
        GoogleApiAvailability googleApiAvailabilitys = GoogleApiAvailability.getInstance();
        int status = googleApiAvailabilitys.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailabilitys.isUserResolvableError(status)) {
                Toast.makeText(this, "Please Install google play services to use this application", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }


    /**
     * Every result replaces currentLocation, and a result with no last location is ignored. The
     * first fix that finds the map ready centres the camera and draws the mode's places once, then
     * clears firstTimeFlag so later fixes only update the stored position.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            if (locationResult.getLastLocation() == null) {
                return;
            }
            currentLocation = locationResult.getLastLocation();
            if (firstTimeFlag && googleMap != null) {
                animateCamera(currentLocation);

                if (typeOfMap.equals("ShowThreeMaker")) {
                    setNearestMarkersBranch(currentLocation);
                }
                if (typeOfMap.equals("ShowThreeMaker_PET")) {
                    setNearestMarkersVet(currentLocation);
                }
                if (typeOfMap.equals("ShowThreeMaker_SmartHealth_Hospitals")) {
                    setNearestMarkersSHHospitals(currentLocation);
                }

                firstTimeFlag = false;
            }

        }
    };

    /**
     * Handles only the fine-location request code. A denial clears isLocationPermissionGranted and
     * shows a toast, and a grant starts updates again. With an empty result array neither branch
     * runs, so the flag keeps its value.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    isLocationPermissionGranted = false;
                    Toast.makeText(this, "Dozvola za čitanje lokacije je odbijena!", Toast.LENGTH_SHORT).show();
                } else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isLocationPermissionGranted = true;
                    startCurrentLocationUpdates();
                }
                return;
        }
    }

    /**
     * Animate the google map camera to the given location
     *
     * @param currentLocation currentLocation of the user
     */
    private void animateCamera(@NonNull Location currentLocation) {
        // Moves the camera to the fix at zoom 13. It needs a non-null googleMap, which both
        // callers check before calling.
        final LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(getCameraPositionWithBearing(latLng)));
    }

    /**
     * Builds a position with only a target and zoom 13; bearing and tilt are not set.
     */
    @NonNull
    private CameraPosition getCameraPositionWithBearing(@Nullable LatLng latLng) {
        return new CameraPosition.Builder().target(latLng).zoom(13f).build();
    }

    /**
     * Show markers on google map for current location
     *
     * @param currentLocation Current location
     */
    private void showMarker(@NonNull Location currentLocation) {
        final LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        if (currentLocationMarker == null)
            currentLocationMarker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.current_location))
                    .position(latLng));
    }


    /**
     * Stops updates while the screen is hidden and resets the permission flag, so onResume will
     * try again after an earlier denial.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isLocationPermissionGranted = true;
        if (fusedLocationProviderClient != null) {

            fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        }
    }

    /**
     * Runs each time the screen comes forward. It creates the client and restarts updates when
     * Play services are available and permission was not just denied, so together with onStop,
     * updates run only while the screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isGooglePlayServicesAvailable() && isLocationPermissionGranted) {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            startCurrentLocationUpdates();
        }
    }

    /**
     * Drops the client and map references; after this, every drawing path sees a null map.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        fusedLocationProviderClient = null;
        googleMap = null;
    }

    /**
     * Back first runs callParentPage, which starts the mode's parent screen and finishes this one,
     * then passes the key on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Branch and pet modes return to ExpandableMenuItem with the layout tag and the XML they were
     * given (pet mode also passes its type). Clinic mode goes through Loading with a fixed service
     * name and the stored parent tag. Each path finishes this activity; an unknown mode starts
     * nothing.
     */
    private void callParentPage() {
        if (typeOfMap.equals("ShowThreeMaker")) {
            Intent startActivity = new Intent(MapGeneraliActivityV2.this, ExpandableMenuItem.class);
            startActivity.putExtra("WhatLayout", whatLayout);
            startActivity.putExtra("XmlLocations", xmlLocations);
            startActivity(startActivity);
            finish();
        }
        if (typeOfMap.equals("ShowThreeMaker_PET")) {
            Intent startActivity = new Intent(MapGeneraliActivityV2.this, ExpandableMenuItem.class);
            startActivity.putExtra("WhatLayout", whatLayout);
            startActivity.putExtra("XmlVets", xmlVets);
            startActivity.putExtra("PETType", petSelected);
            startActivity(startActivity);
            finish();
        }

        // Clinic mode does not pass its XML back; Loading is given the service name
        // DigitalSHSpecijalizacijeAsXML together with the layout and parent tags.
        if (typeOfMap.equals("ShowThreeMaker_SmartHealth_Hospitals")) {
            Intent intent = new Intent(MapGeneraliActivityV2.this, Loading.class);
            intent.putExtra("ServiceName", "DigitalSHSpecijalizacijeAsXML");
            intent.putExtra("WhatLayout", whatLayout);
            intent.putExtra("CallParentActivity", parentActivity);
            startActivity(intent);
            finish();
        }
    }


}
