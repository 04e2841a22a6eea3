package generali.osiguranje.srbija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import generali.osiguranje.adapters.ItemForAutocomplete;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.RAInsuranceOffer;
import generali.osiguranje.database.WTOffer;
import generali.osiguranje.serviceforclients.Loading;

@RunWith(RobolectricTestRunner.class)
public class TravelJobsTest {

    /** Signs up (with a promo code, may be empty), sets the password from the e-mailed code, logs in: the main menu. */
    private static Activity mainMenu(String email, String promoCode) throws Exception {
        return Screens.mainMenu(email, "Ana", "Petrović", promoCode, "Putnik123");
    }

    private static void item(Activity screen, int list, int position) {
        ListView view = screen.findViewById(list);
        view.performItemClick(null, position, position);
    }

    /** Types a name into an autocomplete field and picks it from the list it offers. */
    private static void pick(Activity screen, int id, String name) {
        AutoCompleteTextView field = screen.findViewById(id);
        field.setText(name);
        ListAdapter offered = field.getAdapter();
        for (int i = 0; i < offered.getCount(); i++) {
            if (((ItemForAutocomplete) offered.getItem(i)).getName().equals(name)) {
                ListView list = new ListView(screen);
                list.setAdapter(offered);
                field.getOnItemClickListener().onItemClick(list, null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " is not offered");
    }

    private static void pickDate(Activity screen, Calendar date) {
        Screens.click(screen, R.id.btn_date);
        // The form's info pop-up may show after the date picker, so the picker is looked for among the dialogs.
        DatePickerDialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof DatePickerDialog && shown.isShowing()) {
                dialog = (DatePickerDialog) shown;
            }
        }
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        Screens.press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private static Calendar inDays(int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, days);
        return date;
    }

    /** Main menu → buy → the buying menu's travel item: the app's own travel form. */
    private static Activity travelForm(Activity menu) {
        item(menu, R.id.listMainMenu, 0);
        Activity buying = Screens.next(Screens.next(menu));
        assertTrue(buying instanceof BuyingInsuranceMenuItem);
        item(buying, R.id.listMainMenu, 0);
        Activity loading = Screens.next(buying);
        assertTrue(loading instanceof Loading);
        Activity form = Screens.next(loading);
        assertTrue(form.getClass().getSimpleName(), form instanceof WTCalculation_V2);
        return form;
    }

    /** One adult for 7 days from the given day: the premium dialog, continued to the traveller's screen. */
    private static Activity calculate(Activity form, Calendar begin) {
        return calculate(form, "Italija", begin);
    }

    private static Activity calculate(Activity form, String destination, Calendar begin) {
        Spinner duration = form.findViewById(R.id.spinnerTrajanjeOsiguranja);
        Object shortList = duration.getAdapter();
        pick(form, R.id.actvDestinacija, destination);
        Screens.until(() -> duration.getAdapter() != shortList);
        duration.setSelection(6);
        pickDate(form, begin);
        Screens.click(form, R.id.btnIzracunaj);
        Activity result = Screens.next(Screens.next(form));
        Dialog premium = Screens.dialog();
        assertTrue(Screens.texts(premium), Screens.texts(premium).contains(destination));
        premium.findViewById(R.id.btnOK).performClick();
        return Screens.next(result);
    }

    private static void traveller(Activity persons, String jmbg) {
        Screens.type(persons, R.id.etIme, "Marko");
        Screens.type(persons, R.id.etPrezime, "Jovanović");
        Screens.type(persons, R.id.etJMBG, jmbg);
        Screens.type(persons, R.id.etUlica, "Glavna");
        Screens.type(persons, R.id.etKucniBroj, "12");
        Screens.type(persons, R.id.etMesto, "Bečej");
        pick(persons, R.id.actvMunicipality, "Bečej");
        Screens.type(persons, R.id.etTelefon, "0641234567");
        Screens.click(persons, R.id.btnOK);
    }

