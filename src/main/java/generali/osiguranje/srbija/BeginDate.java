/*
 * Lets the user pick the start date of an insurance offer, shows the resulting period, saves both
 * dates into the stored offer and moves on to the next screen. onCreate reads the product from the
 * intent, sets the allowed date window and info text in initializeFields, loads that product's
 * offer from DatabaseHandler to learn its length in months, and then calls setBeginEndDate, which
 * every later date change also goes through. The date picker callback clamps each pick to the
 * window held in initialStart and initialEnd. Continue writes beginDateString and endDateString
 * into the offer, with RA first passing through a summary dialog. The back button, the action bar
 * arrow and the Back key all go through callParentPage.
 */
package generali.osiguranje.srbija;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.HAInsuranceOffer;
import generali.osiguranje.database.HARiderHH;
import generali.osiguranje.database.HHInsuranceOffer;
import generali.osiguranje.database.PETInsuranceOffer;
import generali.osiguranje.database.RAInsuranceOffer;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.serviceforclients.Loading;

import java.util.Calendar;

public class BeginDate extends AppCompatActivity {

    /**
     * A single helper instance formats dates and computes end dates for setBeginEndDate, the
     * picker callback and the RA summary.
     */
    MutualMethods mutualMethods = new MutualMethods();
    ActionBar mActionBar;
    TextView tvSetBeginDate, tvBeginDateInfo, tvImportantInfoText, tvInsuranceLength;
    Button btnDatePicker, btnContinue, btnReturn;
    RegistrationUser user;
    DatabaseHandler myDb;
    /**
     * The application context is used for the toasts raised from callbacks and for the network
     * check.
     */
    Context context;
    HHInsuranceOffer hhInsuranceOffer;
    HAInsuranceOffer haOffer;
    PETInsuranceOffer petInsuranceOffer;
    RAInsuranceOffer raOffer;
    HARiderHH haRiderHH;
    /**
     * Captured when the activity is created; showOfferRA prints it as the calculation date.
     */
    Calendar c = Calendar.getInstance();
    /**
     * Earliest allowed begin date: today, or today plus two days for RA, as set in
     * initializeFields.
     */
    Calendar initialStart = Calendar.getInstance();
    /**
     * Upper bound for the picker: today plus two years for HH, PET, HA and HAHH, and today plus
     * three days and one month for RA.
     */
    Calendar initialEnd = Calendar.getInstance();
    /**
     * The currently chosen begin date. The picker opens on it, and setBeginEndDate keeps it in
     * step with selectedDay, selectedMonth and selectedYear.
     */
    Calendar selectedDate = Calendar.getInstance();
    private int mYear, mMonth, mDay = 0;
    /**
     * selectedMonth is zero-based, as in Calendar. noOfMonths stays 1 unless an offer is loaded in
     * onCreate.
     */
    int selectedDay, selectedMonth, noOfMonths = 1, selectedYear = 0;
    int productID = 0;
    /**
     * PET subtype, defaulting to the cat subtype from Dictionaries. It is passed on unchanged to
     * both the next and the previous PET screen.
     */
    int selectedSubtype = 1;
    String beginDateString;
    /**
     * Formatted end date returned by returnEndDate; it stays empty until setBeginEndDate first
     * runs.
     */
    String endDateString = "";
    /**
     * The renewal flag and payload are read from the intent only for PET. This screen only
     * forwards them and never inspects them.
     */
    boolean itsRenewal = false;
    /**
     * adresa comes from shared preferences and is inserted into the RA info text.
     */
    String xmlRenewal = "", adresa = "";

    //Shared preferences aplikacije
    private SharedPreferences sharedPrefsGenerali;
    private SharedPreferences.Editor editor;
    private static final String PREF_ADDRESS = "GENERALI_INSURANCE";

