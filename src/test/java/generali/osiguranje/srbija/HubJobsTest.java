package generali.osiguranje.srbija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import generali.osiguranje.serviceforclients.ExpandableMenuItem;
import generali.osiguranje.serviceforclients.HealthCare;
import generali.osiguranje.serviceforclients.LoginToPortal;
import generali.osiguranje.serviceforclients.PolicyList;
import stubs.WebShopService;

@RunWith(RobolectricTestRunner.class)
public class HubJobsTest {

    /** Signs up, sets the password from the e-mailed code and logs in, as the app leads a new user to its menu. */
    private static Activity mainMenu(String email) throws Exception {
        Activity login = Screens.start();
        Screens.click(login, R.id.link_signup);
        Activity signup = Screens.next(login);
        Screens.type(signup, R.id.input_first_name, "Nada");
        Screens.type(signup, R.id.input_last_name, "Jovanović");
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

    private static String error(Activity screen, int layout) {
        CharSequence error = ((TextInputLayout) screen.findViewById(layout)).getError();
        return error == null ? null : error.toString();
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
        assertEquals("Korisničko ime je obavezno .", error(login, R.id.text_input_username));
        assertEquals("Lozinka je obavezna.", error(login, R.id.text_input_password));
        Screens.type(login, R.id.etUsername, "nada.j");
        Screens.click(login, R.id.btnLogin);
        assertEquals("Lozinka je obavezna.", error(login, R.id.text_input_password));
        Screens.type(login, R.id.etPassword, "Portal#2026");
        Screens.click(login, R.id.btnLogin);
        Activity open = Screens.next(login);
        assertTrue(open instanceof OpenPortal);
        Screens.PostingWebView web = Shadow.extract(open.findViewById(R.id.webview));
        assertEquals("https://www.insurer.example/aspx/portal/loginmobile_post.aspx", web.postedUrl);
        assertEquals("Email=nada.j&Password=Portal%232026", new String(web.postedData, StandardCharsets.UTF_8));

        Screens.click(open, R.id.btnBack);
        Activity list = Screens.next(open);
        row(list, 1);
        Activity again = Screens.next(through(list));
        assertEquals("nada.j", ((EditText) again.findViewById(R.id.etUsername)).getText().toString());
    }

    @Test
    public void thePolicyStateEntryOfMyHealthReachesThePortalLogIn() throws Exception {
        Activity menu = mainMenu("nada.zdravlje@example.rs");
        item(menu, "Moje zdr@vlje");
        Activity health = through(menu);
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
    }

    @Test
    public void findAnAgentComplaintAndPrivacyPolicyOpenTheirPages() throws Exception {
        Activity login = Screens.start();
        Screens.click(login, R.id.tvPrivacyPolicy);
        assertEquals("https://www.insurer.example/fizicka_lica/footer.3450.html", page(Screens.next(login)));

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
        assertEquals("https://ipocc-go.insurer.example:28443/webrtc/", page(Screens.next(travel)));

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
}
