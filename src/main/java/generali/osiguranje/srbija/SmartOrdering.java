/*
 * Collects and checks the personal data, address and e-mail of the contracting party for a phone
 * insurance offer, then shows an offer summary and hands on to the terms screen. onCreate loads
 * the logged-in user and stored offer record 1, builds the form, can copy the insured person's
 * data from the incoming parameter map, and loads saved person templates; from then on the
 * listeners drive the flow. Continue runs checkEnteredFields, an optional e-mail confirmation and
 * goNext, which writes Ordering* keys into the shared map, offers to save or update a template,
 * and ends in showOffer. Confirming the offer writes the same data into offer record 1 and starts
 * TermsAndConditions, while the back button, Back key, return button and home item all go through
 * callParentPage. The parameter map, the selected template, the selected municipality and
 * typeOfEmail are state shared by all these steps.
 */
package generali.osiguranje.srbija;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import generali.osiguranje.database.PersonTemplate;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.database.SmartInsuranceOffer;
import generali.osiguranje.serviceforclients.Loading;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SmartOrdering extends AppCompatActivity {

    /**
     * Name of the private SharedPreferences file that getString reads; onCreate uses it only for
     * the "adresa" value shown in the street hint.
     */
    private static final String PREF_ADDRESS = "GENERALI_INSURANCE";
    private SharedPreferences sharedPrefsGenerali;

    Context context;
    private SharedPreferences.Editor editor;

    String adresa = "";
    /**
     * Template count from the database, refreshed by fillTemplate; the template button checks it
     * for zero and shows a toast instead of the chooser dialog.
     */
    int noOfSavedTemplates = 0;

    EditText etIme, etPrezime, etJMBG, etTelefon, etEmail, etUlica, etBrojStana,
            etKucniBroj, etMesto;
    TextInputLayout input_layout_Ime, input_layout_Prezime,
            input_layout_JMBG, input_layout_Telefon, input_layout_Email,
            input_layout_Ulica, input_layout_BrojStana, input_layout_KucniBroj,
            input_layout_Mesto, input_layout_Proizvodjac, input_layout_Model,
            input_layout_imei;

    Button btnContinue;
    Button btnReturn;
    Calendar calendar;
    CheckBox cbUgovarac;
    TextView tvEmailType;
    ImageView arrowEmail;
    LinearLayout tableEmail;
    Spinner spinnerEnterEmail;

    /**
     * Templates as loaded by fillTemplate; savePersonAndShowOffer checks its size to decide
     * whether a new template gets ID 1.
     */
    List<PersonTemplate> personTemplateList = new ArrayList<>();
    TextView tvNoOfTemplates;

    DatabaseHandler myDb;

    /**
     * personItems, personJMBG and personIDs are parallel arrays filled in the same order as
     * personTemplateList, so index i of each describes the same template. The chooser dialog maps
     * its clicked position into personIDs, and goNext searches personJMBG to see whether the
     * entered JMBG already has a template.
     */
    String[] personItems = null;
    String[] personJMBG = null;
    Integer[] personIDs = null;
    /**
     * Template last applied with KORISTI and its ID; ID 0 means none is applied. goNext tests the
     * ID before touching selectedPerson, so the null that emptyData and the delete button leave
     * here is never read.
     */
    PersonTemplate selectedPerson = new PersonTemplate();
    int selectedPersonID = 0;
    ArrayAdapter<String> arrayAdapter;

    /**
     * Municipality chosen from the dictionaries; checkEnteredFields refuses to continue while the
     * ID is 0, and only dictionary lookups (autocomplete click, fillData, applying a template) set
     * it.
     */
    int selectedMunicipalityID = 0;
    String selectedMunicipalityText = "";
    int selectedMunicipalityZipCode = 0;

    /**
     * Captured when the activity object is created; showOffer reads its day and month for the
     * calculation date shown in the summary.
     */
    Calendar c = Calendar.getInstance();
    RegistrationUser user;
    /**
     * Value of the "FillData" extra; 1 means the insured person's data in the parameter map may be
     * copied into the form, which the checkbox toggles.
     */
    int canIFillTheData = 0;
    /**
     * Read from the intent only when offer record 1 is flagged as a renewal; otherwise stays
     * empty.
     */
    String xmlRenewal = "";

    /**
     * Parameter map handed from screen to screen under "HashMapSmart". onCreate replaces this
     * empty map with the incoming one, goNext adds the Ordering* keys, and it is passed on to
     * TermsAndConditions or back to SmartInsuredPerson.
     */
    HashMap<String, Object> extraListOfParams = new HashMap<>();
    ImageButton ibTemplate;
    ActionBar mActionBar;
    /**
     * municipalityDic and zipCodeDic are keyed by municipality name and hold string values that
     * this class parses with Integer.parseInt; onCreate fills both before anything looks them up.
     */
    Dictionaries dWB = new Dictionaries();
    MutualMethods mutualMethods = new MutualMethods();
    List<ItemForAutocomplete> mList;
    AutoCompleteTextView actvOpstina;
    ItemAutocompleteAdapter adapter;

    String userEmail = "";
    /**
     * userType is 2 when the logged-in user's e-mail matches the check in initializeFields and 1
     * otherwise. typeOfEmail is 1 for the plain e-mail field, 2 when the spinner says an address
     * will be typed, 3 for no e-mail and 4 for a refused e-mail; types 1 and 2 pass the typed
     * address on, 3 and 4 pass an empty string.
     */
    int userType = 1;
    int typeOfEmail = 1;

    /**
     * Written by checkIfConnected just before callParentPage reads it.
     */
    boolean isConnected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_ordering);

        // Application context used for the toasts in the delete and offline paths and for the
        // network check.
        context = getApplicationContext();

        // Read before initializeFields so the street field's hint can be built from it right after
        // the views exist.
        adresa = getString("adresa", "");

        // Set up the action bar.
        mActionBar = getSupportActionBar();
        // Replaces the default title with a custom bar; its back button goes through
        // callParentPage like every other back path, and the account button opens Account on top
        // of this screen.
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater mInflater = LayoutInflater.from(this);
            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);

            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView logoLogin = mCustomView.findViewById(R.id.ivLogo);
            logoLogin.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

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
                public void onClick(View view) {

                    Intent accountIntent = new Intent(SmartOrdering.this, Account.class);
                    startActivity(accountIntent);
                }
            });

        }

        Intent extras = getIntent();

        myDb = new DatabaseHandler(this);
        // A registered user must exist: the logged-in user's e-mail decides userType and is stored
        // as the agent e-mail on the offer, so it has to be read before initializeFields runs.
        if (myDb.countRegistrationUsers() > 0) {
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
            userEmail = user.getEmail();

            // Offer record 1 is the working offer that showOffer reads and the confirm button
            // rewrites; its renewal flag also decides where callParentPage goes.
            SmartInsuranceOffer smart = myDb.getSmartInsuranceOffer(1);

            if (smart.getItsRenewal() == 1) {
                xmlRenewal = extras.getStringExtra("XmlRenewal");
            }

        } else {
            // With no registered user the screen sends the user to LoginActivity and returns at
            // once, so none of the view set-up below runs.
            Toast.makeText(SmartOrdering.this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();

            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }


        // Must follow the userEmail assignment above, because initializeFields chooses between the
        // plain e-mail field and the e-mail spinner from it.
        initializeFields();

        // The last two characters of adresa are dropped before it goes into the street hint; a
        // shorter value gives an empty example.
        String newAdresa = "ULICA (npr. " + adresa.substring(0, Math.max(0, adresa.length() - 2)) + ")";
        etUlica.setHint(newAdresa);

        // Both dictionaries must be filled before fillData or any listener parses municipality IDs
        // and zip codes from them.
        dWB.fillMunicipalityDic();
        dWB.fillZipcodeDic();

        // With no extras the parameter map stays the empty one from the field initialiser,
        // canIFillTheData stays 0 and the checkbox keeps its layout visibility.
        if (extras.getExtras() != null) {

            new Dictionaries();
            extraListOfParams = (HashMap<String, Object>) extras.getSerializableExtra("HashMapSmart");

            canIFillTheData = extras.getIntExtra("FillData", 0);

            // The checkbox is checked here before setListeners attaches its listener, so the
            // listener does not fire now; fillData is called directly to copy the insured data in.
            if (canIFillTheData == 1) {

                cbUgovarac.setVisibility(View.VISIBLE);
                cbUgovarac.setChecked(true);
                fillData();

            } else {

                cbUgovarac.setVisibility(View.GONE);

            }
        }

        // Templates are loaded before the listeners are set, so the template button finds a
        // populated arrayAdapter and count on its first click.
        fillTemplate();
        setListeners();

        // Hides the soft keyboard when a view already has focus at the end of set-up.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Opens the private preferences file on every call and returns the stored string for key, or
     * defValue when the key is absent; it also refreshes the editor field.
     */
    public String getString(String key, String defValue) {

        sharedPrefsGenerali = getSharedPreferences(PREF_ADDRESS, Context.MODE_PRIVATE);
        editor = sharedPrefsGenerali.edit();

        return sharedPrefsGenerali.getString(key, defValue);
    }

    /**
     * Rebuilds the count label, the three parallel arrays and the chooser adapter from the
     * database; it runs at start-up and again after a template is deleted or saved so the chooser,
     * the count and the JMBG search stay in step. With no templates the arrays have length 0
     * rather than null, so goNext's search simply finds nothing and offers to save.
     */
    private void fillTemplate() {

        myDb = new DatabaseHandler(this);
        noOfSavedTemplates = myDb.countPersonTemplate();
        tvNoOfTemplates.setText("Sačuvani šabloni (" + noOfSavedTemplates + ")");

        personTemplateList = myDb.getPersonTemplate();

        personItems = new String[personTemplateList.size()];
        personJMBG = new String[personTemplateList.size()];
        personIDs = new Integer[personTemplateList.size()];

        int tempIndex = 0;
        for (PersonTemplate temp : personTemplateList) {

            String templateName = temp.getPersonFirstName() + " " + temp.getPersonLastName();

            personItems[tempIndex] = templateName;
            personJMBG[tempIndex] = temp.getPersonJMBG();
            personIDs[tempIndex] = temp.getPersonID();
            tempIndex++;

        }

        // A new adapter is created on each call; the chooser dialog reads the arrayAdapter field
        // at click time, so it always gets the latest list.
        arrayAdapter = new ArrayAdapter<String>(SmartOrdering.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(personItems);
        arrayAdapter.setNotifyOnChange(true);

    }

    /**
     * Copies the Insured* entries of the parameter map into the form, making the insured person
     * the contracting party too. The municipality name must be a key in both dictionaries,
     * otherwise Integer.parseInt receives null and throws. Each setText fires the field's watcher,
     * so an empty value shows that field's "must not be empty" error.
     */
    private void fillData() {

        calendar = Calendar.getInstance();

        etIme.setText((String) extraListOfParams.get("InsuredFirstName"));
        etPrezime.setText((String) extraListOfParams.get("InsuredLastName"));
        etJMBG.setText((String) extraListOfParams.get("InsuredJMBG"));
        etUlica.setText((String) extraListOfParams.get("InsuredStreet"));
        etKucniBroj.setText((String) extraListOfParams.get("InsuredHouseNo"));
        etBrojStana.setText((String) extraListOfParams.get("InsuredApartmentNo"));
        selectedMunicipalityText = (String) extraListOfParams.get("InsuredMunicipality");
        actvOpstina.setText(selectedMunicipalityText);
        // Looks up the text just placed in actvOpstina, so ID and zip code match the shown name.
        selectedMunicipalityID = Integer.parseInt(dWB.municipalityDic.get(actvOpstina.getText().toString()));
        selectedMunicipalityZipCode = Integer.parseInt(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
        etMesto.setText((String) extraListOfParams.get("InsuredCity"));
        etTelefon.setText((String) extraListOfParams.get("InsuredMobilePhone"));
        etEmail.setText((String) extraListOfParams.get("InsuredEmail"));

    }

    private void initializeFields() {

        cbUgovarac = findViewById(R.id.cbUgovarac);

        // Threshold 1 makes the municipality suggestions appear after the first typed character.
        mList = mutualMethods.retrieveMunicipality();
        actvOpstina = findViewById(R.id.actvMunicipality);
        actvOpstina.setThreshold(1);
        adapter = new ItemAutocompleteAdapter(this, R.layout.activity_smart_insured_person, R.id.lbl_name, mList);
        actvOpstina.setAdapter(adapter);

        ibTemplate = findViewById(R.id.ibTemplate);
        tvNoOfTemplates = findViewById(R.id.tvNoOfTemplates);

        etIme = findViewById(R.id.etIme);
        etPrezime = findViewById(R.id.etPrezime);
        etJMBG = findViewById(R.id.etJMBG);
        etTelefon = findViewById(R.id.etTelefon);
        etEmail = findViewById(R.id.etEmail);
        etUlica = findViewById(R.id.etUlica);
        etBrojStana = findViewById(R.id.etBrojStana);
        etKucniBroj = findViewById(R.id.etKucniBroj);
        etMesto = findViewById(R.id.etMesto);

        input_layout_Ime = findViewById(R.id.input_layout_ime);
        input_layout_Prezime = findViewById(R.id.input_layout_prezime);
        input_layout_JMBG = findViewById(R.id.input_layout_jmbg);
        input_layout_Telefon = findViewById(R.id.input_layout_broj_telefona);
        input_layout_Email = findViewById(R.id.input_layout_email);
        input_layout_Ulica = findViewById(R.id.input_layout_ulica);
        input_layout_BrojStana = findViewById(R.id.input_layout_broj_stana);
        input_layout_KucniBroj = findViewById(R.id.input_layout_kucni_broj);
        input_layout_Mesto = findViewById(R.id.input_layout_mesto);

        btnContinue = findViewById(R.id.btnContinue);
        btnReturn = findViewById(R.id.btnReturn);

        tvEmailType = findViewById(R.id.tvEmailType);
        arrowEmail = findViewById(R.id.arrowEmail);
        tableEmail = findViewById(R.id.tableEmail);
        spinnerEnterEmail = findViewById(R.id.spinnerEnterEmail);
        // The spinner starts at position 0; checkEmail treats position 1 as "the address will be
        // typed" and accepts every other position without further checks.
        ArrayAdapter<CharSequence> spinnerAdapterEmail = ArrayAdapter.createFromResource(getApplicationContext(),
                R.array.email, R.layout.spinner_item);
        spinnerEnterEmail.setAdapter(spinnerAdapterEmail);
        spinnerEnterEmail.setSelection(0);

        // Users whose e-mail matches this text get userType 2: the plain e-mail field is hidden
        // and the spinner lets them pick how the client's e-mail is handled. Everyone else gets
        // userType 1 and typeOfEmail 1, with a required e-mail field.
        if (userEmail.contains("insurer.example")) {

            userType = 2;

            tvEmailType.setVisibility(View.VISIBLE);
            spinnerEnterEmail.setVisibility(View.VISIBLE);
            spinnerEnterEmail.setSelected(false);
            arrowEmail.setVisibility(View.VISIBLE);
            etEmail.setVisibility(View.GONE);
            input_layout_Email.setHint("");
            input_layout_Email.setVisibility(View.GONE);

        } else {

            userType = 1;
            typeOfEmail = 1;

            tvEmailType.setVisibility(View.GONE);
            spinnerEnterEmail.setVisibility(View.GONE);
            arrowEmail.setVisibility(View.GONE);
            etEmail.setVisibility(View.VISIBLE);
            input_layout_Email.setHint("E-MAIL");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(0, 0, 0, 0);
            tableEmail.setBackground(null);

        }

    }

    private void setListeners() {

        // Continue validates first; for typeOfEmail 1 or 2 the typed address is shown in a
        // confirmation dialog where DA calls goNext and NE leaves the user on the form, while for
        // 3 and 4 goNext runs at once.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkEnteredFields()) {

                    if (typeOfEmail == 1 || typeOfEmail == 2) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(SmartOrdering.this);
                        builder.setTitle(etEmail.getText().toString());
                        builder.setIcon(R.drawable.email_large);
                        builder.setMessage("Da li ste sigurni da je ovo Vaša e-mail adresa? Tačna e-mail adresa je jako bitna, jer " +
                                "na nju dostavljamo potvrdu o osiguranju, uslove osiguranja i instrukcije.");
                        builder.setCancelable(true);
                        builder.setNegativeButton(
                                "NE",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        builder.setPositiveButton(
                                "DA", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        goNext();

                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        alert11.show();

                    } else {

                        goNext();
                    }
                }
            }
        });

        // Checking the box copies the insured data back in only when FillData was 1; unchecking
        // clears every field and drops any applied template through emptyData.
        cbUgovarac.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (buttonView.isChecked()) {

                    if (canIFillTheData == 1) {
                        fillData();
                    }

                } else {
                    emptyData();
                }
            }
        });

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callParentPage();
            }
        });

        // NEXT and DONE on the e-mail field toggle the soft keyboard and consume the action, so
        // the default editor action does not run.
        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView textView, int id, android.view.KeyEvent keyEvent) {
                if ((id == EditorInfo.IME_ACTION_NEXT) || (id == EditorInfo.IME_ACTION_DONE)) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    return true;
                }
                return false;
            }
        });

        // The text watchers only display errors while typing; nothing here blocks continuing, that
        // is left to checkEnteredFields.
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = etEmail.getText().toString().length();


                if (length <= 0) {
                    etEmail.setError(Html.fromHtml("<font color='red'>Polje E-MAIL ne sme biti prazno.</font>"));
                }
            }
        });

        etTelefon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = etTelefon.getText().toString().length();

                if (length <= 0) {
                    etTelefon.setError(Html.fromHtml("<font color='red'>Polje MOBILNI TELEFON ne sme biti prazno.</font>"));
                }

                // This check also runs on an empty field and replaces the "must not be empty"
                // error set just above, because "" does not start with "06"; an empty phone field
                // therefore shows the format message.
                if (!etTelefon.getText().toString().startsWith("06")) {

                    etTelefon.setError(Html.fromHtml("<font color='red'>Unesite BROJ MOBILNOG TELEFONA u formatu 06X XXXX XXX.</font>"));
                }
            }
        });

        // Only a suggestion that is an ItemForAutocomplete whose name is a dictionary key updates
        // the three selected municipality values; typing text without picking a suggestion leaves
        // the previous selection in place.
        actvOpstina.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Object selectedObject = adapterView.getItemAtPosition(position);

                if (selectedObject instanceof ItemForAutocomplete) {

                    ItemForAutocomplete itemMunicipality = (ItemForAutocomplete) selectedObject;
                    String currentMunicipality = itemMunicipality.getName();

                    if (dWB.municipalityDic.containsKey(currentMunicipality)) {

                        selectedMunicipalityText = currentMunicipality;
                        selectedMunicipalityID = Integer.parseInt(dWB.municipalityDic.get(currentMunicipality));
                        selectedMunicipalityZipCode = Integer.parseInt(dWB.zipCodeDic.get(currentMunicipality));

                    }
                }
            }
        });

        // On losing focus, text that is not exactly a dictionary key is flagged; the check in
        // checkEnteredFields uses the same exact-key rule.
        actvOpstina.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if (!b) {
                    String currentMunicipality = actvOpstina.getText().toString();


                    if (!dWB.municipalityDic.containsKey(currentMunicipality)) {
                        actvOpstina.setError(Html.fromHtml("<font color='red'>Odaberite OPŠTINU iz padajućeg menija.</font>"));
                    }
                }
            }
        });

        etMesto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = etMesto.getText().toString().length();

                if (length <= 0)

                    etMesto.setError(Html.fromHtml("<font color='red'>Polje MESTO ne sme biti prazno.</font>"));

            }
        });

        // setFilters replaces the field's whole filter list with this single letters-and-digits
        // filter, so any length limit set in the layout no longer applies to this field; the same
        // holds for the other fields given filters below.
        InputFilter[] filterAlphaNumeric = new InputFilter[1];
        filterAlphaNumeric[0] = mutualMethods.filterLettersAndDigits;
        etMesto.setFilters(filterAlphaNumeric);

        etBrojStana.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty apartment number is valid, so nothing is flagged here.
                etBrojStana.getText().toString().length();
            }
        });

        InputFilter[] filterAlphaNumeric1 = new InputFilter[1];
        filterAlphaNumeric1[0] = mutualMethods.filterLettersAndDigits;
        etBrojStana.setFilters(filterAlphaNumeric1);

        etKucniBroj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = etKucniBroj.getText().toString().length();

                if (length <= 0)

                    etKucniBroj.setError(Html.fromHtml("<font color='red'>Polje KUĆNI BROJ ne sme biti prazno.</font>"));

            }
        });

        InputFilter[] filterAlphaNumeric2 = new InputFilter[1];
        filterAlphaNumeric2[0] = mutualMethods.filterLettersAndDigits;
        etKucniBroj.setFilters(filterAlphaNumeric2);

        etUlica.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = etUlica.getText().toString().length();

                if (length <= 0)

                    etUlica.setError(Html.fromHtml("<font color='red'>Polje ULICA ne sme biti prazno.</font>"));
            }
        });

        InputFilter[] filterAlphaNumeric3 = new InputFilter[1];
        filterAlphaNumeric3[0] = mutualMethods.filterLettersAndDigits;
        etUlica.setFilters(filterAlphaNumeric3);

        etJMBG.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = etJMBG.getText().toString().length();

                if (length <= 0)

                    etJMBG.setError(Html.fromHtml("<font color='red'>Polje JMBG ne sme biti prazno.</font>"));
            }
        });

        etPrezime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = etPrezime.getText().toString().length();

                if (length <= 0)

                    etPrezime.setError(Html.fromHtml("<font color='red'>Polje PREZIME ne sme biti prazno.</font>"));
            }
        });

        // First and last name accept letters only, unlike the address fields, which accept letters
        // and digits.
        InputFilter[] filterAlphaNumeric4 = new InputFilter[1];
        filterAlphaNumeric4[0] = mutualMethods.filterOnlyLetters;
        etPrezime.setFilters(filterAlphaNumeric4);

        etIme.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = etIme.getText().toString().length();

                if (length <= 0)

                    etIme.setError(Html.fromHtml("<font color='red'>Polje IME ne sme biti prazno.</font>"));
            }
        });

        InputFilter[] filterAlphaNumeric5 = new InputFilter[1];
        filterAlphaNumeric5[0] = mutualMethods.filterOnlyLetters;
        etIme.setFilters(filterAlphaNumeric5);

        // With no saved templates only a toast is shown and any applied template is forgotten.
        // Otherwise a chooser lists template names; picking one opens a second dialog to apply
        // (KORISTI), delete (OBRIŠI) or cancel (ODUSTANI).
        ibTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (noOfSavedTemplates == 0) {

                    Toast.makeText(SmartOrdering.this, "Ne postoji sačuvan šablon.", Toast.LENGTH_LONG).show();
                    selectedPersonID = 0;

                } else {


                    // DEFINE AN ALERTDIALOG.BUILDER
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(SmartOrdering.this);
                    builderSingle.setTitle("Izaberi šablon: ");
                    builderSingle.setIcon(R.drawable.file_large);

                    builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            final String name = arrayAdapter.getItem(which);
                            // which is the position in arrayAdapter, and fillTemplate built the
                            // adapter and personIDs in the same order, so it indexes the matching
                            // template ID.
                            final Integer finalChoice = personIDs[which];
                            Log.d("NAME TEMPLATE", name);

                            AlertDialog.Builder builderInner = new AlertDialog.Builder(SmartOrdering.this);
                            builderInner.setTitle("Šablon");
                            builderInner.setMessage(name);
                            builderInner.setPositiveButton("KORISTI",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Errors left from earlier validation are cleared
                                            // first, since setting non-empty text does not clear
                                            // them and the watchers would not overwrite them.
                                            etIme.setError(null);
                                            etPrezime.setError(null);
                                            etJMBG.setError(null);
                                            etUlica.setError(null);
                                            etKucniBroj.setError(null);
                                            etMesto.setError(null);
                                            actvOpstina.setError(null);
                                            etTelefon.setError(null);
                                            etEmail.setError(null);

                                            // The template is reloaded from the database by ID;
                                            // setting selectedPersonID makes goNext later compare
                                            // the form with this template.
                                            selectedPerson = myDb.getPersonTemplate(finalChoice);
                                            selectedPersonID = selectedPerson.getPersonID();

                                            etIme.setText(selectedPerson.getPersonFirstName());
                                            etPrezime.setText(selectedPerson.getPersonLastName());
                                            etJMBG.setText(selectedPerson.getPersonJMBG());
                                            etUlica.setText(selectedPerson.getPersonStreet());
                                            etKucniBroj.setText(selectedPerson.getPersonHouseNo());
                                            etBrojStana.setText(selectedPerson.getPersonApartmentNo());

                                            etMesto.setText(selectedPerson.getPersonCity());
                                            selectedMunicipalityText = selectedPerson.getPersonMunicipality();
                                            actvOpstina.setText(selectedMunicipalityText);
                                            // The stored municipality name must be a key in both
                                            // dictionaries, or Integer.parseInt receives null and
                                            // throws.
                                            selectedMunicipalityID = Integer.parseInt(dWB.municipalityDic.get
                                                    (selectedMunicipalityText));
                                            selectedMunicipalityZipCode = Integer.parseInt(dWB.zipCodeDic.get
                                                    (selectedMunicipalityText));

                                            etTelefon.setText(selectedPerson.getPersonMobile());
                                            etEmail.setText(selectedPerson.getPersonEmail());
                                            dialog.dismiss();
                                        }
                                    });

                            builderInner.setNegativeButton("OBRIŠI",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // After deletion fillTemplate rebuilds the count,
                                            // arrays and adapter, and the selection is reset so
                                            // goNext no longer compares against the deleted
                                            // template; the form fields keep their values.
                                            myDb.deletePersonTemplate(finalChoice);

                                            fillTemplate();

                                            Toast.makeText(context,
                                                    "Obrisali ste šablon za osiguranika " + name + ".", Toast.LENGTH_LONG).show();

                                            selectedPersonID = 0;
                                            selectedPerson = null;
                                            dialog.dismiss();
                                        }
                                    });
                            builderInner.setNeutralButton("ODUSTANI", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builderInner.show();
                        }
                    });
                    // Not cancelable, so the chooser closes only through ODUSTANI or by choosing a
                    // template.
                    builderSingle.setCancelable(false).setNegativeButton("ODUSTANI",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    builderSingle.create().show();
                }
            }
        });

        // Matches the selected item's text: typed address gives 2 and shows the e-mail field, no
        // e-mail gives 3 and refused gives 4, both hiding it. Any other item text leaves
        // typeOfEmail and the field's visibility unchanged.
        spinnerEnterEmail.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                String possition = adapterView.getItemAtPosition(pos).toString();

                switch (possition) {
                    case "Unesite e-mail adresu":

                        etEmail.setVisibility(View.VISIBLE);
                        input_layout_Email.setVisibility(View.VISIBLE);
                        typeOfEmail = 2;
                        break;

                    case "Klijent nema e-mail":

                        etEmail.setVisibility(View.GONE);
                        input_layout_Email.setVisibility(View.GONE);
                        typeOfEmail = 3;
                        break;

                    case "Klijent ne želi da ostavi e-mail":

                        etEmail.setVisibility(View.GONE);
                        input_layout_Email.setVisibility(View.GONE);
                        typeOfEmail = 4;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Writes the contracting party into the parameter map, then picks the template path. Example:
     * a template was applied and only the street was edited, so JMBG still matches and
     * personChanged is true, giving the update prompt. If the JMBG was changed to one with no
     * template, the save prompt appears; if it belongs to some saved template, the offer is shown
     * directly.
     */
    private void goNext() {

        extraListOfParams.put("OrderingFirstName", etIme.getText().toString());
        extraListOfParams.put("OrderingLastName", etPrezime.getText().toString());
        extraListOfParams.put("OrderingJMBG", etJMBG.getText().toString());
        extraListOfParams.put("OrderingStreet", etUlica.getText().toString());
        extraListOfParams.put("OrderingHouseNo", etKucniBroj.getText().toString());
        extraListOfParams.put("OrderingApartmentNo", etBrojStana.getText().toString());
        extraListOfParams.put("OrderingCity", etMesto.getText().toString());
        // Municipality ID and zip code are stored as the dictionary strings for the current text,
        // which checkEnteredFields has already required to be a key.
        extraListOfParams.put("OrderingMunicipalityID", dWB.municipalityDic.get(actvOpstina.getText().toString()));
        extraListOfParams.put("OrderingMunicipality", actvOpstina.getText().toString());
        extraListOfParams.put("OrderingZipCode", dWB.zipCodeDic.get(actvOpstina.getText().toString()));
        extraListOfParams.put("OrderingMobilePhone", etTelefon.getText().toString());

        // Only types 1 and 2 pass the typed address on; for 3 and 4 the key is present but empty,
        // so the next screen always finds it.
        if (typeOfEmail == 1 || typeOfEmail == 2) {

            extraListOfParams.put("OrderingEmail", etEmail.getText().toString());

        } else {

            extraListOfParams.put("OrderingEmail", "");

        }

        // The && short-circuits, so selectedPerson, which is null after emptyData or a delete, is
        // read only while selectedPersonID is above 0.
        if ((selectedPersonID > 0) && (etJMBG.getText().toString().equals(selectedPerson.getPersonJMBG()))) {

            if (personChanged()) {

                updatePersonAndShowOffer();
            } else {

                showOffer();
            }

        } else {

            // personJMBG is null only until fillTemplate first runs; onCreate calls it, so the
            // search branch is the usual path.
            if (personJMBG != null) {

                if (!Arrays.asList(personJMBG).contains(etJMBG.getText().toString())) {

                    savePersonAndShowOffer();

                } else {

                    showOffer();
                }

            } else {

                savePersonAndShowOffer();
            }
        }
    }

    /**
     * Builds an HTML summary whose insured-person and phone sections come from offer record 1 and
     * whose contracting-party section comes from the current form, shown in a non-cancelable
     * dialog. NASTAVI saves the contracting party into the offer and moves on to the terms screen;
     * NAZAD only dismisses the dialog and leaves the user on the form.
     */
    private void showOffer() {

        final Dialog dialog = new Dialog(SmartOrdering.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        dialog.setContentView(R.layout.alert_dialog_result_offer);

        // Calendar.MONTH counts from 0, so 1 is added to get the month as written; January gives 0
        // + 1 = 1.
        int myMonth = c.get(Calendar.MONTH) + 1;
        int nextMonth = c.get(Calendar.MONTH) + 2;
        int nextMonthYear = c.get(Calendar.YEAR);

        if (nextMonth == 1) {

            nextMonthYear = c.get(Calendar.YEAR) + 1;
        }

        int myDay = c.get(Calendar.DAY_OF_MONTH);

        TextView tvText = (TextView) dialog.findViewById(R.id.tvText);
        String datumProracuna;

        String textToShow;

        // Read fresh on every call, so the summary reflects the record as currently stored.
        SmartInsuranceOffer insuranceOffer = myDb.getSmartInsuranceOffer(1);

        String podaciZaOsiguanje = "";

        String trajanje = "";

        String korisnikOsiguranja = "";

        datumProracuna = "<font color='#97271c' size='20'><b><i>&emsp;PARAMETRI PRORAČUNA</i></b></font><br><br>Datum proračuna: " +
                myDay
                + "."
                + myMonth
                + "."
                + nextMonthYear + ".";



        textToShow = datumProracuna
                + "<br>";

        podaciZaOsiguanje = insuranceOffer.getSelectedPackageText();


        textToShow += "Paket osiguranja: <font color='#000000'><b>" + podaciZaOsiguanje + "</b></font>"
                + "<br>";

        trajanje += insuranceOffer.getSelectedInsuranceDurationText();


        textToShow += "Trajanje osiguranja: <font color='#000000'><b>" + trajanje + "</b></font>"
                + "<br>";

        textToShow += "<br>";

        String mySpannable =
                "<font size = '20'>" +
                        "<b>Premija osiguranja</b>: " +
                        "<font color='#c21b17'>" +
                        "<b>" + insuranceOffer.getPremium() + " RSD</b></font>" +
                        "</font>";

        textToShow += mySpannable
                + "<br>";

        textToShow += "<br>";

        String imeiString = "<font color='#97271c' size='20'><b><i>&emsp;OSIGURANI TELEFON</i></b></font>";

        textToShow += imeiString + "<br><br>";


        textToShow += "IMEI kod telefona: <font color='#000000'><b>" + insuranceOffer.getInsuredIMEI() + "</b></font>";

        textToShow += "<br>";

        textToShow += "Proizvođač telefona: <font color='#000000'><b>" + insuranceOffer.getInsuredManufacturer() + "</b></font>";

        textToShow += "<br>";

        textToShow += "Model telefona: <font color='#000000'><b>" + insuranceOffer.getInsuredModel() + "</b></font>";

        textToShow += "<br>";

        textToShow += "<br>";

        String persInfo = "<font color='#97271c' size='20'><b><i>&emsp;OSIGURANIK</i></b></font>";

        textToShow += persInfo + "<br><br>";

        korisnikOsiguranja += ("Ime: <font color='#000000'><b>" + insuranceOffer.getInsuredFirstName() + "</b></font>");

        textToShow += korisnikOsiguranja
                + "<br>";


        korisnikOsiguranja = ("Prezime: <font color='#000000'><b>" + insuranceOffer.getInsuredLastName() + "</b></font>");

        textToShow += korisnikOsiguranja
                + "<br>";


        korisnikOsiguranja = ("JMBG: <font color='#000000'><b>" + insuranceOffer.getInsuredJMBG() + "</b></font>");

        textToShow += korisnikOsiguranja
                + "<br>";

        korisnikOsiguranja = ("Mobilni telefon: <font color='#000000'><b>" + insuranceOffer.getInsuredMobile() + "</b></font>");

        textToShow += korisnikOsiguranja
                + "<br>";

        // An empty insured e-mail is shown as "/" rather than a blank value.
        if (insuranceOffer.getInsuredEmail().length() > 0) {

            korisnikOsiguranja = ("E-mail: <font color='#000000'><b>" + insuranceOffer.getInsuredEmail() + "</b></font>");

        } else {

            korisnikOsiguranja = ("E-mail: <font color='#000000'><b>/</b></font>");
        }

        textToShow += korisnikOsiguranja
                + "<br>";

        korisnikOsiguranja = insuranceOffer.getInsuredStreet() + " " + insuranceOffer.getInsuredHouseNo();

        // The apartment number is appended after a slash only when present: street S, house 12 and
        // apartment 3 give "S 12/3, " followed by the postal code and city, while without an
        // apartment the result is "S 12, ...".
        if (!insuranceOffer.getInsuredApartmentNo().equals("")) {

            korisnikOsiguranja += "/" + insuranceOffer.getInsuredApartmentNo();
        }

        korisnikOsiguranja += ", " + insuranceOffer.getInsuredPostalCode() + " " + insuranceOffer.getInsuredCity();
        textToShow += ("Adresa: <font color='#000000'><b>" + korisnikOsiguranja + "</b></font>");

        textToShow += "<br>";

        textToShow += "<br>";

        String ugovaracOsiguranja = "<font color='#97271c' size='20'>" +
                "<b>" +
                "<i>" +
                "&emsp;UGOVARAČ OSIGURANJA" +
                "</i>" +
                "</b>" +
                "</font>";

        textToShow += ugovaracOsiguranja + "<br><br>";

        textToShow += "Ime: <font color='#000000'><b>" +
                etIme.getText().toString() + "</b></font>";

        textToShow += "<br>";

        textToShow += "Prezime:  <font color='#000000'><b>" +
                etPrezime.getText().toString() + "</b></font>";

        textToShow += "<br>";

        textToShow += "JMBG:  <font color='#000000'><b>" +
                etJMBG.getText().toString() + "</b></font>";

        textToShow += "<br>";

        textToShow += "Mobilni telefon:  <font color='#000000'><b>" +
                etTelefon.getText().toString() + "</b></font>";

        textToShow += "<br>";

        // For a renewal the typed address is shown whatever typeOfEmail is; otherwise types 3 and
        // 4 show a text label in place of an address.
        if (insuranceOffer.getItsRenewal() == 1) {

            textToShow += "E-mail:  <font color='#000000'><b>" +
                    etEmail.getText().toString() + "</b></font>";

        } else {

            if (typeOfEmail == 1 || typeOfEmail == 2) {

                textToShow += "E-mail:  <font color='#000000'><b>" +
                        etEmail.getText().toString() + "</b></font>";

            } else {

                switch (typeOfEmail) {
                    case 3:

                        textToShow += "E-mail:  <font color='#000000'><b>" +
                                "Klijent nema e-mail" + "</b></font>";
                        break;

                    case 4:

                        textToShow += "E-mail:  <font color='#000000'><b>" +
                                "Klijent ne želi da ostavi e-mail" + "</b></font>";
                        break;
                }
            }
        }

        textToShow += "<br>";

        String adresaUgovaraca = etUlica.getText().toString() + " " + etKucniBroj.getText().toString();

        if (!etBrojStana.getText().toString().equals("")) {

            adresaUgovaraca += "/" + etBrojStana.getText().toString();
        }

        // The zip code comes from the dictionary entry for the current municipality text, the same
        // value goNext stored under OrderingZipCode.
        adresaUgovaraca += ", " + dWB.zipCodeDic.get(actvOpstina.getText().toString()) + " " + etMesto.getText().toString();

        textToShow += ("Adresa: <font color='#000000'><b>" + adresaUgovaraca + "</b></font>");

        textToShow += "<br>";

        // From API 24 on the two-argument Html.fromHtml with compact mode is used; older versions
        // use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            tvText.setText(Html.fromHtml(textToShow, Html.FROM_HTML_MODE_COMPACT));

        } else {

            tvText.setText(Html.fromHtml(textToShow));

        }

        dialog.setCancelable(false);

        Button btnCalculate = (Button) dialog.findViewById(R.id.btnOK);
        btnCalculate.setText("NASTAVI");
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The offer is reloaded before editing so only the Order* fields, the e-mail type
                // and the agent e-mail change. For types 3 and 4 the stored order e-mail is empty,
                // while the type itself is kept so later screens can tell why.
                SmartInsuranceOffer editedOffer = myDb.getSmartInsuranceOffer(1);

                editedOffer.setOrderFirstName(etIme.getText().toString());
                editedOffer.setOrderLastName(etPrezime.getText().toString());
                editedOffer.setOrderJMBG(etJMBG.getText().toString());
                editedOffer.setOrderStreet(etUlica.getText().toString());
                editedOffer.setOrderHouseNo(etKucniBroj.getText().toString());
                editedOffer.setOrderApartmentNo(etBrojStana.getText().toString());
                editedOffer.setOrderMunicipalityID(dWB.municipalityDic.get(actvOpstina.getText().toString()));
                editedOffer.setOrderPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
                editedOffer.setOrderCity(etMesto.getText().toString());
                editedOffer.setOrderMobile(etTelefon.getText().toString());

                if (typeOfEmail == 1 || typeOfEmail == 2) {

                    editedOffer.setOrderEmail(etEmail.getText().toString());

                } else {

                    editedOffer.setOrderEmail("");

                }

                editedOffer.setEmailType(typeOfEmail);
                editedOffer.setAgentEmail(userEmail);

                myDb.updateSmartInsuranceOffer(editedOffer);

                // The map with the Ordering* keys goes on with the product code and ShowPayment
                // false; finish removes this form from the back stack.
                Intent home = new Intent(SmartOrdering.this, TermsAndConditions.class);

                home.putExtra("HashMapSmart", extraListOfParams);
                home.putExtra("WhatProduct", new Dictionaries().getProductSmart());
                home.putExtra("ShowPayment", false);
                startActivity(home);
                finish();
            }
        });

        Button btnCalculateAgain = (Button) dialog.findViewById(R.id.btnCalculateAgain);
        btnCalculateAgain.setText("NAZAD");
        btnCalculateAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Asks whether the applied template should be overwritten. NE shows the offer and leaves the
     * template untouched; DA reloads the template by selectedPersonID, overwrites every field
     * including JMBG and e-mail, saves it and then shows the offer. Cancelling the dialog any
     * other way does neither, so the user stays on the form.
     */
    private void updatePersonAndShowOffer() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("ŠABLON");
        builder.setIcon(R.drawable.file_large);
        builder.setMessage("Da li želite da promenite postojeći šablon?");
        builder.setCancelable(true);
        builder.setNegativeButton(
                "NE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        showOffer();
                        dialog.cancel();
                    }
                });
        builder.setPositiveButton(
                "DA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        PersonTemplate personToUpdate = myDb.getPersonTemplate(selectedPersonID);

                        personToUpdate.setPersonFirstName(etIme.getText().toString());
                        personToUpdate.setPersonLastName(etPrezime.getText().toString());
                        personToUpdate.setPersonJMBG(etJMBG.getText().toString());
                        personToUpdate.setPersonStreet(etUlica.getText().toString());
                        personToUpdate.setPersonHouseNo(etKucniBroj.getText().toString());
                        personToUpdate.setPersonApartmentNo(etBrojStana.getText().toString());
                        personToUpdate.setPersonMunicipality(actvOpstina.getText().toString());
                        personToUpdate.setPersonMunicipalityID(dWB.municipalityDic.get(actvOpstina.getText().toString()));
                        personToUpdate.setPersonPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
                        personToUpdate.setPersonCity(etMesto.getText().toString());
                        personToUpdate.setPersonMobile(etTelefon.getText().toString());
                        // The e-mail field's text is stored even when the spinner hid that field
                        // for types 3 and 4.
                        personToUpdate.setPersonEmail(etEmail.getText().toString());

                        myDb.updatePerson(personToUpdate);


                        showOffer();

                        dialogInterface.dismiss();

                    }
                });

        android.app.AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Asks whether the entered data should become a new template. NE shows the offer without
     * saving; DA builds a template from the form, adds it, reloads the template lists and shows
     * the offer. Because selectedPersonID is not set to the new template, a later Continue with
     * the same JMBG finds it in personJMBG and shows the offer straight away.
     */
    private void savePersonAndShowOffer() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("ŠABLON");
        builder.setIcon(R.drawable.file_large);
        builder.setMessage("Da li želite da sačuvate šablon?");
        builder.setCancelable(true);
        builder.setNegativeButton(
                "NE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        showOffer();
                        dialog.cancel();
                    }
                });
        builder.setPositiveButton(
                "DA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        PersonTemplate newPerson = new PersonTemplate();

                        // Only when no template exists yet is the ID set explicitly to 1; in every
                        // other case the ID is left as PersonTemplate and addPerson handle it.
                        if (personTemplateList.size() == 0) {

                            newPerson.setPersonID(1);
                        }

                        newPerson.setPersonFirstName(etIme.getText().toString());
                        newPerson.setPersonLastName(etPrezime.getText().toString());
                        newPerson.setPersonJMBG(etJMBG.getText().toString());
                        newPerson.setPersonStreet(etUlica.getText().toString());
                        newPerson.setPersonHouseNo(etKucniBroj.getText().toString());
                        newPerson.setPersonApartmentNo(etBrojStana.getText().toString());
                        newPerson.setPersonMunicipality(actvOpstina.getText().toString());
                        newPerson.setPersonMunicipalityID(dWB.municipalityDic.get(actvOpstina.getText().toString()));
                        newPerson.setPersonPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
                        newPerson.setPersonCity(etMesto.getText().toString());
                        newPerson.setPersonMobile(etTelefon.getText().toString());
                        newPerson.setPersonEmail(etEmail.getText().toString());

                        myDb.addPerson(newPerson);
                        // Reloading here puts the new JMBG into personJMBG and raises the template
                        // count shown on screen.
                        fillTemplate();

                        showOffer();

                        dialogInterface.dismiss();
                    }
                });

        android.app.AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Forgets the applied template and municipality and clears every field, ending with focus on
     * the first-name field. Each setText("") fires that field's watcher, so the cleared fields
     * show their "must not be empty" errors immediately, the apartment number excepted.
     */
    private void emptyData() {

        selectedPerson = null;
        selectedPersonID = 0;

        selectedMunicipalityID = 0;
        selectedMunicipalityZipCode = 0;
        selectedMunicipalityText = "";

        calendar = Calendar.getInstance();

        etEmail.setText("");
        etTelefon.setText("");
        actvOpstina.setText("");
        etMesto.setText("");
        etKucniBroj.setText("");
        etBrojStana.setText("");
        etUlica.setText("");
        etJMBG.setText("");
        etPrezime.setText("");
        etIme.setText("");
        etIme.setFocusable(true);
        etIme.requestFocus();

    }

    private void refreshFields() {

        actvOpstina.setText("");
        etMesto.setText("");
        etBrojStana.setText("");
        etKucniBroj.setText("");
        etUlica.setText("");
        etEmail.setText("");
        etTelefon.setText("");
        etJMBG.setText("");
        etPrezime.setText("");
        etIme.setText("");
        etIme.setFocusable(true);
        etIme.requestFocus();
    }

    /**
     * Reports whether any form field except JMBG differs from the applied template, stopping at
     * the first mismatch. JMBG is left out because goNext calls this only when it already matches.
     * The e-mail field is compared even when it is hidden, and selectedPerson must be non-null,
     * which goNext's ID check ensures.
     */
    private boolean personChanged() {

        boolean choice = false;

        if (!etIme.getText().toString().equals(selectedPerson.getPersonFirstName())) {

            choice = true;

        } else if (!etPrezime.getText().toString().equals(selectedPerson.getPersonLastName())) {

            choice = true;

        } else if (!etUlica.getText().toString().equals(selectedPerson.getPersonStreet())) {

            choice = true;

        } else if (!etKucniBroj.getText().toString().equals(selectedPerson.getPersonHouseNo())) {

            choice = true;

        } else if (!etBrojStana.getText().toString().equals(selectedPerson.getPersonApartmentNo())) {

            choice = true;

        } else if (!etMesto.getText().toString().equals(selectedPerson.getPersonCity())) {

            choice = true;

        } else if (!actvOpstina.getText().toString().equals(selectedPerson.getPersonMunicipality())) {

            choice = true;

        } else if (!etTelefon.getText().toString().equals(selectedPerson.getPersonMobile())) {

            choice = true;

        } else if (!etEmail.getText().toString().equals(selectedPerson.getPersonEmail())) {

            choice = true;

        }

        return choice;
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, setting that field's
     * error and focusing it, so only one error is reported per press of Continue.
     */
    private boolean checkEnteredFields() {

        boolean canIContinue = true;

        if (etIme.getText().length() == 0) {

            etIme.setError(Html.fromHtml("<font color='red'>Unesite IME.</font>"));
            etIme.setFocusable(true);
            etIme.requestFocus();

            return false;
        }

        if (etPrezime.getText().length() == 0) {

            etPrezime.setError(Html.fromHtml("<font color='red'>Unesite PREZIME.</font>"));
            etPrezime.setFocusable(true);
            etPrezime.requestFocus();

            return false;
        }

        // Fewer than 13 characters is rejected here; with 13 or more, checkJMBG validates date,
        // age and check digit.
        if (etJMBG.getText().length() < 13) {

            etJMBG.setError(Html.fromHtml("<font color='red'>Unesite JMBG.</font>"));
            etJMBG.setFocusable(true);
            etJMBG.requestFocus();
            return false;

        } else {
            if (!checkJMBG(etJMBG.getText().toString())) {
                return false;
            }
        }

        if (etTelefon.getText().length() == 0) {

            etTelefon.setError(Html.fromHtml("<font color='red'>Unesite BROJ MOBILNOG TELEFONA.</font>"));
            etTelefon.setFocusable(true);
            etTelefon.requestFocus();

            return false;
        }

        // After the non-empty check the number must start with "06" and have at least 9
        // characters: "0601234" passes the prefix check but fails the length check with 7
        // characters.
        if (!etTelefon.getText().toString().startsWith("06")) {

            etTelefon.setError(Html.fromHtml("<font color='red'>Unesite BROJ MOBILNOG TELEFONA u formatu 06X XXXX XXX.</font>"));
            etTelefon.setFocusable(true);
            etTelefon.requestFocus();

            return false;
        }

        if (etTelefon.getText().length() < 9) {

            etTelefon.setError(Html.fromHtml("<font color='red'>BROJ MOBILNOG TELEFONA ne sme imati manje od 9 cifara.</font>"));
            etTelefon.setFocusable(true);
            etTelefon.requestFocus();

            return false;
        }

        // A userType 1 user must type a valid address; a userType 2 user must pick a spinner
        // option, and only the typed-address option is then validated by checkEmail.
        if (userType == 1) {

            if (etEmail.getText().length() == 0) {

                etEmail.setError(Html.fromHtml("<font color='red'>Polje E-MAIL je obavezno.</font>"));
                etEmail.setFocusable(true);
                etEmail.requestFocus();
                return false;

            }

            if (!MutualMethods.isEmailValid(etEmail.getText().toString())) {

                etEmail.setError(Html.fromHtml("<font color='red'>Unesite E-MAIL u pravilnom formatu .</font>"));
                etEmail.setFocusable(true);
                etEmail.requestFocus();
                return false;
            }

        }

        if (userType == 2) {

            if (spinnerEnterEmail.getSelectedItem().toString().equals("")) {

                Toast.makeText(SmartOrdering.this, "Odaberite opciju za e-mail.", Toast.LENGTH_LONG).show();
                return false;

            }

            if (!checkEmail()) {
                return false;
            }
        }

        if (etUlica.getText().length() == 0) {

            etUlica.setError(Html.fromHtml("<font color='red'>Unesite ULICU.</font>"));
            etUlica.setFocusable(true);
            etUlica.requestFocus();

            return false;
        }

        if (etKucniBroj.getText().length() == 0) {

            etKucniBroj.setError(Html.fromHtml("<font color='red'>Unesite KUĆNI BROJ-ukoliko kuća nema broj unesite bb.</font>"));
            etKucniBroj.setFocusable(true);
            etKucniBroj.requestFocus();

            return false;
        }

        if (etMesto.getText().length() == 0) {

            etMesto.setError(Html.fromHtml("<font color='red'>Unesite MESTO.</font>"));
            etMesto.setFocusable(true);
            etMesto.requestFocus();

            return false;
        }

        // Three municipality checks run in turn: the text must be non-empty, a municipality must
        // have been picked (ID not 0), and the current text must still be exactly a key. The last
        // check catches a name edited after picking, which keeps the old ID while the text no
        // longer matches.
        if (actvOpstina.length() == 0) {

            actvOpstina.setError(Html.fromHtml("<font color='red'>Unesite OPŠTINU.</font>"));
            actvOpstina.setFocusable(true);
            actvOpstina.requestFocus();

            return false;
        }

        if (selectedMunicipalityID == 0) {

            actvOpstina.setError(Html.fromHtml("<font color='red'>Unesite OPŠTINU.</font>"));
            actvOpstina.setFocusable(true);
            actvOpstina.requestFocus();

            return false;
        }

        if (!dWB.municipalityDic.containsKey(actvOpstina.getText().toString())) {

            actvOpstina.setError(Html.fromHtml("<font color='red'>Odaberite OPŠTINU iz padajućeg menija.</font>"));
            actvOpstina.setFocusable(true);
            actvOpstina.requestFocus();
            Log.d("OPSTINA", actvOpstina.getText().toString());

            return false;
        }

        return canIContinue;
    }

    /**
     * Position 1 of the spinner means the address will be typed: typeOfEmail is set to 2 and the
     * address must be non-empty and well formed. Any other position passes without checks.
     */
    private boolean checkEmail() {

        boolean canIContinue = true;

        switch (spinnerEnterEmail.getSelectedItemPosition()) {

            case 1:

                typeOfEmail = 2;

                if (etEmail.getText().toString().length() == 0) {

                    etEmail.setError(Html.fromHtml("<font color='red'>Unesite E-MAIL.</font>"));
                    etEmail.setFocusable(true);
                    etEmail.requestFocus();
                    return false;

                }

                if (!MutualMethods.isEmailValid(etEmail.getText().toString())) {

                    etEmail.setError(Html.fromHtml("<font color='red'>Unesite E-MAIL u pravilnom formatu .</font>"));
                    etEmail.setFocusable(true);
                    etEmail.requestFocus();
                    return false;
                }

                break;
        }

        return canIContinue;
    }

    /**
     * Expects at least 13 characters, which checkEnteredFields ensures. Digits 0-1 are the day,
     * 2-3 the month and 4-6 a three-digit year; the date must pass validateDate, the person must
     * be at least 18 today, and the last digit must match the weighted check digit.
     */
    private boolean checkJMBG(String jmbg) {

        boolean ok = true;

        String godinaLice = "";
        String mesecLice = "";
        String danLice = "";

        // derive the full birth year from the three-digit year in the JMBG
        if ((jmbg.substring(4, 7)).startsWith("9")) {

            // Example: year digits "985" start with 9 and become 1985, while "005" becomes 2005.
            godinaLice = "1" + jmbg.substring(4, 7);

        } else {

            godinaLice = "2" + jmbg.substring(4, 7);

        }

        danLice = jmbg.substring(0, 2);
        mesecLice = jmbg.substring(2, 4);

        if (mutualMethods.validateDate("" + danLice + "/" + mesecLice + "/" + godinaLice + "")) {

            Calendar validJMBG = Calendar.getInstance();
            validJMBG.set(Integer.parseInt(godinaLice), Integer.parseInt(mesecLice) - 1, Integer.parseInt(danLice));

            Calendar dateToday = Calendar.getInstance();

            Calendar date18Years = Calendar.getInstance();
            // Birth date plus 18 years; if today is still before it the person is a minor and the
            // JMBG is rejected before the check digit is tested.
            date18Years.set(Integer.parseInt(godinaLice), Integer.parseInt(mesecLice) - 1, Integer.parseInt(danLice));
            date18Years.add(Calendar.YEAR, 18);

            Calendar date86Years = Calendar.getInstance();
            date86Years.set(Integer.parseInt(godinaLice), Integer.parseInt(mesecLice) - 1, Integer.parseInt(danLice));
            date86Years.add(Calendar.YEAR, 86);

            if (dateToday.before(date18Years)) {

                ok = false;
                etJMBG.setError(Html.fromHtml("<font color='red'>Maloletno lice ne može biti ugovarač osiguranja.</font>"));
                etJMBG.setFocusable(true);
                etJMBG.requestFocus();

                return ok;
            }

            // calculating validity of the code - using modulo 11
            Integer[] kontorla = new Integer[12];
            // With a 13-character value the loop parses the first twelve digits into indexes 0 to
            // 11, leaving the last digit as the check digit.
            for (int k = 0; k < jmbg.length() - 1; k++) {
                kontorla[k] = Integer.parseInt(jmbg.substring(k, k + 1));
            }

            int sum1 = kontorla[0] + kontorla[6];
            int sum2 = kontorla[1] + kontorla[7];
            int sum3 = kontorla[2] + kontorla[8];
            int sum4 = kontorla[3] + kontorla[9];
            int sum5 = kontorla[4] + kontorla[10];
            int sum6 = kontorla[5] + kontorla[11];

            // Digit pairs six places apart are summed and weighted 7 down to 2. Example: a
            // weighted total of 105 gives 105 % 11 = 6 and control 11 - 6 = 5; a total of 100
            // gives remainder 1 and control 10, which the next step turns into 0.
            int control = 11 - (7 * sum1 + 6 * sum2 + 5 * sum3 + 4 * sum4 + 3 * sum5 + 2 * sum6) % 11;

            if (control > 9)

                control = 0;

            // The thirteenth character is the check digit compared with the computed control
            // value.
            int checkNumber = Integer.parseInt(jmbg.substring(12, 13));

            if (kontorla[7] == 6 || checkNumber == control) {

            } else {

                ok = false;
                etJMBG.setError(Html.fromHtml("<font color='red'>Unesite ispravan JMBG.</font>"));
                etJMBG.setFocusable(true);
                etJMBG.requestFocus();
                return ok;
            }

        } else {

            ok = false;
            etJMBG.setError(Html.fromHtml("<font color='red'>JMBG koji ste uneli nije ispravan.</font>"));
            etJMBG.requestFocus();
            return ok;
        }

        return ok;

    }

    /**
     * Returns true without inflating a menu, so this method adds no menu items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Opens Account on top of this screen and then lets the superclass handle the item as
            // well.
            case R.id.miProfile:
                Intent menuHome = new Intent(SmartOrdering.this, Account.class);
                startActivity(menuHome);
                return super.onOptionsItemSelected(item);
            case android.R.id.home:

                callParentPage();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back runs callParentPage, which decides whether the screen closes; the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                callParentPage();
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * For a renewal offer the screen leaves only when a network connection exists, starting
     * Loading with the "SmartRenewalPotential" service name; offline it shows a toast and stays,
     * next to the dialog from checkIfConnected. Otherwise it goes back to SmartInsuredPerson with
     * the parameter map, including any Ordering* keys goNext already added.
     */
    private void callParentPage() {

        SmartInsuranceOffer insuranceOffer = myDb.getSmartInsuranceOffer(1);

        if (insuranceOffer.getItsRenewal() == 1) {

            // Runs synchronously and sets isConnected before the test below reads it.
            checkIfConnected();

            if (isConnected) {

                Intent intent = new Intent(SmartOrdering.this, Loading.class);
                intent.putExtra("ServiceName", "SmartRenewalPotential");
                startActivity(intent);
                finish();

            } else {

                Toast.makeText(context,
                        "Morate uključiti internet da biste nastavili dalje.",
                        Toast.LENGTH_LONG).show();
            }


        } else {

            Intent home = new Intent(SmartOrdering.this, SmartInsuredPerson.class);
            home.putExtra("HashMapSmart", extraListOfParams);
            startActivity(home);

            finish();
        }

    }

    /**
     * When no network is found, a dialog offers the device settings: DA opens them, on API levels
     * below 14 through the wireless settings component and otherwise through ACTION_SETTINGS in a
     * new task, and NE closes this activity.
     */
    private void checkIfConnected() {

        isConnected = MutualMethods.checkNetwork(context);

        if (!isConnected) {

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SmartOrdering.this);
            builder.setTitle("Ne postoji internet konekcija");
            builder.setMessage("Konektuj se na internet?");
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "DA",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent();
                            if (Build.VERSION.SDK_INT < 14) {
                                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
                            } else {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_SETTINGS);
                            }
                            startActivity(intent);
                        }
                    });
            builder.setNegativeButton(
                    "NE",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });

            android.app.AlertDialog alert11 = builder.create();
            alert11.show();
        }

    }
}
