/*
 * Runs the sign-in screen. It validates an email and password, hashes the password with SHA-512
 * and checks the account through a SOAP web service on a background thread. On success it stores
 * the returned user in the local database and routes either to the main menu or to a loading
 * screen that checks a smart policy. The forgotten-password flow uses the same pattern to request
 * an emailed code, verify it and activate a new hashed password, all keyed by
 * usernameForForgotenPass. Each network flow shows a progress dialog, waits one second, checks
 * connectivity, runs its SOAP call off the UI thread and posts one integer result code to a
 * UI-thread Handler that closes the dialog and reports the outcome. A Firebase messaging token is
 * fetched asynchronously into token; after a successful login it is compared with the token saved
 * in shared preferences to decide whether to create or update it on the server before the access
 * is logged.
 */
package generali.osiguranje.srbija;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalmetia.digitalapisdk.DigitalApiMethods;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackError;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackSuccess;
import com.zalmetia.digitalapisdk.Models.ResponseModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.Municipality;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.serviceforclients.Loading;
import generali.osiguranje.serviceforclients.OpenFrame;
import generali.osiguranje.xmlparsing.XmlParser;

import java.io.File;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Posle logovanja, gleda da li je Smart osiguranje
 */
public class LoginActivity extends AppCompatActivity
{
    /**
     * Tag used only by the warning logged when the Firebase token fetch fails; the other log calls
     * in this class pass literal tags.
     */
    private static final String TAG = "LoginActivity";
    /**
     * Request code for the sign-up activity; onActivityResult closes this screen only when that
     * activity comes back under this code with RESULT_OK.
     */
    private static final int REQUEST_SIGNUP = 0;
    /**
     * Application context set in onCreate and used by worker threads for package lookups, by the
     * network checks and by toasts, so it does not depend on this activity staying alive.
     */
    Context context;
    /**
     * Preferences holding the saved notification token, the user id, the access-log values desc_1
     * and desc_2, the SDK level and the HasSmartPolicy flag; every write uses apply, so values are
     * persisted asynchronously.
     */
    SharedPreferences sharedPrefsGenerali;

    /**
     * Client for the token-create, token-update and access-log calls; their outcome arrives later
     * through the success and error callbacks passed in, not as return values.
     */
    DigitalApiMethods kpi;
    /**
     * Last response from a create-token or access-log callback; its desc_1 is parsed as an int and
     * saved under "desc_1", and its desc_2 under "desc_2".
     */
    ResponseModel newResModel;
    /**
     * Access-log value restored from preferences key "desc_1" during the auto-login path of
     * onCreate; it stays 0 when nothing has been saved yet.
     */
    Integer userAccessLogId;
    /**
     * Companion value restored from preferences key "desc_2"; empty until a create-token or
     * access-log call has succeeded at least once.
     */
    String desc_2;

    EditText _emailText;
    EditText _passwordText;
    Button _loginButton;
    TextView _signupLink;
    TextView _linkForgotPass;
    TextView _linkNewPass;
    TextView _currentVersionLabel;
    TextView tvPrivacyPolicy;
    //Layouts
    TextInputLayout _textInputEmail;
    TextInputLayout _textInputPassword;
    //Dialog
    ProgressDialog ringProgressDialog;

    /**
     * SOAP operation name, namespace, action and endpoint are fields, not locals: each worker
     * thread rewrites all four just before its call, so two flows started close together would
     * write the same fields.
     */
    String methodName;
    String namespace;
    String soapAction;
    String url;
    /**
     * Error text cut from the "error=" part of a service reply; the login handler replaces it with
     * a string resource when the result is -1.
     */
    String errorMessage;
    /**
     * Token last saved in preferences; read by the login button to decide whether to fetch a token
     * first, and again by the login thread to compare it with the current one.
     */
    String tokenOld;
    /**
     * The username comes from the "userName" intent extra or from the reset dialog and is sent by
     * all three recovery calls; the code holds at most six digits typed by the user; newPassword
     * holds the SHA-512 hash produced by the change-password dialog.
     */
    String usernameForForgotenPass, codeForRecoveryPass, newPassword;
    /**
     * Start as the literal key names and are replaced only when the intent has extras, so without
     * extras whatLayout never equals "LayoutSignUp" and login takes the returning-user token path.
     */
    String whatLayout, whatToDo;
    //User
    RegistrationUser loggedUser;
    /**
     * Id of the database user read through getLogedUser; saved under "UserID" and sent with the
     * create and update token calls.
     */
    int userID;


    //Klase
    MutualMethods mutualMethods;
    /**
     * One instance is reused for every DigitalUser element in a login reply: each element's values
     * overwrite the previous ones before the object is added to the database.
     */
    RegistrationUser registrationUser;

    //GET USER INFO
    String password;
    /**
     * Firebase token; it holds the saved value or stays empty until the asynchronous fetch started
     * by getFirebaseToken completes.
     */
    String token = "";

    /**
     * Version value sent to the services; the literal is only a fallback, replaced in onCreate by
     * valueForAppVersion of the installed versionName unless that lookup throws.
     */
    String lastVersionCode;
    Integer application;
    String statusToken;
    String statusCreateToken;
    //Baza
    DatabaseHandler myDb;
    /**
     * Result of the most recent connectivity check; callers read it immediately after calling
     * checkInternetConnection, because that method does not wait for the user's answer.
     */
    boolean isConnected;

    /**
     * Sets up the form first, then reads the intent extras, then tries to skip the form for a
     * stored user, and finally starts the token fetch and computes the version value sent to the
     * services.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The permission array is a field initializer, so it is already filled when onCreate runs;
        // the request is asynchronous and onCreate continues without waiting for the user's
        // answer.
        if(!arePermissionsGranted(this, permissions))
        {
            requestPermissions(this, permissions, 100);
        }

        context = getApplicationContext();
        usernameForForgotenPass = "";
        codeForRecoveryPass = "";
        errorMessage = "";
        mutualMethods = new MutualMethods();
        registrationUser = new RegistrationUser();
        kpi = new DigitalApiMethods(LoginActivity.this);
        newResModel = new ResponseModel();
        application = 1;
        userAccessLogId = 0;
        desc_2 = "" ;
        lastVersionCode = "80425";

        whatLayout = "WhatLayout";
        whatToDo = "WhatToDo";
        statusToken = "Toekn";
        statusCreateToken = " Create";
        isConnected = false;



        // initializeFields must run before setButtonListeners, because the listeners are attached
        // to the views it looks up.
        initializeFields();
        setButtonListeners();


        sharedPrefsGenerali = getSharedPreferences("GENERALI_INSURANCE", MODE_PRIVATE);
        // Records the device SDK level on every start so that other screens can read it from the
        // same preferences.
        sharedPrefsGenerali.edit().putInt("AndroidVersion", android.os.Build.VERSION.SDK_INT).apply();

        //Uzimanje podataka ako se zove LoginActivity sa Registracije ili jos neke aktivnosti
        Bundle extras = getIntent().getExtras();
        // Extras are present when another screen, such as sign-up, opens this one; "userName"
        // seeds the recovery username, so the enter-code link works without going through the
        // reset dialog.
        if (extras != null)
        {
            whatLayout=  extras.getString("WhatLayout", "");
            whatToDo=  extras.getString("WhatToDo", "");
            usernameForForgotenPass =  extras.getString("userName", "");

            // After sign-up with a non-empty WhatToDo value, the hidden enter-code link is shown
            // so that the user can type the code sent by email.
            if(whatLayout.equals("LayoutSignUp") && !whatToDo.isEmpty()) //user unosi kod za kreiranje lozinke
            {
                showCode();
            }
        }

        // With &&, countRegistrationUsers runs only when the database file already exists, so a
        // first start with no file skips the auto-login path entirely.
        myDb = new DatabaseHandler(this);
        /**Dohvata da li baza postoji i da li u bazi ima korisnika**/
        if(doesDatabaseExist(this, "DIGITAL_DATABASE") && myDb.countRegistrationUsers() > 0 )
        {
            // Auto-login path: a user row already stored on the device lets the screen route on
            // without the form being filled.
            loggedUser = myDb.getLogedUser();
            userID = loggedUser.getId();

            sharedPrefsGenerali.edit().putInt("UserID", userID).apply();
            Log.d("TAG", "user" + userID );
            // When offline, checkInternetConnection shows its dialog and nothing more happens in
            // this branch, so the login form stays on screen.
            checkInternetConnection();
            if(isConnected)
            {
                try
                {
                    // Restores values saved by earlier create-token or access-log callbacks; the
                    // try keeps a stored value of the wrong type, which makes SharedPreferences
                    // getters throw ClassCastException, from aborting onCreate.
                    userAccessLogId = sharedPrefsGenerali.getInt("desc_1", 0);
                    desc_2 = sharedPrefsGenerali.getString("desc_2", "");
                    token = sharedPrefsGenerali.getString("token", "");
                    Log.d("TAG", "Uzima token " + sharedPrefsGenerali.getString("token", token));
                    Log.d("TAG", "OnCreate " +userAccessLogId);
                    Log.d("TAG", "OnCreate " +desc_2);
                }
                catch (Exception e)
                {
                    Log.d("TAG", "Exception " +e);
                }
                //Ovo je deo za Smart osiguranje
                //Ako postoji polje HasSmartPolicy
                if (sharedPrefsGenerali.contains("HasSmartPolicy") && Build.VERSION.SDK_INT >= 29) //Android 10
                {
                    // A cached flag is trusted only on API 29 and above: a cached false goes
                    // straight to the main menu with no server check, while a cached true, a
                    // missing flag or an older API re-evaluates the policy.
                    if(sharedPrefsGenerali.getBoolean("HasSmartPolicy",false))
                    {
                        checkSmartInsuranceAndSetUpLayout();
                    }
                    else
                    {
                        onLoginSuccess();
                    }
                }
                else
                {
                    checkSmartInsuranceAndSetUpLayout();
                }
            }
        }

