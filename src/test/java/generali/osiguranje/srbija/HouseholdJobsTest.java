package generali.osiguranje.srbija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HouseholdJobsTest {

    /** Signs up, sets the password from the e-mailed code and logs in, as a new user does. */
    static Activity mainMenu(String email) throws Exception {
        return Screens.mainMenu(email, "Petar", "Jovanović", null, "Lozinka123");
    }

    /** "Kupi osiguranje" in the main menu, then the buying menu's item at the position. */
    static Activity buy(Activity menu, int item) {
        ListView items = menu.findViewById(R.id.listMainMenu);
        shadowOf(items).performItemClick(0);
        Activity buying = Screens.next(Screens.next(menu));
        assertTrue(buying instanceof BuyingInsuranceMenuItem);
        shadowOf((ListView) buying.findViewById(R.id.listMainMenu)).performItemClick(item);
        return Screens.next(Screens.next(buying));
    }

    /** Types a municipality and taps it in the drop-down list the typing filtered, as the screens require. */
    static void pickMunicipality(Activity screen, String name) {
        AutoCompleteTextView field = screen.findViewById(R.id.actvMunicipality);
        field.requestFocus();
        field.setText(name);
        Screens.until(() -> field.getAdapter().getCount() == 1);
        ListView dropDown = new ListView(screen);
        dropDown.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
    }

    static Activity insuredObject(Activity object, String template) {
        Screens.type(object, R.id.etUlica, "Njegoševa");
        Screens.type(object, R.id.etKucniBroj, "14");
        Screens.type(object, R.id.etBrojStana, "3");
        Screens.type(object, R.id.etMesto, "Beograd");
        pickMunicipality(object, "Beograd - Vračar");
        Screens.click(object, R.id.btnContinue);
        Dialog save = Screens.shown("Da li želite da sačuvate šablon?");
        Screens.find(save.getWindow().getDecorView(), EditText.class).setText(template);
        Screens.press(save, DialogInterface.BUTTON_POSITIVE);
        return Screens.next(object);
    }

    static Activity policyholder(Activity person, String email) {
        Screens.type(person, R.id.etIme, "Petar");
        Screens.type(person, R.id.etPrezime, "Jovanović");
        Screens.type(person, R.id.etJMBG, "1503985710037");
        Screens.type(person, R.id.etUlica, "Njegoševa");
        Screens.type(person, R.id.etKucniBroj, "14");
        Screens.type(person, R.id.etMesto, "Beograd");
        ((TextView) person.findViewById(R.id.actvMunicipality)).setText("Beograd - Vračar");
        Screens.type(person, R.id.etTelefon, "0641234567");
        Screens.type(person, R.id.etEmail, email);
        Screens.click(person, R.id.btnContinue);
        return Screens.next(person);
    }

    static Activity send(Activity terms, boolean card) {
        ((CheckBox) terms.findViewById(R.id.cbAccept)).setChecked(true);
        Screens.click(terms, card ? R.id.rbCard : R.id.rbSlip);
        Screens.click(terms, R.id.btnContinue);
        Activity splash = Screens.next(terms);
        assertTrue(splash instanceof HHSplashScreen);
        return Screens.next(splash);
    }

    @Test
    public void householdAloneIsOrderedWithAPaymentSlip() throws Exception {
        Activity choose = buy(mainMenu("hh.alone@example.rs"), 2);
        assertTrue(Screens.texts(choose), choose instanceof HHChoosePackage);
        Screens.click(choose, R.id.ibOneYear);
        assertTrue(Screens.texts(choose), Screens.texts(choose).contains("5,480.00"));
        Screens.click(choose, R.id.btnRead);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.click(choose, R.id.btnContinue);
        Activity rider = Screens.next(Screens.next(choose));
        assertTrue(rider instanceof HAWithHH);
        Screens.click(rider, R.id.btnSkip);
        Activity date = Screens.next(rider);
        Screens.click(date, R.id.btnContinue);
        Activity object = Screens.next(date);
        assertTrue(object instanceof HHInsuredObject);
        Activity person = insuredObject(object, "Moj stan");
        assertTrue(person instanceof HHInsuredPerson);
        Activity terms = policyholder(person, "hh.alone@example.rs");
        assertTrue(terms instanceof TermsAndConditions);
        Activity menu = send(terms, false);
        assertTrue(menu instanceof MainMenu);
        Dialog done = Screens.shown("Uspešno ste poslali zahtev za osiguranje domaćinstva");
        assertTrue(Screens.texts(done).contains("instrukcije za plaćanje"));
    }

    @Test
    public void householdWithTheHomeAssistanceRiderIsPaidByCardForTheCombinedPremium() throws Exception {
        Activity choose = buy(mainMenu("hahh.card@example.rs"), 2);
        assertTrue(Screens.texts(choose).contains("2,823.17"));
        Screens.click(choose, R.id.btnRead);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.click(choose, R.id.btnContinue);
        Activity rider = Screens.next(Screens.next(choose));
        Screens.click(rider, R.id.ibA);
        assertTrue(Screens.texts(rider), Screens.texts(rider).contains("3,443.17"));
        Screens.click(rider, R.id.btnRead);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.click(rider, R.id.btnContinue);
        Activity date = Screens.next(rider);
        Screens.click(date, R.id.btnContinue);
        Activity terms = policyholder(insuredObject(Screens.next(date), "Vikendica"), "hahh.card@example.rs");
        assertTrue(Screens.texts(terms).contains("OSIGURANJE DOMAĆINSTVA I HITNE INTERVENCIJE"));
        Activity payment = send(terms, true);
        assertTrue(payment instanceof EPayment);
        String page = shadowOf((WebView) payment.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("file:///android_asset/Payment_V2.html?clientid*"));
        assertTrue(page, page.contains("&amount*3443.17&oid*7"));
    }

    @Test
    public void homeAssistanceAloneIsOrderedForOneYear() throws Exception {
        Activity choose = buy(mainMenu("ha.alone@example.rs"), 3);
        assertTrue(Screens.texts(choose), choose instanceof HAChoosePackage);
        Screens.click(choose, R.id.ibA);
        assertTrue(Screens.texts(choose), Screens.texts(choose).contains("1,185.40"));
        Screens.click(choose, R.id.btnRead);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.click(choose, R.id.btnContinue);
        Activity date = Screens.next(choose);
        assertTrue(date instanceof BeginDate);
        Screens.click(date, R.id.btnContinue);
        Activity object = Screens.next(date);
        assertTrue(Screens.texts(object).contains("hitnih intervencija"));
        Activity terms = policyholder(insuredObject(object, "Stan"), "ha.alone@example.rs");
        Activity menu = send(terms, false);
        assertTrue(menu instanceof MainMenu);
        Screens.shown("Uspešno ste poslali zahtev za osiguranje hitnih intervencija");
    }

    private static Activity beginDate(String email) throws Exception {
        Activity choose = buy(mainMenu(email), 2);
        Screens.click(choose, R.id.btnRead);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.click(choose, R.id.btnContinue);
        Activity rider = Screens.next(Screens.next(choose));
        Screens.click(rider, R.id.btnSkip);
        return Screens.next(rider);
    }

    private static String date(Calendar day) {
        return String.format("%02d.%02d.%d", day.get(Calendar.DATE), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR));
    }

    private static void pickDate(Activity screen, Calendar day) {
        Screens.click(screen, R.id.btn_date);
        DatePickerDialog picker = (DatePickerDialog) Screens.dialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        Screens.press(picker, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void packagesAreBoughtOnlyWithTheirRulesReadAndTheRiderAsksAgainAfterAChange() throws Exception {
        Activity choose = buy(mainMenu("hh.rules@example.rs"), 2);
        Screens.click(choose, R.id.btnContinue);
        Screens.press(Screens.shown("Ne možete nastaviti kupovinu osiguranja"), DialogInterface.BUTTON_POSITIVE);
        Screens.click(choose, R.id.ibOneMonth);
        assertTrue(Screens.texts(choose).contains("1 mesec"));
        assertTrue(Screens.texts(choose).contains("520.00"));
        Screens.click(choose, R.id.btnRead);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.click(choose, R.id.btnContinue);

        Activity rider = Screens.next(Screens.next(choose));
        Screens.click(rider, R.id.btnRead);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.click(rider, R.id.ibA);
        assertTrue(Screens.texts(rider), Screens.texts(rider).contains("110.00"));
        assertTrue(Screens.texts(rider), Screens.texts(rider).contains("630"));
        Screens.click(rider, R.id.btnContinue);
        Screens.press(Screens.shown("Ne možete nastaviti kupovinu osiguranja"), DialogInterface.BUTTON_POSITIVE);
        Screens.click(rider, R.id.btnRead);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.click(rider, R.id.btnContinue);
        assertTrue(Screens.next(rider) instanceof BeginDate);
    }

    @Test
    public void theStartDateIsKeptBetweenTodayAndTwoYearsAhead() throws Exception {
        Activity date = beginDate("hh.dates@example.rs");
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        pickDate(date, day);
        assertEquals("Datum početka osiguranja ne može biti pre " + date(today) + ". godine.", ShadowToast.getTextOfLatestToast());
        assertEquals(date(today) + ".", ((TextView) date.findViewById(R.id.btn_date)).getText().toString());

        day = Calendar.getInstance();
        day.add(Calendar.YEAR, 3);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.YEAR, 2);
        pickDate(date, day);
        assertEquals("Datum početka osiguranja ne može biti posle " + date(last) + ". godine.", ShadowToast.getTextOfLatestToast());

        day = Calendar.getInstance();
        day.add(Calendar.DATE, 10);
        pickDate(date, day);
        assertEquals(date(day) + ".", ((TextView) date.findViewById(R.id.btn_date)).getText().toString());
        assertTrue(Screens.texts(date), Screens.texts(date).contains("Period osiguranja:\n" + date(day) + " - "));
        date.getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE).edit().remove("adresa").commit();
        Screens.click(date, R.id.btnContinue);
        Activity object = Screens.next(date);
        assertTrue(object instanceof HHInsuredObject);
        assertEquals("ULICA (npr. )",
                ((TextInputLayout) object.findViewById(R.id.input_layout_ulica)).getHint().toString());
    }

    @Test
    public void anOrderSentOfflineWaitsUnderTheConnectDialogWhoseNoOpensTheMainMenu() throws Exception {
        Activity date = beginDate("hh.offline@example.rs");
        Screens.click(date, R.id.btnContinue);
        Activity terms = policyholder(insuredObject(Screens.next(date), "Stan"), "hh.offline@example.rs");
        ((CheckBox) terms.findViewById(R.id.cbAccept)).setChecked(true);
        Screens.click(terms, R.id.rbSlip);
        ConnectivityManager network = terms.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Screens.click(terms, R.id.btnContinue);
        Activity splash = Screens.next(terms);
        Dialog offline = Screens.shown("Konektuj se na internet?");
        assertFalse(splash.isFinishing());
        Screens.press(offline, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Screens.next(splash) instanceof MainMenu);
        shadowOf(network).setActiveNetworkInfo(online);
    }

    @Test
    public void theAddressAndThePolicyholderAreCheckedAndObjectTemplatesAreSavedUsedChangedAndDeleted() throws Exception {
        Activity date = beginDate("hh.object@example.rs");
        Screens.click(date, R.id.btnContinue);
        Activity object = Screens.next(date);
        Screens.click(object, R.id.btnContinue);
        assertEquals("Unesite ULICU.", Screens.error(object, R.id.etUlica));
        Screens.type(object, R.id.etUlica, "Njegoševa");
        Screens.click(object, R.id.btnContinue);
        assertEquals("Unesite KUĆNI BROJ-ukoliko kuća nema broj unesite bb.", Screens.error(object, R.id.etKucniBroj));
        Screens.type(object, R.id.etKucniBroj, "14");
        Screens.click(object, R.id.btnContinue);
        assertEquals("Unesite MESTO.", Screens.error(object, R.id.etMesto));
        Screens.type(object, R.id.etMesto, "Beograd");
        Screens.click(object, R.id.btnContinue);
        assertEquals("Unesite OPŠTINU.", Screens.error(object, R.id.actvMunicipality));
        Screens.type(object, R.id.actvMunicipality, "Beograd - Vračar");
        Screens.click(object, R.id.btnContinue);
        assertEquals("Unesite OPŠTINU.", Screens.error(object, R.id.actvMunicipality));

        pickMunicipality(object, "Beograd - Vračar");
        Screens.click(object, R.id.btnContinue);
        Screens.press(Screens.shown("Da li želite da sačuvate šablon?"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Niste uneli naziv objekta.", ShadowToast.getTextOfLatestToast());
        Screens.click(object, R.id.btnContinue);
        Dialog save = Screens.shown("Da li želite da sačuvate šablon?");
        Screens.find(save.getWindow().getDecorView(), EditText.class).setText("Moj stan");
        Screens.press(save, DialogInterface.BUTTON_POSITIVE);
        Activity person = Screens.next(object);

        Screens.type(person, R.id.etIme, "Petar");
        Screens.type(person, R.id.etPrezime, "Jovanović");
        Screens.type(person, R.id.etJMBG, "1503985710038");
        Screens.click(person, R.id.btnContinue);
        assertEquals("Unesite ispravan JMBG.", Screens.error(person, R.id.etJMBG));
        Screens.click(person, R.id.btnReturn);

        object = Screens.next(person);
        assertTrue(Screens.texts(object).contains("Sačuvani šabloni (1)"));
        Screens.press(useTemplate(object, "Moj stan"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Njegoševa", ((TextView) object.findViewById(R.id.etUlica)).getText().toString());
        assertEquals("Beograd - Vračar", ((TextView) object.findViewById(R.id.actvMunicipality)).getText().toString());
        Screens.type(object, R.id.etKucniBroj, "16");
        Screens.click(object, R.id.btnContinue);
        Screens.press(Screens.shown("Da li želite da promenite postojeći šablon ili kreirate nov?"), DialogInterface.BUTTON_POSITIVE);
        Activity again = Screens.next(object);
        assertTrue(again instanceof HHInsuredPerson);
        Screens.click(again, R.id.btnReturn);
        object = Screens.next(again);
        Dialog template = useTemplate(object, "Moj stan");
        Screens.press(template, DialogInterface.BUTTON_POSITIVE);
        assertEquals("16", ((TextView) object.findViewById(R.id.etKucniBroj)).getText().toString());
        template = useTemplate(object, "Moj stan");
        Screens.press(template, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Obrisali ste šablon - Moj stan .", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(object).contains("Sačuvani šabloni (0)"));
    }

    /** The template button, then the template by its name in the list; answers the dialog that asks what to do with it. */
    private static Dialog useTemplate(Activity object, String name) {
        Screens.click(object, R.id.ibTemplate);
        AlertDialog list = (AlertDialog) Screens.shown("Izaberi šablon");
        ListView templates = list.getListView();
        for (int i = 0; i < templates.getAdapter().getCount(); i++) {
            if (templates.getAdapter().getItem(i).toString().trim().equals(name)) {
                shadowOf(templates).performItemClick(i);
            }
        }
        return Screens.shown("KORISTI");
    }
}
