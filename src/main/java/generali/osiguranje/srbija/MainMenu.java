/*
 * Shows the app's home menu as a list of tiles. Each tile starts another screen, usually a Loading
 * screen that is told which service and feature id to check, and then closes this one. onCreate
 * picks one of two parallel label and icon sets, attaches a click handler whose position mapping
 * must match that set, and acts on the caller's extras: a one-off HTML message, cross-sell
 * dialogs, a user id, and, after login, the access-log id that drives a popup fetch and a session
 * start log. Two SOAP requests run on their own threads, share the namespace and url fields, and
 * write their results to shared preferences or the local database; the popup's dialog goes back to
 * the UI thread through runOnUiThread. Most click handlers first call checkIfConnected, which sets
 * the isConnected field that they read right after.
 */
package generali.osiguranje.srbija;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalmetia.digitalapisdk.DigitalApiMethods;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackError;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackSuccess;
import com.zalmetia.digitalapisdk.Models.ResponseModel;

import generali.osiguranje.adapters.ImageListAdapter;
import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.Actions;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.InfoPopUp;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.serviceforclients.ExpandableMenuItem;
import generali.osiguranje.serviceforclients.Loading;
import generali.osiguranje.serviceforclients.OpenFrame;
import generali.osiguranje.xmlparsing.XmlParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Lives only until one of its tiles is tapped: almost every handler calls startActivity and then
 * finish, so returning to the menu means creating it again and rerunning all of onCreate.
 */
public class MainMenu extends AppCompatActivity {

    /**
     * Name of the shared preferences file that holds the login results (desc_1, desc_2, session),
     * menu flags such as HasSmartPolicy and AndroidVersion, and the company address saved by
     * processXmlResponse.
     */
    private static final String PREF_ADDRESS = "GENERALI_INSURANCE";
    private static final String TAG = "MainMenu";
    ImageListAdapter adapter;
    Context context;
    SharedPreferences sharedPreferences;
    /**
     * Checked together in onCreate; if any one of them is missing, the whole array is requested at
     * once with request code 100.
     */
    String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS,
    };
    MutualMethods mutualMethods = new MutualMethods();
    Dictionaries dictionaries = new Dictionaries();
    InfoPopUp infoPopUp;
    /**
     * Local database handle used for users, popup records, actions and the cross-sell template;
     * created in onCreate before any background thread reads it.
     */
    DatabaseHandler myDb;
    /**
     * Stays "-1" until the popup parse copies an element whose ButtonType is "1"; any other value
     * makes the UI-thread step open popUpDialog.
     */
    String showPopUpIndicator = "-1";

    /**
     * Labels for the full menu; entry i pairs with imageId[i], and the else branch of
     * addButtonListeners relies on this order, with position 7 being "Smart servisi".
     */
    String[] menuItems = {
            "Kupi osiguranje",
            "Portal za klijente",
            "Katalog proizvoda",
            "Pronađi agenta",
            "Moje zdr@vlje",
            "Besplatan poziv i chat",
            "Prijava štete",
            "Smart servisi",
            "Pogodnosti",
            "Kontakt i lokacije",
            "Podnesi prigovor",
            "Hitne službe",
            "Unesi šifru akcije"
    };

    /**
     * The same labels without "Smart servisi"; used when removeSmart is true, so every entry from
     * "Pogodnosti" on sits one position earlier than in menuItems.
     */
    String[] menuItems_V2 = {
            "Kupi osiguranje",
            "Portal za klijente",
            "Katalog proizvoda",
            "Pronađi agenta",
            "Moje zdr@vlje",
            "Besplatan poziv i chat",
            "Prijava štete",
            "Pogodnosti",
            "Kontakt i lokacije",
            "Podnesi prigovor",
            "Hitne službe",
            "Unesi šifru akcije"
    };
    /**
     * Icons aligned index by index with menuItems; both arrays must keep the same length and
     * order, or a tile shows the wrong icon.
     */
    Integer[] imageId = {
            R.drawable.web_travel_large,
            R.drawable.my_policy_large,
            R.drawable.product_catalog,
            R.drawable.find_agent,
            R.drawable.smart_health_large,
            R.drawable.chat_large,
            R.drawable.help_large,
            R.drawable.service_for_clients_large,
            R.drawable.client_benefits_large,
            R.drawable.one_location_large,
            R.drawable.podnesi_prigovor ,
            R.drawable.emergency_large,
            R.drawable.enter_code_large
    };

    /**
     * Icons aligned with menuItems_V2; the smart-services icon is left out at the same index where
     * its label is left out.
     */
    Integer[] imageId_V2 = {
            R.drawable.web_travel_large,
            R.drawable.my_policy_large,
            R.drawable.product_catalog,
            R.drawable.find_agent,
            R.drawable.smart_health_large,
            R.drawable.chat_large,
            R.drawable.help_large,
            R.drawable.client_benefits_large,
            R.drawable.one_location_large,
            R.drawable.podnesi_prigovor  ,
            R.drawable.emergency_large,
            R.drawable.enter_code_large,
    };
    ListView list;
    /**
     * methodName and soapAction are written only by the popup thread; the company info thread uses
     * local variables of the same names.
     */
    String methodName;
    /**
     * Reassigned by both background threads to this same value before each call, so the order in
     * which the threads run does not change what is sent.
     */
    String namespace = "http://tempuri.org/";
    String soapAction;
    String url = Dictionaries.SERVICE_URL_WEBSHOP;
    private SharedPreferences.Editor editor;
    SharedPreferences sharedPrefsGenerali;
    int handlerError = -1;
    String errorMessage = "";
    boolean returnData = false;
    boolean showCrossSell = true;
    RegistrationUser user;
    int userID;
    /**
     * IMEINo and promoCode are only read when building the device-registration e-mail body, and
     * nothing shown here assigns them.
     */
    String IMEINo = "";
    String promoCode = "";
    /**
     * Set in onCreate before addButtonListeners runs, because that method picks its position
     * mapping from this flag.
     */
    boolean removeSmart = false;
    String token = "";
    private ClipboardManager myClipboard;
    private ClipData myClip;
