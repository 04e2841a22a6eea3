package generali.osiguranje.srbija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import stubs.PlayServices;
import stubs.StandIns;
import stubs.WebShopService;

/** Drives the app's screens as a user would: lets the main looper and the app's threads run, follows started screens. */
final class Screens {

    private Screens() { }

    /**
     * What a device does at the app's start: the stand-ins run, the user has allowed the permissions the app asks
     * for, Play services are installed, the platform checks a server's name against its certificate as Android's
     * default hostname verifier does (the JDK's, which Robolectric leaves in place, refuses every name), the
     * manifest's content providers are created (Robolectric leaves that to the test), then the launcher activity opens.
     */
    static Activity start() throws Exception {
        StandIns.start();
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS);
        shadowOf((Application) app).grantPermissions(info.requestedPermissions);
        PlayServices.install((Application) app);
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> {
            try {
                for (List<?> name : ((X509Certificate) session.getPeerCertificates()[0]).getSubjectAlternativeNames()) {
                    if (((Integer) name.get(0)) == 2 && host.equalsIgnoreCase((String) name.get(1))) {
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        });
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    static boolean until(BooleanSupplier condition) {
        return until(condition, 20000);
    }

    /** Runs the main looper (its delayed tasks too) until the condition holds, for the given time at most. */
    static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            SystemClock.sleep(20);
        }
        return false;
    }

    /** Waits for the screen to start its next screen, and opens that one. */
    static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (started[0] == null) {
            throw new AssertionError("no screen started from " + from.getClass().getSimpleName() + ": " + texts(from));
        }
        try {
            Class<? extends Activity> screen = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The newest dialog on screen, once no progress dialog covers it. */
    static Dialog dialog() {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    /** The newest showing dialog with that text, once it is there. */
    static Dialog shown(String text) {
        Dialog[] found = new Dialog[1];
        until(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                if (dialogs.get(i).isShowing() && texts(dialogs.get(i)).contains(text)) {
                    found[0] = dialogs.get(i);
                    return true;
                }
            }
            return false;
        });
        if (found[0] == null) {
            throw new AssertionError("no dialog with " + text + ": " + texts(dialog()));
        }
        return found[0];
    }

    static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void press(Dialog dialog, int which) {
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                out.append(text).append('\n');
            } else if (hint != null) {
                out.append('[').append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The push token Google's servers would have given this device, kept where Firebase keeps it (its token store,
     * valid for this app version), so that getToken answers it; null clears it. Firebase keeps its app and store in
     * statics across tests: the store is dropped so it reopens the preferences of the context Firebase holds.
     */
    static void pushToken(String token) throws Exception {
        Context app = FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()
                ? RuntimeEnvironment.getApplication() : FirebaseApp.getInstance().getApplicationContext();
        File restoreMark = new File(ContextCompat.getNoBackupFilesDir(app), "com.google.android.gms.appid-no-backup");
        restoreMark.getParentFile().mkdirs();
        restoreMark.createNewFile();
        Field store = FirebaseMessaging.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(null, null);
        SharedPreferences tokens = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        String version = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode());
        String sender = app.getString(app.getResources().getIdentifier("gcm_defaultSenderId", "string", app.getPackageName()));
        tokens.edit().clear().commit();
        if (token != null) {
            tokens.edit().putString("|T|" + sender + "|*", new JSONObject().put("token", token).put("appVersion", version)
                    .put("timestamp", System.currentTimeMillis()).toString()).commit();
        }
    }

    /** Signs up from the login screen and comes back to it, as the app leads a new user. */
    static Activity signUp(String email) throws Exception {
        return signUp(email, "Ana", "Petrović", null);
    }

    /** As above, with the user's name and the promo code typed in the form (null: the field left as it is). */
    static Activity signUp(String email, String firstName, String lastName, String promoCode) throws Exception {
        Activity login = start();
        click(login, R.id.link_signup);
        Activity signup = next(login);
        type(signup, R.id.input_first_name, firstName);
        type(signup, R.id.input_last_name, lastName);
        type(signup, R.id.input_email, email);
        if (promoCode != null) {
            type(signup, R.id.input_promo_code, promoCode);
        }
        click(signup, R.id.btn_signup);
        Dialog created = dialog();
        assertTrue(texts(created), texts(created).contains("Nalog je kreiran"));
        press(created, DialogInterface.BUTTON_POSITIVE);
        return next(signup);
    }

    /** The e-mailed code in the code dialog, then the new password twice. */
    static void setPassword(Activity login, String email, String password) {
        click(login, R.id.link_new_pass);
        Dialog codeDialog = dialog();
        find(codeDialog.getWindow().getDecorView(), EditText.class).setText(WebShopService.lastCode(email));
        press(codeDialog, DialogInterface.BUTTON_POSITIVE);
        until(() -> dialog() != codeDialog);
        View form = dialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.etPassword1)).setText(password);
        ((EditText) form.findViewById(R.id.etPassword2)).setText(password);
        form.findViewById(R.id.btnChangePassword).performClick();
        until(() -> texts(dialog()).contains("Lozinka uspešno kreirana!"));
        assertTrue(texts(dialog()).contains("Lozinka uspešno kreirana!"));
    }

    static Activity logIn(Activity login, String email, String password) {
        type(login, R.id.input_email, email);
        type(login, R.id.input_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Logs in and follows the app through its smart-policy check to the main menu. */
    static Activity mainMenu(Activity login, String email, String password) {
        Activity loading = next(logIn(login, email, password));
        assertEquals("Loading", loading.getClass().getSimpleName());
        Activity menu = next(loading);
        assertTrue(texts(menu), menu instanceof MainMenu);
        return menu;
    }

    /** A new user as the app leads one: signs up, sets the password from the e-mailed code, logs in: the main menu. */
    static Activity mainMenu(String email, String firstName, String lastName, String promoCode, String password)
            throws Exception {
        Activity login = signUp(email, firstName, lastName, promoCode);
        setPassword(login, email, password);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        return mainMenu(login, email, password);
    }

    /** The error a text input layout shows under its field (null: none). */
    static String layoutError(Activity screen, int layout) {
        CharSequence error = ((TextInputLayout) screen.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    /** The error a field shows (null: none). */
    static String error(Activity screen, int field) {
        CharSequence error = ((TextView) screen.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /** Taps the row of the list that shows the label (a menu's item or group). */
    static void tapRow(Activity screen, AdapterView<?> list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder();
            collect(row, text);
            if (text.toString().contains(label)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + texts(screen));
    }
}
