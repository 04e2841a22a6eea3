package generali.osiguranje.srbija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        Screens.press(HouseholdJobsTest.shown("Želim da kopiram podatke iz mog naloga"), DialogInterface.BUTTON_NEGATIVE);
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
        Dialog summary = HouseholdJobsTest.shown("PARAMETRI PRORAČUNA");
        summary.findViewById(R.id.btnOK).performClick();
        Activity terms = Screens.next(date);
        assertTrue(terms instanceof TermsAndConditions);
        Activity menu = HouseholdJobsTest.send(terms, false);
        assertTrue(menu instanceof MainMenu);
        return HouseholdJobsTest.shown("Uspešno ste poslali zahtev za osiguranje pomoć na putu");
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
        Screens.press(HouseholdJobsTest.shown("Da li ste sigurni da je ovo Vaša e-mail adresa?"), DialogInterface.BUTTON_POSITIVE);
        Screens.press(HouseholdJobsTest.shown("Da li želite da sačuvate šablon?"), DialogInterface.BUTTON_POSITIVE);
        Activity date = Screens.next(person);
        Dialog done = orderFromBeginDate(date);
        assertTrue(Screens.texts(done), Screens.texts(done).contains("Uspešno"));
    }
}
