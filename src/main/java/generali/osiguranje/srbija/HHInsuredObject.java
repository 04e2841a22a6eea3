/*
 * This screen collects the address of the insured object (street, house number, apartment number,
 * place and municipality) for an offer whose product code arrives in the "WhatProduct" intent
 * extra. onCreate checks for a registered user, loads the offer row with ID 1 for the product,
 * finds the views, fills the municipality and zip-code dictionaries and loads the saved object
 * templates. Continue validates the form, may save a new template or update a loaded one through
 * dialogs, then writes the address into the offer and starts HHInsuredPerson. The listeners share
 * selectedObjectID, selectedObject and the selectedMunicipality* fields. Back navigation returns
 * to BeginDate.
 */
package generali.osiguranje.srbija;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import generali.osiguranje.adapters.ItemAutocompleteAdapter;
import generali.osiguranje.adapters.ItemForAutocomplete;
import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.HAInsuranceOffer;
import generali.osiguranje.database.HARiderHH;
import generali.osiguranje.database.HHInsuranceOffer;
import generali.osiguranje.database.ObjectTemplate;
import generali.osiguranje.database.RegistrationUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every piece of form state lives in fields, because the click and dialog listeners run long after
 * onCreate returns.
 */
public class HHInsuredObject extends AppCompatActivity {
    Button btnReturn;
    Button btnContinue;
    ImageButton ibTemplate;
    TextInputLayout input_layout_kucni_broj,input_layout_broj_stana,input_layout_ulica,input_layout_mesto,input_layout_municipality;
    TextView tvNoOfTemplates,tvPomoc;
    EditText etUlica,etKucniBroj,etBrojStana,etMesto;
    AutoCompleteTextView actvOpstina;
    /**
     * Maps from the displayed municipality name to its ID and postal code, both held as strings.
     * They are filled in onCreate before any listener can fire. Every municipality lookup in this
     * class uses the exact text as the key.
     */
    Dictionaries dWB = new Dictionaries();
    MutualMethods mutualMethods = new MutualMethods();
    ActionBar mActionBar;
    Calendar c = Calendar.getInstance();
    List<ItemForAutocomplete> mList;
    ItemAutocompleteAdapter adapter;
    List<ObjectTemplate> objectTemplateList = new ArrayList<ObjectTemplate>();
    /**
     * The template last loaded with KORISTI. objectChanged compares the form against it. It
     * becomes null after a template is deleted.
     */
    ObjectTemplate selectedObject = new ObjectTemplate();
    DatabaseHandler myDb;
    /**
     * Both preference fields are set on each getString call.
     */
    private SharedPreferences sharedPrefsGenerali;
    private SharedPreferences.Editor editor;
    private static final String PREF_ADDRESS = "GENERALI_INSURANCE";
    Context context;
    HHInsuranceOffer hhInsuranceOffer;
    RegistrationUser user;
    HARiderHH riderHH;
    HAInsuranceOffer haInsuranceOffer;
    /**
     * Taken from the "WhatProduct" extra, default 0, and matched against the Dictionaries product
     * codes. A value that matches none of them leaves openNextPage and callParentPage with nothing
     * to do.
     */
    int productID = 0;
    /**
     * Template count from the database, refreshed by fillTemplate. Zero makes the template button
     * show a toast instead of the list. The count plus one becomes the ID of a newly saved
     * template.
     */
    int noOfSavedTemplates = 0;
    /**
     * Name of the loaded or newly saved template, copied into the offer's object name. It stays
     * empty when the user neither loads nor saves a template.
     */
    String templateName = "";
    /**
     * Parallel arrays built in one loop by fillTemplate. The dialog row at index i shows
     * objectItems[i] and belongs to the template with ID objectIDs[i].
     */
    String[] objectItems = null;
    Integer[] objectIDs = null;
    /**
     * Zero means no template is loaded. A positive value makes Continue compare the form with
     * selectedObject before moving on.
     */
    int selectedObjectID = 0;
    ArrayAdapter<String> arrayAdapter;
    /**
     * Set only by picking from the dropdown or loading a template. checkEnteredFields rejects the
     * form while the ID is still 0.
     */
    int selectedMunicipalityID = 0;
    String selectedMunicipalityText="";
    int selectedMunicipalityZipCode = 0;
    /**
     * Saved address from preferences, used only to build the street hint.
     */
    String adresa="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is kept for the toast shown after a template is deleted.
        context = getApplicationContext();
        // Read before initialize, which builds the street hint from it.
        adresa = getString("adresa","");