//---------------------------------------------------------------------------------------------//
// Kpi method for Login
//---------------------------------------------------------------------------------------------//
    DigitalApiMethods kpi = new DigitalApiMethods(this);
    /**
     * Keeps the most recent successful session-start response; its desc_1 is the session value
     * stored under "session".
     */
    ResponseModel newResModel = new ResponseModel();
    /**
     * Access-log id read from the desc_1 preference; 0 means the login screen has not stored it
     * yet.
     */
    Integer userAccessLogId = 0;
    /**
     * Text from desc_2; a value of true decides whether a session start log is sent.
     */
    String desc2 = "";
    String session = "";
    String statusMssg = "";

    /**
     * Raw list of the Integer indices of the checked cross-sell items; it is a field, so checks
     * from a dialog shown earlier in this activity are still in it.
     */
    final ArrayList selectedItems = new ArrayList();
//---------------------------------------------------------------------------------------------//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);


        // Requests only when at least one permission is missing; arePermissionsGranted checks
        // every entry before answering.
        if (!arePermissionsGranted(this, permissions)) {
            requestPermissions(this, permissions, 100);
        }


        sharedPrefsGenerali = getSharedPreferences(PREF_ADDRESS, Context.MODE_PRIVATE);

        // The stored value defaults to 29, which is Build.VERSION_CODES.Q. A stored 28 gives the
        // full menu whatever HasSmartPolicy says; 30 with HasSmartPolicy false gives the shortened
        // menu and sets removeSmart.
        int androidVersion = sharedPrefsGenerali.getInt("AndroidVersion",29);
        if (androidVersion >= Build.VERSION_CODES.Q) {
            if(sharedPrefsGenerali.getBoolean("HasSmartPolicy",false))
            {
                adapter = new ImageListAdapter(this, menuItems, imageId);
            }
            else
            {
                adapter = new ImageListAdapter(this, menuItems_V2, imageId_V2);
                removeSmart = true;
            }
        } else {
            adapter = new ImageListAdapter(this, menuItems, imageId);
        }

        // list must be assigned before addButtonListeners, which attaches the item listener to it.
        list = (ListView) findViewById(R.id.listMainMenu);
        list.setAdapter(adapter);

        // Get the ActionBar instance
        ActionBar actionBar = getSupportActionBar();
        // Replaces the default title bar with a custom layout that holds the logo, a back button
        // and an account button.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);

            // Custom action bar layout
            LayoutInflater inflater = LayoutInflater.from(this);
            @SuppressLint("InflateParams") View customActionBarView = inflater.inflate(R.layout.custom_action_bar_layout, null);
            actionBar.setCustomView(customActionBarView);
            actionBar.setDisplayShowCustomEnabled(true);
            ImageView ivLogo = customActionBarView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));
            ImageButton btnBack = customActionBarView.findViewById(R.id.btnBack);
            // INVISIBLE rather than GONE keeps the back button's space, so the logo and account
            // button stay where the layout puts them.
            btnBack.setVisibility(View.INVISIBLE);

            Button btnAccount = customActionBarView.findViewById(R.id.btnAccount);
            // The account button opens Account without closing the menu, unlike the list tiles.
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainMenu.this, Account.class);
                    startActivity(intent);
                }
            });
        }

        // The application context and the database are used by the background calls below, and must be
        // set before those calls read them.
        context = getApplicationContext();
        myDb = new DatabaseHandler(this);
        // Must run after removeSmart is set above, or the handler would map positions for the
        // other label list.
        addButtonListeners();

        // Created before any popup fetch, since the popup thread fills this single object and
        // popUpDialog reads it.
        infoPopUp = new InfoPopUp();
        showCrossSell = true;
        Intent localIntent = getIntent();
        Bundle extras = localIntent.getExtras();
        if (extras != null) {
            // Only a WhatLayout of "LayoutLogin" triggers the access-log handling; other callers
            // skip straight to the message and user-id extras.
            if (extras.getString("WhatLayout", "").equals("LayoutLogin")) {
                //Get user id and session id
//---------------------------------------------------------------------------------------------//
// Kpi method for Login
//---------------------------------------------------------------------------------------------//
                try {
                    // desc_1 of 0 means no access-log id is stored yet; the popup waits for it, and
                    // the blocking error dialog shows if it does not come.
                    userAccessLogId = sharedPrefsGenerali.getInt("desc_1", 0);
                    desc2 = sharedPrefsGenerali.getString("desc_2", "");
                    Log.e("MENUTEST",userAccessLogId.toString());
                    // A stored id starts the popup fetch now; 0 hands both the popup and the
                    // session log to waitForAccessLog.
                    if(userAccessLogId != 0){
                        // infoPopUp, context and myDb are assigned above because the popup thread
                        // uses them.
                        getResultPopUpInfo();
                    }
                    else if(userAccessLogId == 0){
                        waitForAccessLog();
                    }

                    // Only the exact spellings "true" and "True" start the session log on this
                    // path; the deferred path compares with equalsIgnoreCase.
                    if (desc2.equals("true")) {
                        Log.d("TAG", "Call Session start log");
                        CallSessionStartLog(userAccessLogId);
                    } else if (desc2.equals("True")) {
                        Log.d("TAG", "Call Session start log");
                        CallSessionStartLog(userAccessLogId);
                    }
                } catch(Exception e){
                    // Any exception in this block shows a toast that includes the exception text,
                    // and onCreate carries on.
                    Toast.makeText(this, "Došlo je do greške, pokušajte kasnije "+e, Toast.LENGTH_LONG).show();
                }
                Log.d("TAG", "MAIN MENU "+userAccessLogId);
                Log.d("TAG", "MAIN MENU "+desc2);
//---------------------------------------------------------------------------------------------//
            }
            // ShowMessage decides whether the dialog below appears at all; Crossell decides what
            // happens when its OK is pressed.
            final boolean showMessage = localIntent.getBooleanExtra("ShowMessage", false);
            final int crossSell = localIntent.getIntExtra("Crossell", 0);

            if (showMessage) {
                AlertDialog.Builder Builder = new AlertDialog.Builder(this);
                Builder.setTitle(localIntent.getStringExtra("Title"));

                String html = localIntent.getStringExtra("Message");

                // Html.FROM_HTML_MODE_COMPACT exists from API 24 (N); older devices use the
                // deprecated one-argument overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Builder.setMessage(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    //noinspection deprecation
                    Builder.setMessage(Html.fromHtml(html));
                }

                Builder.setCancelable(true);
                Builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Crossell 1 offers road assistance and household, 3 offers only road
                        // assistance, 2 goes straight to the household premium flow; 0 or any
                        // other value just closes the dialog.
                        if (crossSell == 1) {
                            MainMenu.this.openAlertDialogWithCheckboxes(crossSell);
                        }
                        if (crossSell == 2) {
                            MainMenu.this.openDigitalHH();
                        }
                        if (crossSell == 3) {
                            MainMenu.this.openAlertDialogWithCheckboxes(crossSell);
                        }
                        dialog.cancel();
                    }
                });
                Builder.show();
            }

            // userID takes the UserID extra either way, 0 when absent, but it is written to
            // preferences only when SetUserID is true.
            final boolean setUserId = localIntent.getBooleanExtra("SetUserID", false);

            this.userID = localIntent.getIntExtra("UserID", 0);

            if (setUserId) {
                sharedPrefsGenerali.edit().putInt("UserID", this.userID).apply();
            }
        }

        // Clears three other preference files each time the menu is created, so data entered in
        // earlier purchase flows is not carried into the next one.
        resetSharedPrefs();

        // Drops the popup record with id 1 at each start.
        if (myDb.countInfoPopUp()> 0) {
            myDb.deleteInfoPopUp(1);
        }

        // The user is loaded only when the database file exists. If it exists but holds no users,
        // a toast shows, LoginActivity opens and this screen closes. Several click handlers and
        // the error dialog read user later.
        if (doesDatabaseExist(this, "DIGITAL_DATABASE")) {
            int myNum = 0;
            myNum = myDb.countRegistrationUsers();
            if (myNum > 0) {
                user = myDb.getLogedUser();
            } else {
                Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                this.finish();
            }
        }
        // Starts the company address fetch on every create, however the screen was opened.
        getDigitalCurrentCompanyInfo();
    }
