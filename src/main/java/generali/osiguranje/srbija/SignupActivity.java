/*
 * Runs a registration screen that collects first name, last name, e-mail, an optional promo code
 * and a birth date from a spinner date picker, validates them and sends them to a SOAP web
 * service. The signup button calls signup, which validates, shows a progress dialog and, after a
 * one second delay on the UI thread, checks the network and starts a worker thread for the
 * blocking service call. The worker parses the semicolon-separated reply into an integer code and
 * sends it to a Handler bound to the UI thread, which picks the dialog to show. Shared fields
 * carry state between these steps: onDateSet writes birthdate, and the worker writes agencyOK,
 * errorMessage and registerDevice before sending its code. Paths that succeed end in
 * onSignupSuccess, which opens LoginActivity with the e-mail and closes this screen.
 */
package generali.osiguranje.srbija;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.datepicker.DatePicker;
import generali.osiguranje.datepicker.DatePickerDialog;
import generali.osiguranje.datepicker.SpinnerDatePickerDialogBuilder;
import generali.osiguranje.serviceforclients.OpenFrame;

import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The activity is passed as the date dialog's callback, so onDateSet receives each confirmed date.
 */
public class SignupActivity extends Activity implements
        DatePickerDialog.OnDateSetListener{
    private static final String TAG = "SignupActivity";

    EditText _firstNameText;
    EditText _lastNameText;
    EditText _emailText;
    EditText _promoCodeText;
    Button _btnDate;
    Button _signupButton;
    TextView _loginLink;
    TextView tvPrivacyPolicy;
    CheckBox cbPrivacyPolicy;
    EditText edittext;
    Calendar c = Calendar.getInstance();
    Calendar mBirthDate;
    Calendar selectedDate = Calendar.getInstance();
    /**
     * Sent as A_DatumRodjenja; onCreate sets a default, so the request carries a date even when
     * the user never opens the picker.
     */
    String birthdate = "";
    /**
     * Month is zero-based as in Calendar, so January is 0.
     */
    int selectedDay = 0, selectedYear = 0;
    int selectedMonth = 0;
    boolean registerDevice = false;
    boolean isChecked = false;
    SharedPreferences sharedPrefsGenerali;
    Context context;
    ProgressDialog ringProgressDialog;
    TextInputLayout _textInputFirstName;
    TextInputLayout _textInputLastName;
    TextInputLayout _textInputEmail;
    TextInputLayout _textInputPromoCode;
    String methodName, namespace,url, soapAction;
    /**
     * agencyOK and errorMessage are written on the worker thread before its Handler message is
     * sent, and read on the UI thread by the handler cases and by openAlertDialogOK.
     */
    String agencyOK = "", errorMessage = "", token;

    String password = "";
    /**
     * Written by checkIfConnected and read immediately afterwards in the same delayed runnable.
     */
    boolean isConnected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        context = this.getApplicationContext();
        // The worker writes the ITS_AGENCY boolean into this preferences file.
        sharedPrefsGenerali = getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE);

        // Must run before setButtonListeners, which attaches listeners to views looked up here.
        initializeFields();
        // These defaults match the date the picker opens at, so without a pick the request sends
        // 01.01.1980; selectedMonth 0 is January.
        birthdate = "01.01.1980";
        selectedDay = 1;
        selectedMonth = 0;
        selectedYear = 1980;
        selectedDate.set(selectedYear, selectedMonth, selectedDay);

        setButtonListeners();
    }

    public void initializeFields() {
        _firstNameText = findViewById(R.id.input_first_name);
        _lastNameText = findViewById(R.id.input_last_name);
        _emailText = findViewById(R.id.input_email);
        _promoCodeText = findViewById(R.id.input_promo_code);
        _signupButton =  findViewById(R.id.btn_signup);
        _loginLink =  findViewById(R.id.link_login);
        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        // Lets links inside the policy text be tapped; setButtonListeners also adds a click
        // listener to the whole view.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        _textInputFirstName = findViewById(R.id.text_input_first_name);
        // Below API 17 the hint goes on the EditText itself; otherwise the TextInputLayout shows
        // it as an animated floating label.
        if (Build.VERSION.SDK_INT < 17){
            _firstNameText.setHint("Ime");
        }else{
            _textInputFirstName.setHint("Ime");
            _textInputFirstName.setHintAnimationEnabled(true);
            _textInputFirstName.setHintEnabled(true);
        }
        _textInputLastName = findViewById(R.id.text_input_last_name);
        if (Build.VERSION.SDK_INT < 17){
            _lastNameText.setHint("Prezime");
        }else {
            _textInputLastName.setHint("Prezime");
            _textInputLastName.setHintAnimationEnabled(true);
            _textInputLastName.setHintEnabled(true);
        }
        _textInputEmail = findViewById(R.id.text_input_email);
        _textInputPromoCode = findViewById(R.id.text_input_promo_code);

        _btnDate = (Button) findViewById(R.id.btn_date);
        _btnDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Always opens at 1 January 1980 with the spinner theme, not at the date chosen
                // last.
                showDate(1980, 0, 1, R.style.DatePickerSpinner);
            }
        });
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        selectedDay = dayOfMonth;
        selectedMonth = monthOfYear;
        selectedYear = year;
        selectedDate.set(selectedYear, selectedMonth, selectedDay);
        MutualMethods mutualMethods = new MutualMethods();
        // monthOfYear is zero-based, so one is added for display: picking March gives monthOfYear
        // 2 and iMonth 3.
        int iMonth = monthOfYear + 1;
        birthdate = mutualMethods.returnDateInCorrectFormat(dayOfMonth, iMonth, year);
        _btnDate.setText(birthdate);
    }

    void showDate(int year, int monthOfYear, int dayOfMonth, int spinnerTheme) {
        // Uses this activity as both context and callback, so onDateSet runs when the user
        // confirms a date.
        new SpinnerDatePickerDialogBuilder()
                .context(SignupActivity.this)
                .callback(SignupActivity.this)
                .spinnerTheme(spinnerTheme)
                .year(year)
                .monthOfYear(monthOfYear)
                .dayOfMonth(dayOfMonth)
                .build()
                .show();
    }

    public void setButtonListeners() {

        _signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();
            }
        });

        _loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish the registration screen and return to the Login activity
                finish();
            }
        });

        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras tell OpenFrame what to show and which screen called it; finish then
                // closes the signup screen.
                Intent intentPrivatePolicy = new Intent(SignupActivity.this,OpenFrame.class);
                intentPrivatePolicy.putExtra("WhatToDo","11");
                intentPrivatePolicy.putExtra("CallParentActivity","LayoutSignUp");
                startActivity(intentPrivatePolicy);
                finish();
            }
        });

    }

    public void signup() {
        Log.d(TAG, "Signup");

        // validate checks every field before returning, so all errors are shown at once rather
        // than one per tap.
        if (!validate()) {
            onSignupFailed();
            return;
        }
        // Hides the soft keyboard from whichever view has focus so it does not cover the progress
        // and result dialogs.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Values are read here on the UI thread into finals so the worker thread uses this
        // snapshot and never touches the views.
        final String firstName = _firstNameText.getText().toString();
        final String lastName = _lastNameText.getText().toString();
        final String email = _emailText.getText().toString();
        final String promoCode = _promoCodeText.getText().toString();

        // The progress dialog cannot be cancelled; each handler case and the no-network branch
        // dismiss it.
        ringProgressDialog = ProgressDialog.show(SignupActivity.this, "Molimo vas sačekajte", "Registracija korisnika", true);
        ringProgressDialog.setIndeterminate(true);
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setProgressStyle(R.style.ProgressBarStyle);

        // Created without a Looper argument, the Handler binds to the thread running signup, the
        // UI thread, so handleMessage may show dialogs while the worker only sends codes: 1
        // created, 0 e-mail already registered, 3 device registration, -2 server error text, -1
        // and 2 generic error.
        @SuppressLint("HandlerLeak")
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // success
                    case 1:
                        ringProgressDialog.dismiss();
                        // Passing true lets the OK button continue to onSignupSuccess, but only
                        // when agencyOK is "0".
                        openAlertDialogOK("Nalog je kreiran", "Na Vaš e-mail je poslat KOD za kreiranje lozinke.", "OK", true);
                        break;

                    // occurred an error
                    case 2:
                        ringProgressDialog.dismiss();
                        openAlertDialogOK("Greška",
                                "Došlo je do greške. Molimo vas, pokušajte ponovo.", "OK", false);
                        Log.d("TAG", "2");
                        break;

                    // occurred an error
                    case -1:
                        ringProgressDialog.dismiss();
                        openAlertDialogOK("Greška",
                                "Došlo je do greške. Molimo vas, pokušajte ponovo.", "OK", false);
                        Log.d("TAG", "-1");
                        break;

                    // error with message
                    case -2:
                        ringProgressDialog.dismiss();
                        // errorMessage holds the error text the worker parsed before it sent -2.
                        openAlertDialogOK("Greška", errorMessage,
                                "OK", false);
                        Log.d("TAG", "-2");
                        break;

                    case 0:
                        ringProgressDialog.dismiss();
                        openAlertDialogOK("Greška",
                                "Korisnik sa tim e-mailom već postoji.", "OK", false);
                        break;

                    case 3:
                        ringProgressDialog.dismiss();
                        openAlertDialogRegisterTheDevice();
                        break;

                    default:
                        ringProgressDialog.dismiss();
                        break;
                }

                super.handleMessage(msg);
            }
        };

        // Runs on the UI thread after 1000 ms while the progress dialog shows; the network check
        // and its dialog stay here, and only the blocking SOAP call moves to a new thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkIfConnected();
                if (isConnected) {

                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // userExists becomes true only for a created account that needs no
                            // device registration; result starts at -1, so a missing body, an
                            // unknown ret-code or an exception before it is set yields the generic
                            // error.
                            boolean userExists = false;
                            int result = -1;

                            methodName = "DigitalCreateUserAccountWithIMEI";
                            namespace = "http://tempuri.org/";
                            soapAction = "http://tempuri.org/DigitalCreateUserAccountWithIMEI";
                            url = Dictionaries.SERVICE_URL_WEBSHOP;

                            try {

                                // The installed versionName is turned into an integer by
                                // valueForAppVersion and sent as a string in A_SifraVerzije.
                                String versionName = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

                                MutualMethods mutualMethods = new MutualMethods();
                                int iVersionCode = mutualMethods.valueForAppVersion(versionName);

                                String strVersionCode = "" + iVersionCode;

                                SoapObject request = new SoapObject(namespace, methodName);
                                request.addProperty("A_Ime", firstName);
                                request.addProperty("A_Prezime", lastName);
                                request.addProperty("A_Email", email);
                                request.addProperty("A_DatumRodjenja", birthdate);
                                request.addProperty("A_PromoKodAktivacije", promoCode);
                                // The value sent in the IMEI field is the device's Settings.Secure
                                // ANDROID_ID.
                                request.addProperty("A_IMEI", getAndroidIDAsIMEI());
                                request.addProperty("A_SifraVerzije", strVersionCode);
                                request.addProperty("A_SourceApp", "androidGOS");
                                request.addProperty("A_SifraServisa", "227285");

                                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                // SOAP 1.1 with the dotNet flag, which makes ksoap2 serialize in
                                // the style .NET web services expect.
                                soapEnvelope.dotNet = true;
                                soapEnvelope.setOutputSoapObject(request);

                                // 60000 ms timeout; call blocks this worker thread until the reply
                                // arrives or fails.
                                HttpTransportSE httpTransport = new HttpTransportSE(url, 60000);
                                httpTransport.debug = true;
                                httpTransport.call(soapAction, soapEnvelope);
                                String requestDump = httpTransport.requestDump;
                                String responseDump = httpTransport.responseDump;

                                SoapObject sObj = (SoapObject) soapEnvelope.bodyIn;
                                String strResult, substring;
                                if (sObj != null) {
                                    // The first property of the reply body is a
                                    // semicolon-separated key=value text shaped like the two
                                    // samples below.
                                    strResult = sObj.getProperty(0).toString();
                                    Log.i("Result", strResult);
                                    // <ret-code=2; error=Došlo je do greške. Molimo vas, pokušajte ponovo ili se javite na kontakte GOS-a.; status=0; agencyOK=; deviceOK=;>
                                    // <ret-code=1; error=; status=1; agencyOK=1; deviceOK=0;>

                                    substring = MutualMethods.substringBetween(strResult, "ret-code=", ";");
                                    // ret-code "1" maps to 0 (read the status), "2" maps to 1
                                    // (read the error text); any other value keeps -1, no branch
                                    // runs and result stays -1.
                                    int iValue = -1;
                                    switch (substring) {
                                        case "1":
                                            iValue = 0;
                                            break;

                                        case "2":
                                            iValue = 1;
                                            break;
                                    }

                                    switch (iValue) {
                                        case 0:
                                            errorMessage = MutualMethods.substringBetween(strResult, "error=", ";");
                                            // Status 1 means the account was created; status 0
                                            // keeps result 0, which the handler shows as an e-mail
                                            // that already exists.
                                            result = Integer.parseInt(MutualMethods.substringBetween(strResult, "status=", ";"));
                                            if (result == 1) {
                                                agencyOK = MutualMethods.substringBetween(strResult, "agencyOK=", ";");
                                                String deviceOK = MutualMethods.substringBetween(strResult, "deviceOK=", ";");

                                                // Example: agencyOK=1 with deviceOK=0 sets result 3,
                                                // so userExists is false and the handler shows the
                                                // registration dialog; agencyOK=1 with deviceOK=1
                                                // keeps result 1 and userExists true.
                                                if (agencyOK.equals("0")) { // Korisnik nije agencija
                                                    sharedPrefsGenerali.edit().putBoolean("ITS_AGENCY", false).apply();
                                                    registerDevice = false;
                                                } else if (agencyOK.equals("1")) { // Korisnik je agencija
                                                    sharedPrefsGenerali.edit().putBoolean("ITS_AGENCY", true).apply();
                                                    if (deviceOK.equals("0")) { // Uredjaj nije registrovan
                                                        result = 3;
                                                        registerDevice = true;
                                                    }
                                                }
                                                userExists = (result != 3);
                                            }
                                            break;

                                        case 1:
                                            errorMessage = MutualMethods.substringBetween(strResult, "error=", ";");
                                            // -2 tells the handler to show the server's own
                                            // errorMessage.
                                            result = -2;
                                            break;
                                    }
                                } else {
                                    Log.e(TAG, "No response from services.");
                                }

                            } catch (Exception ex) {
                                Log.e(TAG, "Error " + ex.getMessage());
                            }
                            // userExists is true when status was 1 and the device needs no
                            // registration, and then code 1 is sent. Otherwise result selects the dialog.
                            if (userExists) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(result);
                                onSignupFailed();
                            }
                        }
                    }).start();

                } else {
                    // Dismissed here because no worker was started; checkIfConnected has already
                    // shown the no-network dialog.
                    ringProgressDialog.dismiss();
                    onSignupFailedNoInternet();
                }
            }
        }, 1000);
    }

    private void openAlertDialogOK(String titleAlert, String messageAlert, String okTitle, final boolean success) {

        AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);

        // Set the Alert Dialog Title
        builder.setTitle(titleAlert);
        // Set the Alert Dialog Message
        builder.setMessage(messageAlert);
        // Not cancelable, so only the OK button closes it and the success follow-up runs only
        // through that button.
        builder.setCancelable(false);
        // Set the positive button
        builder.setPositiveButton(okTitle, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                if (success) {
                    // For an agency whose device is registered the same success dialog appears,
                    // but OK only closes it and the user stays on this screen.
                    if (agencyOK.length() > 0 && agencyOK.equals("0")) {
                        onSignupSuccess();
                    }
                }
                dialog.cancel();
            }
        });

        builder.show();
    }

    private void openAlertDialogRegisterTheDevice() {

        AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);

        // Set the Alert Dialog Title
        builder.setTitle("Registracija uređaja");
        // Set the Alert Dialog Message
        builder.setMessage("Uputstvo za registraciju uređaja poslat je na vaš e-mail. Kada dobijete povratnu informaciju da je uređaj aktivan, možete se ulogovati i aplikaciju koristiti kao turistička agencija.");
        // Cancelable, so back or an outside tap closes it without calling onSignupSuccess; only OK
        // continues to login.
        builder.setCancelable(true);
        // Set the positive button
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                onSignupSuccess();
            }
        });
        builder.show();
    }

    private String getAndroidIDAsIMEI() {
        String strAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return strAndroidID;
    }

    /**
     * Stores the checkNetwork result; when offline the dialog offers to open settings (DA) or to
     * close this activity (NE).
     */
    private void checkIfConnected() {
        MutualMethods mutualMethods = new MutualMethods();
        isConnected = mutualMethods.checkNetwork(context);
        if (!isConnected) {
            // Open Alert Dialog if no network connection
            AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
            // Set the Alert Dialog Title
            builder.setTitle("Ne postoji internet konekcija");
            // Set the Alert Dialog Message
            builder.setMessage("Konektuj se na internet?");
            builder.setCancelable(true);
            // Set the positive button
            builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent();
                    // Before API 14 the wireless settings screen is opened by its component name;
                    // later versions open the general settings action in a new task.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_SETTINGS);
                    }
                    startActivity(intent);
                }
            });
            // Set the negative button with Cancel text
            builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });
            // Create the Alert dialog
            AlertDialog alertDialog = builder.create();
            // Show the Alert Dialog box
            alertDialog.show();
        }
    }

    public void onSignupSuccess() {
        // Get email from textbox
        String email = _emailText.getText().toString();

        // Reports RESULT_OK to a caller that started this screen for a result, then opens
        // LoginActivity with the e-mail as userName and the signup markers, and finishes.
        setResult(RESULT_OK, null);
        Intent intentSignin = new Intent(SignupActivity.this, LoginActivity.class);
        intentSignin.putExtra("WhatLayout", "LayoutSignUp");
        intentSignin.putExtra("WhatToDo", "signupSuccess");
        intentSignin.putExtra("userName",email);
        startActivity(intentSignin);

        finish();
    }

    public void onSignupFailed() {
    }

    public void onSignupFailedNoInternet() {
    }

    /**
     * Name fields are only checked for emptiness; the e-mail goes through empty, single-address,
     * platform pattern and isEmailValid checks in order, and the first failure sets its message.
     * Promo code and birth date are not checked.
     */
    public boolean validate() {
        boolean valid = true;

        String firstName = _firstNameText.getText().toString();
        String lastName = _lastNameText.getText().toString();
        String email = _emailText.getText().toString();

        if (firstName.isEmpty() ) {
            // Html.fromHtml renders the error text in black.
            _textInputFirstName.setError(Html.fromHtml("<font color='black'>Unesite ime.</font>"));
            valid = false;
        } else {
            // Clearing the error removes a message left from an earlier failed attempt.
            _textInputFirstName.setError(null);
        }

        if (lastName.isEmpty() ) {
            _textInputLastName.setError(Html.fromHtml("<font color='black'>Unesite prezime.</font>"));
            valid = false;
        } else {
            _textInputLastName.setError(null);
        }

        if (email.isEmpty() ) {
            _textInputEmail.setError(Html.fromHtml("<font color='black'>Unesite e-mail adresu.</font>"));
            valid = false;
        }else if (MutualMethods.doubleVerbatimInEmail(email)){
            _textInputEmail.setError(Html.fromHtml("<font color='black'>Moguće je uneti samo jednu e-mail adresu istovremeno.</font>"));
            valid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _textInputEmail.setError(Html.fromHtml("<font color='black'>Unesite ispravnu e-mail adresu.</font>"));
            valid = false;
        } else if (!MutualMethods.isEmailValid(email)){
            _textInputEmail.setError(Html.fromHtml("<font color='black'>Unesite ispravnu e-mail adresu.</font>"));
            valid = false;
        } else {
            _textInputEmail.setError(null);
        }
        return valid;
    }


}
