/*
 * Runs the card-payment step of the purchase flow. It reads the product id, amount and order id
 * from the launching Intent, loads the matching pending offer from the local database, then shows
 * a bundled HTML payment page in a WebView, passing a query that carries a hash of those values. A
 * WebViewClient watches navigation, switches button visibility when the result pages load, and
 * reports a usage event through kpi. Quit, Continue and the cross-sell dialog then delete the
 * stored offer or the travel preferences and route to the main menu or another product flow.
 * onCreate must call initializeVariables before addButtonListeners and before the Intent parsing,
 * since both use the views it binds.
 */
package generali.osiguranje.srbija;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalmetia.digitalapisdk.DigitalApiMethods;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackError;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackSuccess;
import com.zalmetia.digitalapisdk.Models.ResponseModel;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.HAInsuranceOffer;
import generali.osiguranje.database.HARiderHH;
import generali.osiguranje.database.HHInsuranceOffer;
import generali.osiguranje.database.PETInsuranceOffer;
import generali.osiguranje.database.RAInsuranceOffer;
import generali.osiguranje.database.SmartInsuranceOffer;
import generali.osiguranje.database.WTOffer;
import generali.osiguranje.serviceforclients.Loading;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Keeps per-purchase state in fields. The product id chooses which offer table and event names
 * apply, and the same fields are read later by the button listeners and the WebViewClient
 * callbacks.
 */
public class EPayment extends AppCompatActivity {

    ActionBar mActionBar;
    //initialize spinner
    ProgressBar progressBar;
    /**
     * Filled from the "ExtraHashMap" extra for the Smart and travel products only.
     */
    HashMap<String, String> extraListOfParams = new HashMap<>();
    /**
     * Filled from the "ResultParams" extra for the travel product only.
     */
    HashMap<String, String> resultParams = new HashMap<>();
    MutualMethods mutualMethods = new MutualMethods();
    HAInsuranceOffer haInsuranceOffer;
    HARiderHH haRiderHH;
    HHInsuranceOffer hhInsuranceOffer;
    WTOffer wtOffer;
    PETInsuranceOffer petInsuranceOffer;
    RAInsuranceOffer raInsuranceOffer;
    SmartInsuranceOffer smartInsuranceOffer;
    TextView tvTitle;
    Button btnBack, btnQuit, btnContinue, btnOtherProduct;
    Context context;
    /**
     * Source of the rnd value that openPage mixes into the payment hash; a SecureRandom is
     * assigned to the Random field.
     */
    Random random = new SecureRandom();
    /**
     * amount is stored after onCreate passes it through removeFromString; openPage puts it into
     * the query as stored, and callUserEvent strips commas again before sending.
     */
    String rnd, url, hash, orderID, amount;
    /**
     * Product selector read from the "WhatProduct" extra; it stays 0 when the Intent has no
     * extras, and the onCreate, Quit and Continue branches all compare it against the Dictionaries
     * product ids.
     */
    int productID = 0;
    DatabaseHandler myDb;
    /**
     * session is read from preferences in onCreate and sent with each event; newSession is
     * overwritten by the value each successful event returns.
     */
    String session = "";
    SharedPreferences sharedPreferences;
    String newSession = "";

    String description = "Epayment";
    /**
     * Event name for callUserEvent, set per product in onCreate to a purchase name and switched to
     * a cancel name by Quit; it stays empty when no product branch matches.
     */
    String eventId = "";

    String policyNumber = "";
    /**
     * Latest event response; a fresh instance supplies the desc_1 fallback when preferences hold
     * no "session", and onSuccess replaces it.
     */
    ResponseModel newResModel = new ResponseModel();
    /**
     * Built with this activity during field initialisation, which runs before onCreate.
     */
    DigitalApiMethods kpi = new DigitalApiMethods(this);

    /**
     * Integer indices of the cross-sell dialog items that are currently checked; the dialog's item
     * listener adds and removes them, and the OK handler reads them.
     */
    final ArrayList selectedItems = new ArrayList();

    /**
     * Result of the last checkIfConnected call; false until the first check.
     */
    boolean isConnected = false;

    public EPayment() {
    }

