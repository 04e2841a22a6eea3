/*
 * Collects the insured person's details for a phone insurance offer, checks them, and passes them
 * on to the ordering screen. onCreate wires the views and fills the municipality dictionaries. It
 * then reads the device ID and can copy the logged-in user's data into the form. On continue,
 * checkEnteredFields and checkJMBG validate the input and extraListOfParams gathers the values.
 * The person can be saved as, or updated in, a local template, and continueCreatingOffer writes
 * the offer row and starts SmartOrdering. Back, home and return all go through callParentPage,
 * which leaves only when a network connection exists.
 */
package generali.osiguranje.srbija;

import android.Manifest;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.jaredrummler.android.device.DeviceName;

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

public class SmartInsuredPerson extends AppCompatActivity {
    /**
     * Name of the private preferences file read by getString and written by the device-ID code
     * under the key "IMEI".
     */
    private static final String PREF_ADDRESS = "GENERALI_INSURANCE";

    // VARIABLES
    Button btnContinue, btnReturn;
    TextInputLayout
            input_layout_Ime, input_layout_Prezime, input_layout_JMBG,
            input_layout_Proizvodjac, input_layout_Model, input_layout_imei,
            input_layout_Ulica, input_layout_BrojStana, input_layout_KucniBroj, input_layout_Mesto,
            input_layout_Telefon, input_layout_Email;
    EditText
            etIme, etPrezime, etJMBG,
            etProizvodjac, etModel, etIMEI,
            etUlica, etBrojStana, etKucniBroj, etMesto, etTelefon, etEmail;
    AutoCompleteTextView actvOpstina;
    /**
     * Filled in onCreate. Its municipalityDic and zipCodeDic are looked up by municipality name,
     * either typed or picked, and their string values are parsed as integers wherever an ID or
     * postal code is needed.
     */
    Dictionaries dWB = new Dictionaries();
    MutualMethods mutualMethods = new MutualMethods();
    Context context;

    // GET SHARED PREFERENCES AND EDITOR
    SharedPreferences sharedPrefsGenerali;
    SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    // LIST OF MUNICIPALITIES
    ItemAutocompleteAdapter adapter;
    /**
     * Municipality entries from mutualMethods that feed the autocomplete adapter built in
     * initializeFields.
     */
    List<ItemForAutocomplete> mList;

    // DIALOG AND TEMPLATE
    Calendar c = Calendar.getInstance();
    DatabaseHandler myDb;
    ArrayAdapter<String> arrayAdapter;
    ImageButton ibTemplate;
    TextView tvNoOfTemplates;

    // PERMISSION FOR READ PHONE STATE
    static int REQUEST_READ_PHONE_STATE = 1;
    String pass, password = "";

    ActionBar mActionBar;

    // NO OF SAVED TEMPLATES
    int noOfSavedTemplates = 0;
    List<PersonTemplate> personTemplateList = new ArrayList<PersonTemplate>();
    /**
     * Parallel arrays rebuilt by fillTemplate: position i in the template dialog is personItems[i]
     * (display name), personJMBG[i] and personIDs[i] (database ID). They must stay aligned with
     * the adapter order.
     */
    String[] personItems = null;
    String[] personJMBG = null;
    Integer[] personIDs = null;
    PersonTemplate selectedPerson = new PersonTemplate();
    /**
     * Database ID of the template chosen with KORISTI; 0 means no template is chosen. The continue
     * handler only compares against selectedPerson when this is above 0.
     */
    int selectedPersonID = 0;
    /**
     * Non-zero only after a municipality is set by a dropdown pick, a template or the account
     * copy. checkEnteredFields rejects the form while it is 0.
     */
    int selectedMunicipalityID = 0;
    String selectedMunicipalityText = "";
    int selectedMunicipalityZipCode = 0;

    // CHECK IF OFFERER IS AT LEAST 18 YEARS OLD
    int canIFillTheData = 0;

    /**
     * Logged-in user loaded in onCreate. continueCreatingOffer reads its ID, so it must be set
     * before the offer is saved.
     */
    RegistrationUser user;

    /**
     * Parameters carried between the offer screens. It may be replaced by the map from the
     * incoming intent, collects the insured fields and the device ID, and is forwarded to
     * SmartOrdering.
     */
    HashMap<String, Object> extraListOfParams = new HashMap<>();
    boolean itsRenewal = false;

    String adresa = "";
    /**
     * Set to true in onRequestPermissionsResult once the phone-state permission is granted.
     */
    boolean requestOk = false;
    /**
     * Written by checkIfConnected and read by callParentPage right after that call.
     */
    boolean isConnected = false;

