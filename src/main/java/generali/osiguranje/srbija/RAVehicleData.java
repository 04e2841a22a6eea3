/*
 * Collects the vehicle's plate and type and the insurance start date for a locally stored offer,
 * then shows a summary dialog before moving on to the terms screen. onCreate needs at least one
 * registration user. It loads offer 1, copies person data from the first cross-sell template into
 * it, and takes the earliest start date from shared preferences. It then sets the start and end
 * dates and saves the offer back to the database. Continuing checks the plate's first two
 * characters against a prefix list. The toolbar back button, the back key, the return button and
 * the home menu item all go through callParentPage, which leaves only when a network is available.
 */
package generali.osiguranje.srbija;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.PersonCrosselTemplate;
import generali.osiguranje.database.RAInsuranceOffer;
import generali.osiguranje.database.RegistrationUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * State lives in fields shared by onCreate and the listeners: selectedDate and the selected* ints
 * hold the chosen start, minBeginDate holds the earliest allowed start, and offer is the record
 * written back to the database.
 */
public class RAVehicleData extends AppCompatActivity{

    //**********    CALENDAR    **********//
    Calendar c = Calendar.getInstance();
    RegistrationUser user;
    Dictionaries dWB = new Dictionaries();
    MutualMethods mutualMethods = new MutualMethods();
    ActionBar mActionBar;
    String adresa = "";
    Button btnDatePicker;
    private int mYear, mMonth, mDay;
    //**********    ZA INTERNET KONEKCIJU    **********//
    Context context;
    private SharedPreferences sharedPrefsGenerali;
    private SharedPreferences.Editor editor;
    /**
     * Name of the private preference file that holds the address and the cross-sell start and
     * offer dates.
     */
    private static final String PREF_ADDRESS = "GENERALI_INSURANCE";
    //**********************************************************************************//
    String beginDateString, endDateString;
    Calendar initialStart = Calendar.getInstance();
    Calendar initialEnd = Calendar.getInstance();
    Calendar selectedDate = Calendar.getInstance();
    EditText etRegBroj;
    TextInputLayout input_layout_RegBroj;
    RadioGroup rgVehicleType;
    RadioButton rbPassengerVehicle, rbTruck;
    TextView tvInsuranceLength, tvImportantInfoText;
    Button btnContinue, btnReturn;
    int selectedDay = 0;
    int selectedMonth = 0;
    int monthID = 0;
    int packageID = 0;
    String whatLayout;
    TextView tvBeginDateInfo;
    int noOfMonths = 1;
    int selectedYear = 0;
    /**
     * Lower bound for the start date. setMinBeginDate replaces it, and the date listener uses it
     * as the minimum and as the base of the one-month maximum.
     */
    Calendar minBeginDate = Calendar.getInstance();
    //***************   DATABASE   ***************//
    DatabaseHandler myDb;
    RAInsuranceOffer offer;
    PersonCrosselTemplate personCrosselTemplate;
    //**************   FOR REG. NUMBER   *********//
    List<String> cityReg =  new ArrayList<String>();

