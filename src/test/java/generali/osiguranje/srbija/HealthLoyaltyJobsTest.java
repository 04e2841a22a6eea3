package generali.osiguranje.srbija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import generali.osiguranje.adapters.ItemForAutocomplete;
import generali.osiguranje.serviceforclients.ExpandableMenuItem;
import generali.osiguranje.serviceforclients.Loading;
import generali.osiguranje.serviceforclients.Loyalty;
import generali.osiguranje.serviceforclients.LoyaltyCard;
import generali.osiguranje.serviceforclients.LoyaltyMobileServicersCountList;
import generali.osiguranje.serviceforclients.LoyaltyMobileServicersList;
import generali.osiguranje.serviceforclients.MyPoints;
import generali.osiguranje.serviceforclients.SHActivateLoyaltyCard;
import generali.osiguranje.serviceforclients.SHFilterClinics;
import generali.osiguranje.serviceforclients.SHHospitalsList;
import generali.osiguranje.serviceforclients.SHLoyaltyCard;
import generali.osiguranje.serviceforclients.SHLoyaltyCardList;

@RunWith(RobolectricTestRunner.class)
public class HealthLoyaltyJobsTest {

    /** Signs up, sets the password from the e-mailed code and logs in, as a new user does, up to the main menu. */
    private static Activity mainMenu(String email) {
        try {
            return Screens.mainMenu(email, "Ana", "Petrović", null, "Lozinka123");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Follows the started screens past the Loading screens to the next screen the user sees. */
    private static Activity follow(Activity from) {
        Activity screen = Screens.next(from);
        while (screen instanceof Loading) {
            screen = Screens.next(screen);
        }
        return screen;
    }

    private static Dialog dialogWith(String text) {
        Screens.until(() -> Screens.texts(Screens.dialog()).contains(text));
        assertTrue(Screens.texts(Screens.dialog()), Screens.texts(Screens.dialog()).contains(text));
        return Screens.dialog();
    }

    private static void toast(String text) {
        Screens.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the row of a menu list (the main menu or a group of an expandable menu) that shows the label. */
    private static Activity choose(Activity screen, int listId, String label) {
        Screens.tapRow(screen, screen.findViewById(listId), label);
        return follow(screen);
    }

    /** The list row that shows the text, once the list has laid its rows out. */
    private static View row(Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Screens.until(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            Screens.collect(list.getChildAt(i), texts);
            if (texts.toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " is not in " + Screens.texts(screen));
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button that reads the text. */
    private static void button(Activity screen, String text) {
        tap(button(screen.getWindow().getDecorView(), text));
    }

    private static View button(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into an autocomplete field and picks the entry with the given name from its drop-down. */
    private static void pick(Activity screen, int id, String typed, String name) {
        AutoCompleteTextView field = screen.findViewById(id);
        field.setText(typed);
        assertTrue(name + " is not offered for " + typed, Screens.until(() -> {
            field.showDropDown();
            for (int i = 0; i < field.getAdapter().getCount(); i++) {
                if (((ItemForAutocomplete) field.getAdapter().getItem(i)).getName().equals(name)) {
                    field.setListSelection(i);
                    shadowOf(Looper.getMainLooper()).idle();
                    field.performCompletion();
                }
            }
            return field.getText().toString().equals(name);
        }));
    }

    private static void back(Activity screen) {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity screen) {
        Intent[] started = new Intent[1];
        Screens.until(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Main menu, "Moje zdr@vlje", "Moja e-kartica": the user's e-cards, or only the form to add one. */
    private static Activity eCards(Activity menu) {
        Activity health = choose(menu, R.id.listMainMenu, "Moje zdr@vlje");
        Activity cards = choose(health, R.id.lvExp, "Moja e-kartica");
        assertTrue(cards instanceof SHActivateLoyaltyCard);
        return cards;
    }

    /** Fills the e-card form and sends it; answers the dialog with the outcome and comes back to the cards. */
    private static Activity addCard(Activity form, String jmbg, String cardNo, String outcome) {
        Screens.type(form, R.id.etJMBG, jmbg);
        Screens.type(form, R.id.etCardNo, cardNo);
        Screens.click(form, R.id.btnActivateLoyaltyCard);
        Activity loading = Screens.next(form);
        Screens.press(dialogWith(outcome), DialogInterface.BUTTON_POSITIVE);
        Activity cards = follow(loading);
        assertTrue(cards instanceof SHActivateLoyaltyCard);
        return cards;
    }

    /** Main menu, "Pogodnosti", "DOBIT program": the DOBIT card screen. */
    private static Activity dobit(Activity menu) {
        Activity benefits = choose(menu, R.id.listMainMenu, "Pogodnosti");
        Activity loyalty = choose(benefits, R.id.lvExp, "DOBIT program");
        assertTrue(loyalty instanceof Loyalty);
        return loyalty;
    }

    private static Activity activateDobit(Activity loyalty, String policyNo, String outcome) {
        Screens.type(loyalty, R.id.etPolicyNo, policyNo);
        Screens.click(loyalty, R.id.btnActivateLoyaltyCard);
        Activity again = follow(loyalty);
        toast(outcome);
        assertTrue(again instanceof Loyalty);
        return again;
    }

    private static Dialog dialogWithList(Dialog dialog, int position) {
        ListView list = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void addingAnECardShowsTheOutcomeAndThenTheCards() {
        Activity form = eCards(mainMenu("petar.dodaje@example.rs"));
        assertFalse(Screens.texts(form).contains("Otvori E-karticu"));
        assertEquals(View.GONE, form.findViewById(R.id.btnLoyalityList).getVisibility());

        Activity cards = addCard(form, "2811990710053", "SH-200501", "Uspešno ste aktivirali e-karticu.");
        assertTrue(Screens.texts(cards).contains("Otvori E-karticu 1"));
        assertEquals(View.VISIBLE, cards.findViewById(R.id.btnLoyalityList).getVisibility());
    }

    @Test
    public void myECardShowsTheNameCardNumberBirthDateAndProduct() {
        Activity menu = mainMenu("petar.kartica@example.rs");
        Activity cards = addCard(eCards(menu), "2811990710053", "SH-200501", "Uspešno ste aktivirali e-karticu.");
        Screens.click(cards, R.id.btnBack);
        Activity health = Screens.next(cards);
        assertTrue(health instanceof ExpandableMenuItem);

        Activity again = choose(health, R.id.lvExp, "Moja e-kartica");
        button(again, "Otvori E-karticu 1");
        Activity card = Screens.next(again);
        assertTrue(card instanceof SHLoyaltyCard);
        assertEquals("Nikolić Petar", ((TextView) card.findViewById(R.id.tvName)).getText().toString());
        assertEquals("SH-200501", ((TextView) card.findViewById(R.id.tvCardNo)).getText().toString());
        assertEquals("28.11.1990", ((TextView) card.findViewById(R.id.tvBirthDate)).getText().toString());
        assertEquals("Multilav paket Plus", ((TextView) card.findViewById(R.id.tvContractorOrProduct)).getText().toString());
    }

    @Test
    public void aCardWithSubInsuredListsThemWithTheInsuredAndOpensEachCard() {
        Activity cards = addCard(eCards(mainMenu("marija.porodica@example.rs")), "1503985710010", "SH-100201",
                "Uspešno ste aktivirali e-karticu.");
        button(cards, "Otvori E-karticu 1");
        Activity list = Screens.next(cards);
        assertTrue(list instanceof SHLoyaltyCardList);
        String sub = Screens.texts(list);
        assertTrue(sub, sub.indexOf("Jovanović Marija") < sub.indexOf("Podosiguranici"));
        assertTrue(sub, sub.indexOf("Jovanović Luka") > sub.indexOf("Podosiguranici"));
        assertTrue(sub, sub.contains("Jovanović Ana"));

        button(list, "Jovanović Ana");
        Activity card = Screens.next(list);
        assertEquals("SH-100203", ((TextView) card.findViewById(R.id.tvCardNo)).getText().toString());
        assertEquals("05.10.2010", ((TextView) card.findViewById(R.id.tvBirthDate)).getText().toString());
        assertEquals("Primer Banka a.d.", ((TextView) card.findViewById(R.id.tvContractorOrProduct)).getText().toString());

        back(list);
        Activity back = Screens.next(list);
        assertTrue(back instanceof SHActivateLoyaltyCard);
        assertTrue(Screens.texts(back).contains("Otvori E-karticu 1"));
    }

    @Test
    public void theECardFormChecksTheJmbgAndCardNumberAndTheServiceTheirMatch() {
        Activity form = eCards(mainMenu("jelena.provera@example.rs"));
        String[][] refused = {
                {"", "SH-1", "Morate uneti JMBG."},
                {"150398571001", "SH-1", "Morate uneti JMBG u pravom formatu."},
                {"1503985710011", "SH-1", "JMBG koji ste uneli nije ispravan."},
                {"3102985710010", "SH-1", "JMBG koji ste uneli nije ispravan."},
                {"1503985710010", "", "Morate uneti broj kartice."},
        };
        for (String[] entry : refused) {
            Screens.type(form, R.id.etJMBG, entry[0]);
            Screens.type(form, R.id.etCardNo, entry[1]);
            Screens.click(form, R.id.btnActivateLoyaltyCard);
            Screens.press(dialogWith(entry[2]), DialogInterface.BUTTON_POSITIVE);
            assertFalse(form.isFinishing());
        }

        // The control digit is not checked when the eighth digit is 6: the form sends it, the service finds no such card.
        form = addCard(form, "1503985610019", "SH-100201", "Podaci se ne poklapaju ili nedostaju.");
        form = addCard(form, "1206015715040", "SH-300777", "E-karticu je moguće aktivirati samo ukoliko ste korisnik kolektivnog");
        form = addCard(form, "1503985710010", "SH-100201", "Uspešno ste aktivirali e-karticu.");
        form = addCard(form, "1503985710010", "SH-100201", "E-kartica je od ranije bila aktivirana u aplikaciji.");
        assertTrue(Screens.texts(form).contains("Otvori E-karticu 1"));
        assertFalse(Screens.texts(form).contains("Otvori E-karticu 2"));
    }

    @Test
    public void clinicsOfASpecializationInAMunicipalityShowHoursCallAndLocation() {
        Activity menu = mainMenu("clinic.lista@example.rs");
        Activity cards = addCard(eCards(menu), "2811990710053", "SH-200501", "Uspešno ste aktivirali e-karticu.");
        Screens.click(cards, R.id.btnBack);
        Activity network = choose(Screens.next(cards), R.id.lvExp, "Zakazivanje pregleda");
        assertTrue(Screens.texts(network).contains("Mreža zdravstvenih ustanova"));

        Activity filter = choose(network, R.id.lvExp, "Lista zdravstvenih ustanova");
        assertTrue(filter instanceof SHFilterClinics);
        pick(filter, R.id.actvSpecijalizacije, "Kard", "Kardiologija");
        pick(filter, R.id.actvMunicipality, "Novi", "Beograd - Novi Beograd");
        Screens.click(filter, R.id.btnChoose);
        Activity clinics = follow(filter);
        assertTrue(clinics instanceof SHHospitalsList);
        SearchView search = clinics.findViewById(R.id.mSearch);
        search.setQuery("vid", false);
        assertTrue(Screens.until(() -> !Screens.texts(clinics).contains("Poliklinika Srce")));
        search.setQuery("srce", false);
        assertTrue(Screens.until(() -> Screens.texts(clinics).contains("Poliklinika Srce")));
        View clinic = row(clinics, "Poliklinika Srce");
        assertTrue(Screens.texts(clinics).contains("Bulevar Mihajla Pupina 10\nwww.poliklinika-srce.rs\ninfo@poliklinika-srce.rs"));
        assertFalse(Screens.texts(clinics).contains("Očni centar Vid"));

        tap(clinic.findViewById(R.id.ivWorkingHours));
        Dialog hours = dialogWith("Radno vreme");
        assertEquals("09-14", ((TextView) hours.findViewById(R.id.tvWHSaturday)).getText().toString());
        assertEquals("zatvoreno", ((TextView) hours.findViewById(R.id.tvWHSunday)).getText().toString());
        hours.findViewById(R.id.btnOK).performClick();

        tap(clinic.findViewById(R.id.ivCall));
        dialogWithList(dialogWith("0113111222"), 1);
        Intent dial = shadowOf(clinics).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+381641234567", dial.getDataString());

        tap(clinic.findViewById(R.id.ivLocation));
        Intent map = started(clinics);
        assertEquals(MapGeneraliActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(11, map.getIntExtra("BranchOffice", 0));
        assertEquals("ShowOneMarker_SmartHealth_Hospitals", map.getStringExtra("TypeOfMap"));
        assertEquals("10.1", map.getStringExtra("CallParentActivity"));
        assertTrue(map.getStringExtra("XmlSHHospitals").contains("<Naziv>Poliklinika Srce</Naziv>"));
        assertTrue(clinics.isFinishing());
    }

    @Test
    public void clinicsNeedAnECardAPickFromBothListsAndSayWhenNoneIsFound() {
        Activity menu = mainMenu("clinic.pravila@example.rs");
        Activity health = choose(menu, R.id.listMainMenu, "Moje zdr@vlje");
        Screens.tapRow(health, health.findViewById(R.id.lvExp), "Zakazivanje pregleda");
        Activity loading = Screens.next(health);
        Screens.press(dialogWith("Potrebno je da prethodno aktivirate svoju e-karticu."), DialogInterface.BUTTON_POSITIVE);
        health = Screens.next(loading);
        assertTrue(Screens.texts(health).contains("Moja e-kartica"));

        Activity cards = addCard(choose(health, R.id.lvExp, "Moja e-kartica"), "2811990710053", "SH-200501",
                "Uspešno ste aktivirali e-karticu.");
        Screens.click(cards, R.id.btnBack);
        Activity filter = choose(choose(Screens.next(cards), R.id.lvExp, "Zakazivanje pregleda"), R.id.lvExp,
                "Lista zdravstvenih ustanova");
        Screens.click(filter, R.id.btnChoose);
        Screens.press(dialogWith("Odaberite specijalizaciju iz padajućeg menija."), DialogInterface.BUTTON_POSITIVE);
        pick(filter, R.id.actvSpecijalizacije, "Derm", "Dermatologija");
        Screens.type(filter, R.id.actvMunicipality, "Novi Sad - grad");
        Screens.click(filter, R.id.btnChoose);
        Screens.press(dialogWith("Odaberite opštinu iz padajućeg menija."), DialogInterface.BUTTON_POSITIVE);

        pick(filter, R.id.actvMunicipality, "Novi", "Novi Sad - grad");
        Screens.click(filter, R.id.btnChoose);
        loading = Screens.next(filter);
        Screens.press(dialogWith("Nažalost, za izabranu kombinaciju ne postoji zdravstvena ustanova u mreži."),
                DialogInterface.BUTTON_POSITIVE);
        filter = follow(loading);
        assertTrue(filter instanceof SHFilterClinics);

        Screens.click(filter, R.id.btnBack);
        Activity network = follow(filter);
        assertTrue(network instanceof ExpandableMenuItem);
        assertTrue(Screens.texts(network).contains("Lista zdravstvenih ustanova"));
    }

    @Test
    public void theNearestClinicsGoToTheMapWithEveryClinic() {
        Activity cards = addCard(eCards(mainMenu("clinic.mapa@example.rs")), "2811990710053", "SH-200501",
                "Uspešno ste aktivirali e-karticu.");
        Screens.click(cards, R.id.btnLoyalityList);
        Activity network = Screens.next(cards);
        Activity filter = choose(network, R.id.lvExp, "Vaša najbliža zdravstvena ustanova");
        assertTrue(Screens.texts(filter).contains("Pronađite najbližu zdravstvenu ustanovu"));
        assertEquals(View.GONE, filter.findViewById(R.id.actvMunicipality).getVisibility());

        pick(filter, R.id.actvSpecijalizacije, "Sve", "Sve specijalizacije");
        Screens.click(filter, R.id.btnChoose);
        Intent map = started(Screens.next(filter));
        assertEquals(MapGeneraliActivityV2.class.getName(), map.getComponent().getClassName());
        assertEquals("ShowThreeMaker_SmartHealth_Hospitals", map.getStringExtra("TypeOfMap"));
        assertEquals("2", map.getStringExtra("WhatLayout"));
        assertEquals("10.2", map.getStringExtra("CallParentActivity"));
        for (String clinic : new String[] {"Poliklinika Srce", "Očni centar Vid", "Dom zdravlja Vračar Medik", "Bolnica Dunav"}) {
            assertTrue(clinic, MapGeneraliActivityV2.MAP_DESCRIPTION.contains("<Naziv>" + clinic + "</Naziv>"));
        }
    }

    @Test
    public void theDobitCardOpensOnceItIsActivatedWithAPolicy() {
        Activity loyalty = dobit(mainMenu("ana.dobit@example.rs"));
        Screens.click(loyalty, R.id.btnLoyalityCard);
        Screens.press(dialogWith("Aktivirajte Vašu DOBITNU karticu tako što ćete uneti broj polise (potvrde)."),
                DialogInterface.BUTTON_POSITIVE);

        loyalty = activateDobit(loyalty, "ZI-2026-0045120", "Uspešno aktivirana DOBITNA kartica.");
        Screens.click(loyalty, R.id.btnLoyalityCard);
        Activity card = Screens.next(loyalty);
        assertTrue(card instanceof LoyaltyCard);
        assertEquals("Ana  Petrović", ((TextView) card.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("ZI-2026-0045120", ((TextView) card.findViewById(R.id.tvPolicyNo)).getText().toString());
        assertEquals("5/2036", ((TextView) card.findViewById(R.id.tvDate)).getText().toString());
    }

    @Test
    public void dobitActivationRefusesAnEmptyAnInactiveAndAnUnknownPolicy() {
        Activity loyalty = dobit(mainMenu("ana.polise@example.rs"));
        Screens.click(loyalty, R.id.btnActivateLoyaltyCard);
        Screens.press(dialogWith("Unesite broj polise (potvrde) u odgovarajuće polje kako bi aktivirali vašu DOBITNU karticu."),
                DialogInterface.BUTTON_POSITIVE);

        loyalty = activateDobit(loyalty, "DO-2026-0118700", "Uspešno aktivirana DOBITNA kartica.");
        loyalty = activateDobit(loyalty, "PU-2025-0003180",
                "Polisa (potvrda) sa brojem PU-2025-0003180 nije aktivna. Vaša DOBITNA kartica nije aktivirana.");
        Screens.click(loyalty, R.id.btnLoyalityCard);
        Screens.press(dialogWith("Aktivirajte Vašu DOBITNU karticu"), DialogInterface.BUTTON_POSITIVE);
        activateDobit(loyalty, "XX-0000-0000000",
                "Ne postoji aktivna polisa (potvrda) sa unetim brojem. Vaša DOBITNA kartica nije aktivirana.");
    }

    @Test
    public void dobitPartnersAreCountedPerMunicipalityAndShowTheirDetails() {
        Activity loyalty = dobit(mainMenu("ana.partneri@example.rs"));
        Screens.click(loyalty, R.id.btnLoyalityList);
        Activity counts = follow(loyalty);
        assertTrue(counts instanceof LoyaltyMobileServicersCountList);
        assertTrue(Screens.texts(counts).contains("Broj Dobit partnera po opštinama"));
        View vracar = row(counts, "Beograd - Vračar");
        assertTrue(Screens.texts(counts).contains("Beograd - Vračar\n3\n"));
        assertTrue(Screens.texts(counts).contains("Novi Sad - grad\n1\n"));

        tap(vracar);
        Activity partners = Screens.next(counts);
        assertTrue(partners instanceof LoyaltyMobileServicersList);
        assertTrue(Screens.texts(partners).contains("Lista DOBIT partnera na opštini Beograd - Vračar"));
        row(partners, "Apoteka Lipa");
        assertFalse(Screens.texts(partners).contains("Teretana Snaga"));

        tap(row(partners, "Optika Fokus"));
        Dialog details = dialogWith("15% popusta na ramove");
        assertTrue(Screens.texts(details).contains("Krunska 12/3, 11000 Beograd"));
        assertTrue(Screens.texts(details).contains("prodaja@optikafokus.rs"));
        tap(details.findViewById(R.id.tvUrl));
        Intent site = shadowOf(partners).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.optikafokus.rs", site.getDataString());

        tap(details.findViewById(R.id.ivCallLoyalty));
        dialogWithList(dialogWith("0659876543"), 1);
        assertEquals("tel:+381659876543", shadowOf(partners).getNextStartedActivity().getDataString());

        tap(details.findViewById(R.id.ivLocationLoyalty));
        Intent map = started(partners);
        assertEquals(MapGeneraliActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(101, map.getIntExtra("BranchOffice", 0));
        assertEquals("ShowOneMarker_Loyalty", map.getStringExtra("TypeOfMap"));
        assertEquals("70114", map.getStringExtra("MunicipalityID"));

        details.dismiss();
        Screens.type(partners, R.id.actvMunicipality, "Novi Sad - grad");
        Screens.click(partners, R.id.btnFind);
        assertTrue(Screens.texts(partners), Screens.until(() -> Screens.texts(partners).contains("Teretana Snaga")));
        assertFalse(Screens.texts(partners).contains("Optika Fokus"));

        back(counts);
        assertTrue(Screens.next(counts) instanceof Loyalty);
    }

    @Test
    public void dobitWithoutARegisteredUserSendsTheUserToLogIn() {
        Activity loyalty = Robolectric.buildActivity(Loyalty.class).setup().get();
        assertTrue(loyalty.isFinishing());
        toast("Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.");
        assertEquals(LoginActivity.class.getName(), started(loyalty).getComponent().getClassName());
    }

    @Test
    public void myPointsShowWhatTheDobitPolicyBrings() {
        Activity benefits = choose(mainMenu("ana.poeni@example.rs"), R.id.listMainMenu, "Pogodnosti");
        Activity points = choose(benefits, R.id.lvExp, "Moji poeni");
        assertTrue(points instanceof MyPoints);
        assertEquals("0", ((TextView) points.findViewById(R.id.tvPoints)).getText().toString());

        back(points);
        Activity loyalty = choose(Screens.next(points), R.id.lvExp, "DOBIT program");
        loyalty = activateDobit(loyalty, "ZI-2026-0045120", "Uspešno aktivirana DOBITNA kartica.");
        Screens.click(loyalty, R.id.btnBack);
        points = choose(Screens.next(loyalty), R.id.lvExp, "Moji poeni");
        assertEquals("340", ((TextView) points.findViewById(R.id.tvPoints)).getText().toString());
    }
}
