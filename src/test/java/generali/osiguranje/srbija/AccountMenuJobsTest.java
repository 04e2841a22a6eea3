package generali.osiguranje.srbija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import generali.osiguranje.database.DatabaseHandler;
import stubs.WebShopService;

@RunWith(RobolectricTestRunner.class)
public class AccountMenuJobsTest {

    @After
    public void noPushToken() throws Exception {
        Screens.pushToken(null);
    }

    /** Signs up, sets the password from the e-mailed code, logs in and closes the main menu's pop-up. */
    private static Activity mainMenu(String email, String password) throws Exception {
        return withoutPopUp(Screens.mainMenu(email, "Ana", "Petrović", null, password));
    }

    private static Activity logIn(Activity login, String email, String password) {
        return withoutPopUp(Screens.mainMenu(login, email, password));
    }

    private static Activity withoutPopUp(Activity menu) {
        if (Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog()).contains("dobrodošli"), 10000)) {
            ShadowDialog.getLatestDialog().findViewById(R.id.txtclose).performClick();
        }
        return menu;
    }

    /** Taps the menu item with that label and opens the screen it starts. */
    private static Activity open(Activity menu, String item) {
        ListView list = menu.findViewById(R.id.listMainMenu);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return Screens.next(menu);
            }
        }
        throw new AssertionError(item + " is not in the menu: " + Screens.texts(menu));
    }

    private static String items(Activity menu) {
        ListView list = menu.findViewById(R.id.listMainMenu);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.append(list.getAdapter().getItem(i)).append('\n');
        }
        return items.toString();
    }

    private static Activity account(Activity screen) {
        Screens.click(screen, R.id.btnAccount);
        Activity account = Screens.next(screen);
        assertTrue(account instanceof Account);
        return account;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean toast(String text) {
        return Screens.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String answer(String text) {
        assertTrue(text, Screens.until(() -> Screens.texts(Screens.dialog()).contains(text)));
        String shown = Screens.texts(Screens.dialog());
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        return shown;
    }

    @Test
    public void profileIsSavedAndComesBackAtTheNextLogIn() throws Exception {
        Activity account = account(mainMenu("petar.profil@example.rs", "Petar12345"));
        assertEquals("Ana", text(account, R.id.etFirst_name));
        assertEquals("petar.profil@example.rs", text(account, R.id.etEmail));
        assertEquals("ULICA (npr. Bulevar osiguranja)",
                ((TextInputLayout) account.findViewById(R.id.input_layout_ulica)).getHint().toString());

        Screens.click(account, R.id.btnUpdateData);
        assertTrue(toast("Podaci nisu izmenjeni."));
        Screens.type(account, R.id.actvMunicipality, "Nepostojeća opština");
        Screens.click(account, R.id.btnUpdateData);
        assertTrue(toast("Podaci su uspešno izmenjeni."));
        Screens.type(account, R.id.etFirst_name, "");
        Screens.click(account, R.id.btnUpdateData);
        assertEquals("Unesite ime.", ((TextInputLayout) account.findViewById(R.id.input_layout_first_name)).getError().toString());

        Screens.type(account, R.id.etFirst_name, "Petar");
        Screens.type(account, R.id.etJMBG, "0101980");
        Screens.click(account, R.id.btnUpdateData);
        assertTrue(toast("JMBG mora imati 13 cifara."));

        Screens.type(account, R.id.etPhone_no, "06412");
        assertEquals("Broj telefona nema dovoljno cifara.",
                ((TextInputLayout) account.findViewById(R.id.input_layout_broj_telefona)).getError().toString());
        Screens.type(account, R.id.etJMBG, "0101980710023");
        Screens.type(account, R.id.etPhone_no, "0641234567");
        Screens.type(account, R.id.etStreet, "Knez Mihailova");
        Screens.type(account, R.id.etStreet_no, "12");
        Screens.type(account, R.id.etCity, "Ada");
        Screens.type(account, R.id.actvMunicipality, "Ada");
        Screens.click(account, R.id.btnUpdateData);
        assertTrue(toast("Podaci su uspešno izmenjeni."));

        ConnectivityManager network = (ConnectivityManager) account.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Screens.type(account, R.id.etCity, "Beograd");
        Screens.click(account, R.id.btnUpdateData);
        assertTrue(toast("Nemate pristup internetu. Nije moguće ažurirati podatke o korisniku."));
        assertTrue(Screens.texts(Screens.dialog()).contains("Ne postoji internet konekcija"));
        Screens.dialog().dismiss();
        shadowOf(network).setActiveNetworkInfo(online);

        Screens.click(account, R.id.btnLogout);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Activity login = Screens.next(account);
        assertTrue(login instanceof LoginActivity);

        Activity again = account(logIn(login, "petar.profil@example.rs", "Petar12345"));
        assertEquals("Petar", text(again, R.id.etFirst_name));
        assertEquals("0101980710023", text(again, R.id.etJMBG));
        assertEquals("Knez Mihailova", text(again, R.id.etStreet));
        assertEquals("Ada", text(again, R.id.etCity));
        assertEquals("Ada", text(again, R.id.actvMunicipality));
    }

    @Test
    public void passwordChangeChecksTheOldOneAndTheRules() throws Exception {
        Activity account = account(mainMenu("nina.lozinka@example.rs", "Nina12345"));
        String[][] tries = {
                {"Pogresna1", "Nova12345", "Stara lozinka nije dobra."},
                {"Nina12345", "Kratka1", "Lozinka mora biti miniumum 8 karaktera."},
                {"Nina12345", "novalozinka1", "Lozinka mora imati bar jedan broj, bar jedno malo i bar jedno veliko slovo."},
                {"Nina12345", "Nina12345", "Nova lozinka mora se razlikovati od stare."},
                {"Nina12345", "Nova12345", "Lozinka je uspešno izmenjena."}};
        for (String[] attempt : tries) {
            Screens.click(account, R.id.btnChangePassword);
            Dialog form = Screens.dialog();
            ((EditText) form.findViewById(R.id.etOldPassword)).setText(attempt[0]);
            ((EditText) form.findViewById(R.id.etPassword1)).setText(attempt[1]);
            ((EditText) form.findViewById(R.id.etPassword2)).setText(attempt[1]);
            form.findViewById(R.id.btnChangePassword).performClick();
            assertTrue(attempt[2], toast(attempt[2]));
            form.dismiss();
        }

        Screens.click(account, R.id.btnLogout);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        logIn(Screens.next(account), "nina.lozinka@example.rs", "Nova12345");
    }

    @Test
    public void producerCodeIsChangedAndShown() throws Exception {
        Activity account = account(mainMenu("zoran.sifra@example.rs", "Zoran12345"));
        assertEquals("/", text(account, R.id.etActPromoCode));

        Screens.click(account, R.id.btnChangePromoCode);
        Dialog form = Screens.dialog();
        ((EditText) form.findViewById(R.id.etActPromoCode)).setText("AG4471");
        form.findViewById(R.id.btnChange).performClick();
        assertTrue(toast("Uspešno ste promenili producentsku šifru."));
        assertEquals("AG4471", text(account, R.id.etActPromoCode));
    }

    @Test
    public void smartPolicyActivatedShowsSmartServicesInTheMenu() throws Exception {
        Activity menu = mainMenu("sanja.smart@example.rs", "Sanja12345");
        assertFalse(items(menu).contains("Smart servisi"));
        Activity account = account(menu);

        Screens.click(account, R.id.btnActivateSmartPackage);
        assertTrue(toast("Greška. Molim vas unesite broj polise."));
        String[][] tries = {
                {"4101200001", "", "Pristupni kod ne sme biti prazan."},
                {"4101299999", "1111", "Broj polise ili pristupni kod nije dobar."},
                {"4101200001", "1111", "Pogrešili ste pristupni kod."},
                {"4101200002", "2846", "Datum polise je istekao."},
                {"4101200003", "5521", "Nemate aktivnu SMART polisu."},
                {"4101200001", "7315", "Možete koristiti SMART servise"}};
        for (String[] attempt : tries) {
            Screens.type(account, R.id.etIMEI, attempt[0]);
            Screens.click(account, R.id.btnActivateSmartPackage);
            Dialog form = Screens.dialog();
            ((EditText) form.findViewById(R.id.etAuthCode)).setText(attempt[1]);
            form.findViewById(R.id.btnActivateSmartPackage).performClick();
            if (attempt[1].isEmpty()) {
                assertTrue(toast(attempt[2]));
                form.dismiss();
            } else {
                answer(attempt[2]);
            }
        }

        Activity reopened = Screens.next(Screens.start());
        assertTrue(reopened instanceof MainMenu);
        assertTrue(items(reopened), items(reopened).contains("Smart servisi"));
    }

    /** Asks for a delete code from the Account screen and types the given one (or the e-mailed one) into its dialog. */
    private static void deleteWith(Activity account, String email, String code) {
        ShadowToast.reset();
        Screens.click(account, R.id.btnDeleteAcc);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Dialog codeDialog = Screens.dialog();
        assertTrue(toast("Na mejl Vam je poslat kod za brisanje naloga."));
        EditText field = codeDialog.findViewById(R.id.etInsertCode);
        codeDialog.findViewById(R.id.btnConfirmCode).performClick();
        assertEquals("Potvrdni kod ne sme biti prazan.", ShadowToast.getTextOfLatestToast());
        if (code == null) {
            code = WebShopService.lastCode(email);
        }
        field.setText(code);
        codeDialog.findViewById(R.id.btnConfirmCode).performClick();
    }

    @Test
    public void accountIsDeletedWithTheEmailedCodeOnly() throws Exception {
        String email = "marija.brisanje@example.rs";
        Activity account = account(mainMenu(email, "Marija12345"));

        deleteWith(account, email, "00000");
        assertTrue(answer("Da biste obrisali nalog, morate ponovo generisati kod").contains("Pogrešan kod"));

        ShadowToast.reset();
        Screens.click(account, R.id.btnDeleteAcc);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Dialog codeDialog = Screens.dialog();
        assertTrue(toast("Na mejl Vam je poslat kod za brisanje naloga."));
        WebShopService.passTime(31 * 60 * 1000);
        ((EditText) codeDialog.findViewById(R.id.etInsertCode)).setText(WebShopService.lastCode(email));
        codeDialog.findViewById(R.id.btnConfirmCode).performClick();
        answer("Isteklo je predviđenih 30min za aktivaciju šifre!");

        deleteWith(account, email, null);
        answer("Kod koji ste uneli je ispravan");
        Activity login = Screens.next(account);
        assertTrue(login instanceof LoginActivity);
        assertTrue(account.isFinishing());
        assertEquals(0, new DatabaseHandler(login).countRegistrationUsers());

        login = Screens.start();
        assertTrue(login instanceof LoginActivity);
        Screens.until(() -> false, 1000);
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        Screens.type(login, R.id.input_email, email);
        Screens.type(login, R.id.input_password, "Marija12345");
        Screens.click(login, R.id.btn_login);
        answer("Ne postoji korisnik.");
    }

    @Test
    public void notificationSettingsFollowTheDevicesTokenAndAreSwitched() throws Exception {
        Screens.pushToken("token-prvi");
        Activity menu = mainMenu("ivan.obavestenja@example.rs", "Ivan12345");

        SharedPreferences prefs = menu.getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE);
        assertTrue(Screens.until(() -> !prefs.getString("session", "").isEmpty()));

        Screens.pushToken("token-drugi");
        Account account = (Account) account(menu);
        assertTrue(Screens.until(() -> account.jArray.length() == 3));
        Screens.click(account, R.id.btnActivateNotifications);
        Activity settings = Screens.next(account);
        assertTrue(settings instanceof NotificationsActivity);
        LinearLayout list = settings.findViewById(R.id.llNotifications);
        assertEquals("Podešavanja obaveštenja", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(4, list.getChildCount());
        CompoundButton reminder = (CompoundButton) list.getChildAt(3);
        assertEquals("Podsetnik za plaćanje", reminder.getText().toString());
        assertFalse(reminder.isChecked());
        assertTrue(((CompoundButton) list.getChildAt(1)).isChecked());

        reminder.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.click(settings, R.id.btnBack);
        Account back = (Account) Screens.next(settings);
        assertTrue(Screens.until(() -> back.jArray.length() == 3));
        Screens.click(back, R.id.btnActivateNotifications);
        LinearLayout again = Screens.next(back).findViewById(R.id.llNotifications);
        assertTrue(((CompoundButton) again.getChildAt(3)).isChecked());

        assertEquals("token-drugi", prefs.getString("token", ""));
        Screens.click(back, R.id.btnLogout);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.pushToken("token-treci");
        logIn(Screens.next(back), "ivan.obavestenja@example.rs", "Ivan12345");
        assertTrue(prefs.getString("token", ""), Screens.until(() -> "token-treci".equals(prefs.getString("token", ""))));
    }

    @Test
    public void notificationsTurnedOffOnThePhoneLeadToItsSettings() throws Exception {
        Activity account = account(mainMenu("vesna.bez.obavestenja@example.rs", "Vesna12345"));
        shadowOf((NotificationManager) account.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Screens.click(account, R.id.btnActivateNotifications);
        Dialog popUp = Screens.dialog();
        assertTrue(Screens.texts(popUp).contains("Morate omogućiti notifikacije u podešavanjma telefona"));
        popUp.findViewById(R.id.btnOK).performClick();
        Intent settings = shadowOf(account).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(account.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void actionCodeIsCheckedSavedAndShownNextTime() throws Exception {
        Activity menu = mainMenu("luka.akcija@example.rs", "Luka12345");
        Activity enterCode = Screens.next(open(menu, "Unesi šifru akcije"));
        assertTrue(enterCode instanceof EnterCode);
        assertEquals("", text(enterCode, R.id.etCode));

        Screens.type(enterCode, R.id.etCode, "LETO1999");
        Screens.click(enterCode, R.id.btnSave);
        assertTrue(answer("Šifra akcije LETO1999 ne postoji.").contains("Greška"));
        assertEquals("", text(enterCode, R.id.etCode));

        Screens.type(enterCode, R.id.etCode, "prolece2027");
        Screens.click(enterCode, R.id.btnSave);
        assertTrue(answer("Popust 15% na putno osiguranje do 31.05.2027.").contains("Šifra je sačuvana"));
        assertEquals("Popust 15% na putno osiguranje do 31.05.2027.", text(enterCode, R.id.tvMessage));

        Screens.click(enterCode, R.id.btnBack);
        Activity next = Screens.next(open(Screens.next(enterCode), "Unesi šifru akcije"));
        assertEquals("PROLECE2027", text(next, R.id.etCode));
        assertEquals("Popust 15% na putno osiguranje do 31.05.2027.", text(next, R.id.tvMessage));
    }

    @Test
    public void accessGateShowsTheServersText() throws Exception {
        Activity loading = open(mainMenu("ograniceni.pristup@example.rs", "Ograniceni1"), "Unesi šifru akcije");
        Dialog popUp = Screens.dialog();
        assertTrue(Screens.texts(popUp).contains("Unos šifre akcije biće dostupan kada ugovorite prvu polisu."));
        popUp.findViewById(R.id.btnOK).performClick();
        assertTrue(Screens.next(loading) instanceof MainMenu);
    }

    @Test
    public void accessGateRefusesWhereTheUserSeesIt() throws Exception {
        Activity refused = open(mainMenu("bez.pristupa@example.rs", "BezPristupa1"), "Unesi šifru akcije");
        assertTrue(toast("Nemate pristup ovoj funkcionalnosti."));
        assertEquals(null, shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void emergencyCallDialsOnlyAfterTheShownCodeIsTypedBack() throws Exception {
        Activity emergency = open(mainMenu("hitno.zovem@example.rs", "Hitno12345"), "Hitne službe");
        assertTrue(emergency instanceof EmergencyCallMenuItem);
        int[] buttons = {R.id.btnPolice, R.id.btnFireDepartment, R.id.btnAmbulance};
        String[] numbers = {"tel:192", "tel:193", "tel:194"};
        for (int i = 0; i < buttons.length; i++) {
            for (String typed : new String[] {"", "wrong", "shown"}) {
                Screens.click(emergency, buttons[i]);
                Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
                Dialog password = Screens.dialog();
                Matcher shown = Pattern.compile("\\d{4}").matcher(Screens.texts(password));
                assertTrue(shown.find());
                String code = shown.group();
                Screens.find(password.getWindow().getDecorView(), EditText.class)
                        .setText(typed.equals("shown") ? code : typed.equals("wrong") ? (code.equals("1000") ? "1001" : "1000") : "");
                Screens.press(password, DialogInterface.BUTTON_POSITIVE);
                if (typed.isEmpty()) {
                    assertEquals("Niste uneli lozinku.", ShadowToast.getTextOfLatestToast());
                } else if (typed.equals("wrong")) {
                    assertEquals("Pogrešna lozinka.", ShadowToast.getTextOfLatestToast());
                }
            }
            Intent dial = shadowOf(emergency).getNextStartedActivity();
            assertNotNull(dial);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(numbers[i], dial.getDataString());
        }
    }
}