    SharedPreferences prefs;
    /**
     * checkIfConnected refreshes this right before callParentPage reads it, so it reflects the
     * state at the moment of that call.
     */
    boolean isConnected = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ravehicle_data);
        //**********************************************************************************//
        context = getApplicationContext();
        // Must run before initializeFields, which concatenates adresa into the important-info
        // text. getString opens the preference file itself because sharedPrefsGenerali is not
        // assigned yet.
        adresa = getString("adresa", "");
        //**********************************************************************************//
        mActionBar = getSupportActionBar();
        // The custom bar with logo, back and account buttons is installed only when the theme
        // supplies an action bar; without one these buttons do not exist.
        if( mActionBar != null){
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater layoutInflater = LayoutInflater.from(this);
            // Inflated with no parent, then handed to the action bar as its custom view, so the
            // bar owns its layout.
            View customView = layoutInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(customView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView ivLogo = (ImageView) customView.findViewById(R.id.ivLogo);
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square);
            ivLogo.setImageDrawable(drawable);

            ImageButton btnBack = (ImageButton) customView.findViewById(R.id.btnBack);
            // The custom back button takes the same connectivity-gated path as the back key and
            // the return button.
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callParentPage();
                }
            });

            Button btnAccount = (Button) customView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(RAVehicleData.this, Account.class);
                    startActivity(intent);
                }
            });
        }
        //**********************************************************************************//
        sharedPrefsGenerali = getSharedPreferences(PREF_ADDRESS, Context.MODE_PRIVATE);
        //**********************************************************************************//
        Intent i = getIntent();
        // With no extras, whatLayout stays null and callParentPage forwards that null to
        // RAMapLocation.
        if(i.getExtras()!= null){
            whatLayout = i.getStringExtra("WhatLayout");
        }
        //**********************************************************************************//
        initializeFields();
        //**********************************************************************************//
        setListeners();
        //**********************************************************************************//
        myDb = new DatabaseHandler(this);
        //**********************************************************************************//
        if(myDb.countRegistrationUsers()>0){
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
            offer = myDb.getRAOffer(1);
        }
        else{
            Toast.makeText(this,"Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            Intent go = new Intent(RAVehicleData.this,LoginActivity.class);
            startActivity(go);
            finish();
            return;
        }
        //**********************************************************************************//
        getPersonCrossellTemplate();// всё содержится в глобальной переменной personCrossellTemplate и заполняет некоторые поля абьекта offer
        //**********************************************************************************//
        setMinBeginDate();
        //**********************************************************************************//
        selectedDate = Calendar.getInstance();
        selectedDate.set(minBeginDate.get(Calendar.YEAR), minBeginDate.get(Calendar.MONTH), minBeginDate.get(Calendar.DATE));

        selectedDay = selectedDate.get(Calendar.DATE);
        selectedMonth = selectedDate.get(Calendar.MONTH);
        selectedYear = selectedDate.get(Calendar.YEAR);

        String infoText;
        // selectedMonth is 0-based, so 1 is added only for the displayed text.
        infoText = "Osiguranje možete ugovoriti najranije od " + mutualMethods.returnDateInCorrectFormat(selectedDay, selectedMonth + 1, selectedYear) + ".";
        tvBeginDateInfo.setText(infoText);
        //**********************************************************************************//
        setBeginEndDate(selectedDay, selectedMonth, selectedYear);
        //**********************************************************************************//
        myDb.updateRAInsuranceOffer(offer);
        //**********************************************************************************//
        fillRegCity();
    }

    /**
     * Reopens the preference file on each call, so it works even before onCreate assigns
     * sharedPrefsGenerali. Returns defaultValue when the key is absent.
     */
    public String getString(String key,String defaultValue){
        sharedPrefsGenerali = getSharedPreferences(PREF_ADDRESS, Context.MODE_PRIVATE);
        editor = sharedPrefsGenerali.edit();
        return sharedPrefsGenerali.getString(key, defaultValue);
    }

    /**
     * Loads template 1 only when at least one template exists. Otherwise it returns early and the
     * offer keeps whatever person fields it had stored.
     */
    private void getPersonCrossellTemplate(){
        if(myDb.countPersonCrosselTemplate()>0){
            personCrosselTemplate = myDb.getPersonCrosselTemplate(1);
        }
        else{
            return;
        }
        offer.setInsuredFirstName(personCrosselTemplate.getPersonFirstName());
        offer.setInsuredLastName(personCrosselTemplate.getPersonLastName());
        offer.setInsuredJMBG(personCrosselTemplate.getPersonJMBG());
        offer.setInsuredStreet(personCrosselTemplate.getPersonStreet());
        offer.setInsuredHouseNo(personCrosselTemplate.getPersonHouseNo());
        offer.setInsuredApartmentNo(personCrosselTemplate.getPersonApartmentNo());
        offer.setInsuredPostalCode(personCrosselTemplate.getPersonPostalCode());
        offer.setInsuredCity(personCrosselTemplate.getPersonCity());
        offer.setInsuredMobile(personCrosselTemplate.getPersonMobile());
        offer.setInsuredEmail(personCrosselTemplate.getPersonEmail());
        // The insured type is set to the literal "FL" regardless of the template's contents.
        offer.setInsuredType("FL");
        offer.setAgentEmail(personCrosselTemplate.getAgentEmail());
        offer.setEmailType(personCrosselTemplate.getEmailType());
    }

    /**
     * selectedMonth is 0-based, as Calendar uses it, and 1 is added only for display. This updates
     * the selected fields, the field selectedDate, both on-screen texts and the offer's dates.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void setBeginEndDate(int selectedDay, int selectedMonth, int selectedYear){
        String infoText;
        // The same formatted string goes, without a dot, into the offer and, with a dot appended,
        // onto the button and into the period text.
        String beginDate = mutualMethods.returnDateInCorrectFormat(selectedDay, selectedMonth + 1, selectedYear);
        beginDateString = beginDate + ".";
        btnDatePicker.setText(beginDateString);

        this.selectedDay = selectedDay;
        this.selectedMonth = selectedMonth;
        this.selectedYear = selectedYear;
        // Must come before returnEndDate, which receives selectedDate as its last argument.
        selectedDate.set(selectedYear, selectedMonth, selectedDay);

        // The end date comes from MutualMethods.returnEndDate with 12 as the count argument.
        String endDate = mutualMethods.returnEndDate(this.selectedDay, this.selectedMonth, this.selectedYear, 12, selectedDate);
        endDateString = endDate + ".";
        offer.setBeginDate(beginDate);
        offer.setEndDate(endDate);
        infoText = "<font color='#000000'>" + "Period osiguranja:" + "</font><br><font color='#c21b17'><b>" +
                beginDateString + " u 24h - ";
        infoText = infoText + endDateString + " u 24h</b></font>";

        // The two-argument Html.fromHtml exists only from API 24; older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            tvInsuranceLength.setText(Html.fromHtml(infoText, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_MODE_COMPACT)); // for 24 api and more
        } else {
            tvInsuranceLength.setText(Html.fromHtml(infoText));// or for older api
        }
    }

    private void setMinBeginDate(){
        // Reads the stored start as a formatted string; the default is today formatted by
        // returnDateInCorrectFormat, whose layout must match the fixed positions parsed below.
        beginDateString = sharedPrefsGenerali.getString("RACrossellOBeginDate", mutualMethods.returnDateInCorrectFormat(c.get(Calendar.DATE), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR)));

        Calendar fromFile = Calendar.getInstance();
        // Parses by fixed positions: characters 0–1 give the day, 3–4 the month and 6–9 the year,
        // with 1 taken off the month for Calendar. A string shorter than 10 characters or with
        // non-digits there throws.
        fromFile.set(Integer.parseInt(beginDateString.substring(6, 10)),
                Integer.parseInt(beginDateString.substring(3, 5)) - 1,
                Integer.parseInt(beginDateString.substring(0, 2)));// month has value 0-based

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE,1);

        Calendar dayAfterTomorrow = Calendar.getInstance();
        dayAfterTomorrow.add(Calendar.DATE,2);

        minBeginDate = Calendar.getInstance();
        // Takes the earlier of the stored start and the day after tomorrow. A stored start five
        // days ahead yields the day after tomorrow, while a stored start tomorrow yields tomorrow.
        if (fromFile.before(dayAfterTomorrow)) {
            minBeginDate.set(fromFile.get(Calendar.YEAR), fromFile.get(Calendar.MONTH), fromFile.get(Calendar.DATE));
        }
        else{
            minBeginDate.set(dayAfterTomorrow.get(Calendar.YEAR), dayAfterTomorrow.get(Calendar.MONTH), dayAfterTomorrow.get(Calendar.DATE));
        }

        // The default end is exactly one calendar year after the minimum start, using
        // Calendar.add, which rolls the year.
        Calendar defaultEndDate = Calendar.getInstance();
        defaultEndDate.set(minBeginDate.get(Calendar.YEAR), minBeginDate.get(Calendar.MONTH), minBeginDate.get(Calendar.DATE));
        defaultEndDate.add(Calendar.YEAR, 1);

        beginDateString = mutualMethods.returnDateInCorrectFormat(minBeginDate.get(Calendar.DATE), minBeginDate.get(Calendar.MONTH)+1, minBeginDate.get(Calendar.YEAR));
        endDateString = mutualMethods.returnDateInCorrectFormat(defaultEndDate.get(Calendar.DATE), defaultEndDate.get(Calendar.MONTH) + 1, defaultEndDate.get(Calendar.YEAR));

        // Plain-text period. In onCreate, setBeginEndDate replaces it with the HTML version right
        // away.
        String infoText = "Period osiguranja:\n" + beginDateString + ". u 24h - " + endDateString + ". u 24h";
        tvInsuranceLength.setText(infoText);

        offer.setBeginDate(beginDateString);
        offer.setEndDate(endDateString);

        // The offer date is rebuilt from three stored ints, with fallbacks when the keys are
        // missing.
        int offerDayOfOfferMonth = sharedPrefsGenerali.getInt("RACrossellOfferDayOfMonth", 1);
        int offerMonth = sharedPrefsGenerali.getInt("RACrossellOfferMonth", 1);
        int offerYear = sharedPrefsGenerali.getInt("RACrossellOfferYear", 1900);

        // Adds 1 to the stored month, treating it as a 0-based Calendar month. With no stored
        // value the month passed is 2.
        String offerDateString = mutualMethods.returnDateInCorrectFormat(offerDayOfOfferMonth, offerMonth + 1, offerYear);

        offer.setOfferDate(offerDateString);
    }

    /**
     * Looks up all views used later. It runs before setListeners and setMinBeginDate, which both
     * rely on these fields.
     */
    private void initializeFields(){
        etRegBroj = (EditText) findViewById(R.id.etRegistarskiBroj);
        tvInsuranceLength = (TextView) findViewById(R.id.tvInsuranceLength);
        tvImportantInfoText = (TextView) findViewById(R.id.tvImportantInfoText);
        String strImportantInfo;
        // Contains <br> tags that Html.fromHtml turns into line breaks; adresa must already be
        // read from preferences when this runs.
        strImportantInfo = "Osiguranje počinje u ponoć dana koji je naveden kao početak osiguranja " +
                "ako je do tada plaćena premija osiguranja. Osiguranje traje do ponoći dana " +
                "koji je naveden kao dan prestanka osiguranja. Pod plaćanjem premije podrazumeva se evidentiranje uplate premije na računu osiguravača " +
                "ili dan uplate premije na osnovu dostavljenog dokaza o uplati."+
                "<br>"+
                "Ukoliko iznos premije uplatite nakon datuma koji je u potvrdi o osiguranju naveden kao početak osiguranja ili u iznosu manjem od navedenog, " +
                "ugovor o osiguranju se neće smatrati zaključenim i imate pravo na povraćaj celokupnog uplaćenog iznosa." +
                "<br>" +
                "Ukoliko uplatite veći iznos, imate pravo na povraćaj viška uplaćenog iznosa. " +
                "Pravo na povraćaj možete ostvariti podnošenjem zahteva e-mailom na adresu: aplikacija@osiguravac.example, " +
                "ili poštom na: Primer Osiguravajuća Kuća, "+adresa+", 00000 Primergrad. ";
        tvImportantInfoText.setText(Html.fromHtml(strImportantInfo));
        input_layout_RegBroj = (TextInputLayout) findViewById(R.id.input_layout_reg_broj);
        rgVehicleType = (RadioGroup) findViewById(R.id.rgVehicleType);
        rbPassengerVehicle = (RadioButton) findViewById(R.id.rbPassengerVehicle);
        rbTruck = (RadioButton) findViewById(R.id.rbTruck);
        btnContinue = (Button) findViewById(R.id.btnContinue);
        btnReturn = (Button) findViewById(R.id.btnReturn);
        btnDatePicker = (Button) findViewById(R.id.btn_date);
        tvBeginDateInfo = (TextView) findViewById(R.id.tvBeginDateInfo);
    }

    private void setListeners(){
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offer's plate and type change only after validation passes. The type is "1"
                // for the passenger radio button and "2" otherwise, which includes the case where
                // nothing is checked and the id is -1.
                if(checkEnteredFields()){
                    offer.setVehicleRegistration(etRegBroj.getText().toString());
                    int id = rgVehicleType.getCheckedRadioButtonId();
                    if(rbPassengerVehicle.getId()==id){
                        offer.setVehicleType("1");
                    }
                    else{
                        offer.setVehicleType("2");
                    }
                    // The offer is not saved here; showOfferRA saves it only when the user
                    // confirms.
                    showOfferRA();
                }
            }
        });

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callParentPage leaves only when online; offline the user stays here.
                callParentPage();
            }
        });

        btnDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the currently selected start date.
                mYear = selectedDate.get(Calendar.YEAR);
                mMonth = selectedDate.get(Calendar.MONTH);
                mDay = selectedDate.get(Calendar.DATE);

                // A new dialog is built on each click, wrapped in the Holo light dialog theme.
                final Context contextThemeWrapper = new ContextThemeWrapper(RAVehicleData.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                    @Override
                    public void onDateSet(final DatePicker datePicker, int year, int month, int day) {
                        if (Build.VERSION.SDK_INT >= 11) {
                            try {
                                // The latest allowed start is one month after minBeginDate.
                                // Calendar.add clamps the day, so a minimum on the 31st followed
                                // by a 30-day month gives the 30th.
                                Calendar maxYearDate = Calendar.getInstance();
                                maxYearDate.set(minBeginDate.get(Calendar.YEAR), minBeginDate.get(Calendar.MONTH), minBeginDate.get(Calendar.DATE));
                                maxYearDate.add(Calendar.MONTH, 1);

                                // This local selectedDate shadows the field. The field itself is
                                // updated only through setBeginEndDate in the branches below.
                                Calendar selectedDate = Calendar.getInstance();
                                selectedDate.set(year, month, day);

                                Log.e("DATE-SELECTED", day + "." + month + "." + year);
                                // The bounds are applied to the picker of the dialog that just
                                // reported a date.
                                datePicker.setMinDate(minBeginDate.getTimeInMillis());
                                Log.e("DATE-START",
                                        initialStart.get(Calendar.DATE) + "."+
                                                initialStart.get(Calendar.MONTH) + "."+
                                                initialStart.get(Calendar.YEAR));
                                datePicker.setMaxDate(maxYearDate.getTimeInMillis());
                                Log.e("DATE-END",
                                        initialEnd.get(Calendar.DATE) + "."+
                                                initialEnd.get(Calendar.MONTH) + "."+
                                                initialEnd.get(Calendar.YEAR));
                                // Three outcomes: a date before the minimum is reset to the
                                // minimum with a toast; a date after the maximum is also reset to
                                // the minimum, though its toast names the maximum; any other date
                                // is accepted.
                                if (minBeginDate.after(selectedDate)) {
                                    datePicker.updateDate(minBeginDate.get(Calendar.YEAR),
                                            minBeginDate.get(Calendar.MONTH),
                                            minBeginDate.get(Calendar.DATE));

                                    selectedDate.set(minBeginDate.get(Calendar.YEAR),
                                            minBeginDate.get(Calendar.MONTH),
                                            minBeginDate.get(Calendar.DATE));

                                    setBeginEndDate(minBeginDate.get(Calendar.DATE), minBeginDate.get(Calendar.MONTH), minBeginDate.get(Calendar.YEAR));
                                    Toast.makeText(context, "Datum početka osiguranja ne može biti pre " +
                                            mutualMethods.returnDateInCorrectFormat(minBeginDate.get(Calendar.DATE),
                                                    minBeginDate.get(Calendar.MONTH) + 1,
                                                    minBeginDate.get(Calendar.YEAR)) + ". godine.", Toast.LENGTH_LONG).show();
                                } else if (selectedDate.after(maxYearDate)) {
                                    datePicker.updateDate(minBeginDate.get(Calendar.YEAR),
                                            minBeginDate.get(Calendar.MONTH),
                                            minBeginDate.get(Calendar.DATE));

                                    selectedDate.set(minBeginDate.get(Calendar.YEAR),
                                            minBeginDate.get(Calendar.MONTH),
                                            minBeginDate.get(Calendar.DATE));

                                    setBeginEndDate(minBeginDate.get(Calendar.DATE), minBeginDate.get(Calendar.MONTH), minBeginDate.get(Calendar.YEAR));
                                    Toast.makeText(context, "Datum početka osiguranja ne može biti posle " +
                                            mutualMethods.returnDateInCorrectFormat(maxYearDate.get(Calendar.DATE),
                                                    maxYearDate.get(Calendar.MONTH) + 1,
                                                    maxYearDate.get(Calendar.YEAR)) + ". godine.", Toast.LENGTH_LONG).show();
                                } else {
                                    // Accepted dates pass the picker's 0-based month straight to
                                    // setBeginEndDate, which expects that form.
                                    datePicker.updateDate(year, month, day);

                                    selectedDate.set(year, month, day);
                                    setBeginEndDate(day, month, year);
                                }
                            } catch (Exception e) {
                                // Any exception is only logged. The start date keeps whatever
                                // value setBeginEndDate last applied.
                                Log.e("BeginDate", "Error setting begin date for household");
                            }
                        }
                    }
                };

                DatePickerDialog dpd = new DatePickerDialog(contextThemeWrapper, dateSetListener, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        // Live feedback only. Errors set here are not cleared by later valid input, and
        // checkEnteredFields repeats the checks on continue.
        etRegBroj.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String tmpReg = etRegBroj.getText().toString();
                // The prefix is tested once at least two characters exist. For example, typing "N"
                // shows nothing, and then "NZ" shows the error because "NZ" is not in cityReg.
                if (tmpReg.length() > 1) {
                    if (!cityReg.contains(tmpReg.substring(0, 2))) {
                        etRegBroj.setError(Html.fromHtml("<font color='red'>" +
                                "REGISTARSKA OZNAKA koju ste uneli, ne odgovara nijednoj oznaci na teritoriji republike Srbije." + "</font>"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String tmpReg = etRegBroj.getText().toString();
                // Fires after each change, so deleting the last character shows the empty-field
                // error.
                if (tmpReg.length() <= 0) {
                    etRegBroj.setError(Html.fromHtml("<font color='red'>" +
                            "Polje REGISTARSKA OZNAKA ne sme biti prazno." + "</font>"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        // setFilters replaces any filters set in the layout, leaving
        // MutualMethods.filterLettersAndDigits as the only one.
        etRegBroj.setFilters(new InputFilter[]{mutualMethods.filterLettersAndDigits});
    }

    // Known registration area prefixes
    private void fillRegCity(){
        // Entries are uppercase and some contain letters with diacritics. Because contains is
        // case-sensitive, lowercase input such as "ns" does not match "NS".
        cityReg.add("AC");
        cityReg.add("AL");
        cityReg.add("AR");
        cityReg.add("BB");
        cityReg.add("BP");
        cityReg.add("BT");
        cityReg.add("BG");
        cityReg.add("BČ");
        cityReg.add("BĆ");
        cityReg.add("BO");
        cityReg.add("BU");
        cityReg.add("VA");
        cityReg.add("VP");
        cityReg.add("VL");
        cityReg.add("VR");
        cityReg.add("VS");
        cityReg.add("VB");
        cityReg.add("VŠ");
        cityReg.add("GL");
        cityReg.add("GM");
        cityReg.add("DE");
        cityReg.add("ĐA");
        cityReg.add("ZA");
        cityReg.add("ZR");
        cityReg.add("IC");
        cityReg.add("IN");
        cityReg.add("JA");
        cityReg.add("KA");
        cityReg.add("KI");
        cityReg.add("KL");
        cityReg.add("KŽ");
        cityReg.add("KO");
        cityReg.add("KM");
        cityReg.add("KG");
        cityReg.add("KV");
        cityReg.add("KC");
        cityReg.add("KŠ");
        cityReg.add("LB");
        cityReg.add("LE");
        cityReg.add("LO");
        cityReg.add("LU");
        cityReg.add("NG");
        cityReg.add("NI");
        cityReg.add("NV");
        cityReg.add("NP");
        cityReg.add("NS");
        cityReg.add("PA");
        cityReg.add("PN");
        cityReg.add("PT");
        cityReg.add("PE");
        cityReg.add("PI");
        cityReg.add("PO");
        cityReg.add("PŽ");
        cityReg.add("PB");
        cityReg.add("PZ");
        cityReg.add("PP");
        cityReg.add("PR");
        cityReg.add("PK");
        cityReg.add("RA");
        cityReg.add("RU");
        cityReg.add("SV");
        cityReg.add("SA");
        cityReg.add("SJ");
        cityReg.add("SD");
        cityReg.add("SP");
        cityReg.add("SO");
        cityReg.add("SM");
        cityReg.add("ST");
        cityReg.add("SU");
        cityReg.add("SC");
        cityReg.add("TO");
        cityReg.add("TS");
        cityReg.add("TT");
        cityReg.add("ĆU");
        cityReg.add("UB");
        cityReg.add("UE");
        cityReg.add("UR");
        cityReg.add("ČA");
        cityReg.add("ŠA");
        cityReg.add("ŠI");
    }

    /**
     * Checks run in order and stop at the first failure: length under 2, then a prefix not in
     * cityReg, then checkReg. Each failure sets an error on the field and moves focus to it.
     */
    private boolean checkEnteredFields() {
        if (etRegBroj.getText().length() < 2) {
            etRegBroj.setError(Html.fromHtml("<font color='red'>" + "Unesite REGISTARSKU OZNAKU." + "</font>"));
            etRegBroj.setFocusable(true);
            etRegBroj.requestFocus();
            return false;
        }
        // Only the first two characters are compared; the rest of the plate is not checked here.
        if (!cityReg.contains(etRegBroj.getText().toString().substring(0,2))) {
            etRegBroj.setError(Html.fromHtml("<font color='red'>" +
                    "REGISTARSKA OZNAKA koju ste uneli, ne odgovara nijednoj oznaci na teritoriji republike Srbije." + "</font>"));
            etRegBroj.setFocusable(true);
            etRegBroj.requestFocus();
            return false;
        }
        else if(!checkReg())
            return false;

        return true;
    }

    /**
     * Returns true only when the text has at least two characters and both of the first two are
     * letters per Character.isLetter. Otherwise it sets an error and focuses the field.
     */
    private boolean checkReg() {
        String tmpReg = etRegBroj.getText().toString();
        if(tmpReg.length()>1){
            tmpReg = tmpReg.substring(0,2);
            for(int i=0;i<tmpReg.length();i++)
            {
                if(!Character.isLetter(tmpReg.charAt(i))){
                    etRegBroj.setError(Html.fromHtml("<font color='red'>" + "Niste pravilno uneli REGISTARSKU OZNAKU VOZILA." + "</font>"));
                    etRegBroj.setFocusable(true);
                    etRegBroj.requestFocus();
                    return false;
                }
            }
        }
        else{
            etRegBroj.setError(Html.fromHtml("<font color='red'>" + "Unesite REGISTARSKU OZNAKU VOZILA." + "</font>"));
            etRegBroj.setFocusable(true);
            etRegBroj.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Builds an HTML summary of the offer in a non-cancelable dialog. NASTAVI saves the offer and
     * opens the terms screen, while NAZAD only closes the dialog, leaving the plate and type
     * already set on the in-memory offer.
     */
    private void showOfferRA() {
        // custom dialog
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        dialog.setContentView(R.layout.alert_dialog_result_offer);
        String tmpText = "";

        // Calendar month is 0-based, so 1 is added for display.
        int offerMonth = c.get(Calendar.MONTH) + 1;

        TextView tvText = (TextView) dialog.findViewById(R.id.tvText);
        tmpText = "<font color='#97271c' size='20'><b><i>&emsp;PARAMETRI PRORAČUNA</i></b></font>";
        tmpText = tmpText + "<br>";
        tmpText = tmpText + "<br>";
        tmpText = tmpText + "Datum proračuna: " + mutualMethods.returnDateInCorrectFormat(c.get(Calendar.DATE), offerMonth, c.get(Calendar.YEAR)) + ".";

        tmpText = tmpText + "<br>";

        // The package text and premium are read from the offer as loaded; nothing on this screen
        // computes them.
        tmpText = tmpText + "Paket osiguranja: " + "<font color='#000000'><b> " + offer.getSelectedPackageText() + "</b></font>";

        tmpText = tmpText + "<br>";

        // Uses the fields setBeginEndDate last set, which already end in a dot.
        tmpText = tmpText + "Period osiguranja: " + "<font color='#000000'><b>" + beginDateString + " u 24h - " + endDateString + " u 24h</b></font>";

        tmpText = tmpText + "<br>";
        tmpText = tmpText + "<br>";

        tmpText = tmpText + "<font size = '20'>" + "<b>Ukupno za uplatu</b> (uračunat je porez u visini 5%): " + "<font color='#c21b17'><b> " +
                offer.getPremium() + " " + "RSD" + "</b></font></font>";
        tmpText = tmpText + "<br>";
        tmpText = tmpText + "<br>";
        tmpText = tmpText + "<br>";
        tmpText = tmpText + "<font color='#97271c' size='20'>"  + "<b><i>&emsp;UGOVARAČ OSIGURANJA/OSIGURANIK</i></b></font>";
        tmpText = tmpText + "<br>";
        tmpText = tmpText + "<br>";
        tmpText = tmpText + "Ime: "+ "<font color='#000000'><b>" + offer.getInsuredFirstName() + "</b></font>";
        tmpText = tmpText + "<br>";
        tmpText = tmpText + "Prezime: " + " <font color='#000000'><b>" + offer.getInsuredLastName() + "</b></font>";
        tmpText = tmpText + "<br>";
        tmpText = tmpText + "JMBG: " + " <font color='#000000'><b>" + offer.getInsuredJMBG() + "</b></font>";
        tmpText = tmpText + "<br>";
        tmpText = tmpText + "Telefon: " + " <font color='#000000'><b>" + offer.getInsuredMobile() + "</b></font>";
        tmpText = tmpText + "<br>";
        // Email types 1 and 2 print the stored email, while 3 and 4 print fixed explanations. Any
        // other value adds no email line, leaving only the preceding break.
        switch(offer.getEmailType()){
            case 1:
            case 2: tmpText = tmpText + "E-mail: " + " <font color='#000000'><b>" + offer.getInsuredEmail() + "</b></font>"; break;
            case 3: tmpText = tmpText + "E-mail: " + " <font color='#000000'><b>" + "Klijent nema e-mail" + "</b></font>"; break;
            case 4: tmpText = tmpText + "E-mail: " + " <font color='#000000'><b>" + "Klijent ne želi da ostavi e-mail" + "</b></font>"; break;
        }
        tmpText = tmpText + "<br>";
        tmpText = tmpText + "<br>";
        tmpText = tmpText + "<br>";
        tmpText = tmpText + "<font color='#97271c' size='20'>"  + "<b><i>&emsp;OSIGURANO VOZILO</i></b></font>";
        tmpText = tmpText + "<br>";
        tmpText = tmpText + "<br>";
        tmpText = tmpText + "Registarski broj: " + "<font color='#000000'><b>" + offer.getVehicleRegistration() + "</b></font>";
        tmpText = tmpText + "<br>";
        // The vehicle type label is read from the radio group again rather than from the offer;
        // both use the same passenger-or-else rule.
        int id = rgVehicleType.getCheckedRadioButtonId();
        if(rbPassengerVehicle.getId() == id){
            tmpText = tmpText + "Tip vozila: " + " <font color='#000000'><b>" + "PUTNIČKO VOZILO" + "</b></font>";
        }
        else{
            tmpText = tmpText + "Tip vozila: " + " <font color='#000000'><b>" + "TERETNO VOZILO" + "</b></font>";
        }
        tmpText = tmpText + "<br>";
        tmpText = tmpText + "<br>";
        if (Build.VERSION.SDK_INT >= 24) {
            tvText.setText(Html.fromHtml(tmpText, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_MODE_COMPACT)); // for 24 api and more
        } else {
            tvText.setText(Html.fromHtml(tmpText));// or for older api
        }

        // Only the two buttons can close the dialog; back and outside touches are ignored.
        dialog.setCancelable(false);
        Button btnOsvar = (Button) dialog.findViewById(R.id.btnOK);
        btnOsvar.setText("NASTAVI");

        btnOsvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //update rainsuranceofer
                myDb.updateRAInsuranceOffer(offer);
                dialog.dismiss();
                // The database update must come first, since the next screen starts after this
                // activity finishes.
                openTermsAndContitionsPage();
            }
        });

        Button btnCalculateAgain = (Button) dialog.findViewById(R.id.btnCalculateAgain);
        btnCalculateAgain.setText("NAZAD");
        btnCalculateAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void openTermsAndContitionsPage(){
        // Sends the product from Dictionaries and a fixed WhatLayout of "2". finish removes this
        // screen from the back stack.
        Intent goNext = new Intent(RAVehicleData.this, TermsAndConditions.class);
        Dictionaries dWB = new Dictionaries();
        goNext.putExtra("WhatProduct",dWB.getProductRA());
        goNext.putExtra("WhatLayout", "2");
        startActivity(goNext);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu resource, so this method adds no menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
            // The home item is consumed and goes through the connectivity-gated callParentPage.
            case android.R.id.home:
                callParentPage();
                return true;

            case R.id.miProfile:
                // Opens the account screen and then falls through to the superclass call.
                Intent profile = new Intent(RAVehicleData.this,Account.class);
                startActivity(profile);
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Back is consumed here, so only callParentPage decides whether the screen closes.
        if  (keyCode == KeyEvent.KEYCODE_BACK )  {
            callParentPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On a lost connection, the settings dialog from checkIfConnected and this toast both appear,
     * and the activity stays open.
     */
    private void callParentPage(){
        checkIfConnected();
        if(isConnected){
            // Forwards the whatLayout received in onCreate, which may be null.
            Intent goParent = new Intent(RAVehicleData.this, RAMapLocation.class);
            goParent.putExtra("WhatLayout", whatLayout);
            startActivity(goParent);
            finish();
        }
        else{
            Toast.makeText(context,"Morate uključiti internet da biste nastavili dalje.",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets isConnected synchronously, before the user answers the dialog, so the caller sees false
     * even if the user connects afterwards. DA opens system settings, and NE finishes this
     * activity.
     */
    private void checkIfConnected(){
        isConnected = MutualMethods.checkNetwork(context);
        if(!isConnected){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Ne postoji internet konekcija");
            builder.setMessage("Konektuj se na internet?");
            builder.setCancelable(true);
            builder.setPositiveButton("DA",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent();

                            // Below API 14 the wireless settings component is targeted directly;
                            // newer versions open the general settings action.
                            if(Build.VERSION.SDK_INT < 14){
                                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
                            }
                            else{
                                // The flag starts the settings screen in a new task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_SETTINGS);
                            }

                            startActivity(intent);
                        }
                    });

            builder.setNegativeButton("NE",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