//---------------------------------------------------------------------------------------------//
// Functions needed for getting all permissions needed
//---------------------------------------------------------------------------------------------//

    public static boolean arePermissionsGranted(Activity activity, String[] permissions) {
        // Returns true for an empty array; otherwise false as soon as any single permission is not
        // granted, though the loop still visits every entry.
        boolean result = true;
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                result = false;
        return result;
    }

    /**
     * Thin wrapper; the request code passed in, 100 from onCreate, comes back with the user's
     * answer in the activity's permission result callback.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
    /**
     * The login screen stores desc_1 and desc_2 when the access log answers, which may be after this screen
     * opens. The popup and the session log follow that answer; without it in time, the error dialog shows.
     */
    private void waitForAccessLog() {
        // Acts only when the desc_2 key changes while desc_1 is already non-zero, so desc_1 must
        // be stored no later than desc_2 for the listener to fire.
        final SharedPreferences.OnSharedPreferenceChangeListener accessLogAnswered = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                if ("desc_2".equals(key) && prefs.getInt("desc_1", 0) != 0) {
                    // Unregisters before doing anything, so a later write to desc_2 cannot start a
                    // second popup fetch or session log.
                    prefs.unregisterOnSharedPreferenceChangeListener(this);
                    userAccessLogId = prefs.getInt("desc_1", 0);
                    getResultPopUpInfo();
                    if (prefs.getString("desc_2", "").equalsIgnoreCase("true")) {
                        CallSessionStartLog(userAccessLogId);
                    }
                }
            }
        };
        sharedPrefsGenerali.registerOnSharedPreferenceChangeListener(accessLogAnswered);
        // The Runnable also holds the listener, so after 15000 ms (15 s) it can unregister it
        // whether it fired or not. It then shows the error dialog only if desc_1 is still 0 and
        // the activity is not closing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sharedPrefsGenerali.unregisterOnSharedPreferenceChangeListener(accessLogAnswered);
                if (!isFinishing() && sharedPrefsGenerali.getInt("desc_1", 0) == 0) {
                    openAlertDialog();
                }
            }
        }, 15000);
    }

    /**
     * Cannot be cancelled; OK is the only way out. It removes the stored user's data, opens
     * LoginActivity and closes this screen.
     */
    private void openAlertDialog() {
        //creating an alert message
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Došlo je do greške, pokušajte kasnije");
        //once the OK button is clicked, delete user data from db
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //user data is deleted after the button is pressed
                myDb.deleteRegistrationUserData(user.getId());
                Intent intent = new Intent(MainMenu.this, LoginActivity.class);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });
        builder.show();
    }
