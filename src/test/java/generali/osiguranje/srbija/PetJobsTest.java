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
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import generali.osiguranje.database.PETBreed;
import generali.osiguranje.serviceforclients.DamagePET;
import generali.osiguranje.serviceforclients.ExpandableMenuItem;
import generali.osiguranje.serviceforclients.Loading;
import generali.osiguranje.serviceforclients.VetList;
import stubs.PetPart;
import stubs.TravelPart;

@RunWith(RobolectricTestRunner.class)
public class PetJobsTest {

    private static final String OWNER_JMBG = "1503985710126";

    /** Signs up, sets the e-mailed password and logs in, as AccountJobsTest does, up to the main menu. */
    private static Activity mainMenu(String email) {
        try {
            return Screens.mainMenu(email, "Ana", "Petrović", null, "Ljubimac123");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Follows the screens the app opens on its own until one of the given kind is shown. */
    private static <T extends Activity> T follow(Activity from, Class<T> kind) {
        Activity screen = from;
        for (int i = 0; i < 4 && !kind.isInstance(screen); i++) {
            screen = Screens.next(screen);
        }
        assertTrue(screen.getClass().getSimpleName() + ": " + Screens.texts(screen), kind.isInstance(screen));
        return kind.cast(screen);
    }

    /** Taps the row of a list screen (main menu, buying menu). */
    private static void pick(Activity screen, int list, int position) {
        ListView view = screen.findViewById(list);
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity buyingMenu(Activity menu) {
        pick(menu, R.id.listMainMenu, 0);
        return follow(Screens.next(menu), BuyingInsuranceMenuItem.class);
    }

    /** The buying menu's pet item, then new or renewal in its dialog. */
    private static Activity petItem(Activity menu, boolean renewal) {
        Activity buying = buyingMenu(menu);
        pick(buying, R.id.listMainMenu, 6);
        Dialog choice = Screens.dialog();
        assertTrue(Screens.texts(choice), Screens.texts(choice).contains("osiguranje kućnog ljubimca"));
        Screens.press(choice, renewal ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
        Activity loading = Screens.next(buying);
        assertTrue(loading instanceof Loading);
        return renewal ? loading : follow(loading, PETFirstPage.class);
    }

    private static void pickDate(Dialog picker, Calendar date) {
        Screens.find(picker.getWindow().getDecorView(), android.widget.DatePicker.class)
                .updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
        Screens.press(picker, DialogInterface.BUTTON_POSITIVE);
    }

    private static Calendar ago(int years, int months) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -years);
        date.add(Calendar.MONTH, -months);
        return date;
    }

    /** Types into the breed field and taps the first suggestion of the dropdown. */
    private static void chooseBreed(Activity basic, String typed) {
        AutoCompleteTextView breed = basic.findViewById(R.id.actvBreed);
        breed.setText(typed);
        ListAdapter suggestions = breed.getAdapter();
        Screens.until(() -> suggestions.getCount() > 0
                && ((PETBreed) suggestions.getItem(0)).getTitle().startsWith(typed));
        ListView dropdown = new ListView(basic);
        dropdown.setAdapter(suggestions);
        View row = suggestions.getView(0, null, dropdown);
        breed.setText(((TextView) row.findViewById(R.id.lbl_name)).getText());
        breed.getOnItemClickListener().onItemClick(dropdown, row, 0, 0);
    }

    /** PETBasicData: name, breed and birth date, then Continue. */
    private static void basicData(Activity basic, String name, String breed, Calendar born) {
        Screens.type(basic, R.id.etPetName, name);
        if (breed != null) {
            chooseBreed(basic, breed);
        }
        Screens.click(basic, R.id.btnDate);
        pickDate(Screens.dialog(), born);
        Screens.click(basic, R.id.btnContinue);
    }

    private static void healthAnswers(Activity additional, boolean healthy, boolean chronic, boolean vaccinated) {
        ((Switch) additional.findViewById(R.id.switchHealth)).setChecked(healthy);
        ((Switch) additional.findViewById(R.id.switchChronicDisease)).setChecked(chronic);
        ((Switch) additional.findViewById(R.id.switchHereditaryDisease)).setChecked(false);
        ((Switch) additional.findViewById(R.id.switchVactinated)).setChecked(vaccinated);
    }

    private static void person(Activity screen) {
        Screens.type(screen, R.id.etIme, "Ana");
        Screens.type(screen, R.id.etPrezime, "Petrović");
        Screens.type(screen, R.id.etJMBG, OWNER_JMBG);
        Screens.type(screen, R.id.etUlica, "Bulevar oslobođenja");
        Screens.type(screen, R.id.etKucniBroj, "12");
        Screens.type(screen, R.id.etMesto, "Grocka");
        Screens.type(screen, R.id.actvMunicipality, "Beograd - Grocka");
        Screens.type(screen, R.id.etTelefon, "0641234567");
        Screens.type(screen, R.id.etEmail, "ana.vlasnik@example.rs");
    }

    /**
     * A dog from the first page to the terms: Labrador born three years ago (subtype 1), Premium for a year,
     * healthy and vaccinated, starting today, the owner also the policyholder. Returns TermsAndConditions.
     */
    private static Activity dogToTerms(Activity first, String name) {
        Screens.click(first, R.id.ibDog);
        Screens.click(first, R.id.btnContinue);
        Activity basic = follow(Screens.next(first), PETBasicData.class);
        basicData(basic, name, "Labr", ago(3, 0));
        Activity packages = follow(Screens.next(basic), PETChoosePackage.class);
        Screens.click(packages, R.id.ibPackagePremium);
        Screens.click(packages, R.id.ibOneYear);
        assertTrue(Screens.texts(packages), Screens.texts(packages).contains("13,650.00"));
        ((CheckBox) packages.findViewById(R.id.cbYes)).setChecked(true);
        Screens.click(packages, R.id.btnContinue);
        Activity additional = Screens.next(packages);
        Screens.type(additional, R.id.etChip, "941000012345678");
        healthAnswers(additional, true, false, true);
        Screens.click(additional, R.id.btnContinue);
        Activity begin = Screens.next(additional);
        assertTrue(begin instanceof BeginDate);
        Screens.click(begin, R.id.btnContinue);
        Activity owner = Screens.next(begin);
        assertTrue(Screens.texts(owner), Screens.texts(owner).contains("VLASNIK KUĆNOG LJUBIMCA"));
        person(owner);
        Screens.click(owner, R.id.btnContinue);
        Activity holder = Screens.next(owner);
        assertTrue(Screens.texts(holder), Screens.texts(holder).contains("UGOVARAČ OSIGURANJA"));
        ((CheckBox) holder.findViewById(R.id.cbSameAsOwner)).setChecked(true);
        Screens.click(holder, R.id.btnContinue);
        Activity terms = Screens.next(holder);
        assertTrue(terms instanceof TermsAndConditions);
        ((CheckBox) terms.findViewById(R.id.cbAccept)).setChecked(true);
        return terms;
    }

    @Test
    public void buyingPetInsuranceByCardEndsOnThePaymentPage() throws Exception {
        Activity first = petItem(mainMenu("pet.kartica@example.rs"), false);
        assertTrue(first instanceof PETFirstPage);
        Activity terms = dogToTerms(first, "Rex");
        Screens.click(terms, R.id.rbCard);
        Screens.click(terms, R.id.btnContinue);
        Activity splash = Screens.next(terms);
        assertTrue(splash instanceof HHSplashScreen);
        Activity payment = Screens.next(splash);
        assertTrue(payment instanceof EPayment);
        WebView page = Screens.find(payment.getWindow().getDecorView(), WebView.class);
        Screens.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/Payment_V2.html?"));
        assertTrue(url, url.contains("&amount*13650.00&oid*"));
        assertTrue(url, url.matches(".*&oid\\*\\d+&rnd\\*.*&hash\\*.+"));
    }

    @Test
    public void theGiftPopUpShowsWhileItsPromotionIsOn() throws Exception {
        Activity menu = mainMenu("pet.poklon@example.rs");
        TravelPart.action(5, true);
        try {
            petItem(menu, false);
            assertTrue(Screens.texts(Screens.dialog()).contains("POKLON ZA VAŠEG LJUBIMCA"));
        } finally {
            TravelPart.action(5, false);
        }
    }

    @Test
    public void theAgeRulesSetTheSubtypeAndEachStepRefusesWhatTheCodeRefuses() throws Exception {
        Activity first = petItem(mainMenu("pet.pravila@example.rs"), false);
        Screens.click(first, R.id.btnContinue);
        assertTrue(Screens.texts(Screens.dialog()).contains("Morate izabrati vrstu kućnog ljubimca"));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.click(first, R.id.ibDog);
        Screens.click(first, R.id.btnContinue);
        Activity basic = follow(Screens.next(first), PETBasicData.class);

        Screens.click(basic, R.id.btnContinue);
        assertEquals("Unesite IME Vašeg ljubimca.", ((EditText) basic.findViewById(R.id.etPetName)).getError().toString());
        Screens.type(basic, R.id.etPetName, "Bobi");
        Screens.click(basic, R.id.btnContinue);
        assertTrue(Screens.texts(Screens.dialog()).contains("Odaberite RASU iz padajućeg menija."));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        basicData(basic, "Bobi", "Labr", ago(10, 0));
        assertTrue(Screens.texts(Screens.dialog()).contains("van starosnih granica"));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        basicData(basic, "Bobi", null, ago(0, 2));
        assertTrue(Screens.texts(Screens.dialog()).contains("van starosnih granica"));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        // The date first, then the breed: a Labrador of seven is within the limits, a French bulldog of seven is not.
        Screens.click(basic, R.id.btnDate);
        pickDate(Screens.dialog(), ago(7, 0));
        chooseBreed(basic, "Francuski");
        Screens.click(basic, R.id.btnContinue);
        assertFalse("went on with a French bulldog of seven", basic.isFinishing());
        assertTrue(Screens.texts(Screens.dialog()).contains("van starosnih granica"));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        basicData(basic, "Bobi", "Francuski", ago(7, 0));
        assertTrue(Screens.texts(Screens.dialog()).contains("van starosnih granica"));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);

        // A dog of seven is subtype 2: the table shows its Standard price for six months (12000 * 55% + 5%).
        basicData(basic, "Bobi", "Labr", ago(7, 0));
        Activity packages = follow(Screens.next(basic), PETChoosePackage.class);
        assertTrue(Screens.texts(packages), Screens.texts(packages).contains("6,930.00"));
        Screens.click(packages, R.id.ibPackageBasic);
        Screens.click(packages, R.id.btnContinue);
        assertTrue(Screens.texts(Screens.dialog()).contains("Morate obeležiti da ste upoznati/-a"));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        ((CheckBox) packages.findViewById(R.id.cbYes)).setChecked(true);
        Screens.click(packages, R.id.btnContinue);

        Activity additional = Screens.next(packages);
        healthAnswers(additional, true, false, true);
        Screens.click(additional, R.id.btnContinue);
        assertEquals("Polje BROJ ČIPA ne sme biti prazno.", ((EditText) additional.findViewById(R.id.etChip)).getError().toString());
        Screens.type(additional, R.id.etChip, "941000099999999");
        healthAnswers(additional, true, false, false);
        Screens.click(additional, R.id.btnContinue);
        assertTrue(Screens.texts(Screens.dialog()).contains("koji nisu redovno vakcinisani"));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        healthAnswers(additional, true, true, true);
        Screens.click(additional, R.id.btnContinue);
        assertTrue(Screens.texts(Screens.dialog()).contains("hroničnu i/ili naslednu bolest"));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        healthAnswers(additional, true, false, true);
        Screens.click(additional, R.id.btnContinue);

        Activity begin = Screens.next(additional);
        Screens.click(begin, R.id.btn_date);
        Calendar late = Calendar.getInstance();
        late.add(Calendar.MONTH, 2);
        pickDate(Screens.dialog(), late);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Datum početka osiguranja ne može biti posle"));
    }

    @Test
    public void aCatOfTwoMonthsIsRefusedAndOneOfTwoYearsIsPricedAsACat() throws Exception {
        Activity first = petItem(mainMenu("pet.macka@example.rs"), false);
        Screens.click(first, R.id.ibCat);
        Screens.click(first, R.id.btnContinue);
        Activity basic = follow(Screens.next(first), PETBasicData.class);
        assertEquals(View.GONE, basic.findViewById(R.id.switchLanguage).getVisibility());
        basicData(basic, "Maca", "Pers", ago(0, 2));
        assertTrue(Screens.texts(Screens.dialog()).contains("van starosnih granica"));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        basicData(basic, "Maca", null, ago(2, 0));
        Activity packages = follow(Screens.next(basic), PETChoosePackage.class);
        assertTrue(Screens.texts(packages), Screens.texts(packages).contains("MAČKA"));
        assertTrue(Screens.texts(packages), Screens.texts(packages).contains("3,465.00"));
    }

    @Test
    public void renewingAPetPolicyOpensThePetScreensWithThePolicyToRenew() throws Exception {
        String email = "pet.obnova@example.rs";
        Activity menu = mainMenu(email);
        Activity terms = dogToTerms(petItem(menu, false), "Lesi");
        Screens.click(terms, R.id.rbSlip);
        Screens.click(terms, R.id.btnContinue);
        menu = follow(Screens.next(terms), MainMenu.class);
        Screens.until(() -> Screens.texts(Screens.dialog()).contains("Uspešno ste poslali zahtev za osiguranje kućnog ljubimca"));
        assertTrue(Screens.texts(Screens.dialog()).contains("Uspešno ste poslali zahtev za osiguranje kućnog ljubimca"));

        Activity loading = petItem(menu, true);
        assertTrue(loading instanceof Loading);
        Activity first = Screens.next(loading);
        assertTrue(first instanceof PETFirstPage);
        assertTrue(first.getIntent().getBooleanExtra("ITS_RENEWAL", false));
        String renewal = first.getIntent().getStringExtra("XmlRenewal");
        assertTrue(renewal, renewal.contains("<BrojPolise>" + PetPart.policyNo(email) + "</BrojPolise>"));
        assertTrue(renewal, renewal.contains("<ImeLjubimca>Lesi</ImeLjubimca>"));

        Screens.click(first, R.id.ibDog);
        Screens.click(first, R.id.btnContinue);
        Intent breeds = shadowOf(first).getNextStartedActivity();
        assertEquals("DigitalPETBreedAsXML", breeds.getStringExtra("ServiceName"));
        assertTrue(breeds.getBooleanExtra("ITS_RENEWAL", false));
        assertEquals(renewal, breeds.getStringExtra("XmlRenewal"));
    }

    /** Reports damage on the pet form of DamagePET, the way the pet damage job does. */
    private static DamagePET damageScreen(Activity menu) {
        pick(menu, R.id.listMainMenu, 6);
        Activity damageList = Screens.next(menu);
        assertTrue(damageList instanceof ExpandableMenuItem);
        ExpandableListView groups = damageList.findViewById(R.id.lvExp);
        groups.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        groups.performItemClick(groups.getAdapter().getView(6, null, groups), 6, 6);
        return follow(Screens.next(damageList), DamagePET.class);
    }

    private static void damageForm(View form, String policy, String name, String email, String place, String phone,
                                   String description) {
        ((EditText) form.findViewById(R.id.etPolicyNo)).setText(policy);
        ((EditText) form.findViewById(R.id.etFirstLastName)).setText(name);
        ((EditText) form.findViewById(R.id.etEmail)).setText(email);
        ((EditText) form.findViewById(R.id.etPlace)).setText(place);
        ((EditText) form.findViewById(R.id.etPhoneNo)).setText(phone);
        ((EditText) form.findViewById(R.id.etDescription)).setText(description);
        form.findViewById(R.id.btnOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renewalIsRefusedWithoutAPolicyAndAfterADamageReport() throws Exception {
        String email = "pet.steta@example.rs";
        Activity menu = mainMenu(email);
        Activity loading = petItem(menu, true);
        menu = Screens.next(loading);
        assertTrue(menu instanceof MainMenu);
        Screens.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Ne postoji aktivna polisa koju možete obnoviti.", ShadowToast.getTextOfLatestToast());

        Activity terms = dogToTerms(petItem(menu, false), "Žuća");
        Screens.click(terms, R.id.rbSlip);
        Screens.click(terms, R.id.btnContinue);
        menu = follow(Screens.next(terms), MainMenu.class);
        DamagePET damage = damageScreen(menu);
        Screens.click(damage, R.id.btnEmailOS1);
        damageForm(Screens.dialog().getWindow().getDecorView(), PetPart.policyNo(email), "Ana Petrović", email, "Grocka",
                "0641234567", "Uginuće psa.");
        Screens.until(() -> Screens.texts(Screens.dialog()).contains("E-mail je poslat"));

        Activity again = follow(Screens.start(), MainMenu.class);
        Screens.next(petItem(again, true));
        Screens.until(() -> ShadowToast.getTextOfLatestToast().startsWith("Za ovog"));
        assertEquals("Za ovog ljubimca postoji prijavljena šteta. Ne možete uraditi obnovu osiguranja.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void petDamageIsReportedByPhoneOrByTheEmailForm() throws Exception {
        DamagePET damage = damageScreen(mainMenu("pet.prijava@example.rs"));
        Screens.click(damage, R.id.btnCallOS3);
        Dialog call = Screens.dialog();
        assertTrue(Screens.texts(call).contains("KONTAKT CENTAR"));
        Screens.press(call, DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(damage).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+381800000000", dial.getDataString());

        Screens.click(damage, R.id.btnEmailOS3);
        Dialog dialog = Screens.dialog();
        View form = dialog.getWindow().getDecorView();
        assertTrue(Screens.texts(dialog).contains("OSIGURANJE OD ODGOVORNOSTI"));
        damageForm(form, "", "", "", "", "", "");
        assertEquals("Broj potvrde je obavezno polje.", ShadowToast.getTextOfLatestToast());
        damageForm(form, "PET-1", "", "", "", "", "");
        assertEquals("Ime i prezime je obavezno polje.", ShadowToast.getTextOfLatestToast());
        damageForm(form, "PET-1", "Marko Marković", "", "", "", "");
        assertEquals("E-mail adresa je obavezno polje.", ShadowToast.getTextOfLatestToast());
        damageForm(form, "PET-1", "Marko Marković", "marko@", "", "", "");
        assertEquals("E-mail adresu unesite u pravom formatu.", ShadowToast.getTextOfLatestToast());
        damageForm(form, "PET-1", "Marko Marković", "marko@example.rs", "", "", "");
        assertEquals("Mesto je obavezno polje.", ShadowToast.getTextOfLatestToast());
        damageForm(form, "PET-1", "Marko Marković", "marko@example.rs", "Niš", "", "");
        assertEquals("Telefon je obavezno polje.", ShadowToast.getTextOfLatestToast());
        damageForm(form, "PET-1", "Marko Marković", "marko@example.rs", "Niš", "0641234567", "");
        assertEquals("Opis je obavezno polje.", ShadowToast.getTextOfLatestToast());
        damageForm(form, "PET-1", "Marko Marković", "marko@example.rs", "Niš", "641234567", "Pas je ujeo komšiju.");
        assertEquals("Telefon mora biti u dobrom formatu.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        damageForm(form, "PET-1", "Marko Marković", "marko@example.rs", "Niš", "0641234567", "Pas je ujeo komšiju.");
        assertFalse(dialog.isShowing());
        Screens.until(() -> Screens.texts(Screens.dialog()).contains("E-mail je poslat"));
        assertTrue(Screens.texts(Screens.dialog()).contains("Uspešno ste prijavili osigurani slučaj."));

        Screens.click(damage, R.id.btnVetList);
        Activity vetMenu = follow(Screens.next(damage), ExpandableMenuItem.class);
        assertEquals("8.2", vetMenu.getIntent().getStringExtra("WhatLayout"));
        assertTrue(vetMenu.getIntent().getStringExtra("XmlVets").contains("<VetUstanova>"));
        vetMenu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(Screens.next(vetMenu) instanceof DamagePET);
    }

    @Test
    public void vetsAreListedSearchedCalledAndShownOnTheMaps() throws Exception {
        Activity first = petItem(mainMenu("pet.veterinari@example.rs"), false);
        Screens.click(first, R.id.ibCat);
        Screens.click(first, R.id.btnVetList);
        Activity vetMenu = follow(Screens.next(first), ExpandableMenuItem.class);
        assertTrue(Screens.texts(vetMenu).contains("Veterinarske ustanove"));
        ExpandableListView groups = vetMenu.findViewById(R.id.lvExp);
        groups.expandGroup(0);
        VetList vets = (VetList) Screens.next(vetMenu);
        RecyclerView rows = vets.findViewById(R.id.recycler_view);
        assertEquals(5, rows.getAdapter().getItemCount());
        Screens.find(vets.getWindow().getDecorView(), SearchView.class).setQuery("Beograd", false);
        Screens.until(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals(3, rows.getAdapter().getItemCount());
        Screens.find(vets.getWindow().getDecorView(), SearchView.class).setQuery("Niš", false);
        Screens.until(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        View nis = rows.getChildAt(0);
        assertTrue(((TextView) nis.findViewById(R.id.tvTitleLoyalty)).getText().toString().contains("Nišava"));

        nis.findViewById(R.id.ivCall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog numbers = (androidx.appcompat.app.AlertDialog) Screens.dialog();
        numbers.getListView().performItemClick(numbers.getListView().getAdapter().getView(0, null, numbers.getListView()), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(vets).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+38118 234567", dial.getDataString());

        nis.findViewById(R.id.ivLocation).performClick();
        Intent map = shadowOf(vets).getNextStartedActivity();
        assertEquals(MapGeneraliActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(5, map.getIntExtra("BranchOffice", 0));
        assertEquals("ShowOneMarker_PET", map.getStringExtra("TypeOfMap"));
        assertEquals("8.1", map.getStringExtra("WhatLayout"));
        assertEquals(2, map.getIntExtra("PETType", 0));
        assertTrue(map.getStringExtra("XmlVets").contains("<Naziv>Veterinarska ambulanta Nišava</Naziv>"));

        vets.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Activity again = Screens.next(vets);
        assertTrue(again instanceof ExpandableMenuItem);
        ExpandableListView groupsAgain = again.findViewById(R.id.lvExp);
        groupsAgain.expandGroup(1);
        Intent nearest = shadowOf(again).getNextStartedActivity();
        assertEquals(MapGeneraliActivityV2.class.getName(), nearest.getComponent().getClassName());
        assertEquals("ShowThreeMaker_PET", nearest.getStringExtra("TypeOfMap"));
        assertEquals(2, nearest.getIntExtra("PETType", 0));
        assertTrue(nearest.getStringExtra("XmlVets").contains("<VetUstanova>"));
    }
}
