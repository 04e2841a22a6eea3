package generali.osiguranje.srbija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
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
import org.robolectric.shadows.ShadowToast;

import generali.osiguranje.serviceforclients.LocationList;
import generali.osiguranje.serviceforclients.LoyaltyMobileServicersList;
import generali.osiguranje.serviceforclients.SHHospitalsList;
import generali.osiguranje.serviceforclients.VetList;
import stubs.PlayServices;
import stubs.WebShopService;

@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    /** Signs up, sets a password from the e-mailed code and logs in, as a new user does; ends on the main menu. */
    private static Activity mainMenu(String email) throws Exception {
        Activity login = Screens.start();
        Screens.click(login, R.id.link_signup);
        Activity signup = Screens.next(login);
        Screens.type(signup, R.id.input_first_name, "Petar");
        Screens.type(signup, R.id.input_last_name, "Nikolić");
        Screens.type(signup, R.id.input_email, email);
        Screens.click(signup, R.id.btn_signup);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        login = Screens.next(signup);
        Screens.click(login, R.id.link_new_pass);
        Dialog codeDialog = Screens.dialog();
        Screens.find(codeDialog.getWindow().getDecorView(), EditText.class).setText(WebShopService.lastCode(email));
        Screens.press(codeDialog, DialogInterface.BUTTON_POSITIVE);
        Screens.until(() -> Screens.dialog() != codeDialog);
        View form = Screens.dialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.etPassword1)).setText("Lozinka123");
        ((EditText) form.findViewById(R.id.etPassword2)).setText("Lozinka123");
        form.findViewById(R.id.btnChangePassword).performClick();
        Screens.until(() -> Screens.texts(Screens.dialog()).contains("Lozinka uspešno kreirana!"));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.type(login, R.id.input_email, email);
        Screens.type(login, R.id.input_password, "Lozinka123");
        Screens.click(login, R.id.btn_login);
        Activity menu = Screens.next(Screens.next(login));
        assertTrue(Screens.texts(menu), menu instanceof MainMenu);
        return menu;
    }

    /** Taps the row showing this text in the screen's list (the main menu, or a menu's groups). */
    private static void tap(Activity screen, String text) {
        android.widget.AbsListView list = Screens.find(screen.getWindow().getDecorView(), android.widget.AbsListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder texts = new StringBuilder();
            Screens.collect(row, texts);
            if (texts.toString().contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + Screens.texts(screen));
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
        View novi = row(list, 0).itemView;
        assertEquals("Bulevar oslobođenja 80, 21000 Novi Sad", ((TextView) novi.findViewById(R.id.tvAddress)).getText().toString());

        novi.findViewById(R.id.ivLocation).performClick();
        Activity map = Screens.next(list);
        assertTrue(map instanceof MapGeneraliActivity);
        Screens.until(() -> PlayServices.lastMap() != null && !PlayServices.lastMap().markers.isEmpty());
        PlayServices.RecordedMap drawn = PlayServices.lastMap();
        assertEquals(1, drawn.markers.size());
        assertEquals("Novi Sad", drawn.titles().get(0));
        assertEquals(new LatLng(45.2520, 19.8370), drawn.markers.get(0).getPosition());
        assertTrue(drawn.infoWindowShown(0));
    }
}
