/*
 * Shows the logged-in user's stored registration data and lets them edit and send it, change the
 * password or producer code, activate a smart policy, log out, and delete the account in two
 * steps. onCreate loads the user and the municipality dictionaries before initializeFields fills
 * the views and setButtonListeners wires the actions. Each SOAP action shows a ProgressDialog,
 * waits 1000 ms, checks connectivity, calls ksoap2 on a new thread, parses key=value pairs from
 * the reply into shared fields, and posts a status to a main-thread Handler that reports the
 * result. A Firebase token refresh also loads notification settings for NotificationsActivity.
 */
package generali.osiguranje.srbija;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zalmetia.digitalapisdk.DigitalApiMethods;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackError;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackSuccess;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackSuccessArray;
import com.zalmetia.digitalapisdk.Models.ResponseModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import generali.osiguranje.adapters.ItemAutocompleteAdapter;
import generali.osiguranje.adapters.ItemForAutocomplete;
import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.datepicker.DatePicker;
import generali.osiguranje.datepicker.DatePickerDialog;
import generali.osiguranje.datepicker.SpinnerDatePickerDialogBuilder;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Serves as its own DatePickerDialog.OnDateSetListener, so the spinner picker built in showDate
 * reports the chosen date back to onDateSet on this activity. Most state lives in fields shared
 * between the UI thread and the worker threads started by the SOAP actions.
 */