    /**
     * Setup order matters here. The views must exist before fillTemplate writes the template
     * counter. prefs must be set before checkForReadPhoneState stores the ID. The dictionaries
     * must be filled before the account-copy dialog can map a municipality ID back to its name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_insured_person);

        context = getApplicationContext();

        // Saved address text, used only to build the street hint below. An empty default skips the
        // hint.
        adresa = getString("adresa", "");

        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater mInflater = LayoutInflater.from(this);
            // The action bar gets a custom layout with a logo, a back button routed through
            // callParentPage, and an account button.
            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);

            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            // ASSIGN LOGO
            ImageView ivLogo = (ImageView) mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            // BACK BUTTON
            ImageButton imageView = (ImageButton) mCustomView.findViewById(R.id.btnBack);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callParentPage();
                }
            });

            // ACCOUNT BUTTON
            Button btnAccount = (Button) mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentSettings = new Intent(SmartInsuredPerson.this, Account.class);
                    startActivity(intentSettings);
                }
            });

        }

        // Opens the same preferences file that getString reopens and that prefs points to.
        sharedPrefsGenerali = getSharedPreferences(PREF_ADDRESS, Context.MODE_PRIVATE);

        Intent i = getIntent();
        // When extras exist, the incoming map replaces the empty default. The device ID is put
        // into it only later, so that value is not lost.
        if (i.getExtras() != null) {
            extraListOfParams = (HashMap<String, Object>) i.getSerializableExtra("HashMapSmart");
            itsRenewal = i.getBooleanExtra("ITS_RENEWAL", false);
        }

        // Must run before fillTemplate and setListeners, which use the views and buttons assigned
        // here.
        initializeFields();

        // SAVED ADDRESS IS SHOWN AS AN EXAMPLE IN THE STREET HINT
        if (adresa.length() >= 2) {
            // Drops the last two characters of the saved address; for example, a saved "ABCDE"
            // gives the hint "ULICA (npr. ABC)".
            String adr = adresa.substring(0, (adresa.length() - 2));
            adr = "ULICA (npr. " + adr + ")";
            etUlica.setHint(adr);
        }

        // FILL MUNICIPALITY AND ZIPCODE DICTIONARY
        dWB.fillMunicipalityDic();
        // Both dictionaries are keyed by municipality name and are used by the listeners, the
        // template loader and insertUserData.
        dWB.fillZipcodeDic();

        // FOR SHARED PREFERENCES
        prefs = getSharedPreferences(PREF_ADDRESS, MODE_PRIVATE);

        // Either shows the permission explanation dialog or reads the device ID at once. With no
        // ID it sends the user back and closes this screen.
        checkForReadPhoneState();
        // The handler is used by fillTemplate, the template dialogs and continueCreatingOffer.
        myDb = new DatabaseHandler(this);
        // FILL TEMPLATE, INITIALLY
        fillTemplate();

        pass = mutualMethods.getPasswordForCalling();
        setListeners();
        // Starts input on the first-name field.
        etIme.setFocusable(true);
        etIme.requestFocus();

        // With no registered user there is nothing to copy, and the offer cannot be tied to a
        // user, so the screen sends the user to login and closes.
        if (myDb.countRegistrationUsers() > 0) {
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
            openDialogCopyFromAccount();
        } else {
            Toast.makeText(SmartInsuredPerson.this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            Intent intentRegistrationPage = new Intent(SmartInsuredPerson.this, LoginActivity.class);
            startActivity(intentRegistrationPage);
            finish();
        }
    }

    /**
     * Returns the stored string for key from the PREF_ADDRESS file, or defaultValue when the key
     * is absent. It also refreshes the editor field as a side effect.
     */
    public String getString(String key, String defaultValue) {
        sharedPrefsGenerali = getSharedPreferences(PREF_ADDRESS, Context.MODE_PRIVATE);
        editor = sharedPrefsGenerali.edit();
        return sharedPrefsGenerali.getString(key, defaultValue);
    }

    /**
     * Asks whether to copy the account data into the form. DA calls insertUserData, and NE leaves
     * the form empty.
     */
    private void openDialogCopyFromAccount() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("Podaci o osiguraniku Smart osiguranja");
        builder.setMessage("Želim da kopiram podatke iz mog naloga u podatke o osiguraniku.");

