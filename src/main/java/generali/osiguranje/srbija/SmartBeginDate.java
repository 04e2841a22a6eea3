/*
 * One step of buying Smart insurance for a phone: it loads the logged-in registration user and the
 * stored Smart offer from the local database. It then shows the offer's fixed begin date, derives
 * the end date from the offer's month count and saves it back to the offer. "Osiguraj" builds an
 * HTML summary dialog from the offer's fields and goes on to TermsAndConditions with payment
 * shown. Every exit path (the toolbar back button, the home item, the hardware back key and
 * "Odustani") goes through one confirmation dialog that returns to MainMenu. onCreate must load
 * the offer and its fields before initializeFields runs, because the date parsing and the end-date
 * update both depend on them.
 */
package generali.osiguranje.srbija;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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
import generali.osiguranje.database.SmartInsuranceOffer;

import java.util.Calendar;

public class SmartBeginDate extends AppCompatActivity {
    ActionBar mActionBar;
    Context context;
    SmartInsuranceOffer offer;
    /**
     * Starting values that onCreate replaces with the stored offer's package and month ids before
     * they are read.
     */
    int packageID = 4, monthID;
    String beginDateString;
    int productID = 0;
    MutualMethods mutualMethods = new MutualMethods();
    /**
     * Captured when the activity is created, so the offer date written in the summary is the
     * creation-time date, not the click-time date.
     */
    Calendar c = Calendar.getInstance();
    DatabaseHandler myDb;
    RegistrationUser user;
    TextView tvImportantInfoText, tvInsuranceLength;
    Button btnContinue, btnReturn, btnDatePicker;
    int selectedDay, selectedMonth;
    Calendar selectedDate = Calendar.getInstance();
    /**
     * Defaults to one month, but onCreate overwrites it from the offer before setBeginEndDate uses
     * it to compute the end date.
     */
    int noOfMonths = 1;
    int selectedYear = 0;
    String endDateString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_begin_date);
        context = getApplicationContext();
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);
            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);
            ImageView imageLogo = (ImageView) mCustomView.findViewById(R.id.ivLogo);
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square);
            imageLogo.setImageDrawable(drawable);
            // The custom action bar's back button goes through the same abandon-purchase
            // confirmation as the other exits, instead of closing the screen directly.
            ImageButton btnBack = (ImageButton) mCustomView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callParentPage();
                }
            });
            Button btnAccount = (Button) mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SmartBeginDate.this, Account.class);
                    startActivity(intent);
                }
            });
        }
        Intent callingActivityIntent = getIntent();
        // getIntExtra falls back to 0 when the key is absent, so productID stays 0 if the caller
        // sent extras without "WhatProduct".
        if (callingActivityIntent.getExtras() != null)
            productID = callingActivityIntent.getIntExtra("WhatProduct", 0);
        myDb = new DatabaseHandler(this);
        // A stored registration user is required; without one the activity shows an error toast,
        // opens LoginActivity and returns early, so none of the later setup that needs user or
        // offer runs.
        if (myDb.countRegistrationUsers() > 0)
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
        else {
            Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        if (myDb.countSmartOffer() > 0) {
            // The Smart offer is always read under id 1, and any count above zero is taken to mean
            // that row exists.
            offer = myDb.getSmartInsuranceOffer(1);
        } else {
            Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // These offer values must be loaded here, before initializeFields, which parses
        // beginDateString and computes the end date from noOfMonths.
        beginDateString = offer.getBeginDate();
        packageID = offer.getPackageID();
        monthID = offer.getMonthID();
        noOfMonths = offer.getNoOfMonths();
        initializeFields();
        setButtonListeners();
    }

    /**
     * Binds the views, fills the fixed texts, and turns the stored begin date into day, month and
     * year for the period calculation.
     */
    private void initializeFields() {
        tvImportantInfoText = (TextView) findViewById(R.id.tvImportantInfoText);
        btnContinue = (Button) findViewById(R.id.btnContinue);
        btnReturn = (Button) findViewById(R.id.btnReturn);
        btnDatePicker = (Button) findViewById(R.id.btn_date);
        tvInsuranceLength = (TextView) findViewById(R.id.tvInsuranceLength);
        btnDatePicker.setText(beginDateString);
        btnContinue.setText("Osiguraj");
        btnReturn.setText("Odustani");
        String importantInfo = "Ugovor o osiguranju počinje u ponoć dana označenog kao dan početka osiguranja ukoliko je do tada evidentirana uplata premije na računu osigurača. U suprotnom, ugovor o osiguranju počinje u ponoć dana kada je evidentirana uplata premije osiguranja. Osiguranje traje do ponoći dana označenog na potvrdi kao dan prestanka osiguranja.";
        importantInfo += "<br><br><b>VAŽNO: Ukoliko je izabrano plaćanje uplatnicom, uplata mora biti izvršena u roku od dva dana da bi osiguranje bilo zaključeno.</b>";
        // The two-argument Html.fromHtml with a mode flag exists only from API 24 (N); older
        // devices use the one-argument form, so both branches render the same HTML.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvImportantInfoText.setText(Html.fromHtml(importantInfo, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvImportantInfoText.setText(Html.fromHtml(importantInfo));
        }
        // The begin date must look like dd.MM.yyyy at fixed positions: day at characters 0–1,
        // month at 3–4 and year at 6–9. A shorter string throws StringIndexOutOfBoundsException,
        // and non-digits throw NumberFormatException.
        selectedDay = Integer.parseInt(beginDateString.substring(0, 2));
        selectedMonth = Integer.parseInt(beginDateString.substring(3, 5));
        selectedYear = Integer.parseInt(beginDateString.substring(6, 10));
        setBeginEndDate(selectedDay, selectedMonth, selectedYear);
        // The picker is disabled, so the begin date shown is always the stored one and
        // setBeginEndDate runs only once, from here.
        btnDatePicker.setEnabled(false);
    }

    /**
     * Takes a 1-based month, computes the end date, stores it in the offer and database, and shows
     * the period.
     */
    private void setBeginEndDate(int day, int month, int year) {
        selectedDay = day;
        // Calendar months are 0-based, so the parsed month 3 becomes 2 here. This 0-based value,
        // not the original, is what returnEndDate receives.
        selectedMonth = month - 1;
        selectedYear = year;
        selectedDate.set(selectedYear, selectedMonth, selectedDay);
        endDateString = mutualMethods.returnEndDate(selectedDay, selectedMonth, year, noOfMonths, selectedDate);
        // The end date is written back to the offer and saved at once, so the summary dialog and
        // later screens read it from the database row.
        offer.setEndDate(endDateString);
        // The label shows beginDateString exactly as stored, not a reformatted selectedDate.
        String textQuote = "<font color='#000000'>Period osiguranja:</font><br>" + "<font color='#c21b17'><b>" + beginDateString + " - ";
        textQuote += endDateString + ".</b></font>";
        myDb.updateSmartInsuranceOffer(offer);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvInsuranceLength.setText(Html.fromHtml(textQuote, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvInsuranceLength.setText(Html.fromHtml(textQuote));
        }
    }

    /**
     * "Osiguraj" opens the summary dialog, and "Odustani" goes through the same abandon
     * confirmation as the back buttons.
     */
    private void setButtonListeners() {
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOfferForSmart();
            }
        });
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callParentPage();
            }
        });
    }

    /**
     * Saves today's date as the offer date, then builds one HTML string of calculation parameters,
     * insured phone, insured person and contracting party, and shows it in a non-cancelable
     * dialog.
     */
    private void showOfferForSmart() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        dialog.setContentView(R.layout.alert_dialog_result_offer);
        // Calendar.MONTH is 0-based, so one is added. The resulting offer date has no zero padding
        // (for example 5.3.yyyy), unlike the dd.MM.yyyy begin date.
        int currentMonth = c.get(Calendar.MONTH) + 1;
        TextView tvText = (TextView) dialog.findViewById(R.id.tvText);
        offer.setOfferDate(c.get(Calendar.DAY_OF_MONTH) + "." + currentMonth + "." + c.get(Calendar.YEAR));
        // The offer date is saved before the dialog appears, so it stays updated even if the user
        // then presses NAZAD.
        myDb.updateSmartInsuranceOffer(offer);
        String textQuote = "<font color='#97271c' size='20'><b><i>&emsp;PARAMETRI PRORAČUNA</i></b></font><br><br>Datum proračuna: ";
        textQuote += offer.getOfferDate() + ".";
        textQuote += "<br>";
        textQuote += "Paket osiguranja: <font color='#000000'><b>" + offer.getSelectedPackageText() + "</b></font>";
        textQuote += "<br>";
        textQuote += "Trajanje osiguranja: <font color='#000000'><b>" + offer.getSelectedInsuranceDurationText() + "</b></font>";
        textQuote += "<br>";
        textQuote += "Period osiguranja: <font color='#000000'><b>" + offer.getBeginDate() + " - " + offer.getEndDate() + ".</b></font>";
        textQuote += "<br>";
        textQuote += "<br>";
        textQuote += "<font size = '20'><b>Premija osiguranja</b>: <font color='#c21b17'><b>" + offer.getPremium() + " RSD</b></font></font>";
        textQuote += "<br>";
        textQuote += "<br>";
        textQuote += "<font color='#97271c' size='20'><b><i>&emsp;OSIGURANI TELEFON</i></b></font>";
        textQuote += "<br><br>";
        textQuote += "IMEI kod telefona: <font color='#000000'><b>" + offer.getInsuredIMEI() + "</b></font>";
        textQuote += "<br>";
        textQuote += "Proizvođač telefona: <font color='#000000'><b>" + offer.getInsuredManufacturer() + "</b></font>";
        textQuote += "<br>";
        textQuote += "Model telefona: <font color='#000000'><b>" + offer.getInsuredModel() + "</b></font>";
        textQuote += "<br>";
        textQuote += "<br>";
        textQuote += "<font color='#97271c' size='20'><b><i>&emsp;OSIGURANIK</i></b></font>";
        textQuote += "<br><br>";
        textQuote += "Ime: <font color='#000000'><b>" + offer.getInsuredFirstName() + "</b></font>";
        textQuote += "<br>";
        textQuote += "Prezime: <font color='#000000'><b>" + offer.getInsuredLastName() + "</b></font>";
        textQuote += "<br>";
        textQuote += "JMBG: <font color='#000000'><b>" + offer.getInsuredJMBG() + "</b></font>";
        textQuote += "<br>";
        textQuote += "Mobilni telefon: <font color='#000000'><b>" + offer.getInsuredMobile() + "</b></font>";
        textQuote += "<br>";
        // An empty insured e-mail is shown as "/" instead of leaving the value blank.
        if (offer.getInsuredEmail().length() > 0)
            textQuote += "E-mail: <font color='#000000'><b>" + offer.getInsuredEmail() + "</b></font>";
        else
            textQuote += "E-mail: <font color='#000000'><b>/</b></font>";
        textQuote += "<br>";
        String address = offer.getInsuredStreet() + " " + offer.getInsuredHouseNo();
        // The apartment number is joined with a slash only when it is non-empty, giving for
        // example "Street 5/2, 11000 City" or "Street 5, 11000 City".
        if (!offer.getInsuredApartmentNo().equals(""))
            address += "/" + offer.getInsuredApartmentNo();
        address += ", " + offer.getInsuredPostalCode() + " " + offer.getInsuredCity();
        textQuote += "Adresa: <font color='#000000'><b>" + address + "</b></font>";
        textQuote += "<br>";
        textQuote += "<br>";
        textQuote += "<font color='#97271c' size='20'><b><i>&emsp;UGOVARAČ OSIGURANJA</i></b></font>";
        textQuote += "<br><br>";
        textQuote += "Ime: <font color='#000000'><b>" + offer.getOrderFirstName() + "</b></font>";
        textQuote += "<br>";
        textQuote += "Prezime:  <font color='#000000'><b>" + offer.getOrderLastName() + "</b></font>";
        textQuote += "<br>";
        textQuote += "JMBG:  <font color='#000000'><b>" + offer.getOrderJMBG() + "</b></font>";
        textQuote += "<br>";
        textQuote += "Mobilni telefon:  <font color='#000000'><b>" + offer.getOrderMobile() + "</b></font>";
        textQuote += "<br>";

        // Email
        if (offer.getItsRenewal() == 1)
            textQuote += "E-mail:  <font color='#000000'><b>" + offer.getOrderEmail() + "</b></font>";
        else {
            switch (offer.getEmailType()) {
                case 0:
                    break;
                case 1:
                case 2:
                    textQuote += "E-mail:  <font color='#000000'><b>" + offer.getOrderEmail() + "</b></font>";
                    break;
                case 3:
                    textQuote += "E-mail:  <font color='#000000'><b>Klijent nema e-mail</b></font>";
                    break;
                case 4:
                    textQuote += "E-mail:  <font color='#000000'><b>Klijent ne želi da ostavi e-mail</b></font>";
                    break;
            }
        }
        textQuote += "<br>";
        String addressOrder = offer.getOrderStreet() + " " + offer.getOrderHouseNo();
        if (!offer.getOrderApartmentNo().equals(""))
            addressOrder += "/" + offer.getOrderApartmentNo();
        addressOrder += ", " + offer.getOrderPostalCode() + " " + offer.getOrderCity();
        textQuote += "Adresa: <font color='#000000'><b>" + addressOrder + "</b></font>";
        textQuote += "<br>";

        //Ako može da se pokaže tekst kao Html, pokaži ga
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvText.setText(Html.fromHtml(textQuote, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvText.setText(Html.fromHtml(textQuote));
        }
        // Not cancelable, so the dialog closes only through its two buttons.
        dialog.setCancelable(false);
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.btnOK);
        dialogButtonOK.setText("NASTAVI");
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the flow to TermsAndConditions with the Smart product id and ShowPayment
                // set. finish() removes this screen, so back from there does not return here.
                Intent intent = new Intent(SmartBeginDate.this, TermsAndConditions.class);
                intent.putExtra("WhatProduct", new Dictionaries().getProductSmart());
                intent.putExtra("ShowPayment", true);
                startActivity(intent);
                finish();
            }
        });
        Button btnCalculateAgain = (Button) dialog.findViewById(R.id.btnCalculateAgain);
        btnCalculateAgain.setText("NAZAD");
        btnCalculateAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the summary; the user stays on this screen with the offer date
                // already saved.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so no options items are added from here.
        return true;
    }

    //Zbog back dugmeta
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Opens Account and then falls through to the superclass handler instead of consuming
            // the event.
            case R.id.miProfile:
                Intent intent = new Intent(SmartBeginDate.this, Account.class);
                startActivity(intent);
                break;
            // The home/up item is consumed here so it shows the abandon confirmation instead of
            // the default up navigation.
            case android.R.id.home:
                callParentPage();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //Zbog back dugmeta
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key is consumed and sent to the confirmation dialog, so back never
            // closes this screen without asking.
            case KeyEvent.KEYCODE_BACK:
                callParentPage();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //Zbog back dugmeta
    private void callParentPage() {
        // Asks whether to abandon the Smart purchase; the dialog cannot be dismissed by tapping
        // outside or pressing back.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Odustani?");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Da li ste sigurni da želite da odustanete od kupovine Smart osiguranja?");
        builder.setCancelable(false);
        builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "DA" opens MainMenu and finishes this activity, leaving the offer row as last
                // saved.
                Intent intent = new Intent(SmartBeginDate.this, MainMenu.class);
                startActivity(intent);
                dialog.cancel();
                finish();
            }
        });
        builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "NE" only closes the dialog and keeps the user on this screen.
                dialog.cancel();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }
}