@SuppressWarnings("deprecation")
public class Account extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    ActionBar mActionBar;
    Context context;
    /**
     * Name of the private SharedPreferences file that holds the saved FCM token under "token", the
     * "adresa" value used in the street hint, and the "HasSmartPolicy" flag set after a successful
     * activation.
     */
    private static final String PREF_ADDRESS = "GENERALI_INSURANCE";
    private static final String TAG = "Account";
    /**
     * token is the FCM registration token returned by Firebase; tokenOld is the one last saved in
     * preferences. A case-insensitive mismatch between them triggers a server-side token update
     * before the notification settings are fetched.
     */
    String token, tokenOld;
    SharedPreferences sharedPrefsGenerali;
    private SharedPreferences.Editor editor;
    public static final String CHANNEL_ID = "your_channel_id";
    /**
     * Raw value read from preferences in onCreate; initializeFields drops its last two characters
     * to build the example shown in the street hint.
     */
    String adresa = "";

    MutualMethods mutualMethods = new MutualMethods();
    /**
     * Holds the municipality-name to id map and the municipality-name to zip-code map; both must
     * be filled in onCreate before initializeFields does the reverse lookup and before an update
     * reads them.
     */
    Dictionaries dWB = new Dictionaries();
    Calendar selectedDate = Calendar.getInstance();
    /**
     * Birthdate text shown on btnBirthdate. The picker button parses it by fixed character
     * positions, so it must keep a two-digit day at 0–1, a two-digit month at 3–4 and a four-digit
     * year at 6–9.
     */
    String birthdate = "";
    int selectedDay;
    int selectedMonth;
    int selectedYear = 0;
    /**
     * Municipality text, id and zip code resolved from actvMunicipality through the Dictionaries
     * maps. isDataChanged and the update worker both refresh them; when the field is empty they
     * keep their earlier values, starting from the empty string.
     */
    String selectedMunicipalityID = "";
    String selectedMunicipalityText = "";
    String selectedMunicipalityZipCode = "";
    /**
     * Deletion confirmation code typed by the user, kept here before
     * checkEnteredCodeForDeleteAccount receives it as a parameter.
     */
    String potvrdniKod = "";
    /**
     * Status code for a main-thread Handler. Most worker threads declare a local of the same name
     * instead; this field is written by the no-internet branches and by the smart-policy worker,
     * and starts at -1.
     */
    int handlerError = -1;
    /**
     * title and errorMessage are written by worker threads before they post to their Handler and
     * read by the Handler, Toasts and alertDialog on the main thread, so every branch must set
     * them before sendEmptyMessage.
     */
    String title = "";
    String errorMessage = "";
    /**
     * Local id of the logged-in user, set in onCreate and read later by the Firebase callbacks; it
     * stays 0 when no user is stored.
     */
    Integer userID = 0;
    /**
     * Version value sent with the notification API calls; onCreate replaces it with
     * valueForAppVersion of the installed versionName and keeps this initial value if that lookup
     * throws.
     */
    String lastVersionCode = "80425";
    /**
     * Notification settings array last returned by getNotificationSettings; openNext forwards it
     * as a JSON string, so before any reply arrives it forwards an empty array.
     */
    JSONArray jArray = new JSONArray();
    /**
     * Client for the notification-token and notification-settings REST calls; results come back
     * through the Volley success and error callbacks.
     */
    DigitalApiMethods kpi = new DigitalApiMethods(this);

    /**
     * Progress dialog shared by every SOAP action; each action creates a new one and its Handler
     * dismisses it, while onLoginFailedNoInternet dismisses it in the deletion flows when offline.
     */
    ProgressDialog ringProgressDialog;

    /**
     * Raw SOAP request and response text copied from the transport after each call, available
     * because transportSE.debug is enabled before calling.
     */
    String responseDump;
    String requestDump;

    // ksoap

    String url;
    /**
     * SOAP method name, namespace, action and url are rewritten by every worker thread just before
     * its call, so whichever thread last started decides their current values.
     */
    String namespace;
    String methodName;
    String soapAction;
    /**
     * Email of the stored user, sent as A_Username in both deletion calls; it is only set when the
     * database holds a user.
     */
    String userEmail;
    /**
     * SHA-512 hash of the new password, set by the change-password dialog before
     * updateUserPassword runs, and stored locally once the server returns ret-code 1.
     */
    String newPassword;
    ResponseModel newResModel = new ResponseModel();

    /**
     * Local database wrapper; user is the RegistrationUser loaded from it in onCreate and the
     * object that successful updates modify and write back.
     */
    DatabaseHandler myDb;
    RegistrationUser user;

    ItemAutocompleteAdapter adapterForPostalCode;
    /**
     * Municipality suggestions from MutualMethods.retrieveMunicipality, shown by actvMunicipality
     * after one typed character.
     */
    List<ItemForAutocomplete> mListForPostalCode;

    EditText etFirstName, etLastName, etEmail, etJMBG, etIMEI, etPhoneNo, etStreet, etStreetNo, etHouseNo, etCity, etPassword, etPromoCode, etActPromoCode;

    Button btnBirthdate, btnUpdateData, btnLogout, btnChangePassword, btnDeleteAcc, btnReturn, btnChangePromoCode, btnActivateSmartPackage, btnActivateNotifications;

    TextInputLayout input_layout_first_name, input_layout_last_name, input_layout_jmbg, input_layout_street, input_layout_house_no, input_layout_city,
            input_layout_municipality;

    TextInputLayout input_layout_promo_code, input_layout_act_promo_code, input_layout_email, input_layout_password_1, input_layout_street_no, input_layout_phone_no, input_layout_imei;

    AutoCompleteTextView actvMunicipality;
    String codeForDeleteAccount = "";
    boolean updateSuccess = false;
    /**
     * Result of the last connectivity check; the delayed runnables read it right after
     * checkInternetConnection or checkIfConnected sets it.
     */
    boolean isConnected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the stored address and old token are read first, the token refresh
        // starts, the user is loaded, the dictionaries are filled, and only then are the views
        // filled and listeners wired, since initializeFields reads both user and the dictionaries.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_v2);

        // getString also assigns sharedPrefsGenerali itself, so this read works before the
        // explicit assignment on the next line.
        adresa = getString("adresa", "");
        System.out.println(adresa);

        sharedPrefsGenerali = getSharedPreferences(PREF_ADDRESS, Context.MODE_PRIVATE);
        tokenOld = sharedPrefsGenerali.getString("token", "");

        // Starts an asynchronous token fetch; its callback reads userID and lastVersionCode when
        // it fires, and both are assigned further down in this method.
        getFirebaseToken();

        mActionBar = getSupportActionBar();
        // Replaces the default action bar with a custom layout: the back button finishes this
        // activity and the account button is made invisible.
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);

            @SuppressLint("InflateParams") View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);
            ImageView logo = (ImageView) mCustomView.findViewById(R.id.ivLogo);
            logo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));
            ImageButton btnBack = (ImageButton) mCustomView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    Account.this.finish();
                }

            });
            Button btnAccount = (Button) mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setVisibility(View.INVISIBLE);
        }

        context = getApplicationContext();
        user = new RegistrationUser();
        myDb = new DatabaseHandler(this);

        // With at least one stored registration user, the logged-in user's record is loaded by id.
        // Otherwise the user is sent to LoginActivity; finish() does not return from onCreate, so
        // the rest of the method still runs with the empty RegistrationUser created above.
        if (myDb.countRegistrationUsers() > 0) {   // postoji user data
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
            Log.d("User", user.email);
            userID = user.getId();
        } else {  // ako je prazna baza probaj logovanje
            Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            this.finish();
        }

        dWB.fillMunicipalityDic();
        dWB.fillZipcodeDic();

        initializeFields();
        setButtonListeners();
        // Result ignored here; the same check later decides what the notifications button does.
        isNotificationChannelEnabled();

        // Converts the installed versionName with valueForAppVersion; on any exception
        // lastVersionCode keeps its initial value.
        try {
            Context  ctx = getApplicationContext();
            String version_name = ctx.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            lastVersionCode = "" + new MutualMethods().valueForAppVersion(version_name);
            Log.d("TAG", "Verzija je " + lastVersionCode);
        } catch (Exception e) {
            Log.d("Greska", "Verzija");
        }
    }

    /**
     * Reads a string from the private preferences file, returning defaultValue when the key is
     * absent; it also reassigns sharedPrefsGenerali and editor as a side effect.
     */
    public String getString(String key, String defaultValue) {
        sharedPrefsGenerali = getSharedPreferences(PREF_ADDRESS, Context.MODE_PRIVATE);
        editor = sharedPrefsGenerali.edit();
        return sharedPrefsGenerali.getString(key, defaultValue);
    }

    /**
     * Enables FCM auto-init and requests the current token. A failed task only logs. Otherwise a
     * token that differs from tokenOld, ignoring case, goes through updateNotificationToken, which
     * saves it and then loads settings; an unchanged token loads settings directly. On first run
     * tokenOld is the empty default, so any token counts as new.
     */
    private void getFirebaseToken() {

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        token = task.getResult();

                        Log.d("TAG", "new token is " + token);

                        if (!token.equalsIgnoreCase(tokenOld)) {

                            updateNotificationToken(tokenOld, token);

                        } else {

                            getNotificationSettings(userID, token);
                        }

                    }
                });
    }

    /**
     * Sends the new and old tokens to the server; only after a success is the new token written to
     * preferences and the settings request made, so after a failed update the old token stays
     * stored and the next launch compares against it again. The error callback does nothing, so no
     * settings are loaded in that case.
     */
    private void updateNotificationToken(final String oldToken, final String token) {

        kpi.updateNotificationToken(userID, token, oldToken, lastVersionCode,
                new VolleyCallbackSuccess() {
                    @Override
                    public void onSuccess(ResponseModel userResModel) {

                        sharedPrefsGenerali
                                .edit()
                                .putString("token", token)
                                .apply();

                        getNotificationSettings(userID, token);

                    }
                },
                new VolleyCallbackError() {
                    @Override
                    public void onError(ResponseModel userResModel) {
                    }
                });

    }

    /**
     * Fetches the notification settings for this user and token and keeps the returned array in
     * jArray for openNext; an error leaves jArray as it was.
     */
    private void getNotificationSettings(Integer userID, String token) {

        kpi.getNotificationSettings(userID, token, lastVersionCode,
                new VolleyCallbackSuccessArray() {
                    @Override
                    public void onSuccess(JSONArray user) {
                        Log.d("Niz", "" + user);
                        jArray = user;
                    }
                },
                new VolleyCallbackError() {
                    @Override
                    public void onError(ResponseModel userResModel) {
                    }
                });

    }

    /**
     * Binds every view, applies input filters and hints, fills the fields from user and sets up
     * the municipality autocomplete. It must run before setButtonListeners, which dereferences the
     * buttons and layouts assigned here.
     */
    private void initializeFields() {

        // Edit texts
        etFirstName = (EditText) findViewById(R.id.etFirst_name);
        // Filters from MutualMethods restrict the names to letters and the policy-number field to
        // digits; setFilters replaces any filters set in the layout.
        etFirstName.setFilters(new InputFilter[]{mutualMethods.filterOnlyLetters});
        etLastName = (EditText) findViewById(R.id.etLast_name);
        etLastName.setFilters(new InputFilter[]{mutualMethods.filterOnlyLetters});
        etJMBG = (EditText) findViewById(R.id.etJMBG);
        etIMEI = (EditText) findViewById(R.id.etIMEI);
        etIMEI.setFilters(new InputFilter[]{mutualMethods.filterOnlyDigits});
        etPhoneNo = (EditText) findViewById(R.id.etPhone_no);
        etStreet = (EditText) findViewById(R.id.etStreet);
        etStreetNo = (EditText) findViewById(R.id.etStreet_no);
        etHouseNo = (EditText) findViewById(R.id.etHouse_no);
        etCity = (EditText) findViewById(R.id.etCity);

        input_layout_first_name = (TextInputLayout) findViewById(R.id.input_layout_first_name);
        // Below API 17 the hint goes on the EditText itself; from 17 on it is set on the
        // surrounding TextInputLayout with animation. The same split repeats for each field below.
        if (Build.VERSION.SDK_INT < 17) {
            etFirstName.setHint("IME");

        } else {
            input_layout_first_name.setHint("IME");
            input_layout_first_name.setHintAnimationEnabled(true);
            input_layout_first_name.setHintEnabled(true);

        }

        input_layout_last_name = (TextInputLayout) findViewById(R.id.input_layout_last_name);
        if (Build.VERSION.SDK_INT < 17) {
            etLastName.setHint("PREZIME");

        } else {
            input_layout_last_name.setHint("PREZIME");
            input_layout_last_name.setHintAnimationEnabled(true);
            input_layout_last_name.setHintEnabled(true);

        }
        input_layout_jmbg = (TextInputLayout) findViewById(R.id.input_layout_jmbg);
        if (Build.VERSION.SDK_INT < 17) {
            etJMBG.setHint("JMBG");

        } else {
            input_layout_jmbg.setHint("JMBG");
            input_layout_jmbg.setHintAnimationEnabled(true);
            input_layout_jmbg.setHintEnabled(true);

        }

        input_layout_imei = (TextInputLayout) findViewById(R.id.input_layout_imei);
        if (Build.VERSION.SDK_INT < 17) {
            etIMEI.setHint("Broj potvrde o osiguranju");

        } else {
            input_layout_imei.setHint("Broj polise");
            input_layout_imei.setHintAnimationEnabled(true);
            input_layout_imei.setHintEnabled(true);
        }

        input_layout_phone_no = (TextInputLayout) findViewById(R.id.input_layout_broj_telefona);
        if (Build.VERSION.SDK_INT < 17) {
            etPhoneNo.setHint("BROJ MOBILNOG TELEFONA (06X XXX XXXX)");

        } else {
            input_layout_phone_no.setHint("BROJ MOBILNOG TELEFONA (06X XXX XXXX)");
            input_layout_phone_no.setHintAnimationEnabled(true);
            input_layout_phone_no.setHintEnabled(true);

        }

        String adresa2 = "";

       // Drops the last two characters of the stored address for the street hint; for example
       // "abcdef" gives "abcd". A value shorter than two characters makes substring throw, which
       // is swallowed, so the hint then shows an empty example.
       try {

           String adresa1 = adresa;
           adresa2 = adresa1.substring(0,adresa1.length()-2);

       } catch (Exception e) {

       }

        input_layout_street = (TextInputLayout) findViewById(R.id.input_layout_ulica);
        if (Build.VERSION.SDK_INT < 17) {
            etStreet.setHint("ULICA (npr. " + adresa2 + ")");

        } else {
            input_layout_street.setHint("ULICA (npr. " + adresa2 + ")");
            input_layout_street.setHintAnimationEnabled(true);
            input_layout_street.setHintEnabled(true);

        }


        input_layout_street_no = (TextInputLayout) findViewById(R.id.input_layout_street_no);
        if (Build.VERSION.SDK_INT < 17) {
            etStreetNo.setHint("KUĆNI BROJ");

        } else {
            input_layout_street_no.setHint("KUĆNI BROJ");
            input_layout_street_no.setHintAnimationEnabled(true);
            input_layout_street_no.setHintEnabled(true);

        }


        input_layout_house_no = (TextInputLayout) findViewById(R.id.input_layout_broj_stana);
        if (Build.VERSION.SDK_INT < 17) {
            etHouseNo.setHint("BROJ STANA");

        } else {
            input_layout_house_no.setHint("BROJ STANA");
            input_layout_house_no.setHintAnimationEnabled(true);
            input_layout_house_no.setHintEnabled(true);
        }


        input_layout_city = (TextInputLayout) findViewById(R.id.input_layout_mesto);
        if (Build.VERSION.SDK_INT < 17) {
            etCity.setHint("MESTO");

        } else {
            input_layout_city.setHint("MESTO");
            input_layout_city.setHintAnimationEnabled(true);
            input_layout_city.setHintEnabled(true);

        }

        // Builds the autocomplete list from the municipality suggestions; setThreshold(1) makes
        // them appear after the first typed character.
        mListForPostalCode = mutualMethods.retrieveMunicipality();

        actvMunicipality = (AutoCompleteTextView) findViewById(R.id.actvMunicipality);
        actvMunicipality.setThreshold(1);

        adapterForPostalCode = new ItemAutocompleteAdapter(this, R.layout.activity_smart_insured_person, R.id.lbl_name, mListForPostalCode);
        actvMunicipality.setAdapter(adapterForPostalCode);

        // Turns the stored municipality id back into its display name by searching municipalityDic
        // for that value, and stores the name in user. The record is written back even when the id
        // is null or empty, in which case the field shows an empty string.
        String municipality = "";
        if (user.municipality_id != null) {
            if (user.municipality_id.length() > 0) {
                municipality = dWB.getKeyByValue(dWB.municipalityDic, user.municipality_id);
                user.setMunicipality(municipality);
            }
        }
        myDb.updateRegistrationUserData(user);
        actvMunicipality.setText(municipality);

        input_layout_municipality = (TextInputLayout) findViewById(R.id.input_layout_municipality);
        if (Build.VERSION.SDK_INT < 17) {
            actvMunicipality.setHint("OPŠTINA (npr.Beograd - Novi Beograd)");

        } else {
            input_layout_municipality.setHint("OPŠTINA (npr.Beograd - Novi Beograd)");
            input_layout_municipality.setHintAnimationEnabled(true);
            input_layout_municipality.setHintEnabled(true);

        }

        etPromoCode = (EditText) findViewById(R.id.etPromoCode);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etActPromoCode = (EditText) findViewById(R.id.etActPromoCode);

        input_layout_promo_code = (TextInputLayout) findViewById(R.id.input_layout_promo_code);
        if (Build.VERSION.SDK_INT < 17) {
            etPromoCode.setHint("MOJ PROMO KOD");

        } else {
            input_layout_promo_code.setHint("MOJ PROMO KOD");
            input_layout_promo_code.setHintAnimationEnabled(true);
            input_layout_promo_code.setHintEnabled(true);
        }

        input_layout_email = (TextInputLayout) findViewById(R.id.input_layout_email);
        if (Build.VERSION.SDK_INT < 17) {
            etEmail.setHint("E-MAIL");

        } else {
            input_layout_email.setHint("E-MAIL");
            input_layout_email.setHintAnimationEnabled(true);
            input_layout_email.setHintEnabled(true);

        }
        input_layout_password_1 = (TextInputLayout) findViewById(R.id.input_layout_password_1);
        if (Build.VERSION.SDK_INT < 17) {
            etPassword.setHint("LOZINKA");

        } else {
            input_layout_password_1.setHint("LOZINKA");
            input_layout_password_1.setHintAnimationEnabled(true);
            input_layout_password_1.setHintEnabled(true);

        }
        // password na klik load dialog za pass
        input_layout_password_1.setVisibility(View.GONE);


        input_layout_act_promo_code = (TextInputLayout) findViewById(R.id.input_layout_act_promo_code);
        if (Build.VERSION.SDK_INT < 17) {
            etActPromoCode.setHint("PRODUCENTSKA ŠIFRA");

        } else {
            input_layout_act_promo_code.setHint("PRODUCENTSKA ŠIFRA");
            input_layout_act_promo_code.setHintAnimationEnabled(true);
            input_layout_act_promo_code.setHintEnabled(true);

        }

        // Buttons
        btnActivateNotifications = (Button) findViewById(R.id.btnActivateNotifications);
        btnBirthdate = (Button) findViewById(R.id.btnBirthdate);
        btnUpdateData = (Button) findViewById(R.id.btnUpdateData);
        btnChangePassword = (Button) findViewById(R.id.btnChangePassword);
        btnLogout = (Button) findViewById(R.id.btnLogout);
        btnDeleteAcc = (Button) findViewById(R.id.btnDeleteAcc);
        btnReturn = (Button) findViewById(R.id.btnReturn);

        btnActivateSmartPackage = (Button) findViewById(R.id.btnActivateSmartPackage);
        btnChangePromoCode = (Button) findViewById(R.id.btnChangePromoCode);


        // Fills the form from the stored user. isDataChanged later compares these same fields with
        // user, so this text is the baseline for detecting edits.
        etFirstName.setText(user.getFirst_name());
        etLastName.setText(user.getLast_name());
        etJMBG.setText(user.getJmbg());
        birthdate = user.getBirthdate();
        btnBirthdate.setText(birthdate);
        etPhoneNo.setText(user.getMobile_1());
        etStreet.setText(user.getStreet());
        etStreetNo.setText(user.getStreet_no());
        etHouseNo.setText(user.getHouse_no());
        etCity.setText(user.getCity());

        // A non-empty personal promo code is shown read-only; a null or empty one hides only the
        // EditText, not its TextInputLayout.
        if (user.getPersonal_promo_code() != null) {
            if (!user.getPersonal_promo_code().isEmpty()) {
                etPromoCode.setText(user.getPersonal_promo_code());
                etPromoCode.setEnabled(false);
            } else {
                etPromoCode.setVisibility(View.GONE);
            }
        } else {
            etPromoCode.setVisibility(View.GONE);
        }

        etPassword.setText(user.getPassword());
        etEmail.setText(user.getEmail());

        // An empty or missing producer code is shown as "/", the same placeholder
        // changeActPromoCode writes when the code is cleared.
        if (user.getAct_promo_code() != null && !user.getAct_promo_code().isEmpty()) {
            etActPromoCode.setText(user.getAct_promo_code());
        } else {
            etActPromoCode.setText("/");
        }
        etFirstName.setFocusable(true);

        // Focus goes to the first name field, then the keyboard is closed for whichever view holds
        // focus, so the screen opens without the soft keyboard.
        etFirstName.requestFocus();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }


    }

    /**
     * Sets isConnected from MutualMethods.checkNetwork. When offline it shows a dialog whose DA
     * button opens system settings and finishes this activity, and whose NE button only dismisses
     * it; the caller still sees false and takes its offline branch. When online it queries the
     * network a second time.
     */
    private void checkInternetConnection() {
        // check internet connection
        isConnected = MutualMethods.checkNetwork(context);
        if (!isConnected) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Ne postoji internet konekcija");
            builder.setMessage("Konektuj se na internet?");
            builder.setCancelable(true);
            builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                @SuppressLint({"InlinedApi", "NewApi"})
                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                    Intent intent = new Intent();
                    // Before API 14 the wireless settings screen is opened by explicit component
                    // name; later versions use the general settings action with
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (Build.VERSION.SDK_INT < 14) {
                        intent.setComponent(new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings"));
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_SETTINGS);
                    }
                    startActivity(intent);
                    Account.this.finish();
                }
            });
            builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                }
            });
            builder.create().show();

        } else {
            isConnected = MutualMethods.checkNetwork(context);
        }
    }

    /**
     * First step of account deletion: asks the server to email a deletion code for the stored
     * user. Shows a ProgressDialog, waits 1000 ms, checks connectivity, then calls
     * DigitalCreateCodeForAccountDelete on a worker thread and reports through the Handler below.
     * Offline, onLoginFailedNoInternet just dismisses the dialog.
     */
    public void createCodeForDeleteAccount() {


        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The progress dialog is indeterminate and not cancelable, so it stays until the Handler
        // below dismisses it; each result path must post a message or call
        // onLoginFailedNoInternet.
        ringProgressDialog = ProgressDialog.show(this, "Molimo Vas sačekajte", "Provera korisnika", true);
        ringProgressDialog.setIndeterminate(true);
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setProgressStyle(R.style.ProgressBarStyle);

        // Runs on the main thread, which created it, and maps the worker's status to a toast: 0 no
        // such user, 1 code sent, 2 no access, -1 generic error, -2 version-check error; any other
        // value only dismisses the dialog.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Ne postoji korisnik." , Toast.LENGTH_LONG).show();
                        break;

                    case 1:
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Na mejl Vam je poslat kod za brisanje naloga." , Toast.LENGTH_LONG).show();
                        break;

                    case 2:
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Korisnik nema pristup." , Toast.LENGTH_LONG).show();
                        break;

                    case -1:
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Došlo je do greške. Molimo Vas, pokušajte ponovo." , Toast.LENGTH_LONG).show();
                        break;

                    case -2:
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Došlo je do greške pri proveri verzije. Molimo Vas, pokušajte ponovo.", Toast.LENGTH_LONG).show();
                        break;

                    default:
                        ringProgressDialog.dismiss();
                        break;

                }
                super.handleMessage(msg);
            }
        };

        // pause 1 s
        Handler h = new Handler();
        // The connectivity check and request start 1000 ms later on the main thread; the blocking
        // network call then runs on a new Thread, because Android does not allow network access on
        // the main thread.
        h.postDelayed(new Runnable() {
            public void run() {

                // check internet connection
                checkInternetConnection();

                if (isConnected) {

                    new Thread(new Runnable() {

                        public void run() {
                            Log.d("CallService", "Entered");

                            // Local status; it stays -1 unless the reply has ret-code 1 with a
                            // numeric status, so a null body, an exception or ret-code 2 all show
                            // the generic error toast.
                            int handlerError = -1;

                            methodName = "DigitalCreateCodeForAccountDelete";
                            namespace = "http://tempuri.org/";
                            soapAction = namespace + methodName;
                            url = Dictionaries.SERVICE_URL_WEBSHOP;

                            // Reloads the logged-in user inside the worker so userEmail reflects
                            // the database at call time; the user field is replaced by this new
                            // object.
                            context = getApplicationContext();
                            user = new RegistrationUser();
                            if (myDb.countRegistrationUsers() > 0) {
                                user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
                                userEmail = user.email;
                            }

                            try {
                                PackageManager mgr = context.getPackageManager();
                                String version_name = mgr.getPackageInfo(getPackageName(), 0).versionName;
                                String versionCode = "" + new MutualMethods().valueForAppVersion(version_name);

                                SoapObject request = new SoapObject(namespace, methodName);

                                // Every SOAP call in this class sends the same A_SourceApp and
                                // A_SifraServisa constants plus A_SifraVerzije computed from the
                                // installed versionName.
                                request.addProperty("A_Username", userEmail);
                                request.addProperty("A_SifraVerzije", versionCode);
                                request.addProperty("A_SourceApp", "androidGOS");
                                request.addProperty("A_SifraServisa", "227285");

                                // SOAP 1.1 envelope with ksoap2's dotNet flag set; the transport
                                // below times out after 60 * 1000 = 60000 ms.
                                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                soapEnvelope.dotNet = true;
                                soapEnvelope.setOutputSoapObject(request);


                                HttpTransportSE transportSE = new HttpTransportSE(url, 60 * 1000);

                                transportSE.debug = true;
                                // call blocks this worker thread until the reply or the timeout; a
                                // network or parsing failure throws and is only logged in the
                                // catch below.
                                transportSE.call(soapAction, soapEnvelope);

                                requestDump = transportSE.requestDump;
                                responseDump = transportSE.responseDump;


                                // The reply's first property is a flat string of key=value pairs
                                // ended by semicolons, read with substringBetween; for example
                                // "ret-code=1;status=1;" yields ret-code "1" and status "1", which
                                // becomes handler status 1, code sent.
                                SoapObject resultString = (SoapObject) soapEnvelope.bodyIn;
                                if (resultString != null) {
                                    String res = resultString.getProperty(0).toString();

                                    Log.i("Result", res);
                                    String retCode = MutualMethods.substringBetween(res, "ret-code=", ";");

                                    switch (retCode) {
                                        case "1":

                                            errorMessage = MutualMethods.substringBetween(res, "error=", ";");
                                            // Integer.parseInt throws on a null or non-numeric
                                            // status; the catch then leaves handlerError at -1.
                                            handlerError = Integer.parseInt(MutualMethods.substringBetween(res, "status=", ";"));
                                            break;

                                        case "2":
                                            errorMessage = MutualMethods.substringBetween(res, "error=", ";");
                                            break;

                                    }

                                } else {
                                    Log.e(TAG, "No response from services.");
                                }

                            } catch (Exception e) {
                                Log.e(TAG, "Error " + e.getMessage());
                            }

                            // Sent on every path, including after an exception, so the progress
                            // dialog is dismissed once the worker finishes.
                            handler.sendEmptyMessage(handlerError);
                        }
                    }).start();

                } else {

                    onLoginFailedNoInternet();

                }
            }
        }, 1000);


    }

    /**
     * Shows a non-cancelable dialog with one button that only dismisses it; used for the
     * deletion-code results.
     */
    private void openAlertDialogOK(final String title, final String message, final String button) {

        final AlertDialog.Builder dialog = new AlertDialog.Builder(Account.this);

        dialog.setTitle(title);
        dialog.setMessage(message);

        dialog.setCancelable(false);
        dialog.setPositiveButton(button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Second step of account deletion: sends the typed code to
     * DigitalCheckEnteredCodeForAccountDelete using the same delayed, connectivity-checked worker
     * pattern as createCodeForDeleteAccount.
     */
    public void checkEnteredCodeForDeleteAccount(final String potvrdniKod) {

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }


        ringProgressDialog = ProgressDialog.show(this, "Molimo Vas sačekajte", "Provera koda", true);
        ringProgressDialog.setIndeterminate(true);
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setProgressStyle(R.style.ProgressBarStyle);

        // Maps the server status to feedback: 0 no access, 1 code accepted, 2 wrong code, 3 the
        // 30-minute window expired, 4 invalid code, -1 generic error, -2 version-check error.
        // Statuses 2 to 4 all tell the user to generate a new code.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Nemate pristup", Toast.LENGTH_LONG).show();

                        break;

                    case 1:
                        ringProgressDialog.dismiss();
                       Account.this.openAlertDialogOK("", "Kod koji ste uneli je ispravan", "OK");
                        break;

                    case 2:
                        ringProgressDialog.dismiss();
                        Account.this.openAlertDialogOK("Pogrešan kod ", "Da biste obrisali nalog, morate ponovo generisati kod", "OK");
                        break;

                    case 3:
                        ringProgressDialog.dismiss();
                        Account.this.openAlertDialogOK("Greška ", "Isteklo je predviđenih 30min za aktivaciju šifre! Da biste obrisali nalog, morate ponovo generisati kod", "OK");
                        break;

                    case 4:
                        ringProgressDialog.dismiss();
                        Account.this.openAlertDialogOK("Greška ", "Neispravan kod. Da biste obrisali nalog, morate ponovo generisati kod", "OK");
                        break;

                    case -1:
                        ringProgressDialog.dismiss();
                        Account.this.openAlertDialogOK("", "Došlo je do greške. Molimo Vas, pokušajte ponovo", "OK");
                        break;

                    case -2:
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Došlo je do greške pri proveri verzije. Molimo Vas, pokušajte ponovo.", Toast.LENGTH_LONG).show();
                        break;

                    default:
                        ringProgressDialog.dismiss();
                        break;

                }
                super.handleMessage(msg);
            }
        };

        // pause 1 s
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {

                // check internet connection
                checkInternetConnection();

                if (isConnected) {

                    new Thread(new Runnable() {

                        public void run() {
                            // Starts at -1, so only a ret-code 1 or 2 reply carrying a numeric
                            // status changes what the Handler shows.
                            int handlerError = -1;

                            methodName = "DigitalCheckEnteredCodeForAccountDelete";
                            namespace = "http://tempuri.org/";
                            soapAction = namespace + methodName;
                            url = Dictionaries.SERVICE_URL_WEBSHOP;

                            context = getApplicationContext();
                            user = new RegistrationUser();
                            if (myDb.countRegistrationUsers() > 0) {
                                user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
                                userEmail = user.email;
                            }

                            try {

                                PackageManager mgr = context.getPackageManager();
                                String version_name = mgr.getPackageInfo(getPackageName(), 0).versionName;
                                String versionCode = "" + new MutualMethods().valueForAppVersion(version_name);

                                SoapObject request = new SoapObject(namespace, methodName);

                                request.addProperty("A_Username", userEmail);
                                request.addProperty("A_CodeForDelete", potvrdniKod);
                                request.addProperty("A_SifraVerzije", versionCode);
                                request.addProperty("A_SourceApp", "androidGOS");
                                request.addProperty("A_SifraServisa", "227285");

                                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                soapEnvelope.dotNet = true;
                                soapEnvelope.setOutputSoapObject(request);


                                HttpTransportSE transportSE = new HttpTransportSE(url, 60 * 1000);

                                transportSE.debug = true;
                                transportSE.call(soapAction, soapEnvelope);

                                requestDump = transportSE.requestDump;
                                responseDump = transportSE.responseDump;


                                SoapObject resultString = (SoapObject) soapEnvelope.bodyIn;
                                if (resultString != null) {
                                    String res = resultString.getProperty(0).toString();

                                    Log.i("Result", res);
                                    String retCode = MutualMethods.substringBetween(res, "ret-code=", ";");

                                    switch (retCode) {
                                        case "1":

                                            errorMessage = MutualMethods.substringBetween(res, "error=", ";");
                                            handlerError = Integer.parseInt(MutualMethods.substringBetween(res, "status=", ";"));
                                            Log.d("Tag", "handleeror" + handlerError);

                                            // Status 1 means the server accepted the code: the
                                            // local record is removed, LoginActivity opened and
                                            // this activity finished on the main thread. That
                                            // runnable is posted before the Handler message sent
                                            // below, so it runs first.
                                            if (handlerError == 1) {

                                                Account.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        myDb.deleteRegistrationUserData(user.getId());
                                                        Intent i = new Intent(Account.this, LoginActivity.class);
                                                        startActivity(i);
                                                        Account.this.finish();
                                                    }
                                                });


                                            }

                                            break;

                                        case "2":
                                            errorMessage = MutualMethods.substringBetween(res, "error=", ";");
                                            handlerError = Integer.parseInt(MutualMethods.substringBetween(res, "status=", ";"));
                                            break;

                                    }

                                } else {
                                    Log.e(TAG, "No response from services.");
                                }

                            } catch (Exception e) {
                                Log.e(TAG, "Error " + e.getMessage());
                            }

                            handler.sendEmptyMessage(handlerError);

                        }

                    }).start();

                } else {

                    onLoginFailedNoInternet();

                }
            }
        }, 1000);

    }

    /**
     * Wires every button and text watcher; all views it touches were assigned in initializeFields.
     */
    private void setButtonListeners() {

        btnActivateNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With notifications allowed, opens the notifications screen; otherwise shows a
                // popup that leads to the app's notification settings.
                if(isNotificationChannelEnabled()){
                    openNext();
                }
                else{
                   openPopUp();
                }

            }
        });

        btnBirthdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Splits the stored birthdate by fixed positions, e.g. "05.03.1990" gives year
                // 1990, month 2 (zero-based for the picker) and day 5. A shorter or empty
                // birthdate makes substring throw here.
                int selectedYear = Integer.parseInt(birthdate.substring(6,10));
                int selectedMonth = Integer.parseInt(birthdate.substring(3,5)) - 1;
                int selectedDay = Integer.parseInt(birthdate.substring(0,2));

                showDate(selectedYear, selectedMonth, selectedDay, R.style.DatePickerSpinner);

            }
        });

        btnLogout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder mBuilder = new AlertDialog.Builder(Account.this);
                mBuilder.setTitle("Logout");
                mBuilder.setMessage("Da li želite da se izlogujete iz aplikacije?");
                mBuilder.setCancelable(true);
                mBuilder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Logging out deletes the local registration record before opening
                        // LoginActivity, the same local step a confirmed deletion performs.
                        myDb.deleteRegistrationUserData(user.getId());
                        Intent i = new Intent(Account.this, LoginActivity.class);
                        startActivity(i);
                        Account.this.finish();
                    }
                });
                mBuilder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialogLogout = mBuilder.create();
                alertDialogLogout.show();
            }
        });

        btnDeleteAcc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            // Two dialogs: the first confirms the intent, and its positive button immediately
            // calls createCodeForDeleteAccount, so the code email is requested as the code-entry
            // dialog opens. Confirming a non-empty code closes that dialog and calls
            // checkEnteredCodeForDeleteAccount; an empty one only shows a toast and keeps the
            // dialog open.
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(Account.this);
            mBuilder.setTitle("Da li ste sigurni da želite da obrišete nalog sa Generali mobilne aplikacije?");
            mBuilder.setMessage("Brisanjem naloga izgubićete sva sačuvana podešavanja i pogodnosti.");
            mBuilder.setCancelable(true);
            mBuilder.setPositiveButton("OBRIŠI NALOG", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                   Log.d("Delete", "Entered");

                    AlertDialog.Builder mBuilderDA = new AlertDialog.Builder(Account.this);
                    final View mView = getLayoutInflater().inflate(R.layout.alert_dialog_delete_account, null);
                    mBuilderDA.setView(mView);
                    final AlertDialog alertDialogDA = mBuilderDA.create();

                    final EditText etInsertCode = (EditText) mView.findViewById(R.id.etInsertCode);

                    createCodeForDeleteAccount();

                    Button btnConfirmCode = (Button) mView.findViewById(R.id.btnConfirmCode);
                    btnConfirmCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            potvrdniKod = etInsertCode.getText().toString();
                            if (potvrdniKod.isEmpty()) {

                                Toast.makeText(context, "Potvrdni kod ne sme biti prazan.", Toast.LENGTH_LONG).show();

                            } else {
                               Log.d("Approve", "Entered");
                                checkEnteredCodeForDeleteAccount(potvrdniKod);
                                alertDialogDA.cancel();
                            }
                        }
                    });

                    Button btnQuitQr = (Button) mView.findViewById(R.id.btnQuit);
                    btnQuitQr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialogDA.cancel();
                        }
                    });
                    mBuilderDA.setCancelable(true);
                    alertDialogDA.show();

                }
            });
                mBuilder.setNegativeButton("ODUSTANI", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = mBuilder.create();
                alertDialog.show();

        }
        });

        btnReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

              finish();

            }
        });

        btnChangePassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder mBuilder = new AlertDialog.Builder(Account.this);
                View mView = getLayoutInflater().inflate(R.layout.alert_dialog_change_password_form, null);
                mBuilder.setView(mView);
                final AlertDialog alertDialogChangePass = mBuilder.create();

                final EditText etOldPass = (EditText) mView.findViewById(R.id.etOldPassword);
                final EditText etPassword1 = (EditText) mView.findViewById(R.id.etPassword1);
                final EditText etPassword2 = (EditText) mView.findViewById(R.id.etPassword2);

                Button btnChangePassword = (Button) mView.findViewById(R.id.btnChangePassword);
                btnChangePassword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Checks run in a fixed order and stop at the first failure: the old
                        // password's SHA-512 must equal the stored hash, the new one needs at
                        // least 8 characters, an uppercase letter, a digit and a lowercase letter,
                        // and both entries must match. For example "abc12345" passes the length
                        // check but fails the uppercase check.
                        String oldPassword = etOldPass.getText().toString();
                        String firstPassword = etPassword1.getText().toString();
                        String secondPassword = etPassword2.getText().toString();

                        if (!mutualMethods.encryptTextWithSha512(oldPassword).equals(user.getPassword())) {
                            Toast.makeText(getApplicationContext(), "Stara lozinka nije dobra.", Toast.LENGTH_LONG).show();
                        } else if (firstPassword.length() < 8) {
                            Toast.makeText(getApplicationContext(), "Lozinka mora biti miniumum 8 karaktera.", Toast.LENGTH_LONG).show();
                        } else if (!doesContainCapitalLetter(firstPassword)) {
                            Toast.makeText(getApplicationContext(), "Lozinka mora imati bar jedan broj, bar jedno malo i bar jedno veliko slovo.", Toast.LENGTH_LONG).show();
                        } else if (!doesContainNumber(firstPassword)) {
                            Toast.makeText(getApplicationContext(), "Lozinka mora imati bar jedan broj, bar jedno malo i bar jedno veliko slovo.", Toast.LENGTH_LONG).show();
                        } else if (!doesSmallLetter(firstPassword)) {
                            Toast.makeText(getApplicationContext(), "Lozinka mora imati bar jedan broj, bar jedno malo i bar jedno veliko slovo.", Toast.LENGTH_LONG).show();
                        } else if (!firstPassword.equals(secondPassword)) {
                            Toast.makeText(getApplicationContext(), "Lozinke nisu iste.", Toast.LENGTH_LONG).show();
                        } else {
                            // newPassword must be set before updateUserPassword, whose worker
                            // reads it; the dialog closes without waiting for the server result.
                            newPassword = mutualMethods.encryptTextWithSha512(firstPassword);
                            updateUserPassword();
                            alertDialogChangePass.cancel();
                        }
                    }
                });

                Button btnQuit = (Button) mView.findViewById(R.id.btnQuit);
                btnQuit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialogChangePass.cancel();
                    }
                });
                mBuilder.setCancelable(true);
                alertDialogChangePass.show();

            }
        });

        btnChangePromoCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder mBuilder = new AlertDialog.Builder(Account.this);
                View mView = getLayoutInflater().inflate(R.layout.alert_dialog_change_promo_code, null);
                mBuilder.setView(mView);
                final AlertDialog alertDialogChangePromoCode = mBuilder.create();

                final EditText etActPromoCode = (EditText) mView.findViewById(R.id.etActPromoCode);

                Button btnChange = (Button) mView.findViewById(R.id.btnChange);
                btnChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // No emptiness check here: an empty code is sent as is, and a successful
                        // reply then clears the stored producer code in changeActPromoCode. This
                        // etActPromoCode is the dialog's field, not the screen field of the same
                        // name.
                        String actCode = etActPromoCode.getText().toString();
                        changeActPromoCode(actCode);
                        alertDialogChangePromoCode.cancel();

                    }
                });

                Button btnQuit = (Button) mView.findViewById(R.id.btnQuit);
                btnQuit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialogChangePromoCode.cancel();
                    }
                });

                mBuilder.setCancelable(true);
                alertDialogChangePromoCode.show();
            }
        });

        btnUpdateData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sends an update only when both names are filled and isDataChanged reports a
                // difference; an unchanged form only toasts that nothing changed, and an empty
                // name does nothing.
                if (validateData()) {// ako za sva polja ima text

                    if (isDataChanged()) {

                        View view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }

                        ringProgressDialog = ProgressDialog.show(Account.this, "Molimo Vas sačekajte", "Ažuriranje naloga korisnika", true);
                        ringProgressDialog.setIndeterminate(true);
                        ringProgressDialog.setCancelable(false);
                        ringProgressDialog.setProgressStyle(R.style.ProgressBarStyle);

                        // Shows errorMessage for statuses 0, 2, 3 and -1 and a fixed success toast
                        // for 1, so the worker must set errorMessage before posting any of those.
                        final Handler handler = new Handler() {

                            @Override
                            public void handleMessage(Message msg) {
                                switch (msg.what) {
                                    case 0:
                                        ringProgressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                                        break;

                                    case 1:
                                        ringProgressDialog.dismiss();

                                        // azurirani podaci
                                        Toast.makeText(getApplicationContext(), "Podaci su uspešno izmenjeni.", Toast.LENGTH_LONG).show();
                                        break;

                                    case 2:

                                        ringProgressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                                        break;

                                    case 3:

                                        ringProgressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                                        break;

                                    case -1:
                                        ringProgressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                                        break;

                                    case -2:
                                        ringProgressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), "Došlo je do greške pri proveri verzije. Molimo Vas, pokušajte ponovo.", Toast.LENGTH_LONG).show();
                                        break;

                                    default:
                                        ringProgressDialog.dismiss();
                                        break;

                                }
                                super.handleMessage(msg);
                            }
                        };

                        // pause 1 s

                        Handler h = new Handler();
                        // After 1000 ms checkIfConnected runs on the main thread; offline, this
                        // branch posts -1 with a no-internet message instead of starting the
                        // worker.
                        h.postDelayed(new Runnable() {
                            public void run() {

                                // check internet connection
                                checkIfConnected();


                                if (isConnected) {

                                    new Thread(new Runnable() {

                                        public void run() {
                                            // Initial -1 remains when the body is null, in which
                                            // case the toast shows whatever errorMessage held
                                            // before.
                                            int handlerError = -1;

                                            methodName = "DigitalUpdateUserAccount";
                                            namespace = "http://tempuri.org/";
                                            soapAction = namespace + methodName;
                                            url = Dictionaries.SERVICE_URL_WEBSHOP;

                                            try {

                                                SoapObject request = new SoapObject(namespace, methodName);

                                                // The request reads the current field texts, plus
                                                // the stored producer code, which this class changes
                                                // only in changeActPromoCode. The email comes from
                                                // etEmail, which isDataChanged does not compare.
                                                request.addProperty("A_IDKorisnika", user.getId());
                                                request.addProperty("A_Ime", etFirstName.getText().toString());
                                                request.addProperty("A_Prezime", etLastName.getText().toString());
                                                request.addProperty("A_DatumRodjenja", btnBirthdate.getText().toString());
                                                // promo kod
                                                request.addProperty("A_PromoKodAktivacije", user.getAct_promo_code());
                                                // new email
                                                request.addProperty("A_Email1", etEmail.getText().toString());
                                                request.addProperty("A_Mobilni1", etPhoneNo.getText().toString());
                                                request.addProperty("A_Mobilni2", "");
                                                request.addProperty("A_JMBG", etJMBG.getText().toString());
                                                request.addProperty("A_Ulica", etStreet.getText().toString());
                                                request.addProperty("A_Broj", etStreetNo.getText().toString());
                                                request.addProperty("A_BrojStana", etHouseNo.getText().toString());
                                                request.addProperty("A_Mesto", etCity.getText().toString());

                                                // Resolves the typed municipality to its id and zip
                                                // code through the name-keyed maps; a name not in
                                                // the maps yields null for both, and an empty field
                                                // keeps the values set earlier.
                                                if (!(actvMunicipality.getText().toString().equals(""))) {
                                                    // putem hashmapi kod nas
                                                    selectedMunicipalityText = actvMunicipality.getText().toString();
                                                    selectedMunicipalityID = dWB.municipalityDic.get(actvMunicipality.getText().toString());
                                                    // potrebno izvadti i postanski id
                                                    selectedMunicipalityZipCode = dWB.zipCodeDic.get(actvMunicipality.getText().toString());

                                                }

                                                // context is the application context assigned in
                                                // onCreate.
                                                PackageManager mgr = context.getPackageManager();
                                                String version_name = mgr.getPackageInfo(getPackageName(), 0).versionName;
                                                String versionCode = "" + new MutualMethods().valueForAppVersion(version_name);

                                                request.addProperty("A_Opstina", selectedMunicipalityID);
                                                request.addProperty("A_PostanskiBroj", selectedMunicipalityZipCode);
                                                request.addProperty("A_SifraVerzije", versionCode);
                                                request.addProperty("A_SourceApp", "androidGOS");
                                                request.addProperty("A_SifraServisa", "227285");

                                                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                                soapEnvelope.dotNet = true;
                                                soapEnvelope.setOutputSoapObject(request);

                                                HttpTransportSE transportSE = new HttpTransportSE(url, 60 * 1000);

                                                transportSE.debug = true;
                                                transportSE.call(soapAction, soapEnvelope);

                                                requestDump = transportSE.requestDump;
                                                responseDump = transportSE.responseDump;

                                                SoapObject resultString = (SoapObject) soapEnvelope.bodyIn;

                                                if (resultString != null) {
                                                    String res = resultString.getProperty(0).toString();

                                                    Log.i("Result", res);
                                                    String retCode = MutualMethods.substringBetween(res, "ret-code=", ";");

                                                    // ret-code 1 is success; 2 and 3 carry a server
                                                    // message in error=; any other code gets a fixed
                                                    // communication message.
                                                    switch (retCode) {
                                                        case "1":
                                                            // uspješno ažuriran klijent

                                                            handlerError = 1;

                                                            // azurira user u bazi

                                                            user.setFirst_name(etFirstName.getText().toString());
                                                            // On success the local record is rewritten from the
                                                            // form, so later isDataChanged calls compare against
                                                            // the new values; the email is not copied into user.
                                                            user.setLast_name(etLastName.getText().toString());
                                                            user.setBirthdate(btnBirthdate.getText().toString());
                                                            user.setJmbg(etJMBG.getText().toString());
                                                            user.setMobile_1(etPhoneNo.getText().toString());
                                                            user.setStreet(etStreet.getText().toString());
                                                            user.setStreet_no(etStreetNo.getText().toString());
                                                            user.setHouse_no(etHouseNo.getText().toString());
                                                            user.setCity(etCity.getText().toString());
                                                            user.setMunicipality_id(selectedMunicipalityID);
                                                            user.setMunicipality(selectedMunicipalityText);
                                                            user.setPostal_code(selectedMunicipalityZipCode);




                                                            if (myDb.updateRegistrationUserData(user) > 0) {
                                                                myDb.getRegistrationUserData(user.getId());
                                                            }

                                                            break;

                                                        case "2":
                                                            // greška sa w-a

                                                            handlerError = 2;
                                                            errorMessage = MutualMethods.substringBetween(res, "error=", ";");

                                                            break;

                                                        case "3":
                                                            // greška sa w-a

                                                            handlerError = 3;
                                                            errorMessage = MutualMethods.substringBetween(res, "error=", ";");

                                                            break;

                                                        default:
                                                            // catch unexpected service response
                                                            handlerError = -1;
                                                            errorMessage = "Greška u komunikaciji sa bazom.";
                                                            break;

                                                    }

                                                } else {
                                                    Log.e("ACCOUNT", "No response from services.");
                                                }

                                            } catch (Exception e) {
                                                Log.e("ACCOUNT", "Error " + e.getMessage());
                                                errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                                            }

                                            handler.sendEmptyMessage(handlerError);
                                        }
                                    }).start();

                                } else {

                                    errorMessage = "Nemate pristup internetu. Nije moguće ažurirati podatke o korisniku.";
                                    handlerError = -1;
                                    handler.sendEmptyMessage(handlerError);

                                }
                            }
                        }, 1000);


                    } else {
                        Toast.makeText(context, "Podaci nisu izmenjeni.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        btnActivateSmartPackage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The policy number must be entered before the dialog asking for the access code
                // opens; activateSmartPolicy reads it from etIMEI when its worker runs.
                if (etIMEI.getText().toString().isEmpty()) {
                    Toast.makeText(context, "Greška. Molim vas unesite broj polise.", Toast.LENGTH_LONG).show();
                } else {
                    callAlertDialogActivateSmartPolicy();

                }
            }});


        // ime

        etFirstName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows an inline error while the first name is empty; validateData enforces the
                // same rule when saving.
                if (s.toString().length() == 0) {
                    input_layout_first_name.setErrorEnabled(true);
                    input_layout_first_name.setError(Html.fromHtml("<font color='black'>Unesite ime.</font>"));
                } else {
                    input_layout_first_name.setError(null);
                    input_layout_first_name.setErrorEnabled(false);
                }
            }
        });

        etLastName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same empty-field rule for the last name.
                if (s.toString().length() == 0) {
                    input_layout_last_name.setErrorEnabled(true);
                    input_layout_last_name.setError(Html.fromHtml("<font color='black'>Unesite prezime.</font>"));
                } else {
                    input_layout_last_name.setError(null);
                    input_layout_last_name.setErrorEnabled(false);
                }
            }
        });

        etPhoneNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty input shows no error. Non-empty input must start with "06" and have 9 or
                // 10 characters: "0712345678" fails the prefix check, "0612345" fails the length
                // check and "0641234567" passes. These errors are advisory; saving does not check
                // them.
                if(etPhoneNo.getText().toString().length() > 0 && !etPhoneNo.getText().toString().startsWith("06")) {
                    input_layout_phone_no.setErrorEnabled(true);
                    input_layout_phone_no.setError(Html.fromHtml("<font color='red'>Format telefona je 06X XXXXXXX</font>"));
                } else if(etPhoneNo.getText().toString().length() > 0 && (etPhoneNo.getText().length() < 9 || etPhoneNo.getText().length() > 10)) {
                    input_layout_phone_no.setErrorEnabled(true);
                    input_layout_phone_no.setError(Html.fromHtml("<font color='red'>Broj telefona nema dovoljno cifara.</font>"));
                } else {
                    input_layout_phone_no.setError(null);
                    input_layout_phone_no.setErrorEnabled(false);
                }

            }
        });
    }

    /**
     * Returns false when notifications are blocked for the app. From Android O, a channel that
     * does not exist counts as enabled and an existing one is enabled unless its importance is
     * IMPORTANCE_NONE; before O the app-level setting decides alone.
     */
    public boolean isNotificationChannelEnabled() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        if (notificationManager.areNotificationsEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel mChannel = mNotificationManager.getNotificationChannel(CHANNEL_ID);
                if (mChannel == null) {
                    return true;
                } else {
                    return mChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }


    /**
     * Non-cancelable popup reusing the info layout with its close and title views hidden; OK opens
     * the system notification settings for this package and closes the popup.
     */
    private void openPopUp() {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.info_pop_up_dialog, null);
        mBuilder.setView(mView);
        final AlertDialog alertDialogInfo = mBuilder.create();
        alertDialogInfo.setCancelable(false);

        TextView txtClose = mView.findViewById(R.id.txtclose);
        TextView textViewTitle = mView.findViewById(R.id.textViewTitle);
        TextView textViewText = mView.findViewById(R.id.textViewText);
        Button btnOK = mView.findViewById(R.id.btnOK);

        txtClose.setVisibility(View.INVISIBLE);
        textViewTitle.setVisibility(View.GONE);
        textViewText.setText("Morate omogućiti notifikacije u podešavanjma telefona");
        textViewText.setTextSize(14);
        btnOK.setText("Ok");

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent_notifications = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                startActivity(intent_notifications);

                alertDialogInfo.cancel();

            }
        });

        alertDialogInfo.show();
    }


    /**
     * Opens NotificationsActivity with jArray as a JSON string under "jArray" and finishes this
     * screen.
     */
    private void openNext() {
        Intent intent_fragment_menu = new Intent(this, NotificationsActivity.class);
        intent_fragment_menu.putExtra("jArray", jArray.toString());
        startActivity(intent_fragment_menu);

        Account.this.finish();
    }

    /**
     * Asks for the access code; a non-empty code closes the dialog and starts activateSmartPolicy,
     * an empty one only shows a toast.
     */
    private void callAlertDialogActivateSmartPolicy() {


        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Account.this);
        View mView = getLayoutInflater().inflate(R.layout.alert_dialog_activate_smart_policy, null);
        mBuilder.setView(mView);
        final AlertDialog alertDialogActivateSmartPolicy = mBuilder.create();

        final EditText etAuthCode = (EditText) mView.findViewById(R.id.etAuthCode);

        Button btnActivateSmartPackage = (Button) mView.findViewById(R.id.btnActivateSmartPackage);
        btnActivateSmartPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (etAuthCode.getText().toString().isEmpty()) {
                    Toast.makeText(context, "Pristupni kod ne sme biti prazan.", Toast.LENGTH_LONG).show();
                } else {
                    activateSmartPolicy(etAuthCode.getText().toString());
                    alertDialogActivateSmartPolicy.cancel();
                }
            }
        });

        Button btnQuit = (Button) mView.findViewById(R.id.btnQuit);
        btnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogActivateSmartPolicy.cancel();
            }
        });

        mBuilder.setCancelable(true);
        alertDialogActivateSmartPolicy.show();
    }

    /**
     * Sends newPassword to DigitalUpdateUserPassword_V2 with the usual progress dialog, 1000 ms
     * delay, connectivity check and worker thread; the Handler toasts errorMessage for every
     * status except 1 and -2.
     */
    private void updateUserPassword() {

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        ringProgressDialog = ProgressDialog.show(this, "Molimo Vas sačekajte", "Promena lozinke", true);
        ringProgressDialog.setIndeterminate(true);
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setProgressStyle(R.style.ProgressBarStyle);

        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Lozinka je uspešno izmenjena.", Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                        break;
                    case 3:
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                        break;

                    case -1:
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                        break;

                    case -2:
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Došlo je do greške pri proveri verzije. Molimo Vas, pokušajte ponovo.", Toast.LENGTH_LONG).show();
                        break;

                    default:
                        ringProgressDialog.dismiss();
                        break;

                }
                super.handleMessage(msg);
            }
        };
        // pause 1 s
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {

                // check internet connection
                checkIfConnected();

                if (isConnected) {

                    new Thread(new Runnable() {

                        public void run() {

                            int handlerError = -1;

                            methodName = "DigitalUpdateUserPassword_V2";
                            namespace = "http://tempuri.org/";
                            soapAction = namespace + methodName;
                            url = Dictionaries.SERVICE_URL_WEBSHOP;

                            try {

                                PackageManager mgr = context.getPackageManager();
                                String version_name = mgr.getPackageInfo(getPackageName(), 0).versionName;
                                String versionCode = "" + new MutualMethods().valueForAppVersion(version_name);

                                SoapObject request = new SoapObject(namespace, methodName);

                                request.addProperty("A_IDKorisnika", user.getId());
                                request.addProperty("A_Password", newPassword);
                                request.addProperty("A_SifraVerzije", versionCode);
                                request.addProperty("A_SourceApp", "androidGOS");
                                request.addProperty("A_SifraServisa", "227285");


                                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                soapEnvelope.dotNet = true;
                                soapEnvelope.setOutputSoapObject(request);

                                HttpTransportSE transportSE = new HttpTransportSE(url, 60 * 1000);

                                transportSE.debug = true;
                                transportSE.call(soapAction, soapEnvelope);

                                requestDump = transportSE.requestDump;
                                responseDump = transportSE.responseDump;

                                SoapObject resultString = (SoapObject) soapEnvelope.bodyIn;

                                if (resultString != null) {
                                    String res = resultString.getProperty(0).toString();

                                    Log.i("Result", res);
                                    // Same reply codes as the account update: 1 success, 2 and 3
                                    // carry the server's error= text, anything else a fixed
                                    // message.
                                    String retCode = MutualMethods.substringBetween(res, "ret-code=", ";");

                                    switch (retCode) {
                                        case "1":
                                            // uspješna promijena password

                                            handlerError = 1;

                                            // azurira user u bazi
                                            user.setPassword(newPassword);
                                            // The stored hash is replaced only after the server
                                            // confirms, so the next old-password check compares
                                            // against the new value.
                                            myDb.updateRegistrationUserData(user);

                                            break;

                                        case "2":
                                            // greška sa w-a

                                            handlerError = 2;
                                            updateSuccess = false;
                                            errorMessage = MutualMethods.substringBetween(res, "error=", ";");

                                            break;

                                        case "3":
                                            // greška sa w-a

                                            handlerError = 3;
                                            updateSuccess = false;
                                            errorMessage = MutualMethods.substringBetween(res, "error=", ";");

                                            break;

                                        default:
                                            // catch unexpected service response
                                            handlerError = -1;
                                            updateSuccess = false;
                                            errorMessage = "Greška u komunikaciji sa bazom.";
                                            break;

                                    }

                                } else {
                                    Log.e("ACCOUNT", "No response from services.");
                                }

                            } catch (Exception e) {
                                Log.e("ACCOUNT", "Error " + e.getMessage());
                                updateSuccess = false;
                                errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                            }

                            handler.sendEmptyMessage(handlerError);

                        }
                    }).start();

                } else {

                    errorMessage = "Nemate pristup internetu. Nije moguće ažurirati lozinku.";
                    handlerError = -1;
                    handler.sendEmptyMessage(handlerError);

                }
            }
        }, 1000);

    }

    /**
     * Sends the new producer code to DigitalUpdatePromoCode. Unlike the other workers, this one
     * starts with status 0 and a generic errorMessage, so a null body or an unlisted ret-code or
     * status shows that message as a toast.
     */
    private void changeActPromoCode(final String actCode) {

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }


        ringProgressDialog = ProgressDialog.show(this, "Molimo Vas sačekajte", "Promena producentske šifre", true);
        ringProgressDialog.setIndeterminate(true);
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setProgressStyle(R.style.ProgressBarStyle);

        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                        break;


                    // On status 1 errorMessage carries the accepted code rather than an error. An
                    // empty code, e.g. after submitting a blank field, clears the stored value and
                    // shows "/"; otherwise both user and the screen field get the code, and the
                    // record is saved.
                    case 1:
                        ringProgressDialog.dismiss();
                        if (errorMessage.length() == 0) {
                            user.setAct_promo_code("");
                            etActPromoCode.setText("/");
                        } else {
                            user.setAct_promo_code(errorMessage);
                            etActPromoCode.setText(errorMessage);
                        }
                        myDb.updateRegistrationUserData(user);
                        Toast.makeText(getApplicationContext(), "Uspešno ste promenili producentsku šifru.", Toast.LENGTH_LONG).show();
                        break;

                    case -2:
                        ringProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Došlo je do greške pri proveri verzije. Molimo Vas, pokušajte ponovo.", Toast.LENGTH_LONG).show();
                        break;

                    default:
                        ringProgressDialog.dismiss();
                        break;


                }
                super.handleMessage(msg);
            }
        };

        // pause 1 s
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {

                // check internet connection
                checkIfConnected();

                if (isConnected) {

                    new Thread(new Runnable() {

                        public void run() {

                            int handlerError = 0;
                            errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";

                            methodName = "DigitalUpdatePromoCode";
                            namespace = "http://tempuri.org/";
                            soapAction = namespace + methodName;
                            url = Dictionaries.SERVICE_URL_WEBSHOP;


                            try {

                                PackageManager mgr = context.getPackageManager();
                                String version_name = mgr.getPackageInfo(getPackageName(), 0).versionName;
                                String versionCode = "" + new MutualMethods().valueForAppVersion(version_name);

                                SoapObject request = new SoapObject(namespace, methodName);

                                request.addProperty("A_IDKorisnika", user.getId());
                                request.addProperty("A_PromoCode", actCode);
                                request.addProperty("A_SifraVerzije", versionCode);
                                request.addProperty("A_SourceApp", "androidGOS");
                                request.addProperty("A_SifraServisa", "227285");


                                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                soapEnvelope.dotNet = true;
                                soapEnvelope.setOutputSoapObject(request);

                                HttpTransportSE transportSE = new HttpTransportSE(url, 60 * 1000);

                                transportSE.debug = true;
                                transportSE.call(soapAction, soapEnvelope);

                                requestDump = transportSE.requestDump;
                                responseDump = transportSE.responseDump;

                                SoapObject resultString = (SoapObject) soapEnvelope.bodyIn;

                                if (resultString != null) {
                                    String res = resultString.getProperty(0).toString();

                                    Log.i("Result", res);
                                    String retCode = MutualMethods.substringBetween(res, "ret-code=", ";");


                                    switch (retCode) {

                                        case "1":
                                            String status = MutualMethods.substringBetween(res, "status=", ";");

                                            // Inner status: 1 accepted, 2 user not found, 3
                                            // account locked. title is set in each branch, but
                                            // this Handler only uses errorMessage.
                                            switch (status){
                                                // uspješno ažuriran producentski kod
                                                case "1":

                                                    title = "Producentska šifra";
                                                    errorMessage = actCode;
                                                    handlerError = 1;

                                                    break;

                                                case "2":

                                                    title = "Produkciona šifra";
                                                    errorMessage = "Greška, korisnik nije pronađen.";
                                                    handlerError = 0;
                                                    break;
                                                case "3":

                                                    title = "Produkciona šifra";
                                                    errorMessage = "Greška, nalog je zaključan. Niste u mogućnosti da menjate producentsku šifru.";
                                                    handlerError = 0;

                                                    break;
                                            }



                                            break;

                                        case "2":

                                            title = "Greška";
                                            errorMessage = "Greška u komunikaciji sa servisom.";
                                            handlerError = 0;


                                            break;

                                    }

                                }


                            } catch (Exception e) {
                                // An exception maps to -2, which the Handler reports with its
                                // version-check toast.
                                Log.e("ACCOUNT", "Error " + e.getMessage());
                                title = "Greska";
                                errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                                handlerError = -2;
                            }

                            handler.sendEmptyMessage(handlerError);

                        }
                    }).start();

                } else {

                    // Offline this posts -1, which the Handler handles as default and only
                    // dismisses the progress dialog, so this message is not shown.
                    errorMessage = "Nemate pristup internetu. Nije moguće ažurirati producentsku šifru.";
                    handlerError = -1;
                    handler.sendEmptyMessage(handlerError);

                }
            }
        }, 1000);

    }

    /**
     * Activates the smart policy with the policy number from etIMEI and the access code. Every
     * server outcome ends as status 0, which opens alertDialog with the title and errorMessage set
     * by the worker; any other status only dismisses the progress dialog.
     */
    private void activateSmartPolicy(final String authPersCode) {

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }


        ringProgressDialog = ProgressDialog.show(this, "Molimo Vas sačekajte", "Aktivacija smart polise.", true);
        ringProgressDialog.setIndeterminate(true);
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setProgressStyle(R.style.ProgressBarStyle);

        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:

                        alertDialog();
                        ringProgressDialog.dismiss();
                        break;
                    default:
                        ringProgressDialog.dismiss();
                        break;


                }
                super.handleMessage(msg);
            }
        };

        // pause 1 s
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {

                // check internet connection
                checkIfConnected();
                if (isConnected) {
                  new Thread(new Runnable() {
                      public void run() {

                        // This worker has no local handlerError and writes the field, so a
                        // ret-code 1 reply with an unlisted status posts whatever the field held
                        // before, with title and errorMessage also unchanged.
                        methodName = "DigitalCheckLoyalitySmartPolicy";
                        namespace = "http://tempuri.org/";
                        soapAction = namespace + methodName;
                        url = Dictionaries.SERVICE_URL_WEBSHOP;

                        try {

                            PackageManager mgr = context.getPackageManager();
                            String version_name = mgr.getPackageInfo(getPackageName(), 0).versionName;
                            String versionCode = "" + new MutualMethods().valueForAppVersion(version_name);

                            SoapObject request = new SoapObject(namespace, methodName);

                            request.addProperty("A_IDKorisnika", user.getId());
                            request.addProperty("A_Imei", etIMEI.getText().toString());
                            request.addProperty("A_AuthCode", authPersCode);
                            request.addProperty("A_SifraVerzije", versionCode);
                            request.addProperty("A_SourceApp", "androidGOS");
                            request.addProperty("A_SifraServisa", "227285");

                            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            soapEnvelope.dotNet = true;
                            soapEnvelope.setOutputSoapObject(request);

                            HttpTransportSE transportSE = new HttpTransportSE(url, 60 * 1000);

                            transportSE.debug = true;
                            transportSE.call(soapAction, soapEnvelope);

                            requestDump = transportSE.requestDump;
                            responseDump = transportSE.responseDump;

                            // A null body sets the generic error title and errorMessage before
                            // the message is sent.
                            SoapObject resultString = (SoapObject) soapEnvelope.bodyIn;

                            if (resultString != null) {
                                String res = resultString.getProperty(0).toString();

                                Log.i("Result", res);
                                // ret-code 1 carries a status that picks the message: 1 success, 2
                                // wrong number or code, 3 expired policy, 4 no active smart
                                // policy, 5 wrong access code.
                                String retCode = MutualMethods.substringBetween(res, "ret-code=", ";");

                                switch (retCode) {

                                    case "1":

                                        String status = MutualMethods.substringBetween(res, "status=", ";");

                                        switch (status){

                                            case "1":

                                                // Success marks the user with has_smart_policy -1,
                                                // stores the end date read from description=, saves
                                                // the record and sets the HasSmartPolicy preference
                                                // to true.
                                                user.setHas_smart_policy(-1);
                                                user.setSmart_policy_date_to(MutualMethods.substringBetween(res, "description=", ";"));

                                                title = "";
                                                errorMessage = "Možete koristiti SMART servise";
                                                myDb.updateRegistrationUserData(user);
                                                sharedPrefsGenerali.edit().putBoolean("HasSmartPolicy", true).apply();
                                                handlerError = 0;


                                                break;

                                            case "2":

                                                title = "Greška";
                                                errorMessage = "Broj polise ili pristupni kod nije dobar.";
                                                handlerError = 0;

                                                break;

                                            case "3":

                                                title = "GREŠKA";
                                                errorMessage = "Datum polise je istekao." ;
                                                handlerError = 0;

                                                break;

                                            case "4":

                                                title = "GREŠKA";
                                                errorMessage = "Nemate aktivnu SMART polisu.";
                                                handlerError = 0;


                                                break;

                                            case "5":

                                                title = "GREŠKA";
                                                errorMessage = "Pogrešili ste pristupni kod.";
                                                handlerError = 0;

                                                break;

                                        }

                                        break;

                                    case "2":

                                        title = "GREŠKA";
                                        // ret-code 2 shows the server's error= text; ret-code 3
                                        // below shows the missingField= value instead.
                                        errorMessage = MutualMethods.substringBetween(res, "error=", ";");
                                        handlerError = 0;

                                        break;

                                    case "3":

                                        title = "GREŠKA";
                                        errorMessage = MutualMethods.substringBetween(res, "missingField=", ";");
                                        handlerError = 0;

                                        break;

                                    default:
                                        // catch unexpected service response

                                        handlerError = 0;
                                        title = "GREŠKA";
                                        errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                                        break;

                                }

                            } else {
                                title = "GREŠKA";
                                errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                                handlerError = 0;
                            }

                        } catch (Exception e) {
                            Log.e("ACCOUNT", "Error " + e.getMessage());

                            title = "GREŠKA";
                            errorMessage = "Došlo je do greške pri komunikaciji sa servisom.";
                            handlerError = 0;

                        }

                        handler.sendEmptyMessage(handlerError);


                    }
                }).start();

                } else {

                    // Offline posts -1, which the Handler only uses to dismiss the progress
                    // dialog.
                    errorMessage = "Nemate pristup internetu.";
                    handlerError = -1;
                    handler.sendEmptyMessage(handlerError);

                }
            }
        }, 1000);
    }



    /**
     * Shows title and errorMessage as last written by the smart-policy worker, in a non-cancelable
     * dialog closed by OK.
     */
    private void alertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Account.this);

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder
                .setMessage(errorMessage)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                       dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Only the first and last names are required; every other field may be empty.
     */
    private boolean validateData() {

        if (etFirstName.getText().toString().length() != 0 && etLastName.getText().toString().length() != 0 ) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Starts at true and only tries to clear it when all nine text fields equal the stored values.
     * Then an empty municipality means no change; otherwise the result becomes whether the
     * municipality name differs, but only if the resolved id equals the stored id. Example: all
     * fields unchanged and the same municipality name and id give false, so the button toasts that
     * nothing changed.
     */
    private boolean isDataChanged() {

        boolean isDataChanged = true;

        if (etFirstName.getText().toString().equals(user.getFirst_name())
                && etLastName.getText().toString().equals(user.getLast_name())
                && btnBirthdate.getText().toString().equals(user.getBirthdate())
                && etJMBG.getText().toString().equals(user.getJmbg())
                && etPhoneNo.getText().toString().equals(user.getMobile_1())
                && etStreet.getText().toString().equals(user.getStreet())
                && etStreetNo.getText().toString().equals(user.getStreet_no())
                && etHouseNo.getText().toString().equals(user.getHouse_no())
                && etCity.getText().toString().equals(user.getCity())) {

            boolean isChangedMunicipality = false;
            if (!(actvMunicipality.getText().toString().equals(""))) {

                // Also fills the selectedMunicipality fields, which the update worker recomputes
                // from the same text.
                selectedMunicipalityText = actvMunicipality.getText().toString();
                // putem hashmapi kod nas
                selectedMunicipalityID = dWB.municipalityDic.get(actvMunicipality.getText().toString());
                // potrebno izvadti i postanski id
                selectedMunicipalityZipCode = dWB.zipCodeDic.get(actvMunicipality.getText().toString());

                isChangedMunicipality = !selectedMunicipalityText.equals(user.getMunicipality());

                // a different municipality id always counts as a change
                if (selectedMunicipalityID != null && selectedMunicipalityID.equals(user.getMunicipality_id())) {
                    isDataChanged = isChangedMunicipality;
                }
            } else {
                isDataChanged = false;
            }
        }

        return isDataChanged;
    }

    /**
     * Same check as checkInternetConnection, but DA opens settings without finishing and NE
     * finishes this activity; the caller reads isConnected right after this returns, before any
     * button is pressed.
     */
    private void checkIfConnected() {

        // check internet connection
        MutualMethods mp = new MutualMethods();
        isConnected = MutualMethods.checkNetwork(context);

        if (!isConnected) {

            AlertDialog.Builder builder = new AlertDialog.Builder(Account.this);
            builder.setTitle("Ne postoji internet konekcija");
            builder.setMessage("Konektuj se na internet?");
            builder.setCancelable(true);
            builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_SETTINGS);
                    startActivity(intent);

                }
            });
            builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    Account.this.finish();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Returns true at the first uppercase character and false for an empty string; doesSmallLetter
     * and doesContainNumber run the same scan with isLowerCase and isDigit.
     */
    private boolean doesContainCapitalLetter(String s) {
        char[] ch = s.toCharArray();

        for (char c : ch) {
            if (Character.isUpperCase(c)) {
                return true;
            }
        }
        return false;
    }

    private boolean doesSmallLetter(String s) {
        char[] ch = s.toCharArray();

        for (char c : ch) {
            if (Character.isLowerCase(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Character.isDigit accepts any Unicode decimal digit, not only 0 to 9.
     */
    private boolean doesContainNumber(String s) {
        char[] ch = s.toCharArray();

        for (char c : ch) {
            if (Character.isDigit(c)) {
                return true;
            }
        }
        return false;
    }
    /* NEW DATEPICKER */

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // monthOfYear is zero-based, so it is incremented before formatting: picking 5 March 1990
        // arrives as (1990, 2, 5) and is formatted with month 3. The text set on btnBirthdate is
        // what isDataChanged compares and what the update sends.
        selectedDay = dayOfMonth;
        selectedMonth = monthOfYear;
        selectedYear = year;
        selectedDate.set(year, monthOfYear, dayOfMonth);
        MutualMethods mm = new MutualMethods();
        birthdate = mm.returnDateInCorrectFormat(selectedDay, selectedMonth + 1, selectedYear);

        btnBirthdate.setText(birthdate);
    }

    /**
     * Opens the spinner-style picker at the given date with this activity as callback; monthOfYear
     * is zero-based here, as in Calendar.
     */
    void showDate(int year, int monthOfYear, int dayOfMonth, int spinnerTheme) {
        new SpinnerDatePickerDialogBuilder()
                .context(Account.this)
                .callback(Account.this)
                .spinnerTheme(spinnerTheme)
                .year(year)
                .monthOfYear(monthOfYear)
                .dayOfMonth(dayOfMonth)
                .build()
                .show();
    }

    /**
     * Used by the deletion flows when offline; it expects ringProgressDialog to have just been
     * shown by the caller.
     */
    public void onLoginFailedNoInternet(){
        ringProgressDialog.dismiss();
    }
}
