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
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RoadAssistanceJobsTest {

    /** The buying menu's "Pomoć na putu", a package with its rules read, and the location step. */
    static Activity insuredPerson(Activity menu, int packageButton) {
        Activity choose = HouseholdJobsTest.buy(menu, 1);
        assertTrue(Screens.texts(choose), choose instanceof RAChoosePackage);
        Screens.click(choose, packageButton);
        Screens.click(choose, R.id.btnRead);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.click(choose, R.id.btnContinue);
        Activity location = Screens.next(choose);
        assertTrue(location instanceof RAMapLocation);
        Screens.click(location, R.id.btnContinue);
        Activity person = Screens.next(location);
        assertTrue(person instanceof RAInsuredPerson);
        Screens.press(Screens.shown("Želim da kopiram podatke iz mog naloga"), DialogInterface.BUTTON_NEGATIVE);
        return person;
    }

    static void vehicle(Activity person, String email) {
        Screens.type(person, R.id.etTelefon, "0651234567");
        Screens.type(person, R.id.etEmail, email);
        Screens.type(person, R.id.etRegistarskiBroj, "BG123AB");
    }

    /** BeginDate's summary, the terms, and the send with a payment slip, ending in the main menu's message. */
    static Dialog orderFromBeginDate(Activity date) {
        assertTrue(date instanceof BeginDate);
        Screens.click(date, R.id.btnContinue);
        Dialog summary = Screens.shown("PARAMETRI PRORAČUNA");
        summary.findViewById(R.id.btnOK).performClick();
        Activity terms = Screens.next(date);
        assertTrue(terms instanceof TermsAndConditions);
        Activity menu = HouseholdJobsTest.send(terms, false);
        assertTrue(menu instanceof MainMenu);
        return Screens.shown("Uspešno ste poslali zahtev za osiguranje pomoć na putu");
    }

    @Test
    public void roadAssistanceIsOrderedForANaturalPerson() throws Exception {
        Activity person = insuredPerson(HouseholdJobsTest.mainMenu("ra.person@example.rs"), R.id.ibComfort);
        Screens.type(person, R.id.etIme, "Milan");
        Screens.type(person, R.id.etPrezime, "Ilić");
        Screens.type(person, R.id.etJMBG, "0207990710027");
        Screens.type(person, R.id.etUlica, "Takovska");
        Screens.type(person, R.id.etKucniBroj, "5");
        Screens.type(person, R.id.etMesto, "Beograd");
        HouseholdJobsTest.pickMunicipality(person, "Beograd - Vračar");
        vehicle(person, "ra.person@example.rs");
        Screens.click(person, R.id.btnContinue);
        Screens.press(Screens.shown("Da li ste sigurni da je ovo Vaša e-mail adresa?"), DialogInterface.BUTTON_POSITIVE);
        Screens.press(Screens.shown("Da li želite da sačuvate šablon?"), DialogInterface.BUTTON_POSITIVE);
        Activity date = Screens.next(person);
        Dialog done = orderFromBeginDate(date);
        assertTrue(Screens.texts(done), Screens.texts(done).contains("Uspešno"));
    }

    /** Switches the form to a company and searches the PIB in the dialog that opens. */
    private static void searchPib(Activity person, String pib) {
        Screens.click(person, R.id.switchInsuredType);
        View dialog = Screens.shown("Unesite PIB pravnog lica").getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.etField)).setText(pib);
        dialog.findViewById(R.id.btnOK).performClick();
    }

    @Test
    public void aCompanyFoundByItsPibIsFilledInLockedAndPaysByCard() throws Exception {
        Activity person = insuredPerson(HouseholdJobsTest.mainMenu("ra.company@example.rs"), R.id.ibElegant);
        searchPib(person, "100200300");
        Screens.press(Screens.shown("Proverite prikazane podatke"), DialogInterface.BUTTON_POSITIVE);
        TextView name = person.findViewById(R.id.etNaziv);
        assertEquals("Prevoz Sava doo", name.getText().toString());
        assertFalse(name.isEnabled());
        assertEquals("20123456", ((TextView) person.findViewById(R.id.etMatBroj1)).getText().toString());
        assertEquals("Beograd - Vračar", ((TextView) person.findViewById(R.id.actvMunicipality)).getText().toString());
        vehicle(person, "ra.company@example.rs");
        Screens.click(person, R.id.btnContinue);
        Screens.press(Screens.shown("Da li ste sigurni da je ovo Vaša e-mail adresa?"), DialogInterface.BUTTON_POSITIVE);

        Activity date = Screens.next(person);
        Screens.click(date, R.id.btnContinue);
        Dialog summary = Screens.shown("PARAMETRI PRORAČUNA");
        assertTrue(Screens.texts(summary), Screens.texts(summary).contains("Naziv: Prevoz Sava doo"));
        assertTrue(Screens.texts(summary), Screens.texts(summary).contains("PIB: 100200300"));
        summary.findViewById(R.id.btnOK).performClick();
        Activity payment = HouseholdJobsTest.send(Screens.next(date), true);
        assertTrue(payment instanceof EPayment);
        String page = shadowOf((WebView) payment.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page, page.contains("&amount*4000.00&oid*7"));
    }

    @Test
    public void aCompanyNotFoundLeavesItsFormOpenWithThePibItsNumbersAreCheckedAndItIsKeptAsATemplate() throws Exception {
        Activity person = insuredPerson(HouseholdJobsTest.mainMenu("ra.unknown@example.rs"), R.id.ibBasic);
        searchPib(person, "123456789");
        Screens.until(() -> "123456789".equals(((TextView) person.findViewById(R.id.etPib1)).getText().toString()));
        assertTrue(person.findViewById(R.id.etNaziv).isEnabled());
        assertEquals("", ((TextView) person.findViewById(R.id.etNaziv)).getText().toString());
        Screens.click(person, R.id.btnContinue);
        assertEquals("Unesite MATIČNI BROJ.", Screens.error(person, R.id.etMatBroj1));
        Screens.type(person, R.id.etMatBroj1, "1234");
        Screens.click(person, R.id.btnContinue);
        assertEquals("MATIČNI BROJ mora imati 8 cifara.", Screens.error(person, R.id.etMatBroj1));
        Screens.type(person, R.id.etMatBroj1, "12345678");
        Screens.click(person, R.id.btnContinue);
        assertEquals("Unesite NAZIV.", Screens.error(person, R.id.etNaziv));

        Screens.type(person, R.id.etNaziv, "Servis Kolubara");
        Screens.type(person, R.id.etUlica, "Karadjordjeva");
        Screens.type(person, R.id.etMesto, "Valjevo");
        HouseholdJobsTest.pickMunicipality(person, "Valjevo");
        vehicle(person, "ra.unknown@example.rs");
        Screens.click(person, R.id.btnContinue);
        Screens.press(Screens.shown("Da li ste sigurni da je ovo Vaša e-mail adresa?"), DialogInterface.BUTTON_POSITIVE);
        Screens.press(Screens.shown("Da li želite da sačuvate šablon?"), DialogInterface.BUTTON_POSITIVE);
        Activity date = Screens.next(person);
        Screens.click(date, R.id.btnReturn);
        Activity again = Screens.next(date);
        Screens.press(Screens.shown("Želim da kopiram podatke iz mog naloga"), DialogInterface.BUTTON_NEGATIVE);
        Screens.click(again, R.id.switchInsuredType);
        Screens.shown("Unesite PIB pravnog lica").findViewById(R.id.btnQuit).performClick();
        Screens.click(again, R.id.ibTemplate);
        shadowOf(((AlertDialog) Screens.shown("Izaberi šablon")).getListView()).performItemClick(0);
        Screens.press(Screens.shown("KORISTI"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Servis Kolubara", ((TextView) again.findViewById(R.id.etNaziv)).getText().toString());
        assertEquals("12345678", ((TextView) again.findViewById(R.id.etMatBroj1)).getText().toString());
        assertEquals("123456789", ((TextView) again.findViewById(R.id.etPib1)).getText().toString());
    }

    @Test
    public void thePackageRulesThePersonTheRegistrationAndTheStartDateAreCheckedAndPersonTemplatesKept() throws Exception {
        Activity choose = HouseholdJobsTest.buy(HouseholdJobsTest.mainMenu("ra.rules@example.rs"), 1);
        Screens.click(choose, R.id.ibBasic);
        assertTrue(Screens.texts(choose), Screens.texts(choose).contains("1,995.00"));
        Screens.click(choose, R.id.btnContinue);
        Screens.press(Screens.shown("Ne možete nastaviti kupovinu osiguranja"), DialogInterface.BUTTON_POSITIVE);
        Screens.click(choose, R.id.btnRead);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.click(choose, R.id.ibComfort);
        Screens.click(choose, R.id.btnContinue);
        Screens.press(Screens.shown("Ne možete nastaviti kupovinu osiguranja"), DialogInterface.BUTTON_POSITIVE);
        Screens.click(choose, R.id.btnRead);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.click(choose, R.id.btnContinue);
        Activity location = Screens.next(choose);
        Screens.click(location, R.id.btnContinue);
        Activity person = Screens.next(location);
        Screens.press(Screens.shown("Želim da kopiram podatke iz mog naloga"), DialogInterface.BUTTON_NEGATIVE);

        Screens.type(person, R.id.etIme, "Milan");
        Screens.type(person, R.id.etPrezime, "Ilić");
        Screens.type(person, R.id.etJMBG, "02079907");
        Screens.click(person, R.id.btnContinue);
        assertEquals("Unesite JMBG.", Screens.error(person, R.id.etJMBG));
        Screens.type(person, R.id.etJMBG, "3202990710027");
        Screens.click(person, R.id.btnContinue);
        assertEquals("JMBG koji ste uneli nije ispravan.", Screens.error(person, R.id.etJMBG));
        Screens.type(person, R.id.etJMBG, "0207990710028");
        Screens.click(person, R.id.btnContinue);
        assertEquals("Unesite ispravan JMBG.", Screens.error(person, R.id.etJMBG));
        Screens.type(person, R.id.etJMBG, "0207990710027");
        Screens.type(person, R.id.etKucniBroj, "5");
        Screens.type(person, R.id.etTelefon, "0112345678");
        Screens.click(person, R.id.btnContinue);
        assertEquals("Unesite BROJ MOBILNOG TELEFONA u formatu 06X XXXX XXX.", Screens.error(person, R.id.etTelefon));
        Screens.type(person, R.id.etTelefon, "0651234567");
        Screens.type(person, R.id.etEmail, "milan@");
        Screens.click(person, R.id.btnContinue);
        assertEquals("Unesite E-MAIL u pravilnom formatu .", Screens.error(person, R.id.etEmail));
        Screens.type(person, R.id.etEmail, "ra.rules@example.rs");
        Screens.type(person, R.id.etUlica, "Takovska");
        Screens.type(person, R.id.etMesto, "Beograd");
        Screens.type(person, R.id.actvMunicipality, "Beograd - Vračar");
        Screens.click(person, R.id.btnContinue);
        assertEquals("Unesite OPŠTINU.", Screens.error(person, R.id.actvMunicipality));
        HouseholdJobsTest.pickMunicipality(person, "Beograd - Vračar");
        Screens.type(person, R.id.etRegistarskiBroj, "12ABC");
        Screens.click(person, R.id.btnContinue);
        assertEquals("Niste pravilno uneli REGISTARSKI OZNAKU VOZILA.", Screens.error(person, R.id.etRegistarskiBroj));
        Screens.type(person, R.id.etRegistarskiBroj, "NS456CD");
        Screens.click(person, R.id.btnContinue);
        Screens.press(Screens.shown("Da li ste sigurni da je ovo Vaša e-mail adresa?"), DialogInterface.BUTTON_POSITIVE);
        Screens.press(Screens.shown("Da li želite da sačuvate šablon?"), DialogInterface.BUTTON_POSITIVE);

        Activity date = Screens.next(person);
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.DATE, 2);
        String first = String.format("%02d.%02d.%d", earliest.get(Calendar.DATE), earliest.get(Calendar.MONTH) + 1, earliest.get(Calendar.YEAR));
        assertTrue(Screens.texts(date), Screens.texts(date).contains("Osiguranje možete ugovoriti najranije od " + first + "."));
        Screens.click(date, R.id.btn_date);
        DatePickerDialog picker = (DatePickerDialog) Screens.dialog();
        Calendar today = Calendar.getInstance();
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
        Screens.press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Datum početka osiguranja ne može biti pre " + first + ". godine.", ShadowToast.getTextOfLatestToast());

        Screens.click(date, R.id.btnReturn);
        person = Screens.next(date);
        assertTrue(person instanceof RAInsuredPerson);
        Screens.press(Screens.shown("Želim da kopiram podatke iz mog naloga"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Screens.texts(person), Screens.texts(person).contains("Sačuvani šabloni (1)"));
        Screens.click(person, R.id.ibTemplate);
        shadowOf(((AlertDialog) Screens.shown("Izaberi šablon")).getListView()).performItemClick(0);
        Screens.press(Screens.shown("KORISTI"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("0207990710027", ((TextView) person.findViewById(R.id.etJMBG)).getText().toString());
        assertEquals("Beograd - Vračar", ((TextView) person.findViewById(R.id.actvMunicipality)).getText().toString());
    }

    @Test
    public void anExpiredCrossSellOfferGivesWayToTheOrdinaryRoadAssistanceOffer() throws Exception {
        Activity menu = HouseholdJobsTest.mainMenu("ra.expired@example.rs");
        SharedPreferences preferences = menu.getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("RA", true).putInt("RACrossellOfferYear", 2020).putInt("RACrossellOfferMonth", 0)
                .putInt("RACrossellOfferDayOfMonth", 10).commit();
        Activity choose = HouseholdJobsTest.buy(menu, 1);
        assertTrue(choose instanceof RAChoosePackage);
        assertEquals("1", choose.getIntent().getStringExtra("WhatLayout"));
        assertFalse(preferences.contains("RA"));
    }
}
