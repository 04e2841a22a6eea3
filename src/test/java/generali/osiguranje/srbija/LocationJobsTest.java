package generali.osiguranje.srbija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import generali.osiguranje.serviceforclients.LocationList;
import generali.osiguranje.serviceforclients.LoyaltyMobileServicersList;
import generali.osiguranje.serviceforclients.SHHospitalsList;
import generali.osiguranje.serviceforclients.VetList;
import stubs.PlayServices;

@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    /** Signs up, sets a password from the e-mailed code and logs in, as a new user does; ends on the main menu. */
    private static Activity mainMenu(String email) throws Exception {
        return Screens.mainMenu(email, "Petar", "Nikolić", null, "Lozinka123");
    }

    /** Taps the row showing this text in the screen's list (the main menu, or a menu's groups). */
    private static void tap(Activity screen, String text) {
        Screens.tapRow(screen, Screens.find(screen.getWindow().getDecorView(), AbsListView.class), text);
    }

    /** From the main menu through "Kontakt i lokacije" and "Lokacija" to the branch locations menu. */
    private static Activity locations(String email) throws Exception {
        Activity menu = mainMenu(email);
        tap(menu, "Kontakt i lokacije");
        Activity contact = Screens.next(Screens.next(menu));
        assertTrue(Screens.texts(contact), Screens.texts(contact).contains("Kontakt i lokacija"));
        tap(contact, "Lokacija");
        Activity locations = Screens.next(Screens.next(contact));
        assertTrue(Screens.texts(locations), Screens.texts(locations).contains("Lista filijala"));
        return locations;
    }

    private static RecyclerView.ViewHolder row(Activity list, int position) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        Screens.until(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position);
    }

    /** The back key, as the user presses it. */
    private static void back(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the number at this place in the app's "Pozovi" list; returns the number the dialer gets. */
    private static String dial(Activity screen, int which) {
        Dialog numbers = Screens.dialog();
        assertTrue(Screens.texts(numbers), Screens.texts(numbers).contains("Pozovi"));
        ListView list = ((AlertDialog) numbers).getListView();
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        shadowOf(Looper.getMainLooper()).idle();
        Intent dialer = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        return dialer.getData().getSchemeSpecificPart();
    }

    /** The device's position, as its GPS reports it. */
    private static void standAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(here);
    }

    private static LocationManager locationManager() {
        return RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    }

    @Test
    public void branchListNarrowsBySearchCallsABranchAndShowsItOnTheMap() throws Exception {
        Activity locations = locations("petar.filijale@example.rs");
        tap(locations, "Lista filijala");
        Activity list = Screens.next(locations);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(7, rows.getAdapter().getItemCount());

        ((SearchView) list.findViewById(R.id.mSearch)).setQuery("novi sad", false);
        Screens.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        View noviSad = row(list, 0).itemView;
        assertEquals("Bulevar oslobođenja 80, 21000 Novi Sad", ((TextView) noviSad.findViewById(R.id.tvAddress)).getText().toString());

        noviSad.findViewById(R.id.ivCall).performClick();
        assertEquals("+38121 4720100", dial(list, 0));

        noviSad.findViewById(R.id.ivLocation).performClick();
        Activity map = Screens.next(list);
        assertTrue(map instanceof MapGeneraliActivity);
        Screens.until(() -> PlayServices.lastMap() != null && !PlayServices.lastMap().markers.isEmpty());
        PlayServices.RecordedMap drawn = PlayServices.lastMap();
        assertEquals(List.of("Novi Sad"), drawn.titles());
        assertEquals(new LatLng(45.2520, 19.8370), drawn.markers.get(0).getPosition());
        assertTrue(drawn.infoWindowShown(0));
        assertEquals(new LatLng(45.2520, 19.8370), drawn.camera);
        assertTrue(Screens.texts(map), Screens.texts(map).contains("Bulevar oslobođenja 80"));

        back(map);
        Activity again = Screens.next(map);
        assertTrue(again instanceof LocationList);
        assertEquals(7, ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void nearestBranchesAreTheThreeClosestToTheDeviceWithAPanelAndACallForEach() throws Exception {
        Activity locations = locations("petar.najbliza@example.rs");
        standAt(44.8160, 20.4600);
        tap(locations, "Vaša najbliža filijala");
        Activity map = Screens.next(locations);
        assertTrue(map instanceof MapGeneraliActivityV2);
        Screens.until(() -> PlayServices.lastMap() != null && PlayServices.lastMap().markers.size() == 4);
        PlayServices.RecordedMap drawn = PlayServices.lastMap();
        assertEquals(List.of("Knez Mihailova 12", "Bulevar Mihajla Pupina 165", "Glavna 20", "Trenutna lokacija"),
                drawn.titles());
        assertEquals(new LatLng(44.8160, 20.4600), drawn.markers.get(3).getPosition());
        assertTrue(drawn.infoWindowShown(3));
        assertEquals(new LatLng(44.8160, 20.4600), drawn.camera);
        assertEquals(View.GONE, map.findViewById(R.id.info).getVisibility());

        drawn.tapMarker("Knez Mihailova 12");
        assertEquals(View.VISIBLE, map.findViewById(R.id.info).getVisibility());
        assertEquals("11000 Beograd", ((TextView) map.findViewById(R.id.tvCity)).getText().toString());
        assertEquals("Knez Mihailova 12", ((TextView) map.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals("08-20", ((TextView) map.findViewById(R.id.tvWorkingHours)).getText().toString());
        assertEquals("09-14", ((TextView) map.findViewById(R.id.tvWorkingHoursSaturday)).getText().toString());
        map.findViewById(R.id.ivCall).performClick();
        assertEquals("+38111 3333444", dial(map, 0));

        drawn.tapMarker("Glavna 20");
        assertEquals("11080 Beograd", ((TextView) map.findViewById(R.id.tvCity)).getText().toString());
        assertEquals(View.GONE, map.findViewById(R.id.tvWorkingHoursSaturday).getVisibility());
        drawn.tapMap(new LatLng(44.83, 20.43));
        assertEquals(View.GONE, map.findViewById(R.id.info).getVisibility());

        // In Novi Sad the current-location button draws the three nearest again, on top; each opens its panel.
        standAt(45.2520, 19.8370);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.click(map, R.id.currentLocationImageButton);
        assertEquals(List.of("Bulevar oslobođenja 80", "Glavna 20", "Bulevar Mihajla Pupina 165", "Trenutna lokacija"),
                drawn.titles().subList(4, 8));
        drawn.tapMarker("Bulevar oslobođenja 80");
        assertEquals(View.VISIBLE, map.findViewById(R.id.info).getVisibility());
        assertEquals("21000 Novi Sad", ((TextView) map.findViewById(R.id.tvCity)).getText().toString());

        back(map);
        assertTrue(Screens.texts(Screens.next(map)).contains("Vaša najbliža filijala"));
    }

    @Test
    public void locationsAnswerNoInternetGpsOffAndARefusedPermissionWithTheAppsMessages() throws Exception {
        Activity menu = mainMenu("petar.bezmreze@example.rs");
        tap(menu, "Kontakt i lokacije");
        Activity contact = Screens.next(Screens.next(menu));
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        tap(contact, "Lokacija");
        assertEquals("Morate da uključite internet da biste otvorili lokacije filijala Generali Osiguranja Srbija.",
                ShadowToast.getTextOfLatestToast());
        Dialog offline = Screens.dialog();
        assertTrue(Screens.texts(offline), Screens.texts(offline).contains("Konektuj se na internet?"));
        Screens.press(offline, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(contact).getNextStartedActivity().getAction());
        shadowOf(network).setActiveNetworkInfo(online);
        tap(contact, "Lokacija");
        tap(contact, "Lokacija");
        Activity locations = Screens.next(Screens.next(contact));

        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tap(locations, "Vaša najbliža filijala");
        Activity map = Screens.next(locations);
        Dialog gpsOff = Screens.dialog();
        assertTrue(Screens.texts(gpsOff), Screens.texts(gpsOff)
                .contains("GPS nije uključen. Uključite GPS da biste pronašli najbliže filijale?"));
        Screens.press(gpsOff, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(map).getNextStartedActivity().getAction());

        back(map);
        locations = Screens.next(map);
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(locations, "Vaša najbliža filijala");
        Activity refused = Screens.next(locations);
        ShadowActivity.PermissionsRequest asked = shadowOf(refused).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), List.of(asked.requestedPermissions));
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Dozvola za čitanje lokacije je odbijena!", ShadowToast.getTextOfLatestToast());

        back(refused);
        locations = Screens.next(refused);
        shadowOf(network).setActiveNetworkInfo(null);
        tap(locations, "Vaša najbliža filijala");
        assertEquals("Morate uključiti internet da biste otvorili mapu.", ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(online);
        tap(locations, "Lista filijala");
        Activity list = Screens.next(locations);
        shadowOf(network).setActiveNetworkInfo(null);
        row(list, 0).itemView.findViewById(R.id.ivLocation).performClick();
        Dialog noMap = Screens.dialog();
        assertTrue(Screens.texts(noMap), Screens.texts(noMap).contains("Morate da uključite internet da biste otvorili mapu."));
    }

    /** The map opened as a list's location button opens it; returns the list that back leads to. */
    private static Activity mapThenBack(Intent fromList, String title, LatLng place, String shown) throws Exception {
        Screens.start();
        Activity map = Robolectric.buildActivity(MapGeneraliActivity.class,
                fromList.setClass(RuntimeEnvironment.getApplication(), MapGeneraliActivity.class)).setup().get();
        Screens.until(() -> PlayServices.lastMap() != null && !PlayServices.lastMap().markers.isEmpty());
        PlayServices.RecordedMap drawn = PlayServices.lastMap();
        assertEquals(List.of(title), drawn.titles());
        assertEquals(place, drawn.markers.get(0).getPosition());
        assertEquals(place, drawn.camera);
        assertTrue(Screens.texts(map), Screens.texts(map).contains(shown));
        back(map);
        return Screens.next(map);
    }

    @Test
    public void oneClinicPartnerOrVetIsShownOnTheMapAndBackLeadsToItsList() throws Exception {
        String clinics = "<NewDataSet><Klinike><ID>31</ID><Naziv>Poliklinika Vračar</Naziv><Sajt>vracar.example.rs</Sajt>"
                + "<Email>info@vracar.example.rs</Email><MbrOpstine>70114</MbrOpstine><Opstina>Vračar</Opstina>"
                + "<PostanskiBroj>11000</PostanskiBroj><Adresa>Njegoševa 40</Adresa><Telefon>011 2440300</Telefon>"
                + "<Latitude>44.8010</Latitude><Longitude>20.4750</Longitude></Klinike>"
                + "<Klinike><ID>32</ID><Naziv>Dom zdravlja Zemun</Naziv><Adresa>Rade Končara 46</Adresa>"
                + "<Telefon>011 2618444</Telefon><Latitude>44.8430</Latitude><Longitude>20.4010</Longitude></Klinike></NewDataSet>";
        Activity clinicList = mapThenBack(new Intent().putExtra("BranchOffice", 31).putExtra("XmlSHHospitals", clinics)
                        .putExtra("TypeOfMap", "ShowOneMarker_SmartHealth_Hospitals").putExtra("WhatLayout", "1")
                        .putExtra("CallParentActivity", "10.1"),
                "Poliklinika Vračar", new LatLng(44.8010, 20.4750), "Njegoševa 40");
        assertTrue(clinicList instanceof SHHospitalsList);
        assertEquals(clinics, clinicList.getIntent().getStringExtra("XmlSHHospitals"));
        assertEquals("10.1", clinicList.getIntent().getStringExtra("CallParentActivity"));
        assertTrue(Screens.until(() -> Screens.texts(clinicList).contains("Dom zdravlja Zemun")));

        String partners = "<NewDataSet><Table><ID>7</ID><Naziv>Optika Vid</Naziv><Ulica>Kralja Milana</Ulica><Broj>22</Broj>"
                + "<Opstina>70114</Opstina><Telefon>011 3230555</Telefon><Latitude>44.8060</Latitude>"
                + "<Longitude>20.4650</Longitude></Table></NewDataSet>";
        Activity partnerList = mapThenBack(new Intent().putExtra("BranchOffice", 7).putExtra("XmlLoyalty", partners)
                        .putExtra("TypeOfMap", "ShowOneMarker_Loyalty").putExtra("MunicipalityID", "70114"),
                "Optika Vid", new LatLng(44.8060, 20.4650), "Kralja Milana 22");
        assertTrue(partnerList instanceof LoyaltyMobileServicersList);
        assertEquals("1", partnerList.getIntent().getStringExtra("WhatLayout"));
        assertEquals(partners, partnerList.getIntent().getStringExtra("Result"));
        assertEquals("70114", partnerList.getIntent().getStringExtra("MunicipalityID"));
        assertTrue(Screens.until(() -> Screens.texts(partnerList).contains("Optika Vid")));

        String vets = "<NewDataSet><VetUstanova><Id>5</Id><Naziv>Veterinarska stanica Dr Vet</Naziv><Grad>Niš</Grad>"
                + "<Ulica>Vizantijski bulevar</Ulica><Broj>9</Broj><BrojTelefona>018 515333</BrojTelefona>"
                + "<RadiSubotom>0</RadiSubotom><Latitude>43.3150</Latitude><Longitude>21.9180</Longitude>"
                + "<Centrala>0</Centrala></VetUstanova></NewDataSet>";
        Activity vetList = mapThenBack(new Intent().putExtra("BranchOffice", 5).putExtra("XmlVets", vets).putExtra("PETType", 2)
                        .putExtra("TypeOfMap", "ShowOneMarker_PET").putExtra("WhatLayout", "8.1"),
                "Veterinarska stanica Dr Vet", new LatLng(43.3150, 21.9180), "Vizantijski bulevar 9");
        assertTrue(vetList instanceof VetList);
        assertEquals(vets, vetList.getIntent().getStringExtra("XmlVets"));
        assertEquals(2, vetList.getIntent().getIntExtra("PETType", 0));
        assertEquals("8.1", vetList.getIntent().getStringExtra("WhatLayout"));
        assertTrue(Screens.until(() -> Screens.texts(vetList).contains("Veterinarska stanica Dr Vet")));
    }

    private static String clinic(int id, String name, String address, double latitude, double longitude) {
        return "<Klinike><ID>" + id + "</ID><Naziv>" + name + "</Naziv><Sajt>klinika" + id + ".example.rs</Sajt>"
                + "<Email>info@klinika" + id + ".example.rs</Email><Adresa>" + address + "</Adresa>"
                + "<Telefon>011 300" + id + "</Telefon><Ponedeljak>08-20</Ponedeljak><Subota>09-13</Subota>"
                + "<Nedelja>zatvoreno</Nedelja><Latitude>" + latitude + "</Latitude><Longitude>" + longitude
                + "</Longitude></Klinike>";
    }

    @Test
    public void nearestClinicsAndVetsAreDrawnAroundTheDeviceWithTheirPanels() throws Exception {
        Screens.start();
        standAt(44.8160, 20.4600);
        MapGeneraliActivityV2.MAP_DESCRIPTION = "<NewDataSet>"
                + clinic(1, "Klinika Centar", "Čika Ljubina 5", 44.8170, 20.4590)
                + clinic(2, "Klinika Vračar", "Njegoševa 40", 44.8010, 20.4750)
                + clinic(3, "Klinika Zemun", "Glavna 3", 44.8450, 20.4110)
                + clinic(4, "Klinika Novi Sad", "Futoška 12", 45.2500, 19.8300)
                + clinic(5, "Klinika Dorćol", "Cara Dušana 20", 44.8230, 20.4650)
                + clinic(6, "Klinika Voždovac", "Vojvode Stepe 100", 44.7800, 20.4800)
                + "</NewDataSet>";
        Activity clinics = Robolectric.buildActivity(MapGeneraliActivityV2.class, new Intent()
                .setClass(RuntimeEnvironment.getApplication(), MapGeneraliActivityV2.class).putExtra("BranchOffice", 0)
                .putExtra("TypeOfMap", "ShowThreeMaker_SmartHealth_Hospitals").putExtra("WhatLayout", "2")
                .putExtra("CallParentActivity", "10.1")).setup().get();
        Screens.until(() -> PlayServices.lastMap() != null && PlayServices.lastMap().markers.size() == 6);
        PlayServices.RecordedMap drawn = PlayServices.lastMap();
        assertEquals(List.of("Čika Ljubina 5", "Cara Dušana 20", "Njegoševa 40", "Vojvode Stepe 100", "Glavna 3",
                "Trenutna lokacija"), drawn.titles());
        drawn.tapMarker("Njegoševa 40");
        assertEquals(View.VISIBLE, clinics.findViewById(R.id.infoSHH).getVisibility());
        assertEquals("Klinika Vračar", ((TextView) clinics.findViewById(R.id.tvTitleSHH)).getText().toString());
        assertEquals("klinika2.example.rs", ((TextView) clinics.findViewById(R.id.tvUrlSHH)).getText().toString());
        clinics.findViewById(R.id.ivWorkingHoursSHH).performClick();
        Dialog hours = Screens.dialog();
        assertTrue(Screens.texts(hours), Screens.texts(hours).contains("08-20\n"));
        assertTrue(Screens.texts(hours), Screens.texts(hours).contains("zatvoreno"));
        hours.findViewById(R.id.btnOK).performClick();
        clinics.findViewById(R.id.ivCallSHH).performClick();
        assertEquals("+38111 3002", dial(clinics, 0));
        back(clinics);
        Intent specializations = shadowOf(clinics).getNextStartedActivity();
        assertEquals("DigitalSHSpecijalizacijeAsXML", specializations.getStringExtra("ServiceName"));
        assertEquals("10.1", specializations.getStringExtra("CallParentActivity"));

        String vets = "<NewDataSet>"
                + "<VetUstanova><Id>1</Id><Naziv>Vet Centar</Naziv><Sajt>vetcentar.example.rs</Sajt><Grad>Beograd</Grad>"
                + "<PostanskiBroj>11000</PostanskiBroj><Ulica>Kosovska</Ulica><Broj>1</Broj><BrojTelefona>011 3240001</BrojTelefona>"
                + "<RadnoVreme>8-20</RadnoVreme><RadiSubotom>1</RadiSubotom><RadnoVremeSubotom>9-14</RadnoVremeSubotom>"
                + "<Latitude>44.8150</Latitude><Longitude>20.4640</Longitude><Centrala>0</Centrala></VetUstanova>"
                + "<VetUstanova><Id>2</Id><Naziv>Vet Zemun</Naziv><Grad>Beograd</Grad><Ulica>Glavna</Ulica><Broj>7</Broj>"
                + "<BrojTelefona>011 2610002</BrojTelefona><RadnoVreme>8-16</RadnoVreme><RadiSubotom>0</RadiSubotom>"
                + "<Latitude>44.8450</Latitude><Longitude>20.4110</Longitude><Centrala>0</Centrala></VetUstanova>"
                + "<VetUstanova><Id>3</Id><Naziv>Vet Novi Sad</Naziv><Grad>Novi Sad</Grad><Ulica>Futoška</Ulica><Broj>3</Broj>"
                + "<BrojTelefona>021 4000003</BrojTelefona><RadnoVreme>8-16</RadnoVreme><RadiSubotom>0</RadiSubotom>"
                + "<Latitude>45.2500</Latitude><Longitude>19.8300</Longitude><Centrala>0</Centrala></VetUstanova>"
                + "<VetUstanova><Id>4</Id><Naziv>Vet Banjica</Naziv><Grad>Beograd</Grad><Ulica>Crnotravska</Ulica><Broj>4</Broj>"
                + "<BrojTelefona>011 3670004</BrojTelefona><RadnoVreme>0-24</RadnoVreme><RadiSubotom>1</RadiSubotom>"
                + "<RadnoVremeSubotom>0-24</RadnoVremeSubotom><Latitude>44.7700</Latitude><Longitude>20.4700</Longitude>"
                + "<Centrala>0</Centrala></VetUstanova></NewDataSet>";
        Activity vetMap = Robolectric.buildActivity(MapGeneraliActivityV2.class, new Intent()
                .setClass(RuntimeEnvironment.getApplication(), MapGeneraliActivityV2.class).putExtra("BranchOffice", 0)
                .putExtra("XmlVets", vets).putExtra("PETType", 1).putExtra("TypeOfMap", "ShowThreeMaker_PET")
                .putExtra("WhatLayout", "8.1")).setup().get();
        Screens.until(() -> PlayServices.lastMap() != drawn && PlayServices.lastMap().markers.size() == 4);
        PlayServices.RecordedMap vetsDrawn = PlayServices.lastMap();
        assertEquals(List.of("Kosovska 1", "Glavna 7", "Crnotravska 4", "Trenutna lokacija"), vetsDrawn.titles());
        vetsDrawn.tapMarker("Kosovska 1");
        assertEquals(View.VISIBLE, vetMap.findViewById(R.id.infoVET).getVisibility());
        assertEquals("Vet Centar", ((TextView) vetMap.findViewById(R.id.tvTitleVET)).getText().toString());
        assertEquals("Kosovska 1, 11000 Beograd", ((TextView) vetMap.findViewById(R.id.tvAddressVET)).getText().toString());
        assertEquals("8-20 h", ((TextView) vetMap.findViewById(R.id.tvWorkingHoursVET)).getText().toString());
        assertEquals("9-14 h", ((TextView) vetMap.findViewById(R.id.tvWorkingHoursSaturdayVET)).getText().toString());
        vetMap.findViewById(R.id.ivCallVET).performClick();
        assertEquals("+38111 3240001", dial(vetMap, 0));
        back(vetMap);
        Intent vetMenu = shadowOf(vetMap).getNextStartedActivity();
        assertEquals("8.1", vetMenu.getStringExtra("WhatLayout"));
        assertEquals(vets, vetMenu.getStringExtra("XmlVets"));
    }
}