    /** Answers NE where the screen asks (to copy the account's data, to save a template). */
    private static void decline(String question) {
        Dialog asked = ShadowDialog.getLatestDialog();
        if (asked != null && asked.isShowing() && Screens.texts(asked).contains(question)) {
            Screens.press(asked, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    /** The traveller, the summary, the payer, the e-mail check: the terms screen. */
    private static Activity order(Activity persons, String jmbg, String email) {
        decline("Podaci o osiguraniku");
        traveller(persons, jmbg);
        decline("ŠABLON");
        Dialog summary = Screens.dialog();
        assertTrue(Screens.texts(summary), Screens.texts(summary).contains("NOSILAC OSIGURANJA"));
        summary.findViewById(R.id.btnOK).performClick();
        Activity payer = Screens.next(persons);
        assertTrue(payer instanceof WTOrdering);
        Screens.type(payer, R.id.etIme, "Marko");
        Screens.type(payer, R.id.etPrezime, "Jovanović");
        Screens.type(payer, R.id.etUlica, "Glavna");
        Screens.type(payer, R.id.etKucniBroj, "12");
        Screens.type(payer, R.id.etMesto, "Bečej");
        pick(payer, R.id.actvMunicipality, "Bečej");
        Screens.type(payer, R.id.etTelefon, "0641234567");
        Screens.type(payer, R.id.etEmail, email);
        Screens.click(payer, R.id.btnOK);
        decline("ŠABLON");
        Dialog withPayer = Screens.dialog();
        assertTrue(Screens.texts(withPayer).contains("LICE KOJE VRŠI UPLATU"));
        withPayer.findViewById(R.id.btnOK).performClick();
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Activity terms = Screens.next(payer);
        assertTrue(terms instanceof TermsAndConditions);
        return terms;
    }

    /** Accepts the terms with the chosen way of paying: the screen the send leads to. */
    private static Activity send(Activity terms, int payment) {
        Screens.click(terms, R.id.cbAccept);
        Screens.click(terms, payment);
        Screens.click(terms, R.id.btnContinue);
        return Screens.next(Screens.next(terms));
    }

    @Test
    public void travelBoughtWithAPaymentSlipEndsInTheEmailedDocumentsAndTheCrossSellOffer() throws Exception {
        Activity form = travelForm(mainMenu("putnik.uplatnica@example.rs", ""));
        Activity persons = calculate(form, inDays(5));
        Activity terms = order(persons, "1505985710129", "putnik.uplatnica@example.rs");
        Activity menu = send(terms, R.id.rbSlip);

        assertTrue(menu instanceof MainMenu);
        Dialog sent = Screens.dialog();
        String text = Screens.texts(sent);
        assertTrue(text, text.contains("Uspešno ste poslali zahtev za putno osiguranje"));
        assertTrue(text, text.contains("Potvrdu o putnom osiguranju") && text.contains("Uplatnicu"));
        Screens.press(sent, DialogInterface.BUTTON_POSITIVE);
        Screens.until(() -> Screens.dialog() != sent);
        String crossSell = Screens.texts(Screens.dialog());
        assertTrue(crossSell, crossSell.contains("Dodatno želim da ugovorim:") && crossSell.contains("Pomoć na putu")
                && crossSell.contains("Osiguranje domaćinstva"));
    }

    @Test
    public void cardPaymentLoadsThePaymentPageWithTheSignedQueryAndQuitGoesBackToTheMenu() throws Exception {
        Activity form = travelForm(mainMenu("putnik.kartica@example.rs", ""));
        Activity persons = calculate(form, "Kanada", inDays(3));
        Activity terms = order(persons, "0203990710137", "putnik.kartica@example.rs");
        Activity payment = send(terms, R.id.rbCard);

        assertTrue(payment instanceof EPayment);
        String amount = payment.getIntent().getStringExtra("Amount");
        String orderId = payment.getIntent().getStringExtra("OrderID");
        assertTrue(amount, amount.contains(","));
        assertTrue(orderId, orderId.startsWith("WT"));
        Uri page = Uri.parse(shadowOf((WebView) payment.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("/android_asset/Payment_V2.html", page.getPath());
        String[] query = page.getEncodedQuery().split("&");
        MutualMethods methods = new MutualMethods();
        String plain = amount.replace(",", "");
        String rnd = query[3].substring("rnd*".length());
        assertEquals("clientid*" + methods.clientID, query[0]);
        assertEquals("amount*" + plain, query[1]);
        assertEquals("oid*" + orderId, query[2]);
        assertEquals("hash*" + methods.encryptTextWithSha512(rnd, orderId, plain), query[4]);
        assertEquals(View.GONE, payment.findViewById(R.id.btnContinue).getVisibility());

        Screens.click(payment, R.id.btnQuit);
        assertTrue(Screens.next(payment) instanceof MainMenu);
    }

    @Test
    public void afterTheBankReturnsContinueOffersRoadAssistanceAndHousehold() throws Exception {
        Activity form = travelForm(mainMenu("putnik.nastavak@example.rs", ""));
        Activity persons = calculate(form, inDays(4));
        Activity payment = send(order(persons, "2506993710170", "putnik.nastavak@example.rs"), R.id.rbCard);
        WebView page = payment.findViewById(R.id.webView);

        // A link off the payment pages opens in the browser alone; the bank's return to the result page stays here.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.banka.example/uslovi");
        assertEquals("https://www.banka.example/uslovi", shadowOf(payment).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("file:///android_asset/Payment_V2.html"));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.btnQuit).getVisibility());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://ws.insurer.example/placanje/rezultat");
        assertEquals("https://ws.insurer.example/placanje/rezultat", shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(payment).getNextStartedActivity());
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://ws.insurer.example/placanje/rezultat");
        assertEquals(View.VISIBLE, payment.findViewById(R.id.btnContinue).getVisibility());
        assertEquals(View.INVISIBLE, payment.findViewById(R.id.btnQuit).getVisibility());
        Screens.click(payment, R.id.btnContinue);
        String crossSell = Screens.texts(Screens.dialog());
        assertTrue(crossSell, crossSell.contains("Pomoć na putu") && crossSell.contains("Osiguranje domaćinstva"));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Screens.next(payment) instanceof MainMenu);
    }

    @Test
    public void theFormClampsAStartDateOutOfRangeAndAsksAboutOneAYearAway() throws Exception {
        Activity form = travelForm(mainMenu("putnik.datum@example.rs", ""));
        pick(form, R.id.actvDestinacija, "Italija");
        String today = new MutualMethods().returnDateInCorrectFormat(inDays(0).get(Calendar.DATE),
                inDays(0).get(Calendar.MONTH) + 1, inDays(0).get(Calendar.YEAR));

        pickDate(form, inDays(-3));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Datum početka osiguranja ne može biti pre"));
        assertEquals(today, ((android.widget.Button) form.findViewById(R.id.btn_date)).getText().toString());

        pickDate(form, inDays(800));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Datum početka osiguranja ne može biti posle"));
        assertEquals(today, ((android.widget.Button) form.findViewById(R.id.btn_date)).getText().toString());

        pickDate(form, inDays(400));
        Screens.click(form, R.id.btnIzracunaj);
        assertTrue(Screens.texts(Screens.dialog()).contains("Da li ste sigurni da želite da početak osiguranja bude"));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void anEmployeesActionCodeOffersTheEmployeePackageOnTheFirstVisit() throws Exception {
        Activity form = travelForm(mainMenu("zaposlena@insurer.example", ""));
        Spinner packages = form.findViewById(R.id.spinnerVrstaOsigPaketa);
        assertEquals(3, packages.getCount());
        assertEquals("Zaposleni Generali Osiguranje", packages.getItemAtPosition(2).toString());
    }

    @Test
    public void aTravellersJmbgIsCheckedForItsDateAndControlDigit() throws Exception {
        Activity persons = calculate(travelForm(mainMenu("putnik.jmbg@example.rs", "")), inDays(2));
        decline("Podaci o osiguraniku");

        traveller(persons, "3102985710008");
        assertEquals("JMBG koji ste uneli nije ispravan.", ((EditText) persons.findViewById(R.id.etJMBG)).getError().toString());
        traveller(persons, "1505985710120");
        assertEquals("Unesite ispravan JMBG.", ((EditText) persons.findViewById(R.id.etJMBG)).getError().toString());
        traveller(persons, "1505015710126");
        assertTrue(((EditText) persons.findViewById(R.id.etJMBG)).getError().toString().startsWith("Molimo Vas da se vratite"));
        assertEquals(null, shadowOf(persons).getNextStartedActivity());
    }

    @Test
    public void aFamilyNeedsItsParentsCountAndEntersEachTravellerOnItsOwnScreen() throws Exception {
        Activity form = travelForm(mainMenu("porodica.putuje@example.rs", ""));
        Spinner duration = form.findViewById(R.id.spinnerTrajanjeOsiguranja);
        Object shortList = duration.getAdapter();
        pick(form, R.id.actvDestinacija, "Italija");
        Screens.until(() -> duration.getAdapter() != shortList);
        ((Spinner) form.findViewById(R.id.spinnerVrstaOsigPaketa)).setSelection(1);
        Screens.until(() -> form.findViewById(R.id.rgFamily).getVisibility() == View.VISIBLE);
        Screens.click(form, R.id.rbRoditelji);
        Screens.click(form, R.id.btnIzracunaj);
        assertEquals("Morate izabrati broj roditelja.", ShadowToast.getTextOfLatestToast());

        Screens.click(form, R.id.rbSupruznici);
        Spinner packages = form.findViewById(R.id.spinnerVrstaOsigPaketa);
        packages.setSelection(0);
        Screens.until(() -> form.findViewById(R.id.spinnerUzrastOsiguranika).getVisibility() == View.VISIBLE);
        ((Spinner) form.findViewById(R.id.spinnerUzrastOsiguranika)).setSelection(2);
        Screens.until(() -> duration.getAdapter().getCount() < 90);
        packages.setSelection(1);
        Screens.until(() -> form.findViewById(R.id.rgFamily).getVisibility() == View.VISIBLE);
        Screens.click(form, R.id.btnIzracunaj);
        WTOffer spouses = new DatabaseHandler(form).getWTOffer(1);
        assertEquals("2", spouses.getPassengersNbr());
        assertEquals("0", spouses.getSeniorsNbr());
        Activity result = Screens.next(Screens.next(form));
        Screens.dialog().findViewById(R.id.btnOK).performClick();
        Activity persons = Screens.next(result);
        decline("Podaci o osiguraniku");
        traveller(persons, "2506993710170");
        decline("ŠABLON");
        assertTrue(Screens.texts(persons), Screens.texts(persons).contains("Marko Jovanović, 2506993710170"));
        assertEquals(View.VISIBLE, persons.findViewById(R.id.dtpDatumRodjenja).getVisibility());

        Screens.type(persons, R.id.etIme, "Jelena");
        Screens.type(persons, R.id.etPrezime, "Jovanović");
        ((android.widget.DatePicker) persons.findViewById(R.id.dtpDatumRodjenja)).updateDate(2015, 4, 20);
        Screens.click(persons, R.id.btnOK);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("manje od 18 godina"));
        ((android.widget.DatePicker) persons.findViewById(R.id.dtpDatumRodjenja)).updateDate(1987, 4, 20);
        Screens.click(persons, R.id.btnOK);
        String summary = Screens.texts(Screens.dialog());
        assertTrue(summary, summary.contains("NOSILAC OSIGURANJA") && summary.contains("Osiguranik /2")
                && summary.contains("Jelena") && summary.contains("20.05.1987"));

        Screens.dialog().findViewById(R.id.btnCalculateAgain).performClick();
        assertEquals(View.VISIBLE, persons.findViewById(R.id.input_layout_kucni_broj).getVisibility());
        assertEquals(View.VISIBLE, persons.findViewById(R.id.ibTemplate).getVisibility());
    }

    @Test
    public void aSecondOrderForTheSameTravellerAndPeriodIsRefused() throws Exception {
        Activity menu = mainMenu("putnik.dupli@example.rs", "");
        send(order(calculate(travelForm(menu), inDays(6)), "0707988710152", "putnik.dupli@example.rs"), R.id.rbSlip);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);

        Activity again = Screens.start();
        Activity menuAgain = Screens.next(again);
        Activity terms = order(calculate(travelForm(menuAgain), inDays(8)), "0707988710152", "putnik.dupli@example.rs");
        Activity refused = send(terms, R.id.rbSlip);
        String text = Screens.texts(Screens.dialog());
        assertTrue(refused instanceof MainMenu);
        assertTrue(text, text.contains("Greška") && text.contains("Zahtev za putno osiguranje nije"));
    }
    @Test
    public void roadAssistanceAfterTravelInsuresTheTravellerFromTheTravelStart() throws Exception {
        Activity form = travelForm(mainMenu("putnik.pomoc@example.rs", ""));
        Activity menu = send(order(calculate(form, inDays(1)), "1212979710160", "putnik.pomoc@example.rs"), R.id.rbSlip);
        Dialog sent = Screens.dialog();
        Screens.press(sent, DialogInterface.BUTTON_POSITIVE);
        Screens.until(() -> Screens.dialog() != sent);
        android.app.AlertDialog crossSell = (android.app.AlertDialog) Screens.dialog();
        crossSell.getListView().performItemClick(null, 0, 0);
        Screens.press(crossSell, DialogInterface.BUTTON_POSITIVE);

        Activity packages = Screens.next(Screens.next(menu));
        assertTrue(packages instanceof RAChoosePackage);
        Screens.click(packages, R.id.ibBasic);
        Screens.click(packages, R.id.ibInfo);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.click(packages, R.id.btnContinue);
        Activity location = Screens.next(packages);
        Screens.click(location, R.id.btnContinue);
        Activity vehicle = Screens.next(location);
        assertTrue(vehicle instanceof RAVehicleData);
        Calendar travelStart = inDays(1);
        String start = new MutualMethods().returnDateInCorrectFormat(travelStart.get(Calendar.DATE),
                travelStart.get(Calendar.MONTH) + 1, travelStart.get(Calendar.YEAR));
        assertTrue(Screens.texts(vehicle), Screens.texts(vehicle).contains("Osiguranje možete ugovoriti najranije od " + start + "."));

        Calendar begin = inDays(10);
        Calendar end = inDays(10);
        end.add(Calendar.MONTH, 12);
        MutualMethods dates = new MutualMethods();
        String chosen = dates.returnDateInCorrectFormat(begin.get(Calendar.DATE), begin.get(Calendar.MONTH) + 1, begin.get(Calendar.YEAR));
        String chosenEnd = dates.returnDateInCorrectFormat(end.get(Calendar.DATE), end.get(Calendar.MONTH) + 1, end.get(Calendar.YEAR));
        pickDate(vehicle, begin);
        assertEquals(chosen + ".", ((Button) vehicle.findViewById(R.id.btn_date)).getText().toString());

        Screens.type(vehicle, R.id.etRegistarskiBroj, "BG123AB");
        Screens.click(vehicle, R.id.rbPassengerVehicle);
        Screens.click(vehicle, R.id.btnContinue);
        Dialog summary = Screens.dialog();
        String text = Screens.texts(summary);
        assertTrue(text, text.contains("Marko") && text.contains("1212979710160") && text.contains("BG123AB")
                && text.contains("Basic"));
        summary.findViewById(R.id.btnOK).performClick();
        Activity terms = Screens.next(vehicle);
        assertTrue(terms instanceof TermsAndConditions);
        RAInsuranceOffer offer = new DatabaseHandler(terms).getRAOffer(1);
        assertEquals(chosen, offer.getBeginDate());
        assertEquals(chosenEnd, offer.getEndDate());
        Activity done = send(terms, R.id.rbSlip);
        assertTrue(done instanceof MainMenu);
        assertTrue(Screens.texts(Screens.dialog()), Screens.texts(Screens.dialog()).contains("Uspešno ste poslali zahtev za osiguranje pomoć na putu"));
    }

    @Test
    public void aTravelAgencyWithAnActiveDeviceBuysThroughTheBuyingMenuWithoutAPaymentSlip() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "ta-device-0001");
        Activity menu = mainMenu("agencija.beograd@example.rs", "TA-BEO-01");
        item(menu, R.id.listMainMenu, 0);
        Activity check = Screens.next(menu);
        assertTrue(check instanceof WTSplashScreen);
        Activity buying = Screens.next(check);
        assertTrue(buying instanceof BuyingInsuranceMenuItem);
        assertTrue(check.getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE).getBoolean("ITS_AGENCY", false));

        item(buying, R.id.listMainMenu, 0);
        Activity form = Screens.next(Screens.next(buying));
        Activity terms = order(calculate(form, inDays(9)), "1811980710183", "agencija.beograd@example.rs");
        send(terms, R.id.rbSlip);
        String sent = Screens.texts(Screens.dialog());
        assertTrue(sent, sent.contains("Uspešno ste poslali zahtev za putno osiguranje") && !sent.contains("Uplatnicu"));
    }

    @Test
    public void aTravelAgencyDeviceNotActivatedIsToldSoAndSentBackToTheMenu() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "ta-device-0002");
        Activity menu = mainMenu("agencija.novisad@example.rs", "TA-NS-02");
        item(menu, R.id.listMainMenu, 0);
        Activity check = Screens.next(menu);
        Screens.until(() -> Screens.texts(Screens.dialog()).contains("Uređaj nije aktiviran"));
        assertTrue(Screens.texts(Screens.dialog()).contains("ovaj uređaj nije aktiviran"));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screens.next(check) instanceof MainMenu);
    }
}
