/*
 * Collects the insured party for a vehicle offer: either a natural person (first and last name,
 * JMBG, house and apartment number) or a company (name, PIB, matični broj), plus shared fields for
 * address, municipality, phone, email and vehicle registration. onCreate loads the logged-in user
 * and the stored offer, binds the views, registers the listeners and offers to copy the account
 * data into the form. Switching to company mode asks for a PIB and runs a SOAP lookup on a worker
 * thread; its result code returns to the main thread through a Handler, which either fills and
 * locks the form or falls back to manual entry. On continue, checkEnteredFields validates the
 * form, goNext may save or update a local person or company template, and goToNextPage writes the
 * form into the offer row and starts BeginDate. The steps share state through fields: selectedType
 * picks the mode, selectedMunicipality and zipCodeSelected hold the municipality codes, and
 * corporateTemplate holds the lookup result.
 */
package generali.osiguranje.srbija;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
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
import generali.osiguranje.database.CorporateTemplate;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.PersonTemplate;
import generali.osiguranje.database.RAInsuranceOffer;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.xmlparsing.XmlParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Single activity that owns all state for this form. Every callback below runs on the main thread
 * except the SOAP request inside findCustomer, which runs on its own thread and reports back
 * through a Handler.
 */
public class RAInsuredPerson extends AppCompatActivity {

    /**
     * Preferences file name; it is opened private.
     */
    private static final String PREF_ADDRESS = "GENERALI_INSURANCE";
    private static final String TAG = "RAInsuredPerson";
    /**
     * Form inputs. Which ones are visible depends on selectedType: person fields in mode 1,
     * company fields in mode 2. Street, city, phone, email and registration are shared by both
     * modes.
     */
    EditText etIme, etPrezime, etJMBG, etTelefon, etEmail,
            etUlica, etBrojStana, etKucniBroj,
            etPIB, etMatBroj, etNaziv, etRegBroj, etMesto;
    Switch switchInsuredType;
    Button btnContinue, btnReturn;
    ImageButton ibTemplate;
    TextView tvPomoc, tvNoOfTemplates, tvEmailType;
    ImageView arrowEmail;

    LinearLayout tableEmail;
    Context context;
    private SharedPreferences.Editor editor;
    SharedPreferences sharedPrefsGenerali;
    Calendar c = Calendar.getInstance();
    /**
     * Supplies municipalityDic and zipCodeDic, both keyed by the municipality display name.
     * onCreate fills them before any listener, template or lookup result can look a name up.
     */
    Dictionaries dWB = new Dictionaries();
    MutualMethods mutualMethods = new MutualMethods();
    String adresa = "";
    /**
     * Person template last applied through the template dialog. goNext and personChanged compare
     * the form against it. The delete path sets it to null and, at the same time, sets selectedID
     * to 0.
     */
    PersonTemplate selectedPerson = new PersonTemplate();
    CorporateTemplate selectedCorporate = new CorporateTemplate();
    /**
     * Company data returned by the PIB lookup. goNext treats a corporate ID of 0 as manual entry,
     * while a successful lookup sets the ID to 1. Its legal code becomes the offer's customer code
     * in saveData.
     */
    CorporateTemplate corporateTemplate = new CorporateTemplate();
    List<PersonTemplate> listPerson = new ArrayList<>();
    List<CorporateTemplate> listCorporate = new ArrayList<>();
    /**
     * Count shown next to the template button for the current mode. A value of 0 makes the button
     * show a toast instead of the picker. fillTemplateFL and fillTemplatePP refresh it.
     */
    int noOfSavedTemplates = 0;
    /**
     * Parallel arrays built in fillTemplateFL. Index i of items, itemsJMBG and idsOfTemplates
     * describes the same saved person, and the position picked in the dialog is used directly as
     * that index.
     */
    String[] items = null;
    String[] itemsJMBG = null;
    Integer[] idsOfTemplates = null;
    /**
     * Company counterparts filled by fillTemplatePP: company name, matični broj and template ID
     * share one index, in the order returned by getCorporateTemplate.
     */
    String[] itemsCorporate = null;
    String[] itemsCorporateMBR = null;
    Integer[] idsOfCorporateTemplates = null;
    /**
     * IDs of the applied person and company templates. 0 means none is applied, and then goNext
     * decides between offering to save a new template and simply continuing.
     */
    int selectedID = 0;
    int selectedCompanyID = 0;
    /**
     * Adapter for the template picker. It is rebuilt by whichever of fillTemplateFL or
     * fillTemplatePP ran last, so it must match selectedType when the picker opens.
     */
    ArrayAdapter<String> arrAdapter;
    String userEmail = "";
    /**
     * 1 when the logged-in user's email lacks the fixed fragment checked in setListeners; the
     * email is then typed directly and required. 2 when it contains the fragment; the email is
     * then handled through the spinner options.
     */
    int userType = 1;

    RadioGroup rgVehicleType;
    RadioButton rbPassengerVehicle, rbTruck;

    /**
     * 1 means natural person and 2 means company. The switch sets it to 1, and only setPP sets it
     * to 2, so the value is still 1 while the PIB prompt is open.
     */
    int selectedType = 1;
    /**
     * Passed in by the calling screen and handed back unchanged to RAMapLocation when the user
     * leaves.
     */
    String whatLayout = "";

    /**
     * Text of the last service error or communication failure, written by the lookup worker
     * thread.
     */
    String message = "";

    /**
     * Municipality code and zip code sent with the offer. 0 means nothing has been chosen and
     * fails checkEnteredFields. They are set by the autocomplete click, a template, the lookup
     * result or the account copy.
     */
    int selectedMunicipality = 0;
    String municipalitySelectedText = "";
    int zipCodeSelected = 0;

    ActionBar mActionBar;
    ProgressDialog ringProgressDialog;
    String methodName, soapAction, namespace, url;
    DatabaseHandler myDb;
    AutoCompleteTextView actvOpstina;
    ItemAutocompleteAdapter adapter;
    List<ItemForAutocomplete> mList;
    RegistrationUser user;
    RAInsuranceOffer offer;
    Spinner spinnerEnterEmail;

    TextInputLayout input_layout_Ime, input_layout_Prezime, input_layout_JMBG,
            input_layout_Telefon, input_layout_Email,
            input_layout_Ulica, input_layout_BrojStana, input_layout_KucniBroj,
            input_layout_PIB, input_layout_Naziv, input_layout_MatBroj,
            input_layout_RegBroj, input_layout_Mesto;

    /**
     * Email handling: 1 means typed directly by an individual user, 2 entered through the spinner
     * option, 3 client has no email, 4 client refuses to give one. Types 1 and 2 show the
     * confirmation dialog before continuing, and saveData stores the value in the offer.
     */
    int typeOfEmail = 1;
    /**
     * Valid two-character registration prefixes, filled by fillRegCity and checked by the
     * registration text watcher.
     */
    List<String> cityReg = new ArrayList<>();

    /**
     * Result of the last checkIfConnected call. callParentPage and findCustomer read it right
     * after that call.
     */
    boolean isInternetPresent = false;

    /**
     * Order matters here. initializeFields must bind the views before the street hint and
     * setListeners use them, and the dictionaries are filled before templates or account data need
     * to resolve a municipality.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rainsured_person);
        context = getApplicationContext();
        adresa = getString("adresa", "");

        // Replaces the action bar with a custom view holding a logo, a back button and an account
        // button. The back button follows the same path as the hardware back key.
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater mInflater = LayoutInflater.from(this);
            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);

            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView ivLogo = (ImageView) mCustomView.findViewById(R.id.ivLogo);
            Drawable logo = ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square);
            ivLogo.setImageDrawable(logo);

            ImageButton ibBack = (ImageButton) mCustomView.findViewById(R.id.btnBack);
            ibBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Go Back
                    callParentPage();
                }
            });
            Button btnAccount = (Button) mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RAInsuredPerson.this, Account.class);
                    startActivity(intent);
                }
            });
        }

        sharedPrefsGenerali = getSharedPreferences(PREF_ADDRESS, Context.MODE_PRIVATE);

        // WhatLayout is read only when the intent carries extras; otherwise whatLayout stays empty
        // and is passed back empty.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            whatLayout = intent.getStringExtra("WhatLayout");
        }

        myDb = new DatabaseHandler(this);
        // Without a registered user the screen shows a toast and opens the login screen. finish()
        // does not leave onCreate, so the setup below still runs afterwards.
        int imaRegistrovanogClana = myDb.countRegistrationUsers();
        if (imaRegistrovanogClana > 0) {
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
            userEmail = user.getEmail();

        } else {
            Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
        }

        // Loads offer row 1 only when stored offers exist. saveData later writes the form into
        // this same object and updates that row.
        if (myDb.countRAOffer() > 0)
            offer = myDb.getRAOffer(1);

        initializeFields();
        // Drops the last two characters of the stored "adresa" value; a shorter value gives an
        // empty example.
        String adresa1 = "ULICA (npr. " + adresa.substring(0, Math.max(0, adresa.length() - 2)) + ")";

        input_layout_Ulica.setHint(adresa1);

        setListeners();

        // The dictionaries are needed by insertUserData, both autocomplete listeners, template
        // loading, the lookup result handling and checkEnteredFields.
        dWB.fillMunicipalityDic();
        dWB.fillZipcodeDic();

        // Builds the person template list first, which matches the initial selectedType value of
        // 1.
        fillTemplateFL();
        fillRegCity();

        // The account-copy question is asked each time the activity is created, and the dialog can
        // only be closed with DA or NE.
        openDialogCopyFromAccount();
    }

    /**
     * Reads a string from the private preferences file and returns defValue when the key is
     * missing. Each call reopens the file and creates a new editor.
     */
    public String getString(String key, String defValue) {
        sharedPrefsGenerali = getSharedPreferences(PREF_ADDRESS, Context.MODE_PRIVATE);
        editor = sharedPrefsGenerali.edit();
        return sharedPrefsGenerali.getString(key, defValue);
    }