    /**
     * Stores the given ProgressBar and makes it visible; if onCreate later runs,
     * initializeVariables replaces the field with the layout's own bar.
     */
    public EPayment(ProgressBar progressBar) {
        this.progressBar = progressBar;
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Bundled payment page in the app's assets; openPage appends the query string to this address.
     */
    private final static String LOCAL_RESOURCE = "file:///android_asset/Payment_V2.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_epayment);
        // The application context, used for toasts and the network check.
        context = getApplicationContext();

        // Replaces the standard title with the custom action-bar layout; its back button gets a
        // listener but is hidden, so only the account button can be used.
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);
            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);
            ImageView ivIcon = (ImageView)mCustomView.findViewById(R.id.ivLogo);
            ivIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));
            ImageButton ibBack = (ImageButton)mCustomView.findViewById(R.id.btnBack);
            ibBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callParentPage();
                }
            });
            ibBack.setVisibility(View.GONE);
            Button btnAccount = (Button)mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EPayment.this, Account.class);
                    startActivity(intent);
                }
            });
        }

        // Views must be bound before listeners are attached and before the Intent branches below
        // touch btnContinue and btnOtherProduct.
        initializeVariables();

        addButtonListeners();

        sharedPreferences = getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE);
        try {
            // When preferences hold no "session" key, the desc_1 of the fresh ResponseModel field
            // is used as the default.
            session = sharedPreferences.getString("session", newResModel.getDesc_1());
            Log.d("TAG", "PROSLEDJEN epayment  ses");
            newSession = session;
            Log.d("TAG", "Epayment sesion");
            Log.d("TAG", "Epayment Nses");

            Intent intent = getIntent();
            // Without extras nothing is parsed: productID stays 0, amount and orderID stay null,
            // and myDb is not created.
            if (intent.getExtras() != null) {
                productID = intent.getIntExtra("WhatProduct", 0);
                // removeFromString is given "," and "" to drop separators from the passed amount
                // before it is stored.
                amount = mutualMethods.removeFromString(intent.getStringExtra("Amount"), ",", "");
                orderID = intent.getStringExtra("OrderID");
                Log.d("TAG", "order id" + orderID);
                myDb = new DatabaseHandler(this);
                // A non-empty order id leads to the product branches; an empty one goes to the
                // main menu. Each product branch reads row 1 of that product's table, and an empty
                // table takes the same error route.
                if (orderID.length() > 0) {
                    if (productID == new Dictionaries().getProductHH()) {
                        eventId = "HHBUY";
                        if (myDb.countHHOffer() > 0) {
                            hhInsuranceOffer = myDb.getHHOffer(1);
                        } else {
                            Toast.makeText(context, "Došlo je do greške pri prosleđivanju podataka. Molimo Vas pokušajte ponovo i proverite internet vezu.", Toast.LENGTH_LONG).show();
                            Intent mainMenuIntent = new Intent(this, MainMenu.class);
                            startActivity(mainMenuIntent);
                            finish();
                        }
                    }
                    if (productID == new Dictionaries().getProductHA()) {
                        eventId = "HABUY";
                        if (myDb.countHAOffer() > 0) {
                            haInsuranceOffer = myDb.getHAOffer(1);
                        } else {
                            Toast.makeText(context, "Došlo je do greške pri prosleđivanju podataka. Molimo Vas pokušajte ponovo i proverite internet vezu.", Toast.LENGTH_LONG).show();
                            Intent mainMenuIntent = new Intent(this, MainMenu.class);
                            startActivity(mainMenuIntent);
                            finish();
                        }
                    }
                    // The combined product checks the rider count but loads the household offer
                    // into hhInsuranceOffer.
                    if (productID == new Dictionaries().getProductHAHH()) {
                        eventId = "HAHHBUY";
                        if (myDb.countHHARiderHH() > 0) {
                            hhInsuranceOffer = myDb.getHHOffer(1);
                        } else {
                            Toast.makeText(context, "Došlo je do greške pri prosleđivanju podataka. Molimo Vas pokušajte ponovo i proverite internet vezu.", Toast.LENGTH_LONG).show();
                            Intent mainMenuIntent = new Intent(this, MainMenu.class);
                            startActivity(mainMenuIntent);
                            finish();
                        }
                    }
                    if (productID == new Dictionaries().getProductSmart()) {
                        eventId = "SMARTBUY";
                        // Smart and travel also receive an extra map; travel takes its data only
                        // from Intent extras, with no database check.
                        extraListOfParams = (HashMap<String, String>) intent.getSerializableExtra("ExtraHashMap");
                        if (myDb.countSmartOffer() > 0) {
                            smartInsuranceOffer = myDb.getSmartInsuranceOffer(1);
                        } else {
                            Toast.makeText(context, "Došlo je do greške pri prosleđivanju podataka. Molimo Vas pokušajte ponovo i proverite internet vezu.", Toast.LENGTH_LONG).show();
                            Intent mainMenuIntent = new Intent(this, MainMenu.class);
                            startActivity(mainMenuIntent);
                            finish();
                        }
                    }
                    if (productID == new Dictionaries().getProductPET()) {
                        eventId = "PETBUY";
                        if (myDb.countPETOffer() > 0) {
                            petInsuranceOffer = myDb.getPETInsuranceOffer(1);
                        } else {
                            Toast.makeText(context, "Došlo je do greške pri prosleđivanju podataka. Molimo Vas pokušajte ponovo i proverite internet vezu.", Toast.LENGTH_LONG).show();
                            Intent mainMenuIntent = new Intent(this, MainMenu.class);
                            startActivity(mainMenuIntent);
                            finish();
                        }
                    }
                    if (productID == new Dictionaries().getProductRA()) {
                        eventId = "RABUY";
                        if (myDb.countRAOffer() > 0) {
                            raInsuranceOffer = myDb.getRAOffer(1);
                        } else {
                            Toast.makeText(context, "Došlo je do greške pri prosleđivanju podataka. Molimo Vas pokušajte ponovo i proverite internet vezu.", Toast.LENGTH_LONG).show();
                            Intent mainMenuIntent = new Intent(this, MainMenu.class);
                            startActivity(mainMenuIntent);
                            finish();
                        }
                    }
                    if (productID == new Dictionaries().getProductTravel()) {
                        eventId = "PUTBUY";
                        extraListOfParams = (HashMap<String, String>) intent.getSerializableExtra("ExtraHashMap");
                        resultParams = (HashMap<String, String>) intent.getSerializableExtra("ResultParams");
                    }
                    // Continue and the other-product button stay hidden until the WebViewClient
                    // reaches a result page.
                    btnContinue.setVisibility(View.GONE);
                    btnOtherProduct.setVisibility(View.GONE);
                } else {
                    Toast.makeText(context, "Došlo je do greške pri prosleđivanju podataka. Molimo Vas pokušajte ponovo i proverite internet vezu.", Toast.LENGTH_LONG).show();
                    Intent mainMenuIntent = new Intent(this, MainMenu.class);
                    startActivity(mainMenuIntent);
                    finish();
                }
            }
        }catch (Exception e){
            // Any exception while reading the extras or the database, such as calling length() on
            // a null order id, ends in the same toast and main-menu route.
            Toast.makeText(context, "Došlo je do greške pri prosleđivanju podataka. Molimo Vas pokušajte ponovo i proverite internet vezu.", Toast.LENGTH_LONG).show();
            Intent mainMenuIntent = new Intent(this, MainMenu.class);
            startActivity(mainMenuIntent);
            finish();
        }
        // finish() only marks the activity to close, so onCreate still reaches openPage on the
        // error routes above as well as on success.
        openPage();

    }

    //Assigning ID's to all objects from the layout
    private void initializeVariables() {
        progressBar = findViewById(R.id.progressBar);
        tvTitle = findViewById(R.id.tvTitleLoyalty);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnQuit = (Button) findViewById(R.id.btnQuit);
        btnContinue = (Button) findViewById(R.id.btnContinue);
        btnOtherProduct = (Button) findViewById(R.id.btnOtherProduct);
        wv1 = (WebView) findViewById(R.id.webView);
        // JavaScript and DOM storage are switched on before any page loads; openPage sets the
        // remaining WebView options.
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.getSettings().setDomStorageEnabled(true);


    }

    //Setting up button onClick listeners
    public void addButtonListeners() {

        // Back returns to the insurance purchase menu; the WebViewClient may later replace this
        // listener.
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                callParentPage();
            }
        });
        // Quit picks a cancel event name and deletes row 1 of the product's offer table (travel
        // clears its preference files instead), then reports the cancel and goes to the main menu.
        btnQuit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // if it's a travel offer, its data in shared preferences is cleared before navigating to the menu
                if (productID == new Dictionaries().getProductTravel()) {
                    eventId = "PUTCANC";
                    resetSharedPrefsWT();
                }
                if (productID == new Dictionaries().getProductHH()) {
                    eventId = "HHCANC";
                    myDb.deleteHHInsuranceOffer(1);
                }
                if (productID == new Dictionaries().getProductHA()) {
                    eventId = "HACANC";
                    myDb.deleteHAInsuranceOffer(1);
                }
                if (productID == new Dictionaries().getProductHAHH()) {
                    eventId = "HAHHCANC";
                    myDb.deleteHHInsuranceOffer(1);
                    myDb.deleteHARiderHH(1);
                }
                // The Smart branch deletes its offer without changing eventId, so the purchase
                // event name set in onCreate is sent.
                if (productID == new Dictionaries().getProductSmart()) {
                    myDb.deleteSmartInsuranceOffer(1);
                }
                if (productID == new Dictionaries().getProductPET()) {
                    eventId = "PETCANC";
                    myDb.deletePETInsuranceOffer(1);
                }
                if (productID == new Dictionaries().getProductRA()) {
                    eventId = "RACANC";
                    myDb.deleteRAInsuranceOffer(1);
                }

                // The cancel event sends policyNumber as the operation value, whereas the
                // result-page event in onPageFinished sends orderID.
                description = "EPayment Cancel";
                callUserEvent(eventId, session, amount, policyNumber, description);

                goToMainPage();
            }
        });
        // Continue ends the purchase: it deletes the stored offer and routes onward. For travel it
        // first clears the travel preferences and offers cross-sell products.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (productID == new Dictionaries().getProductTravel()) {
                    resetSharedPrefsWT();
                    int whatProduct;
                    // whatProduct 1 lists two items in the dialog and any other value lists one,
                    // so the household item is left out when setActionHHWithTravelValid returns
                    // true.
                    if (!(mutualMethods.setActionHHWithTravelValid())) {
                        whatProduct = 1;
                    } else {
                        whatProduct = 3;
                    }
                    openAlertDialogWithCheckboxes(whatProduct);
                }
                if (productID == new Dictionaries().getProductHH()) {
                    myDb.deleteHHInsuranceOffer(1);
                    goToMainPage();
                }
                if (productID == new Dictionaries().getProductHA()) {
                    myDb.deleteHAInsuranceOffer(1);
                    goToMainPage();
                }
                if (productID == new Dictionaries().getProductHAHH()) {
                    myDb.deleteHHInsuranceOffer(1);
                    myDb.deleteHARiderHH(1);
                    goToMainPage();
                }
                if (productID == new Dictionaries().getProductSmart()) {
                    myDb.deleteSmartInsuranceOffer(1);
                    goToMainPage();
                }
                if (productID == new Dictionaries().getProductPET()) {
                    myDb.deletePETInsuranceOffer(1);
                    goToMainPage();
                }
                // RA clears its cross-sell flag, then follows the household flag set by the travel
                // dialog: true leads into the household flow, false to the main menu. A travel
                // purchase that chose both items reaches household this way after RA.
                if (productID == new Dictionaries().getProductRA()) {
                    myDb.deleteRAInsuranceOffer(1);
                    sharedPreferences.edit().remove(new Dictionaries().getProductRAText()).apply();
                    if (sharedPreferences.getBoolean(new Dictionaries().getProductHHText(), false)) {
                        goToHHPage();
                    } else {
                        goToMainPage();
                    }
                }
            }
        });
        // Opens the household premium flow through Loading with the same extras goToHHPage sets,
        // but only after a network check.
        btnOtherProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkIfConnected sets isConnected before returning; when offline, both its
                // dialog and the toast below appear.
                checkIfConnected();
                if (isConnected) {
                    Intent loadingIntent = new Intent(EPayment.this, Loading.class);
                    loadingIntent.putExtra("ServiceName", "DigitalPremiumTable_V2");
                    loadingIntent.putExtra("WhatProduct", new Dictionaries().getProductHH());
                    startActivity(loadingIntent);
                    finish();
                } else {
                    Toast.makeText(context, "Morate da uključite internet da biste nastavili dalje.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sends one usage event through kpi: UEN is the event name, ses the session, and
     * operationValue an order or policy number. Only the success callback changes state; errors
     * are only logged.
     */
    private void callUserEvent(String UEN, String ses, String amount, String operationValue, String eventDescription) {

        // Commas are dropped from the amount; for example, "1,234.00" becomes "1234.00".
        String newAmount = amount.replace(",", "");
        kpi.callEventRequest(newAmount, eventDescription, ses, UEN, operationValue, new VolleyCallbackSuccess() {
            @Override
            public void onSuccess(ResponseModel response) {
                newResModel = response;
                // desc_2 of the response is saved as "newSession" and read straight back into the
                // field, so the field and the preference hold the same value.
                sharedPreferences.edit().putString("newSession", newResModel.getDesc_2()).apply();
                newSession = sharedPreferences.getString("newSession", newResModel.getDesc_2());
                Log.d("TAG", "onSuccess callUserE desc2");
                Log.d("TAG", "onSuccess callUserE desc1");
                Log.d("TAG", "newSession onSuccess");
                // And we dont need response
            }
        }, new VolleyCallbackError() {
            @Override
            public void onError(ResponseModel error) {
                //TODO: should we do something with error??
                Log.d("TAG", "onError");
            }
        });

    }

    /**
     * Each navigation helper starts its target and then calls finish(), so this activity is not
     * left on the back stack.
     */
    private void goToMainPage() {
        Intent mainMenuIntent = new Intent(this, MainMenu.class);
        startActivity(mainMenuIntent);
        finish();
    }

    private void goToHHPage() {
        Intent loadingIntent = new Intent(EPayment.this, Loading.class);
        loadingIntent.putExtra("ServiceName", "DigitalPremiumTable_V2");
        loadingIntent.putExtra("WhatProduct", new Dictionaries().getProductHH());
        startActivity(loadingIntent);
        finish();
    }

    /**
     * Same as goToHHPage except that it targets the RA product and adds "WhatLayout" set to "2".
     */
    private void goToRAPage() {
        Intent loadingIntent = new Intent(EPayment.this, Loading.class);
        loadingIntent.putExtra("ServiceName", "DigitalPremiumTable_V2");
        loadingIntent.putExtra("WhatLayout", "2");
        loadingIntent.putExtra("WhatProduct", new Dictionaries().getProductRA());
        startActivity(loadingIntent);
        finish();
    }

    /**
     * Shows the travel cross-sell choices. Item index 0 maps to the RA flag and index 1 to the
     * household flag in preferences, which the RA Continue branch reads later.
     */
    private void openAlertDialogWithCheckboxes(int whatProduct) {
        CharSequence[] itemsArray = null;
        if (whatProduct == 1) {
            itemsArray = new CharSequence[2];
            itemsArray[0] = "Pomoć na putu";
            itemsArray[1] = " Osiguranje domaćinstva";
        } else {
            itemsArray = new CharSequence[1];
            itemsArray[0] = "Pomoć na putu";
        }

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Dodatno želim da ugovorim:");
        alert.setMultiChoiceItems(itemsArray, null, new DialogInterface.OnMultiChoiceClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Indices arrive one toggle at a time. Removal uses Integer.valueOf(which) so the
                // value is removed, not the element at that position: with [1, 0] and which 1,
                // remove(1) by index would drop the 0 instead.
                if (isChecked) {
                    // If the user checked the item, add it to the selected items
                    selectedItems.add(which);
                } else if (selectedItems.contains(which)) {
                    // Else, if the item is already in the array, remove it
                    selectedItems.remove(Integer.valueOf(which));
                }
            }
        })
                // Set the action buttons
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // With item 0 checked, RA is flagged and its flow starts, and the
                        // household flag is saved for the RA Continue step. For example, [0, 1]
                        // sets both flags and opens RA, while [1] alone clears RA state and opens
                        // household.
                        if (selectedItems.contains(0)) {
                            sharedPreferences.edit().putBoolean(new Dictionaries().getProductRAText(), true).apply();
                            if (selectedItems.contains(1)) {
                                sharedPreferences.edit().putBoolean(new Dictionaries().getProductHHText(), true).apply();
                            } else {
                                sharedPreferences.edit().putBoolean(new Dictionaries().getProductHHText(), false).apply();
                            }
                            goToRAPage();
                        } else {
                            // Not choosing RA also removes the stored RA cross-sell date keys and,
                            // if any rows exist, row 1 of the person cross-sell template.
                            sharedPreferences.edit().putBoolean(new Dictionaries().getProductRAText(), false).apply();
                            sharedPreferences.edit().remove("RACrossellOfferDayOfMonth").apply();
                            sharedPreferences.edit().remove("RACrossellOfferMonth").apply();
                            sharedPreferences.edit().remove("RACrossellOfferYear").apply();
                            sharedPreferences.edit().remove("RACrossellOBeginDate").apply();
                            if (myDb.countPersonCrosselTemplate() > 0) {
                                myDb.deletePersonCrosselTemplate(1);
                            }
                            if (selectedItems.contains(1)) {
                                sharedPreferences.edit().putBoolean(new Dictionaries().getProductHHText(), true).apply();
                                goToHHPage();
                            } else {
                                sharedPreferences.edit().putBoolean(new Dictionaries().getProductHHText(), false).apply();
                                goToMainPage();
                            }
                        }

                    }

                })
                .setNegativeButton("ODUSTANI", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling the dialog skips both products and goes to the main menu;
                        // Continue has already cleared the travel preferences.
                        goToMainPage();
                    }

                });


        alert.create();

        // Create the alert object and show it
        alert.show();
    }

    /**
     * Updates isConnected from checkNetwork using the application context. When offline it offers
     * the system settings screen, and declining closes this activity.
     */
    private void checkIfConnected() {
        MutualMethods mutualMethods = new MutualMethods();
        isConnected = mutualMethods.checkNetwork(context);
        if (!isConnected) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Ne postoji internet konekcija");
            builder.setMessage("Konektuj se na internet?");
            builder.setCancelable(true);
            builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setAction(Settings.ACTION_SETTINGS);
                    startActivity(i);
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

    private WebView wv1;

    // Builds the signed payment query and loads the local payment page with it
    private void openPage() {
        try {
            // nextInt(999999) yields 0 through 999998, so rnd has one to six digits, e.g. "48213".
            rnd = String.valueOf((random.nextInt(999999)));
            // The hash is built from rnd, the order id and the comma-free amount, the same three
            // values written into the query, so a query value changed without recomputing the hash
            // no longer matches it.
            hash = mutualMethods.encryptTextWithSha512(rnd, orderID, mutualMethods.removeFromString(amount, ",", ""));
            // Any load in progress is stopped and the cache cleared, so the page is loaded again
            // rather than served from cache.
            wv1.stopLoading();
            wv1.clearCache(true);
            wv1.setMinimumHeight(300);
            wv1.getSettings().setLoadsImagesAutomatically(true);
            wv1.getSettings().setBuiltInZoomControls(true);
            wv1.getSettings().setUseWideViewPort(true);
            wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // Pairs are written key*value and joined with &. For example, amount 1234.00, order 55
            // and rnd 48213 give "...&amount*1234.00&oid*55&rnd*48213&hash*..." after the client
            // id taken from MutualMethods.
            String query = "?clientid*" + mutualMethods.clientID + "&amount*" + amount + "&oid*" + orderID + "&rnd*" + rnd + "&hash*" + hash;
            wv1.getSettings().setUseWideViewPort(true);
            wv1.getSettings().setLoadWithOverviewMode(true);
            // The client is set before loadUrl so that the first page's callbacks already reach
            // it.
            wv1.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                    Log.d("E_PAYMENT", error.toString());
                    // never continue over an invalid certificate
                    handler.cancel();
                    // After the load is cancelled, the user is sent back to the purchase menu.
                    callParentPage();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // tel: links open the dialer. Schemes other than tel, http and https are
                    // dropped, because the method returns true for them as well.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        // Reaching the first prefix checked here swaps Quit for Continue, hides
                        // the title and points Back at the purchase menu; the link itself still
                        // goes through the host check below.
                        if (url.startsWith("https://www.insurer.example/")) {
                            btnQuit.setVisibility(View.INVISIBLE);
                            btnContinue.setVisibility(View.VISIBLE);
                            tvTitle.setVisibility(View.GONE);
                            btnBack.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent buyingInsuranceIntent = new Intent(EPayment.this, BuyingInsuranceMenuItem.class);
                                    startActivity(buyingInsuranceIntent);
                                    finish();
                                }
                            });
                        }
                        // A payment result page opens here, with Quit and Back hidden; any
                        // other link opens in the browser.
                        if (url.startsWith("https://ws.insurer.example/") || url.startsWith("https://t-ws.insurer.example/") || url.startsWith("http://203.0.113.13/")) {
                            // Only the listed result hosts load inside the WebView. There, Quit
                            // and Back are hidden, so the user leaves through Continue.
                            btnQuit.setVisibility(View.INVISIBLE);
                            btnBack.setVisibility(View.INVISIBLE);
                            view.loadUrl(url);
                        } else {
                            // Any other http or https link is handed to an external viewer
                            // activity.
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    }
                    // Returning true in every case means the WebView never navigates on its own;
                    // every URL is handled by the branches above.
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Each finished page replaces the waiting text that onPageStarted set.
                    tvTitle.setText("Plaćanje platnom karticom");

                    // Each finished page on a result host reports an event again, with orderID as
                    // the operation value and the product's current eventId.
                    if (url.startsWith("https://ws.insurer.example/") || url.startsWith("https://t-ws.insurer.example/") || url.startsWith("http://203.0.113.13/")) {
                        btnContinue.setVisibility(View.VISIBLE);
                        btnQuit.setVisibility(View.INVISIBLE);
                        btnBack.setVisibility(View.INVISIBLE);
                        callUserEvent(eventId, session, amount, orderID, description);
                    }
                    // The bar shown in onPageStarted is hidden once any page finishes, whichever
                    // host it came from.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    tvTitle.setText("Molimo Vas sačekajte...");
                    progressBar.setVisibility(View.VISIBLE);
                }

            });
            // The asset page receives the payment values through its query string.
            wv1.loadUrl(LOCAL_RESOURCE + query);
        } catch (Exception ex) {
            // Failures are only logged, and the WebView stays as it was.
            Log.d("Error", ex.getMessage());
        }
    }

    /**
     * Loads the URL into the given WebView and only then enables JavaScript on it.
     */
    private void loadResource(WebView wv, String url) {
        wv.loadUrl(url);
        wv.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Clears the three preference files used by the travel flow; each apply() writes
     * asynchronously.
     */
    private void resetSharedPrefsWT() {
        SharedPreferences preferences = getSharedPreferences("WEB_TRAVEL", Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
        SharedPreferences preferences2 = getSharedPreferences("INSURED_PERSONS", Context.MODE_PRIVATE);
        preferences2.edit().clear().apply();
        SharedPreferences preferences3 = getSharedPreferences("ORDERING", Context.MODE_PRIVATE);
        preferences3.edit().clear().apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key goes to the purchase menu, and the event is still passed on to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            callParentPage();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so this activity adds no menu items of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                callParentPage();
                return true;
            // miProfile opens the account screen and still takes its return value from the
            // superclass.
            case R.id.miProfile:
                Intent intent = new Intent(EPayment.this, Account.class);
                startActivity(intent);
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns to the insurance purchase menu and closes this screen. The back key, the home item,
     * the hidden action-bar back button and SSL errors all lead here.
     */
    private void callParentPage() {
        Intent intent = new Intent(EPayment.this, BuyingInsuranceMenuItem.class);
        startActivity(intent);
        finish();
    }
}
