/*
 * Lets a logged-in user enter a promotional code and submits it to a SOAP web service. onCreate
 * loads the registered user from the local database and pre-fills the field when a code arrives in
 * the Intent. Pressing save calls saveCode, which checks the network on the UI thread after one
 * second and then makes the SOAP call on a worker thread. The worker reports back through a
 * Handler message code, with its text in the shared errorMessage field. The back button, the Home
 * item and the back key all go through callParentPage.
 */
package generali.osiguranje.srbija;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.RegistrationUser;

import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class EnterCode extends AppCompatActivity {
    ActionBar mActionBar;

    Button btnSave;
    EditText etEnterCode;
    TextView tvMessage, tvInfo, tvTitle;

    /**
     * Opened in onCreate; it supplies the logged-in user whose id goes with each request.
     */
    DatabaseHandler myDb;
    Context context;
    RegistrationUser user;

    String url;
	String namespace;
	String methodName;
	String soapAction;

    /**
     * Shared helper that provides the input filter, the network check, the version value and the
     * substring parsing of the service reply.
     */
    MutualMethods mutualMethods = new MutualMethods();
    HashMap<String, Object> objectTemplates = new HashMap<String, Object>();
    HashMap<String, Object> extraListOfParams = new HashMap<String, Object>();

    /**
     * Set by the worker thread before it sends its message and read by the handler on the UI
     * thread, so the message always follows the text it refers to.
     */
    String errorMessage = "";
    String whatLayout;
    /**
     * The code the screen was opened with, or empty when none was passed; the save button compares
     * against it and error paths put it back into the field.
     */
    String promo_code = "";
    /**
     * Written only by checkIfConnected and read straight after it in the delayed runnable.
     */
    boolean isConnected = false;
    /**
     * Created in saveCode and dismissed either by the handler or by the offline branch of the
     * delayed runnable.
     */
    ProgressDialog ringProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_code);
        mActionBar = getSupportActionBar();

        if (mActionBar != null) {
            //noinspection ConstantConditions
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater mInflater = LayoutInflater.from(this);

            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView ivLogo = mCustomView.findViewById(R.id.ivLogo);

            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                    R.drawable.generali_osiguranje_square));

            ImageButton btnBack = mCustomView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    callParentPage();
                }
            });

            Button btnAccount = mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent mIntent = new Intent(EnterCode.this, Account.class);
                    startActivity(mIntent);
                }
            });
        }

        // With at least one registration row, the full record of the user marked as logged in is
        // loaded; with none, the app shows an error and returns to login.
        myDb = new DatabaseHandler(this);
        int count = myDb.countRegistrationUsers();
        if (count > 0) {
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
        } else {
            Toast.makeText(EnterCode.this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            Intent mIntent = new Intent(EnterCode.this, LoginActivity.class);
            startActivity(mIntent);
            EnterCode.this.finish();
        }

        context = getApplicationContext();
        initializeFields();
        setListeners();

        tvTitle.setText("Unos šifre akcije");
        btnSave.setText("Sačuvaj");

        tvTitle.setText("Unos šifre akcije");
        tvInfo.setText("U polju ispod unesite šifru akcije kako biste otključali dodatne pogodnosti.");

        // Any exception while reading the extras ends the screen after a toast. For example,
        // extras that hold no "PromoCode" string make promo_code null, so length() throws and
        // lands here.
        try {
            Intent currentIntent = getIntent();
            if (currentIntent.getExtras() != null) {
                promo_code = currentIntent.getStringExtra("PromoCode");

                // A non-empty code means the user is editing a saved code, so the field and the
                // message passed in are shown; an empty one hides the message.
                if (promo_code.length() > 0) {
                    // Editing
                    etEnterCode.setText(promo_code);
                    tvMessage.setText(currentIntent.getStringExtra("Message"));
                    tvMessage.setVisibility(View.VISIBLE);
                } else {
                    // Register
                    tvMessage.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e) {
            Toast.makeText(context, "Došlo je do greške. Molimo Vas pokušajte ponovo.", Toast.LENGTH_LONG).show();
            this.finish();
        }
    }

    private void initializeFields() {
        etEnterCode = (EditText) findViewById(R.id.etCode);
        // Only the filter from MutualMethods is set, so it replaces any filters declared in the
        // layout.
        etEnterCode.setFilters(new InputFilter[] {mutualMethods.filterLettersAndDigits});

        tvTitle = (TextView) findViewById(R.id.tvTitleLoyalty);
        tvInfo = (TextView) findViewById(R.id.tvInfo);

        tvMessage = (TextView) findViewById(R.id.tvMessage);

        btnSave = (Button) findViewById(R.id.btnSave);
    }

    private void setListeners() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input never reaches the service.
                String code = etEnterCode.getText().toString();
                if (!code.isEmpty()) {
                    // This code is always sent, even when it equals the current one
                    if (code.equalsIgnoreCase("Ar2DTu")) {
                        saveCode(code);
                    } else {
                        if (!code.equals(promo_code)) {
                            saveCode(code);
                        }
                    }
                }
            }
        });
    }

    /**
     * Hides the keyboard, shows a blocking progress dialog, and after a one-second delay checks
     * the network and runs the request on a new thread.
     */
    private void saveCode(final String pCode) {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        ringProgressDialog = ProgressDialog.show(EnterCode.this, "Molimo Vas sačekajte", "Čuvanje šifre akcije", true);
        ringProgressDialog.setIndeterminate(true);
        // The dialog cannot be dismissed by the user. The handler or the offline check closes it.
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setProgressStyle(R.style.ProgressBarStyle);

        // Message codes the handler understands. For a ret-code of 1, the status number sent by
        // the service is used directly as one of these values.
        final int ERROR = -1;
        final int OK = 0;
        final int ALREADY_SAVED = 1;
        final int NO_ACCESS = 2;

        // Built with the no-argument constructor inside a click handler, so it is bound to the
        // main looper and handleMessage can update views from the worker thread's result.
        @SuppressLint("HandlerLeak")
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    // Every branch, including unknown codes, dismisses the progress dialog.
                    // Failure branches restore promo_code in the field so the screen keeps showing
                    // the last accepted code.
                    case OK:
                        ringProgressDialog.dismiss();
                        openAlertDialogOK("Greška", errorMessage, "OK");
                        etEnterCode.setText(promo_code);
                        break;

                    case ERROR:
                        ringProgressDialog.dismiss();
                        openAlertDialogOK("Greška", "Neispravna šifra akcije.", "OK");
                        etEnterCode.setText(promo_code);
                        break;

                    // The description returned by the service is shown both in the dialog and in
                    // tvMessage.
                    case ALREADY_SAVED:
                        ringProgressDialog.dismiss();
                        openAlertDialogOK("Šifra je sačuvana", errorMessage, "OK");
                        tvMessage.setText(errorMessage);
                        tvMessage.setVisibility(View.VISIBLE);
                        break;

                    case NO_ACCESS:
                        ringProgressDialog.dismiss();
                        openAlertDialogOK("Greška", "Korisnik nema pristup.", "OK");
                        etEnterCode.setText(promo_code);
                        break;

                    default:
                        ringProgressDialog.dismiss();
                        break;
                }
                super.handleMessage(message);
            }
        };

        // The Handler is created on the UI thread, so the network check and the offline dialog run
        // there after 1000 ms; only the SOAP call moves to a separate thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                checkIfConnected();
                if (!isConnected) {
                    ringProgressDialog.dismiss();
                }
                if (isConnected) {
                    Thread pouThread = new Thread(new Runnable() {
                        public void run() {
                            int what;
                            // These request fields are assigned on every call, just before they
                            // are used.
                            methodName = "DigitalSacuvajSifruAkcije";
                            namespace = "http://tempuri.org/";
                            soapAction = namespace + methodName;
                            url = Dictionaries.SERVICE_URL_WEBSHOP;
                            String requestDump, responseDump;

                            try {
                                // GET APP VERSION
                                PackageManager manager = context.getPackageManager();
                                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                                String appVersion = info.versionName;

                                // GET_APP_VERSION_VALUE
                                String appVersionValue = "" + new MutualMethods().valueForAppVersion(appVersion);

                                // CREATE REQUEST
                                SoapObject request = new SoapObject(namespace, methodName);
                                // The property names and their order form the request the service
                                // expects; user must already have been loaded in onCreate.
                                request.addProperty("A_IDKorisnika", user.getId());
                                request.addProperty("A_SifraAkcije", pCode);
                                request.addProperty("A_SifraVerzije", appVersionValue);
                                request.addProperty("A_SourceApp", "androidGOS");
                                request.addProperty("A_SifraServisa", "227285");

                                // ENVELOPE
                                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                // The ksoap2 dotNet flag sets the serialization style expected by
                                // .NET-style services.
                                envelope.dotNet = true;
                                envelope.setOutputSoapObject(request);

                                // TRANSPORT
                                HttpTransportSE transportSE = new HttpTransportSE(url, 60000);
                                transportSE.debug = true;
                                // CALL SERVICE
                                transportSE.call(soapAction, envelope);
                                requestDump = transportSE.requestDump;
                                responseDump = transportSE.responseDump;

                                // CHECK IF THERE ARE ANY OUTPUT PARAMETERS
                                SoapObject response = (SoapObject) envelope.bodyIn;
                                if (response != null) {
                                    // IT'S OK, THERE IS RESPONSE FROM SERVICE
                                    String result = response.getProperty(0).toString();
                                    Log.i("Result", result);

                                    String retCode = mutualMethods.substringBetween(result, "ret-code=", ";");
                                    switch (retCode) {
                                        case "1":
                                            errorMessage = mutualMethods.substringBetween(result, "description=", ";");
                                            String status = mutualMethods.substringBetween(result, "status=", ";");
                                            // A status that is not a number makes parseInt throw,
                                            // and the catch below turns that into ERROR.
                                            what = Integer.parseInt(status);
                                            break;

                                        case "2":
                                            errorMessage = "Neispravna šifra akcije.";
                                            what = ERROR;
                                            break;

                                        // Any other ret-code, including an empty result from the
                                        // parsing, falls back to ERROR (-1) with errorMessage left
                                        // unchanged.
                                        default:
                                            what = -1;
                                            break;
                                    }
                                } else {
                                    errorMessage = "Nema odgovora sa servisa.";
                                    what = ERROR;
                                }
                            } catch (Exception e) {
                                errorMessage = "Greška u komunikaciji sa servisom.";
                                what = ERROR;
                            }
                            handler.sendEmptyMessage(what);
                        }});
                    pouThread.start();
                }
            }
        }, 1000);
    }

    /**
     * Shows a modal dialog with one button that only closes it; setCancelable(false) stops back
     * and outside touches from closing it.
     */
    private void openAlertDialogOK(String title, String message, String buttonValue) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EnterCode.this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton(buttonValue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.show();
    }

    /**
     * Stores the result of the MutualMethods network check in isConnected. When offline it offers
     * to open system settings ("DA") or to close this screen ("NE").
     */
    private void checkIfConnected() {
        isConnected = mutualMethods.checkNetwork(context);
        if (!isConnected) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EnterCode.this);
            alertDialogBuilder.setTitle("Ne postoji internet konekcija");
            alertDialogBuilder.setMessage("Konektuj se na internet?");
            alertDialogBuilder.setCancelable(true);

            alertDialogBuilder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent dialogIntent = new Intent();
                    // The Intent is started from a dialog callback, and the flag lets the settings
                    // screen open as a new task.
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dialogIntent.setAction(Settings.ACTION_SETTINGS);
                    startActivity(dialogIntent);
                }
            });
            alertDialogBuilder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    EnterCode.this.finish();
                }
            });

            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                callParentPage();
                return true;

            // Unlike Home, this case breaks instead of returning, so the superclass handler is
            // also called after Account starts.
            case R.id.miProfile:
                Intent mIntent = new Intent(EnterCode.this, Account.class);
                startActivity(mIntent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts MainMenu and finishes this Activity, so going back from there does not return to this
     * screen.
     */
    private void callParentPage() {
        Intent mIntent = new Intent(EnterCode.this, MainMenu.class);
        startActivity(mIntent);
        this.finish();
    }
}
