package generali.osiguranje.srbija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void signUpRefusesAnEmptyNameABadEmailAndAUsedOne() throws Exception {
        Activity login = Screens.start();
        Screens.click(login, R.id.link_signup);
        Activity signup = Screens.next(login);
        Screens.type(signup, R.id.input_email, "ana@");
        Screens.click(signup, R.id.btn_signup);
        assertEquals("Unesite ime.", Screens.layoutError(signup, R.id.text_input_first_name));
        assertEquals("Unesite ispravnu e-mail adresu.", Screens.layoutError(signup, R.id.text_input_email));

        Activity back = Screens.signUp("ana.signup@example.rs");
        assertEquals(View.VISIBLE, back.findViewById(R.id.link_new_pass).getVisibility());

        Screens.click(back, R.id.link_signup);
        Activity again = Screens.next(back);
        Screens.type(again, R.id.input_first_name, "Ana");
        Screens.type(again, R.id.input_last_name, "Petrović");
        Screens.type(again, R.id.input_email, "ana.signup@example.rs");
        Screens.click(again, R.id.btn_signup);
        assertTrue(Screens.texts(Screens.dialog()).contains("Korisnik sa tim e-mailom već postoji."));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);

        ConnectivityManager network = again.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Screens.click(again, R.id.btn_signup);
        Screens.shown("Konektuj se na internet?");
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        shadowOf(network).setActiveNetworkInfo(online);
    }

    @Test
    public void passwordFromTheEmailedCodeLogsIn() throws Exception {
        Activity login = Screens.signUp("marko@example.rs");
        Screens.setPassword(login, "marko@example.rs", "Lozinka123");
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);

        Screens.logIn(login, "marko@example.rs", "");
        assertEquals("Neuspešno logovanje", ShadowToast.getTextOfLatestToast());
        assertEquals("Unesite lozinku.", Screens.layoutError(login, R.id.text_input_password));
        Screens.logIn(login, "marko@example.rs", "Pogresna123");
        assertTrue(Screens.texts(Screens.dialog()).contains("Lozinka nije dobra. Pokušajte ponovo."));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);

        Screens.mainMenu(login, "marko@example.rs", "Lozinka123");
    }

    @Test
    public void forgottenPasswordIsReplacedThroughANewCode() throws Exception {
        Activity login = Screens.signUp("jovan@example.rs");
        Screens.setPassword(login, "jovan@example.rs", "Prva12345");
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);

        Activity again = Screens.start();
        Screens.click(again, R.id.link_forgot_pass);
        Dialog forgot = Screens.dialog();
        Screens.find(forgot.getWindow().getDecorView(), EditText.class).setText("jovan@example.rs");
        Screens.press(forgot, DialogInterface.BUTTON_POSITIVE);
        Screens.until(() -> "Na mejl Vam je poslat kod za novu lozinku.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.link_new_pass).getVisibility());
        Screens.setPassword(again, "jovan@example.rs", "Druga12345");
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);

        Screens.logIn(again, "jovan@example.rs", "Prva12345");
        assertTrue(Screens.texts(Screens.dialog()).contains("Lozinka nije dobra. Pokušajte ponovo."));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.mainMenu(again, "jovan@example.rs", "Druga12345");
    }

    @Test
    public void aLoggedInUserReopensTheAppStraightIntoTheMainMenuWithThePopUp() throws Exception {
        Activity login = Screens.signUp("mila@example.rs");
        Screens.setPassword(login, "mila@example.rs", "Mila12345");
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Screens.mainMenu(login, "mila@example.rs", "Mila12345");

        Activity reopened = Screens.start();
        Activity menu = Screens.next(reopened);
        assertTrue(menu instanceof MainMenu);
        assertTrue(Screens.texts(menu).contains("Kupi osiguranje"));
        Screens.until(() -> Screens.texts(Screens.dialog()).contains("dobrodošli"));
        assertTrue(Screens.texts(Screens.dialog()), Screens.texts(Screens.dialog()).contains("Poštovani, dobrodošli u aplikaciju."));
        Dialog popUp = Screens.shown("dobrodošli");
        View ok = popUp.findViewById(R.id.btnOK);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        assertFalse(popUp.isShowing());
    }
}
