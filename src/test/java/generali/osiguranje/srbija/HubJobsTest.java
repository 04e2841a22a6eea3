package generali.osiguranje.srbija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import generali.osiguranje.serviceforclients.DocumentationList;
import generali.osiguranje.serviceforclients.ExpandableMenuItem;
import generali.osiguranje.serviceforclients.HealthCare;
import generali.osiguranje.serviceforclients.LoginToPortal;
import generali.osiguranje.serviceforclients.PolicyList;
import stubs.WebShopService;

@RunWith(RobolectricTestRunner.class)
public class HubJobsTest {

    /** Robolectric's WebView, keeping the address and data a page is posted to (a real one sends them to the server). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /** Signs up, sets the password from the e-mailed code and logs in, as the app leads a new user to its menu. */
    private static Activity mainMenu(String email) throws Exception {
        return mainMenu(email, null);
    }

    /**
     * As above, for a user whose SMART policy the service holds as active until smartTo (activated in Account
     * before this log-in).
     */
    private static Activity mainMenu(String email, String smartTo) throws Exception {
        Activity login = Screens.signUp(email, "Nada", "Jovanović", null);
        Screens.setPassword(login, email, "Lozinka123");
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        if (smartTo != null) {
            smartPolicy(email, smartTo);
        }
        return Screens.mainMenu(login, email, "Lozinka123");
    }

    /** The SMART policy's end date as the service holds it for this user (null: none). */
    private static void smartPolicy(String email, String smartTo) throws Exception {
        Field users = WebShopService.class.getDeclaredField("USERS");
        users.setAccessible(true);
        Object user = ((Map<?, ?>) users.get(null)).get(email);
        Field date = user.getClass().getDeclaredField("smartTo");
        date.setAccessible(true);
        date.set(user, smartTo);
    }