    /**
     * Written by checkIfConnected and read by callParentPage straight afterwards.
     */
    boolean isConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hh_begin_date);
        context = getApplicationContext();

        // Must be read before initializeFields, because that method builds the RA info text from
        // it.
        adresa = getString("adresa", "");

        mActionBar = getSupportActionBar();

        // Replaces the default title with a custom layout. Its back button goes through
        // callParentPage, and its account button opens Account on top of this screen.
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);

            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView ivLogo = mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            ImageButton btnBack = mCustomView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callParentPage();
                }
            });

            Button btnAccount = mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(BeginDate.this, Account.class);
                    BeginDate.this.startActivity(myIntent);
                }
            });
        }

        Intent intent = getIntent();
        // Only PET reads the renewal and subtype extras. Without any extras productID stays 0, and
        // none of the product branches below match.
        if (intent.getExtras() != null) {
            productID = intent.getIntExtra("WhatProduct", 0);
            if (productID == new Dictionaries().getProductPET()) {
                itsRenewal = intent.getBooleanExtra("ITS_RENEWAL",false);
                if (itsRenewal){
                    xmlRenewal = intent.getStringExtra("XmlRenewal");
                }
                selectedSubtype = intent.getIntExtra("PETSubtype",new Dictionaries().getCatSubtype());
            }
        }

        // initializeFields branches on productID, so it must run after the intent is read. It must
        // also run before the database block, which changes btnReturn and tvBeginDateInfo, the
        // views it looks up.
        initializeFields();
        setButtonListeners();

        myDb = new DatabaseHandler(this);
        // Every offer is read from row 1 of its table, and each branch sets noOfMonths from that
        // offer so setBeginEndDate can compute the end date. If no user is registered, the screen
        // sends the user to login and closes.
        if (myDb.countRegistrationUsers() > 0) {
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
            if (productID == new Dictionaries().getProductHH()) {
                hhInsuranceOffer = myDb.getHHOffer(1);
                noOfMonths = hhInsuranceOffer.getNoOfMonths();
                btnReturn.setText("NAZAD");
            }
            if (productID == new Dictionaries().getProductPET()) {
                petInsuranceOffer = myDb.getPETInsuranceOffer(1);
                noOfMonths = petInsuranceOffer.getNoOfMonths();
                btnReturn.setText("NAZAD");
            }
            if (productID == new Dictionaries().getProductRA()) {
                raOffer = myDb.getRAOffer(1);
                noOfMonths = raOffer.getNoOfMonths();
                btnReturn.setText("NAZAD");
                // RA cannot start before the day after tomorrow, so the default selection moves
                // two days ahead to match initialStart. On 10 June, for example, the default
                // becomes 12 June, and the info line shows that date with its zero-based month
                // shifted by one.
                selectedDate.add(Calendar.DATE, 2);
                selectedDay = selectedDate.get(Calendar.DATE);
                selectedMonth = selectedDate.get(Calendar.MONTH);
                selectedYear = selectedDate.get(Calendar.YEAR);
                String imporantRAText = "Osiguranje možete ugovoriti najranije od " +
                        mutualMethods.returnDateInCorrectFormat(selectedDay, (selectedMonth + 1), selectedYear) + ".";
                tvBeginDateInfo.setText(imporantRAText);
            }
            if (productID == new Dictionaries().getProductHA()) {
                haOffer = myDb.getHAOffer(1);
                noOfMonths = haOffer.getNoOfMonths();
                btnReturn.setText("NAZAD");
            }
            // HAHH loads both the rider and the HH offer, but the period length, and later the
            // saved dates, come from the HH offer.
            if (productID == new Dictionaries().getProductHAHH()) {
                haRiderHH = myDb.getHARiderHH(1);
                hhInsuranceOffer = myDb.getHHOffer(1);
                noOfMonths = hhInsuranceOffer.getNoOfMonths();
                btnReturn.setText("NAZAD");
            }
        } else {
            Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            finish();
        }

        // Runs on every path, so the date button and the period text show the default date even
        // before the picker is opened.
        setBeginEndDate(selectedDay, selectedMonth, selectedYear);
    }

    /**
     * Reads a string from the app's private preference file and returns defValue when the key is
     * absent.
     */
    public String getString(String key, String defValue){

        sharedPrefsGenerali = getSharedPreferences(PREF_ADDRESS,
                Context.MODE_PRIVATE);
        editor = sharedPrefsGenerali.edit();
        return sharedPrefsGenerali.getString(key, defValue);
    }

    /**
     * Sets the default selection from selectedDate, fixes the bounds of the date window and sets
     * the info text for each product. Each branch only moves initialStart or initialEnd forward
     * from today.
     */
    private void initializeFields() {
        selectedDay = selectedDate.get(Calendar.DATE);
        selectedMonth = selectedDate.get(Calendar.MONTH);
        selectedYear = selectedDate.get(Calendar.YEAR);
        tvSetBeginDate = findViewById(R.id.tvSetBeginDate);
        tvBeginDateInfo = findViewById(R.id.tvBeginDateInfo);
        tvImportantInfoText = findViewById(R.id.tvImportantInfoText);
        btnContinue = findViewById(R.id.btnContinue);
        btnReturn = findViewById(R.id.btnReturn);
        btnDatePicker = findViewById(R.id.btn_date);
        tvInsuranceLength = findViewById(R.id.tvInsuranceLength);

        btnContinue.setText("Nastavi");
        btnReturn.setText("Odustani");
        tvSetBeginDate.setText("Odaberite datum početka osiguranja");

        String importantInfoText = "";

        // HH, PET, HA and HAHH allow a start anywhere from today up to two years ahead; RA narrows
        // this window.
        if (productID == new Dictionaries().getProductHH()) {
            tvBeginDateInfo.setVisibility(View.GONE);
            initialEnd.add(Calendar.YEAR, 2);
            importantInfoText = "Osiguranje počinje u ponoć dana koji je označen kao dan početka osiguranja ukoliko je do " +
                    "tada evidentirana uplata premije na računu osiguravača. U suprotnom, ugovor o osiguranju " +
                    "počinje u ponoć dana kada je evidentirana uplata premije osiguranja. Osiguranje traje do ponoći dana označenog u potvrdi kao " +
                    "dan prestanka osiguranja.<br><br>" +
                    "Na primer:<br>" +
                    "•\tŽelite da ugovorite osiguranje za period od 6 meseci i da osiguranje počne 15. jula. Uplata je evidentirana 17. jula. Osiguranje počinje da važi u ponoć 17. jula, a ističe u ponoć 17. januara naredne kalendarske godine.<br><br>" +
                    "•\tŽelite da ugovorite osiguranje za period od 12 meseci i da osiguranje počne 15. jula. Uplata je evidentirana 12. jula. Osiguranje počinje da važi u ponoć 15. jula i ističe u ponoć 15. jula naredne kalendarske godine.";

        } else if (productID == new Dictionaries().getProductPET()) {
            tvBeginDateInfo.setVisibility(View.GONE);
            initialEnd.add(Calendar.YEAR, 2);
            importantInfoText = "Osiguranje počinje u ponoć dana označenog kao dan početka osiguranja ukoliko je do tada evidentirana uplata premije na računu Kompanije Primer. U suprotnom, ugovor o osiguranju počinje u ponoć dana kada je evidentirana uplata premije osiguranja. Osiguranje traje do ponoći dana označenog na potvrdi kao dan prestanka osiguranja.";
        } else if (productID == new Dictionaries().getProductRA()) {
            tvBeginDateInfo.setVisibility(View.VISIBLE);
            // For RA the window runs from today plus two days to today plus three days and one
            // month. On 10 June that is 12 June to 13 July.
            initialStart.add(Calendar.DATE, 2);
            initialEnd.add(Calendar.DATE, 3);
            initialEnd.add(Calendar.MONTH, 1);
            importantInfoText = "Osiguranje počinje u ponoć dana koji je naveden kao početak osiguranja ako je do " +
                    "tada plaćena premija osiguranja. Osiguranje traje do ponoći dana koji je naveden kao dan " +
                    "prestanka osiguranja. Pod plaćanjem premije podrazumeva se evidentiranje uplate premije na računu osiguravača ili dan uplate premije na osnovu dostavljenog dokaza o uplati.<br>" +
                    "Ukoliko iznos premije uplatite nakon datuma koji je u potvrdi o osiguranju naveden kao početak osiguranja ili u iznosu manjem od navedenog, ugovor o osiguranju se neće smatrati zaključenim i imate pravo na povraćaj celokupnog uplaćenog iznosa.<br>" + "Ukoliko uplatite veći iznos, imate pravo na povraćaj viška uplaćenog iznosa. Pravo na povraćaj možete ostvariti podnošenjem zahteva e-mailom na adresu: podrska@osiguravac.example, ili poštom na: Kompanija Primer, " + adresa + ", 00000 Grad. ";
        }
        if (productID == new Dictionaries().getProductHA()) {
            tvBeginDateInfo.setVisibility(View.GONE);
            initialEnd.add(Calendar.YEAR, 2);
                    importantInfoText = "Osiguranje počinje u ponoć dana koji je naveden kao početak osiguranja, ako je do tada plaćena i evidentirana premija osiguranja na računu Kompanije Primer. U suprotnom, osiguranje počinje u ponoć dana kada je evidentirana uplata premije. Osiguranje traje do ponoći dana koji je naveden kao dan prestanka osiguranja.<br><br>" +
                    "Na primer:<br>" +
                    "•\tŽelite da ugovorite osiguranje sa početkom 15. decembra. Uplata je evidentirana 17. decembra. Osiguranje počinje da važi u ponoć 17. decembra, a ističe u ponoć 17. decembra naredne kalendarske godine.<br><br>" +
                    "•\tŽelite da ugovorite osiguranje sa početkom 15. decembra. Uplata je evidentirana 12. decembra. Osiguranje počinje da važi u ponoć 15. decembra i ističe u ponoć 15.decembra naredne kalendarske godine.";

        } else if (productID == new Dictionaries().getProductHAHH()) {
            tvBeginDateInfo.setVisibility(View.GONE);
            initialEnd.add(Calendar.YEAR, 2);
            importantInfoText = "Osiguranje počinje u ponoć dana koji je naveden kao početak osiguranja, ako je do tada plaćena i evidentirana premija osiguranja na računu Kompanije Primer. U suprotnom, osiguranje počinje u ponoć dana kada je evidentirana uplata premije. Osiguranje traje do ponoći dana koji je naveden kao dan prestanka osiguranja.<br><br>" +
                    "Na primer:<br>" +
                    "•\tŽelite da ugovorite osiguranje sa početkom 15. decembra. Uplata je evidentirana 17. decembra. Osiguranje počinje da važi u ponoć 17. decembra, a ističe u ponoć 17. decembra naredne kalendarske godine.<br><br>" +
                    "•\tŽelite da ugovorite osiguranje sa početkom 15. decembra. Uplata je evidentirana 12. decembra. Osiguranje počinje da važi u ponoć 15. decembra i ističe u ponoć 15.decembra naredne kalendarske godine.";

        }
        // The text contains br tags, so it is parsed as HTML before display. A productID that
        // matches no branch leaves the text empty.
        tvImportantInfoText.setText(Html.fromHtml(importantInfoText));
    }

    /**
     * Central update for a new begin date. The arguments use Calendar's zero-based month, so mesec
     * is shifted by one only for display: 15 July arrives with mesec 6 and is shown as month 7.
     */
    private void setBeginEndDate(int dan, int mesec, int godina) {
        beginDateString = mutualMethods.returnDateInCorrectFormat(dan, (mesec + 1), godina);
        btnDatePicker.setText(beginDateString + ".");
        selectedDay = dan;
        selectedMonth = mesec;
        selectedYear = godina;
        // selectedDate must be set before returnEndDate, because it is passed in alongside the
        // separate day, month and year values.
        selectedDate.set(selectedYear, selectedMonth, selectedDay);
        // The end date depends on noOfMonths, which is only known after the offer has been loaded
        // in onCreate.
        endDateString = mutualMethods.returnEndDate(selectedDay, selectedMonth, selectedYear, noOfMonths, selectedDate);
        String setTimePeriod = "";
        // RA appends "u 24h" to both ends of the range, while the other products show the bare
        // dates. Both forms wrap the range in bold, coloured font tags.
        if (productID != new Dictionaries().getProductRA()) {
            setTimePeriod = "<font color='#000000'>Period osiguranja:</font>" +
                    "<br>" +
                    "<font color='#c21b17'>" +
                    "<b>" + beginDateString + " - ";
            setTimePeriod += endDateString +
                    ".</b></font>";
        } else {
            setTimePeriod = "<font color='#000000'>Period osiguranja:</font>" +
                    "<br>" +
                    "<font color='#c21b17'>" +
                    "<b>" + beginDateString + " u 24h - ";
            setTimePeriod += endDateString +
                    ". u 24h" + "</b></font>";
        }

        // From Android N the two-argument fromHtml with compact mode is used; older versions only
        // offer the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvInsuranceLength.setText(Html.fromHtml(setTimePeriod, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvInsuranceLength.setText(Html.fromHtml(setTimePeriod));
        }
    }

    private void setButtonListeners() {

        // Saves the chosen period into the loaded offer and opens the next screen. Each branch
        // relies on the matching offer that onCreate loaded.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productID == new Dictionaries().getProductHH()) {
                    // HH, HA and HAHH store beginDateString without a trailing dot, while PET and
                    // RA append one.
                    hhInsuranceOffer.setBeginDate(beginDateString);
                    hhInsuranceOffer.setEndDate(endDateString);
                    myDb.updateHHInsuranceOffer(hhInsuranceOffer);
                    Intent hhInsuredObjectIntent = new Intent(BeginDate.this, HHInsuredObject.class);
                    hhInsuredObjectIntent.putExtra("WhatProduct", new Dictionaries().getProductHH());
                    startActivity(hhInsuredObjectIntent);
                    finish();
                } else if (productID == new Dictionaries().getProductHA()) {
                    haOffer.setBeginDate(beginDateString);
                    haOffer.setEndDate(endDateString);
                    myDb.updateHAInsuranceOffer(haOffer);
                    Intent hhInsuredObjectIntent = new Intent(BeginDate.this, HHInsuredObject.class);
                    hhInsuredObjectIntent.putExtra("WhatProduct", new Dictionaries().getProductHA());
                    startActivity(hhInsuredObjectIntent);
                    finish();
                } else if (productID == new Dictionaries().getProductHAHH()) {
                    hhInsuranceOffer.setBeginDate(beginDateString);
                    hhInsuranceOffer.setEndDate(endDateString);
                    myDb.updateHHInsuranceOffer(hhInsuranceOffer);
                    Intent hhInsuredObjectIntent = new Intent(BeginDate.this, HHInsuredObject.class);
                    hhInsuredObjectIntent.putExtra("WhatProduct", new Dictionaries().getProductHAHH());
                    startActivity(hhInsuredObjectIntent);
                    finish();
                } else if (productID == new Dictionaries().getProductPET()) {
                    String setPureBeginDate = beginDateString + ".";
                    petInsuranceOffer.setBeginDate(setPureBeginDate);
                    petInsuranceOffer.setEndDate(endDateString);
                    myDb.updatePETInsuranceOffer(petInsuranceOffer);
                    Intent hhInsuredObjectIntent = new Intent(BeginDate.this, HHInsuredPerson.class);
                    hhInsuredObjectIntent.putExtra("WhatProduct", new Dictionaries().getProductPET());
                    hhInsuredObjectIntent.putExtra("TypeOfPerson", new Dictionaries().getOwnerPerson());
                    hhInsuredObjectIntent.putExtra("ITS_RENEWAL",itsRenewal);
                    hhInsuredObjectIntent.putExtra("XmlRenewal", xmlRenewal);
                    hhInsuredObjectIntent.putExtra("PETSubtype", selectedSubtype);
                    startActivity(hhInsuredObjectIntent);
                    finish();
                } else if (productID == new Dictionaries().getProductRA()) {
                    showOfferRA();
                }
            }
        });

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callParentPage();
            }
        });

        btnDatePicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog opens on the current selection rather than on today.
                mYear = selectedDate.get(Calendar.YEAR);
                mMonth = selectedDate.get(Calendar.MONTH);
                mDay = selectedDate.get(Calendar.DATE);

                // Wraps the activity in a Holo light dialog theme so the picker uses that style.
                Context themedContext = new ContextThemeWrapper(BeginDate.this,
                        android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                final DatePickerDialog MyDatePicker = new DatePickerDialog(themedContext,
                        new DatePickerDialog.OnDateSetListener() {

                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Below Honeycomb the pick is ignored, because setMinDate and
                                // setMaxDate are not available there.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    try {
                                        Calendar.getInstance();
                                        // mojDatumizpicker is today plus one month, the PET upper
                                        // limit checked below.
                                        Calendar mojDatumizpicker = Calendar.getInstance();
                                        mojDatumizpicker.add(Calendar.MONTH, 1);
                                        // Despite its name, todayDate holds the picked day. It
                                        // keeps the current time of day, because only its date
                                        // fields are set.
                                        Calendar todayDate = Calendar.getInstance();
                                        todayDate.set(year, monthOfYear, dayOfMonth);
                                        Log.e("DATE-SELECTED", dayOfMonth + "." + monthOfYear + "." + year);

                                        // Applies the bounds from initialStart and initialEnd to
                                        // the picker view; the checks below then clamp the value
                                        // that was actually picked.
                                        view.setMinDate(initialStart.getTimeInMillis());
                                        Log.e("DATE-START", initialStart.get(Calendar.DATE) + "." + initialStart.get(Calendar.MONTH) + "." + initialStart.get(Calendar.YEAR));

                                        view.setMaxDate(initialEnd.getTimeInMillis());
                                        Log.e("DATE-END", initialEnd.get(Calendar.DATE) + "." + initialEnd.get(Calendar.MONTH) + "." + initialEnd.get(Calendar.YEAR));

                                        // A pick that is not after initialStart falls back to
                                        // initialStart and shows a message. For RA on 10 June, for
                                        // example, picking 11 June yields 12 June. The comparison
                                        // uses full instants, including time of day.
                                        if (initialStart.after(todayDate) || initialStart.equals(todayDate)) {
                                            view.updateDate(initialStart.get(Calendar.YEAR), initialStart.get(Calendar.MONTH), initialStart.get(Calendar.DATE));
                                            todayDate.set(initialStart.get(Calendar.YEAR), initialStart.get(Calendar.MONTH), initialStart.get(Calendar.DATE));
                                            setBeginEndDate(initialStart.get(Calendar.DATE), initialStart.get(Calendar.MONTH), initialStart.get(Calendar.YEAR));
                                            Toast.makeText(context, "Datum početka osiguranja ne može biti pre " + mutualMethods.returnDateInCorrectFormat(initialStart.get(Calendar.DATE), (initialStart.get(Calendar.MONTH) + 1), initialStart.get(Calendar.YEAR)) + ". godine.", Toast.LENGTH_LONG).show();
                                        } else if (todayDate.after(initialEnd) || todayDate.equals(initialEnd)) {
                                            // Reached when the pick is at or after initialEnd. It
                                            // also falls back to initialStart, not initialEnd. The
                                            // message names today plus one month and two days for
                                            // RA (12 July when today is 10 June), and initialEnd
                                            // for the other products.
                                            view.updateDate(initialStart.get(Calendar.YEAR), initialStart.get(Calendar.MONTH), initialStart.get(Calendar.DATE));
                                            todayDate.set(initialStart.get(Calendar.YEAR), initialStart.get(Calendar.MONTH), initialStart.get(Calendar.DATE));
                                            setBeginEndDate(initialStart.get(Calendar.DATE), initialStart.get(Calendar.MONTH), initialStart.get(Calendar.YEAR));
                                            if (productID == new Dictionaries().getProductRA()) {
                                                mojDatumizpicker.add(Calendar.DATE, 2);
                                                Toast.makeText(context, "Datum početka osiguranja ne može biti posle " + mutualMethods.returnDateInCorrectFormat(mojDatumizpicker.get(Calendar.DATE), (mojDatumizpicker.get(Calendar.MONTH) + 1), mojDatumizpicker.get(Calendar.YEAR)) + ". godine.", Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(context, "Datum početka osiguranja ne može biti posle " + mutualMethods.returnDateInCorrectFormat(initialEnd.get(Calendar.DATE), (initialEnd.get(Calendar.MONTH) + 1), initialEnd.get(Calendar.YEAR)) + ". godine.", Toast.LENGTH_LONG).show();
                                            }

                                        }
                                        else if (productID == new Dictionaries().getProductPET() && todayDate.after(mojDatumizpicker)){
                                            // PET also rejects any pick later than today plus one
                                            // month, again falling back to initialStart.
                                            view.updateDate(initialStart.get(Calendar.YEAR), initialStart.get(Calendar.MONTH), initialStart.get(Calendar.DATE));
                                            todayDate.set(initialStart.get(Calendar.YEAR), initialStart.get(Calendar.MONTH), initialStart.get(Calendar.DATE));
                                            setBeginEndDate(initialStart.get(Calendar.DATE), initialStart.get(Calendar.MONTH), initialStart.get(Calendar.YEAR));
                                            Toast.makeText(context, "Datum početka osiguranja ne može biti posle " + mutualMethods.returnDateInCorrectFormat(mojDatumizpicker.get(Calendar.DATE), (mojDatumizpicker.get(Calendar.MONTH) + 1), mojDatumizpicker.get(Calendar.YEAR)) + ". godine.", Toast.LENGTH_LONG).show();
                                        }
                                        else {
                                            // An accepted pick becomes the new selection and
                                            // recomputes the end date.
                                            view.updateDate(year, monthOfYear, dayOfMonth);
                                            todayDate.set(year, monthOfYear, dayOfMonth);
                                            setBeginEndDate(dayOfMonth, monthOfYear, year);
                                        }
                                    } catch (Exception e) {
                                        // Any failure during clamping is only logged, and the
                                        // previous selection stays in place.
                                        Log.e("BeginDate", "Error setting begin date for household");
                                    }
                                }
                            }

                        }, mYear, mMonth, mDay);

                MyDatePicker.show();
            }
        });

    }

    /**
     * Builds an HTML summary of the RA offer in a dialog: calculation date, package, period,
     * premium, policyholder and vehicle. The dialog's two buttons decide whether the flow
     * continues.
     */
    private void showOfferRA() {
        final Dialog showOfferResult = new Dialog(this);
        showOfferResult.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showOfferResult.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.WHITE));
        showOfferResult.setContentView(R.layout.alert_dialog_result_offer);
        // Calendar months are zero-based, so one is added for display.
        int month = c.get(Calendar.MONTH) + 1;
        String zaokuTekst = "";

        TextView showOfferText = showOfferResult.findViewById(R.id.tvText);
        zaokuTekst = "<font color='#97271c' size='20'><b><i>&emsp;PARAMETRI PRORAČUNA</i></b></font>" +
                "<br><br>" +
                "Datum proračuna: " + mutualMethods.returnDateInCorrectFormat(c.get(Calendar.DAY_OF_MONTH), month, c.get(Calendar.YEAR)) + ".";
        zaokuTekst = zaokuTekst + "<br>";
        zaokuTekst = zaokuTekst + "Paket osiguranja: <font color='#000000'><b> " + raOffer.getSelectedPackageText() + "</b></font>";
        zaokuTekst = zaokuTekst + "<br>";
        zaokuTekst = zaokuTekst + "Period osiguranja: <font color='#000000'><b>" + beginDateString + " u 24h - " + endDateString + ". u 24h" + "</b></font>";
        zaokuTekst = zaokuTekst + "<br>";
        zaokuTekst = zaokuTekst + "<br>";
        zaokuTekst = zaokuTekst + "<font size = '20'><b>Ukupno za uplatu</b> (uračunat je porez u visini od 5%): <font color='#c21b17'><b> " + raOffer.getPremium() + " RSD</b></font></font>";
        zaokuTekst = zaokuTekst + "<br>";
        zaokuTekst = zaokuTekst + "<br>";
        zaokuTekst = zaokuTekst + "<br>";
        // Insured type "FL" shows first name, last name and JMBG. Any other type is shown as a
        // legal entity: the first-name field serves as the name, the JMBG field as the
        // registration number, and PIB is added.
        if (raOffer.getInsuredType().equals("FL")) {
            zaokuTekst = zaokuTekst + "<font color='#97271c' size='20'><b><i>&emsp;UGOVARAČ OSIGURANJA/OSIGURANIK</i></b></font>";
            zaokuTekst = zaokuTekst + "<br>" + "<br>";
            zaokuTekst = zaokuTekst + "Ime: <font color='#000000'><b>" + raOffer.getInsuredFirstName() + "</b></font>";
            zaokuTekst = zaokuTekst + "<br>";
            zaokuTekst = zaokuTekst + "Prezime: " + " <font color='#000000'><b>" + raOffer.getInsuredLastName() + "</b></font>";
            zaokuTekst = zaokuTekst + "<br>";
            zaokuTekst = zaokuTekst + "JMBG: " + " <font color='#000000'><b>" + raOffer.getInsuredJMBG() + "</b></font>";
            zaokuTekst = zaokuTekst + "<br>";
        } else {
            zaokuTekst = zaokuTekst + "<font color='#97271c' size='20'><b><i>&emsp;UGOVARAČ OSIGURANJA/OSIGURANIK</i></b></font>";
            zaokuTekst = zaokuTekst + "<br>" + "<br>";
            zaokuTekst = zaokuTekst + "Naziv: <font color='#000000'><b>" + raOffer.getInsuredFirstName() + "</b></font>";
            zaokuTekst = zaokuTekst + "<br>";
            zaokuTekst = zaokuTekst + "Matični broj: " + " <font color='#000000'><b>" + raOffer.getInsuredJMBG() + "</b></font>";
            zaokuTekst = zaokuTekst + "<br>";
            zaokuTekst = zaokuTekst + "PIB: " + " <font color='#000000'><b>" + raOffer.getInsuredPIB() + "</b></font>";
            zaokuTekst = zaokuTekst + "<br>";
        }
        zaokuTekst = zaokuTekst + "Telefon: " + " <font color='#000000'><b>" + raOffer.getInsuredMobile() + "</b></font>";
        zaokuTekst = zaokuTekst + "<br>";
        zaokuTekst = zaokuTekst + "E-mail: " + " <font color='#000000'><b>" + raOffer.getInsuredEmail() + "</b></font>";
        zaokuTekst = zaokuTekst + "<br>";
        zaokuTekst = zaokuTekst + "<br>";
        zaokuTekst = zaokuTekst + "<br>";
        zaokuTekst = zaokuTekst + "<font color='#97271c' size='20'><b><i>&emsp;OSIGURANO VOZILO</i></b></font>";
        zaokuTekst = zaokuTekst + "<br>" + "<br>";
        zaokuTekst = zaokuTekst + "Registarska oznaka: <font color='#000000'><b>" + raOffer.getVehicleRegistration() + "</b></font>";
        zaokuTekst = zaokuTekst + "<br>";
        // Vehicle type "1" is shown as a passenger vehicle, and every other value as a freight
        // vehicle.
        if (raOffer.getVehicleType().equals("1")) {
            zaokuTekst = zaokuTekst + "Vrsta vozila: " + " <font color='#000000'><b>PUTNIČKO VOZILO" + "</b></font>";
        } else {
            zaokuTekst = zaokuTekst + "Vrsta vozila: " + " <font color='#000000'><b>TERETNO VOZILO" + "</b></font>";
        }
        zaokuTekst = zaokuTekst + "<br>";
        zaokuTekst = zaokuTekst + "<br>";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            showOfferText.setText(Html.fromHtml(zaokuTekst, Html.FROM_HTML_MODE_COMPACT));
        } else {
            showOfferText.setText(Html.fromHtml(zaokuTekst));
        }

        // The Back key and touches outside the dialog cannot close it.
        showOfferResult.setCancelable(false);
        Button showOfferButton = showOfferResult.findViewById(R.id.btnOK);
        showOfferButton.setText("NASTAVI");
        showOfferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The RA offer receives its dates only here, after the user confirms the summary.
                String setPureBeginDate = beginDateString + ".";
                raOffer.setBeginDate(setPureBeginDate);
                raOffer.setEndDate(endDateString);
                myDb.updateRAInsuranceOffer(raOffer);
                openTermsAndConditionsPageForRA();
            }
        });

        Button calculateAgain = (Button) showOfferResult.findViewById(R.id.btnCalculateAgain);
        calculateAgain.setText("NAZAD");
        calculateAgain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissing keeps this activity open, so the user can pick another date and press
                // continue again.
                showOfferResult.dismiss();
            }
        });
        showOfferResult.show();
    }

    /**
     * Ends this screen's part of the RA flow by opening the terms screen with the same product and
     * layout "1", then closes this activity.
     */
    private void openTermsAndConditionsPageForRA() {
        Intent hhInsuredObjectIntent = new Intent(BeginDate.this, TermsAndConditions.class);
        hhInsuredObjectIntent.putExtra("WhatProduct", productID);
        hhInsuredObjectIntent.putExtra("WhatLayout", "1");
        startActivity(hhInsuredObjectIntent);
        finish();
    }

    /**
     * Returning true without adding any items leaves the options menu empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through callParentPage like the other back paths. The profile item opens
        // Account and then still falls through to the default handling.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            callParentPage();
            return true;
        }
        if (id == R.id.miProfile) {
            Intent profileIntent = new Intent(this, Account.class);
            startActivity(profileIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so only callParentPage decides whether the screen closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            callParentPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the previous screen for the product and closes this one. HH, HA and HAHH return
     * through a loading screen that calls the premium table service, so they need a network
     * connection; when offline they stay here and show a toast. If productID matches none of the
     * products, nothing happens.
     */
    private void callParentPage() {
        if (productID == new Dictionaries().getProductHH()) {
            // checkIfConnected sets isConnected before it is read here. When offline, its dialog
            // appears in addition to the toast below.
            checkIfConnected();
            if (isConnected) {
                Intent hhInsuredDataIntent = new Intent(this, Loading.class);
                hhInsuredDataIntent.putExtra("ServiceName", "DigitalPremiumTable_V2");
                hhInsuredDataIntent.putExtra("WhatProduct", new Dictionaries().getProductHAHH());
                startActivity(hhInsuredDataIntent);
                finish();
            } else {
                Toast.makeText(context, "Morate da uključite internet da biste nastavili dalje.", Toast.LENGTH_LONG).show();
            }
        }
        if (productID == new Dictionaries().getProductPET()) {
            Intent petAdditionalDataIntent = new Intent(this, PETAditionalData.class);
            // PET passes the renewal state and subtype back so the previous screen can resume with
            // them.
            petAdditionalDataIntent.putExtra("ITS_RENEWAL", itsRenewal);
            petAdditionalDataIntent.putExtra("XmlRenewal", xmlRenewal);
            petAdditionalDataIntent.putExtra("PETSubtype", selectedSubtype);
            startActivity(petAdditionalDataIntent);
            finish();
        }
        if (productID == new Dictionaries().getProductRA()) {
            // RA returns to the insured-person screen with layout "1", the same layout value that
            // is sent forward to the terms screen.
            Intent raInsuredPersonIntent = new Intent(this, RAInsuredPerson.class);
            raInsuredPersonIntent.putExtra("WhatLayout", "1");
            startActivity(raInsuredPersonIntent);
            finish();
        }
        if (productID == new Dictionaries().getProductHA()) {
            checkIfConnected();
            if (isConnected) {
                Intent haInsuredDataIntent = new Intent(this, Loading.class);
                haInsuredDataIntent.putExtra("ServiceName", "DigitalPremiumTable_V2");
                haInsuredDataIntent.putExtra("WhatProduct", new Dictionaries().getProductHA());
                startActivity(haInsuredDataIntent);
                finish();
            } else {
                Toast.makeText(context, "Morate da uključite internet da biste nastavili dalje.", Toast.LENGTH_LONG).show();
            }
        }
        if (productID == new Dictionaries().getProductHAHH()) {
            checkIfConnected();
            if (isConnected) {
                Intent hhInsuredDataIntent = new Intent(this, Loading.class);
                hhInsuredDataIntent.putExtra("ServiceName", "DigitalPremiumTable_V2");
                hhInsuredDataIntent.putExtra("WhatProduct", new Dictionaries().getProductHAHH());
                startActivity(hhInsuredDataIntent);
                finish();
            } else {
                Toast.makeText(context, "Morate da uključite internet da biste nastavili dalje.", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Sets isConnected from the network check. When offline it also shows a dialog: yes opens the
     * system settings, and no closes this activity.
     */
    private void checkIfConnected() {
        MutualMethods mutMeth = new MutualMethods();
        isConnected = mutMeth.checkNetwork(context);
        if (!isConnected) {
            AlertDialog.Builder openSettings = new AlertDialog.Builder(this);
            openSettings.setTitle("Ne postoji internet konekcija");
            openSettings.setMessage("Konektuj se na internet?");
            openSettings.setCancelable(true);
            openSettings.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent();
                    // The settings screen is started with FLAG_ACTIVITY_NEW_TASK, so it runs in
                    // its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            openSettings.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Choosing no finishes this activity without opening any previous screen.
                    finish();
                }
            });
            AlertDialog alert = openSettings.create();
            alert.show();
        }
    }

}
