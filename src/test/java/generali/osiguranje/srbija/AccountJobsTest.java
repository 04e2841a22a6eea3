package generali.osiguranje.srbija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.WebShopService;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static String error(Activity screen, int layout) {
        CharSequence error = ((TextInputLayout) screen.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    /** Signs up from the login screen and comes back to it, as the app leads a new user. */
    private static Activity signUp(String email) throws Exception {
        Activity login = Screens.start();
        Screens.click(login, R.id.link_signup);
        Activity signup = Screens.next(login);
        Screens.type(signup, R.id.input_first_name, "Ana");
        Screens.type(signup, R.id.input_last_name, "Petrović");
        Screens.type(signup, R.id.input_email, email);
        Screens.click(signup, R.id.btn_signup);
        Dialog created = Screens.dialog();
        assertTrue(Screens.texts(created), Screens.texts(created).contains("Nalog je kreiran"));
        Screens.press(created, DialogInterface.BUTTON_POSITIVE);
        return Screens.next(signup);
    }

    /** The e-mailed code in the code dialog, then the new password twice. */
    private static void setPassword(Activity login, String email, String password) {
        Screens.click(login, R.id.link_new_pass);
        Dialog codeDialog = Screens.dialog();
        Screens.find(codeDialog.getWindow().getDecorView(), EditText.class).setText(WebShopService.lastCode(email));
        Screens.press(codeDialog, DialogInterface.BUTTON_POSITIVE);
        Screens.until(() -> Screens.dialog() != codeDialog);
        View form = Screens.dialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.etPassword1)).setText(password);
        ((EditText) form.findViewById(R.id.etPassword2)).setText(password);
        form.findViewById(R.id.btnChangePassword).performClick();
        Screens.until(() -> Screens.texts(Screens.dialog()).contains("Lozinka uspešno kreirana!"));
        assertTrue(Screens.texts(Screens.dialog()).contains("Lozinka uspešno kreirana!"));
    }

    private static Activity logIn(Activity login, String email, String password) {
        Screens.type(login, R.id.input_email, email);
        Screens.type(login, R.id.input_password, password);
        Screens.click(login, R.id.btn_login);
        return login;
    }

    /** Logs in and follows the app through its smart-policy check to the main menu. */
    private static Activity mainMenu(Activity login, String email, String password) {
        Activity loading = Screens.next(logIn(login, email, password));
        assertEquals("Loading", loading.getClass().getSimpleName());
        Activity menu = Screens.next(loading);
        assertTrue(Screens.texts(menu), menu instanceof MainMenu);
        return menu;
    }

    @Test
    public void signUpRefusesAnEmptyNameABadEmailAndAUsedOne() throws Exception {
        Activity login = Screens.start();
        Screens.click(login, R.id.link_signup);
        Activity signup = Screens.next(login);
        Screens.type(signup, R.id.input_email, "ana@");
        Screens.click(signup, R.id.btn_signup);
        assertEquals("Unesite ime.", error(signup, R.id.text_input_first_name));
        assertEquals("Unesite ispravnu e-mail adresu.", error(signup, R.id.text_input_email));

        Activity back = signUp("ana.signup@example.rs");
        assertEquals(View.VISIBLE, back.findViewById(R.id.link_new_pass).getVisibility());

        Screens.click(back, R.id.link_signup);
        Activity again = Screens.next(back);
        Screens.type(again, R.id.input_first_name, "Ana");
        Screens.type(again, R.id.input_last_name, "Petrović");
        Screens.type(again, R.id.input_email, "ana.signup@example.rs");
        Screens.click(again, R.id.btn_signup);
        assertTrue(Screens.texts(Screens.dialog()).contains("Korisnik sa tim e-mailom već postoji."));
    }

    @Test
    public void passwordFromTheEmailedCodeLogsIn() throws Exception {
        Activity login = signUp("marko@example.rs");
        setPassword(login, "marko@example.rs", "Lozinka123");
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);

        logIn(login, "marko@example.rs", "");
        assertEquals("Neuspešno logovanje", ShadowToast.getTextOfLatestToast());
        assertEquals("Unesite lozinku.", error(login, R.id.text_input_password));
        logIn(login, "marko@example.rs", "Pogresna123");
        assertTrue(Screens.texts(Screens.dialog()).contains("Lozinka nije dobra. Pokušajte ponovo."));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);

        mainMenu(login, "marko@example.rs", "Lozinka123");
    }

    @Test
    public void forgottenPasswordIsReplacedThroughANewCode() throws Exception {
        Activity login = signUp("jovan@example.rs");
        setPassword(login, "jovan@example.rs", "Prva12345");
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);

        Activity again = Screens.start();
        Screens.click(again, R.id.link_forgot_pass);
        Dialog forgot = Screens.dialog();
        Screens.find(forgot.getWindow().getDecorView(), EditText.class).setText("jovan@example.rs");
        Screens.press(forgot, DialogInterface.BUTTON_POSITIVE);
        Screens.until(() -> "Na mejl Vam je poslat kod za novu lozinku.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.link_new_pass).getVisibility());
        setPassword(again, "jovan@example.rs", "Druga12345");
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);

        logIn(again, "jovan@example.rs", "Prva12345");
        assertTrue(Screens.texts(Screens.dialog()).contains("Lozinka nije dobra. Pokušajte ponovo."));
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        mainMenu(again, "jovan@example.rs", "Druga12345");
    }

    @Test
    public void aLoggedInUserReopensTheAppStraightIntoTheMainMenuWithThePopUp() throws Exception {
        Activity login = signUp("mila@example.rs");
        setPassword(login, "mila@example.rs", "Mila12345");
        Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        mainMenu(login, "mila@example.rs", "Mila12345");

        Activity reopened = Screens.start();
        Activity menu = Screens.next(reopened);
        assertTrue(menu instanceof MainMenu);
        assertTrue(Screens.texts(menu).contains("Kupi osiguranje"));
        Screens.until(() -> Screens.texts(Screens.dialog()).contains("dobrodošli"));
        assertTrue(Screens.texts(Screens.dialog()), Screens.texts(Screens.dialog()).contains("Poštovani, dobrodošli u aplikaciju."));
    }
}