        //region ActionBar
        mActionBar = getSupportActionBar();

        // The custom bar is installed only when the theme provides a support action bar. Its back
        // button leads to the parent page and its account button opens Account.
        if(mActionBar != null){
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(view);
            mActionBar.setDisplayShowCustomEnabled(true);
            ((ImageView) view.findViewById(R.id.ivLogo)).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.generali_osiguranje_square));
            ((ImageButton) view.findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callParentPage();
                }
            });
            ((Button) view.findViewById(R.id.btnAccount)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent x = new Intent(HHInsuredObject.this,Account.class);
                    startActivity(x);
                }
            });
        }
        //endregion
        setContentView(R.layout.activity_hh_insured_object);

        Intent i = getIntent();
        // Without extras, productID stays 0.
        if(i.getExtras()!=null){
            productID = i.getIntExtra("WhatProduct",0);
        }
        myDb = new DatabaseHandler(this);
        // With no registered user, a toast is shown, login is started and finish() is called.
        // finish() does not end this method, so initialize and the steps after it still run.
        int ima = myDb.countRegistrationUsers();
        if(ima>0){
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
            // Offers are always read with the fixed ID 1. The HAHH product loads both the rider
            // and the HH offer, and openNextPage later writes the address only into the HH offer.
            if(productID == new Dictionaries().getProductHH()){
                hhInsuranceOffer = myDb.getHHOffer(1);
            }
            if(productID == new Dictionaries().getProductHA()){
                haInsuranceOffer = myDb.getHAOffer(1);
            }
            if(productID == new Dictionaries().getProductHAHH()){
                riderHH =  myDb.getHARiderHH(1);
                hhInsuranceOffer = myDb.getHHOffer(1);
            }
        }else{
            Toast.makeText(HHInsuredObject.this,"Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.",Toast.LENGTH_LONG).show();
            Intent x = new Intent (HHInsuredObject.this,LoginActivity.class);
            startActivity(x);
            finish();
        }
        // This order is required. initialize needs adresa, fillTemplate writes to tvNoOfTemplates
        // found by initialize, and the listeners use the dictionaries and the template arrays.
        initialize();
        dWB.fillMunicipalityDic();
        dWB.fillZipcodeDic();
        fillTemplate();
        setButtonListeners();
        etUlica.setFocusable(true);
        etUlica.requestFocus();
    }

    /**
     * Reads from the private preferences file PREF_ADDRESS, returning deflt when the key
     * is absent.
     */
    public String getString(String property, String deflt){
        // An editor is also created and stored in the editor field, but the value returned comes
        // only from the preferences.
        sharedPrefsGenerali = getSharedPreferences(PREF_ADDRESS, Context.MODE_PRIVATE);
        editor = sharedPrefsGenerali.edit();
        return sharedPrefsGenerali.getString(property, deflt);
    }

    /**
     * Finds every view and builds the municipality autocomplete from the list that MutualMethods
     * returns. Below API 17 each hint goes on the field itself; from 17 up it goes on the
     * TextInputLayout with an animated floating hint.
     */
    public void initialize(){
        ibTemplate = findViewById(R.id.ibTemplate);
        tvNoOfTemplates = findViewById(R.id.tvNoOfTemplates);
        tvPomoc = findViewById(R.id.tvPomoc);
        mList = mutualMethods.retrieveMunicipality();
        actvOpstina = findViewById(R.id.actvMunicipality);
        // Suggestions appear after the first typed character.
        actvOpstina.setThreshold(1);
        // Rows are drawn with this layout, and their text goes into the lbl_name view.
        adapter=new ItemAutocompleteAdapter(this,R.layout.activity_hh_insured_object,R.id.lbl_name,mList);
        actvOpstina.setAdapter(adapter);

        input_layout_municipality = findViewById(R.id.input_layout_municipality);
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            actvOpstina.setHint("OPŠTINA (npr. Beograd - Novi Beograd)");
        }else{
            input_layout_municipality.setHint("OPŠTINA (npr. Beograd - Novi Beograd)");
            input_layout_municipality.setHintAnimationEnabled(true);
            input_layout_municipality.setHintEnabled(true);
        }

        // Values shorter than two characters give an empty example. The hint shows
        // the stored address without its last two characters; a 10-character value shows its first
        // 8.
        String adreso=adresa.substring(0,Math.max(0,adresa.length()-2));
        etUlica = findViewById(R.id.etUlica);
        input_layout_ulica = findViewById(R.id.input_layout_ulica);
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            etUlica.setHint("ULICA (npr. "+ adreso+")");
        }else{
            input_layout_ulica.setHint("ULICA (npr. "+ adreso+")");
            input_layout_ulica.setHintAnimationEnabled(true);
            input_layout_ulica.setHintEnabled(true);
        }

        etBrojStana = findViewById(R.id.etBrojStana);
        input_layout_broj_stana = findViewById(R.id.input_layout_broj_stana);
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            etBrojStana.setHint("BROJ STANA");
        }else{
            input_layout_broj_stana.setHint("BROJ STANA");
            input_layout_broj_stana.setHintAnimationEnabled(true);
            input_layout_broj_stana.setHintEnabled(true);
        }

        etKucniBroj = findViewById(R.id.etKucniBroj);
        input_layout_kucni_broj = findViewById(R.id.input_layout_kucni_broj);
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            etKucniBroj.setHint("KUĆNI BROJ");
        }else{
            input_layout_kucni_broj.setHint("KUĆNI BROJ");
            input_layout_kucni_broj.setHintAnimationEnabled(true);
            input_layout_kucni_broj.setHintEnabled(true);
        }

        etMesto = findViewById(R.id.etMesto);
        input_layout_mesto = findViewById(R.id.input_layout_mesto);
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            etMesto.setHint("MESTO");
        }else{
            input_layout_mesto.setHint("MESTO");
            input_layout_mesto.setHintAnimationEnabled(true);
            input_layout_mesto.setHintEnabled(true);
        }

        btnContinue = findViewById(R.id.btnContinue);
        btnReturn = findViewById(R.id.btnReturn);

        etUlica.setFocusable(true);
        etUlica.requestFocus();

        // The HH and HAHH products share one help text and HA has its own. Any other product keeps
        // the text from the layout.
        if(productID == new Dictionaries().getProductHH() || productID == new Dictionaries().getProductHAHH()) {
            tvPomoc.setText("Unesi podatke o osiguranom objektu ili izaberi šablon");
        }
        if(productID == new Dictionaries().getProductHA()) {
            tvPomoc.setText("Unesite podatke o objektu za koji se ugovara osiguranje hitnih intervencija ili izaberi šablon");
        }
    }

    /**
     * The Continue, template and dropdown handlers read the arrays and dictionaries only when they
     * fire. fillTemplate and the dictionary fills must therefore have run before the user can
     * click.
     */
    public void setButtonListeners(){
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An invalid form stops here, with an error on the first bad field. A loaded
                // template that was edited leads to the update dialog; for example, loading "Moj
                // stan" and changing the house number makes objectChanged return true. A loaded
                // template left unchanged goes straight to the next page. No loaded template leads
                // to the offer to save a new one.
                if(checkEnteredFields()){
                    if(selectedObjectID > 0){
                        if(objectChanged()){
                            updateObjectAndOpenNextPage();
                        }else{
                            openNextPage();
                        }
                    }else{
                        saveObjectAndOpenNextPage("Da li želite da sačuvate šablon? Unesite naziv objekta - npr. Moj stan.");
                    }
                }
            }
        });

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callParentPage already finishes the activity for known products. The extra
                // finish also closes the screen when productID matches none of them.
                callParentPage();
                finish();
            }
        });

        actvOpstina.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object item = adapterView.getItemAtPosition(i);
                // Only a name present in municipalityDic updates the three selected values. The
                // dictionary strings are parsed to int here.
                if(item instanceof  ItemForAutocomplete){
                    String sub = ((ItemForAutocomplete) item).getName();
                    if(dWB.municipalityDic.containsKey(sub)){
                        selectedMunicipalityText = sub;
                        selectedMunicipalityID = Integer.parseInt(dWB.municipalityDic.get(sub));
                        selectedMunicipalityZipCode = Integer.parseInt(dWB.zipCodeDic.get(sub));

                    }
                }
            }
        });

        actvOpstina.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field with text that is not a dictionary key shows an error. The
                // previously selected ID is not cleared, so checkEnteredFields repeats the key
                // check before continuing.
                if(!hasFocus){
                    String sub = actvOpstina.getText().toString();
                    if(!dWB.municipalityDic.containsKey(sub)){
                        actvOpstina.setError( Html.fromHtml("<font color='red'>Odaberite OPŠTINU iz padajućeg menija.</font>"));
                    }
                }
            }
        });

        etMesto.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                // Emptying the field shows an error at once, as well as when Continue is pressed.
                if(etMesto.getText().toString().length() <= 0){
                    etMesto.setError( Html.fromHtml("<font color='red'>Polje MESTO ne sme biti prazno.</font>"));
                }
            }
        });
        // setFilters replaces the whole filter array, so this filter is the only one on the field.
        etMesto.setFilters(new InputFilter[]{mutualMethods.filterLettersAndDigits});

        // Apartment number is optional. Its watcher does nothing and checkEnteredFields does not
        // check it.
        etBrojStana.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {}
        });
        etBrojStana.setFilters(new InputFilter[]{mutualMethods.filterLettersAndDigits});

        etKucniBroj.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @SuppressLint("NewApi") @Override public void afterTextChanged(Editable s) {
                if(etKucniBroj.getText().toString().length() <= 0){
                    // From API 24 the flagged fromHtml overload is used; older versions use the
                    // single-argument form.
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                        etKucniBroj.setError( Html.fromHtml("<font color='red'>Polje KUĆNI BROJ ne sme biti prazno.</font>",Html.FROM_HTML_MODE_COMPACT));
                    }else{
                        etKucniBroj.setError( Html.fromHtml("<font color='red'>Polje KUĆNI BROJ ne sme biti prazno.</font>"));
                    }
                }
            }
        });
        etKucniBroj.setFilters(new InputFilter[]{mutualMethods.filterLettersAndDigits});

        etUlica.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                if(etUlica.getText().toString().length() <= 0){
                    etUlica.setError( Html.fromHtml("<font color='red'>Polje ULICA ne sme biti prazno.</font>"));
                }
            }
        });
        etUlica.setFilters(new InputFilter[]{mutualMethods.filterLettersAndDigits});

        ibTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no templates the user only gets a toast, and any loaded template is
                // forgotten.
                if(noOfSavedTemplates == 0){
                    Toast.makeText(HHInsuredObject.this,"Ne postoji sačuvan šablon.",Toast.LENGTH_LONG).show();
                    selectedObjectID = 0;
                }else{
                    final AlertDialog.Builder builder = new AlertDialog.Builder(HHInsuredObject.this);
                    builder.setTitle("Izaberi šablon: ");
                    builder.setIcon(R.drawable.file_large);
                    builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The row index picks both the label and the ID, relying on the two
                            // arrays being built in the same order. The label carries the trailing
                            // space that fillTemplate adds.
                            final String strName = arrayAdapter.getItem(which);
                            final Integer templateId = objectIDs[which];

                            Log.d("NAME TEMPLATE",strName);
                            AlertDialog.Builder builderInner = new AlertDialog.Builder(HHInsuredObject.this);
                            builderInner.setTitle("Šablon");
                            builderInner.setMessage(strName);

                            builderInner.setPositiveButton("KORISTI", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Old errors are cleared first because the template is about
                                    // to fill every field.
                                    etUlica.setError(null);
                                    etKucniBroj.setError(null);
                                    etMesto.setError(null);
                                    actvOpstina.setError(null);

                                    // The template is read again from the database by ID. Its
                                    // municipality name must be a key in both dictionaries, or
                                    // Integer.parseInt receives null and throws
                                    // NumberFormatException.
                                    selectedObject = myDb.getObjectTemplate(templateId);
                                    selectedObjectID = selectedObject.getObjectID();
                                    templateName = selectedObject.getObjectName();
                                    etUlica.setText(selectedObject.getObjectStreet());
                                    etKucniBroj.setText(selectedObject.getObjectHouseNo());
                                    etBrojStana.setText(selectedObject.getObjectApartmentNo());
                                    etMesto.setText(selectedObject.getObjectCity());
                                    selectedMunicipalityText = selectedObject.getObjectMunicipality();
                                    actvOpstina.setText(selectedMunicipalityText);
                                    selectedMunicipalityID = Integer.parseInt(dWB.municipalityDic.get(selectedMunicipalityText));
                                    selectedMunicipalityZipCode = Integer.parseInt(dWB.zipCodeDic.get(selectedMunicipalityText));

                                    dialog.dismiss();
                                }
                            });

                            builderInner.setNegativeButton("OBRIŠI", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // After deleting, fillTemplate rebuilds the count, the arrays
                                    // and the adapter. The form text stays. Setting
                                    // selectedObjectID to 0 makes Continue treat the form as new,
                                    // so objectChanged never reads the now-null selectedObject.
                                    myDb.deleteObjectTemplate(templateId);
                                    fillTemplate();
                                    Toast.makeText(context,"Obrisali ste šablon - "+strName + ".",Toast.LENGTH_LONG).show();
                                    selectedObjectID = 0;
                                    selectedObject = null;
                                    dialog.dismiss();
                                }
                            });
                            builderInner.setNeutralButton("ODUSTANI", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builderInner.show();
                        }
                    });
                    // The list dialog cannot be dismissed by back or an outside tap. Only ODUSTANI
                    // or choosing a row closes it.
                    builder.setCancelable(false).setNegativeButton("ODUSTANI", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
    }

    /**
     * Compares the five address fields with selectedObject by exact string equality; any
     * difference returns true. For example, an empty stored apartment number and an empty field
     * count as equal. The caller calls it only when selectedObjectID is above 0.
     */
    private boolean objectChanged(){
        if(!etUlica.getText().toString().equals(selectedObject.getObjectStreet())
                || !etKucniBroj.getText().toString().equals(selectedObject.getObjectHouseNo())
                || !etBrojStana.getText().toString().equals(selectedObject.getObjectApartmentNo())
                || !etMesto.getText().toString().equals(selectedObject.getObjectCity())
                || !actvOpstina.getText().toString().equals(selectedObject.getObjectMunicipality())){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Offers three choices for a loaded template that was edited. NE keeps the template as it is
     * but still uses the edited fields for the offer. NOV opens the save dialog for a new
     * template. PROMENI overwrites the loaded template and continues. The dialog is not
     * cancelable, so one of the three must be chosen.
     */
    private void updateObjectAndOpenNextPage(){
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("ŠABLON OBJEKAT");
        alertDialogBuilder.setIcon(R.drawable.file_large);
        // set dialog message
        alertDialogBuilder
                .setMessage("Da li želite da promenite postojeći šablon ili kreirate nov?")
                .setCancelable(false)
                .setNegativeButton("NE",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        openNextPage();
                        dialog.cancel();
                    }
                }).setNeutralButton("NOV", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        saveObjectAndOpenNextPage("Unesite naziv objekta - npr. Moj stan.");
                    }
                }).setPositiveButton("PROMENI", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The record is reloaded by selectedObjectID. It keeps templateName, and its
                // municipality ID and postal code are stored as the dictionary strings for the
                // current text.
                ObjectTemplate singleObject;
                singleObject = myDb.getObjectTemplate(selectedObjectID);
                singleObject.setObjectName(templateName);
                singleObject.setObjectStreet(etUlica.getText().toString());
                singleObject.setObjectHouseNo(etKucniBroj.getText().toString());
                singleObject.setObjectApartmentNo(etBrojStana.getText().toString());
                singleObject.setObjectMunicipality(actvOpstina.getText().toString());
                singleObject.setObjectMunicipalityID(dWB.municipalityDic.get(actvOpstina.getText().toString()));
                singleObject.setObjectPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
                singleObject.setObjectCity(etMesto.getText().toString());
                myDb.updateObject(singleObject);
                openNextPage();
                dialog.dismiss();
            }
        });
        // create alert dialog
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Asks for a template name in an EditText inside the dialog; the message text is parsed as
     * HTML. The dialog is cancelable, so back closes it and leaves the user on this page without
     * continuing.
     */
    private void saveObjectAndOpenNextPage(String inputText) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setTitle("ŠABLON");
        alertDialog.setIcon(R.drawable.file_large);
        alertDialog.setMessage(Html.fromHtml(inputText));
        alertDialog.setCancelable(true);

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        alertDialog.setView(input);
        input.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        input.setInputType(InputType.TYPE_CLASS_TEXT);

        alertDialog.setIcon(R.drawable.file_large);

        alertDialog.setPositiveButton("Da",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Builder buttons close the dialog on click. An empty name therefore only
                        // shows a toast, and the user stays on this page without saving or
                        // continuing.
                        templateName = input.getText().toString();
                        if(templateName.isEmpty()){
                            Toast.makeText(getApplicationContext(),"Niste uneli naziv objekta.",Toast.LENGTH_SHORT).show();
                        }else{
                            ObjectTemplate singleObject = new ObjectTemplate();
                            // The new ID is the current count plus one; with 2 saved templates the
                            // new one gets ID 3.
                            singleObject.setObjectID(noOfSavedTemplates+1);
                            singleObject.setObjectName(templateName);
                            singleObject.setObjectStreet(etUlica.getText().toString());
                            singleObject.setObjectHouseNo(etKucniBroj.getText().toString());
                            singleObject.setObjectApartmentNo(etBrojStana.getText().toString());
                            singleObject.setObjectMunicipality(actvOpstina.getText().toString());
                            singleObject.setObjectMunicipalityID(dWB.municipalityDic.get(actvOpstina.getText().toString()));
                            singleObject.setObjectPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
                            singleObject.setObjectCity(etMesto.getText().toString());

                            myDb.addObject(singleObject);
                            openNextPage();
                            dialog.dismiss();
                        }

                    }
                });

        alertDialog.setNegativeButton("Ne",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Continues without saving. templateName keeps its current value: empty
                        // when no template was loaded, or the loaded template's name when this
                        // dialog came from NOV.
                        openNextPage();
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    private void fillTemplate() {
        // A new DatabaseHandler replaces myDb on each call, including the one made after a delete.
        myDb = new DatabaseHandler(this);
        // The count shown and the list come from two separate queries.
        noOfSavedTemplates = myDb.countObjectTemplate();
        tvNoOfTemplates.setText("Sačuvani šabloni (" + noOfSavedTemplates + ")");
        objectTemplateList = myDb.getObjectTemplate();
        objectItems = new String[objectTemplateList.size()];
        objectIDs = new Integer[objectTemplateList.size()];
        int incrementor = 0;
        for(ObjectTemplate ins : objectTemplateList){
            // A space is appended to every name, so labels and the delete toast include it.
            objectItems[incrementor] = ins.getObjectName() + " ";
            objectIDs[incrementor] = ins.getObjectID();
            incrementor++;
        }

        // A new adapter is built on each call. The next template-button click builds its dialog
        // with this new adapter.
        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(objectItems);
        arrayAdapter.setNotifyOnChange(true);
    }

    /**
     * The three branches differ only in which offer object and update method they use. HAHH writes
     * into the HH offer, not the rider. The municipality ID and postal code are looked up by the
     * current dropdown text. The offer objects are loaded only when a registered user existed in
     * onCreate.
     */
    private void openNextPage(){
        if(productID == new Dictionaries().getProductHH()){
            hhInsuranceOffer.setObjectName(templateName);
            hhInsuranceOffer.setObjectStreet(etUlica.getText().toString());
            hhInsuranceOffer.setObjectHouseNo(etKucniBroj.getText().toString());
            hhInsuranceOffer.setObjectApartmentNo(etBrojStana.getText().toString());
            hhInsuranceOffer.setObjectCity(etMesto.getText().toString());
            hhInsuranceOffer.setObjectMunicipalityID(dWB.municipalityDic.get(actvOpstina.getText().toString()));
            hhInsuranceOffer.setObjectPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
            myDb.updateHHInsuranceOffer(hhInsuranceOffer);
            // The next screen receives the product code and the insured-person type from
            // Dictionaries, then this activity finishes.
            Intent x = new Intent(HHInsuredObject.this,HHInsuredPerson.class);
            x.putExtra("WhatProduct",productID);
            x.putExtra("TypeOfPerson",new Dictionaries().getInsuredPerson());
            startActivity(x);
            finish();
        }else if(productID == new Dictionaries().getProductHA()){
            haInsuranceOffer.setObjectName(templateName);
            haInsuranceOffer.setObjectStreet(etUlica.getText().toString());
            haInsuranceOffer.setObjectHouseNo(etKucniBroj.getText().toString());
            haInsuranceOffer.setObjectApartmentNo(etBrojStana.getText().toString());
            haInsuranceOffer.setObjectCity(etMesto.getText().toString());
            haInsuranceOffer.setObjectMunicipalityID(dWB.municipalityDic.get(actvOpstina.getText().toString()));
            haInsuranceOffer.setObjectPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
            myDb.updateHAInsuranceOffer(haInsuranceOffer);
            Intent x = new Intent(HHInsuredObject.this,HHInsuredPerson.class);
            x.putExtra("WhatProduct",productID);
            x.putExtra("TypeOfPerson",new Dictionaries().getInsuredPerson());
            startActivity(x);
            finish();
        }else if(productID == new Dictionaries().getProductHAHH()) {
            hhInsuranceOffer.setObjectName(templateName);
            hhInsuranceOffer.setObjectStreet(etUlica.getText().toString());
            hhInsuranceOffer.setObjectHouseNo(etKucniBroj.getText().toString());
            hhInsuranceOffer.setObjectApartmentNo(etBrojStana.getText().toString());
            hhInsuranceOffer.setObjectCity(etMesto.getText().toString());
            hhInsuranceOffer.setObjectMunicipalityID(dWB.municipalityDic.get(actvOpstina.getText().toString()));
            hhInsuranceOffer.setObjectPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
            myDb.updateHHInsuranceOffer(hhInsuranceOffer);
            Intent x = new Intent(HHInsuredObject.this,HHInsuredPerson.class);
            x.putExtra("WhatProduct",productID);
            x.putExtra("TypeOfPerson",new Dictionaries().getInsuredPerson());
            startActivity(x);
            finish();
        }
    }

    private void refreshFields(){
        actvOpstina.setText("");
        etMesto.setText("");
        etMesto.setText("");
        etBrojStana.setText("");
        etKucniBroj.setText("");
        etUlica.setText("");
        etUlica.setFocusable(true);
        etUlica.requestFocus();
    }

    /**
     * Checks street, house number, place, empty municipality text, an unpicked municipality ID and
     * whether the text is a dictionary key, in that order. The first failure sets an error, moves
     * focus there and returns false. For example, typing an exact municipality name without
     * picking it leaves the ID at 0 and fails the fifth check. Picking a municipality and then
     * editing the text fails the sixth.
     */
    private boolean checkEnteredFields(){
        if (etUlica.getText().length() == 0){
            etUlica.setError( Html.fromHtml("<font color='red'>Unesite ULICU.</font>"));
            etUlica.setFocusable(true);
            etUlica.requestFocus();
            return false;
        }
        if (etKucniBroj.getText().length() == 0){
            etKucniBroj.setError( Html.fromHtml("<font color='red'>Unesite KUĆNI BROJ-ukoliko kuća nema broj unesite bb.</font>"));
            etKucniBroj.setFocusable(true);
            etKucniBroj.requestFocus();
            return false;
        }
        if (etMesto.getText().length() == 0){
            etMesto.setError(Html.fromHtml("<font color='red'>Unesite MESTO.</font>"));
            etMesto.setFocusable(true);
            etMesto.requestFocus();
            return false;
        }
        // TextView.length() is the length of the text currently in the field.
        if ( actvOpstina.length() == 0){
            actvOpstina.setError(Html.fromHtml("<font color='red'>Unesite OPŠTINU.</font>"));
            actvOpstina.setFocusable(true);
            actvOpstina.requestFocus();
            return false;
        }
        if ( selectedMunicipalityID == 0){
            actvOpstina.setError(Html.fromHtml("<font color='red'>Unesite OPŠTINU.</font>"));
            actvOpstina.setFocusable(true);
            actvOpstina.requestFocus();
            return false;
        }
        if(!dWB.municipalityDic.containsKey(actvOpstina.getText().toString())){
            actvOpstina.setError(Html.fromHtml("<font color='red'>Odaberite OPŠTINU iz padajućeg menija.</font>"));
            actvOpstina.setFocusable(true);
            actvOpstina.requestFocus();
            Log.d("OPSTINA",actvOpstina.getText().toString());
            return false;
        }
        return true;
    }

    /**
     * Returns true without inflating a menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // The home item leads to the parent page and consumes the event.
        if (itemId == android.R.id.home) {
            callParentPage();
            return true;
        }
        if (itemId == R.id.miProfile) {
            Intent x = new Intent(this,Account.class);
            startActivity(x);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first leads to the parent page, and then the superclass still handles the
        // key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * All three known products return to BeginDate with the product code. Any other productID
     * leaves the activity open.
     */
    private void callParentPage(){
        if(productID == new Dictionaries().getProductHH()){
            Intent x = new Intent(HHInsuredObject.this,BeginDate.class);
            x.putExtra("WhatProduct",productID);
            startActivity(x);
            finish();
        }
        if(productID == new Dictionaries().getProductHA()){
            Intent x = new Intent(HHInsuredObject.this,BeginDate.class);
            x.putExtra("WhatProduct",productID);
            startActivity(x);
            finish();
        }
        if(productID == new Dictionaries().getProductHAHH()){
            Intent x = new Intent(HHInsuredObject.this,BeginDate.class);
            x.putExtra("WhatProduct",productID);
            startActivity(x);
            finish();
        }
    }


}
