/*
 * Shows the loyalty screen for the logged-in user and offers three actions: show the stored card,
 * download the partner list, or activate a card by policy number. onCreate builds a custom action
 * bar and binds the views and listeners. It then loads the logged user from the local database, or
 * sends the user back to login if none is found. The two network actions check connectivity first,
 * then hand the work to the Loading activity under a service name and close this screen. The
 * WhatLayout value received on launch is passed on to Loading and back to ExpandableMenuItem.
 */
package generali.osiguranje.serviceforclients;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.LoginActivity;
import generali.osiguranje.srbija.R;

import java.io.File;
import java.util.Calendar;

public class Loyalty extends AppCompatActivity {

    EditText etPolicyNo;
    Button btnLoyalityCard, btnLoyalityList, btnActivateLoyaltyCard;

    // TextInputLayouts
    TextInputLayout input_layout_policy_no;

    //Action bar
    ActionBar mActionBar;

    //DataBase object declaration
    DatabaseHandler myDb;
    /**
     * Logged user loaded in onCreate; the card button reads its loyalty fields and, when the card
     * has expired, writes them back through myDb.
     */
    RegistrationUser user;

    Context activityContext;
    /**
     * Written only by checkIfConnected and read right after it by the button handlers, so it
     * reflects the network state at the moment of the click.
     */
    boolean isConnected;

    /**
     * Layout selector from the caller; defaults to "0" and is replaced by the WhatLayout extra
     * whenever the launching intent carries any extras.
     */
    String whatLayout = "0";

