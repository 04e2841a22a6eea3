/*
 * Lets a pet-insurance client report a claim, either by phoning the contact centre through a
 * confirmation dialog or by filling in a form that is sent to a SOAP web service. The form dialog
 * checks the fields and turns a local phone number into international form, then calls
 * sendEmailFromService. That method shows a progress dialog and checks connectivity after a
 * one-second delay. If the device is online, it makes the SOAP call on a worker thread and reports
 * back to a main-thread Handler with 1 or -1. The back arrow, the hardware Back key and the
 * options menu all lead to the parent menu screen or the Account screen.
 */
package generali.osiguranje.serviceforclients;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The UI thread and the worker thread started in sendEmailFromService share the fields below, so
 * their values can change while a request is running.
 */
public class DamagePET extends AppCompatActivity {
    private static final String TAG = "DamagePET";
    ActionBar mActionBar;
    Button btnVetList;
    ImageButton btnCallOS1, btnCallOS3, btnEmailOS1, btnEmailOS3;
    TextView tvOS1Title, tvOS2Title, tvOS3Title;

    MutualMethods mutualMethods = new MutualMethods();

    Context context;

    /**
     * methodName and soapAction are assigned by the worker thread just before each SOAP call.
     */
    String methodName, soapAction, requestDump, responseDump;
    SoapObject request;
    /**
     * namespace and url are reassigned to the same values inside the worker thread, so the initial
     * values here are only defaults.
     */
    String namespace = "http://tempuri.org/";
    String url = Dictionaries.SERVICE_URL_WEBSHOP;
    int handlerError = -1;
    /**
     * The worker thread writes the service's error text or a fixed message here, and the Handler
     * then shows its own fixed text.
     */
    String errorMessage = "";