        // Runs on every start, including after the auto-login branch may already have called
        // finish; the fetched token lands in the token field later, from the listener.
        getFirebaseToken();
        try
        {
            // Overwrites the fallback lastVersionCode with a value computed from versionName; if
            // anything throws, the literal default is kept and only a log line is written.
            String appsVersion = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            lastVersionCode = new MutualMethods().valueForAppVersion(appsVersion) + "";
            Log.d("TAG", "Verzija je " + lastVersionCode);
        }
        catch (Exception ex)
        {

            Log.d("Greska", "Verzija");
        }
    }

    /**
     * Returns false at the first permission that is not granted; an empty array passes the loop
     * untouched and yields true.
     */
    public static boolean arePermissionsGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // Method to request permissions
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Thin wrapper around ActivityCompat; the user's answer is delivered asynchronously under
        // the given request code.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Permissions requested at start-up; the request is skipped only when every entry in this
     * array is already granted.
     */
    String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
    };

    /**
     * Sets isConnected and, when offline, shows a dialog offering the settings screen; the dialog
     * does not block, so callers see false immediately and abandon their flow while it is still
     * visible.
     */
    private void checkInternetConnection()
    {
        isConnected = MutualMethods.checkNetwork(context);
        if (!isConnected) // ako nema interneta - confirm dijalog koji vodi u settings telefona
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Ne postoji internet konekcija");
            builder.setMessage("Konektuj se na internet?");
            builder.setCancelable(true);
            builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent();
                    // Below API 14 the wireless settings component is opened by name; newer
                    // versions use the generic settings action with FLAG_ACTIVITY_NEW_TASK.
                    if (Build.VERSION.SDK_INT < 14) { // provere za verziju android-a, zbog promene intenta u Settings u novijoj verziji android-a
                        intent.setComponent(new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings"));
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_SETTINGS);
                    }
                    startActivity(intent);
                    // Choosing "DA" also closes this screen, so the user comes back to a fresh
                    // start after fixing the connection.
                    finish();
                }
            });
            builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // "NE" only closes the dialog; the caller has already stopped its flow because
                    // isConnected is false.
                    dialogInterface.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // The connected branch simply checks again and stores the same kind of result.
            isConnected = MutualMethods.checkNetwork(context);
        }
    }

    /**
     * Reveals the link that opens the enter-code dialog; the link starts out GONE from
     * initializeFields.
     */
    private void showCode()
    {_linkNewPass.setVisibility(View.VISIBLE);}

    /**
     * FirebaseToken omogucava prijem notifikacija na Firebase
     */
    private void getFirebaseToken()
    {
        // Turns on automatic token generation before requesting the token; the listener runs
        // later, so any code that reads token right after this call sees the old or empty value.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener
        (
                new OnCompleteListener<String>()
                {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure the method returns early and token keeps its previous value,
                        // either the one restored from preferences or empty.
                        if (!task.isSuccessful())
                        {
                            Log.w(TAG , "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        token = task.getResult();
                        Log.d("TAG", "new token is " + token );
                    }
                }
        );
    }
    /**
     * Azurira token notifikacija, a posle uspeha loguje pristup korisnika
     */
    private void updateNotificationToken(String oldToken, String newToken, String userE, Boolean loginSuccess)
    {
        // Parameters are copied into locals that the callbacks capture. The success path saves the
        // new token and only then logs the access through kpiLog, so on an error callback or a
        // thrown exception the token is neither saved by this method nor is the access logged.
        String oldNotificationToken = oldToken;
        String newNotificationToken = newToken;
        String userEmail = userE;
        Boolean onCreate;
        onCreate = loginSuccess;

        try
        {
            //Upis tokena
            kpi.updateNotificationToken(userID, newNotificationToken, oldNotificationToken, lastVersionCode,
                    new VolleyCallbackSuccess() {
                @Override
                public void onSuccess(ResponseModel res)
                {
                    // The new token is saved only after the server accepted the update, so the
                    // next comparison in login uses it as the old token.
                    Log.e("TESTLOGIN", "updateNotificationToken success");
                    sharedPrefsGenerali.edit().putString("token", newNotificationToken).apply();
                    kpiLog(userEmail, onCreate, newNotificationToken);
                }
            }, new VolleyCallbackError() {
                @Override
                public void onError(ResponseModel res) {
                    Log.e("TESTLOGIN", "updateNotificationToken error");
                }
            });
        }
        catch (Exception ex)
        {}
    }

    /**
     * Registers a token for a user on the server; unlike the update path, success only stores the
     * returned desc_1 and desc_2 and does not call kpiLog.
     */
    private void callCreateNotificationToken(Integer userId, String notificationToken)
    {
        Integer userID = userId;
        String newNotificationToken = notificationToken;

        try
        {
            kpi.createNotificationToken(userID, newNotificationToken, lastVersionCode,
                    new VolleyCallbackSuccess() {
                        @Override
                        public void onSuccess(ResponseModel res) {

                            newResModel = res;
                            System.out.println("Ovde treba da dođem");
                            System.out.println(Integer.parseInt(newResModel.getDesc_1()));

                            // desc_1 must be a decimal integer string; parseInt throws here
                            // otherwise, and this runs inside the callback, outside the
                            // surrounding try.
                            sharedPrefsGenerali.edit().putInt("desc_1", Integer.parseInt(newResModel.getDesc_1())).apply();
                            sharedPrefsGenerali.edit().putString("desc_2", newResModel.getDesc_2()).apply();

                            Log.d("TAG", "Create  " + newResModel.getDesc_1());
                            Log.d("TAG", "Create " + newResModel.getDesc_2());
                        }
                    }, new VolleyCallbackError() {
                        @Override
                        public void onError(ResponseModel res) {
                        }
                    });
        }
        catch (Exception ex)
        {}
    }
    /**
     * Loguje pristup korisnika zajedno sa tokenom notifikacija
     */
    private void kpiLog(String userEmail2, boolean loginSuccess, String notificationToken )
    {
        // Sends one access-log record with the email, version value, token and success flag; login
        // calls it after a successful login when the tokens match, and after every failed login
        // with the flag false.
        String userEmail = userEmail2;
        Boolean loginSuccess2;
        loginSuccess2 = loginSuccess;
        String notificationToken2 = notificationToken;
        System.out.println("Ušao sam u kpiLog");
        Log.e("TESTLOGIN", "token " + notificationToken2);
        Log.e("TESTLOGIN", "loginSuccess " + loginSuccess2);

        try
        {
            kpi.callUserAccessLog(userEmail, lastVersionCode,notificationToken2, loginSuccess2,
                    new VolleyCallbackSuccess() {
                @Override
                public void onSuccess(ResponseModel res) {
                    System.out.println("Ušao sam u onSuccess");
                    Log.e("TESTLOGIN", "Ušao sam u onSuccess");
                    System.out.println(res);

                    newResModel = res;
                    // On success the same two values as in the create path are saved, so desc_1
                    // and desc_2 always reflect the latest successful call of either kind; desc_1
                    // must parse as an int.
                    sharedPrefsGenerali.edit().putInt("desc_1", Integer.parseInt(newResModel.getDesc_1())).apply();
                    sharedPrefsGenerali.edit().putString("desc_2", newResModel.getDesc_2()).apply();

                    Log.d("TAG", "onSuccess " + newResModel.getDesc_1());
                    Log.d("TAG", "onSuccess " + newResModel.getDesc_2());
                }
            }, new VolleyCallbackError() {
                @Override
                public void onError(ResponseModel res) {
                    Log.e("TESTLOGIN", "Ušao sam u onError");
                    System.out.println();
                    Log.d("TAG", "onError");
                }
            });
        }
        catch (Exception ex)
        {
            Log.e("TESTLOGIN", "Ušao sam u Exception");
        }

    }
    /**
     * Fills the local reference tables; at present this consists only of the municipality rows.
     */
    private void addTablesToDB()
    {
        addMunicipality();
    }
    /**
     * Inserts a fixed list of municipalities, each as a name plus two numeric codes, with one
     * addMunicipality call per row; a name can appear twice with a different last value, so the
     * table holds one row per pair rather than one per name.
     */
    private void addMunicipality()
    {
        myDb.addMunicipality( new Municipality("Ada","80012","24430"));
        myDb.addMunicipality( new Municipality("Aleksandrovac","70017","37230"));
        myDb.addMunicipality( new Municipality("Aleksinac","70025","18220"));
        myDb.addMunicipality( new Municipality("Alibunar","80039","26310"));
        myDb.addMunicipality( new Municipality("Apatin","80047","25260"));
        myDb.addMunicipality( new Municipality("Aranđelovac","70033","34300"));
        myDb.addMunicipality( new Municipality("Arilje","70041","31230"));
        myDb.addMunicipality( new Municipality("Babušnica","70050","18330"));
        myDb.addMunicipality( new Municipality("Bač","80055","21420"));
        myDb.addMunicipality( new Municipality("Bačka Palanka","80063","21400"));
        myDb.addMunicipality( new Municipality("Bačka Topola","80071","24300"));
        myDb.addMunicipality( new Municipality("Bački Petrovac","80080","21470"));
        myDb.addMunicipality( new Municipality("Bajina Bašta","70068","31250"));
        myDb.addMunicipality( new Municipality("Batočina","70076","34227"));
        myDb.addMunicipality( new Municipality("Bečej","80110","21220"));
        myDb.addMunicipality( new Municipality("Bela Crkva","80098","15313"));
        // Second row with the same name and first code as the line above, differing only in the
        // last value.
        myDb.addMunicipality( new Municipality("Bela Crkva","80098","26340"));
        myDb.addMunicipality( new Municipality("Bela Palanka","70084","18310"));
        myDb.addMunicipality( new Municipality("Beočin","80101","21300"));
        myDb.addMunicipality( new Municipality("Beograd - Barajevo","70092","11460"));
        myDb.addMunicipality( new Municipality("Beograd - čukarica","70254","11030"));
        myDb.addMunicipality( new Municipality("Beograd - Grocka","70122","11306"));
        myDb.addMunicipality( new Municipality("Beograd - Lazarevac","70165","11550"));
        myDb.addMunicipality( new Municipality("Beograd - Mladenovac","70173","11400"));
        myDb.addMunicipality( new Municipality("Beograd - Novi Beograd","70181","11070"));
        myDb.addMunicipality( new Municipality("Beograd - Obrenovac","70190","11500"));
        myDb.addMunicipality( new Municipality("Beograd - Palilula","70203","11040"));
        myDb.addMunicipality( new Municipality("Beograd - Rakovica","70211","11090"));
        myDb.addMunicipality( new Municipality("Beograd - Savski Venac","70220","11010"));
        myDb.addMunicipality( new Municipality("Beograd - Sopot","70238","11450"));
        myDb.addMunicipality( new Municipality("Beograd - Stari Grad","70246","11000"));
        myDb.addMunicipality( new Municipality("Beograd - Surčin","71293","11279"));
        myDb.addMunicipality( new Municipality("Beograd - Voždovac","70106","11050"));
        myDb.addMunicipality( new Municipality("Beograd - Vračar","70114","11020"));
        myDb.addMunicipality( new Municipality("Beograd - Zemun","70157","11080"));
        myDb.addMunicipality( new Municipality("Beograd - Zvezdara","70149","11060"));
        myDb.addMunicipality( new Municipality("Blace","70262","18420"));
        myDb.addMunicipality( new Municipality("Bogatić","70289","15350"));
        myDb.addMunicipality( new Municipality("Bojnik","70297","16205"));
        myDb.addMunicipality( new Municipality("Boljevac","70319","19370"));
        myDb.addMunicipality( new Municipality("Bor","70327","19210"));
        myDb.addMunicipality( new Municipality("Bosilegrad","70335","17540"));
        myDb.addMunicipality( new Municipality("Brus","70343","37220"));
        myDb.addMunicipality( new Municipality("Bujanovac","70351","17520"));
        myDb.addMunicipality( new Municipality("Čačak","71242","32100"));
        myDb.addMunicipality( new Municipality("Čajetina","71234","31310"));
        myDb.addMunicipality( new Municipality("Ćićevac","71196","37210"));
        myDb.addMunicipality( new Municipality("Čoka","80489","23320"));
        myDb.addMunicipality( new Municipality("Crna Trava","71226","16215"));
        myDb.addMunicipality( new Municipality("Ćuprija","71200","35230"));
        myDb.addMunicipality( new Municipality("Despotovac","70491","35213"));
        myDb.addMunicipality( new Municipality("Dimitrovgrad","70505","18320"));
        myDb.addMunicipality( new Municipality("Doljevac","70513","18410"));
        myDb.addMunicipality( new Municipality("Gadžin Han","70467","18240"));
        myDb.addMunicipality( new Municipality("Golubac","70475","12223"));
        myDb.addMunicipality( new Municipality("Gornji Milanovac","70483","32300"));
        myDb.addMunicipality( new Municipality("Inđija","80179","22320"));
        myDb.addMunicipality( new Municipality("Irig","80187","22406"));
        myDb.addMunicipality( new Municipality("Ivanjica","70564","32250"));
        myDb.addMunicipality( new Municipality("Jagodina","71048","35000"));
        myDb.addMunicipality( new Municipality("Kanjiža","80195","24420"));
        myDb.addMunicipality( new Municipality("Kikinda","80209","23300"));
        myDb.addMunicipality( new Municipality("Kladovo","70572","19320"));
        myDb.addMunicipality( new Municipality("Knić","70599","34240"));
        myDb.addMunicipality( new Municipality("Knjaževac","70602","19350"));
        myDb.addMunicipality( new Municipality("Koceljeva","70637","15220"));
        myDb.addMunicipality( new Municipality("Kosjerić","70629","31260"));
        myDb.addMunicipality( new Municipality("Kovačica","80217","26210"));
        myDb.addMunicipality( new Municipality("Kovin","80225","26220"));
        myDb.addMunicipality( new Municipality("Kragujevac - grad","70645","34000"));
        myDb.addMunicipality( new Municipality("Kraljevo","70653","36000"));
        myDb.addMunicipality( new Municipality("Krupanj","70661","15313"));
        // Same pattern as the repeated entry above: one name and first code, two different last
        // values.
        myDb.addMunicipality( new Municipality("Krupanj","70661","15314"));
        myDb.addMunicipality( new Municipality("Kruševac","70670","37000"));
        myDb.addMunicipality( new Municipality("Kučevo","70696","12240"));
        myDb.addMunicipality( new Municipality("Kula","80233","25230"));
        myDb.addMunicipality( new Municipality("Kuršumlija","70688","18430"));
        myDb.addMunicipality( new Municipality("Lajkovac","70700","14224"));
        myDb.addMunicipality( new Municipality("Lapovo","71277","34220"));
        myDb.addMunicipality( new Municipality("Lebane","70718","16230"));
        myDb.addMunicipality( new Municipality("Leskovac","70726","16000"));
        myDb.addMunicipality( new Municipality("Ljig","70769","14240"));
        myDb.addMunicipality( new Municipality("Ljubovija","70777","15320"));
        myDb.addMunicipality( new Municipality("Loznica","70734","15300"));
        myDb.addMunicipality( new Municipality("Lučani","70742","32240"));
        myDb.addMunicipality( new Municipality("Majdanpek","70785","19250"));
        myDb.addMunicipality( new Municipality("Mali Iđoš","80241","24321"));
        myDb.addMunicipality( new Municipality("Mali Zvornik","70793","15318"));
        myDb.addMunicipality( new Municipality("Malo Crniće","70807","12311"));
        myDb.addMunicipality( new Municipality("Medveđa","70815","16240"));
        myDb.addMunicipality( new Municipality("Merošina","70823","18252"));
        myDb.addMunicipality( new Municipality("Mionica","70831","14242"));
        myDb.addMunicipality( new Municipality("Negotin","70840","19300"));
        myDb.addMunicipality( new Municipality("Niš - Crveni Krst","71315","18106"));
        myDb.addMunicipality( new Municipality("Niš - Mediana","71331","18000"));
        myDb.addMunicipality( new Municipality("Niš - Niška Banja","71285","18205"));
        myDb.addMunicipality( new Municipality("Niš - Palilula","71323","18202"));
        myDb.addMunicipality( new Municipality("Niš - Pantelej","71307","18204"));
        myDb.addMunicipality( new Municipality("Nova Crnja","80250","23218"));
        myDb.addMunicipality( new Municipality("Nova Varoš","70866","31320"));
        myDb.addMunicipality( new Municipality("Novi Bečej","80268","23272"));
        myDb.addMunicipality( new Municipality("Novi Kneževac","80276","23330"));
        myDb.addMunicipality( new Municipality("Novi Pazar","70874","36300"));
        myDb.addMunicipality( new Municipality("Novi Sad - grad","80284","21000"));
        myDb.addMunicipality( new Municipality("Odžaci","80306","25250"));
        myDb.addMunicipality( new Municipality("Opovo","80292","26204"));
        myDb.addMunicipality( new Municipality("Osečina","70882","14253"));
        myDb.addMunicipality( new Municipality("Pančevo","80314","26000"));
        myDb.addMunicipality( new Municipality("Paraćin","70904","35250"));
        myDb.addMunicipality( new Municipality("Pećinci","80322","22410"));
        myDb.addMunicipality( new Municipality("Petrovac","70912","12300"));
        myDb.addMunicipality( new Municipality("Pirot","70939","18300"));
        myDb.addMunicipality( new Municipality("Plandište","80349","26360"));
        myDb.addMunicipality( new Municipality("Požarevac","70947","12000"));
        myDb.addMunicipality( new Municipality("Požega","70955","31210"));
        myDb.addMunicipality( new Municipality("Preševo","70963","17555"));
        myDb.addMunicipality( new Municipality("Priboj","70971","31330"));
        myDb.addMunicipality( new Municipality("Prijepolje","70980","31300"));
        myDb.addMunicipality( new Municipality("Prokuplje","70998","18400"));
        myDb.addMunicipality( new Municipality("Rača","71013","34210"));
        myDb.addMunicipality( new Municipality("Raška","71021","36350"));
        myDb.addMunicipality( new Municipality("Ražanj","71005","37215"));
        myDb.addMunicipality( new Municipality("Rekovac","71030","35260"));
        myDb.addMunicipality( new Municipality("Ruma","80357","22400"));
        myDb.addMunicipality( new Municipality("Šabac","71269","15000"));
        myDb.addMunicipality( new Municipality("Sečanj","80373","23240"));
        myDb.addMunicipality( new Municipality("Senta","80365","24400"));
        myDb.addMunicipality( new Municipality("Šid","80497","22240"));
        myDb.addMunicipality( new Municipality("Sjenica","71072","36310"));
        myDb.addMunicipality( new Municipality("Smederevo","71099","11300"));
        myDb.addMunicipality( new Municipality("Smederevska Palanka","71102","11420"));
        myDb.addMunicipality( new Municipality("Sokobanja","71129","18230"));
        myDb.addMunicipality( new Municipality("Sombor","80381","25000"));
        myDb.addMunicipality( new Municipality("Srbobran","80390","21480"));
        myDb.addMunicipality( new Municipality("Sremska Mitrovica","80403","22000"));
        myDb.addMunicipality( new Municipality("Sremski Karlovci","80411","21205"));
        myDb.addMunicipality( new Municipality("Stara Pazova","80420","22300"));
        myDb.addMunicipality( new Municipality("Subotica","80438","24000"));
        myDb.addMunicipality( new Municipality("Surdulica","71137","17530"));
        myDb.addMunicipality( new Municipality("Svilajnac","71056","35210"));
        myDb.addMunicipality( new Municipality("Svrljig","71064","18360"));
        myDb.addMunicipality( new Municipality("Temerin","80446","21235"));
        myDb.addMunicipality( new Municipality("Titel","80454","21240"));
        myDb.addMunicipality( new Municipality("Topola","71153","34310"));
        myDb.addMunicipality( new Municipality("Trgovište","71161","17525"));
        myDb.addMunicipality( new Municipality("Trstenik","71170","37240"));
        myDb.addMunicipality( new Municipality("Tutin","71188","36320"));
        myDb.addMunicipality( new Municipality("Ub","71218","14210"));
        myDb.addMunicipality( new Municipality("Užice","71145","31000"));
        myDb.addMunicipality( new Municipality("Valjevo","70360","14000"));
        myDb.addMunicipality( new Municipality("Varvarin","70378","37260"));
        myDb.addMunicipality( new Municipality("Velika Plana","70386","11320"));
        myDb.addMunicipality( new Municipality("Veliko Gradište","70394","12220"));
        myDb.addMunicipality( new Municipality("Vladičin Han","70416","17510"));
        myDb.addMunicipality( new Municipality("Vladimirci","70408","15225"));
        myDb.addMunicipality( new Municipality("Vlasotince","70424","16210"));
        myDb.addMunicipality( new Municipality("Vranje","70432","17500"));
        myDb.addMunicipality( new Municipality("Vrbas","80462","21460"));
        myDb.addMunicipality( new Municipality("Vrnjačka Banja","70459","36210"));
        myDb.addMunicipality( new Municipality("Vršac","80128","26300"));
        myDb.addMunicipality( new Municipality("Žabalj","80136","21230"));
        myDb.addMunicipality( new Municipality("Žabari","70521","12374"));
        myDb.addMunicipality( new Municipality("Žagubica","70530","12320"));
        myDb.addMunicipality( new Municipality("Zaječar","70556","19000"));
        myDb.addMunicipality( new Municipality("Žitište","80144","23210"));
        myDb.addMunicipality( new Municipality("Žitorađa","70548","18412"));
        myDb.addMunicipality( new Municipality("Zrenjanin","80152","23000"));
    }
    /**
     * Checks only for the database file at the platform's database path, without opening it, so
     * this check cannot create a database as a side effect.
     */
    private static boolean doesDatabaseExist(Context context, String dbName)
    {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }
    /**
     * Binds the views, hides the enter-code link until a code exists, shows the version label,
     * sets the field hints and pre-fills the email field from the device accounts.
     */
    public void initializeFields()
    {
        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        // LinkMovementMethod makes links inside the privacy text clickable; setButtonListeners
        // also attaches a click listener that opens the policy screen.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance()); // Omogucava link u tekstu

        _emailText = findViewById(R.id.input_email);
        _passwordText = findViewById(R.id.input_password);
        _loginButton = findViewById(R.id.btn_login);
        _signupLink = findViewById(R.id.link_signup);
        _linkForgotPass = findViewById(R.id.link_forgot_pass);
        _linkNewPass = (TextView)findViewById(R.id.link_new_pass);
        // Hidden until a recovery code has been sent, or until onCreate reveals it for a user
        // arriving from sign-up.
        _linkNewPass.setVisibility(View.GONE);
        _currentVersionLabel =(TextView) findViewById(R.id.current_version_label);
        //Uzima verziju aplikacije
        try
        {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            int versionCode = pInfo.versionCode;
            // The label shows the numeric version code followed by the version name in
            // parentheses; if the package lookup fails, the label keeps its layout text.
            _currentVersionLabel.setText(versionCode + " (" + versionName + ")");
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        _textInputEmail = findViewById(R.id.text_input_email);
        // Before API 17 the hint is set on the EditText itself; later versions get a floating,
        // animated hint on the TextInputLayout.
        if (android.os.Build.VERSION.SDK_INT < 17) // Stavlja e-mail za verzije android operativnog sistema pre 4.2
            _emailText.setHint("E-mail");
        else
        {
            _textInputEmail.setHint("E-mail");
            _textInputEmail.setHintAnimationEnabled(true);
            _textInputEmail.setHintEnabled(true);
        }
        _textInputPassword = findViewById(R.id.text_input_password);
        if (android.os.Build.VERSION.SDK_INT < 17)
            _passwordText.setHint("Lozinka"); // Stavlja lozinka za verzije android operativnog sistema pre 4.2
        else
            {
                _textInputPassword.setHint("Lozinka");
                _textInputPassword.setHintAnimationEnabled(true);
                _textInputPassword.setHintEnabled(true);
            }

        // Every matching account overwrites the field, so with several accounts the last one in
        // the array is the one left; with none the field keeps its layout text.
        AccountManager manager = AccountManager.get(this);
        //Dohvata e-mail sa telefona i popunjava ga u edittext User
        Account[] accounts = manager.getAccountsByType("com.google");
        for (Account account : accounts)
        {
            String possibleEmail = account.name;
            _emailText.setText(possibleEmail);
        }
    }

    public void setButtonListeners()
    {
        // Login first checks whether a token has been saved; without one it starts a fetch, but
        // login() runs at once without waiting, so the first login can still see an empty token.
        _loginButton.setOnClickListener
        (
            new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    //user deo
                    tokenOld = sharedPrefsGenerali.getString("token", "");
                    if (tokenOld.equals(""))
                    {
                        getFirebaseToken(); // get token
                        login(); // pozovi login deo koji zapisuje token sa obzirom da ne postoji
                    }
                    else
                    {login();}
                }
            }
        );

        _signupLink.setOnClickListener
        (
            new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Start the Signup activity
                    Intent intent = new Intent(getApplicationContext(), SignupActivity.class);
                    // Started for a result, so that a sign-up finishing with RESULT_OK also closes
                    // this screen in onActivityResult.
                    startActivityForResult(intent, REQUEST_SIGNUP);
                }
            }
        );

        _linkForgotPass.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reset dialog: the typed email becomes the recovery username and starts the
                // request for an emailed code.
                AlertDialog.Builder alert =  new AlertDialog.Builder(LoginActivity.this);
                alert.setTitle("Resetuj lozinku");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {alert.setMessage(Html.fromHtml("Unesite e-mail<br><br>", Html.FROM_HTML_MODE_COMPACT) );}
                else
                    {alert.setMessage(Html.fromHtml("Unesite e-mail<br><br>"));}
                alert.setCancelable(true);

                final EditText input = new EditText(LoginActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                input.setLayoutParams(params);
                alert.setView(input);
                input.setGravity(Gravity.CENTER); // centrira tekst
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                // Caps the typed email at 50 characters.
                input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});

                alert.setPositiveButton("Resetuj", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        usernameForForgotenPass = input.getText().toString();
                        // Empty input only shows a toast; any non-empty text goes to the service,
                        // which decides whether the user exists.
                        if(usernameForForgotenPass.isEmpty()) // e-mail paznja
                            Toast.makeText(context, "Unesite e-mail (korisničko ime) da resetujete lozinku.", Toast.LENGTH_LONG).show();
                        else
                            createCodeForPasswordRecovery();
                    }
                });
                alert.setNegativeButton("Odustani", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.cancel();
                    }
                });
                alert.show();
            }
        });
        _linkNewPass.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder alert =  new AlertDialog.Builder(LoginActivity.this);
                alert.setTitle("Unesite kod ");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {alert.setMessage(Html.fromHtml("Unesite kod za lozinku <br><br>", Html.FROM_HTML_MODE_COMPACT) );}
                else
                {alert.setMessage(Html.fromHtml("Unesite kod za lozinku <br><br>"));}
                // Cannot be closed with back or by touching outside; only the two buttons close
                // it.
                alert.setCancelable(false);

                final EditText input = new EditText(LoginActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                input.setLayoutParams(params);
                alert.setView(input);
                input.setGravity(Gravity.CENTER); // centrira tekst
                // A numeric keyboard with a six-character cap matches the length of the code the
                // user receives.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});

                alert.setPositiveButton("Potvrdi kod", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        codeForRecoveryPass = input.getText().toString();
                        // Empty input only shows a toast; otherwise the code is checked against
                        // usernameForForgotenPass on the server.
                        if(codeForRecoveryPass.isEmpty())
                            Toast.makeText(context, "Unesite kod koji ste dobili na mejl", Toast.LENGTH_LONG).show();
                        else
                            checkEnteredCodeForPassRecovery();
                    }
                });
                alert.setNegativeButton("Odustani", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.cancel();
                    }
                });
                alert.show();
            }
        });
        tvPrivacyPolicy.setOnClickListener
        (
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent myIntent = new Intent(LoginActivity.this, OpenFrame.class);
                        // 11 - Politika privatnosti
                        myIntent.putExtra("WhatToDo", "11");
                        // Opens the privacy policy screen with action "11" and this screen as the
                        // parent; this activity then finishes and is no longer on the back stack.
                        myIntent.putExtra("CallParentActivity", "LayoutLogin");
                        LoginActivity.this.startActivity(myIntent);
                        finish();
                    }
                }
        );
    }

    /**
     * Asks the service to email a recovery code for usernameForForgotenPass and, on status 1,
     * reveals the enter-code link.
     */
    public void createCodeForPasswordRecovery()
    {
        // Hides the soft keyboard of whichever view has focus before the progress dialog covers
        // the screen.
        View view = this.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The progress dialog cannot be cancelled; it closes only from the handler or from
        // onLoginFailedNoInternet.
        ringProgressDialog = ProgressDialog.show(LoginActivity.this, "Molimo Vas sačekajte", "Provera korisnika", true);
        ringProgressDialog.setIndeterminate(true);
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setProgressStyle(R.style.ProgressBarStyle);

        // Built on the UI thread, so messages sent from the worker thread are handled there, which
        // is where toasts and visibility changes must run; msg.what carries the service status or
        // the default -1.
        final Handler handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case 2: //Korisnik nema pristup
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Korisnik nema pristup.", Toast.LENGTH_LONG).show();
                        break;
                    case 1:  //Na mejl je poslat kod za resetovanje
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Na mejl Vam je poslat kod za novu lozinku.", Toast.LENGTH_LONG).show();
                        // Only a status of 1 reveals the enter-code link; every other outcome
                        // leaves it as it was.
                        _linkNewPass.setVisibility(View.VISIBLE);
                        break;
                    case 0: //Ne postoji korisnik
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Ne postoji korisnik.", Toast.LENGTH_LONG).show();
                        break;
                    case -1: //U suprotnom
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Došlo je do greške. Molimo Vas, pokušajte ponovo.", Toast.LENGTH_LONG).show();
                        break;
                    case -2: //Došlo je do greške pri proveri verzije
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Došlo je do greške pri proveri verzije. Molimo Vas, pokušajte ponovo.", Toast.LENGTH_LONG).show();
                        break;
                    // Any other status, for example 3, only closes the progress dialog without a
                    // message.
                    default:
                        ringProgressDialog.dismiss();
                        break;
                }
                super.handleMessage(msg);
            }// end handleMessage
        };// end Handler
        // Waits one second with the dialog showing before checking connectivity; an offline result
        // shows the settings dialog and closes the progress dialog.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                checkInternetConnection();
                if(isConnected)
                {
                    Thread checkUserAccount = new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Operation-specific values are written into the shared fields before
                            // the request is built.
                            methodName = "DigitalCreateCodeForPasswordRecovery";
                            namespace = "http://tempuri.org/";
                            soapAction = namespace + methodName;
                            url = Dictionaries.SERVICE_URL_WEBSHOP;
                            // Stays -1 when there is no reply, when any step throws, or when the
                            // reply's ret-code is "2" or anything other than "1", which leads to
                            // the generic error toast.
                            int resultCode = -1;
                            try
                            {
                                String appsVersion = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                appsVersion = new MutualMethods().valueForAppVersion(appsVersion) + "";

                                SoapObject request = new SoapObject(namespace, methodName);
                                request.addProperty("A_Username", usernameForForgotenPass);
                                request.addProperty("A_SifraVerzije", appsVersion);
                                request.addProperty("A_SourceApp", "androidGOS");
                                // The source-application tag and service code are the same fixed
                                // values in every SOAP request in this class.
                                request.addProperty("A_SifraServisa", "227285");

                                // Making object of SoapSerializationEnvelope with the SOAP version
                                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                // dotNet makes ksoap2 format the request the way .NET-style
                                // services expect, which the tempuri.org namespace suggests.
                                envelope.dotNet = true;

                                envelope.setOutputSoapObject(request); // Assigning made SoapObject to the envelope

                                // Allows the service 60 seconds; the login call below uses the
                                // transport's default timeout instead.
                                HttpTransportSE androidHttpTransport = new HttpTransportSE(url,60000); // Create HttpTransportSE object and pass Service_URL
                                androidHttpTransport.debug = true;

                                // Blocking network call; this is why it runs on a separate thread
                                // rather than inside the delayed Runnable, which runs on the UI
                                // thread.
                                androidHttpTransport.call(soapAction, envelope);// Infact this method sends execution request for the web service

                                String requestD = androidHttpTransport.requestDump;
                                String responseD = androidHttpTransport.responseDump;

                                SoapObject response = (SoapObject) envelope.bodyIn;
                                if (response != null)
                                {
                                    // The first property is a text reply made of key=value pairs
                                    // ending in semicolons; for example, a reply containing
                                    // "ret-code=1;status=1;" gives retCode "1" and resultCode 1,
                                    // the code-sent message.
                                    String sResponse = response.getProperty(0).toString();
                                    Log.i("Result",sResponse);

                                    String retCode = MutualMethods.substringBetween(sResponse, "ret-code=", ";");
                                    switch (retCode)
                                    {
                                        case "1":
                                            errorMessage = MutualMethods.substringBetween(sResponse, "error=", ";");
                                            String status = MutualMethods.substringBetween(sResponse, "status=", ";");
                                            // A missing or non-numeric status makes parseInt throw
                                            // before the assignment, so the catch leaves
                                            // resultCode at -1.
                                            resultCode = Integer.parseInt(status);
                                            break;
                                        // ret-code "2" keeps only the error text; resultCode stays
                                        // -1.
                                        case "2":
                                            errorMessage = MutualMethods.substringBetween(sResponse, "error=", ";");
                                            break;
                                    }
                                }
                                else
                                {
                                    Log.e("LoginActivity","No response from services.");
                                }
                            }
                            catch (Exception ex)
                            {
                                Log.e("LoginActivity", "Error " + ex.getMessage());
                            }
                            // Exactly one message is sent per run, whatever happened above, so the
                            // progress dialog is always closed.
                            handler.sendEmptyMessage(resultCode);
                        }
                    });
                    checkUserAccount.start();
                }
                else
                {onLoginFailedNoInternet();}
            }
        },1000);
    }

    /**
     * Verifies the typed code for usernameForForgotenPass; status 1 opens the new-password dialog,
     * and a ret-code of "2" hides the enter-code link so that a new code has to be requested.
     */
    public void checkEnteredCodeForPassRecovery()
    {
        Log.d("TAG", "User je " + usernameForForgotenPass);
        View view = this.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        ringProgressDialog = ProgressDialog.show(LoginActivity.this, "Molimo Vas sačekajte", "Provera koda", true);
        ringProgressDialog.setIndeterminate(true);
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setProgressStyle(R.style.ProgressBarStyle);

        final Handler handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case 0: //Nema pristup
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Nemate pristup",Toast.LENGTH_LONG).show();
                        break;
                    // The password dialog is opened by the worker thread through runOnUiThread, so
                    // here the handler only closes the progress dialog.
                    case 1: //Kod je dobar, otvara se dijalog za novu lozinku
                        ringProgressDialog.dismiss();
                        break;
                    case 2: //Pogrešan kod
                        ringProgressDialog.dismiss();
                        openAlertDialogOK("Pogrešan kod ","Da biste kreirali lozinku, morate ponovo generisati kod", "OK");
                        break;
                    case 3: //Isteklo je 30min
                        ringProgressDialog.dismiss();
                        openAlertDialogOK("Greška ","Isteklo je predviđenih 30min za aktivaciju šifre! Da biste kreirali lozinku, morate ponovo generisati kod", "OK");
                        break;
                    case 4: //Neispravan kod
                        ringProgressDialog.dismiss();
                        openAlertDialogOK("Greška ","Neispravan kod. Da biste kreirali lozinku, morate ponovo generisati kod", "OK");
                        break;
                    case -1: //U suprotnom
                        ringProgressDialog.dismiss();
                        openAlertDialogOK("","Došlo je do greške. Molimo Vas, pokušajte ponovo", "OK");
                        break;
                    case -2: //Došlo je do greške pri proveri verzije
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Došlo je do greške pri proveri verzije. Molimo Vas, pokušajte ponovo.", Toast.LENGTH_LONG).show();
                        break;
                    default: ringProgressDialog.dismiss();break;
                }
                super.handleMessage(msg);
            }// end handleMessage
        };// end Handler
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                checkInternetConnection();
                if(isConnected)
                {
                    Thread checkUserAccount = new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            methodName = "DigitalCheckEnteredCodeForPasswordRecovery";
                            namespace = "http://tempuri.org/";
                            soapAction = namespace + methodName;
                            url = Dictionaries.SERVICE_URL_WEBSHOP;
                            // Default -1 covers no reply, an exception, or an unrecognised
                            // ret-code.
                            int resultCode = -1;
                            try
                            {
                                String appsVersion = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                appsVersion = new MutualMethods().valueForAppVersion(appsVersion) + "";

                                SoapObject request = new SoapObject(namespace, methodName);
                                request.addProperty("A_Username", usernameForForgotenPass);
                                request.addProperty("A_CodeForPassRecovery", codeForRecoveryPass);
                                request.addProperty("A_SifraVerzije", appsVersion);
                                request.addProperty("A_SourceApp", "androidGOS");
                                request.addProperty("A_SifraServisa", "227285");
                                // Making object of SoapSerializationEnvelope with the SOAP version
                                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                envelope.dotNet = true;
                                envelope.setOutputSoapObject(request); // Assigning made SoapObject to the envelope
                                HttpTransportSE androidHttpTransport = new HttpTransportSE(url,60000); // Create HttpTransportSE object and pass Service_URL
                                androidHttpTransport.debug = true;
                                androidHttpTransport.call(soapAction, envelope);// Infact this method sends execution request for the web service
                                String requestD = androidHttpTransport.requestDump;
                                String responseD = androidHttpTransport.responseDump;
                                SoapObject response = (SoapObject) envelope.bodyIn;
                                if (response != null)
                                {
                                    String sResponse = response.getProperty(0).toString();
                                    Log.i("Result",sResponse);

                                    String retCode = MutualMethods.substringBetween(sResponse, "ret-code=", ";");
                                    switch (retCode)
                                    {
                                        case "1":
                                            errorMessage = MutualMethods.substringBetween(sResponse, "error=", ";");
                                            String status = MutualMethods.substringBetween(sResponse, "status=", ";");
                                            resultCode = Integer.parseInt(status);
                                            Log.d("Tag", "handleeror"+ resultCode);
                                            // runOnUiThread is needed because views and dialogs
                                            // cannot be created from this worker thread; the
                                            // password dialog may therefore appear just before the
                                            // handler closes the progress dialog.
                                            if (resultCode == 1) // kod je dobar, otvara dijalog za novu lozinku
                                            {
                                                runOnUiThread(new Runnable()
                                                {@Override public void run() {changePasswordDialog();} });
                                            }
                                            break;
                                        // Unlike the other recovery calls, a ret-code of "2" still
                                        // carries a status, which the handler maps to the
                                        // wrong-code, expired or invalid-code dialogs.
                                        case "2":
                                            errorMessage = MutualMethods.substringBetween(sResponse, "error=", ";");
                                            String status2 = MutualMethods.substringBetween(sResponse, "status=", ";");
                                            // The status must parse as an int; otherwise the catch
                                            // leaves -1 and the link stays visible.
                                            resultCode = Integer.parseInt(status2);
                                            runOnUiThread(new Runnable()
                                            {@Override public void run() {_linkNewPass.setVisibility(View.GONE);} });
                                            break;
                                    }
                                }
                                else
                                {Log.e("LoginActivity","No response from services.");}
                            }
                            catch (Exception ex)
                            {Log.e("LoginActivity", "Error " + ex.getMessage());}
                            // One message per run, as in the other flows.
                            handler.sendEmptyMessage(resultCode);
                        }
                    });
                    checkUserAccount.start();
                }
                else
                {onLoginFailedNoInternet();}
            }
        },1000);
    }
    /**
     * Reuses the change-password layout without the old-password field and its label, because the
     * verified code stands in for the old password.
     */
    private void changePasswordDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_change_password_form, null);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        TextView tvDescription = dialogView.findViewById(R.id.tvDescription);
        tvDescription.setVisibility(View.INVISIBLE);

        EditText etOldPasword = dialogView.findViewById(R.id.etOldPassword);
            etOldPasword.setVisibility(View.GONE);

        TextView tvOldPassword = dialogView.findViewById(R.id.tvOldPassword);
            tvOldPassword.setVisibility(View.GONE);

        final EditText etPassword1 = dialogView.findViewById(R.id.etPassword1);
        final EditText etPassword2 = dialogView.findViewById(R.id.etPassword2);

        Button btnChangePassword = dialogView.findViewById(R.id.btnChangePassword);
        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String newPassword1 = etPassword1.getText().toString();
                String newPassword2 = etPassword2.getText().toString();
                // Rules are checked in this order and the first failure shows one toast while the
                // dialog stays open; for example, "abcdefg1" passes the length check but fails the
                // uppercase check, while "Abcdefg1" typed twice passes every rule.
                if (newPassword1.length() < 8)
                {
                    Toast.makeText(getApplicationContext(), "Lozinka mora biti miniumum 8 karaktera.",Toast.LENGTH_LONG).show();
                }
                else if(!doesContainCapitalLetter(newPassword1))
                {
                    Toast.makeText(getApplicationContext(), "Lozinka mora imati bar jedan broj, bar jedno malo i bar jedno veliko slovo.",Toast.LENGTH_LONG).show();
                }
                else if(!doesContainNumber(newPassword1))
                {
                    Toast.makeText(getApplicationContext(), "Lozinka mora imati bar jedan broj, bar jedno malo i bar jedno veliko slovo.",Toast.LENGTH_LONG).show();
                }
                else if(!doesSmallLetter(newPassword1))
                {
                    Toast.makeText(getApplicationContext(), "Lozinka mora imati bar jedan broj, bar jedno malo i bar jedno veliko slovo.",Toast.LENGTH_LONG).show();
                }
                else if(!newPassword1.equals(newPassword2))
                {
                    Toast.makeText(getApplicationContext(), "Lozinke nisu iste.",Toast.LENGTH_LONG).show();
                }
                else //Ako je sve u redu update lozinke
                {
                    // Only the SHA-512 hash is kept, in the newPassword field, where the
                    // activation worker thread reads it.
                    newPassword = mutualMethods.encryptTextWithSha512(newPassword1);
                    activateNewPasswordWithCode();
                    // The dialog closes right after activation starts; the outcome is reported by
                    // the activation handler.
                    alertDialog.cancel();
                }
            }
        });
        Button btnClose = dialogView.findViewById(R.id.btnQuit);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Sends the hashed new password for usernameForForgotenPass to the service and reports whether
     * it was activated.
     */
    private void activateNewPasswordWithCode()
    {
        // The link is hidden before the call, so the same code cannot be sent again from this
        // screen whatever the result.
        _linkNewPass.setVisibility(View.GONE);
        View view = this.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        ringProgressDialog = ProgressDialog.show(LoginActivity.this, "Molimo Vas sačekajte", "Promena lozinke", true);
        ringProgressDialog.setIndeterminate(true);
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setProgressStyle(R.style.ProgressBarStyle);

        final Handler handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case 2: //korisnik zakljucan
                        ringProgressDialog.dismiss();
                        // The handler already runs on the UI thread, so runOnUiThread here
                        // executes the dialog code immediately.
                        runOnUiThread(new Runnable()
                        {@Override public void run()
                        {openAlertDialogOK("Greška","Nalog je zaključan", "OK");} });
                        break;
                    case 1: //Lozinka uspesno aktivirana
                        ringProgressDialog.dismiss();
                        runOnUiThread(new Runnable()
                        {@Override public void run()
                        {openAlertDialogOK("","Lozinka uspešno kreirana!", "OK");} });
                        break;
                    case -1: //U suprotnom
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Došlo je do greške. Molimo Vas, pokušajte ponovo.", Toast.LENGTH_LONG).show();
                        break;
                    case -2: //Došlo je do greške pri proveri verzije
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Došlo je do greške pri proveri verzije. Molimo Vas, pokušajte ponovo.", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        ringProgressDialog.dismiss();
                        break;
                }
                super.handleMessage(msg);
            }// end handleMessage
        };// end Handler
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                checkInternetConnection();
                if(isConnected)
                {
                    Thread checkUserAccount = new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            methodName = "DigitalActivateNewPasswordWithCode";
                            namespace = "http://tempuri.org/";
                            soapAction = namespace + methodName;
                            url = Dictionaries.SERVICE_URL_WEBSHOP;
                            // Default -1 covers no reply, an exception, and a ret-code of "2",
                            // which shows the generic error toast.
                            int resultCode = -1;
                            try
                            {
                                String appsVersion = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                appsVersion = new MutualMethods().valueForAppVersion(appsVersion) + "";

                                SoapObject request = new SoapObject(namespace, methodName);
                                request.addProperty("A_Username", usernameForForgotenPass);
                                request.addProperty("A_NewPassword", newPassword);
                                request.addProperty("A_SifraVerzije", appsVersion);
                                request.addProperty("A_SourceApp", "androidGOS");
                                request.addProperty("A_SifraServisa", "227285");
                                // Making object of SoapSerializationEnvelope with the SOAP version
                                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                envelope.dotNet = true;
                                envelope.setOutputSoapObject(request); // Assigning made SoapObject to the envelope
                                HttpTransportSE androidHttpTransport = new HttpTransportSE(url,60000); // Create HttpTransportSE object and pass Service_URL
                                androidHttpTransport.debug = true;
                                androidHttpTransport.call(soapAction, envelope);// Infact this method sends execution request for the web service
                                String requestD = androidHttpTransport.requestDump;
                                String responseD = androidHttpTransport.responseDump;
                                SoapObject response = (SoapObject) envelope.bodyIn;
                                if (response != null)
                                {
                                    String sResponse = response.getProperty(0).toString();
                                    Log.i("Result",sResponse);

                                    String retCode = MutualMethods.substringBetween(sResponse, "ret-code=", ";");
                                    switch (retCode)
                                    {
                                        case "1":
                                            errorMessage = MutualMethods.substringBetween(sResponse, "error=", ";");
                                            String status = MutualMethods.substringBetween(sResponse, "status=", ";");
                                            resultCode = Integer.parseInt(status);
                                            Log.d("Tag", "handleeror"+ resultCode);
                                            break;
                                        case "2":
                                            errorMessage = MutualMethods.substringBetween(sResponse, "error=", ";");
                                            break;
                                    }
                                }
                                else
                                {Log.e("LoginActivity","No response from services.");}
                            }
                            catch (Exception ex)
                            {Log.e("LoginActivity", "Error " + ex.getMessage());}
                            handler.sendEmptyMessage(resultCode);
                        }
                    });
                    checkUserAccount.start();
                }
                else
                {onLoginFailedNoInternet();}
            }
        },1000);
    }

    /**
     * Validates the form, hashes the password, checks the account on the server and, on success,
     * stores the user, synchronises the notification token and routes on through
     * checkSmartInsuranceAndSetUpLayout.
     */
    public void login()
    {
        Log.d("LoginActivity", "Login");
        // An invalid form has already shown its field errors in validate; no network call is made.
        if (!validate())
        {
            onLoginFailed();
            return;
        }

        View view = this.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Captured as final so that the worker thread's Runnable can read it.
        final String email = _emailText.getText().toString();
        password = _passwordText.getText().toString();
        // From here on the password field holds the hash, which is what is sent to the service and
        // stored with the user.
        password = mutualMethods.encryptTextWithSha512(password);

        ringProgressDialog = ProgressDialog.show(LoginActivity.this, "Molimo Vas sačekajte", "Provera korisnika", true);
        ringProgressDialog.setIndeterminate(true);
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setProgressStyle(R.style.ProgressBarStyle);

        // Maps the login status to a message; status 1 only closes the dialog, because navigation
        // is started by the worker thread.
        final Handler handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case 3: //Lozinka nije dobra
                        ringProgressDialog.dismiss();
                        openAlertDialogOK("Greška","Lozinka nije dobra. Pokušajte ponovo.","OK");
                        break;
                    case 2: //Korisnik nema pristup
                        ringProgressDialog.dismiss();
                        openAlertDialogOK("Greška","Korisnik nema pristup.", "OK");
                        break;
                    case 1: //Korisnik postoji
                        ringProgressDialog.dismiss();
                        break;
                    case 0: //Ne postoji korisnik
                        ringProgressDialog.dismiss();
                        openAlertDialogOK("Greška","Ne postoji korisnik.", "OK");
                        break;
                    case -1: //U suprotnom
                        ringProgressDialog.dismiss();
                        // For -1 the text always comes from the string resource, replacing any
                        // error text parsed from the reply.
                        errorMessage = getString(R.string.credentials_error);
                        openAlertDialogOK("Greška",errorMessage, "OK");
                        break;
                    case -2: // ne uspe provera verzije
                        ringProgressDialog.dismiss();
                        openAlertDialogOK("Greška","Došlo je do greške pri proveri verzije. Molimo Vas, pokušajte ponovo.", "OK");
                        break;
                    default:
                        ringProgressDialog.dismiss();
                        break;
                }
                super.handleMessage(msg);
            }// end handleMessage
        };// end Handler
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                checkInternetConnection();
                if(isConnected)
                {
                    Thread checkUserAccount = new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            methodName = "DigitalCheckUserAccount_V2";
                            namespace = "http://tempuri.org/";
                            soapAction = namespace + methodName;
                            url = Dictionaries.SERVICE_URL_WEBSHOP;
                            int resultCode = -1;
                            // Becomes true only when ret-code is "1", status is 1 and every
                            // DigitalUser element has been parsed and added without an exception.
                            boolean loggedIn = false;
                            try
                            {
                                String appsVersion = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                appsVersion = new MutualMethods().valueForAppVersion(appsVersion) + "";

                                SoapObject request = new SoapObject(namespace, methodName);
                                request.addProperty("A_Username", email);
                                request.addProperty("A_Password", password);
                                request.addProperty("A_SifraVerzije", appsVersion);
                                request.addProperty("A_SourceApp", "androidGOS");
                                request.addProperty("A_SifraServisa", "227285");
                                System.out.println("Tu sam");

                                // Making object of SoapSerializationEnvelope with the SOAP version
                                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                envelope.dotNet = true;

                                envelope.setOutputSoapObject(request); // Assigning made SoapObject to the envelope

                                // No timeout argument here, unlike the recovery calls, which pass
                                // 60 seconds.
                                HttpTransportSE androidHttpTransport = new HttpTransportSE(url); // Create HttpTransportSE object and pass Service_URL
                                androidHttpTransport.debug = true;

                                androidHttpTransport.call(soapAction, envelope);// Infact this method sends execution request for the web service

                                // Available because debug is true; the full response XML is parsed
                                // again below to read the user's details.
                                String responseD = androidHttpTransport.responseDump;


                                SoapObject response = (SoapObject) envelope.bodyIn;
                                if (response != null)
                                {
                                    String sResponse = response.getProperty(0).toString();
                                    Log.i("Result",sResponse);

                                    String retCode = MutualMethods.substringBetween(sResponse, "ret-code=", ";");
                                    // Status is parsed for every ret-code, before the switch; a
                                    // reply without a numeric status throws here and ends in the
                                    // catch with resultCode -1.
                                    int status = Integer.parseInt(MutualMethods.substringBetween(sResponse, "status=", ";"));

                                    switch (retCode)
                                    {
                                        case "1":
                                            errorMessage = MutualMethods.substringBetween(sResponse, "error=", ";");
                                            if (status == 1)
                                            {
                                                XmlParser parser = new XmlParser();
                                                // Builds a DOM from the raw response and collects
                                                // every DigitalUser element; each one is written to
                                                // the database.
                                                Document doc = parser.getDomElement(responseD); //get DOM element from response string
                                                NodeList nl = doc.getElementsByTagName("DigitalUser");

                                                for(int i = 0; i < nl.getLength(); i++)
                                                {
                                                    Element e = (Element)nl.item(i);
                                                    // Numeric tags go through parseInt; one non-numeric
                                                    // value throws, skips the remaining elements and
                                                    // leaves loggedIn false, but elements already added
                                                    // stay in the database.
                                                    registrationUser.setId(Integer.parseInt(parser.getValue(e,"IDKorisnik")));
                                                    registrationUser.setFirst_name(parser.getValue(e,"Ime"));
                                                    registrationUser.setLast_name(parser.getValue(e,"Prezime"));
                                                    registrationUser.setEmail(parser.getValue(e,"Email"));
                                                    registrationUser.setPersonal_promo_code(parser.getValue(e,"LicniPromoKod"));
                                                    registrationUser.setPersonal_promo_code_is_active(Integer.parseInt(parser.getValue(e,"AktivanLicniPromoKod")));
                                                    registrationUser.setAct_promo_code(parser.getValue(e,"PromoKodAktivacije"));
                                                    // The stored password is the hash, never the typed
                                                    // text.
                                                    registrationUser.setPassword(password);
                                                    registrationUser.setPassword_reseted(0);
                                                    registrationUser.setVip_user(Integer.parseInt(parser.getValue(e,"VIPkorisnik")));
                                                    registrationUser.setHas_loyalty_card(Integer.parseInt(parser.getValue(e,"ImaLoyalty")));
                                                    registrationUser.setLoyalty_card_no(parser.getValue(e,"LoyaltyKartica"));
                                                    registrationUser.setLoyalty_date_from(parser.getValue(e,"LoyaltyVaziOD"));
                                                    registrationUser.setLoyalty_date_to(parser.getValue(e,"LoyaltyVaziDO"));
                                                    registrationUser.setMobile_1(parser.getValue(e,"Mobilni1"));
                                                    registrationUser.setJmbg(parser.getValue(e,"JMBG"));
                                                    registrationUser.setStreet(parser.getValue(e,"Ulica"));
                                                    registrationUser.setStreet_no(parser.getValue(e,"Broj"));
                                                    registrationUser.setHouse_no(parser.getValue(e,"BrojStana"));
                                                    registrationUser.setCity(parser.getValue(e,"Mesto"));
                                                    registrationUser.setMunicipality_id(parser.getValue(e,"Opstina"));
                                                    registrationUser.setPostal_code(parser.getValue(e,"PostanskiBroj"));
                                                    registrationUser.setPoints(parser.getValue(e,"Bodovi"));
                                                    registrationUser.setBirthdate(parser.getValue(e,"DatumRodjenja"));
                                                    // The smart policy is always stored as 0 with an
                                                    // empty date, so checkSmartInsuranceAndSetUpLayout
                                                    // always asks the Loading screen after a fresh
                                                    // login.
                                                    registrationUser.setHas_smart_policy(0);
                                                    registrationUser.setSmart_policy_date_to("");

                                                    registrationUser.setIs_TA(Integer.parseInt(parser.getValue(e,"TA")));
                                                    registrationUser.setTA_active(Integer.parseInt(parser.getValue(e,"TAAktivna")));
                                                    //odredi da li je agent ili nije
                                                    int myIsAgent = parser.getValue(e,"Email").contains("@company.example") ? 2:1;
                                                    // 2 when the email contains a fixed domain,
                                                    // otherwise 1.
                                                    registrationUser.setIsAgent(myIsAgent);
                                                    // One add per element, so a reply with two
                                                    // DigitalUser elements calls addRegistrationUser
                                                    // twice.
                                                    myDb.addRegistrationUser(registrationUser);
                                                }
                                                loggedIn = true;
                                            }
                                            resultCode = status;
                                            break;
                                        case "2":
                                            errorMessage = MutualMethods.substringBetween(sResponse, "error=", ";");
                                            break;
                                    }
                                }
                                else
                                {
                                    Log.e("LoginActivity","No response from services.");
                                    errorMessage = "Nema odgovora sa servisa.";
                                }
                            }
                            catch (Exception ex)
                            {
                                Log.e("LoginActivity", "Error " + ex.getMessage());
                                errorMessage = "Greška u komunikaciji sa servisom.";
                            }

                            // On success the message is sent first, so the progress dialog closes
                            // while this worker thread continues with the database and token work.
                            if (loggedIn) //prosla provera korisnika
                            {
                                handler.sendEmptyMessage(resultCode);
                                // Reloads the user from the database instead of using
                                // registrationUser, so userID is whatever getLogedUser returns.
                                loggedUser = myDb.getLogedUser(); // postavljanje korisnika
                                userID = loggedUser.getId();

                                // The first login after sign-up always creates a token and saves
                                // it locally before the create call is issued.
                                if(whatLayout.equals("LayoutSignUp")) // u pitanju je prvo logovanje
                                {
                                    Log.d("TAG", "dolazi sa Kreiraj nalog starne" );
                                    sharedPrefsGenerali.edit().putString("token", token).apply();
                                    callCreateNotificationToken(userID,token);
                                }
                                else //svako naredno logovanje
                                {
                                    // For later logins: no saved token means create; a saved token
                                    // that differs ignoring case, such as "A" against "B", means
                                    // updateNotificationToken("A", "B"), which also logs the
                                    // access; a match means only kpiLog.
                                    tokenOld = sharedPrefsGenerali.getString("token", "");
                                    //Ako ne postoji sacuvan token
                                    if(tokenOld.length() == 0)
                                    {
                                        sharedPrefsGenerali.edit().putString("token", token).apply();
                                        callCreateNotificationToken(userID,token);

                                        Log.d("TAG", "ne postoji token u bazi, korisnik postoji" );
                                    }
                                    else //Token postoji
                                    {
                                        if(!tokenOld.equalsIgnoreCase(token)) //Ako su razliciti
                                        {
                                            updateNotificationToken(tokenOld,token, email, loggedIn);
                                            Log.d("TAG", "tokeni su razliciti- update");
                                        }
                                        else //ako se poklapaju
                                        {
                                            kpiLog(email, loggedIn, token);
                                            Log.d("TAG", "tokeni se poklapaju");
                                        }
                                    }
                                }
                                Log.d("TAG", "usao u nastavak");
                                // Read again after the token calls are started; those calls are
                                // asynchronous, so their results may not have arrived yet.
                                loggedUser = myDb.getLogedUser(); // ucitaj ponovo korisnika
                                // Switches to the UI thread because the next step starts
                                // activities and may show dialogs.
                                runOnUiThread(new Runnable()
                                {@Override public void run() {checkSmartInsuranceAndSetUpLayout();} });
                            }
                            else
                            {
                                // On failure the handler shows the matching message and the
                                // attempt is still logged, with loggedIn false.
                                handler.sendEmptyMessage(resultCode);
                                Log.d("TAG", "Failed" + email + loggedIn);
                                kpiLog(email, loggedIn, token);
                            }
                        }
                    });
                    checkUserAccount.start();
                }
                else
                {onLoginFailedNoInternet();}
            }
        },1000);
    }

    /**
     * Zatvara dijalog čekanja; dijalog za internet konekciju prikazuje checkInternetConnection
     */
    public void onLoginFailedNoInternet()
    {
        // Only the progress dialog needs closing here; the offline dialog was already shown by
        // checkInternetConnection.
        ringProgressDialog.dismiss();
    }

    /**
     * Modal dialog with a single button that dismisses it; callers pass an empty title when they
     * want none.
     */
    private void openAlertDialogOK(String title, String message, String okButton)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(okButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Variant of the connectivity check: "DA" opens settings without closing this screen, and "NE"
     * closes this screen.
     */
    private void checkIfConnected()
    {
        MutualMethods mutualMethods = new MutualMethods();
        isConnected = MutualMethods.checkNetwork(context);
        if (!isConnected) // ako nema interneta - confirm dijalog koji vodi u settings telefona
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Ne postoji internet konekcija");
            builder.setMessage("Konektuj se na internet?");
            builder.setCancelable(true);
            builder.setPositiveButton("DA", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("NE", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
    /**
     * Stops at the first uppercase character; an empty string returns false. Character.isUpperCase
     * covers Unicode letters, so "Š" counts.
     */
    private boolean doesContainCapitalLetter(String myString)
    {
        char[] chars = myString.toCharArray();
        Boolean isBigLetter = false;
        for(char c : chars){
            if(Character.isUpperCase(c)){
                isBigLetter = true;
                break;
            }
        }
        return isBigLetter;
    }
    /**
     * Same scan for lowercase letters; an empty string returns false.
     */
    private boolean doesSmallLetter(String myString)
    {
        char[] chars = myString.toCharArray();
        Boolean isSmallLetter = false;
        for(char c : chars){
            if(Character.isLowerCase(c)){
                isSmallLetter = true;
                break;
            }
        }
        return isSmallLetter;
    }
    /**
     * Same scan for digits; Character.isDigit also accepts Unicode digits from other scripts.
     */
    private boolean doesContainNumber(String myString)
    {
        char[] chars = myString.toCharArray();
        Boolean isNumber = false;
        for(char c : chars){
            if(Character.isDigit(c)){
                isNumber = true;
                break;
            }
        }
        return isNumber;
    }

    /**
     * Only a successful sign-up closes this screen; any other result leaves the login form open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGNUP && resultCode == RESULT_OK)
            finish();
    }

    /**
     * Back sends the whole task to the background, and because super is not called the activity is
     * not finished.
     */
    @Override
    public void onBackPressed()
    {
        // aplikacija ide u pozadinu umesto povratka
        moveTaskToBack(true);
    }

    /**
     * A stored value of -1 means the local user has a smart policy with an end date; that date
     * decides between the main menu and an online check. Any other value always goes to the online
     * check through the Loading screen. loggedUser must already be set.
     */
    private void checkSmartInsuranceAndSetUpLayout()
    {
        //Ako postoji u bazi proveri da li je vazeca polisa
        if(loggedUser.getHas_smart_policy() == -1)
        {
            //Danasnji datum
            Calendar cal = Calendar.getInstance();
            // set(year, month, day) changes only the date fields, so cal keeps the current time of
            // day.
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));

            //Datum iz baze
            String myDate = loggedUser.getSmart_policy_date_to();
            // The stored date must have two-digit day, month and four-digit year at offsets 0, 3
            // and 6 with one separator character between them; a shorter string throws
            // StringIndexOutOfBoundsException.
            int day = Integer.parseInt(myDate.substring(0, 2));
            int month = Integer.parseInt(myDate.substring(3, 5));
            int year = Integer.parseInt(myDate.substring(6, 10));

            Calendar cal2 = Calendar.getInstance();
            // Calendar months are zero-based, so a stored month of 1 becomes 0.
            cal2.set(year, month-1, day);
            //Ako jeste
            if(cal2.after(cal) || cal2.equals(cal))
            {
                // cal2 is created after cal and so carries the same or a later time of day; a
                // policy ending today therefore still counts as valid.
                sharedPrefsGenerali.edit().putBoolean("HasSmartPolicy", true).apply();
                onLoginSuccess();
            }
            else //Ako je vazenje polise isteklo, resetuje se u bazi i proverava online
            {
                // An expired policy is cleared in the database before the online check, so a later
                // offline start sees no policy.
                loggedUser.setHas_smart_policy(0);
                loggedUser.setSmart_policy_date_to("");
                myDb.updateRegistrationUserData(loggedUser);

                checkInternetConnection();
                if (isConnected)
                {
                    checkSmartInsurance();
                }
                else
                {
                    // Offline: the policy is cached as absent and the user goes to the main menu.
                    sharedPrefsGenerali.edit().putBoolean("HasSmartPolicy", false).apply();

                    onLoginSuccess();
                }
            }
        }
        else // da proveri online
        {
            // Online: the Loading screen runs the policy service and this screen finishes.
            // Offline: only the flag is cached as false, and the form stays behind the
            // connectivity dialog.
            checkInternetConnection();
            if (isConnected)
            {
                Intent myIntent = new Intent(LoginActivity.this, Loading.class);
                // Pozivanje servisa "DigitalCheckSmartPolicy_V2"
                myIntent.putExtra("ServiceName", "DigitalCheckSmartPolicy_V2");
                startActivity(myIntent);
                finish();
            }
            else
            {
                sharedPrefsGenerali.edit().putBoolean("HasSmartPolicy", false).apply();
            }
        }
    }

    /**
     * Hands the policy check to the Loading screen with the service name as an extra, then closes
     * this screen.
     */
    private void checkSmartInsurance()
    {
        Log.d("TAAG","checkSmartInsurance metoda za prelazak ");
        Intent myIntent = new Intent(LoginActivity.this, Loading.class);
        // Pozivanje servisa "DigitalCheckSmartPolicy_V2"
        myIntent.putExtra("ServiceName", "DigitalCheckSmartPolicy_V2");
        startActivity(myIntent);
        finish();
    }
    /**
     * Opens the main menu tagged as coming from login and finishes, so back from the menu does not
     * return to this screen.
     */
    public void onLoginSuccess()
    {
        Intent myIntent = new Intent(LoginActivity.this, MainMenu.class);
        myIntent.putExtra("WhatLayout", "LayoutLogin");
        startActivity(myIntent);
        finish ();
    }

    /**
     * Toast for a form that failed validation; the field errors set in validate stay visible.
     */
    public void onLoginFailed()
    {
        Toast.makeText(getBaseContext(), "Neuspešno logovanje", Toast.LENGTH_LONG).show();
    }

    /**
     * Both fields are always checked, so both errors can show at once. valid becomes true only in
     * the email branch where isEmailValid passes, and the password branch can still turn it back
     * to false.
     */
    public boolean validate()
    {
        boolean valid = false;

        // The password is hashed before it is checked, matching what login later sends.
        String email = _emailText.getText().toString();
        String password = _passwordText.getText().toString();
        password = mutualMethods.encryptTextWithSha512(password);

        //Email validation
        if (email.isEmpty())
        {
            _textInputEmail.setError(Html.fromHtml("<font color='black'>Unesite e-mail adresu.</font>"));
            valid = false;
        }
        else if (MutualMethods.doubleVerbatimInEmail(email))
        {
            // Rejects input that doubleVerbatimInEmail flags as more than one address.
            _textInputEmail.setError(Html.fromHtml("<font color='black'>Moguće je uneti samo jednu e-mail adresu istovremeno.</font>"));
            valid = false;
        }
        else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
        {
            // The platform EMAIL_ADDRESS pattern is applied first, then
            // MutualMethods.isEmailValid; both must pass.
            _textInputEmail.setError(Html.fromHtml("<font color='black'>Unesite ispravnu e-mail adresu.</font>"));
            valid = false;
        }
        else if(!MutualMethods.isEmailValid(email))
        {
            _textInputEmail.setError(Html.fromHtml("<font color='black'>Unesite ispravnu e-mail adresu.</font>"));
            valid = false;
        }
        else if(MutualMethods.isEmailValid(email))
        {
            _textInputEmail.setError(null);
            valid = true;
        }
        //Password validation
        if (password.isEmpty() || password.length() < 1)
        {
            // A password error also clears valid, even when the email was correct.
            _textInputPassword.setError(Html.fromHtml("<font color='black'>Unesite lozinku.</font>"));
            valid = false;
        }
        else
        {
            _textInputPassword.setError(null);
            if(valid) {valid = true;}
        }
        return valid;
    }
}
