/*
 * A splash screen that, one second after it starts, either sends a smart insurance request to a
 * SOAP service or handles the promo code step before opening the main menu. onCreate copies the
 * intent extras into fields, onStart posts a delayed runnable that picks the path, and onStop
 * removes that runnable if it has not yet run. The promo code check and the request run on
 * background threads. Those threads fill the shared fields (title, message, orderID, payment) and
 * write the app's private preferences. Each thread then starts MainMenu or EPayment and finishes
 * this activity.
 */
package generali.osiguranje.srbija;

import android.app.AlertDialog;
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
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SmartSplashScreen extends AppCompatActivity {

    private static final String TAG = "SplashScreen";
    Context context;
    /**
     * Used only for sendDataActionSmart(), which is the action value that selects the request
     * path. The other helpers are called statically on MutualMethods.
     */
    MutualMethods mutualMethods = new MutualMethods();
    SharedPreferences sharedPreferences;
    SharedPreferences sharedPrefsGenerali;
    /**
     * Filled from the "ListOfParams" extra. In sendDataSmart every entry becomes a SOAP property,
     * so it must include an "A_Payment" entry that holds an integer.
     */
    HashMap<String, String> listOfParams = new HashMap<>();
    HashMap<String, String> extraListOfParams = new HashMap<>();
    HashMap<String, String> resultParams = new HashMap<>();
    TextView tv_wait_result;
    TextView tvAgency;

    /**
     * These four are read from the intent on the request path, but checkIfUserIsTravelAgency
     * overwrites them on its own thread before it makes its call.
     */
    String namespace;
    String url;
    String methodName;
    String soapAction;

    /**
     * Passed unchanged to EPayment as "Amount"; this class never parses it.
     */
    String amount = "";
    /**
     * Set from the xmlID value when the service returns ret-code 1. EPayment opens only when this
     * value is non-empty and not a single space.
     */
    String orderID = "";

    boolean houseHoldExtra = false;
    /**
     * Stays "" when there are no extras and becomes null when extras exist without "ACTION". The
     * runnable in onStart treats both cases as the promo code path.
     */
    String action = "";
    /**
     * message and title are written by the worker threads and then read back in sendDataSmart to
     * build the MainMenu extras.
     */
    String message = "";
    String title = "";
    String honeyMessage="";
    /**
     * Holds the dialog input, so the background thread can send it as A_Code and store it under
     * PROMO_CODE.
     */
    String promoCode="";
    boolean itsAgency=false;
    /**
     * Parsed from A_Payment before the request is sent. A value of 0 sends the user to MainMenu
     * with a message even when the request succeeds.
     */
    int payment = 0;

    /**
     * Maps msg.what to a toast: 0 shows honeyMessage with a period appended, -1 shows a service
     * communication error, and 1 shows a no-response error. Any other value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 0:
                    Toast.makeText(SmartSplashScreen.this, honeyMessage+".", Toast.LENGTH_LONG).show();
                    break;
                case -1:
                    Toast.makeText(SmartSplashScreen.this, "Greška pri komuniciranju sa servisom.", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(SmartSplashScreen.this, "Greška! Nema odgovora sa servisa.", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
    /**
     * Refreshed by checkIfConnected right before the runnable reads it, so the value always
     * reflects the latest check.
     */
    boolean isConnected = false;
    /**
     * Both fields are kept so that onStop can remove exactly the runnable that onStart posted.
     */
    private final Handler splashHandler = new Handler();
    private Runnable splashRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        tv_wait_result = (TextView) findViewById(R.id.tv_wait_result);
        tvAgency = (TextView) findViewById(R.id.tvAgency);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
            actionBar.setTitle("Generali Osiguranje Srbija a.d.o.");
        }

        // The application context is used for the network check and for the content resolver that
        // reads ANDROID_ID.
        context = getApplicationContext();
        mutualMethods = new MutualMethods();
        sharedPreferences = getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE);

        // With no extras at all, the wait text is hidden and action stays "", which leads to the
        // promo code path.
        Intent i = getIntent();
        Bundle extras = i.getExtras();
        try {
            if (extras != null) {
                action = i.getStringExtra("ACTION");
                if (action != null) {
                    // The SOAP fields are read only when the action equals sendDataActionSmart().
                    // Any other action leaves them null.
                    if (action.equals(mutualMethods.sendDataActionSmart())) {
                        // This is an unchecked cast. If the extra holds some other type, the
                        // resulting exception is caught below and the activity simply finishes.
                        listOfParams = (HashMap<String, String>) i.getSerializableExtra("ListOfParams");
                        methodName = i.getStringExtra("METHOD_NAME");
                        namespace = i.getStringExtra("NAMESPACE");
                        soapAction = i.getStringExtra("SOAP_ACTION");
                        url = i.getStringExtra("URL");
                        amount = i.getStringExtra("Amount");
                    }
                }
                tv_wait_result.setVisibility(View.VISIBLE);
            } else {
                tv_wait_result.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The runnable runs on the main thread after 1000 ms, so it can change views and show
            // dialogs directly. Because onStop removes it and each onStart posts a new one, the
            // routing runs again every time the screen returns to the foreground.
            splashHandler.postDelayed(splashRunnable = new Runnable() {
                @Override
                public void run() {
                    if (action != null && !action.equals("")) {
                        if (sharedPreferences.getBoolean("ITS_AGENCY", false)) {
                            tvAgency.setVisibility(View.VISIBLE);
                        } else {
                            tvAgency.setVisibility(View.GONE);
                        }
                        // Sets isConnected synchronously. When offline, it also shows the settings
                        // dialog, and that dialog appears together with the toast below.
                        checkIfConnected();
                        if (isConnected) {
                            // Only the smart action starts a request. A connected device with any
                            // other action stays on this screen.
                            if (action.equals(mutualMethods.sendDataActionSmart())) {
                                sendDataSmart();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Ne postoji internet konekcija.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Both dialog buttons and every server outcome store PROMO_CODE, so its
                        // presence means the promo code step has already been done and the app
                        // goes straight to MainMenu.
                        if (sharedPreferences.contains("PROMO_CODE")) {
                            if (sharedPreferences.getBoolean("ITS_AGENCY", false)) {
                                tvAgency.setVisibility(View.VISIBLE);
                            } else {
                                tvAgency.setVisibility(View.GONE);
                            }
                            Intent i = new Intent(SmartSplashScreen.this, MainMenu.class);
                            startActivity(i);
                            finish();
                        } else {
                            callDialogForDiscount();
                        }
                    }
                }
            }, 1000);
        } catch (Exception e) {
            // Shows the exception text, for example if posting the runnable fails.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops a pending routing runnable from firing after the user has left the screen.
        splashHandler.removeCallbacks(splashRunnable);
    }

    private void callDialogForDiscount() {
        // Opens the same preferences file that onCreate opened. The editor is final because the
        // button listeners use it.
        SharedPreferences sharedPrefsGenerali = getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPrefsGenerali.edit();

        AlertDialog.Builder builderInitSetSettings = new  AlertDialog.Builder(this);
        builderInitSetSettings.setTitle("PROMO KOD");
        // On API 24 and later, the overload that takes a mode flag is used, and older versions
        // fall back to the single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builderInitSetSettings.setMessage(Html.fromHtml("Ukoliko imate promo kod, unesite ga u polje ispod:<br><br>",Html.FROM_HTML_MODE_COMPACT));
        } else {
            builderInitSetSettings.setMessage(Html.fromHtml("Ukoliko imate promo kod, unesite ga u polje ispod:<br><br>"));
        }
        // Cancelling with back or an outside tap stores nothing, so the dialog is offered again on
        // the next start.
        builderInitSetSettings.setCancelable(true);

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams paramsFoLastNumber = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
        input.setLayoutParams(paramsFoLastNumber);
        builderInitSetSettings.setView(input);

        input.setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
        }
        // Promo codes are limited to 10 characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});


        builderInitSetSettings.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Written to the field because checkIfUserIsTravelAgency reads promoCode from its
                // worker thread.
                promoCode = input.getText().toString();
                if (promoCode.isEmpty()) {
                    // An empty entry is treated like the "Nemam promo kod" button: it stores the
                    // fixed code "588824" with PROMO_CODE_SENT -1 and ITS_AGENCY false.
                    editor.putString("PROMO_CODE", "588824").apply();
                    editor.putInt("PROMO_CODE_SENT", -1).apply();
                    editor.putBoolean("ITS_AGENCY", false).apply();
                    editor.apply();
                    Intent i = new Intent(SmartSplashScreen.this, MainMenu.class);
                    startActivity(i);
                    finish();
                } else {
                    // A non-empty code is checked on the server. That method starts MainMenu
                    // itself, so nothing more happens here.
                    checkIfUserIsTravelAgency();
                }
            }
        });
        builderInitSetSettings.setNegativeButton("Nemam promo kod",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        editor.putString("PROMO_CODE", "588824").apply();
                        editor.putInt("PROMO_CODE_SENT", -1).apply();
                        editor.putBoolean("ITS_AGENCY", false).apply();
                        editor.apply();
                        Intent i = new Intent(SmartSplashScreen.this, MainMenu.class);
                        startActivity(i);
                        finish();
                        // Dismisses the dialog after the main menu has started and this activity
                        // has been marked finishing.
                        dialog.cancel();
                    }
                });
        AlertDialog potentialNumberDialog = builderInitSetSettings.create();
        potentialNumberDialog.show();
    }

    private void checkIfConnected() {
        // Returns immediately. The dialog only offers a choice, and the caller still sees
        // isConnected as false.
        isConnected = MutualMethods.checkNetwork(context);
        if (!isConnected) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Ne postoji internet konekcija");
            alertDialogBuilder.setMessage("Konektuj se na internet?");
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setPositiveButton("DA",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent();
                            // Below API 14 the intent targets the wireless settings component
                            // directly; newer versions open the general settings screen in a new
                            // task. Either way this screen stays open.
                            if (Build.VERSION.SDK_INT < 14) {
                                intent.setComponent(new ComponentName(
                                        "com.android.settings","com.android.settings.WirelessSettings"));
                            } else {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_SETTINGS);
                            }
                            startActivity(intent);
                        }
                    });
            alertDialogBuilder.setNegativeButton("NE",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Refusing opens the main menu and closes the splash screen.
                            startActivity(new Intent(SmartSplashScreen.this, MainMenu.class));
                            finish();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /*
     Check if travel agency
     */
    public void checkIfUserIsTravelAgency() {
        // Runs on the UI thread from the OK button. Only the network call and the navigation are
        // moved to the worker thread.
        SharedPreferences sharedPrefsGenerali = getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPrefsGenerali.edit();

        final String imeiNo = getIMEINumber();

        // The SOAP call is blocking network I/O, which Android does not allow on the main thread.
        Thread checkTravelAgency = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean registerDevice = false;
                methodName = "CheckMobileUser";
                namespace = "http://tempuri.org/";
                soapAction = namespace + methodName;
                url = Dictionaries.SERVICE_URL_WEBSHOP;

                // Built before the call because MainMenu is started whatever the outcome,
                // including after an exception.
                Intent i = new Intent(SmartSplashScreen.this, MainMenu.class);

                try {
                    SoapObject request = new SoapObject(namespace, methodName);
                    request.addProperty("A_Code", promoCode);
                    // Sends the ANDROID_ID value from getIMEINumber as A_IMEI.
                    request.addProperty("A_IMEI", imeiNo);
                    request.addProperty("A_SourceApp", "androidGOS");


                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    // ksoap2 formats the envelope for a .NET web service.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    // Requests wait up to 60000 ms (60 seconds) before timing out.
                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    // With debug on, ksoap2 keeps the raw request and response text in requestDump
                    // and responseDump.
                    transport.debug = true;
                    transport.call(soapAction, envelope);
                    String requestDump = transport.requestDump;
                    String responseDump = transport.responseDump;
                    SoapObject result = (SoapObject) envelope.bodyIn;
                    if (result != null) {
                        // The first property of the body is the whole result as a string of
                        // key=value; pairs, which is then parsed with the ret-code, agencyOK and
                        // deviceOK markers.
                        String resultString = result.getProperty(0).toString();
                        String error = "-1";
                        String agencyOK = "";
                        String deviceOK = "";
                        Log.i("Result", resultString);
                        error = MutualMethods.substringBetween(resultString, "ret-code=", ";");
                        // On ret-code 1, agencyOK "0" stores the code as a plain promo code with
                        // PROMO_CODE_SENT 0. agencyOK "1" stores it as an agency with
                        // PROMO_CODE_SENT 1, and also asks for device registration when deviceOK
                        // is "0". Any other agencyOK value writes nothing.
                        switch (error) {
                            case "1":
                                agencyOK = MutualMethods.substringBetween(resultString, "agencyOK=", ";");
                                deviceOK = MutualMethods.substringBetween(resultString, "deviceOK=", ";");
                                if (agencyOK.equals("0")) {
                                    editor.putString("PROMO_CODE", promoCode).apply();
                                    editor.putBoolean("ITS_AGENCY", false).apply();
                                    editor.putInt("PROMO_CODE_SENT", 0).apply();
                                    editor.apply();
                                } else if (agencyOK.equals("1")) {
                                    editor.putString("PROMO_CODE", promoCode).apply();
                                    editor.putBoolean("ITS_AGENCY", true).apply();
                                    editor.putInt("PROMO_CODE_SENT", 1).apply();
                                    editor.apply();
                                    if (deviceOK.equals("0")) { //ne postoji uredjaj
                                        registerDevice = true;
                                    }
                                }
                                break;
                            // The failure codes 0 and -2, and any other code, still store the code
                            // with PROMO_CODE_SENT 0 and ITS_AGENCY false, so the dialog is not
                            // shown again.
                            case "0":
                                title = "Greška";
                                message = "Nije moguće proveriti korisnika. Greška u komunikaciji sa bazom.";
                                editor.putString("PROMO_CODE", promoCode);
                                editor.putInt("PROMO_CODE_SENT", 0);
                                editor.putBoolean("ITS_AGENCY", false);
                                editor.apply();
                               break;
                            case "-2":
                                title = "Greška";
                                message = "Nije moguće proveriti korisnika. Greška u komunikaciji sa bazom.";
                                editor.putString("PROMO_CODE", promoCode).apply();
                                editor.putInt("PROMO_CODE_SENT", 0).apply();
                                editor.putBoolean("ITS_AGENCY", false).apply();
                                editor.apply();
                                break;
                            default:
                                title = "Greška";
                                message = "Greška u komunikaciji sa servisom.";
                                editor.putString("PROMO_CODE", promoCode).apply();
                                editor.putInt("PROMO_CODE_SENT", 0).apply();
                                editor.putBoolean("ITS_AGENCY", false).apply();
                                editor.apply();
                                break;
                        }
                    } else {
                        Log.e(TAG, "No response from services.");
                        title = "Greška";
                        message = "Nije moguće proveriti promo kod.";
                        editor.putString("PROMO_CODE", promoCode).apply();
                        editor.putInt("PROMO_CODE_SENT", 0).apply();
                        editor.putBoolean("ITS_AGENCY", false).apply();
                        editor.apply();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    title = "Greška";
                    message = "Nije moguće proveriti promo kod.";
                }
                // Only the agency-with-unknown-device case passes IMEI and PromoCode along with
                // RegisterDevice true. Every other outcome passes RegisterDevice false.
                if (registerDevice) {
                    i.putExtra("IMEI", imeiNo);
                    i.putExtra("PromoCode", promoCode);
                    i.putExtra("RegisterDevice", true);
                    startActivity(i);
                    finish();
                } else {
                    i.putExtra("RegisterDevice", false);
                    startActivity(i);
                    finish();
                }
            }
        });
        checkTravelAgency.start();
    }

    /**
     * Returns Settings.Secure.ANDROID_ID read through the application context.
     */
    private String getIMEINumber() {
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return android_id;
    }


    public void sendDataSmart() {
        Thread sendData = new Thread(new Runnable() {
            @Override
            public void run() {
                // This is a placeholder; every branch below replaces it before startActivity.
                Intent i = new Intent(SmartSplashScreen.this, MainMenu.class);

                // Starts at "0", so an exception before the response is parsed can never match the
                // success check below.
                String error = "0";
                try {
                    SoapObject Request = new SoapObject(namespace, methodName);
                    // A HashMap's iteration order is unspecified, so properties are added in hash
                    // order, not in the order they were put into the map.
                    for (Map.Entry<String, String> entry : listOfParams.entrySet()) {
                        Request.addProperty(entry.getKey(), entry.getValue());
                    }

                    // A missing or non-numeric A_Payment throws before the call is made. That
                    // takes the catch path with payment still at its previous value, initially 0.
                    payment = Integer.parseInt(Request.getProperty("A_Payment").toString());

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(Request);
                    HttpTransportSE transport = new HttpTransportSE(url, 60000);
                    transport.debug = true;
                    transport.call(soapAction, envelope);
                    String requestDump = transport.requestDump;
                    String responseDump = transport.responseDump;
                    SoapObject result = (SoapObject) envelope.bodyIn;
                    if (result != null) {
                        String resultString = result.getProperty(0).toString();
                        Log.i("Result", resultString);
                        error = MutualMethods.substringBetween(resultString, "ret-code=", ";");
                        // ret-code 1 reads the order id from xmlID and sets the success text. Code
                        // 2 reports missing fields or an error. Code 4 sets only the title. Any
                        // other code sets only the failure message.
                        switch (error) {
                            case "1":
                                orderID = MutualMethods.substringBetween(resultString, "xmlID=", ";");
                                title = "Uspešno ste poslali zahtev za smart osiguranje";
                                message = "Na vaš e-mail poslate su instrukcije za plaćanje premije Smart paketa i važne informacije za ugovarača. Ugovor o osiguranju počinje u ponoć dana označenog kao dan početka osiguranja ukoliko je do tada evidentirana uplata premije na računu osiguravača. U suprotnom, ugovor o osiguranju počinje u ponoć dana kada je evidentirana uplata premije osiguranja. Osiguranje traje do ponoći dana označenog na potvrdi kao dan prestanka osiguranja.";
                                break;
                            case "2":
                                // The missing-field list is taken between " missingField=anyType{"
                                // and "};" and shown to the user.
                                String missingFields = MutualMethods.substringBetween(resultString, " missingField=anyType{", "};");
                                if (!missingFields.equals("")) {
                                    Log.e("Result", "Missing field: " + missingFields);
                                    message = "Nisu prosleđeni svi podaci: "+missingFields;
                                    title = "Greška";
                                }
                                // This check comes after the missing-field check, so when both are
                                // present the generic failure message replaces the missing-field
                                // one.
                                String errors = MutualMethods.substringBetween(resultString, " error=", ";");
                                if (!errors.equals("")) {
                                    Log.e("Result", "Error: " + MutualMethods.substringBetween(resultString, " error=anyType{", "};"));
                                    message = "Zahtev za smart osiguranje nije poslat.";
                                    title = "Greška";
                                }
                              break;
                            case "4":
                                title = "Greška";
                                break;
                            default:
                                message = "Zahtev za smart osiguranje nije poslat.";
                                break;
                        }
                    } else {
                        Log.e(TAG, "No response from services.");
                        message = "Zahtev za smart osiguranje nije poslat.";
                        title = "Greška";
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error " + e.getMessage());
                    message = "Zahtev za smart osiguranje nije poslat.";
                    title = "Greška";
                }
                // For example, A_Payment "1" with ret-code=1 and xmlID=123 opens EPayment with
                // OrderID "123". The same response with A_Payment "0" opens MainMenu showing the
                // success title and message.
                if (payment == 0) {
                    i = new Intent(SmartSplashScreen.this, MainMenu.class);
                    i.putExtra("ShowMessage", true);
                    i.putExtra("Message", message);
                    i.putExtra("Title", title);
                    i.putExtra("Crossell", 0);
                } else if (error.equals("1") && orderID.length() > 0 && !orderID.equals(" ")) {
                    i = new Intent(SmartSplashScreen.this, EPayment.class);
                    i.putExtra("WhatProduct", new Dictionaries().getProductSmart());
                    i.putExtra("Amount", amount);
                    i.putExtra("OrderID", orderID);
                } else {
                    i = new Intent(SmartSplashScreen.this, MainMenu.class);
                    i.putExtra("ShowMessage", true);
                    i.putExtra("Message", message);
                    i.putExtra("Title", title);
                    i.putExtra("Crossell", 0);
                }
                // Finishing removes the splash from the back stack, so going back from the next
                // screen does not rerun the request.
                startActivity(i);
                finish();
            }
        });
        sendData.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_splash_screen, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No items are handled here; every selection is passed to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