    String callParentActivity = "";

    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty);

        // The application context is kept for the network check; dialogs use activityContext
        // instead, because an AlertDialog needs an activity window.
        context = getApplicationContext();

        activityContext = this;
        isConnected = false;

        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);

            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);

            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            //Action bar logo
            ImageView ivLogo = (ImageView) mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            // The back button in the custom bar goes to the same parent page as the hardware Back
            // key and the home item.
            final ImageButton btnBack = (ImageButton) mCustomView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) { callParentPage(); }
            });
            final Button btnAccount = (Button) mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent accountIntent = new Intent(Loyalty.this, Account.class);
                    startActivity(accountIntent); }
            });
        }

        // Views must be bound before the listeners are attached, since setButtonListeners uses the
        // button fields.
        initializeFields();
        setButtonListeners();

        myDb = new DatabaseHandler(this);
        // The database file is checked on disk before users are counted. If the file is missing or
        // has no registered user, the user is told to log in again and this activity is closed.
        if (doesDatabaseExist(this, "DIGITAL_DATABASE") && myDb.countRegistrationUsers() > 0)
            user = myDb.getLogedUser();
        else {
            Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

        Intent intent = getIntent();
        // Without extras, whatLayout keeps its default of "0".
        if (intent.getExtras() != null) {
            whatLayout = intent.getStringExtra("WhatLayout");
        }
    }

    /**
     * Reports whether the named SQLite file exists under the app's database directory, by checking
     * the file rather than opening it.
     */
    private static boolean doesDatabaseExist(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }

    private void initializeFields() {
        etPolicyNo = (EditText) findViewById(R.id.etPolicyNo);

        input_layout_policy_no = (TextInputLayout) findViewById(R.id.input_layout_policy_no);

        // Below API 17 the hint is set on the EditText itself; from API 17 on it goes on the
        // surrounding TextInputLayout so it can animate as a floating label.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            etPolicyNo.setHint("Unesite broj polise/potvrde");
        }
        else {
            input_layout_policy_no.setHint("Unesite broj polise/potvrde");
            input_layout_policy_no.setHintAnimationEnabled(true);
            input_layout_policy_no.setHintEnabled(true);
        }

        btnLoyalityCard = (Button) findViewById(R.id.btnLoyalityCard);
        btnLoyalityList = (Button) findViewById(R.id.btnLoyalityList);
        btnActivateLoyaltyCard = (Button) findViewById(R.id.btnActivateLoyaltyCard);
    }

    private void setButtonListeners() {
        btnLoyalityCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A value of -1 is treated as an active card; any other value, including the 0
                // written on expiry below, only shows the activation prompt.
                if (user.getHas_loyalty_card() == -1) {

                    Calendar now = Calendar.getInstance();
                    // Re-sets year, month and day to their own values; hour, minute, second and
                    // millisecond keep the current time.
                    now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));

                    // Expiry date is stored as dd?MM?yyyy
                    String loyalty_date_to = user.getLoyalty_date_to();
                    // Reads fixed character positions, so the string needs at least 10 characters:
                    // day at 0-1, month at 3-4, year at 6-9, with one separator character between
                    // each part.
                    Integer day = Integer.parseInt(loyalty_date_to.substring(0, 2));
                    Integer month = Integer.parseInt(loyalty_date_to.substring(3, 5));
                    Integer year = Integer.parseInt(loyalty_date_to.substring(6, 10));

                    Calendar loyalty_date = Calendar.getInstance();
                    // Calendar months are zero-based, so a stored month 03 becomes index 2.
                    loyalty_date.set(year, month-1, day);

                    // The card is shown when the expiry is on or after the current moment;
                    // otherwise it is treated as expired.
                    if (loyalty_date.after(now) || loyalty_date.equals(now)) {
                        // The card shows month and year only, without zero padding: month 7 gives
                        // "7/" followed by the four-digit year.
                        String date = month + "/" + year;
                        String policyNo = user.getLoyalty_card_no();
                        String name = user.getFirst_name() + "  " + user.getLast_name();

                        Intent loyaltyCardIntent = new Intent(Loyalty.this, LoyaltyCard.class);
                        loyaltyCardIntent.putExtra("NAME" , name);
                        loyaltyCardIntent.putExtra("POLICY_NO" , policyNo);
                        loyaltyCardIntent.putExtra("DATE" , date);
                        startActivity(loyaltyCardIntent);
                    }
                    else {
                        // Expired card: the loyalty fields are cleared and saved, so the next
                        // click goes straight to the activation prompt without parsing a date.
                        user.setHas_loyalty_card(0);
                        user.setLoyalty_card_no("");
                        user.setLoyalty_date_from("");
                        user.setLoyalty_date_to("");
                        myDb.updateRegistrationUserData(user);
                        alertDialogWithOk("DOBITNA kartica", "Aktivirajte Vašu DOBITNU karticu tako što ćete uneti broj polise (potvrde).", "OK");
                    }
                }
                else
                    alertDialogWithOk("DOBITNA kartica", "Aktivirajte Vašu DOBITNU karticu tako što ćete uneti broj polise (potvrde).", "OK");
            }
        });

        btnLoyalityList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // checkIfConnected updates isConnected at once and, when offline, shows its own
                // settings prompt, so the alert below appears along with it.
                checkIfConnected();

                if(isConnected) {
                    // Loading runs the named service; this screen finishes, so it is no longer on
                    // the back stack.
                    Intent loadingIntent = new Intent(Loyalty.this, Loading.class);
                    loadingIntent.putExtra("ServiceName", "DigitalGetLoyalityNetwork");
                    loadingIntent.putExtra("WhatLayout", whatLayout);
                    startActivity(loadingIntent);
                    finish();
                }
                else
                    alertDialogWithOk("Internet", "Morate da uključite internet da biste preuzeli listu dobit partnera.", "OK");
            }
        });

        btnActivateLoyaltyCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               String policyNo = etPolicyNo.getText().toString();
                // Only an empty field is rejected; the text is sent exactly as typed, without
                // trimming.
                if (policyNo.equals(""))
                    alertDialogWithOk("DOBITNA kartica", "Unesite broj polise (potvrde) u odgovarajuće polje kako bi aktivirali vašu DOBITNU karticu.", "OK");
                else {
                    checkIfConnected();

                    if(isConnected) {
                        Intent loadingIntent = new Intent(Loyalty.this, Loading.class);
                        // The activation request carries only the policy number; no WhatLayout is
                        // passed on this path.
                        loadingIntent.putExtra("ServiceName", "DigitalActivateLoyaltyCard");
                        loadingIntent.putExtra("PolicyNo", policyNo);
                        startActivity(loadingIntent);
                        finish();
                    }
                    else
                        alertDialogWithOk("Internet", "Morate da uključite internet da biste preuzeli listu dobit partnera.", "OK");
                }
            }
        });
    }


    //////////////
    //Alert Dialog
    //////////////

    public void alertDialogWithOk(String title, String message, String OK) {
        // The dialog cannot be cancelled, so Back or a tap outside does not dismiss it; only its
        // single button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(
                OK,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.setCancelable(false);

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Sets isConnected from MutualMethods.checkNetwork and, when offline, offers to open system
     * settings; choosing NE closes this screen.
     */
    private void checkIfConnected() {
        isConnected = MutualMethods.checkNetwork(context);
        if (!isConnected) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            // Setting Dialog Title
            alertDialog.setTitle("Ne postoji internet konekcija");
            // Setting Dialog Message
            alertDialog.setMessage("Konektuj se na internet?");

            alertDialog.setCancelable(true);
            // Setting Positive Button: open system settings
            alertDialog.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    // NEW_TASK starts the system Settings screen in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });

            // Setting Negative Button
            alertDialog.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Loyalty.this.finish();
                }
            });
            // Showing Alert Message
            alertDialog.create().show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated, so this screen adds no items of its own; returning true
        // still lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch(id) {
            // Home is handled here and returns true; the profile item opens Account and then still
            // falls through to the superclass handler.
            case android.R.id.home:
                callParentPage();
                return true;
            case R.id.miProfile:
                Intent profile = new Intent(Loyalty.this, Account.class);
                startActivity(profile);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            // Back opens the parent page and finishes this activity, then the key is also passed
            // to the default handler.
            case KeyEvent.KEYCODE_BACK:
                callParentPage();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Navigates explicitly to ExpandableMenuItem with the current whatLayout instead of relying on
     * the back stack, then finishes this activity.
     */
    private void callParentPage() {
        Intent parentPage = new Intent(Loyalty.this, ExpandableMenuItem.class);
        parentPage.putExtra("WhatLayout", whatLayout);
        startActivity(parentPage);
        finish();
    }
}