    /**
     * Binds every view the class uses and attaches the municipality autocomplete to the list from
     * retrieveMunicipality. It must run before setListeners, which uses these fields.
     */
    private void initializeFields() {

        mList = mutualMethods.retrieveMunicipality();

        actvOpstina = (AutoCompleteTextView) findViewById(R.id.actvMunicipality);
        // A threshold of 1 starts showing suggestions after the first typed character.
        actvOpstina.setThreshold(1);
        adapter = new ItemAutocompleteAdapter(this, R.layout.activity_smart_insured_person, R.id.lbl_name, mList);
        actvOpstina.setAdapter(adapter);

        ibTemplate = (ImageButton) findViewById(R.id.ibTemplate);
        tvNoOfTemplates = (TextView) findViewById(R.id.tvNoOfTemplates);

        etIme = (EditText) findViewById(R.id.etIme);
        etPrezime = (EditText) findViewById(R.id.etPrezime);
        etJMBG = (EditText) findViewById(R.id.etJMBG);
        etTelefon = (EditText) findViewById(R.id.etTelefon);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etUlica = (EditText) findViewById(R.id.etUlica);
        etBrojStana = (EditText) findViewById(R.id.etBrojStana);
        etKucniBroj = (EditText) findViewById(R.id.etKucniBroj);
        etMesto = (EditText) findViewById(R.id.etMesto);
        etPIB = (EditText) findViewById(R.id.etPib1);
        etMatBroj = (EditText) findViewById(R.id.etMatBroj1);
        etNaziv = (EditText) findViewById(R.id.etNaziv);
        etRegBroj = (EditText) findViewById(R.id.etRegistarskiBroj);

        input_layout_Ime = (TextInputLayout) findViewById(R.id.input_layout_ime);
        input_layout_Prezime = (TextInputLayout) findViewById(R.id.input_layout_prezime);
        input_layout_JMBG = (TextInputLayout) findViewById(R.id.input_layout_jmbg);
        input_layout_Telefon = (TextInputLayout) findViewById(R.id.input_layout_broj_telefona);
        input_layout_Email = (TextInputLayout) findViewById(R.id.input_layout_email);
        input_layout_Ulica = (TextInputLayout) findViewById(R.id.input_layout_ulica);
        input_layout_BrojStana = (TextInputLayout) findViewById(R.id.input_layout_broj_stana);
        input_layout_KucniBroj = (TextInputLayout) findViewById(R.id.input_layout_kucni_broj);
        input_layout_Mesto = (TextInputLayout) findViewById(R.id.input_layout_mesto);
        input_layout_PIB = (TextInputLayout) findViewById(R.id.input_layout_pib);
        input_layout_Naziv = (TextInputLayout) findViewById(R.id.input_layout_naziv);
        input_layout_MatBroj = (TextInputLayout) findViewById(R.id.input_layout_maticni_broj);
        input_layout_RegBroj = (TextInputLayout) findViewById(R.id.input_layout_reg_broj);

        switchInsuredType = (Switch) findViewById(R.id.switchInsuredType);

        rgVehicleType = (RadioGroup) findViewById(R.id.rgVehicleType);
        rbPassengerVehicle = (RadioButton) findViewById(R.id.rbPassengerVehicle);
        rbTruck = (RadioButton) findViewById(R.id.rbTruck);

        btnContinue = (Button) findViewById(R.id.btnContinue);
        btnReturn = (Button) findViewById(R.id.btnReturn);

        tvPomoc = (TextView) findViewById(R.id.tvPomoc);
    }