//---------------------------------------------------------------------------------------------//
// SessionStartLog method
//---------------------------------------------------------------------------------------------//
    private void CallSessionStartLog(Integer userAccessLogId){
        // Stores desc_1 of each successful response as "session". An empty desc_1 makes the method
        // call itself again with the same id, so the chain of requests ends only when a non-empty
        // session arrives or the error callback runs.
        kpi.callSessionStartLog(userAccessLogId, new VolleyCallbackSuccess() {
            @Override
            public void onSuccess(ResponseModel responseModel) {
                newResModel = responseModel;
                sharedPrefsGenerali.edit().putString("session", newResModel.getDesc_1()).apply();
                Log.d("Tag","In Session start log session received");
                // Retry until a session is returned
                if(newResModel.getDesc_1().equals("")){
                    CallSessionStartLog(userAccessLogId);
                }
            }

        }, new VolleyCallbackError() {
            @Override
            public void onError(ResponseModel errorResponse) {

            }
        });
    }
//---------------------------------------------------------------------------------------------//
    private void getDigitalCurrentCompanyInfo() {

        System.out.println("Usao sam u company info poziv");

        // The SOAP request runs on a new thread so the network call stays off the main thread; its
        // results only go to preferences, so nothing here needs the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "DigitalCurrentCompanyInfo";
                namespace = "http://tempuri.org/";
                String soapAction = namespace + methodName;
                url = Dictionaries.SERVICE_URL_WEBSHOP;

                try {

                    String versionName = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    // The version name, converted by MutualMethods.valueForAppVersion, is sent as
                    // A_SifraVerzije together with the source app and service code properties.
                    String newVersionName = ""+new MutualMethods().valueForAppVersion(versionName);

                    String strVersionCode = newVersionName;
                    String strHttpHeaders_value0 = "androidGOS";
                    String strHttpHeaders_value1 = "227285";

                    SoapObject soapObject = new SoapObject(namespace, methodName);
                    soapObject.addProperty("A_SifraVerzije", strVersionCode);
                    soapObject.addProperty("A_SourceApp", strHttpHeaders_value0);
                    soapObject.addProperty("A_SifraServisa", strHttpHeaders_value1);
                    SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    // dotNet = true switches ksoap2 to the encoding that .NET SOAP services expect
                    // for the parameters.
                    soapEnvelope.dotNet = true;
                    soapEnvelope.setOutputSoapObject(soapObject);

                    HttpTransportSE httpTransport = new HttpTransportSE(url);
                    // debug must be true for ksoap2 to keep the raw reply in responseDump, which
                    // processXmlResponse parses.
                    httpTransport.debug = true;

                    httpTransport.call(soapAction, soapEnvelope);

                    String stringDump = httpTransport.responseDump;

                    // bodyIn is only checked for null and logged; the address itself is read from
                    // the raw dump, not from this parsed result.
                    SoapObject resultRes = (SoapObject) soapEnvelope.bodyIn;
                    if (resultRes != null) {
                        String result = resultRes.getProperty(0).toString();
                        Log.i("Result", result);
                        processXmlResponse(stringDump);
                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                }

            }
        });
        thread.start();
    }

    public void saveString(String key, String result) {
        // Opens the PREF_ADDRESS file through the application context set in onCreate, so it can
        // be called from the background thread.
        sharedPrefsGenerali = context.getSharedPreferences(PREF_ADDRESS, MODE_PRIVATE);
        editor = sharedPrefsGenerali.edit();
        editor.putString(key, result);
        editor.apply();
    }

    /**
     * Returns the stored value or defaultValue when the key is absent, from the same file that
     * saveString writes.
     */
    public String getString(String key, String defaultValue) {
        sharedPrefsGenerali = context.getSharedPreferences(PREF_ADDRESS, MODE_PRIVATE);
        editor = sharedPrefsGenerali.edit();
        String newResultValue = sharedPrefsGenerali.getString(key, defaultValue);
        return newResultValue;
    }

    private void processXmlResponse(String stringDump) {

        try {
            XmlParser parser = new XmlParser();
            Document doc = parser.getDomElement(stringDump); // getting DOM element
            // Each CurrentCompanyInfo element overwrites the same two keys, so when there are
            // several, the last one's address is kept.
            NodeList nl = doc.getElementsByTagName("CurrentCompanyInfo");

            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) node;
                    String adresaFromResponse = element.getElementsByTagName("adresa").item(0).getTextContent();
                    // An adresa of "A, B, C" stores "A" under adresa and the whole "A, B, C" under
                    // puna_adresa; text without a comma goes unchanged to both keys.
                    List<String> adresa = Arrays.asList(adresaFromResponse.split(","));
                    saveString("adresa", adresa.get(0).trim());
                    saveString("puna_adresa", adresaFromResponse);
                }
            }
        } catch (Exception e) {
            // Any parse failure, including a CurrentCompanyInfo without an adresa element, is only
            // logged, and values saved earlier stay in place.
            Log.e("Error", "Failed to process XML: " + e.getMessage());
        }
    }
    private void getResultPopUpInfo() {

        System.out.println("Usao sam u popup poziv");

        // Same request shape as the company info call but for DigitalGetPopUpInfo; the reply is
        // handled on this thread and only the dialog is posted back.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                methodName = "DigitalGetPopUpInfo";
                namespace = "http://tempuri.org/";
                soapAction = namespace + methodName;
                url = Dictionaries.SERVICE_URL_WEBSHOP;

                try {

                    String versionName = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    String newVersionName = ""+new MutualMethods().valueForAppVersion(versionName);

                    String strVersionCode = newVersionName;
                    String strHttpHeaders_value0 = "androidGOS";
                    String strHttpHeaders_value1 = "227285";

                    SoapObject soapObject = new SoapObject(namespace, methodName);
                    soapObject.addProperty("A_SifraVerzije", strVersionCode);
                    soapObject.addProperty("A_SourceApp", strHttpHeaders_value0);
                    soapObject.addProperty("A_SifraServisa", strHttpHeaders_value1);
                    SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    soapEnvelope.dotNet = true;
                    soapEnvelope.setOutputSoapObject(soapObject);

                    HttpTransportSE httpTransport = new HttpTransportSE(url);
                    httpTransport.debug = true;

                    httpTransport.call(soapAction, soapEnvelope);

                    String stringDump = httpTransport.responseDump;

                    SoapObject resultRes = (SoapObject) soapEnvelope.bodyIn;
                    if (resultRes != null) {
                        String result = resultRes.getProperty(0).toString();
                        Log.i("Result", result);

                        // The result's ret-code picks the branch: 1 may lead to a popup, 2 only
                        // records the error text, and any other code does nothing.
                        String retCode = MutualMethods.substringBetween(result, "ret-code=", ";");
                        switch (retCode) {
                            case "1":
                                errorMessage = MutualMethods.substringBetween(result, "error=", ";");
                                String shouldShowAlert = MutualMethods.substringBetween(result, "ShowAlert=", ";");
                                // A ShowAlert that is not a number makes parseInt throw; the outer
                                // catch logs it and no popup is shown.
                                int showAlert = Integer.parseInt(shouldShowAlert);
                                if (showAlert == 1) {
                                    XmlParser parser = new XmlParser();
                                    Document doc = parser.getDomElement(stringDump); // getting DOM element
                                    NodeList nl = doc.getElementsByTagName("DigitalPopUp");

                                    for (int i = 0; i < nl.getLength(); i++) {
                                        Element e = (Element) nl.item(i);
                                        // Only ButtonType "1" elements are copied. They all go
                                        // into the single infoPopUp object, so with several
                                        // matches each one is added to the database but the fields
                                        // end up holding the last.
                                        if (Objects.equals(parser.getValue(e, "ButtonType"), "1")) {
                                            showPopUpIndicator = parser.getValue(e, "ButtonType");
                                            infoPopUp.setId(Integer.parseInt(parser.getValue(e, "ID")));
                                            infoPopUp.setTitle(parser.getValue(e, "Title"));
                                            infoPopUp.setText(parser.getValue(e, "Text"));
                                            infoPopUp.setShowButton(parser.getValue(e, "ShowButton"));
                                            infoPopUp.setButtonText(parser.getValue(e, "ButtonText"));
                                            infoPopUp.setButtonType(parser.getValue(e, "ButtonType"));
                                            infoPopUp.setButtonLink(parser.getValue(e, "ButtonLink"));
                                            infoPopUp.setShowExit(parser.getValue(e, "ShowExit"));
                                            myDb.addInfoPopUp(infoPopUp);
                                        }
                                        System.out.println(parser.getValue(e, "ButtonType"));
                                    }
                                    // The dialog has to be built on the UI thread; the indicator
                                    // check keeps it from opening when no element matched.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!Objects.equals(showPopUpIndicator, "-1")) {
                                                popUpDialog();
                                            }
                                        }
                                    });
                                }
                                break;

                            case "2":
                                // Code 2 records the error text and shows nothing.
                                errorMessage = MutualMethods.substringBetween(result, "error=", ";");
                                break;

                        }
                    } else {
                        Log.e(TAG, "No response from services.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                }

            }
        });
        thread.start();
    }

    /**
     * Builds the dialog from the infoPopUp fields filled by the popup thread. The close text
     * always dismisses it, and setCancelable(false) stops back presses and outside taps from
     * closing it.
     */
    private void popUpDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainMenu.this);
        View view = getLayoutInflater().inflate(R.layout.info_pop_up_dialog, null);
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        TextView txtclose = view.findViewById(R.id.txtclose);
        TextView txtTitle = view.findViewById(R.id.textViewTitle);
        TextView txtBody = view.findViewById(R.id.textViewText);
        Button btn = view.findViewById(R.id.btnOK);
        // Hidden by default; only a ShowButton value of "-1" makes it visible.
        btn.setVisibility(View.INVISIBLE);

        myDb.getInfoPopUp(1);
        txtTitle.setText(infoPopUp.getTitle());
        txtBody.setText(Html.fromHtml(infoPopUp.getText()));
        txtclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        Log.i("BUTTONSHOW", infoPopUp.getShowButton());
        if (infoPopUp.getShowButton().equals("-1")) {
            btn.setVisibility(View.VISIBLE);
            // ButtonType "2" labels the button from ButtonText and opens OpenFrame with WhatToDo
            // 9, closing the menu; ButtonType "1" turns it into a plain OK that cancels the
            // dialog.
            if (infoPopUp.getButtonType().equals("2")) {

                btn.setText(infoPopUp.getButtonText());
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Open new activity
                        Intent intent = new Intent(MainMenu.this, OpenFrame.class);
                        intent.putExtra("WhatToDo", "9");
                        intent.putExtra("CallParentActivity", Dictionaries.MAIN_MENU);
                        startActivity(intent);
                        finish();
                    }
                });
            }


            if (infoPopUp.getButtonType().equals("1")) {
                btn.setText("OK");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        } else {
            btn.setVisibility(View.INVISIBLE);
        }

        // Skips show when the activity is already finishing, for example after a tile tap closed
        // it while the request was still running.
        if(!isFinishing()) {
            dialog.show();
        }

    }

    private void openAlertDialogWithCheckboxes(int crossSell) {
// setup the alert builder
        CharSequence[] items;

        // Index 0 is road assistance and index 1 household; only crossSell 1 lists both.
        if (crossSell == 1) {
            items = new CharSequence[]{"Pomoć na putu", " Osiguranje domaćinstva"};
        } else {
            items = new CharSequence[]{"Pomoć na putu"};
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Dodatno želim da ugovorim:");
        builder.setMultiChoiceItems(items, null,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which,
                                        boolean isChecked) {
                        // Integer.valueOf makes remove drop the value which rather than the
                        // element at position which.
                        if (isChecked) {
                            // If the user checked the item, add it to the selected items
                            selectedItems.add(which);
                        } else if (selectedItems.contains(which)) {
                            // Else, if the item is already in the array, remove it
                            selectedItems.remove(Integer.valueOf(which));
                        }
                    }
                }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finish here by user click
                if (selectedItems.contains(0)) {
                    //If user selected roadassistance
                    MainMenu.this.sharedPrefsGenerali.edit().putBoolean((new Dictionaries()).getProductRAText(), true).apply();
                    if (selectedItems.contains(1)) { //If user selected household
                        sharedPrefsGenerali.edit().putBoolean((new Dictionaries()).getProductHHText(), true).apply();
                    } else {
                        sharedPrefsGenerali.edit().putBoolean((new Dictionaries()).getProductHHText(), false).apply();
                    }
                    Intent intent = new Intent(MainMenu.this, Loading.class);
                    intent.putExtra("ServiceName", "DigitalPremiumTable_V2");
                    intent.putExtra("WhatLayout", "2");
                    intent.putExtra("WhatProduct", (new Dictionaries()).getProductRA());
                    startActivity(intent);
                    MainMenu.this.finish();
                } else {
                    // Road assistance not checked: its flag and the four RACrossell keys are
                    // cleared, the cross-sell template record is removed, and the household flow
                    // opens only if index 1 is checked; otherwise the dialog just closes.
                    sharedPrefsGenerali.edit().putBoolean((new Dictionaries()).getProductRAText(), false).apply();
                    sharedPrefsGenerali.edit().remove("RACrossellOfferDayOfMonth").apply();
                    sharedPrefsGenerali.edit().remove("RACrossellOfferMonth").apply();
                    sharedPrefsGenerali.edit().remove("RACrossellOfferYear").apply();
                    sharedPrefsGenerali.edit().remove("RACrossellOBeginDate").apply();

                    if (myDb.countPersonCrosselTemplate() > 0) {
                        myDb.deletePersonCrosselTemplate(1);
                    }

                    if (selectedItems.contains(1)) {
                        sharedPrefsGenerali.edit().putBoolean((new Dictionaries()).getProductHHText(), true).apply();
                        Intent intent = new Intent(MainMenu.this, Loading.class);
                        intent.putExtra("ServiceName", "DigitalPremiumTable_V2");
                        intent.putExtra("WhatProduct", (new Dictionaries()).getProductHH());
                        startActivity(intent);
                        MainMenu.this.finish();
                    } else {
                        sharedPrefsGenerali.edit().putBoolean((new Dictionaries()).getProductHHText(), false).apply();
                    }
                }
            }
        }).setNegativeButton("ODUSTANI", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ODUSTANI leaves the preferences and the database untouched.
                dialog.cancel();
            }
        });

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Checks only that the file exists; it does not open or create the database.
     */
    private static boolean doesDatabaseExist(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }

    /**
     * Goes straight to the household premium flow with no choice dialog.
     */
    private void openDigitalHH() {
        Intent intent = new Intent(MainMenu.this, Loading.class);
        intent.putExtra("ServiceName", "DigitalPremiumTable_V2");
        intent.putExtra("WhatProduct", (new Dictionaries()).getProductHH());
        startActivity(intent);
        this.finish();
    }

    /**
     * Each file is cleared with apply, so the writes finish in the background after this returns.
     */
    private void resetSharedPrefs() {
        SharedPreferences prefs = getSharedPreferences("WEB_TRAVEL", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();

        prefs = getSharedPreferences("INSURED_PERSONS", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();

        prefs = getSharedPreferences("ORDERING", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }


    /**
     * Both branches call the same handlers and differ only in the smart services entry at position
     * 7, so the branch must match the label array chosen in onCreate.
     */
    private void addButtonListeners() {
        if(removeSmart)
        {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions follow menuItems_V2: 7 is benefits and 11, the last entry, is the
                    // code entry.
                    switch(position) {
                        case 0:
                            buyingInsuranceClick();
                            break;
                        case 1:
                            myPolicyListClick();
                            break;
                        case 2:
                            productCatalogClick();
                            break;
                        case 3:
                            findAgentClick();
                            break;
                        case 4:
                            smartHealthClick();
                            break;
                        case 5:
                            freeChatClick();
                            break;
                        case 6:
                            damageReportClick();
                            break;
                        case 7:
                            additionalClientBenefitsClick();
                            break;
                        case 8:
                            callCenterAndLocationClick();
                            break;
                        case 9:
                            complaintClick();
                            break;
                        case 10:
                            emergencyClick();
                            break;
                        case 11:
                            enterCodeClick();
                            break;


                    }
                }
            });
        }

        else
        {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions follow menuItems: 7 is smart services and 12, the last entry, is
                    // the code entry.
                    switch(position) {
                        case 0:
                            buyingInsuranceClick();
                            break;
                        case 1:
                            myPolicyListClick();
                            break;
                        case 2:
                            productCatalogClick();
                            break;
                        case 3:
                            findAgentClick();
                            break;
                        case 4:
                            smartHealthClick();
                            break;
                        case 5:
                            freeChatClick();
                            break;
                        case 6:
                            damageReportClick();
                            break;
                        case 7:
                            smartServicesClick();
                            break;
                        case 8:
                            additionalClientBenefitsClick();
                            break;
                        case 9:
                            callCenterAndLocationClick();
                            break;
                        case 10:
                            complaintClick();
                            break;
                        case 11:
                            emergencyClick();
                            break;
                        case 12:
                            enterCodeClick();
                            break;


                    }
                }
            });
        }

    }

    /**
     * Loading runs the access check for the complaint feature, then opens OpenFrame with WhatToDo
     * 13 and the main menu as parent.
     */
    private void complaintClick() {
        Intent intent = new Intent(MainMenu.this, Loading.class);
        intent.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
        intent.putExtra("WhatID", dictionaries.getComplaint());
        intent.putExtra("WhatActivity", OpenFrame.class);
        intent.putExtra("WhatToDo", "13");
        intent.putExtra("CallParentActivity", Dictionaries.MAIN_MENU);
        startActivity(intent);
        finish();
    }
    public void buyingInsuranceClick() {
        // An Is_TA value of -1 records an Actions(1, 1) entry and takes the checkIfTAHasAccess
        // path; any other value goes through the regular purchase flow after a connectivity check.
        if (user.getIs_TA() == -1) {
            Actions actions = new Actions(1, 1);
            myDb.addActions(actions);
            Log.d("BACK", "checkIfTAHasAccess MM");
            checkIfTAHasAccess();
        } else {
            // checkIfConnected sets isConnected before its offline dialog appears, so the branch
            // below uses the fresh result.
            checkIfConnected();
            if (isConnected) {
                Log.d("BACK", "REGULAR MM");
                Intent intent = new Intent(this, Loading.class);
                intent.putExtra("WhatID", dictionaries.getBuyInsurance());
                intent.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
                // WhatLayout "8.2" is passed on to Loading with the buy-insurance feature id.
                intent.putExtra("WhatLayout", "8.2");
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(context, "Morate da uključite internet da biste nastavli dalje.", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void myPolicyListClick() {
        // Opens the policy list through the access check without a connectivity check.
        Intent intent = new Intent(this, Loading.class);
        intent.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
        intent.putExtra("WhatID", dictionaries.getPolicyList());
        intent.putExtra("WhatActivity", ExpandableMenuItem.class);
        intent.putExtra("WhatLayout", "5.1");
        startActivity(intent);
        finish();

    }

    public void productCatalogClick() {
        // Online only; offline the user gets both the connectivity dialog and this toast.
        checkIfConnected();
        if (isConnected) {
            Intent intent = new Intent(this, Loading.class);
            intent.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
            intent.putExtra("WhatID", dictionaries.getProductCatalog());
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(context, "Morate uključiti internet da biste otvorili katalog proizvoda.", Toast.LENGTH_LONG).show();
        }
    }

    public void findAgentClick() {
        checkIfConnected();
        if (isConnected) {
            Intent intent = new Intent(this, Loading.class);
            intent.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
            intent.putExtra("WhatID", dictionaries.getFindAgent());
            intent.putExtra("WhatActivity", OpenFrame.class);
            // OpenFrame is told WhatToDo 10, with the main menu as parent.
            intent.putExtra("WhatToDo", "10");
            intent.putExtra("CallParentActivity", Dictionaries.MAIN_MENU);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(context, "Morate uključiti internet da biste otvorili opciju Pronađi agenta.", Toast.LENGTH_LONG).show();

        }
    }

    public void smartHealthClick() {
        // No connectivity check; Loading gets WhatLayout 9 for ExpandableMenuItem.
        Intent intent = new Intent(this, Loading.class);
        intent.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
        intent.putExtra("WhatID", new Dictionaries().getMySmartHealth());
        intent.putExtra("WhatActivity", ExpandableMenuItem.class);
        intent.putExtra("WhatLayout", "9");
        startActivity(intent);
        finish();
    }

    public void freeChatClick() {
        // No connectivity check; Loading gets WhatLayout 3 for ExpandableMenuItem.
        Intent intent = new Intent(this, Loading.class);
        intent.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
        intent.putExtra("WhatID", new Dictionaries().getFreeCallandChat());
        intent.putExtra("WhatActivity", ExpandableMenuItem.class);
        intent.putExtra("WhatLayout", "3");
        startActivity(intent);
        finish();
    }

    public void damageReportClick() {
        // Opens the damage report screen directly, without Loading or an access check.
        Intent intent = new Intent(this, ExpandableMenuItem.class);
        intent.putExtra("WhatLayout", "0");
        startActivity(intent);
        finish();
    }
    public void smartServicesClick() {
        // A Has_smart_policy value of -1 means the stored expiry date is checked first; any other
        // value goes to the smart policy check when online.
        if (user.getHas_smart_policy() == -1) {

            Calendar date_time = Calendar.getInstance();
            // Sets today's date fields again; the time of day taken by getInstance stays.
            date_time.set(date_time.get(Calendar.YEAR), date_time.get(Calendar.MONTH), date_time.get(Calendar.DAY_OF_MONTH));

            // Expiry date is in dd?MM?yyyy form
            String ExpiredDate = user.getSmart_policy_date_to();

            // Characters 0–1 are the day, 3–4 the month and 6–9 the year, with positions 2 and 5
            // skipped as separators.
            ExpiredDate = ExpiredDate.substring(0, 2);

            Integer D = Integer.parseInt(ExpiredDate);

            ExpiredDate = user.getSmart_policy_date_to();

            ExpiredDate = ExpiredDate.substring(3, 5);

            Integer M = Integer.parseInt(ExpiredDate);

            ExpiredDate = user.getSmart_policy_date_to();

            ExpiredDate = ExpiredDate.substring(6, 10);

            Integer Y = Integer.parseInt(ExpiredDate);

            Calendar cal1 = Calendar.getInstance();

            // Calendar months start at 0, hence M - 1. cal1 is created after date_time and keeps
            // its later time of day, so an expiry date equal to today compares as after and counts
            // as valid.
            cal1.set(Y, M - 1, D);

            int check = 0;
            if (cal1.after(date_time) || cal1.equals(date_time)) {
                check = 1;
            } else {
                check = 0;
                // An expired policy is cleared in the stored user, so later taps skip the date
                // check and go straight to the smart policy service.
                user.setHas_smart_policy(0);
                user.setSmart_policy_date_to("");
                myDb.updateRegistrationUserData(user);
            }

            if (check == 0) {
                checkIfConnected();
                if (isConnected) {
                    Intent intent = new Intent(this, Loading.class);
                    intent.putExtra("ServiceName", "DigitalCheckSmartPolicy");
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(context, "Morate da uključite internet da biste nastavili dalje.", Toast.LENGTH_LONG).show();
                }
            } else {
                // Valid policy: goes through the smart services access check with WhatLayout 2.
                Intent intent = new Intent(this, Loading.class);
                intent.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
                intent.putExtra("WhatID", new Dictionaries().getSmartServices());
                intent.putExtra("WhatActivity", ExpandableMenuItem.class);
                intent.putExtra("WhatLayout", "2");
                startActivity(intent);
                finish();
            }
        } else {
            checkIfConnected();
            if (isConnected) {
                Intent intent = new Intent(this, Loading.class);
                intent.putExtra("ServiceName", "DigitalCheckSmartPolicy");
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(context, "Morate da uključite internet da biste nastavili dalje.", Toast.LENGTH_LONG).show();
            }
        }
    }
    public void additionalClientBenefitsClick() {
        // No connectivity check; Loading gets WhatLayout 1 for ExpandableMenuItem.
        Intent intent = new Intent(this, Loading.class);
        intent.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
        intent.putExtra("WhatID", dictionaries.getBenefits());
        intent.putExtra("WhatActivity", ExpandableMenuItem.class);
        intent.putExtra("WhatLayout", "1");
        startActivity(intent);
        finish();
    }

    public void callCenterAndLocationClick() {
        // No connectivity check; Loading gets WhatLayout 6 for ExpandableMenuItem.
        Intent intent = new Intent(this, Loading.class);
        intent.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
        intent.putExtra("WhatID", dictionaries.getCallCenterAndLocation());
        intent.putExtra("WhatActivity", ExpandableMenuItem.class);
        intent.putExtra("WhatLayout", "6");
        startActivity(intent);
        finish();
    }
    public void emergencyClick() {
        // Opens the emergency screen directly, without an access check.
        Intent intent = new Intent(this, EmergencyCallMenuItem.class);
        startActivity(intent);
        finish();
    }

    public void enterCodeClick() {

        checkIfConnected();
        // Online only, like the product catalog and agent tiles.
        if (isConnected) {

            Intent intent = new Intent(this, Loading.class);
            intent.putExtra("ServiceName", "DigitalCheckFunctionalityAccess");
            intent.putExtra("WhatID", new Dictionaries().getEnterCode());
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(context, "Morate da uključite internet da biste nastavili dalje.", Toast.LENGTH_LONG).show();
        }

    }

    private void checkIfTAHasAccess() {
        checkIfConnected();
        if (isConnected) {
            // Passes the travel agency device result from MutualMethods and the user's promo code
            // on to WTSplashScreen.
            Intent intent = new Intent(this, WTSplashScreen.class);
            intent.putExtra("ACTION", mutualMethods.checkTravelAgencyDevice());
            intent.putExtra("PromoCode", user.getAct_promo_code());
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(context, "Morate da uključite internet da biste nastavili dalje.", Toast.LENGTH_LONG).show();
        }
    }

    private void checkIfConnected() {
        // Sets isConnected before returning. When offline it also shows a dialog: DA opens the
        // device settings and NE closes this screen, while the caller shows its own toast right
        // away.
        isConnected = MutualMethods.checkNetwork(context);
        if (!isConnected) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Ne postoji internet konekcija");
            builder.setMessage("Konektuj se na internet?");
            builder.setCancelable(true);
            builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();

                    // Below API 14 the wireless settings component is opened directly; from API 14
                    // the general settings screen opens in a new task.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_SETTINGS);
                    }
                    startActivity(intent);
                }

            });
            builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
    /**
     * Information dialog about device registration; OK only dismisses it.
     */
    private void activateTravelAgencyDevice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Registracija uređaja");
        builder.setMessage("Uputstvo za registraciju uređaja poslat je na vaš e-mail. Kada dobijete povratnu informaciju da je uređaj aktivan, aplikaciju možete koristiti kao turistička agencija.");
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }

        });
        builder.show();

    }

    /**
     * Written by checkIfConnected and read by each caller right after that call.
     */
    boolean isConnected;

    private void sendEmailToRegisterDevice() {

        try {
            // The body joins promoCode and IMEINo with a <br> tag between the two lines.
            String IMEANO_PROMO_CODE = "Promo kod moje agencije:" + promoCode + "<br>IMEI uređaja koji treba da se registruje je: " + IMEINo;
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_EMAIL, new String[]{"device.registration@insurer.example"})
                    .putExtra(Intent.EXTRA_SUBJECT, "Registracija uređaja Travel agencije")
                    .putExtra(Intent.EXTRA_TEXT, IMEANO_PROMO_CODE);

            // The message/rfc822 type makes the system offer mail apps rather than every app that
            // accepts text.
            intent.setType("message/rfc822");

            ComponentName emailComponentName = intent.resolveActivity(getPackageManager());
            ComponentName fallbackComponentName = ComponentName
                    .unflattenFromString("com.android.fallback/.Fallback");

            // A null from resolveActivity, or the system fallback component, counts as no mail
            // app; a toast then shows instead of the chooser.
            boolean emailHandlerAvailable = emailComponentName != null
                    && !emailComponentName.equals(fallbackComponentName);
            if (emailHandlerAvailable) {
                try {
                    Intent chooserIntent = Intent.createChooser(intent, "Pošalji e-mail sa:");
                    startActivity(chooserIntent);

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "Nije moguće pronaći e-mail aplikaciju i nalog.", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Nije moguće pronaći e-mail aplikaciju i nalog.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            // Any other failure while building or starting the intent shows a generic error toast.
            Toast.makeText(this, "Došlo je do greške u slanju e-maila. Molimo Vas pokušajte ponovo.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only miProfile is handled here, by opening Account; every item is still passed on to the
        // superclass.
        int position = item.getItemId();
        if (position == R.id.miProfile) {
            Intent intent = new Intent(MainMenu.this, Account.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

}
