/*
 * Shows the user's insurance policies, parsed from an XML string that the launching Intent carries
 * under "Result". onCreate sets up a custom action bar and a RecyclerView whose adapter is built
 * over policyList, then prepareData turns each "Table" element into a Policy, appends it and
 * refreshes the adapter once. Tapping a row opens a detail dialog whose layout is picked by the
 * policy's product ID. The action-bar back button, the home menu item and the hardware back key
 * all go through callParentPage, which opens ExpandableMenuItem and finishes this activity.
 */
package generali.osiguranje.serviceforclients;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import generali.osiguranje.adapters.PolicyListAdapter;
import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.Policy;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.R;
import generali.osiguranje.xmlparsing.XmlParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PolicyList extends AppCompatActivity {

    MutualMethods mutualMethods = new MutualMethods();
    ListView list;
    PolicyListAdapter mPolicyAdapter;
    RecyclerView recyclerView;
    Context context;
    Context activityContext;
    Dictionaries dWB;
    String errorMessage = "";
    /**
     * Read once in onCreate from the private preferences file under the key "adresa"; an empty
     * string when the key is absent.
     */
    String adresa = "";
    /**
     * Name of the private SharedPreferences file that getString reads from.
     */
    private static final String PREF_ADDRESS = "GENERALI_INSURANCE";
    private SharedPreferences sharedPrefsGenerali;
    private SharedPreferences.Editor editor;
    ActionBar mActionBar;
    DatabaseHandler myDb;
    HashMap<Integer,Object> mapOfPolicy = new HashMap<>();

    /**
     * Rows shown by the RecyclerView; prepareData only appends to it, so each append batch must be
     * followed by notifyDataSetChanged for the list to redraw.
     */
    private List<Policy> policyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_list);
        // getSharedPreferences only needs the activity itself, so this works here after
        // super.onCreate, before the context fields are set.
        adresa = getString("adresa","");
        
        context = getApplicationContext();
        activityContext = this;
        mActionBar = getSupportActionBar();

        // getSupportActionBar returns null when the theme has no action bar; then the custom back
        // and account buttons are never wired and only the back key and options menu navigate.
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);

            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView imgLogo = (ImageView) mCustomView.findViewById(R.id.ivLogo);
            imgLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));


            // The custom back arrow behaves the same as the hardware back key: it replaces this
            // screen with the parent menu.
            final ImageButton btnBack=(ImageButton)mCustomView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callParentPage();
                }
            });

            final Button btnPopUpMenu=(Button)mCustomView.findViewById(R.id.btnAccount);
            btnPopUpMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PolicyList.this, Account.class);
                    startActivity(intent);
                }
            });

        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);//find the recycler view

        // The adapter is handed policyList before any data exists; taps on a row are routed back
        // to openAlertDialogWithData with that row's Policy.
        mPolicyAdapter = new PolicyListAdapter(policyList, new PolicyListAdapter.OnItemClickListener() {
            @Override public void onItemClick(Policy item) {
                openAlertDialogWithData(item);
            }
        });//apply listener on adapter record item

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());//set layout manager to recycler view
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());//set default item animator to recycler view
        recyclerView.setAdapter(mPolicyAdapter);//set adapetr to recycler view

        // When extras exist but hold no "Result" key, getStringExtra returns null and that null is
        // what prepareData receives; with no extras at all an empty string is parsed instead.
        Intent intent = getIntent();
        if(intent.getExtras() != null)
        {
            prepareData(intent.getStringExtra("Result"));
        }
        else
        {
            prepareData("");
        }
    }

    /**
     * Opens the preferences file on every call and also stores a fresh editor in the editor field
     * before returning the stored value or defaultvalue.
     */
    public String getString(String key, String defaultvalue){
        sharedPrefsGenerali = getSharedPreferences(PREF_ADDRESS, MODE_PRIVATE);
        editor = sharedPrefsGenerali.edit();
        return sharedPrefsGenerali.getString(key, defaultvalue);
    }

    private void prepareData(String result) {

        XmlParser xmlParser = new XmlParser();
        //-----------------------------------------------------------------------------------------------------------
        Document doc = xmlParser.getDomElement(result);
        // Each "Table" element is one policy row; with no such element the loop does nothing and
        // the empty-list dialog is shown.
        NodeList nodeList = doc.getElementsByTagName("Table");
        //-----------------------------------------------------------------------------------------------------------
        Element element;

        for (int i = 0; i < nodeList.getLength(); i++)
        {
            element = (Element) nodeList.item(i);

            // Passenger count is read only for product "1"; for that product a missing or
            // non-numeric BrojPutnika throws NumberFormatException out of prepareData, since
            // nothing catches it here.
            int numberOfPassengers = (xmlParser.getValue(element, "IDProizvoda").equals("1"))? Integer.parseInt(xmlParser.getValue(element, "BrojPutnika")) : 0;
            int numberOfMonths=0;
            try
            {
                // Months are read for every product except "1"; a failed parse leaves
                // numberOfMonths at 0, which later matches no package-length case.
                numberOfMonths= (xmlParser.getValue(element, "IDProizvoda").equals("1"))? 0 : Integer.parseInt(xmlParser.getValue(element, "BrojMeseci"));
            }
            catch (Exception e){
                //number of months can be missing or not numeric
            }

            // Municipality and postal codes are parsed only for product "2" and default to 0
            // otherwise; unlike months, a bad value here is not caught.
            int municipalityCode=(xmlParser.getValue(element, "IDProizvoda").equals("2"))? Integer.parseInt(xmlParser.getValue(element, "MBrOpstine")) : 0;
            int postalCode=(xmlParser.getValue(element, "IDProizvoda").equals("2"))? Integer.parseInt(xmlParser.getValue(element, "PostanskiBroj")) : 0;

            // IDProizvoda and Aktivna are parsed for every row, so both must be numeric in each
            // element; argument order must match the Policy constructor's parameter order exactly.
            Policy policy = new Policy(
                    Integer.parseInt(xmlParser.getValue(element, "IDProizvoda")),
                    xmlParser.getValue(element, "BrPolise"),
                    Integer.parseInt(xmlParser.getValue(element, "Aktivna")),
                    xmlParser.getValue(element, "PocOs"),
                    xmlParser.getValue(element, "KrajOs"),
                    numberOfPassengers,
                    xmlParser.getValue(element, "ZemljaPutovanja"),
                    xmlParser.getValue(element, "SvrhaPutovanja"),
                    xmlParser.getValue(element, "UkupnaPremija"),
                    numberOfMonths,
                    xmlParser.getValue(element, "NazivPaketa"),
                    xmlParser.getValue(element, "Ulica"),
                    xmlParser.getValue(element, "Broj"),
                    xmlParser.getValue(element, "BrojStana"),
                    xmlParser.getValue(element, "Mesto"),
                    municipalityCode,
                    postalCode,
                    xmlParser.getValue(element, "TelefonProizvodjac"),
                    xmlParser.getValue(element, "TelefonModel"),
                    xmlParser.getValue(element, "TelefonIMEI"));
            policyList.add(policy);
        }
        // One full refresh after the loop rather than one per row.
        mPolicyAdapter.notifyDataSetChanged();

        // With no rows the user gets a dialog saying no payments are recorded and pointing them to
        // the contact centre.
        if(policyList.isEmpty()){

            alertDialogWithOk("Nema evidentiranih uplata", "Poštovani, nemate ni jednu evidentiranu uplatu. Za sve dodatne informacije obratite se našem Kontakt centru.", "OK");
        }

    }

    /**
     * Builds a one-button dialog that can only be closed with that button, because it is not
     * cancelable; it uses the activity as context since a dialog needs a window, which the
     * application context does not have.
     */
    public void alertDialogWithOk(String titleApp, String msg, String buttonText){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activityContext);
        alertDialog.setTitle(titleApp);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel(); //Close the dialog
            }
        });
        alertDialog.setCancelable(false);
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Picks one of five detail layouts by comparing the product ID with the Dictionaries getters
     * in order; any ID matching none of them falls to the last layout. Every layout must contain
     * tvWhatInsurance, tvPolicyNo, tvInsurancePeriod, tvPremium and btnOK, because those are
     * looked up after the branch and a missing one makes findViewById return null.
     */
    private void openAlertDialogWithData(Policy policy){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PolicyList.this);
        LayoutInflater li = getLayoutInflater();
        View popUpView;

        if(policy.getProductID() == new Dictionaries().getProductTravel()){
            popUpView = li.inflate(R.layout.alert_dialog_policy_details_wt, null);
            TextView tvDestination = (TextView) popUpView.findViewById(R.id.tvDestination);
            tvDestination.setText(policy.getDestination());

            TextView tvNoOfPassenger = (TextView) popUpView.findViewById(R.id.tvNoOfPassengers);

            // Exactly one passenger shows the individual label; any other count, including 0,
            // shows the family label.
            if(policy.getNoOfPassengers() == 1){
                tvNoOfPassenger.setText("Individualno osiguranje");
            }else{
                tvNoOfPassenger.setText("Porodično osiguranje");
            }

        }else if(policy.getProductID() == new Dictionaries().getProductHH()){
            popUpView = li.inflate(R.layout.alert_dialog_policy_details_hh, null);
            TextView tvAddress = (TextView) popUpView.findViewById(R.id.tvAddress);
            tvAddress.setText(adresa + ", 11 070 Beograd");

            //-------------------------------------------------------------------------
            String address=policy.getStreet() + " " + policy.getStreetNo();
            if(policy.getHouseNo().length() > 0){
                address = address + "/" + policy.getHouseNo();
            }
            address = address + ", " + policy.getPostalCode() + " " + policy.getCity();
            tvAddress.setText(address);
            //-------------------------------------------------------------------------
            TextView tvInsurancePackage = (TextView) popUpView.findViewById(R.id.tvPackage);
            String idInsurancePackage = "Paket " + policy.getPackageName() + ", ";
            // noOfMonths holds a code from 1 to 4 that maps to 1, 3, 6 or 12 months; for package
            // "A" and code 3 the text is "Paket A, 6 meseci", while any other value leaves it
            // ending in ", ".
            switch (policy.getNoOfMonths()){
                case 1:
                    idInsurancePackage = idInsurancePackage + "1 mesec";
                    break;
                case 2:
                    idInsurancePackage = idInsurancePackage + "3 meseca";
                    break;
                case 3:
                    idInsurancePackage = idInsurancePackage + "6 meseci";
                    break;
                case 4:
                    idInsurancePackage = idInsurancePackage + "12 meseci";
                    break;
            }
            tvInsurancePackage.setText(idInsurancePackage);
        }else if(policy.getProductID() == new Dictionaries().getProductSmart()) {
            popUpView = li.inflate(R.layout.alert_dialog_policy_details_smart, null);

            TextView tvPhone = (TextView) popUpView.findViewById(R.id.tvPhone);
            tvPhone.setText(policy.getPhoneManufacturer() + " " + policy.getPhoneModel());

            TextView tvIMEI = (TextView) popUpView.findViewById(R.id.tvIMEI);
            tvIMEI.setText("IMEI: " + policy.getPhoneIMEI());

            TextView tvInsurancePackage = (TextView) popUpView.findViewById(R.id.tvPackage);
            String idInsurancePackage = "Paket " + policy.getPackageName() + ", ";
            switch (policy.getNoOfMonths()){
                case 1:
                    idInsurancePackage = idInsurancePackage + "1 mesec";
                    break;
                case 2:
                    idInsurancePackage = idInsurancePackage + "3 meseca";
                    break;
                case 3:
                    idInsurancePackage = idInsurancePackage + "6 meseci";
                    break;
                case 4:
                    idInsurancePackage = idInsurancePackage + "12 meseci";
                    break;
            }
            tvInsurancePackage.setText(idInsurancePackage);
        }
        else if(policy.getProductID() == new Dictionaries().getProductPET()) {
                // This product reuses the phone fields: manufacturer and model hold the pet's
                // breed text and the IMEI field holds the chip number.
                popUpView = li.inflate(R.layout.alert_dialog_policy_details_pet, null);

                TextView tvPET = (TextView) popUpView.findViewById(R.id.tvBreed);
                tvPET.setText(policy.getPhoneManufacturer() + ", " + policy.getPhoneModel());

                TextView tvIDnumber = (TextView) popUpView.findViewById(R.id.tvChipNo);
                tvIDnumber.setText("Broj čipa: " + policy.getPhoneIMEI());

                TextView tvInsurancePackage = (TextView) popUpView.findViewById(R.id.tvPackage);
                String idInsurancePackage = "Paket " + policy.getPackageName() + ", ";
                switch (policy.getNoOfMonths()) {
                    case 1:
                        idInsurancePackage = idInsurancePackage + "1 mesec";
                        break;
                    case 2:
                        idInsurancePackage = idInsurancePackage + "3 meseca";
                        break;
                    case 3:
                        idInsurancePackage = idInsurancePackage + "6 meseci";
                        break;
                    case 4:
                        idInsurancePackage = idInsurancePackage + "12 meseci";
                        break;
                }
                tvInsurancePackage.setText(idInsurancePackage);
            }else{
            // Any remaining product shows the IMEI field as its registration number and uses a
            // different "Ugovoreni paket:" prefix before the same month mapping.
            popUpView = li.inflate(R.layout.alert_dialog_policy_details_ra, null);

            TextView tvPhone = (TextView) popUpView.findViewById(R.id.tvRegNumber);
            tvPhone.setText(policy.getPhoneIMEI());

            TextView tvInsurancePackage = (TextView) popUpView.findViewById(R.id.tvPackage);
            String idInsurancePackage = "Ugovoreni paket: " + policy.getPackageName() + ", ";
            switch (policy.getNoOfMonths()){
                case 1:
                    idInsurancePackage = idInsurancePackage + "1 mesec";
                    break;
                case 2:
                    idInsurancePackage = idInsurancePackage + "3 meseca";
                    break;
                case 3:
                    idInsurancePackage = idInsurancePackage + "6 meseci";
                    break;
                case 4:
                    idInsurancePackage = idInsurancePackage + "12 meseci";
                    break;
            }
            tvInsurancePackage.setText(idInsurancePackage);
        }
        // The view has to be on the builder before create(); the lookups below still reach the
        // same view object, so filling it after this call still shows.
        alertDialog.setView(popUpView);

        TextView tvInsuranceType = (TextView) popUpView.findViewById(R.id.tvWhatInsurance);
        tvInsuranceType.setText(policy.getProductName());

        TextView tvPolicyNo = (TextView) popUpView.findViewById(R.id.tvPolicyNo);
        tvPolicyNo.setText(policy.getPolicyNo());

        TextView tvPeriod = (TextView) popUpView.findViewById(R.id.tvInsurancePeriod);
        tvPeriod.setText("Period osiguranja: " + policy.getDateFrom() + " - " + policy.getDateTo());

        TextView tvPremium = (TextView) popUpView.findViewById(R.id.tvPremium);
        tvPremium.setText("Ukupna premija: " + policy.getPremium() + " RSD");

        // The dialog is created before the button is wired so the click listener can hold the
        // exact instance it has to cancel.
        final AlertDialog alert = alertDialog.create();

        final Button btnOK = (Button) popUpView.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.cancel();
            }
        });

        alertDialog.setCancelable(true);
        alert.show();
    }

    /**
     * Returns true without adding any items, so no menu entries come from this method.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id)
        {
            // The action-bar home item leads to the same parent screen as the back arrow.
            case android.R.id.home:{
                callParentPage();
            }
            return true;

            // After starting Account this case has no return, so control leaves the switch and the
            // item is also passed to the superclass.
            case R.id.miProfile:{
                Intent intent = new Intent(PolicyList.this, Account.class);
                startActivity(intent);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        // The back key first navigates through callParentPage, which finishes this activity, and
        // the event is then still passed to super.onKeyDown.
        switch(keycode) {
            case KeyEvent.KEYCODE_BACK:
                callParentPage();
                break;
        }

        return super.onKeyDown(keycode, e);
    }

    /**
     * Starts the menu screen with "WhatLayout" set to "5.1", which that screen receives to choose
     * what to show, then calls finish so this list is removed from the back stack instead of
     * stacking up.
     */
    private void callParentPage() {
        Intent intent = new Intent(PolicyList.this, ExpandableMenuItem.class);
        intent.putExtra("WhatLayout", "5.1");
        startActivity(intent);
        finish();
    }
}