    /**
     * Offers to prefill the form from the logged-in account. DA calls insertUserData; NE leaves
     * the form empty.
     */
    private void openDialogCopyFromAccount() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RAInsuredPerson.this);
        builder.setCancelable(true);
        builder.setTitle("Podaci o osiguraniku osiguranja");
        builder.setMessage("Želim da kopiram podatke iz mog naloga u podatke o osiguraniku.");
        builder.setPositiveButton("DA",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        insertUserData();
                    }
                });
        builder.setNegativeButton("NE",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        dialog.cancel();

                    }
                });

        // This later call overrides the earlier setCancelable(true), so a back press or a tap
        // outside does not close the dialog.
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reloads saved person templates: updates the count label, rebuilds the parallel name, JMBG
     * and ID arrays, and replaces arrAdapter with person names. It also replaces myDb with a new
     * handler. With three saved people the label reads "Sačuvani šabloni (3)" and each array has
     * length 3.
     */
    private void fillTemplateFL() {
        myDb = new DatabaseHandler(RAInsuredPerson.this);
        noOfSavedTemplates = myDb.countPersonTemplate();
        tvNoOfTemplates.setText("Sačuvani šabloni (" + noOfSavedTemplates + ")");

        listPerson = myDb.getPersonTemplate();
        items = new String[listPerson.size()];
        itemsJMBG = new String[listPerson.size()];
        idsOfTemplates = new Integer[listPerson.size()];

        int i = 0;
        for (PersonTemplate cdp : listPerson) {
            items[i] = cdp.getPersonFirstName() + " " + cdp.getPersonLastName();
            itemsJMBG[i] = cdp.getPersonJMBG();
            idsOfTemplates[i] = cdp.getPersonID();
            i++;
        }

        arrAdapter = new ArrayAdapter<>(RAInsuredPerson.this, android.R.layout.select_dialog_singlechoice);
        arrAdapter.addAll(items);
        arrAdapter.setNotifyOnChange(true);
    }

    /**
     * Company version of fillTemplateFL. After it runs, the template picker lists company names
     * and noOfSavedTemplates counts company templates.
     */
    private void fillTemplatePP() {
        myDb = new DatabaseHandler(RAInsuredPerson.this);
        noOfSavedTemplates = myDb.countCorporateTemplate();
        tvNoOfTemplates.setText("Sačuvani šabloni (" + noOfSavedTemplates + ")");

        listCorporate = myDb.getCorporateTemplate();
        itemsCorporate = new String[listCorporate.size()];
        itemsCorporateMBR = new String[listCorporate.size()];
        idsOfCorporateTemplates = new Integer[listCorporate.size()];

        int i = 0;
        for (CorporateTemplate cdp : listCorporate) {
            itemsCorporate[i] = cdp.getCorporateName();
            itemsCorporateMBR[i] = cdp.getCorporateMbr();
            idsOfCorporateTemplates[i] = cdp.getCorporateID();
            i++;
        }

        arrAdapter = new ArrayAdapter<>(RAInsuredPerson.this, android.R.layout.select_dialog_singlechoice);
        arrAdapter.addAll(itemsCorporate);
        arrAdapter.setNotifyOnChange(true);
    }

    /**
     * Copies the account into the form. Name and email are always copied. Every other field is
     * copied only when the account value is non-empty, so empty account values never overwrite
     * what the user typed.
     */
    private void insertUserData() {
        etIme.setText(user.getFirst_name());
        etPrezime.setText(user.getLast_name());
        etEmail.setText(user.getEmail());

        if (!user.getJmbg().equals(""))
            etJMBG.setText(user.getJmbg());
        if (!user.getMobile_1().equals(""))
            etTelefon.setText(user.getMobile_1());
        if (!user.getStreet().equals(""))
            etUlica.setText(user.getStreet());
        if (!user.getStreet_no().equals(""))
            etKucniBroj.setText(user.getStreet_no());
        if (!user.getHouse_no().equals(""))
            etBrojStana.setText(user.getHouse_no());
        if (!user.getCity().equals(""))
            etMesto.setText(user.getCity());
        // The account stores a municipality ID, so the display name is found by a reverse lookup
        // of the dictionary value. The zip code comes from the account, not from zipCodeDic, and
        // both values must be numeric text for parseInt.
        if (!user.getMunicipality_id().equals("")) {
            municipalitySelectedText = dWB.getKeyByValue(dWB.municipalityDic, user.municipality_id);
            actvOpstina.setText(municipalitySelectedText);
            selectedMunicipality = Integer.parseInt(user.getMunicipality_id());
            zipCodeSelected = Integer.parseInt(user.getPostal_code());
        }
    }

    /**
     * Registers all listeners and sets up the email mode. The text watchers only show inline
     * errors while the user types; the actual gate is checkEnteredFields, which runs on continue.
     */
    private void setListeners() {

        // Continue runs validation first. Only email types 1 and 2 ask the user to confirm the
        // address before goNext; types 3 and 4 go straight on.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkEnteredFields()) {
                    if (typeOfEmail == 1 || typeOfEmail == 2) {
                        openAlertDialogCheckEmail();
                    } else {
                        goNext();
                    }
                }
            }
        });

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callParentPage();
            }
        });

        // On NEXT or DONE from the email field the keyboard is toggled and the action is consumed,
        // so focus does not move to another field.
        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    return true;
                }
                return false;
            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etEmail.getText().toString().length() <= 0) {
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
                // For an empty field both checks fail and the second setError replaces the first,
                // so the user sees the format message. "0641234567" passes both checks; "0111234"
                // gets the format message.
                if (etTelefon.getText().toString().length() <= 0) {
                    etTelefon.setError(Html.fromHtml("<font color='red'>Polje MOBILNI TELEFON ne sme biti prazno.</font>"));
                }
                if (!etTelefon.getText().toString().startsWith("06")) {
                    etTelefon.setError(Html.fromHtml("<font color='red'>Unesite BROJ MOBILNOG TELEFONA u formatu 06X XXXX XXX.</font>"));
                }
            }
        });

        // Picking a suggestion is the only listener path that sets the municipality codes. A name
        // that is a dictionary key sets selectedMunicipality and zipCodeSelected; anything else
        // leaves them unchanged. Typing the exact name without tapping a suggestion does not
        // update the codes.
        actvOpstina.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object listItem = parent.getItemAtPosition(position);

                if (listItem instanceof ItemForAutocomplete) {
                    String s = ((ItemForAutocomplete) listItem).getName();
                    if (dWB.municipalityDic.containsKey(s)) {
                        municipalitySelectedText = s;
                        selectedMunicipality = Integer.parseInt(dWB.municipalityDic.get(municipalitySelectedText));
                        zipCodeSelected = Integer.parseInt(dWB.zipCodeDic.get(municipalitySelectedText));
                    }
                }
            }
        });

        // When the field loses focus, text that is not an exact dictionary key gets an error. The
        // codes are not touched here.
        actvOpstina.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //Perform action on lost focus
                    String s = actvOpstina.getText().toString();
                    if (!dWB.municipalityDic.containsKey(s)) {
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
                if (etMesto.getText().toString().length() <= 0) {
                    etMesto.setError(Html.fromHtml("<font color='red'>Polje MESTO ne sme biti prazno.</font>"));
                }

            }
        });
        // The input filters come from MutualMethods. Names use the letters-only filter; address
        // parts and the registration use the letters-and-digits filter.
        etMesto.setFilters(new InputFilter[]{mutualMethods.filterLettersAndDigits});

        etBrojStana.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etBrojStana.getText().toString().length() > 0) {
                }

            }
        });

        etBrojStana.setFilters(new InputFilter[]{mutualMethods.filterLettersAndDigits});

        etKucniBroj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etKucniBroj.getText().toString().length() <= 0) {
                    etKucniBroj.setError(Html.fromHtml("<font color='red'>Polje KUĆNI BROJ ne sme biti prazno.</font>"));
                }

            }
        });

        etKucniBroj.setFilters(new InputFilter[]{mutualMethods.filterLettersAndDigits});

        etUlica.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etUlica.getText().toString().length() <= 0) {
                    etUlica.setError(Html.fromHtml("<font color='red'>Polje ULICA ne sme biti prazno.</font>"));
                }

            }
        });

        etUlica.setFilters(new InputFilter[]{mutualMethods.filterLettersAndDigits});

        etJMBG.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etJMBG.getText().toString().length() <= 0) {
                    etJMBG.setError(Html.fromHtml("<font color='red'>Polje JMBG ne sme biti prazno.</font>"));
                }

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
                if (etPrezime.getText().toString().length() <= 0) {
                    etPrezime.setError(Html.fromHtml("<font color='red'>Polje PREZIME ne sme biti prazno.</font>"));
                }

            }
        });

        etPrezime.setFilters(new InputFilter[]{mutualMethods.filterOnlyLetters});

        etIme.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etIme.getText().toString().length() <= 0) {
                    etIme.setError(Html.fromHtml("<font color='red'>Polje IME ne sme biti prazno.</font>"));
                }

            }
        });

        etIme.setFilters(new InputFilter[]{mutualMethods.filterOnlyLetters});

        etNaziv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etNaziv.getText().toString().length() <= 0) {
                    etNaziv.setError(Html.fromHtml("<font color='red'>Polje NAZIV ne sme biti prazno.</font>"));
                }

            }
        });

        etNaziv.setFilters(new InputFilter[]{mutualMethods.filterOnlyLetters});

        etMatBroj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etMatBroj.getText().toString().length() <= 0) {
                    etMatBroj.setError(Html.fromHtml("<font color='red'>Polje MATIČNI BROJ ne sme biti prazno.</font>"));
                }

            }
        });

        etPIB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etPIB.getText().toString().length() <= 0) {
                    etPIB.setError(Html.fromHtml("<font color='red'>Polje PIB ne sme biti prazno.</font>"));
                }

            }
        });

        // Template picker. With no saved templates it only shows a toast and clears both selected
        // IDs. Otherwise it lists arrAdapter and opens a second dialog for the chosen entry with
        // use, delete and cancel buttons.
        ibTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOfSavedTemplates == 0) {
                    Toast.makeText(RAInsuredPerson.this, "Ne postoji sačuvan šablon.", Toast.LENGTH_LONG).show();
                    selectedID = 0;
                    selectedCompanyID = 0;
                } else {
                    AlertDialog.Builder alt_bld = new AlertDialog.Builder(RAInsuredPerson.this);
                    alt_bld.setTitle("Izaberi šablon: ");
                    alt_bld.setIcon(R.drawable.file_large);

                    alt_bld.setAdapter(arrAdapter, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int item) {
                            final String selectedName = arrAdapter.getItem(item);
                            // The dialog position indexes the ID array of the current mode. This
                            // relies on arrAdapter having been built by the fill method that
                            // matches selectedType.
                            Integer getID = selectedID;
                            if (selectedType == 1)
                                getID = idsOfTemplates[item];
                            else
                                getID = idsOfCorporateTemplates[item];
                            final Integer getIDFinal = getID;
                            Log.d("NAME TEMPLATE", selectedName);
                            AlertDialog.Builder build = new AlertDialog.Builder(RAInsuredPerson.this);
                            build.setTitle("Šablon");
                            build.setMessage(selectedName);
                            build.setPositiveButton("KORISTI",
                                    new android.content.DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            // Errors are cleared before filling, so stale messages
                                            // from earlier typing do not stay on fields that now
                                            // hold template values.
                                            etUlica.setError(null);
                                            etMesto.setError(null);
                                            actvOpstina.setError(null);
                                            etTelefon.setError(null);
                                            etEmail.setError(null);

                                            if (selectedType == 1) {
                                                etIme.setError(null);
                                                etPrezime.setError(null);
                                                etJMBG.setError(null);
                                                etKucniBroj.setError(null);
                                                selectedPerson = myDb.getPersonTemplate(getIDFinal);
                                                selectedID = selectedPerson.getPersonID();

                                                etIme.setText(selectedPerson.getPersonFirstName());
                                                etPrezime.setText(selectedPerson.getPersonLastName());
                                                etJMBG.setText(selectedPerson.getPersonJMBG());
                                                etUlica.setText(selectedPerson.getPersonStreet());
                                                etKucniBroj.setText(selectedPerson.getPersonHouseNo());
                                                etBrojStana.setText(selectedPerson.getPersonApartmentNo());
                                                etMesto.setText(selectedPerson.getPersonCity());
                                                municipalitySelectedText = selectedPerson.getPersonMunicipality();
                                                actvOpstina.setText(municipalitySelectedText);
                                                // The template stores the municipality by name, and
                                                // its codes are looked up in the dictionaries. The
                                                // stored name must still be a key for parseInt to
                                                // get a value.
                                                selectedMunicipality = Integer.parseInt(dWB.municipalityDic.get(municipalitySelectedText));
                                                zipCodeSelected = Integer.parseInt(dWB.zipCodeDic.get(municipalitySelectedText));
                                                etTelefon.setText(selectedPerson.getPersonMobile());
                                                etEmail.setText(selectedPerson.getPersonEmail());

                                            } else {

                                                etNaziv.setError(null);
                                                etPIB.setError(null);
                                                etMatBroj.setError(null);

                                                selectedCorporate = myDb.getCorporateTemplate(getIDFinal);
                                                selectedCompanyID = selectedCorporate.getCorporateID();

                                                etNaziv.setText(selectedCorporate.getCorporateName());
                                                etMatBroj.setText(selectedCorporate.getCorporateMbr());
                                                etPIB.setText(selectedCorporate.getCorporatePIB());
                                                etUlica.setText(selectedCorporate.getCorporateAddress());
                                                etMesto.setText(selectedCorporate.getCorporateCity());
                                                municipalitySelectedText = selectedCorporate.getCorporateMunicipality();
                                                actvOpstina.setText(municipalitySelectedText);
                                                selectedMunicipality = Integer.parseInt(dWB.municipalityDic.get(municipalitySelectedText));
                                                zipCodeSelected = Integer.parseInt(dWB.zipCodeDic.get(municipalitySelectedText));
                                                etTelefon.setText(selectedCorporate.getCorporateMobile());
                                                etEmail.setText(selectedCorporate.getCorporateEmail());

                                            }

                                            dialog.dismiss();

                                        }
                                    });
                            build.setNegativeButton("OBRIŠI",
                                    new android.content.DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            // Deleting rebuilds the list for the current mode, so
                                            // the count and the adapter no longer include the
                                            // removed entry. It also clears the applied template,
                                            // so goNext will not try to update it.
                                            if (selectedType == 1) {
                                                myDb.deletePersonTemplate(getIDFinal);
                                                fillTemplateFL();
                                                Toast.makeText(context, "Obrisali ste šablon za ugovarača " + selectedName + ".", Toast.LENGTH_LONG).show();
                                                selectedID = 0;
                                                selectedPerson = null;
                                            } else {
                                                myDb.deleteCorporateTemplate(getIDFinal);
                                                fillTemplatePP();
                                                Toast.makeText(context, "Obrisali ste šablon za pravno lice " + selectedName + ".", Toast.LENGTH_LONG).show();
                                                selectedCompanyID = 0;
                                                selectedCorporate = null;
                                            }
                                            dialog.dismiss();

                                        }
                                    });

                            build.setNeutralButton("ODUSTANI",
                                    new android.content.DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }

                                    });
                            build.show();

                        }
                    });
                    // The picker cannot be cancelled otherwise; it closes only when an entry or
                    // ODUSTANI is chosen.
                    alt_bld.setCancelable(false).setNegativeButton("ODUSTANI",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = alt_bld.create();
                    alert.show();
                }
            }
        });

        etRegBroj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //check the 1st 2 characters
                String getReg = etRegBroj.getText().toString();
                // The first two characters are checked against cityReg as soon as two exist.
                // "BG123" has prefix "BG" and passes; "XY1" shows the error. The comparison is
                // exact, so lower-case "bg" is flagged too. This only sets an inline error;
                // checkReg is what decides on continue.
                if (getReg.length() > 1) {
                    if (!cityReg.contains(getReg.substring(0, 2))) {
                        etRegBroj.setError(Html.fromHtml("<font color='red'>REGISTARSKA OZNAKA koju ste uneli, ne odgovara nijednoj oznaci na teritoriji republike Srbije.</font>"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etRegBroj.getText().toString().length() <= 0) {
                    etRegBroj.setError(Html.fromHtml("<font color='red'>Polje REGISTARSKA OZNAKA ne sme biti prazno.</font>"));
                }

            }
        });

        etRegBroj.setFilters(new InputFilter[]{mutualMethods.filterLettersAndDigits});

        // Checked means natural person. Turning the switch off does not change the mode yet: it
        // loads company templates and asks for a PIB, and setPP runs only as an outcome of that
        // prompt.
        switchInsuredType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //Natural Person
                    tvPomoc.setText("Unesi podatke o osiguraniku ili izaberi šablon");
                    //Retrieve the list of Templates
                    fillTemplateFL();
                    // Unlocks the company fields a previous lookup may have locked, and discards
                    // the lookup result before the form is cleared.
                    enableFields(true);

                    corporateTemplate = new CorporateTemplate();

                    resetFields();

                    selectedType = 1;

                    //Show the ImageButton

                    ibTemplate.setVisibility(View.VISIBLE);
                    tvNoOfTemplates.setVisibility(View.VISIBLE);

                    input_layout_JMBG.setVisibility(View.VISIBLE);
                    input_layout_Ime.setVisibility(View.VISIBLE);
                    input_layout_Prezime.setVisibility(View.VISIBLE);
                    input_layout_PIB.setVisibility(View.GONE);
                    input_layout_Naziv.setVisibility(View.GONE);
                    input_layout_MatBroj.setVisibility(View.GONE);

                    input_layout_Ulica.setHint("Ulica");

                    input_layout_BrojStana.setVisibility(View.VISIBLE);
                    input_layout_KucniBroj.setVisibility(View.VISIBLE);

                } else {
                    //Firma
                    fillTemplatePP();
                    openAlertDialogEditText("Unesite PIB pravnog lica", "PIB", "Pronađi", "Odustani");
                }
            }
        });


        // Email-mode setup runs after the other listeners and depends on userEmail, which onCreate
        // loads.
        tvEmailType = (TextView) findViewById(R.id.tvEmailType);
        arrowEmail = (ImageView) findViewById(R.id.arrowEmail);
        tableEmail = (LinearLayout) findViewById(R.id.tableEmail);
        spinnerEnterEmail = (Spinner) findViewById(R.id.spinnerEnterEmail);

        ArrayAdapter<CharSequence> adapterPayment = ArrayAdapter.createFromResource(
                getApplicationContext(),
                R.array.email,
                R.layout.spinner_item);

        spinnerEnterEmail.setAdapter(adapterPayment);
        spinnerEnterEmail.setSelection(0);

        // A user whose email contains the fixed fragment gets the spinner of email options, and
        // the email field stays hidden until the "enter email" option is chosen; typeOfEmail then
        // comes from the spinner. Other users type the email directly, with typeOfEmail 1.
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
            //individual
            userType = 1;
            typeOfEmail = 1;
            tvEmailType.setVisibility(View.GONE);
            spinnerEnterEmail.setVisibility(View.GONE);

            arrowEmail.setVisibility(View.GONE);
            etEmail.setVisibility(View.VISIBLE);
            input_layout_Email.setHint("E-MAIL");

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Left,Top,Right,Bottom
            params.setMargins(0, 0, 0, 0);

            tableEmail.setBackground(null);

        }

        spinnerEnterEmail.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                //Perform an action on an item click by the subscriber
                String choice = adapterView.getItemAtPosition(position).toString();

                // Only the three listed labels change state. Any other spinner label leaves
                // typeOfEmail and field visibility as they were.
                switch (choice) {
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
     * Used only for userType 2. Spinner position 1 is treated as "email entered": it sets
     * typeOfEmail to 2 and requires a non-empty, valid address. Every other position passes
     * without checking the field.
     */
    private boolean checkEmail() {
        boolean success = true;
        int selectedEmail = spinnerEnterEmail.getSelectedItemPosition();
        if (selectedEmail == 1) {
            typeOfEmail = 2;
            if (etEmail.getText().toString().length() == 0) {
                etEmail.setError(Html.fromHtml("<font color='red'>Unesite E-MAIL.</font>"));
                success = false;
                etEmail.setFocusable(true);
                etEmail.requestFocus();
                return success;
            } else if (!MutualMethods.isEmailValid(etEmail.getText().toString())) {
                etEmail.setError(Html.fromHtml("<font color='red'>Unesite E-MAIL u pravilnom formatu .</font>"));
                success = false;
                etEmail.setFocusable(true);
                etEmail.requestFocus();
                return success;
            }
        }
        return true;
    }

    /**
     * Confirmation dialog whose title is the entered address. Only DA goes on to goNext; NE
     * returns to the form unchanged.
     */
    private void openAlertDialogCheckEmail() {

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setTitle(etEmail.getText().toString());
        alt_bld.setIcon(R.drawable.email_large);
        alt_bld.setMessage("Da li ste sigurni da je ovo Vaša e-mail adresa? Tačna e-mail adresa je jako bitna, jer na nju dostavljamo potvrdu o osiguranju, uslove osiguranja i instrukcije.");
        alt_bld.setCancelable(true);
        alt_bld.setNegativeButton("NE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alt_bld.setPositiveButton("DA",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        goNext();
                    }
                });

        AlertDialog alert = alt_bld.create();
        alert.show();
    }

    /**
     * Decides what to do with local templates before moving on. For a person, if the applied
     * template's JMBG still matches, an edit leads to an update prompt. Otherwise a JMBG not among
     * saved templates leads to a save prompt, and a known JMBG continues without touching the
     * database. Companies follow the same rule keyed on matični broj.
     */
    private void goNext() {

        if (selectedType == 1) {
            //Proveri da li je ovaj Person vec sacuvan

            if (selectedID > 0 && etJMBG.getText().toString().equals(selectedPerson.getPersonJMBG())) {
                //Postoji u bazi, proveri da li je promenio nesto u pdoacima
                //Ako je promenio onda da se pitas da promeni ili ne promeni podatke u DB
                //Ako je nista nije promenio onda ga salji na sledecu stranicu
                if (personChanged()) {
                    updatePersonAndContinue();
                } else {
                    goToNextPage();
                }
            } else {
                // fillTemplateFL in onCreate builds itemsJMBG, so the null branch applies only if
                // that has not run. Example: with saved JMBGs A and B, typing C leads to the save
                // prompt, while typing B goes straight to the next page.
                if (itemsJMBG != null) {
                    if (!Arrays.asList(itemsJMBG).contains(etJMBG.getText().toString())) {
                        //sacuvaj cdp u bazu i posalji ga na sledecu stranicu
                        savePersonAndContinue();
                    } else {
                        //ne diraj nista u bazi i posalji na sledecu stranicu
                        goToNextPage();
                    }
                } else {
                    savePersonAndContinue();
                }
            }

        } else {
            //Company
            //Proveri da da li je ova Company vec sacuvana

            if (corporateTemplate.getCorporateID() == 0) {
                // Reached only when corporateTemplate has ID 0, meaning there is no lookup result;
                // a company filled by the PIB lookup has ID 1 and goes to the next page without
                // any template prompt. Here an applied company template whose matični broj still
                // matches is checked for edits.
                if (selectedCompanyID > 0 && etMatBroj.getText().toString().equals(selectedCorporate.getCorporateMbr())) {
                    //Postoji u bazi, proveri da li je promenio nesto u podacima
                    //Ako je promenio onda da se pitas da promeni ili ne promeni podatke u DB
                    //Ako je nista nije promenio onda ga salji na sledecu stranicu
                    if (corporateChanged()) {
                        updateCorporateAndContinue();
                    } else {
                        goToNextPage();
                    }
                } else {
                    if (itemsCorporateMBR != null) {
                        if (!Arrays.asList(itemsCorporateMBR).contains(etMatBroj.getText().toString())) {
                            //sacuvaj cdp u bazu i posalji ga na sledecu stranicu
                            saveCorporateAndContinue();
                        } else {
                            //ne diraj nista u bazi i posalji na sledecu stranicu
                            goToNextPage();
                        }
                    } else {
                        saveCorporateAndContinue();
                    }
                }
            } else {
                goToNextPage();
            }
        }
    }

    /**
     * Registration prefixes accepted by the live check, including letters with diacritics such as
     * "BČ" and "ŠA". Entries are compared exactly, so both case and diacritics must match what the
     * user types.
     */
    private void fillRegCity() {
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
     * Asks whether to overwrite the applied person template. Both answers end in goToNextPage;
     * only DA writes the form back over the row loaded by selectedID.
     */
    private void updatePersonAndContinue() {
        //Ako je promenio onda da se pitas da promeni ili ne promeni podatke u DB
        android.app.AlertDialog.Builder alt_bld = new android.app.AlertDialog.Builder(this);
        alt_bld.setTitle("ŠABLON");
        alt_bld.setIcon(R.drawable.file_large);
        alt_bld.setMessage("Da li želite da promenite postojeći šablon?");
        alt_bld.setCancelable(true);
        alt_bld.setNegativeButton("NE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        goToNextPage();
                        dialog.cancel();
                    }
                });
        alt_bld.setPositiveButton("DA",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {

                        PersonTemplate cdp = myDb.getPersonTemplate(selectedID);
                        cdp.setPersonFirstName(etIme.getText().toString());
                        cdp.setPersonLastName(etPrezime.getText().toString());
                        cdp.setPersonJMBG(etJMBG.getText().toString());
                        cdp.setPersonStreet(etUlica.getText().toString());
                        cdp.setPersonHouseNo(etKucniBroj.getText().toString());
                        cdp.setPersonApartmentNo(etBrojStana.getText().toString());
                        cdp.setPersonMunicipality(actvOpstina.getText().toString());
                        // checkEnteredFields has already required the municipality text to be a
                        // dictionary key, so both lookups return a value here.
                        String muncipID = dWB.municipalityDic.get(actvOpstina.getText().toString());
                        cdp.setPersonMunicipalityID(muncipID);
                        cdp.setPersonPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
                        cdp.setPersonCity(etMesto.getText().toString());
                        cdp.setPersonMobile(etTelefon.getText().toString());
                        cdp.setPersonEmail(etEmail.getText().toString());

                        myDb.updatePerson(cdp);
                        goToNextPage();
                        dialog.dismiss();
                    }
                });
        android.app.AlertDialog alert = alt_bld.create();
        alert.show();
    }

    /**
     * Asks whether to store the form as a new person template. Both answers continue to the next
     * page, and only DA adds a row.
     */
    private void savePersonAndContinue() {

        android.app.AlertDialog.Builder alt_bld = new android.app.AlertDialog.Builder(this);
        alt_bld.setTitle("ŠABLON");
        alt_bld.setIcon(R.drawable.file_large);
        alt_bld.setMessage("Da li želite da sačuvate šablon?");
        alt_bld.setCancelable(true);
        alt_bld.setNegativeButton("NE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        goToNextPage();
                        dialog.cancel();
                    }
                });
        alt_bld.setPositiveButton("DA",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {

                        PersonTemplate cdp = new PersonTemplate();
                        // When no person templates exist the ID is set to 1; otherwise no ID is
                        // set here.
                        if (listPerson.size() == 0)
                            //Need to start with 1
                            cdp.setPersonID(1);

                        cdp.setPersonFirstName(etIme.getText().toString());
                        cdp.setPersonLastName(etPrezime.getText().toString());
                        cdp.setPersonJMBG(etJMBG.getText().toString());
                        cdp.setPersonStreet(etUlica.getText().toString());
                        cdp.setPersonHouseNo(etKucniBroj.getText().toString());
                        cdp.setPersonApartmentNo(etBrojStana.getText().toString());
                        cdp.setPersonMunicipality(actvOpstina.getText().toString());
                        String muncipID = dWB.municipalityDic.get(actvOpstina.getText().toString());
                        cdp.setPersonMunicipalityID(muncipID);
                        cdp.setPersonPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
                        cdp.setPersonCity(etMesto.getText().toString());
                        cdp.setPersonMobile(etTelefon.getText().toString());
                        cdp.setPersonEmail(etEmail.getText().toString());

                        myDb.addPerson(cdp);
                        goToNextPage();
                        dialog.dismiss();
                    }
                });
        android.app.AlertDialog alert = alt_bld.create();
        alert.show();
    }

    /**
     * Company version of updatePersonAndContinue. It reloads the template by selectedCompanyID
     * and, on DA, overwrites it with the form values before continuing.
     */
    private void updateCorporateAndContinue() {
        //Ako je promenio onda da se pitas da promeni ili ne promeni podatke u DB
        android.app.AlertDialog.Builder alt_bld = new android.app.AlertDialog.Builder(this);
        alt_bld.setTitle("ŠABLON");
        alt_bld.setIcon(R.drawable.file_large);
        alt_bld.setMessage("Da li želite da promenite postojeći šablon?");
        alt_bld.setCancelable(true);
        alt_bld.setNegativeButton("NE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        goToNextPage();
                        dialog.cancel();
                    }
                });
        alt_bld.setPositiveButton("DA",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {

                        CorporateTemplate corporate = myDb.getCorporateTemplate(selectedCompanyID);
                        corporate.setCorporateName(etNaziv.getText().toString());
                        corporate.setCorporateMbr(etMatBroj.getText().toString());
                        corporate.setCorporatePIB(etPIB.getText().toString());
                        corporate.setCorporateAddress(etUlica.getText().toString());
                        corporate.setCorporateMunicipality(actvOpstina.getText().toString());
                        // As in the person path, validation has already ensured that the
                        // municipality text is a key in both dictionaries.
                        String muncipID = dWB.municipalityDic.get(actvOpstina.getText().toString());
                        corporate.setCorporateMunicipalityID(muncipID);
                        corporate.setCorporatePostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
                        corporate.setCorporateCity(etMesto.getText().toString());
                        corporate.setCorporateMobile(etTelefon.getText().toString());
                        corporate.setCorporateEmail(etEmail.getText().toString());

                        myDb.updateCorporate(corporate);
                        goToNextPage();
                        dialog.dismiss();
                    }
                });
        android.app.AlertDialog alert = alt_bld.create();
        alert.show();
    }

    /**
     * Asks whether to store the manually entered company as a new template. Either answer
     * continues to the next page.
     */
    private void saveCorporateAndContinue() {

        android.app.AlertDialog.Builder alt_bld = new android.app.AlertDialog.Builder(this);
        alt_bld.setTitle("ŠABLON");
        alt_bld.setIcon(R.drawable.file_large);
        alt_bld.setMessage("Da li želite da sačuvate šablon?");
        alt_bld.setCancelable(true);
        alt_bld.setNegativeButton("NE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        goToNextPage();
                        dialog.cancel();
                    }
                });
        alt_bld.setPositiveButton("DA",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {

                        //Snimi Company u DB
                        CorporateTemplate corporate = new CorporateTemplate();
                        // When no company templates exist the ID is set to 1; otherwise no ID is
                        // set here.
                        if (listCorporate.size() == 0)
                            //Need to start with 1
                            corporate.setCorporateID(1);
                        corporate.setCorporateName(etNaziv.getText().toString());
                        corporate.setCorporateMbr(etMatBroj.getText().toString());
                        corporate.setCorporatePIB(etPIB.getText().toString());
                        corporate.setCorporateAddress(etUlica.getText().toString());
                        corporate.setCorporateMunicipality(actvOpstina.getText().toString());
                        String muncipID = dWB.municipalityDic.get(actvOpstina.getText().toString());
                        corporate.setCorporateMunicipalityID(muncipID);
                        corporate.setCorporatePostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
                        corporate.setCorporateCity(etMesto.getText().toString());
                        corporate.setCorporateMobile(etTelefon.getText().toString());
                        corporate.setCorporateEmail(etEmail.getText().toString());

                        myDb.addCorporate(corporate);

                        myDb.getCorporateTemplate();

                        goToNextPage();
                        dialog.dismiss();

                    }
                });

        android.app.AlertDialog alert = alt_bld.create();
        alert.show();
    }

    /**
     * saveData runs before nextPage, so the offer row is written before BeginDate starts.
     */
    private void goToNextPage() {
        //Snimite podatke u bazu
        saveData();
        nextPage();

        finish();
    }

    /**
     * Clears every text input of both modes, including the registration. It does not reset the
     * municipality codes or any field errors.
     */
    private void resetFields() {
        etIme.setText("");
        etPrezime.setText("");
        etNaziv.setText("");
        etJMBG.setText("");
        etMatBroj.setText("");
        etUlica.setText("");
        etBrojStana.setText("");
        etKucniBroj.setText("");
        etTelefon.setText("");
        etMesto.setText("");
        actvOpstina.setText("");
        etEmail.setText("");
        etRegBroj.setText("");
    }

    /**
     * Copies the form into offer and updates its row. A company reuses person slots: the name goes
     * to first name and matični broj to the JMBG field, with type "PP" instead of "FL". Codes are
     * stored as text, so zip 21000 becomes "21000" and an unset code becomes "0".
     */
    private void saveData() {

        if (selectedType == 1) {
            //Natural Person
            offer.setInsuredType("FL");
            offer.setInsuredFirstName(etIme.getText().toString());
            offer.setInsuredLastName(etPrezime.getText().toString());
            offer.setInsuredJMBG(etJMBG.getText().toString());

            offer.setInsuredHouseNo(etKucniBroj.getText().toString());
            offer.setInsuredApartmentNo(etBrojStana.getText().toString());

        } else {
            //Company
            offer.setInsuredType("PP");
            offer.setInsuredFirstName(etNaziv.getText().toString());
            offer.setInsuredPIB(etPIB.getText().toString());

            offer.setInsuredJMBG(etMatBroj.getText().toString());

            // The lookup result supplies the customer code. For a manual entry it is whatever
            // legal code a fresh CorporateTemplate holds.
            if (corporateTemplate == null) {
                offer.setCustomerCode("");

            } else {
                offer.setCustomerCode(corporateTemplate.getLegalCode());

            }
        }

        offer.setInsuredStreet(etUlica.getText().toString());
        offer.setInsuredPostalCode("" + zipCodeSelected);
        offer.setInsuredMunicipalityID("" + selectedMunicipality);

        offer.setInsuredCity(etMesto.getText().toString());
        offer.setInsuredEmail(etEmail.getText().toString());

        offer.setInsuredMobile(etTelefon.getText().toString());

        // Vehicle type "2" is stored for any state other than the passenger radio being checked,
        // including no selection, where the checked ID is -1.
        int selectedVehicleType = rgVehicleType.getCheckedRadioButtonId();

        if (rbPassengerVehicle.getId() == selectedVehicleType) {
            offer.setVehicleType("1");
        } else {
            offer.setVehicleType("2");
        }

        offer.setVehicleRegistration(etRegBroj.getText().toString());
        offer.setEmailType(typeOfEmail);
        offer.setAgentEmail(userEmail);
        myDb.updateRAInsuranceOffer(offer);
    }

    /**
     * Modal PIB prompt shown when switching to company mode. The field accepts at most nine
     * characters, in line with the nine-digit PIB rule in checkEnteredFields. Find starts the
     * lookup; Quit switches to manual company entry with an empty form. No other action closes the
     * dialog.
     */
    private void openAlertDialogEditText(String title, String row1, String button1, String button2) {

        android.app.AlertDialog.Builder alt_bld = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        int dialogLayout = R.layout.alert_dialog_one_edit_text;

        View inflatedView = inflater.inflate(dialogLayout, null);
        alt_bld.setView(inflatedView);
        final android.app.AlertDialog dialog = alt_bld.create();

        TextView tvFormTitle = (TextView) inflatedView.findViewById(R.id.tvFormTitle);
        tvFormTitle.setText(title);

        TextView tvTitleRow = (TextView) inflatedView.findViewById(R.id.tvTitleRow);
        tvTitleRow.setText(row1);

        final EditText etField = (EditText) inflatedView.findViewById(R.id.etField);
        etField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});

        Button btnOK = (Button) inflatedView.findViewById(R.id.btnOK);
        btnOK.setText(button1);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String PIB = etField.getText().toString();
                // An empty PIB keeps the dialog open and shows a toast. Any non-empty value, even
                // one shorter than nine characters, is sent to the service.
                if (PIB.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Unesite PIB.", Toast.LENGTH_LONG).show();
                } else {
                    findCustomer(PIB);
                    dialog.cancel();
                }
            }
        });

        Button btnQuit = (Button) inflatedView.findViewById(R.id.btnQuit);
        btnQuit.setText(button2);
        btnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPP();

                // Quit discards any earlier lookup result, so goNext treats the company as manual
                // entry.
                corporateTemplate = new CorporateTemplate();
                resetFields();

                dialog.cancel();
            }
        });

        dialog.setCancelable(false);

        dialog.show();
    }

    /**
     * Switches the form to company mode: sets selectedType to 2, unlocks the company fields and
     * swaps the visible inputs. Every way out of the PIB prompt ends up calling it.
     */
    private void setPP() {
        selectedType = 2;
        enableFields(true);

        tvPomoc.setText("Unesi podatke o pravnom licu ili izaberi šablon");

        ibTemplate.setVisibility(View.VISIBLE);
        tvNoOfTemplates.setVisibility(View.VISIBLE);

        input_layout_JMBG.setVisibility(View.GONE);
        input_layout_Ime.setVisibility(View.GONE);
        input_layout_Prezime.setVisibility(View.GONE);
        input_layout_PIB.setVisibility(View.VISIBLE);
        input_layout_Naziv.setVisibility(View.VISIBLE);
        input_layout_MatBroj.setVisibility(View.VISIBLE);

        input_layout_Ulica.setHint("Adresa (ulica i broj)");

        input_layout_BrojStana.setVisibility(View.GONE);
        input_layout_KucniBroj.setVisibility(View.GONE);
    }


    /**
     * Looks up a company by PIB. The keyboard is hidden, a progress dialog that cannot be
     * cancelled is shown, and the lookup's result code comes back through statusHandler. The
     * handler closes the dialog and either shows the confirmation for code 1 or falls back to
     * manual entry.
     */
    public void findCustomer(final String PIB) {

        final View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        String headrText = "Provera pravnog lica";
        ringProgressDialog = ProgressDialog.show(this, "Molimo Vas sačekajte", headrText, true);
        ringProgressDialog.setIndeterminate(true);
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setProgressStyle(R.style.ProgressBarStyle);
        // Created on the calling main thread, so handleMessage runs there and can touch views and
        // dialogs even though the message is sent from the worker. Codes -2, -1, 0, 2 and 3 fall
        // back to manual entry. Any other code only closes the progress dialog and leaves the form
        // as it is.
        final Handler statusHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case -1:
                        ringProgressDialog.dismiss();
                        onLegalEntityNotFound(PIB);
                        break;
                    case 0:
                        ringProgressDialog.dismiss();
                        onLegalEntityNotFound(PIB);
                        break;
                    case 1:
                        // For code 1 the progress dialog closes after the confirmation appears,
                        // and corporateTemplate already holds the parsed data.
                        openAlertDialogOK1("Pravno lice", "Proverite prikazane podatke i njihove eventualne izmene prijavite Kontakt centru kompanije Primer (0800 000 000).", "OK");
                        ringProgressDialog.dismiss();
                        break;
                    case 2:
                        ringProgressDialog.dismiss();
                        onLegalEntityNotFound(PIB);

                        break;
                    case 3:
                        ringProgressDialog.dismiss();
                        onLegalEntityNotFound(PIB);

                        break;
                    case -2:
                        ringProgressDialog.dismiss();
                        onLegalEntityNotFound(PIB);

                        break;
                    default:
                        ringProgressDialog.dismiss();
                }
                super.handleMessage(msg);
            }
        };

        final Handler handler = new Handler();
        // Connectivity is checked one second after the progress dialog appears. When offline,
        // checkIfConnected shows its own dialog, no request is sent and the progress dialog closes
        // into the manual company form.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //do something after 1000ms
                checkIfConnected();
                // When online, the request runs on a new thread, because Android does not allow
                // network calls on the main thread.
                if (isInternetPresent) {
                    new Thread(new Runnable() {
                        public void run() {
                            // The result stays -1 unless a status below changes it. A
                            // communication error, a missing response, ret-code "2" and statuses 2
                            // and 3 all report -1.
                            int result = -1;
                            methodName = "DigitalGetLegalEntityData";
                            namespace = "http://tempuri.org/";
                            soapAction = namespace + methodName;
                            url = Dictionaries.SERVICE_URL_WEBSHOP;

                            try {

                                // The app version name is converted by valueForAppVersion and sent
                                // along with the PIB.
                                PackageInfo pInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
                                String versionApp = pInfo.versionName;
                                MutualMethods m = new MutualMethods();
                                versionApp = "" + m.valueForAppVersion(versionApp);
                                SoapObject request = new SoapObject(namespace, methodName);
                                request.addProperty("A_Data", PIB);
                                request.addProperty("A_SifraVerzije", versionApp);
                                request.addProperty("A_SourceApp", "<SOURCE_APP>");
                                request.addProperty("A_SifraServisa", "<SERVICE_CODE>");

                                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                // The dotNet flag makes ksoap2 encode the request in the form that
                                // .NET SOAP services expect.
                                envelope.dotNet = true;
                                envelope.setOutputSoapObject(request);

                                HttpTransportSE transport = new HttpTransportSE(url);
                                // With debug on, the raw response stays in responseDump; the XML
                                // body is parsed from it below.
                                transport.debug = true;
                                transport.call(soapAction, envelope);

                                String responseBody = transport.responseDump;
                                SoapObject response = (SoapObject) envelope.bodyIn;

                                if (response != null) {
                                    // The first property is a string of "key=value;" pairs, and
                                    // substringBetween extracts ret-code, status and error from
                                    // it.
                                    String res = response.getProperty(0).toString();
                                    Log.i("Result", res);

                                    // ret-code "1" carries a status, and "2" carries only an error
                                    // text. Any other value leaves result at -1 without setting a
                                    // message.
                                    String errorCode = MutualMethods.substringBetween(res, "ret-code=", ";");
                                    switch (errorCode) {
                                        case "1":
                                            message = MutualMethods.substringBetween(res, "error=", ";");
                                            String status = MutualMethods.substringBetween(res, "status=", ";");

                                            // Only status 1 fills corporateTemplate. Any other
                                            // status except 2 and 3, for example 4, becomes the
                                            // result code itself and reaches the handler's default
                                            // branch. A non-numeric status makes parseInt throw,
                                            // which the catch below reports as -1.
                                            switch (Integer.parseInt(status)) {
                                                case 1:

                                                    XmlParser parser = new XmlParser();
                                                    NodeList nodes = parser.getDomElement(responseBody).getElementsByTagName("LegalEntityData");
                                                    // Each LegalEntityData element replaces
                                                    // corporateTemplate, so with several matches the
                                                    // last one is used. ID 1 marks the object as a
                                                    // lookup result for goNext.
                                                    for (int i = 0; i < nodes.getLength(); i++) {

                                                        Element elem = (Element) nodes.item(i);

                                                        corporateTemplate = new CorporateTemplate();

                                                        corporateTemplate.setCorporateID(1);
                                                        corporateTemplate.setCorporateName(parser.getValue(elem, "Naziv"));
                                                        corporateTemplate.setLegalCode(parser.getValue(elem, "SifraKomitenta"));

                                                        corporateTemplate.setCorporatePIB(parser.getValue(elem, "PIB"));
                                                        corporateTemplate.setCorporateMbr(parser.getValue(elem, "MaticniBroj"));
                                                        corporateTemplate.setCorporateAddress(parser.getValue(elem, "Adresa"));
                                                        corporateTemplate.setCorporatePostalCode(parser.getValue(elem, "PostanskiBroj"));
                                                        corporateTemplate.setCorporateMunicipalityID(parser.getValue(elem, "MBrOpstine"));
                                                        corporateTemplate.setCorporateMunicipality(parser.getValue(elem, "Opstina"));
                                                        corporateTemplate.setCorporateCity(parser.getValue(elem, "Mesto"));
                                                        corporateTemplate.setCorporateMobile(parser.getValue(elem, "Telefon"));
                                                        corporateTemplate.setCorporateEmail(parser.getValue(elem, "Email"));

                                                    }
                                                    result = 1;
                                                    break;
                                                case 2:
                                                    message = MutualMethods.substringBetween(res, "error=", ";");
                                                    break;
                                                case 3:
                                                    message = MutualMethods.substringBetween(res, "error=", ";");

                                                    break;
                                                default:
                                                    result = Integer.parseInt(status);
                                                    break;
                                            }

                                            break;
                                        case "2":
                                            message = MutualMethods.substringBetween(res, "error=", ";");

                                            break;
                                    }
                                } else {
                                    Log.e(TAG, "No response from services.");
                                    message = "Nema odgovora sa servisa.";
                                }

                            } catch (Exception ex) {
                                Log.e(TAG, "Error " + ex.getMessage());

                                message = "Greška u komunikaciji sa servisom.";

                            }

                            // Only the code is sent to the main thread; the handler reads
                            // corporateTemplate from the shared field.
                            statusHandler.sendEmptyMessage(result);
                        }
                    }).start();
                } else {
                    ringProgressDialog.dismiss();
                    onLegalEntityNotFound(PIB);
                }

            }
        }, 1000);

    }

    /**
     * Shows the found company. OK first calls setPP, which sets mode 2, unlocks the fields and
     * shows the template button, and then onLegalEntityFound, which fills the fields, relocks them
     * and hides the button. The order must stay this way.
     */
    private void openAlertDialogOK1(String title, String message, String button1) {

        android.app.AlertDialog.Builder alt_bld = new android.app.AlertDialog.Builder(this);
        alt_bld.setTitle(title);
        alt_bld.setMessage(message);
        alt_bld.setCancelable(false);
        alt_bld.setPositiveButton(button1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        setPP();

                        onLegalEntityFound();

                        dialog.cancel();
                    }
                });

        alt_bld.show();
    }

    /**
     * Fills the company form from the lookup result and locks name, PIB, matični broj, address,
     * city and, when it is a dictionary key, municipality. Phone, email and registration stay editable, and focus moves to the
     * registration.
     */
    private void onLegalEntityFound() {
        tvPomoc.setText("Unesi podatke o vozilu");
        ibTemplate.setVisibility(View.GONE);
        tvNoOfTemplates.setVisibility(View.GONE);

        resetFields();

        etNaziv.setError(null);
        etPIB.setError(null);
        etMatBroj.setError(null);
        etUlica.setError(null);
        etMesto.setError(null);
        actvOpstina.setError(null);
        etTelefon.setError(null);
        etEmail.setError(null);

        etNaziv.setText(corporateTemplate.getCorporateName());
        etPIB.setText(corporateTemplate.getCorporatePIB());
        etMatBroj.setText(corporateTemplate.getCorporateMbr());
        etUlica.setText(corporateTemplate.getCorporateAddress());
        etMesto.setText(corporateTemplate.getCorporateCity());
        // The lookup's postal code must be plain digits, or parseInt throws on the main thread.
        zipCodeSelected = Integer.parseInt(corporateTemplate.getCorporatePostalCode());
        // Municipality names from the service are given the dictionary's spacing around hyphens:
        // "A-B" becomes "A - B". trim removes any space this adds at either end.
        String municipality = corporateTemplate.getCorporateMunicipality().replace("-", " - ").trim();
        if (dWB.municipalityDic.containsKey(municipality)) {
            municipalitySelectedText = municipality;
            selectedMunicipality = Integer.parseInt(dWB.municipalityDic.get(municipalitySelectedText));
            actvOpstina.setText(municipalitySelectedText);
            actvOpstina.setError(null);
        } else {
            // An unknown name is still shown, but selectedMunicipality is not updated and the
            // field stays editable. checkEnteredFields refuses it until a dictionary key is picked.
            actvOpstina.setText(municipality);
            actvOpstina.setError(null);
        }

        //Disables the fields
        enableFields(false);
        if (!dWB.municipalityDic.containsKey(municipality))
            actvOpstina.setEnabled(true);

        etRegBroj.requestFocus();

    }

    /**
     * Fallback for every lookup failure and for the offline case. It leaves company mode with
     * unlocked fields, no lookup result, an empty form except for the PIB the user typed, and
     * focus on matični broj.
     */
    private void onLegalEntityNotFound(String PIB) {
        setPP();

        enableFields(true);

        corporateTemplate = new CorporateTemplate();
        resetFields();
        etPIB.setText(PIB);
        etMatBroj.requestFocus();

    }

    /**
     * Locks or unlocks the company identity fields and the shared address fields. Phone, email,
     * registration and the person fields are not changed.
     */
    private void enableFields(boolean isEnabled) {
        etNaziv.setEnabled(isEnabled);
        etPIB.setEnabled(isEnabled);
        etMatBroj.setEnabled(isEnabled);
        etUlica.setEnabled(isEnabled);
        etMesto.setEnabled(isEnabled);
        actvOpstina.setEnabled(isEnabled);

    }

    /**
     * Starts BeginDate with the product code from Dictionaries and closes this screen.
     */
    private void nextPage() {
        Intent nextPage = new Intent(RAInsuredPerson.this, BeginDate.class);
        Dictionaries d = new Dictionaries();
        int whatProduct = d.getProductRA();
        nextPage.putExtra("WhatProduct", whatProduct);

        startActivity(nextPage);

        finish();
    }

    /**
     * Returns true at the first form field that differs from the applied template. The JMBG is not
     * compared, because goNext calls this only when it matches. The comparison is exact, so an
     * added trailing space counts as a change.
     */
    private boolean personChanged() {
        boolean returnValue = false;

        if (!etIme.getText().toString().equals(selectedPerson.getPersonFirstName())) {
            returnValue = true;

        } else if (!etPrezime.getText().toString().equals(selectedPerson.getPersonLastName())) {
            returnValue = true;

        } else if (!etUlica.getText().toString().equals(selectedPerson.getPersonStreet())) {
            returnValue = true;

        } else if (!etKucniBroj.getText().toString().equals(selectedPerson.getPersonHouseNo())) {
            returnValue = true;

        } else if (!etBrojStana.getText().toString().equals(selectedPerson.getPersonApartmentNo())) {
            returnValue = true;

        } else if (!etMesto.getText().toString().equals(selectedPerson.getPersonCity())) {
            returnValue = true;

        } else if (!actvOpstina.getText().toString().equals(selectedPerson.getPersonMunicipality())) {
            returnValue = true;

        } else if (!etTelefon.getText().toString().equals(selectedPerson.getPersonMobile())) {
            returnValue = true;

        } else if (!etEmail.getText().toString().equals(selectedPerson.getPersonEmail())) {
            returnValue = true;
        }

        return returnValue;
    }

    /**
     * Same early-exit comparison for companies. It includes matični broj, which goNext has already
     * matched, so in practice a difference is found in the other fields.
     */
    private boolean corporateChanged() {
        boolean returnValue = false;

        if (!etNaziv.getText().toString().equals(selectedCorporate.getCorporateName())) {
            returnValue = true;

        } else if (!etMatBroj.getText().toString().equals(selectedCorporate.getCorporateMbr())) {
            returnValue = true;

        } else if (!etPIB.getText().toString().equals(selectedCorporate.getCorporatePIB())) {
            returnValue = true;

        } else if (!etUlica.getText().toString().equals(selectedCorporate.getCorporateAddress())) {
            returnValue = true;

        } else if (!etMesto.getText().toString().equals(selectedCorporate.getCorporateCity())) {
            returnValue = true;

        } else if (!actvOpstina.getText().toString().equals(selectedCorporate.getCorporateMunicipality())) {
            returnValue = true;

        } else if (!etTelefon.getText().toString().equals(selectedCorporate.getCorporateMobile())) {
            returnValue = true;

        } else if (!etEmail.getText().toString().equals(selectedCorporate.getCorporateEmail())) {
            returnValue = true;
        }

        return returnValue;
    }

    /**
     * Validates in a fixed order and, for most failures, stops at the first failing field after
     * marking it and giving it focus. Mode-specific fields come first, then phone, then email,
     * then address, municipality and registration.
     */
    private boolean checkEnteredFields() {
        boolean success = true;


        if (selectedType == 1) {
            if (etIme.getText().length() == 0) {
                etIme.setError(Html.fromHtml("<font color='red'>Unesite IME.</font>"));
                success = false;
                etIme.setFocusable(true);
                etIme.requestFocus();
                return success;
            } else if (etPrezime.getText().length() == 0) {
                etPrezime.setError(Html.fromHtml("<font color='red'>Unesite PREZIME.</font>"));
                success = false;
                etPrezime.setFocusable(true);
                etPrezime.requestFocus();
                return success;
            } else if (etJMBG.getText().length() < 13) {
                etJMBG.setError(Html.fromHtml("<font color='red'>Unesite JMBG.</font>"));
                success = false;
                etJMBG.setFocusable(true);
                etJMBG.requestFocus();
                return success;
            } else if (!checkJMBG(etJMBG.getText().toString())) {
                return false;
            } else if (etKucniBroj.getText().length() == 0) {
                etKucniBroj.setError(Html.fromHtml("<font color='red'>Unesite KUĆNI BROJ-ukoliko kuća nema broj unesite bb.</font>"));
                success = false;
                etKucniBroj.setFocusable(true);
                etKucniBroj.requestFocus();

            }
        }

        if (selectedType == 2) {
            if (etPIB.getText().length() == 0) {
                etPIB.setError(Html.fromHtml("<font color='red'>Unesite PIB.</font>"));
                success = false;
                etPIB.setFocusable(true);
                etPIB.requestFocus();
                return success;
            } else if (etPIB.getText().length() < 9) {
                etPIB.setError(Html.fromHtml("<font color='red'>PIB mora imati 9 cifara.</font>"));
                success = false;
                etPIB.setFocusable(true);
                etPIB.requestFocus();
                return success;
            } else if (etMatBroj.getText().length() == 0) {
                etMatBroj.setError(Html.fromHtml("<font color='red'>Unesite MATIČNI BROJ.</font>"));
                success = false;
                etMatBroj.setFocusable(true);
                etMatBroj.requestFocus();
                return success;
            } else if (etMatBroj.getText().length() < 8) {
                etMatBroj.setError(Html.fromHtml("<font color='red'>MATIČNI BROJ mora imati 8 cifara.</font>"));
                success = false;
                etMatBroj.setFocusable(true);
                etMatBroj.requestFocus();
                return success;
            } else if (etNaziv.getText().length() == 0) {
                etNaziv.setError(Html.fromHtml("<font color='red'>Unesite NAZIV.</font>"));
                success = false;
                etNaziv.setFocusable(true);
                etNaziv.requestFocus();
                return success;
            }
        }

        if (etTelefon.getText().length() == 0) {
            etTelefon.setError(Html.fromHtml("<font color='red'>Unesite BROJ MOBILNOG TELEFONA.</font>"));
            success = false;
            etTelefon.setFocusable(true);
            etTelefon.requestFocus();
            return success;
        } else if (!etTelefon.getText().toString().startsWith("06")) {
            etTelefon.setError(Html.fromHtml("<font color='red'>Unesite BROJ MOBILNOG TELEFONA u formatu 06X XXXX XXX.</font>"));
            success = false;
            etTelefon.setFocusable(true);
            etTelefon.requestFocus();
            return success;
        } else if (etTelefon.getText().length() < 9) {
            etTelefon.setError(Html.fromHtml("<font color='red'>BROJ MOBILNOG TELEFONA ne sme imati manje od 9 cifara.</font>"));
            success = false;
            etTelefon.setFocusable(true);
            etTelefon.requestFocus();
            return success;
        } else if (userType == 1 && etEmail.getText().length() == 0) {
            etEmail.setError(Html.fromHtml("<font color='red'>Polje E-MAIL je obavezno.</font>"));
            success = false;
            etEmail.setFocusable(true);
            etEmail.requestFocus();
            return success;
        } else if (userType == 1 && !MutualMethods.isEmailValid(etEmail.getText().toString())) {
            etEmail.setError(Html.fromHtml("<font color='red'>Unesite E-MAIL u pravilnom formatu .</font>"));
            success = false;
            etEmail.setFocusable(true);
            etEmail.requestFocus();
            return success;
        } else if (userType == 2 && spinnerEnterEmail.getSelectedItem().toString().equals("")) {
            Toast.makeText(this, "Odaberite opciju za e-mail.", Toast.LENGTH_LONG).show();
            return false;
        } else {
            if (userType == 2) {
                if (!checkEmail())
                    return false;
            }
            // The address block is an if-else chain without early returns, so only the first
            // failing field is marked.
            if (etUlica.getText().length() == 0) {
                if (selectedType == 1) {
                    etUlica.setError(Html.fromHtml("<font color='red'>Unesite ULICU.</font>"));
                } else {
                    etUlica.setError(Html.fromHtml("<font color='red'>Unesite ADRESU.</font>"));
                }
                success = false;
                etUlica.setFocusable(true);
                etUlica.requestFocus();
            } else if (etMesto.getText().length() == 0) {
                etMesto.setError(Html.fromHtml("<font color='red'>Unesite MESTO.</font>"));
                success = false;
                etMesto.setFocusable(true);
                etMesto.requestFocus();
            } else if (actvOpstina.length() == 0) {
                actvOpstina.setError(Html.fromHtml("<font color='red'>Unesite OPŠTINU.</font>"));
                success = false;
                actvOpstina.setFocusable(true);
                actvOpstina.requestFocus();
            } else if (selectedMunicipality == 0) {
                actvOpstina.setError(Html.fromHtml("<font color='red'>Unesite OPŠTINU.</font>"));
                success = false;
                actvOpstina.setFocusable(true);
                actvOpstina.requestFocus();
            } else if (!dWB.municipalityDic.containsKey(actvOpstina.getText().toString())) {
                actvOpstina.setError(Html.fromHtml("<font color='red'>Odaberite OPŠTINU iz padajućeg menija.</font>"));
                success = false;
                actvOpstina.setFocusable(true);
                actvOpstina.requestFocus();
                Log.d("OPSTINA", actvOpstina.getText().toString());
            } else if (!checkReg()) {
                success = false;
            }

        }

        return success;
    }

    /**
     * Checks a JMBG of at least 13 digits. Digits 1–2, digits 3–4 and a four-digit year built from
     * digits 5–7 (prefixed with "1" when the first of them is 9, otherwise "2") must pass
     * validateDate. Example: "0101990710008" gives "01/01/1990".
     */
    private boolean checkJMBG(String jmbg) {
        boolean valid = true;
        String category = jmbg.substring(4, 7);

        if (category.startsWith("9")) {
            category = "1" + category;
        } else {
            category = "2" + category;
        }
        String dateExtended = jmbg.substring(0, 2) + "/" + jmbg.substring(2, 4) + "/" + category;

        if (mutualMethods.validateDate(dateExtended)) {

            //Check the Inner Control Code
            int j = 0;
            int n = jmbg.length() - 1;

            // digits holds the first twelve digits. The loop takes one character at each position,
            // because j and i advance together.
            Integer[] digits = new Integer[n];
            for (int i = 0; i < n; i++) {
                digits[j] = Integer.parseInt(jmbg.substring(j, i + 1));
                j = j + 1;
            }

            int contrlCode = 0;
            // Weights 7 down to 2 apply to the digit pairs (1,7), (2,8) … (6,12). For
            // 0101990710008: 7·0 + 6·(1+7) + 5·(0+1) + 4·(1+0) + 3·(9+0) + 2·(9+0) = 102, 102 % 11
            // = 3, and 11 − 3 = 8, which matches the last digit. Results of 10 and 11 become 0.
            int sum = 7 * (digits[0] + digits[6]) + 6 * (digits[1] + digits[7]) + 5 * (digits[2] + digits[8]) + 4 * (digits[3] + digits[9]) + 3 * (digits[4] + digits[10]) + 2 * (digits[5] + digits[11]);
            contrlCode = 11 - (sum % 11);
            if (contrlCode > 9) {
                contrlCode = 0;
            }

            Integer contrlCode1 = Integer.parseInt(jmbg.substring(12, 13));
            Integer digit1 = digits[7];

            // When the eighth digit is 6, the control digit is not checked at all. Otherwise the
            // thirteenth digit must equal the computed value.
            if (digit1 == 6 || contrlCode1 == contrlCode) {
                //good
            } else {
                etJMBG.setError(Html.fromHtml("<font color='red'>Unesite ispravan JMBG.</font>"));

                etJMBG.setFocusable(true);
                etJMBG.requestFocus();

                valid = false;
            }

        } else {
            etJMBG.setError(Html.fromHtml("<font color='red'>JMBG koji ste uneli nije ispravan.</font>"));

            etJMBG.requestFocus();

            valid = false;
        }
        return valid;
    }

    /**
     * Requires at least two characters, with both of the first two being letters. "BG123" passes;
     * "1G23" and "B" fail. Membership in cityReg is not required here, only by the live text
     * watcher.
     */
    private boolean checkReg() {
        boolean valid = true;
        String registration;
        registration = etRegBroj.getText().toString();
        if (registration.length() > 1) {
            String getFirstLetters = registration.substring(0, 2);
            for (int i = 0; i < getFirstLetters.length(); i++) {
                if (!Character.isLetter(getFirstLetters.charAt(i))) {
                    valid = false;
                }
            }

            if (!valid) {
                etRegBroj.setError(Html.fromHtml("<font color='red'>Niste pravilno uneli REGISTARSKI OZNAKU VOZILA.</font>"));

                etRegBroj.setFocusable(true);
                etRegBroj.requestFocus();
            }
        } else {
            valid = false;

            etRegBroj.setError(Html.fromHtml("<font color='red'>Unesite REGISTARSKU OZNAKU VOZILA.</font>"));

            etRegBroj.setFocusable(true);
            etRegBroj.requestFocus();
        }

        return valid;

    }


    /**
     * Home goes through callParentPage. The profile item opens Account and still passes the event
     * on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                callParentPage();
                return true;

            case R.id.miProfile:
                Intent intent = new Intent(this, Account.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The back key is consumed so that leaving always goes through callParentPage, which stays on
     * this screen when offline.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Going back requires connectivity. Online, it reopens RAMapLocation with the same WhatLayout
     * and closes this screen; offline, it shows a toast in addition to checkIfConnected's dialog.
     */
    private void callParentPage() {
        checkIfConnected();
        if (isInternetPresent) {
            Intent intent = new Intent(RAInsuredPerson.this, RAMapLocation.class);
            intent.putExtra("WhatLayout", whatLayout);

            startActivity(intent);
            finish();
        } else {
            //Error
            Toast.makeText(context, "Morate uključiti internet da biste nastavili dalje.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Updates isInternetPresent and, when offline, offers to open the system settings; NE closes
     * this activity. The dialog does not block, so callers act on the flag at once without waiting
     * for the answer.
     */
    private void checkIfConnected() {
        isInternetPresent = MutualMethods.checkNetwork(context);

        if (!isInternetPresent) {
            android.app.AlertDialog.Builder alt_bld = new android.app.AlertDialog.Builder(this);
            alt_bld.setTitle("Ne postoji internet konekcija");
            alt_bld.setMessage("Konektuj se na internet?");
            alt_bld.setCancelable(true);
            alt_bld.setPositiveButton("DA",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent();
                            // Before API 14 the wireless settings component is targeted by name.
                            // Later versions open the general settings screen in a new task.
                            if (Build.VERSION.SDK_INT < 14) {
                                intent.setComponent(new ComponentName("com.android.settings",
                                        "com.android.settings.WirelessSettings"));
                            } else {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_SETTINGS);
                            }

                            startActivity(intent);
                        }
                    });
            alt_bld.setNegativeButton("NE",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });

            android.app.AlertDialog alert = alt_bld.create();
            alert.show();
        }
    }

    /**
     * Returning true without inflating any menu resource leaves the options menu empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