        builder.setPositiveButton("DA",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        insertUserData();
                    }
                });
        builder.setNegativeButton("NE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        // This later call wins over the setCancelable(true) above, so the dialog can only be
        // closed with one of its two buttons.
        builder.setCancelable(false);
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Rebuilds the template count label, the three parallel arrays and the dialog adapter from the
     * database. It runs in onCreate and again after a template is deleted, so the list dialog
     * always shows the current rows.
     */
    private void fillTemplate() {
        // A new handler replaces myDb each time this runs.
        myDb = new DatabaseHandler(this);
        noOfSavedTemplates = myDb.countPersonTemplate();

        tvNoOfTemplates.setText("Sačuvani šabloni (" + noOfSavedTemplates + ")");

        personTemplateList = myDb.getPersonTemplate();
        // With zero templates the arrays have length 0 rather than null, so the continue handler's
        // null check on personJMBG does not fail after this has run.
        personItems = new String[personTemplateList.size()];
        personJMBG = new String[personTemplateList.size()];
        personIDs = new Integer[personTemplateList.size()];

        int i = 0;
        for (PersonTemplate pt : personTemplateList) {
            personItems[i] = pt.getPersonFirstName() + " " + pt.getPersonLastName();
            personJMBG[i] = pt.getPersonJMBG();
            personIDs[i] = pt.getPersonID();
            i++;
        }

        // Single-choice row layout used by the template picker. Items are added in the same order
        // as personIDs, so index "which" in the dialog maps to personIDs[which].
        arrayAdapter = new ArrayAdapter<>(SmartInsuredPerson.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(personItems);
        arrayAdapter.setNotifyOnChange(true);
    }

    /**
     * Copies the logged-in user's data into the form. Name, surname and e-mail are always written.
     * Every other field is written only when the account value is not an empty string, so existing
     * input stays.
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

        // Municipality is restored by reverse lookup, which finds the dictionary name whose value
        // equals the stored ID. It also sets selectedMunicipalityID and the zip code, so
        // checkEnteredFields accepts the municipality without a dropdown pick.
        if (!user.getMunicipality_id().equals("")) {
            selectedMunicipalityText = dWB.getKeyByValue(dWB.municipalityDic, user.municipality_id);
            actvOpstina.setText(selectedMunicipalityText);
            selectedMunicipalityID = Integer.parseInt(user.getMunicipality_id());
            selectedMunicipalityZipCode = Integer.parseInt(user.getPostal_code());
        }
    }

    /**
     * Gets the device ID used for the offer. Without the permission, a dialog asks the user to
     * grant it, and the result arrives in onRequestPermissionsResult. With the permission, the ID
     * is read directly.
     */
    private void checkForReadPhoneState() {
        // The permission is checked before the telephony service is used, because reading the ID
        // needs it.
        if (ContextCompat.checkSelfPermission(SmartInsuredPerson.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SmartInsuredPerson.this);
            builder.setCancelable(true);
            builder.setTitle("Dozvole za aplikaciju Generali Osiguranje Srbija");
            builder.setMessage("Aplikaciji Generali Osiguranje Srbija potrebno je dozvoliti pristup identifikacionom broju telefona " +
                    "kako bi uspešno zaključili Smart osiguranje.");

            // Requests the permission with REQUEST_READ_PHONE_STATE; the callback handles both the
            // grant and the refusal.
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(SmartInsuredPerson.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
                }
            });

            AlertDialog alert1 = builder.create();
            alert1.show();
        } else {
            // API 26 (O) and above read the ID with getImei. Older versions use getDeviceId.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = "";

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SmartInsuredPerson.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);

                    if (requestOk) {
                        deviceId = telephonyManager.getImei();
                    } else deviceId = "";
                } else {
                    deviceId = telephonyManager.getImei();
                }
            } else {
                // if it is not Oreo
                deviceId = telephonyManager.getDeviceId();
            }

            // A found ID is stored under "IMEI" in GENERALI_INSURANCE, shown read-only and sent as
            // "InsuredIMEI". A null or empty ID sends the user back instead.
            if (deviceId != null && deviceId.length() > 0 && !deviceId.equals("")) {
                prefs.edit().putString("IMEI", deviceId).apply();
                etIMEI.setText(deviceId);
                etIMEI.setEnabled(false);
                extraListOfParams.put("InsuredIMEI", deviceId);
            } else {
                Toast.makeText(context, "Morate odobriti dozvole aplikaciji kako bi se identifikovao vaš telefon.", Toast.LENGTH_LONG).show();
                callParentPage();
                finish();
            }
        }


    }

    /**
     * Handles the phone-state permission answer. A grant reads the ID and, when it is non-empty,
     * stores it as checkForReadPhoneState does. A grant with an empty ID only shows a message and
     * keeps the screen open. A refusal sends the user back and closes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The literal 1 must stay equal to REQUEST_READ_PHONE_STATE, or the answer is ignored.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestOk = true;
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = "";

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SmartInsuredPerson.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);

                        if (requestOk)
                            deviceId = telephonyManager.getImei();
                        else deviceId = "";
                    } else {
                        deviceId = telephonyManager.getImei();
                    }
                } else {
                    // if it is not Oreo
                    deviceId = telephonyManager.getDeviceId();
                }

                // A null or empty ID counts as not found. Nothing is stored in that case, and the
                // IMEI field stays editable.
                if (deviceId == null || deviceId.length() == 0) {
                    Toast.makeText(context, "Nije moguće identifikovati vaš telefon.", Toast.LENGTH_LONG).show();
                } else {
                    prefs.edit().putString("IMEI", deviceId).apply();
                    etIMEI.setText(deviceId);
                    etIMEI.setEnabled(false);
                    extraListOfParams.put("InsuredIMEI", deviceId);
                }
            } else {
                // A refusal, or an empty grant array from a cancelled request, goes back through
                // callParentPage and then closes this screen.
                Toast.makeText(context, "Morate odobriti dozvole aplikaciji kako bi se identifikovao vaš telefon.", Toast.LENGTH_LONG).show();
                callParentPage();
                finish();
            }
        }
    }

    /**
     * Binds the municipality autocomplete and all form views, then starts the device-name lookup
     * that fills the manufacturer and model fields.
     */
    private void initializeFields() {

        // FILL LIST OF MUNICIPALITIES
        mList = mutualMethods.retrieveMunicipality();

        // INITIALIZATION OF AutoCompleteTextView
        actvOpstina = (AutoCompleteTextView) findViewById(R.id.actvMunicipality);
        // Suggestions appear after the first typed character.
        actvOpstina.setThreshold(1);

        // Rows come from mList and show their text in R.id.lbl_name.
        adapter = new ItemAutocompleteAdapter(this, R.layout.activity_smart_insured_person, R.id.lbl_name, mList);
        actvOpstina.setAdapter(adapter);

        ibTemplate = (ImageButton) findViewById(R.id.ibTemplate);
        tvNoOfTemplates = (TextView) findViewById(R.id.tvNoOfTemplates);

        etIme = (EditText) findViewById(R.id.etIme);
        etPrezime = (EditText) findViewById(R.id.etPrezime);
        etJMBG = (EditText) findViewById(R.id.etJMBG);
        etTelefon = (EditText) findViewById(R.id.etTelefon);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etProizvodjac = (EditText) findViewById(R.id.etProizvodjacTel);
        etModel = (EditText) findViewById(R.id.etModelTel);
        etIMEI = (EditText) findViewById(R.id.etIMEI);
        etUlica = (EditText) findViewById(R.id.etUlica);
        etBrojStana = (EditText) findViewById(R.id.etBrojStana);
        etKucniBroj = (EditText) findViewById(R.id.etKucniBroj);
        etMesto = (EditText) findViewById(R.id.etMesto);

        input_layout_Ime = (TextInputLayout) findViewById(R.id.input_layout_ime);
        input_layout_Prezime = (TextInputLayout) findViewById(R.id.input_layout_prezime);
        input_layout_JMBG = (TextInputLayout) findViewById(R.id.input_layout_jmbg);
        input_layout_Telefon = (TextInputLayout) findViewById(R.id.input_layout_broj_telefona);
        input_layout_Email = (TextInputLayout) findViewById(R.id.input_layout_email);
        input_layout_Proizvodjac = (TextInputLayout) findViewById(R.id.input_layout_proizvodjac_tel);
        input_layout_Model = (TextInputLayout) findViewById(R.id.input_layout_model);

        input_layout_Ulica = (TextInputLayout) findViewById(R.id.input_layout_ulica);
        input_layout_BrojStana = (TextInputLayout) findViewById(R.id.input_layout_broj_stana);
        input_layout_KucniBroj = (TextInputLayout) findViewById(R.id.input_layout_kucni_broj);
        input_layout_Mesto = (TextInputLayout) findViewById(R.id.input_layout_mesto);


        btnContinue = (Button) findViewById(R.id.btnContinue);
        btnReturn = (Button) findViewById(R.id.btnReturn);

        DeviceName.getDeviceName();
        // The lookup runs asynchronously. When it finishes, manufacturer and model are filled and
        // locked, so the offer always carries the values the library reports rather than typed
        // text.
        DeviceName.with(context).request(new DeviceName.Callback() {
            @Override
            public void onFinished(DeviceName.DeviceInfo deviceInfo, Exception error) {
                String manufacturer = deviceInfo.manufacturer;
                String marketName = deviceInfo.marketName;
                String model = deviceInfo.model;
                String codename = deviceInfo.codename;
                String name = deviceInfo.getName();
                etProizvodjac.setText(deviceInfo.manufacturer);
                etProizvodjac.setEnabled(false);
                etModel.setText(deviceInfo.model);
                etModel.setEnabled(false);
            }
        });

        AccountManager manager = AccountManager.get(this);
        android.accounts.Account[] accounts = manager.getAccounts();
        for (android.accounts.Account ac : accounts) {
            String acname = ac.name;
            String actype = ac.type;
            System.out.println("Accounts : " + acname + ", " + actype);
            if (actype.equals("com.whatsapp")) {
                String email = ac.name;
            }
        }


    }

    /**
     * Attaches the continue and return actions, the per-field watchers and input filters, the
     * municipality selection handling, and the template picker.
     */
    private void setListeners() {

        // CONTINUE WITH PURCHASING OFFER
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is collected unless every check passes; the first failing field gets the
                // error and the focus.
                if (checkEnteredFields()) {
                    String JMBG = etJMBG.getText().toString();
                    // Birth date is taken from the JMBG, which is at least 13 digits here.
                    // Characters 0-1 give the day and 2-3 the month. Characters 4-6 give the year,
                    // prefixed with "1" when they start with 9 and with "2" otherwise. For
                    // example, "990" becomes 1990 and "005" becomes 2005.
                    String year = (!JMBG.substring(4, 7).startsWith("9")) ? "2" + JMBG.substring(4, 7) : "1" + JMBG.substring(4, 7);
                    String day = JMBG.substring(0, 2);
                    String month = JMBG.substring(2, 4);

                    // Sets canIFillTheData, which is sent to SmartOrdering as "FillData".
                    moreThan18years(day, month, year);

                    // These keys are read by the next screens. The municipality ID and zip code
                    // are looked up by the municipality text, so the text must be a dictionary
                    // key, which checkEnteredFields already enforces.
                    extraListOfParams.put("InsuredFirstName", etIme.getText().toString());
                    extraListOfParams.put("InsuredLastName", etPrezime.getText().toString());
                    extraListOfParams.put("InsuredJMBG", etJMBG.getText().toString());
                    extraListOfParams.put("InsuredStreet", etUlica.getText().toString());
                    extraListOfParams.put("InsuredHouseNo", etKucniBroj.getText().toString());
                    extraListOfParams.put("InsuredApartmentNo", etBrojStana.getText().toString());
                    extraListOfParams.put("InsuredCity", etMesto.getText().toString());
                    extraListOfParams.put("InsuredMunicipalityID", dWB.municipalityDic.get(actvOpstina.getText().toString()));
                    extraListOfParams.put("InsuredMunicipality", actvOpstina.getText().toString());
                    extraListOfParams.put("InsuredZipCode", dWB.zipCodeDic.get(actvOpstina.getText().toString()));
                    extraListOfParams.put("InsuredMobilePhone", etTelefon.getText().toString());
                    extraListOfParams.put("InsuredEmail", etEmail.getText().toString());

                    // Choose the template path. If a template is chosen and the JMBG still matches
                    // it, ask to update it only when another field changed. Otherwise, offer to
                    // save a new template only when the JMBG is not among the saved ones. Each
                    // path ends in continueCreatingOffer.
                    if (selectedPersonID > 0 && etJMBG.getText().toString().equals(selectedPerson.getPersonJMBG())) {
                        if (personChanged()) {
                            updatePersonAndContinue();
                        } else {
                            continueCreatingOffer();
                        }
                    } else if (personJMBG != null) {
                        // An entered JMBG that matches a saved template continues without any
                        // template dialog.
                        if (!Arrays.asList(personJMBG).contains(etJMBG.getText().toString())) {
                            savePersonAndContinue();
                        } else {
                            continueCreatingOffer();
                        }
                    } else {
                        savePersonAndContinue();
                    }
                }
            }
        });

        // RETURN TO PREVIOUS PAGE
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callParentPage();
            }
        });

        // Done or Next on the e-mail field toggles the soft keyboard and consumes the action, so
        // the default focus move does not happen.
        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                    return true;
                }
                return false;
            }
        });

        etTelefon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty value also fails the "06" test below, so the format error replaces the
                // empty-field error. For example, clearing the field shows the 06X XXXX XXX
                // message.
                if (etTelefon.getText().toString().length() <= 0) {
                    etTelefon.setError(Html.fromHtml("<font color='red'>Polje MOBILNI TELEFON ne sme biti prazno.</font>"));
                }

                if (!etTelefon.getText().toString().startsWith("06")) {
                    etTelefon.setError(Html.fromHtml("<font color='red'>Unesite BROJ MOBILNOG TELEFONA u formatu 06X XXXX XXX.</font>"));
                }
            }
        });

        // A dropdown pick updates the selected municipality state only when the picked name is a
        // dictionary key. Typing text alone never changes selectedMunicipalityID.
        actvOpstina.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Object item = parent.getItemAtPosition(position);
                if (item instanceof ItemForAutocomplete) {
                    ItemForAutocomplete itemAuto = (ItemForAutocomplete) item;
                    String selectedMunicipality = itemAuto.getName();
                    if (dWB.municipalityDic.containsKey(selectedMunicipality)) {
                        selectedMunicipalityText = selectedMunicipality;
                        selectedMunicipalityID = Integer.parseInt(dWB.municipalityDic.get(selectedMunicipality));
                        selectedMunicipalityZipCode = Integer.parseInt(dWB.zipCodeDic.get(selectedMunicipality));
                    }
                }
            }
        });

        // On losing focus, any text that is not a dictionary key gets an error asking the user to
        // pick from the dropdown. The value is not cleared.
        actvOpstina.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {              //no focus
                    String municipality = actvOpstina.getText().toString();
                    if (!dWB.municipalityDic.containsKey(municipality)) {
                        actvOpstina.setError(Html.fromHtml("<font color='red'>Odaberite OPŠTINU iz padajućeg menija.</font>"));
                    }
                }
            }
        });

        etMesto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etMesto.getText().toString().length() <= 0) {
                    etMesto.setError(Html.fromHtml("<font color='red'>Polje MESTO ne sme biti prazno.</font>"));
                }
            }
        });

        // Setting the filter array replaces any earlier filters on the field. The street, house
        // number, apartment and city fields take letters and digits, and the name fields take
        // letters only.
        etMesto.setFilters(new InputFilter[]{mutualMethods.filterLettersAndDigits});

        etBrojStana.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                etBrojStana.getText().toString().length();
            }
        });

        etBrojStana.setFilters(new InputFilter[]{mutualMethods.filterLettersAndDigits});

        etKucniBroj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etKucniBroj.getText().toString().length() <= 0) {
                    etKucniBroj.setError(Html.fromHtml("<font color='red'>Polje KUĆNI BROJ ne sme biti prazno.</font>"));
                }
            }
        });

        etKucniBroj.setFilters(new InputFilter[]{mutualMethods.filterLettersAndDigits});

        etUlica.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etUlica.getText().toString().length() <= 0) {
                    etUlica.setError(Html.fromHtml("<font color='red'>Polje ULICA ne sme biti prazno.</font>"));
                }
            }
        });

        etUlica.setFilters(new InputFilter[]{mutualMethods.filterLettersAndDigits});

        etJMBG.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etJMBG.getText().toString().length() <= 0) {
                    etJMBG.setError(Html.fromHtml("<font color='red'>Polje JMBG ne sme biti prazno.</font>"));
                }
            }
        });

        etPrezime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etPrezime.getText().toString().length() <= 0) {
                    etPrezime.setError(Html.fromHtml("<font color='red'>Polje PREZIME ne sme biti prazno.</font>"));
                }
            }
        });

        // Surname and first name accept letters only.
        etPrezime.setFilters(new InputFilter[]{mutualMethods.filterOnlyLetters});

        etIme.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etIme.getText().toString().length() <= 0) {
                    etIme.setError(Html.fromHtml("<font color='red'>Polje IME ne sme biti prazno.</font>"));
                }
            }
        });

        etIme.setFilters(new InputFilter[]{mutualMethods.filterOnlyLetters});

        // SHOW TEMPLATES DIALOG
        ibTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no saved templates, only a message is shown and any chosen template is
                // dropped.
                if (noOfSavedTemplates == 0) {
                    Toast.makeText(SmartInsuredPerson.this, "Ne postoji sačuvan šablon.", Toast.LENGTH_LONG).show();
                    selectedPersonID = 0;
                } else {
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(SmartInsuredPerson.this);
                    builderSingle.setTitle("Izaberi šablon: ");
                    builderSingle.setIcon(R.drawable.file_large);

                    //show the dialog with buttons
                    builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dialog position maps to the database ID through the parallel
                            // personIDs array built by fillTemplate.
                            final String strName = arrayAdapter.getItem(which);
                            final Integer intID = personIDs[which];

                            Log.d("NAME TEMPLATE", strName);
                            AlertDialog.Builder builderInner = new AlertDialog.Builder(SmartInsuredPerson.this);
                            builderInner.setTitle("Šablon");
                            builderInner.setMessage(strName);
                            builderInner.setPositiveButton("KORISTI",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Old errors are cleared before the template values
                                            // are written, so earlier validation messages do not
                                            // stay on fields that are now filled.
                                            etIme.setError(null);
                                            etPrezime.setError(null);
                                            etJMBG.setError(null);
                                            etUlica.setError(null);
                                            etKucniBroj.setError(null);
                                            etMesto.setError(null);
                                            actvOpstina.setError(null);
                                            etTelefon.setError(null);
                                            etEmail.setError(null);

                                            // Loads the full template by ID and remembers it. The
                                            // continue handler later compares the form against it
                                            // in personChanged.
                                            selectedPerson = myDb.getPersonTemplate(intID.intValue());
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
                                            // dictionaries, because parsing a missing value throws
                                            // a NumberFormatException.
                                            selectedMunicipalityID = Integer.parseInt(dWB.municipalityDic.get(selectedMunicipalityText));
                                            selectedMunicipalityZipCode = Integer.parseInt(dWB.zipCodeDic.get(selectedMunicipalityText));

                                            etTelefon.setText(selectedPerson.getPersonMobile());
                                            etEmail.setText(selectedPerson.getPersonEmail());
                                            dialog.dismiss();
                                        }
                                    });

                            builderInner.setNegativeButton("OBRIŠI", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deleting refreshes the count, the arrays and the adapter
                                    // through fillTemplate. It then drops the selection, and
                                    // because selectedPersonID is 0, the continue handler never
                                    // reads the null selectedPerson.
                                    myDb.deletePersonTemplate(intID);
                                    fillTemplate();

                                    Toast.makeText(context, "Obrisali ste šablon za osiguranika " + strName + ".", Toast.LENGTH_LONG).show();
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
                    builderSingle.setCancelable(false);
                    builderSingle.setNegativeButton("ODUSTANI", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builderSingle.create().show();
                }
            }
        });
    }

    /**
     * Writes the form into the offer row with ID 1 and marks it as not finished. It then opens
     * SmartOrdering with the collected map, the product code and the age flag, and closes this
     * screen, so every template path ends here.
     */
    private void continueCreatingOffer() {

        // The offer is read and written at the fixed ID 1. The row must already exist, because
        // only its fields are overwritten here.
        SmartInsuranceOffer smartInsuranceOffer = myDb.getSmartInsuranceOffer(1);
        smartInsuranceOffer.setInsuredFirstName(etIme.getText().toString());
        smartInsuranceOffer.setInsuredLastName(etPrezime.getText().toString());
        smartInsuranceOffer.setInsuredJMBG(etJMBG.getText().toString());
        smartInsuranceOffer.setInsuredStreet(etUlica.getText().toString());
        smartInsuranceOffer.setInsuredHouseNo(etKucniBroj.getText().toString());
        smartInsuranceOffer.setInsuredApartmentNo(etBrojStana.getText().toString());
        smartInsuranceOffer.setInsuredMunicipalityID(dWB.municipalityDic.get(actvOpstina.getText().toString()));
        smartInsuranceOffer.setInsuredPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
        smartInsuranceOffer.setInsuredCity(etMesto.getText().toString());
        smartInsuranceOffer.setInsuredMobile(etTelefon.getText().toString());
        smartInsuranceOffer.setInsuredEmail(etEmail.getText().toString());
        smartInsuranceOffer.setInsuredIMEI(etIMEI.getText().toString());
        smartInsuranceOffer.setInsuredManufacturer(etProizvodjac.getText().toString());
        smartInsuranceOffer.setInsuredModel(etModel.getText().toString());

        // Status value stored with the offer at this step.
        smartInsuranceOffer.setOfferStatus("StepSmartInsurance_NotFinished");
        smartInsuranceOffer.setUserID(user.getId());

        myDb.updateSmartInsuranceOffer(smartInsuranceOffer);


        // Extras for the next screen: the parameter map, the product code from Dictionaries, and
        // canIFillTheData as "FillData".
        Intent insuraned = new Intent(SmartInsuredPerson.this, SmartOrdering.class);
        insuraned.putExtra("HashMapSmart", extraListOfParams);
        insuraned.putExtra("WhatProduct", new Dictionaries().getProductSmart());
        insuraned.putExtra("FillData", canIFillTheData);
        startActivity(insuraned);
        // Closes this screen so back from SmartOrdering does not return to it.
        finish();
    }

    /**
     * Asks whether to overwrite the chosen template with the edited values. Both answers continue
     * to the offer. Closing the dialog any other way leaves the user on the form.
     */
    private void updatePersonAndContinue() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SmartInsuredPerson.this);
        builder.setTitle("ŠABLON");
        builder.setIcon(R.drawable.file_large);
        builder.setMessage("Da li želite da promenite postojeći šablon?");

        builder.setCancelable(true);
        builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                continueCreatingOffer();
                dialog.cancel();
            }
        });

        builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reloads the template by selectedPersonID, sets every field, including the JMBG
                // and the municipality ID and zip from the dictionaries, and saves it with
                // updatePerson.
                PersonTemplate personTemplate = myDb.getPersonTemplate(selectedPersonID);

                personTemplate.setPersonFirstName(etIme.getText().toString());
                personTemplate.setPersonLastName(etPrezime.getText().toString());
                personTemplate.setPersonJMBG(etJMBG.getText().toString());
                personTemplate.setPersonStreet(etUlica.getText().toString());
                personTemplate.setPersonHouseNo(etKucniBroj.getText().toString());

                personTemplate.setPersonApartmentNo(etBrojStana.getText().toString());

                personTemplate.setPersonMunicipality(actvOpstina.getText().toString());
                personTemplate.setPersonMunicipalityID(dWB.municipalityDic.get(actvOpstina.getText().toString()));
                personTemplate.setPersonPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
                personTemplate.setPersonCity(etMesto.getText().toString());

                personTemplate.setPersonMobile(etTelefon.getText().toString());
                personTemplate.setPersonEmail(etEmail.getText().toString());

                myDb.updatePerson(personTemplate);

                continueCreatingOffer();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Asks whether to store the form as a new template. NE continues without saving, and DA adds
     * the template and then continues.
     */
    private void savePersonAndContinue() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SmartInsuredPerson.this);
        builder.setTitle("ŠABLON");
        builder.setIcon(R.drawable.file_large);
        builder.setMessage("Da li želite da sačuvate šablon?");

        builder.setCancelable(true);
        builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                continueCreatingOffer();
                dialog.cancel();
            }
        });

        builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PersonTemplate personTemplate = new PersonTemplate();

                // Only the first template gets an explicit ID of 1. Later ones keep the ID that
                // PersonTemplate and addPerson assign.
                if (personTemplateList.size() == 0)
                    personTemplate.setPersonID(1);

                personTemplate.setPersonFirstName(etIme.getText().toString());
                personTemplate.setPersonLastName(etPrezime.getText().toString());
                personTemplate.setPersonJMBG(etJMBG.getText().toString());
                personTemplate.setPersonStreet(etUlica.getText().toString());
                personTemplate.setPersonHouseNo(etKucniBroj.getText().toString());
                personTemplate.setPersonApartmentNo(etBrojStana.getText().toString());

                personTemplate.setPersonMunicipality(actvOpstina.getText().toString());
                personTemplate.setPersonMunicipalityID(dWB.municipalityDic.get(actvOpstina.getText().toString()));
                personTemplate.setPersonPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
                personTemplate.setPersonCity(etMesto.getText().toString());

                personTemplate.setPersonMobile(etTelefon.getText().toString());
                personTemplate.setPersonEmail(etEmail.getText().toString());

                // The template list and count are not rebuilt after this add, because the screen
                // closes in continueCreatingOffer.
                myDb.addPerson(personTemplate);

                continueCreatingOffer();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Sets canIFillTheData to 1 when the person has turned 18 and to 0 when not. For example, a
     * birth date of 01/01/1990 plus 18 years is 01/01/2008, which is in the past, so the value is
     * 1. An invalid date leaves the previous value unchanged.
     */
    private void moreThan18years(String day, String month, String year) {
        String birthdayWriting = day + "/" + month + "/" + year;
        Boolean dateOfBirth = mutualMethods.validateDate(birthdayWriting);
        if (dateOfBirth) {
            Calendar cal = Calendar.getInstance();
            // Calendar months are 0-based, so the JMBG month is reduced by 1.
            cal.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));

            Calendar preSet = Calendar.getInstance();
            preSet.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
            // Adding 18 years gives the 18th birthday. The current time of day stays on it, so on
            // the birthday itself the check already passes.
            preSet.add(Calendar.YEAR, 18);
            // If now is before the 18th birthday, the person is a minor.
            if (Calendar.getInstance().before(preSet)) {
                canIFillTheData = 0;
            } else {
                canIFillTheData = 1;
            }
        }
    }

    /**
     * Returns true when any of nine form fields differs from the chosen template. The JMBG is not
     * compared here because the caller has already matched it.
     */
    private boolean personChanged() {
        if (etIme.getText().toString().equals(selectedPerson.getPersonFirstName()) &&
                etPrezime.getText().toString().equals(selectedPerson.getPersonLastName()) &&
                etUlica.getText().toString().equals(selectedPerson.getPersonStreet()) &&
                etKucniBroj.getText().toString().equals(selectedPerson.getPersonHouseNo()) &&
                etBrojStana.getText().toString().equals(selectedPerson.getPersonApartmentNo()) &&
                etMesto.getText().toString().equals(selectedPerson.getPersonCity()) &&
                actvOpstina.getText().toString().equals(selectedPerson.getPersonMunicipality()) &&
                etTelefon.getText().toString().equals(selectedPerson.getPersonMobile()) &&
                etEmail.getText().toString().equals(selectedPerson.getPersonEmail())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Check entered fields.
     *
     * @return True if everything is ok.
     */
    private boolean checkEnteredFields() {
        // Checks run in form order and stop at the first failure, which gets the error and the
        // focus. Surname follows the name, then JMBG, phone, e-mail, street, house number, city
        // and municipality.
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

        // Fewer than 13 characters is rejected here, before checkJMBG takes substrings up to index
        // 13.
        if (etJMBG.getText().length() < 13) {
            etJMBG.setError(Html.fromHtml("<font color='red'>Unesite JMBG.</font>"));
            etJMBG.setFocusable(true);
            etJMBG.requestFocus();

            return false;
        }

        // checkJMBG sets its own error and focus on failure.
        if (!checkJMBG(etJMBG.getText().toString()))
            return false;

        if (etTelefon.getText().length() == 0) {
            etTelefon.setError(Html.fromHtml("<font color='red'>Unesite BROJ MOBILNOG TELEFONA.</font>"));
            etTelefon.setFocusable(true);
            etTelefon.requestFocus();

            return false;
        }

        // The phone number must start with "06" and have at least 9 characters. For example,
        // "0641234567" passes, while "641234567" fails the prefix check.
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

        // E-mail is optional and is validated only when something was typed.
        if (etEmail.getText().length() > 0 && !MutualMethods.isEmailValid(etEmail.getText().toString())) {
            etEmail.setError(Html.fromHtml("<font color='red'>Unesite E-MAIL u pravilnom formatu .</font>"));
            etEmail.setFocusable(true);
            etEmail.requestFocus();

            return false;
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

        if (actvOpstina.length() == 0) {
            actvOpstina.setError(Html.fromHtml("<font color='red'>Unesite OPŠTINU.</font>"));
            actvOpstina.setFocusable(true);
            actvOpstina.requestFocus();

            return false;
        }

        // The text can be non-empty and still have no selected municipality, so the selected ID is
        // checked separately.
        if (selectedMunicipalityID == 0) {
            actvOpstina.setError(Html.fromHtml("<font color='red'>Unesite OPŠTINU.</font>"));
            actvOpstina.setFocusable(true);
            actvOpstina.requestFocus();

            return false;
        }

        // Final guard: the text itself must be a dictionary key, because the continue handler
        // looks up the ID and zip code by this text.
        String municipality = actvOpstina.getText().toString();
        if (!dWB.municipalityDic.containsKey(municipality)) {
            actvOpstina.setError(Html.fromHtml("<font color='red'>Odaberite OPŠTINU iz padajućeg menija.</font>"));
            actvOpstina.setFocusable(true);
            actvOpstina.requestFocus();
            Log.d("OPSTINA", municipality);

            return false;
        }

        return true;
    }

    /**
     * Validates the JMBG date part and then its check digit, setting the error and focus on
     * failure. Example: 0101990710008 has the date 01/01/1990. The weighted sum
     * 0·7+8·6+1·5+1·4+9·3+9·2 is 102, and 102 % 11 is 3, so 11-3 gives 8, which matches the last
     * digit.
     */
    private boolean checkJMBG(String JMBG) {
        // The same date derivation as in the continue handler: day, month, and a three-digit year
        // prefixed with 1 or 2.
        String year = (!JMBG.substring(4, 7).startsWith("9")) ? "2" + JMBG.substring(4, 7) : "1" + JMBG.substring(4, 7);
        String day = JMBG.substring(0, 2);
        String month = JMBG.substring(2, 4);

        String birthdayWriting = day + "/" + month + "/" + year;

        Boolean dateOfBirth = mutualMethods.validateDate(birthdayWriting);
        if (dateOfBirth) {
            Integer[] JMBGarray = new Integer[12];

            // For a 13-character input, this copies the first 12 digits into indices 0-11; the
            // 13th is the check digit read below.
            for (int i = 0; i < JMBG.length() - 1; i++) {
                JMBGarray[i] = Integer.parseInt(JMBG.substring(i, i + 1));
            }

            // PROVERA MATEMATICKOM FORMULOM DA LI JE JMBG VALIDAN
            Integer matematicka_cifra;
            // Digit pairs i and i+6 are summed and weighted from 7 down to 2, and the total is
            // reduced modulo 11.
            Integer proveraCifra = ((JMBGarray[0] + JMBGarray[6]) * 7 + (JMBGarray[1] + JMBGarray[7]) * 6 +
                    (JMBGarray[2] + JMBGarray[8]) * 5 + (JMBGarray[3] + JMBGarray[9]) * 4 + (JMBGarray[4] + JMBGarray[10]) * 3 +
                    (JMBGarray[5] + JMBGarray[11]) * 2) % 11;

            // A remainder of 0 or 1 gives 11 or 10, which the code maps to 0. Otherwise the check
            // digit is 11 minus the remainder, for example 3 gives 8.
            matematicka_cifra = 11 - proveraCifra;
            if (matematicka_cifra > 9)
                matematicka_cifra = 0;

            Integer poslednja_cifra = Integer.parseInt(JMBG.substring(12, 13));

            // A JMBG WITH 6 AT INDEX 7 SKIPS THE CHECKSUM
            if ((JMBGarray[7] == 6) || (poslednja_cifra == matematicka_cifra))
            {
                return true;
            } else {
                etJMBG.setError(Html.fromHtml("<font color='red'>Unesite ispravan JMBG.</font>"));
                etJMBG.setFocusable(true);
                etJMBG.requestFocus();
                return false;
            }
        } else {
            etJMBG.setError(Html.fromHtml("<font color='red'>JMBG koji ste uneli nije ispravan.</font>"));
            etJMBG.requestFocus();

            return false;
        }
    }

    /**
     * Returns true without inflating any menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The profile entry opens the account screen and then falls through to the default
            // handling. Home goes through callParentPage and is consumed.
            case R.id.miProfile:
                Intent intent = new Intent(this, Account.class);
                startActivity(intent);
                break;
            case android.R.id.home:
                callParentPage();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Back goes through callParentPage, which decides whether the screen closes; the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent key) {
        // Handle the back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
            return true;
        }
        return super.onKeyDown(keyCode, key);
    }

    /**
     * Leaves only when online. It opens the Loading screen for the premium table service with the
     * product code and no renewal, then closes this screen. Offline, it shows a message and the
     * connection dialog from checkIfConnected.
     */
    private void callParentPage() {
        checkIfConnected();
        if (isConnected) {
            Intent intentLoading = new Intent(SmartInsuredPerson.this, Loading.class);
            // Service name and extras read by Loading. ITS_RENEWAL is always false here, whatever
            // was received in onCreate.
            intentLoading.putExtra("ServiceName", "DigitalPremiumTable_V2");
            intentLoading.putExtra("WhatProduct", new Dictionaries().getProductSmart());
            intentLoading.putExtra("ITS_RENEWAL", false);
            startActivity(intentLoading);
            finish();
        } else
            Toast.makeText(context, "Morate uključiti internet da biste nastavili dalje.", Toast.LENGTH_LONG).show();
    }

    /**
     * Updates isConnected from the network check. When offline, it offers to open the settings; NE
     * closes this screen instead.
     */
    private void checkIfConnected() {
        isConnected = MutualMethods.checkNetwork(context);

        if (!isConnected) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("Ne postoji internet konekcija");
            builder.setMessage("Konektuj se na internet?");

            builder.setCancelable(true);
            builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    // Below API 14 the wireless settings component is opened directly. Otherwise
                    // the general settings action is started in a new task.
                    if (Build.VERSION.SDK_INT < 14) {
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_SETTINGS);
                    }
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining to connect closes this screen without starting any other screen.
                    SmartInsuredPerson.this.finish();
                }
            });
            builder.create().show();
        }
    }
}