    /**
     * Created in sendEmailFromService, then dismissed by either the offline branch of the delayed
     * runnable or the Handler.
     */
    ProgressDialog ringProgressDialog;
    /**
     * checkIfConnected writes this flag, and the delayed runnable reads it right after the call.
     */
    boolean isConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_damage_pet);

        // The application context is used for toasts, the package manager and the network check,
        // while dialogs are built on the activity itself because they need a window.
        context = getApplicationContext();
        mActionBar = getSupportActionBar();

        // To adjust logo in action bar
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false); // disable the default icon
            mActionBar.setDisplayShowTitleEnabled(false); // disable the default title

            // The custom bar view is inflated with no parent, and then setCustomView attaches it
            // to the action bar.
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View customView = layoutInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(customView);
            mActionBar.setDisplayShowCustomEnabled(true); // enable the following custom title view

            // For logo
            ImageView ivLogo = customView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            // Back Button
            ImageButton btnBack = customView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callParentPage();
                }
            });

            // Account Button
            Button btnAccount = customView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentAccount = new Intent(DamagePET.this, Account.class);
                    startActivity(intentAccount);
                }
            });
        }

        // The views must be looked up before setListeners attaches handlers to them, or every
        // listener call would hit a null reference.
        initializeVariables();
        setListeners();
    }

    /**
     * Binds the section views and fills the three case titles with bold, coloured HTML text. The
     * second case has only a title here, with no call or email button.
     */
    private void initializeVariables() {
        // Text View
        tvOS1Title = findViewById(R.id.tvOS1Title);
        // The Html.fromHtml overload with a flags argument exists only from API 24 (N), so older
        // devices use the single-argument form, which is deprecated on newer ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvOS1Title.setText(Html.fromHtml("<b>1. Osigurani slučaj: <font color='#97271c'>uginuće ili eutanazija</b></font>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvOS1Title.setText(Html.fromHtml("<b>1. Osigurani slučaj: <font color='#97271c'>uginuće ili eutanazija</b></font>"));
        }

        tvOS2Title = findViewById(R.id.tvOS2Title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvOS2Title.setText(Html.fromHtml("<b>2. Osigurani slučaj: <font color='#97271c'>troškovi lečenja</b></font>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvOS2Title.setText(Html.fromHtml("<b>2. Osigurani slučaj: <font color='#97271c'>troškovi lečenja</b></font>"));
        }

        tvOS3Title = findViewById(R.id.tvOS3Title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvOS3Title.setText(Html.fromHtml("<b>3. Osigurani slučaj: <font color='#97271c'>osiguranje od odgovornosti</b></font>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvOS3Title.setText(Html.fromHtml("<b>3. Osigurani slučaj: <font color='#97271c'>osiguranje od odgovornosti</b></font>"));
        }

        // Button
        btnVetList = findViewById(R.id.btnVetList);

        // Image Button
        btnCallOS1 = findViewById(R.id.btnCallOS1);
        btnCallOS3 = findViewById(R.id.btnCallOS3);

        btnEmailOS1 = findViewById(R.id.btnEmailOS1);
        btnEmailOS3 = findViewById(R.id.btnEmailOS3);
    }

    private void setListeners() {
        // Both call buttons open the same confirmation dialog, because it does not depend on the
        // case.
        btnCallOS1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlertDialogToCall();
            }
        });

        btnCallOS3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlertDialogToCall();
            }
        });

        // Each email button passes its case number, which sets the form title and travels to the
        // service as A_OS.
        btnEmailOS1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlertDialogForEmail(1);
            }
        });

        btnEmailOS3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlertDialogForEmail(3);
            }
        });

        btnVetList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Go to list of vets
                Intent intent = new Intent(DamagePET.this, Loading.class);
                intent.putExtra("ServiceName", "DigitalPETVetAmbulanceList");
                intent.putExtra("WhatLayout", "8.2");
                intent.putExtra("PETType", 0);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from the vet list
                // does not return here.
                finish();
            }
        });
    }

    /**
     * Confirmation dialog for a call to the contact centre. NE only closes it, and DA hands the
     * number to the dialer.
     */
    private void openAlertDialogToCall() {
        AlertDialog.Builder alertDialogBuilderDeleteDate = new AlertDialog.Builder(DamagePET.this);
        alertDialogBuilderDeleteDate.setTitle("KONTAKT CENTAR");
        alertDialogBuilderDeleteDate.setMessage("Ovaj poziv je besplatan.\nDa li ste sigurni da želite da pozovete kontakt centar?");
        alertDialogBuilderDeleteDate.setCancelable(true);
        alertDialogBuilderDeleteDate.setNegativeButton("NE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertDialogBuilderDeleteDate.setPositiveButton("DA",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // ACTION_DIAL opens the dialer with the number filled in but places no
                        // call, so it needs no call permission.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + "+381800000000"));
                        startActivity(intent);
                    }
                });
        alertDialogBuilderDeleteDate.create().show();
    }

    /**
     * Builds the claim form for case os (1 or 3). The OK button validates the fields and starts
     * the send, and the dialog stays open until a send starts or the user quits.
     */
    private void openAlertDialogForEmail(final int os) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DamagePET.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogViewForRequest = inflater.inflate(R.layout.alert_dialog_pet_send_email, null);
        alertDialogBuilder.setView(dialogViewForRequest);

        // UI
        TextView tvFormTitle = dialogViewForRequest.findViewById(R.id.tvFormTitle);
        // Any value other than 1 or 3 leaves the title from the layout unchanged.
        if (os == 1) {
            tvFormTitle.setText("PRIJAVITE OSIGURANI SLUČAJ\nUGINUĆE ILI EUTANAZIJU");
        } else if (os == 3) {
            tvFormTitle.setText("PRIJAVITE OSIGURANI SLUČAJ\nOSIGURANJE OD ODGOVORNOSTI");
        }

        // The dialog is created before the button listeners are set so that both listeners can
        // capture it and cancel it.
        final AlertDialog alertDialog = alertDialogBuilder.create();
        final EditText etPolicy = dialogViewForRequest.findViewById(R.id.etPolicyNo);
        etPolicy.requestFocus();
        final EditText etFirstLastName = dialogViewForRequest.findViewById(R.id.etFirstLastName);
        final EditText etEmail = dialogViewForRequest.findViewById(R.id.etEmail);

        final EditText etPlace = dialogViewForRequest.findViewById(R.id.etPlace);
        final EditText etPhoneNo = dialogViewForRequest.findViewById(R.id.etPhoneNo);
        final EditText etDescription = dialogViewForRequest.findViewById(R.id.etDescription);

        // Buttons
        Button btnOK = dialogViewForRequest.findViewById(R.id.btnOK);
        // OK is a plain button inside the custom view, not a dialog button, so a failed check
        // shows a toast and the form stays open with its input intact.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String policyNo = etPolicy.getText().toString();
                String phoneNo = etPhoneNo.getText().toString();
                String firstLastName = etFirstLastName.getText().toString();
                String place = etPlace.getText().toString();
                String email = etEmail.getText().toString();
                String description = etDescription.getText().toString();

                // The checks run in a fixed order: policy, name, email, email format, place,
                // phone, description, phone format. Only the first failure is reported.
                if (policyNo.isEmpty() || policyNo.equals("")) {
                    Toast.makeText(getApplicationContext(), "Broj potvrde je obavezno polje.", Toast.LENGTH_LONG).show();
                } else if (firstLastName.isEmpty() || firstLastName.equals("")) {
                    Toast.makeText(getApplicationContext(), "Ime i prezime je obavezno polje.", Toast.LENGTH_LONG).show();
                } else if (email.isEmpty() || email.equals("")) {
                    Toast.makeText(getApplicationContext(), "E-mail adresa je obavezno polje.", Toast.LENGTH_LONG).show();
                } else {
                    // The email is matched against the Android address pattern only after it is
                    // known to be non-empty.
                    if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        Toast.makeText(getApplicationContext(), "E-mail adresu unesite u pravom formatu.", Toast.LENGTH_LONG).show();
                    } else if (place.isEmpty() || place.equals("")) {
                        Toast.makeText(getApplicationContext(), "Mesto je obavezno polje.", Toast.LENGTH_LONG).show();
                    } else if (phoneNo.isEmpty() || phoneNo.equals("")) {
                        Toast.makeText(getApplicationContext(), "Telefon je obavezno polje.", Toast.LENGTH_LONG).show();
                    } else if (description.isEmpty() || description.equals("")) {
                        Toast.makeText(getApplicationContext(), "Opis je obavezno polje.", Toast.LENGTH_LONG).show();
                    } else {
                        // Ukoliko broj nije dobrog formata
                        if (!(phoneNo.startsWith("0") && (phoneNo.length() == 9 || phoneNo.length() == 10))) {
                            Toast.makeText(getApplicationContext(), "Telefon mora biti u dobrom formatu.", Toast.LENGTH_LONG).show();

                            // Inače, sve je u redu pa pošalji mejl
                        } else {
                            // Number without the leading zero
                            String phoneNo9Characters = phoneNo.substring(1);
                            // A local number must start with 0 and have 9 or 10 digits. The 0 is
                            // dropped and +381 is added, so "0641234567" becomes "641234567" and
                            // is sent as "+381641234567".
                            String internationalPhoneNo = "+381" + phoneNo9Characters;

                            // Call webservice
                            sendEmailFromService(policyNo, firstLastName, email, place, internationalPhoneNo, description, String.valueOf(os));
                            // The form closes only after the request has been handed off, and the
                            // progress dialog from sendEmailFromService then takes its place.
                            alertDialog.cancel();
                        }
                    }
                }
            }
        });

        Button btnCancel = dialogViewForRequest.findViewById(R.id.btnQuit);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });

        alertDialogBuilder.setCancelable(true);
        alertDialog.show();
    }

    /**
     * Simple message dialog with one OK button that closes it. The Handler uses it for both
     * success and failure.
     */
    private void showAlertDialog(String title, String message) {
        AlertDialog.Builder alertDialogBuilderDeleteDate = new AlertDialog.Builder(DamagePET.this);
        alertDialogBuilderDeleteDate.setTitle(title);
        alertDialogBuilderDeleteDate.setMessage(message);
        alertDialogBuilderDeleteDate.setCancelable(true);
        alertDialogBuilderDeleteDate.setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertDialogBuilderDeleteDate.create().show();
    }

    // For Email Service Web Call
    private void sendEmailFromService(final String policyNo, final String firstLastName, final String email, final String place, final String phoneNo, final String description, final String os) {
        // Loading dialog
        ringProgressDialog = ProgressDialog.show(DamagePET.this, "Molimo vas sačekajte", "Slanje mejla...", true);
        // The flow has three steps: show this dialog, wait one second on the main thread, then go
        // offline-exit or do the SOAP call on a worker thread, which reports through the Handler
        // below.
        ringProgressDialog.setIndeterminate(true);
        // The progress dialog cannot be dismissed with Back. handleMessage or the offline check closes it.
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setProgressStyle(R.style.ProgressBarStyle);

        // Initialize handler to update ui after web service is completed
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg)
            {
                // The worker thread sends only -1 (any failure) or 1 (the service returned code
                // 1), so the default case is not reached from this code.
                switch (msg.what) {
                    case -1: // There is an error
                        ringProgressDialog.dismiss();
                        showAlertDialog("E-mail nije je poslat", "Došlo je do greške. Molimo vas, pokušajte ponovo.");
                        break;
                    // On success, the result dialog opens before the progress dialog is dismissed.
                    // In both branches the progress dialog closes.
                    case 1: // It's ok, so show dialog
                        // Show Alert Dialog with info.
                        showAlertDialog("E-mail je poslat", "Uspešno ste prijavili osigurani slučaj. Uskoro će vam se javiti kolege iz nadležne službe Generali Osiguranja Srbija.");
                        ringProgressDialog.dismiss();
                        break;
                    default:
                        ringProgressDialog.dismiss();
                        break;
                }
                // Finish
                super.handleMessage(msg);
            }
        };

        // Delay time for dialog
        new Handler().postDelayed(new Runnable() {
            // This runnable is posted to a Handler created on the main thread, so it runs on the
            // UI thread one second after the progress dialog appears. That lets checkIfConnected
            // show its own dialog.
            @Override
            public void run() {
                // Check internet conn. If false, exit method, otherwise continue with method
                checkIfConnected();
                // When offline, the progress dialog is dismissed here, because no worker thread
                // will run to trigger the Handler.
                if (!isConnected) {
                    ringProgressDialog.dismiss();
                }
                // The network call runs on a new thread, because Android throws an exception for
                // network I/O on the main thread.
                if (isConnected) {
                    // Should be thread for web service
                    new Thread(new Runnable() {
                        public void run() {
                            // The value stays -1 unless the parsed return code is exactly "1". A
                            // null response, code "2", any other code or any exception all end as
                            // -1.
                            int whatType = -1; // First, set initial value and change it in method when calling

                            //---web service call goes here---
                            methodName = "SendCallCenterMail";
                            namespace = "http://tempuri.org/";
                            // The SOAP action is the namespace and the method name joined, which
                            // gives the action header the service expects for SendCallCenterMail.
                            soapAction = namespace + methodName;
                            url = Dictionaries.SERVICE_URL_WEBSHOP;

                            try {
                                // Version
                                PackageManager packageManager = context.getPackageManager();
                                // The app's own versionName is looked up here. A lookup failure is
                                // caught by the general catch below and ends as -1.
                                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                                String versionForApp = packageInfo.versionName;

                                MutualMethods mutualMethods = new MutualMethods();
                                // The version string is converted to an int by MutualMethods and
                                // sent as text in A_SifraVerzije.
                                int valueForAppVersion = mutualMethods.valueForAppVersion(versionForApp);
                                String finalValueForAppVersion = valueForAppVersion + "";

                                // Making object
                                SoapObject request = new SoapObject(namespace, methodName);

                                request.addProperty("A_BrPotvrde", policyNo);
                                request.addProperty("A_ImeIPrezime", firstLastName);
                                request.addProperty("A_Email", email);
                                request.addProperty("A_Mesto", place);
                                request.addProperty("A_Telefon", phoneNo);
                                request.addProperty("A_Opis", description);
                                request.addProperty("A_OS", os);

                                // These four properties are fixed for every claim from this
                                // screen, while the seven above come from the form.
                                request.addProperty("A_Product_ID", 4);
                                request.addProperty("A_SifraVerzije", finalValueForAppVersion);
                                request.addProperty("A_SourceApp", "androidGOS");
                                request.addProperty("A_SifraServisa", "227285");


                                // A SOAP 1.1 envelope is used. The dotNet flag makes ksoap2
                                // serialize the request in the style .NET services expect.
                                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                envelope.dotNet = true;
                                envelope.setOutputSoapObject(request);
                                HttpTransportSE httpTransport = new HttpTransportSE(url);
                                // With debug on, the transport keeps the raw request and response
                                // text, which lets responseDump be read after the call.
                                httpTransport.debug = true;

                                // Web service call
                                httpTransport.call(soapAction, envelope);
                                // This local copy of the raw response hides the field with the
                                // same name, so the field is not assigned here.
                                String responseDump = httpTransport.responseDump;

                                // bodyIn is cast to SoapObject, and its first property holds the
                                // result text that is parsed below.
                                SoapObject response = (SoapObject) envelope.bodyIn;
                                if (response != null) {
                                    String result = response.getProperty(0).toString();
                                    Log.i("Result", result);

                                    // The code is taken from between "ret-code=" and the next ";".
                                    // A result beginning "ret-code=1;" gives "1", which makes
                                    // whatType 1, and "2" also pulls the text after "error=".
                                    String valueFromService = mutualMethods.substringBetween(result, "ret-code=", ";"); // After this string and before ";" is error code
                                    switch (valueFromService) {
                                        case "1": // ok
                                            whatType = 1;
                                            break;
                                        case "2": // error
                                            whatType = -1;
                                            errorMessage = mutualMethods.substringBetween(result, "error=", ";"); // After this string and before ";" is error text
                                            break;
                                    }
                                } else {
                                    // A null body leaves whatType at -1, so the Handler shows the
                                    // failure dialog.
                                    Log.e(TAG, "No response from services.");
                                    errorMessage = "Nema odgovora sa servisa.";
                                }

                            } catch (Exception e) {
                                // Any failure in the block, whether network, parsing or version
                                // lookup, ends here with whatType still at -1.
                                Log.e(TAG, "Error " + e.getMessage());
                                errorMessage = "Greška u komunikaciji sa servisom.";
                            }

                            // This is the only message from the worker thread. The Handler, tied
                            // to the main thread's Looper, handles it on the UI thread, where
                            // dialogs can be touched.
                            handler.sendEmptyMessage(whatType);
                        }
                    }).start();
                }
            }
        }, 1000);
    }

    /**
     * Stores the network state in isConnected. When offline, it asks whether to open Settings, and
     * refusing finishes the whole activity.
     */
    private void checkIfConnected() {
        // Check internet connection
        MutualMethods mutualMethods = new MutualMethods();
        isConnected = mutualMethods.checkNetwork(context);

        if (!isConnected) {
            AlertDialog.Builder alertDialogBuilderNetwork = new AlertDialog.Builder(DamagePET.this);
            alertDialogBuilderNetwork.setTitle("Ne postoji internet konekcija");
            alertDialogBuilderNetwork.setMessage("Konektuj se na internet?");
            alertDialogBuilderNetwork.setCancelable(true);
            alertDialogBuilderNetwork.setPositiveButton("DA",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Intent to network settings
                            Intent intent = new Intent();
                            // The flag starts the Settings screen as its own task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });
            alertDialogBuilderNetwork.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Answering NE closes this screen, along with the form the user was filling
                    // in.
                    finish();
                }
            });
            alertDialogBuilderNetwork.create().show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu resource, so this activity adds no items of its
        // own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The home item counts as handled, so it does not reach the superclass.
        if (itemId == android.R.id.home) {
            callParentPage();
            return true;
        }
        else if (itemId == R.id.miProfile) {
            // The profile item opens Account but still falls through to the superclass call, which
            // decides the return value.
            Intent intent = new Intent(this, Account.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first opens the parent menu and finishes this activity, and then the key event
        // still passes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the menu screen with WhatLayout "0" and finishes this one, so this screen does not
     * stay beneath it in the back stack.
     */
    private void callParentPage() {
        Intent intent = new Intent(DamagePET.this, ExpandableMenuItem.class);
        intent.putExtra("WhatLayout", "0");
        startActivity(intent);
        finish();
    }
}