    /** Taps the main menu's item with this label. */
    private static void item(Activity menu, String label) {
        ListView list = menu.findViewById(R.id.listMainMenu);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    /** Taps the flat row of an expandable menu (a group, or a child of an expanded group). */
    private static void row(Activity menu, int position) {
        ExpandableListView list = menu.findViewById(R.id.lvExp);
        list.performItemClick(null, position, position);
    }

    private static String page(Activity frame) {
        return shadowOf((WebView) frame.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Follows a menu entry through the access check to the screen it opens. */
    private static Activity through(Activity from) {
        Activity loading = Screens.next(from);
        assertEquals("Loading", loading.getClass().getSimpleName());
        return Screens.next(loading);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void myPoliciesListTheUsersPoliciesWithDetailsByProduct() throws Exception {
        Activity menu = mainMenu("nada.polise@example.rs");
        item(menu, "Portal za klijente");
        Activity portal = through(menu);
        assertTrue(Screens.texts(portal).contains("Moje polise (ugovorene preko Generali aplikacije)"));
        row(portal, 0);
        Activity policies = through(portal);
        assertTrue(policies instanceof PolicyList);
        String list = Screens.texts(policies);
        assertTrue(list, list.contains("WT-2024-000117") && list.contains("HH-2024-004512") && list.contains("SM-2024-000981"));

        RecyclerView rows = policies.findViewById(R.id.recycler_view);
        rows.getChildAt(1).performClick();
        String household = Screens.texts(Screens.dialog());
        assertTrue(household, household.contains("Bulevar oslobođenja 12/7, 21000 Novi Sad"));
        assertTrue(household, household.contains("Paket Optimum, 12 meseci"));
        assertTrue(household, household.contains("Ukupna premija: 6480,00 RSD"));
        Screens.dialog().cancel();
        rows.getChildAt(2).performClick();
        assertTrue(Screens.texts(Screens.dialog()).contains("IMEI: 356789104512345"));
        rows.getChildAt(0).performClick();
        assertTrue(Screens.texts(Screens.dialog()).contains("Individualno osiguranje"));
    }

    @Test
    public void aUserWithoutPoliciesGetsTheAppsMessageAndStaysInThePortal() throws Exception {
        Activity menu = mainMenu("bez.polisa@example.rs");
        item(menu, "Portal za klijente");
        Activity portal = through(menu);
        row(portal, 0);
        Activity back = through(portal);
        assertTrue(back instanceof ExpandableMenuItem);
        assertTrue(Screens.texts(back).contains("Portal za klijente"));
        assertEquals("Ne postoje polise čija je uplata evidentirana.", toast());
    }

    @Test
    public void portalLogInPostsTheCredentialsToThePortalAndRemembersTheUsername() throws Exception {
        Activity menu = mainMenu("nada.portal@example.rs");
        item(menu, "Portal za klijente");
        Activity portal = through(menu);
        row(portal, 1);
        Activity login = Screens.next(through(portal));
        assertTrue(login instanceof LoginToPortal);

        Screens.click(login, R.id.btnLogin);
        assertEquals("Korisničko ime je obavezno .", Screens.layoutError(login, R.id.text_input_username));
        assertEquals("Lozinka je obavezna.", Screens.layoutError(login, R.id.text_input_password));
        Screens.type(login, R.id.etUsername, "nada.j");
        Screens.click(login, R.id.btnLogin);
        assertEquals("Lozinka je obavezna.", Screens.layoutError(login, R.id.text_input_password));
        Screens.type(login, R.id.etPassword, "Portal#2026");
        Screens.click(login, R.id.btnLogin);
        Activity open = Screens.next(login);
        assertTrue(open instanceof OpenPortal);
        PostingWebView web = Shadow.extract(open.findViewById(R.id.webview));
        assertEquals("https://www.insurer.example/aspx/portal/loginmobile_post.aspx", web.postedUrl);
        assertEquals("Email=nada.j&Password=Portal%232026", new String(web.postedData, StandardCharsets.UTF_8));

        Screens.click(open, R.id.btnBack);
        Activity list = Screens.next(open);
        row(list, 1);
        Activity again = Screens.next(through(list));
        assertEquals("nada.j", ((EditText) again.findViewById(R.id.etUsername)).getText().toString());
    }

    @Test
    public void myHealthOpensTheBenefitsAndClaimPagesAndThePortalLogIn() throws Exception {
        Activity menu = mainMenu("nada.zdravlje@example.rs");
        item(menu, "Moje zdr@vlje");
        Activity health = through(menu);
        row(health, 2);
        Activity page = through(health);
        assertEquals("https://www.insurer.example/fizicka_lica/zdravlje_i_nezgoda/lecenje_u_zemlji/pogodnosti_za_klijente_.1198.html?partner=neki",
                page(page));
        page.findViewById(R.id.btnPocetna).performClick();
        health = Screens.next(page);
        row(health, 4);
        page = through(health);
        assertEquals("https://www.insurer.example/zdravstveno__nezgode/prijava_stete/prijava_stete.1045.html?content=1", page(page));

        item(menu, "Moje zdr@vlje");
        health = through(menu);
        row(health, 3);
        Activity login = Screens.next(through(health));
        assertTrue(login instanceof LoginToPortal);
    }

    @Test
    public void productCatalogueListsTheServicesMenuAndOpensAGroupsPage() throws Exception {
        Activity menu = mainMenu("nada.katalog@example.rs");
        item(menu, "Katalog proizvoda");
        Activity catalogue = through(menu);
        String groups = Screens.texts(catalogue);
        assertTrue(groups, groups.contains("Život") && groups.contains("Automobili i putovanja") && groups.contains("Poljoprivreda"));
        row(catalogue, 2);
        Activity frame = through(catalogue);
        assertEquals("https://www.insurer.example/fizicka_lica/automobili_i_putovanja.1103.html?contentnomenu=1", page(frame));
        frame.findViewById(R.id.btnPocetna).performClick();
        catalogue = Screens.next(frame);
        assertTrue(Screens.texts(catalogue).contains("Zdravlje i nezgode"));
        row(catalogue, 0);
        assertEquals("https://www.insurer.example/fizicka_lica/zivot.1101.html?contentnomenu=1", page(through(catalogue)));
    }

    @Test
    public void findAnAgentComplaintAndPrivacyPolicyOpenTheirPages() throws Exception {
        Activity login = Screens.start();
        Screens.click(login, R.id.tvPrivacyPolicy);
        Activity privacy = Screens.next(login);
        assertEquals("https://www.insurer.example/fizicka_lica/footer.3450.html", page(privacy));
        privacy.findViewById(R.id.btnPocetna).performClick();
        Activity signup = Screens.next(privacy);
        assertTrue(signup instanceof LoginActivity);
        Screens.click(signup, R.id.link_signup);
        signup = Screens.next(signup);
        Screens.click(signup, R.id.tvPrivacyPolicy);
        privacy = Screens.next(signup);
        assertEquals("https://www.insurer.example/fizicka_lica/footer.3450.html", page(privacy));
        privacy.findViewById(R.id.btnPocetna).performClick();
        assertTrue(Screens.next(privacy) instanceof SignupActivity);

        Activity menu = mainMenu("nada.stranice@example.rs");
        item(menu, "Pronađi agenta");
        Activity agent = through(menu);
        assertEquals("https://www.insurer.example/pronadji_agenta/pronadji_agenta.1224.html?contentnomenu=1", page(agent));
        agent.findViewById(R.id.btnPocetna).performClick();
        Activity back = Screens.next(agent);
        assertTrue(back instanceof MainMenu);
        item(back, "Podnesi prigovor");
        assertEquals("https://www.insurer.example/kontakt.976.html?oblast=&razlog=2&contentnomenu=1", page(through(back)));
    }

    @Test
    public void freeCallAndChatOpenTheCallChatAndHistoryPages() throws Exception {
        Activity menu = mainMenu("nada.chat@example.rs");
        item(menu, "Besplatan poziv i chat");
        Activity chats = through(menu);
        row(chats, 0);
        Activity travel = through(chats);
        assertTrue(travel instanceof HealthCare);
        Screens.click(travel, R.id.btnAlgotechCall);
        Activity call = Screens.next(travel);
        assertEquals("https://ipocc-go.insurer.example:28443/webrtc/", page(call));
        call.findViewById(R.id.btnPocetna).performClick();
        Activity back = Screens.next(call);
        assertTrue(back instanceof ExpandableMenuItem);
        assertEquals("3", back.getIntent().getStringExtra("WhatLayout"));

        item(menu, "Besplatan poziv i chat");
        chats = through(menu);
        row(chats, 1);
        Activity roadside = through(chats);
        Screens.click(roadside, R.id.btnAlgotechChat);
        Activity chat = Screens.next(roadside);
        String id = page(chat).replaceAll(".*custUserId=(\\d+).*", "$1");
        assertEquals("https://ipocc-go.insurer.example:28443/chat/WebChatDialog/webChatDialog.html?custUserName=Nada"
                + "&custUserEmail=nada.chat%40example.rs&custUserId=" + id + "&topicName=2-TP-Chat", page(chat));
        Screens.click(chat, R.id.btnHistory);
        assertEquals("https://ipocc-go.insurer.example:28443/ChatHistoryIpocc_2/?custUserId=" + id + "&separator=_",
                page(Screens.next(chat)));
    }

    /** The device has an SMS app and a mail app, as the assistance screens expect. */
    private static void smsAndMailApps() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo sms = new ResolveInfo();
        sms.activityInfo = new ActivityInfo();
        sms.activityInfo.packageName = "com.android.mms";
        sms.activityInfo.name = "com.android.mms.ComposeMessage";
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:+381640000005")), sms);
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.android.email";
        mail.activityInfo.name = "com.android.email.Compose";
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("message/rfc822"), mail);
    }

    private static Intent started(Activity screen) {
        Screens.until(() -> false, 300);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void reportDamageAssistanceScreenSendsTheSmsCallsAndFillsTheMail() throws Exception {
        smsAndMailApps();
        Activity menu = mainMenu("nada.steta@example.rs");
        item(menu, "Prijava štete");
        Activity damage = Screens.next(menu);
        assertTrue(damage instanceof ExpandableMenuItem);
        row(damage, 0);
        row(damage, 1);
        Activity travel = through(damage);
        assertTrue(Screens.texts(travel).contains("Putno osiguranje"));

        Screens.click(travel, R.id.btnSMS);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent sms = started(travel);
        assertEquals("smsto:+381640000005", sms.getDataString());
        assertEquals("Hitno me pozovite.", sms.getStringExtra("sms_body"));

        Screens.click(travel, R.id.btnCall);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent call = started(travel);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+381110000003", call.getDataString());

        Screens.click(travel, R.id.btnEmail);
        View form = Screens.dialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.etFirstLastName)).setText("Nada Jovanović");
        ((EditText) form.findViewById(R.id.etEmail)).setText("nada.steta@example.rs");
        ((EditText) form.findViewById(R.id.etPhoneNo)).setText("641234567");
        form.findViewById(R.id.btnOK).performClick();
        assertEquals("Broj telefona koji ste uneli nije u dobrom formatu. Molimo vas, unesite broj telefona ponovo.", toast());
        ((EditText) form.findViewById(R.id.etPhoneNo)).setText("0641234567");
        form.findViewById(R.id.btnOK).performClick();
        Intent mail = started(travel).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("operations@helpdesk.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hitno me pozovite na broj telefona +381641234567. Moj e-mail je nada.steta@example.rs. Nada Jovanović",
                mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Confirms the call and types the code the dialog shows, or the given text when not null. */
    private static void callWithCode(Activity screen, int button, String typed) {
        Screens.click(screen, button);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Dialog code = Screens.dialog();
        String shown = Screens.texts(code).replaceAll("(?s).*lozinku:\\s*(\\d+).*", "$1");
        Screens.find(code.getWindow().getDecorView(), EditText.class).setText(typed == null ? shown : typed);
        Screens.press(code, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void damageDocumentsCallTheContactCentreAndThePoliceOnlyWithTheShownCode() throws Exception {
        Activity menu = mainMenu("nada.dokumenta@example.rs");
        item(menu, "Prijava štete");
        Activity damage = Screens.next(menu);
        row(damage, 0);
        row(damage, 7);
        Activity accident = through(damage);
        assertTrue(accident instanceof DocumentationList);
        assertTrue(Screens.texts(accident).contains("Kako postupiti u slučaju saobraćajne nezgode?"));

        Screens.click(accident, R.id.btnCall);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:+381800000000", started(accident).getDataString());

        callWithCode(accident, R.id.btnPolice, "");
        assertEquals("Niste uneli lozinku.", toast());
        callWithCode(accident, R.id.btnPolice, "12");
        assertEquals("Pogrešna lozinka.", toast());
        assertEquals(null, started(accident));
        callWithCode(accident, R.id.btnPolice, null);
        assertEquals("tel:192", started(accident).getDataString());
        callWithCode(accident, R.id.btnFireDepartment, null);
        assertEquals("tel:193", started(accident).getDataString());

        accident.findViewById(R.id.btnBack).performClick();
        Activity back = Screens.next(accident);
        row(back, 1);
        row(back, 2);
        Activity travelDocuments = through(back);
        assertTrue(Screens.texts(travelDocuments).contains("Putno zdravstveno osiguranje - naknada troškova"));
        travelDocuments.findViewById(R.id.btnBack).performClick();
        back = Screens.next(travelDocuments);
        row(back, 1);
        row(back, 9);
        assertEquals("https://www.insurer.example/zdravlje_&_nezgoda/prijava_stete/prijava_stete.1116.html?hideMenuMobile=1",
                page(through(back)));
    }

    @Test
    public void contactUsCallsTheCentreAndSendsTheMailFormOnlyWhenItsFieldsAreRight() throws Exception {
        Activity menu = mainMenu("nada.kontakt@example.rs");
        item(menu, "Kontakt i lokacije");
        Activity contact = through(menu);
        row(contact, 0);
        Activity centre = through(contact);
        assertTrue(Screens.texts(centre).contains("Kontakt centar"));

        Screens.click(centre, R.id.btnCall);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel: 0800 000 000", started(centre).getDataString());

        Screens.click(centre, R.id.btnEmail);
        Dialog dialog = Screens.dialog();
        View form = dialog.getWindow().getDecorView();
        View ok = form.findViewById(R.id.btnOK);
        ok.performClick();
        assertEquals("Ime je obavezno polje.", toast());
        ((EditText) form.findViewById(R.id.etFirstName)).setText("Nada");
        ok.performClick();
        assertEquals("Prezime je obavezno polje.", toast());
        ((EditText) form.findViewById(R.id.etLastName)).setText("Jovanović");
        ok.performClick();
        assertEquals("E-mail adresa je obavezno polje.", toast());
        ((EditText) form.findViewById(R.id.etEmail)).setText("nada@example.rs, ana@example.rs");
        ok.performClick();
        assertEquals("Moguće je uneti samo jednu e-mail adresu istovremeno.", toast());
        ((EditText) form.findViewById(R.id.etEmail)).setText("nada.kontakt@example");
        ok.performClick();
        assertEquals("Unesite ispravan e-mail.", toast());
        ((EditText) form.findViewById(R.id.etEmail)).setText("nada.kontakt@example.rs");
        ok.performClick();
        assertEquals("Opis je obavezno polje.", toast());
        ((EditText) form.findViewById(R.id.etDescription)).setText("Molim poziv u vezi sa polisom domaćinstva.");
        ((EditText) form.findViewById(R.id.etPostNumber)).setText("2100");
        ok.performClick();
        assertEquals("Poštanski broj ne može imati manje od 5 cifara.", toast());
        ((EditText) form.findViewById(R.id.etPostNumber)).setText("21000");
        ok.performClick();
        assertEquals("Polje \"Da li ste do sada koristili usluge Generali Osiguranja?\" je obavezno.", toast());
        ((Spinner) form.findViewById(R.id.spinnerEnterAnswer)).setSelection(2);
        ((EditText) form.findViewById(R.id.etPhoneNo)).setText("0641234567");
        ok.performClick();
        Screens.until(() -> Screens.texts(Screens.dialog()).contains("Mejl je poslat"));
        assertTrue(Screens.texts(Screens.dialog()), Screens.texts(Screens.dialog()).contains("Uspešno ste poslali mejl kontakt centru."));

        // A reply that comes after the user went back shows nothing on the closed screen.
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.click(centre, R.id.btnEmail);
        form = Screens.dialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.etFirstName)).setText("Nada");
        ((EditText) form.findViewById(R.id.etLastName)).setText("Jovanović");
        ((EditText) form.findViewById(R.id.etEmail)).setText("nada.kontakt@example.rs");
        ((EditText) form.findViewById(R.id.etDescription)).setText("Molim poziv.");
        ((EditText) form.findViewById(R.id.etPostNumber)).setText("21000");
        ((Spinner) form.findViewById(R.id.spinnerEnterAnswer)).setSelection(2);
        ((EditText) form.findViewById(R.id.etPhoneNo)).setText("0641234567");
        int shown = ShadowDialog.getShownDialogs().size();
        form.findViewById(R.id.btnOK).performClick();
        centre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(centre.isFinishing());
        assertFalse(Screens.until(() -> ShadowDialog.getShownDialogs().size() > shown, 3000));
    }

    @Test
    public void smartServicesOpenTheDoctorDriverAndSpecialServicesScreens() throws Exception {
        Activity menu = mainMenu("nada.smart@example.rs", "31.12.2030");
        item(menu, "Smart servisi");
        Activity smart = through(menu);
        assertTrue(Screens.texts(smart).contains("Smart servisi"));
        row(smart, 0);
        Activity doctor = through(smart);
        assertTrue(Screens.texts(doctor).contains("Vaš doktor na vezi"));
        Screens.click(doctor, R.id.btn1);
        assertTrue(Screens.texts(Screens.dialog()).contains("Trijaža"));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.click(doctor, R.id.btnCall);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:+381110000002", started(doctor).getDataString());

        doctor.findViewById(R.id.btnBack).performClick();
        smart = Screens.next(doctor);
        row(smart, 1);
        Activity driver = through(smart);
        Screens.click(driver, R.id.btnRead);
        assertTrue(Screens.texts(Screens.dialog()).contains("usluga zamenskog vozača"));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);

        driver.findViewById(R.id.btnBack).performClick();
        smart = Screens.next(driver);
        row(smart, 2);
        Activity special = through(smart);
        Screens.click(special, R.id.btnCallRestoran);
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:+381110000001", started(special).getDataString());
    }

    @Test
    public void withoutASmartPolicyTheMenuHasNoSmartServices() throws Exception {
        Activity menu = mainMenu("nada.bezsmart@example.rs");
        ListView list = menu.findViewById(R.id.listMainMenu);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.append(list.getAdapter().getItem(i)).append('\n');
        }
        assertTrue(items.toString(), items.toString().contains("Pogodnosti") && !items.toString().contains("Smart servisi"));
    }

    @Test
    public void cropsInsuranceOpensItsPageFromTheBuyingMenu() throws Exception {
        Activity menu = mainMenu("nada.usevi@example.rs");
        item(menu, "Kupi osiguranje");
        Activity buying = through(menu);
        ListView items = buying.findViewById(R.id.listMainMenu);
        items.performItemClick(items.getAdapter().getView(4, null, items), 4, 4);
        Activity frame = through(buying);
        assertTrue(page(frame), page(frame).startsWith("https://w3.insurer.example/webis/Saglasnost/Main.aspx?token1="));
    }

    @Test
    public void benefitsOpenTheDobitProgram() throws Exception {
        Activity menu = mainMenu("nada.pogodnosti@example.rs");
        item(menu, "Pogodnosti");
        Activity benefits = through(menu);
        row(benefits, 1);
        assertEquals("Loyalty", through(benefits).getClass().getSimpleName());
    }

    @Test
    public void aSmartPolicyThatRanOutIsCheckedWithTheServiceRefusedAndOpenedOnceRenewed() throws Exception {
        Activity menu = mainMenu("nada.istekla@example.rs", "01.01.2020");
        smartPolicy("nada.istekla@example.rs", null);
        item(menu, "Smart servisi");
        Activity back = through(menu);
        assertTrue(back instanceof MainMenu);
        assertEquals("Ne postoji aktivna Smart polisa. Ne možete koristiti Smart servise.", toast());

        smartPolicy("nada.istekla@example.rs", "31.12.2030");
        item(back, "Smart servisi");
        Activity smart = through(back);
        assertTrue(smart instanceof ExpandableMenuItem);
        assertTrue(Screens.texts(smart).contains("Vaš lekar na vezi"));
    }

    @Test
    public void portalSignUpAndPrivacyPagesOpenAndLeadBackToThePortalLogIn() throws Exception {
        Activity menu = mainMenu("nada.registracija@example.rs");
        item(menu, "Portal za klijente");
        Activity portal = through(menu);
        row(portal, 1);
        Activity login = Screens.next(through(portal));
        Screens.click(login, R.id.btnSignUp);
        Activity signUp = Screens.next(login);
        assertEquals("https://www.insurer.example/portal_za_klijente/registracija.1199.html?app=1", page(signUp));
        signUp.findViewById(R.id.btnPocetna).performClick();
        login = Screens.next(signUp);
        assertTrue(login instanceof LoginToPortal);
        Screens.click(login, R.id.tvPrivacyPolicy);
        Activity privacy = Screens.next(login);
        assertEquals("https://www.insurer.example/fizicka_lica/footer.3450.html", page(privacy));
        privacy.findViewById(R.id.btnPocetna).performClick();
        assertTrue(Screens.next(privacy) instanceof LoginToPortal);
    }
}
