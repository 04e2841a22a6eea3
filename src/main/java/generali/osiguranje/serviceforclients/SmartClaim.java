/*
 * Shows a claim-reporting screen with three actions: a confirmed phone dial, an emailed claim form
 * and a jump to the repairers list. onCreate builds the action bar, binds the views and reads
 * WhatLayout and CallParentActivity from the intent. It then fills the title, text and contact
 * fields through setUpLayoutForChosenOption, attaches the button listeners, and loads the
 * logged-in user's first and last name from DatabaseHandler for the email signature. The form
 * dialog checks a policy number and a local phone number, rewrites the phone into international
 * form, and passes the message to sendEmail, which opens a chooser only when a real email app
 * resolves. The repairers button starts Loading only when checkIfConnected finds a network. Every
 * exit returns to ExpandableMenuItem with the remembered parent layout.
 */
package generali.osiguranje.serviceforclients;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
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

import java.io.File;

import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.LoginActivity;
import generali.osiguranje.srbija.R;

public class SmartClaim extends AppCompatActivity {

    Context context;
    ActionBar mActionBar;
    //Elements
    ImageButton btnCall, btnEmail;
    Button btnListOfServicers;
    TextView tvTitle, tvText;
    DatabaseHandler myDb;
    MutualMethods mutualMethods = new MutualMethods();
    String password = "", id = "";
    boolean isConnected = false;
    /**
     * phoneNumber holds a full "tel:" URI and is set only by the LayoutRDSmart branch of
     * setUpLayoutForChosenOption.
     */
    String phoneNumber, phoneText;
    String email, emailText;
    /**
     * parentActivity comes from the CallParentActivity extra and is sent back under the WhatLayout
     * key when the screen is left.
     */
    String WhatLayout = "", parentActivity = "";
    String pass;
    /**
     * onWhatNumberToCall is filled only when the email form passes validation and holds the number
     * in +381 form.
     */
    String userSIMPhoneNumber = "", onWhatNumberToCall = "";
    /**
     * The names start empty so the signature falls back to a fixed text when no user record is
     * read.
     */
    String userFirstName = "", userLastName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_claim);

        context = getApplicationContext();

        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);
            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);
            ImageView ivLogo = (ImageView) mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            ImageButton backButton = (ImageButton) mCustomView.findViewById(R.id.btnBack);
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callParentPage();
                }
            });
            Button btnAccount = (Button) mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SmartClaim.this, Account.class);
                    startActivity(intent);
                }
            });
        }
        // The views must be bound before setUpLayoutForChosenOption, because that method writes
        // into tvTitle and tvText.
        initializeVariables();

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            WhatLayout = intent.getStringExtra("WhatLayout");
            parentActivity = intent.getStringExtra("CallParentActivity");

            setUpLayoutForChosenOption(WhatLayout);
        } else {
            Toast.makeText(SmartClaim.this, "Došlo je do greške pri otvaranju stranice.", Toast.LENGTH_LONG).show();
            finish();
        }
        addButtonListeners();
        myDb = new DatabaseHandler(this);
        // If the database file is missing, the names stay empty and the email uses the fallback
        // signature. If the file exists but has no registration users, the user is sent to
        // LoginActivity and this screen closes.
        if(doesDatabaseExist(this, "DIGITAL_DATABASE"))
        {
            int exists = myDb.countRegistrationUsers();
            if (exists > 0) {
                userFirstName = myDb.getLogedUser().getFirst_name();
                userLastName = myDb.getLogedUser().getLast_name();
            } else {
                Toast.makeText(SmartClaim.this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
                Intent intent2 = new Intent(SmartClaim.this, LoginActivity.class);
                startActivity(intent2);
                finish();
            }
        }
    }

    private void initializeVariables() {
        tvTitle = (TextView) findViewById(R.id.tvTitleLoyalty);
        tvText = (TextView) findViewById(R.id.tvText);
        btnCall = (ImageButton) findViewById(R.id.btnCall);
        btnListOfServicers = (Button) findViewById(R.id.btnListOfServicers);
        pass = mutualMethods.getPasswordForCalling();
    }

    private void addButtonListeners() {
        btnCall = (ImageButton) findViewById(R.id.btnCall);
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SmartClaim.this);
                builder.setTitle("KONTAKT CENTAR");
                builder.setMessage("Ovaj poziv je besplatan.\nDa li ste sigurni da želite da pozovete kontakt centar?");
                builder.setCancelable(true);
                builder.setNegativeButton("NE",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // confirms the call there, and no call permission is needed.
                builder.setPositiveButton(
                        "DA",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // phoneNumber already includes the "tel:" scheme, so Uri.parse
                                // yields a dialable URI directly.
                                intent.setData(Uri.parse(phoneNumber));
                                startActivity(intent);
                            }
                        });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        btnEmail = (ImageButton) findViewById(R.id.btnEmail);
        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFormAndSendEmailSmart();
            }
        });

        btnListOfServicers = (Button) findViewById(R.id.btnListOfServicers);
        btnListOfServicers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkIfConnected sets isConnected synchronously before any dialog appears. When
                // offline, the dialog is shown and this click does nothing more.
                checkIfConnected();
                if (isConnected) {
                    Intent intent = new Intent(SmartClaim.this, Loading.class);
                    intent.putExtra("ServiceName", "DigitalGetSmartRepairersCount");
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    /**
     * Checks only that a file exists at the app's database path, without opening the database.
     */
    private static boolean doesDatabaseExist(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }

    private void openFormAndSendEmailSmart() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SmartClaim.this);
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.alert_dialog_smart_email_form, null);
        alertDialog.setView(alertLayout);
        // The dialog is created before the listeners are attached so that both buttons can close
        // it through ad.
        final AlertDialog ad = alertDialog.create();

        final EditText etPolicy = (EditText) alertLayout.findViewById(R.id.etPolicy);
        final EditText etPhoneNo = (EditText) alertLayout.findViewById(R.id.etPhoneNo);
        // when the OK button is clicked
        Button buttonOK = (Button) alertLayout.findViewById(R.id.btnOK);
        buttonOK.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {
                String policy = etPolicy.getText().toString();
                String phoneNo = etPhoneNo.getText().toString();

                // The checks run in order and the first one that fails shows its toast; the dialog
                // stays open so the user can correct the input.
                if (policy.isEmpty() || policy.equals("")) {
                    Toast.makeText(getApplicationContext(), "Niste uneli broj polise.", Toast.LENGTH_LONG).show();
                } else if (phoneNo.isEmpty() || phoneNo.equals("")) {
                    Toast.makeText(getApplicationContext(), "Niste uneli broj telefona na koji da vas pozove kontakt centar", Toast.LENGTH_LONG).show();
                } else if (!phoneNo.startsWith("0") || (phoneNo.length() != 9 && phoneNo.length() != 10)){
                    Toast.makeText(getApplicationContext(), "Broj telefona koji ste uneli nije u dobrom formatu. Molimo vas, unesite broj telefona ponovo.", Toast.LENGTH_LONG).show();
                } else {
                    // The leading 0 is dropped and +381 is prefixed, so "0641234567" becomes
                    // "+381641234567".
                    onWhatNumberToCall = "+381" + phoneNo.substring(1);
                    String emailEnd = "Molim vas da me pozovete na " + onWhatNumberToCall + ".";
                    String signature = "\n\nS poštovanjem,\n";
                    // trim removes the space left when one or both names are empty, so "" + " " +
                    // "" becomes empty and triggers the fallback signature.
                    String fullName = (userFirstName + " " + userLastName).trim();
                    if (fullName.isEmpty()) {
                        fullName = "Klijent Generali Osiguranja Srbija";
                    }
                    signature += fullName;
                    String emailSubject = "Smart paket - prijava štete";
                    String emailText = "Poštovani,\n Prijavljujem štetu po polisi (potvrdi o osiguranju) broj - " + policy + ".\n" + emailEnd + signature;
                    // Arguments are passed positionally as recipient, subject and body, which is
                    // how sendEmail places them in the intent.
                    sendEmail("operationsr@europ-assistance.hu", emailSubject, emailText);
                    ad.cancel();
                }
            }
        });
        Button buttonQuit = (Button) alertLayout.findViewById(R.id.btnQuit);
        buttonQuit.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                ad.cancel();
            }
        });
        alertDialog.setCancelable(true);
        ad.show();
    }

    private void setUpLayoutForChosenOption(String WhatLayout) {
        // Only "LayoutRDSmart" is handled; any other value leaves the title, text and contact
        // fields unchanged.
        switch (WhatLayout) {
            case "LayoutRDSmart": {
                tvTitle.setText("Smart paket");
                phoneText = "Uspostavlja se veza sa Europ Assistance Kontakt centrom.";
                phoneNumber = "tel:+381114155909";
                emailText = "Šalje se mail operateru Europ Assistance-a.";
                email = "operationsr@europ-assistance.hu";

                // The two-argument fromHtml exists from API 24 (N); older devices use the
                // single-argument form. Both render the same bold, colored spans.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvText.setText(Html.fromHtml("Ukoliko dođe do oštećenja ekrana mobilnog telefona, pozovite dežurni centar asistentske kompanije <font color='#97271c'><b>Europ Assistance</b></font> pozivom broja <font color='#97271c'><b>+381 11 41 55 909 (00-24h)</b></font>. Operater će vas uputiti u najbliži servis i reći vam koju dokumentaciju treba da ponesete sa sobom.", Html.FROM_HTML_MODE_COMPACT));
                } else {
                    tvText.setText(Html.fromHtml("Ukoliko dođe do oštećenja ekrana mobilnog telefona, pozovite dežurni centar asistentske kompanije <font color='#97271c'><b>Europ Assistance</b></font> pozivom broja <font color='#97271c'><b>+381 11 41 55 909 (00-24h)</b></font>. Operater će vas uputiti u najbliži servis i reći vam koju dokumentaciju treba da ponesete sa sobom."));
                }
            }
        }
    }

    /**
     * The first argument goes to EXTRA_EMAIL as the only recipient, the second to EXTRA_SUBJECT
     * and the third to EXTRA_TEXT.
     */
    private void sendEmail(String email, String text, String emailAddress) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_EMAIL, new String[]{email})
                    .putExtra(Intent.EXTRA_SUBJECT, text)
                    .putExtra(Intent.EXTRA_TEXT, emailAddress);
            // The message/rfc822 type limits resolution to apps that declare they handle email
            // messages.
            sendIntent.setType("message/rfc822");

            ComponentName emailApp = sendIntent.resolveActivity(getPackageManager());
            // When nothing handles an intent, resolution can return the platform's fallback
            // activity, so matching this component is treated the same as no app.
            ComponentName unsupportedAction = ComponentName.unflattenFromString("com.android.fallback/.Fallback");
            if (emailApp != null && !emailApp.equals(unsupportedAction))
                try {
                    // Wrapping the intent in a chooser lets the user pick among several email apps
                    // instead of a default being used.
                    Intent chooserIntent = Intent.createChooser(sendIntent, "Pošalji e-mail sa:");
                    startActivity(chooserIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    // Should never happen because we verify the app exists before trying to open it
                }
            // Reached when no real email app resolved, or when startActivity threw
            // ActivityNotFoundException despite the check.
            Toast.makeText(SmartClaim.this, "Nije moguće pronaći e-mail aplikaciju i nalog.", Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            // Any other failure while building or launching the intent ends up here with a retry
            // message.
            Toast.makeText(SmartClaim.this, "Došlo je do greške u slanju e-maila. Molimo Vas pokušajte ponovo.", Toast.LENGTH_LONG).show();
        }
    }

    private void checkIfConnected() {
        // The result is stored in the field because the caller reads isConnected right after this
        // method returns.
        isConnected = MutualMethods.checkNetwork(context);
        if (!isConnected) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SmartClaim.this);
            builder.setTitle("Ne postoji internet konekcija");
            builder.setMessage("Konektuj se na internet?");
            builder.setCancelable(true);
            builder.setPositiveButton("DA",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {

                            Intent intent = new Intent();

                            // Below API 14 the wireless settings screen is opened by explicit
                            // component. Newer versions open the general settings screen in a new
                            // task.
                            if (Build.VERSION.SDK_INT < 14) {
                                intent
                                        .setComponent(new ComponentName(
                                                "com.android.settings",
                                                "com.android.settings.WirelessSettings"));
                            } else {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_SETTINGS);
                            }
                            startActivity(intent);
                        }
                    });
            builder.setNegativeButton("NE",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            // Declining closes this whole activity, not just the dialog.
                            finish();
                        }
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                callParentPage();
                return true;
            case R.id.miProfile:
                Intent intent = new Intent().setClass(this, Account.class);
                startActivity(intent);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // callParentPage already finishes the activity; the event is then still passed to
                // the superclass handler.
                callParentPage();
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void callParentPage() {
        // ExpandableMenuItem receives the CallParentActivity value under the WhatLayout key, so
        // the key it reads differs from the one this screen was given.
        Intent intent = new Intent(this, ExpandableMenuItem.class);
        intent.putExtra("WhatLayout", parentActivity);
        startActivity(intent);
        finish();
    }
}
