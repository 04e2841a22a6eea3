/*
 * Collects and checks the details of the person paying for a travel insurance offer, stores them
 * as a contractor row and passes a summary on to the terms screen. onCreate loads the logged-in
 * user and the stored WTOffer and PersonOffer (row 1), then wires the views and listeners. The
 * form can be prefilled from that PersonOffer when its adult flag is 1, or from a saved person
 * template chosen in a dialog. Pressing OK runs checkEnteredFields, which includes the JMBG date,
 * age and checksum rules, and then writes a ContractorPersonOffer; it may also offer to save or
 * update a template before showOrder appends the payer section to the HTML that arrived as the
 * "Message" extra. Confirming that summary calls goNext, which opens TermsAndConditions, while
 * back and home go to WTInsuredPersons; selectedPersonID, the selected municipality values,
 * obracanje and typeOfEmail are shared state that the listeners set and the OK handler reads.
 */
package generali.osiguranje.srbija;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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
import android.widget.ScrollView;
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
import generali.osiguranje.database.ContractorPersonOffer;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.PersonOffer;
import generali.osiguranje.database.PersonTemplate;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.database.WTOffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class WTOrdering extends AppCompatActivity {

    Context context;

    EditText etZemlja;
    EditText etPostanskiBroj;
    TextView tvEmailType;
    EditText etIme;
    EditText etPrezime;
    EditText etJMBG;
    EditText etUlica;
    EditText etKucniBroj;
    EditText etBrojStana;
    EditText etMesto;
    EditText etTelefon;
    EditText etEmail;
    TextView tvPomoc;
    TextView tvNoOfTemplates;
    Button btnOK;

    CheckBox cbUgovarac;

    ImageButton ibTemplate;

    ScrollView scrollView;

    Calendar calendar;

    LinearLayout tableEmail;

    TextInputLayout input_layout_email;
    TextInputLayout input_layout_ulica;

    ImageView arrowEmail;

    Spinner spinnerEnterEmail;

    DatabaseHandler myDb;
    RegistrationUser user;
    WTOffer wtOffer;
    PersonOffer personOffer;
    ContractorPersonOffer contractorPersonOffer;


    MutualMethods mutualMethods = new MutualMethods();
    Dictionaries dWB = new Dictionaries();

    String oldStringText = "";
    String stringText;
    String stringTextPlusContractor = "";

    String userEmail = "";

    /**
     * Set in initializeFields from whether the logged-in user's e-mail contains "generali.rs"; the
     * value 2 switches the form to the e-mail option spinner and skips the client e-mail checks.
     */
    int userType = 1; //1- Klijent, 2 - Agent

    /**
     * Copy of the PersonOffer adult flag. Only the value 1 shows the checkbox and fills the form
     * from that PersonOffer, both in onCreate and when the summary's re-enter button is used.
     */
    int canIFillTheData = 0;
    /**
     * Gender value from mutualMethods.returnGender on the tenth JMBG digit, set by fillData and by
     * a passing checkJMBG. The OK handler maps 0 to the RCG_MALE title and anything else to
     * RCG_FEMALE, and the value stays as it was when the JMBG is left empty.
     */
    int obracanje = 0;

    /**
     * Template count read by fillTemplate; a count of 0 makes the template button show a toast
     * instead of opening the picker.
     */
    int noOfSavedTemplates = 0;

    ActionBar mActionBar;

    List<PersonTemplate>
            personTemplateList = new ArrayList<>();

    ArrayAdapter<String> arrayAdapter;
    /**
     * personItems, personJMBG and personIDs are parallel arrays filled in the same loop, so index
     * i means the same template in the picker list, the JMBG list and the ID list.
     */
    String[] personItems = null;
    String[] personJMBG = null;
    Integer[] personIDs = null;
    /**
     * Template loaded with the KORISTI button. emptyData and template deletion set it to null, so
     * it is only safe to read while selectedPersonID is non-zero.
     */
    PersonTemplate selectedPerson = new PersonTemplate();
    /**
     * 0 means no template is in use; the OK handler uses it to choose between the update prompt
     * and the save prompt.
     */
    int selectedPersonID = 0;

    List<ItemForAutocomplete> mListMunicipality;

    AutoCompleteTextView actvOpstina;
    ItemAutocompleteAdapter adapterMunicipality;
    /**
     * Set only from dictionary lookups, when a listed municipality is picked, when a template is
     * used, or when fillData runs. emptyData resets both to 0, and checkEnteredFields rejects an
     * ID of 0.
     */
    int selectedMunicipalityID = 0 , selectedMunicipalityZipCode = 0;
    String selectedMunicipalityText = "";

    /**
     * Value stored under "adresa" in the GENERALI_INSURANCE preferences; it is only used to build
     * the example inside the street hint.
     */
    String adresa = "";

    /**
     * The spinner listener sets 2 to 4 and checkEmail sets 2, while clients keep 1.
     * addContractorToText and the summary's OK button treat 1 and 2 alike, as an entered address.
     */
    int typeOfEmail = 1; //1-ne unet tip, 2- E-MAIL, 3-Bez maila, 4-ne zeli da ostavi e-mail

    private SharedPreferences
            sharedPrefsGenerali;
    private SharedPreferences.Editor editor;

    /**
     * Reads a value from the private GENERALI_INSURANCE preferences. It
     * also keeps an editor for that file in a field.
     */
    public String getString(String key, String defaultValue){
        sharedPrefsGenerali = getSharedPreferences( PREF_ADDRESS,Context.MODE_PRIVATE );
        editor = sharedPrefsGenerali.edit();
        return sharedPrefsGenerali.getString(key, defaultValue);
    }

    String pass;

    String password = "";

    /**
     * Name of the private preferences file read by getString; the re-enter button in showOrder
     * clears a different file named ORDERING.
     */
    private static final String PREF_ADDRESS = "GENERALI_INSURANCE";

    /**
     * Stops early when no registration user exists: it shows a toast, opens LoginActivity and
     * returns before any view is looked up, because the rest of the setup reads the user's e-mail
     * and the stored offers.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        context = getApplicationContext();

        calendar = Calendar.getInstance();

        // Empty objects so these fields are not null before the database lookup; personOffer is
        // replaced from row 1 below when a user exists.
        personOffer = new PersonOffer();
        contractorPersonOffer = new ContractorPersonOffer();

        this.adresa = getString("adresa","");

        mActionBar = getSupportActionBar();
        if(mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);

            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView ivLogo = mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            ImageButton btnBack = mCustomView.findViewById(R.id.btnBack);
            // The custom back button goes to WTInsuredPersons, the same as the hardware back key
            // and the home item.
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callParentPage();
                }
            });

            Button btnAccount = mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mainIntent = new Intent(WTOrdering.this, Account.class);
                    WTOrdering.this.startActivity(mainIntent);
                }
            });
        }

        setContentView(R.layout.activity_web_travel_ordering);

        myDb = new DatabaseHandler(this);

        if(myDb.countRegistrationUsers() > 0){

            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
            userEmail = user.getEmail();

            // Row 1 holds the offer in progress. wtOffer later supplies the travel type and the
            // end date used by the age check, and personOffer supplies the prefill data.
            wtOffer = myDb.getWTOffer(1);
            personOffer = myDb.getPersonOffer(1);

            // A contractor row left from an earlier pass is removed, since the OK handler adds a
            // new row with id 1 on each submit.
            if(myDb.countContractorOffer() > 0){
                myDb.deleteContractorOffer(1);
            }

        } else {
            Toast.makeText(this,
                    "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.",
                    Toast.LENGTH_LONG).show();

            Intent mainIntent = new Intent(this, LoginActivity.class);
            startActivity(mainIntent);
            finish();
            return;
        }

        // Must run after userEmail is set, because it picks the client or agent e-mail layout from
        // that address; setListeners and fillData need the views it finds.
        initializeFields();
        // substring drops the last two characters of the stored address; a shorter value gives an
        // empty example. The same rule applies in addHintAddress.
        String hint = "ULICA (npr. "+(this.adresa.substring(0, Math.max(0, this.adresa.length()-2)))+")";
        etUlica.setHint(hint);
        input_layout_ulica.setHint(hint);
        setListeners();

        // The checkbox listener is already registered, so if the box starts unchecked,
        // setChecked(true) runs fillData through it; the direct call below then writes the same
        // values again.
        canIFillTheData = personOffer.getAdult();
        Log.v("Adult", ""+personOffer.getAdult());

        if(canIFillTheData == 1){
            Log.v("Adult", ""+personOffer.getAdult());
            personOffer.setAdult(1);
            cbUgovarac.setVisibility(View.VISIBLE);
            cbUgovarac.setChecked(true);
            fillData();
        } else {
            cbUgovarac.setVisibility(View.GONE);
        }

        // The summary built by the previous screen arrives as the "Message" extra. Without extras,
        // oldStringText stays empty, and any exception only shows a toast.
        try {
            Intent intent = getIntent();
            if(intent.getExtras() != null){
                oldStringText = intent.getStringExtra("Message");
            }
        } catch (Exception ex){
            Toast.makeText(this, "Došlo je do greške, molimo Vas pokušajte ponovo.",
                    Toast.LENGTH_LONG).show();
        }

        // Runs after initializeFields because it writes the template count into tvNoOfTemplates
        // and builds the adapter the template picker uses.
        fillTemplate();

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Travel type "8" only changes the help text above the form; validation and storage do not
        // depend on it.
        if(wtOffer.getTravelType().equals("8")){
            tvPomoc.setText("PODACI O LICU KOJE ĆE IZVRŠITI UPLATU\n" +
                    "Unesite vaše lične podatke i poslovnu mejl adresu ili izaberite šablon");
        }

    }

    /**
     * Copies the stored PersonOffer into the form and into the municipality state, with the
     * municipality ID and postal code parsed from their string form. The loop reads one digit per
     * character up to the second-to-last, so a 13-character JMBG fills all twelve slots and leaves
     * out the check digit; the gender value then comes from the tenth digit.
     */
    private void fillData(){

        calendar = Calendar.getInstance();

        etIme.setText(personOffer.getPersonFirstName());
        etPrezime.setText(personOffer.getPersonLastName());
        etJMBG.setText(personOffer.getPersonJMBG());
        etUlica.setText(personOffer.getPersonStreet());
        etKucniBroj.setText(personOffer.getPersonHouseNo());
        etBrojStana.setText(personOffer.getPersonApartmentNo());

        selectedMunicipalityText = personOffer.getPersonMunicipality();
        actvOpstina.setText(selectedMunicipalityText);
        selectedMunicipalityID = Integer.parseInt(personOffer.getPersonMunicipalityID());
        selectedMunicipalityZipCode = Integer.parseInt(personOffer.getPersonPostalCode());


        etMesto.setText(personOffer.getPersonCity());
        etTelefon.setText(personOffer.getPersonMobile());
        etEmail.setText(personOffer.getPersonEmail());

        Integer[] mJMBG = new Integer[12];

        String personJMBG = personOffer.getPersonJMBG();
        for(int i=0; i<personJMBG.length()-1; i++) {
            mJMBG[i] = Integer.parseInt(personJMBG.substring(i,i+1));
        }

        obracanje = mutualMethods.returnGender(mJMBG[9]);
    }

    /**
     * Reloads all templates and rebuilds the count label, the three parallel arrays and a new
     * single-choice adapter, replacing myDb with a new handler. It is called at start, after a
     * template is deleted and after one is saved, so the next picker and the JMBG lookup in the OK
     * handler see the current rows.
     */
    private void fillTemplate(){

        myDb = new DatabaseHandler(this);
        noOfSavedTemplates = myDb.countPersonTemplate();
        tvNoOfTemplates.setText("Sačuvani šabloni ("+noOfSavedTemplates+")");
        personTemplateList = myDb.getPersonTemplate();

        personItems = new String[personTemplateList.size()];
        personJMBG = new String[personTemplateList.size()];
        personIDs = new Integer[personTemplateList.size()];

        int i=0;

        for (PersonTemplate pt : personTemplateList) {
            personItems[i] = pt.getPersonFirstName()+" "+pt.getPersonLastName();
            personJMBG[i] = pt.getPersonJMBG();
            personIDs[i] = pt.getPersonID();
            i++;
        }

        arrayAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.select_dialog_singlechoice);

        arrayAdapter.addAll(personItems);
        arrayAdapter.setNotifyOnChange(true);

    }

    /**
     * Runs when the checkbox is unchecked. It forgets the chosen template and municipality so that
     * OK takes the save path, clears every text field, restores the street hint and moves focus to
     * the first name.
     */
    private void emptyData(){

        selectedPerson = null;
        selectedPersonID = 0;

        selectedMunicipalityID = 0;
        selectedMunicipalityText = "";
        selectedMunicipalityZipCode = 0;

        calendar = Calendar.getInstance();

        etIme.setText("");
        etPrezime.setText("");
        etJMBG.setText("");
        etUlica.setText("");
        etKucniBroj.setText("");
        etBrojStana.setText("");
        etMesto.setText("");
        actvOpstina.setText("");
        etTelefon.setText("");
        etEmail.setText("");

        addHintAddress();

        etIme.setFocusable(true);
        etIme.requestFocus();

    }

    /**
     * Finds the views and fills the Dictionaries lookups before the municipality adapter is built
     * from mutualMethods.retrieveMunicipality. An agent address (one containing "generali.rs")
     * gets the option spinner, with the e-mail field hidden until an option asks for it; any other
     * address gets a plain e-mail field that checkEnteredFields requires.
     */
    private void initializeFields(){

        cbUgovarac = findViewById(R.id.cbUgovarac);
        tvNoOfTemplates = findViewById(R.id.tvNoOfTemplates);

        etIme = findViewById(R.id.etIme);
        etPrezime = findViewById(R.id.etPrezime);
        etJMBG = findViewById(R.id.etJMBG);
        etUlica = findViewById(R.id.etUlica);
        etKucniBroj = findViewById(R.id.etKucniBroj);
        etBrojStana = findViewById(R.id.etBrojStana);
        etMesto = findViewById(R.id.etMesto);
        etTelefon = findViewById(R.id.etTelefon);
        etEmail = findViewById(R.id.etEmail);
        tvPomoc = findViewById(R.id.tvPomoc);

        dWB.fillDesinationDictionary();
        dWB.fillNationalityDic();
        dWB.fillSecondNationalityDic();
        dWB.fillTeritoryDictionary();
        dWB.fillTravelPurposeDictionary();

        // municipalityDic and zipCodeDic are keyed by municipality name and hold numbers as
        // strings; every later ID and postal code lookup goes through them.
        dWB.fillMunicipalityDic();
        dWB.fillZipcodeDic();
        mListMunicipality = mutualMethods.retrieveMunicipality();

        actvOpstina = findViewById(R.id.actvMunicipality);
        adapterMunicipality = new ItemAutocompleteAdapter(this, R.layout.activity_web_travel_insured_persons, R.id.lbl_name, mListMunicipality);
        actvOpstina.setAdapter(adapterMunicipality);
        // Suggestions start after a single typed character.
        actvOpstina.setThreshold(1);

        tvEmailType = findViewById(R.id.tvEmailType);
        arrowEmail = findViewById(R.id.arrowEmail);
        input_layout_email = findViewById(R.id.input_layout_email);
        input_layout_ulica = findViewById(R.id.input_layout_ulica);
        tableEmail = findViewById(R.id.tableEmail);

        spinnerEnterEmail = findViewById(R.id.spinnerEnterEmail);
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(
                getApplicationContext(), R.array.email, R.layout.spinner_item);

        spinnerEnterEmail.setAdapter(spinnerAdapter);
        spinnerEnterEmail.setSelection(0);

        if (userEmail.contains("generali.rs")){
            userType = 2;
            tvEmailType.setVisibility(View.VISIBLE);
            spinnerEnterEmail.setVisibility(View.VISIBLE);
            spinnerEnterEmail.setSelected(false);
            arrowEmail.setVisibility(View.VISIBLE);
            etEmail.setVisibility(View.GONE);
            input_layout_email.setHint("");
            input_layout_email.setVisibility(View.GONE);

        } else {
            userType = 1;
            typeOfEmail = 1;
            tvEmailType.setVisibility(View.GONE);
            spinnerEnterEmail.setVisibility(View.GONE);
            arrowEmail.setVisibility(View.GONE);
            etEmail.setVisibility(View.VISIBLE);
            input_layout_email.setHint("E-MAIL");

            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            llParams.setMargins(0, 0, 0, 0);

            tableEmail.setBackground(null);

        }

        ibTemplate = findViewById(R.id.ibTemplate);

        btnOK = findViewById(R.id.btnOK);

        scrollView = findViewById(R.id.scrollView);
        // Scrolls to the top and moves focus to the checkbox, so the form opens at its first field
        // group rather than at a text field.
        scrollView.scrollTo(0, 0);
        scrollView.fullScroll(View.FOCUS_UP);

        cbUgovarac.setFocusable(true);
        cbUgovarac.requestFocus();

    }

    /**
     * Registers every handler. The OK handler reads the state that the checkbox, the template
     * picker, the municipality field and the e-mail spinner set, so all of these must be wired
     * before the user can submit.
     */
    private void setListeners(){

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "listener ");

                // Nothing is stored unless every check passes; on failure, checkEnteredFields has
                // already marked the first bad field and focused it.
                if(checkEnteredFields()){



                    // The contractor row always uses id 1, the row onCreate deletes. The postal
                    // code is looked up by the municipality text, which the checks have just
                    // confirmed is a municipality key.
                    contractorPersonOffer.setId(1);
                    if(obracanje == 0){	// ZA MUSKARCE
                        contractorPersonOffer.setTitula("RCG_MALE");
                    } else{
                        contractorPersonOffer.setTitula("RCG_FEMALE");
                    }
                    contractorPersonOffer.setContractorFirstName(etIme.getText().toString());
                    contractorPersonOffer.setContractorLastName(etPrezime.getText().toString());
                    contractorPersonOffer.setContractorJMBG(etJMBG.getText().toString());
                    contractorPersonOffer.setContractorStreet(etUlica.getText().toString());
                    contractorPersonOffer.setContractorHouseNo(etKucniBroj.getText().toString());
                    contractorPersonOffer.setContractorPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
                    contractorPersonOffer.setContractorCity(etMesto.getText().toString());
                    contractorPersonOffer.setCountry("Srbija");
                    contractorPersonOffer.setContractorMobile(etTelefon.getText().toString());
                    contractorPersonOffer.setContractorEmail(etEmail.getText().toString());

                    contractorPersonOffer.setComment("");

                    // Only agents are recorded as the agent e-mail; clients store an empty value.
                    if(userType == 2){
                        contractorPersonOffer.setAgentEmail(userEmail);
                    } else {
                        contractorPersonOffer.setAgentEmail("");
                    }

                    contractorPersonOffer.setEmailType(String.valueOf(typeOfEmail));

                    // The row is written before any template prompt, so it is stored even if the
                    // user later picks the re-enter button on the summary.
                    myDb.addContractorOffer(contractorPersonOffer);

                    // With a template in use, an unchanged JMBG and no other edits go straight to
                    // the summary. Changing any field, including the JMBG, leads to the update
                    // prompt instead.
                    if(selectedPersonID != 0){

                        if((etJMBG.getText().toString()).equals(selectedPerson.getPersonJMBG()) &&
                                !personChanged()){
                            showOrder();
                        }else {
                            updatePersonAndShowOrder();
                        }

                    } else {

                        // When the box is checked, the data came from the PersonOffer, so no
                        // template is offered. Otherwise, a JMBG already among the saved templates
                        // skips the save prompt. An empty JMBG is compared like any other text, so
                        // it matches only a template stored with an empty JMBG.
                        if(!cbUgovarac.isChecked()) {

                            if (personJMBG != null) {

                                if (!Arrays.asList(personJMBG).contains(etJMBG.getText().toString())) {
                                    savePersonAndShowOrder();
                                } else {
                                    showOrder();
                                }

                            } else {
                                savePersonAndShowOrder();
                            }
                        } else showOrder();

                    }


                }
            }
        });

        // Checking the box refills from the PersonOffer only when its adult flag is 1; unchecking
        // always clears the form and the template selection.
        cbUgovarac.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (buttonView.isChecked()) {
                    if(canIFillTheData == 1){
                        fillData();
                    }

                } else {
                    emptyData();
                }
            }
        });

        // setFilters replaces any filters set in the layout, so these four fields keep only the
        // shared filterOnlyLetters filter.
        etIme.setFilters(new InputFilter[] { mutualMethods.filterOnlyLetters });
        etPrezime.setFilters(new InputFilter[] { mutualMethods.filterOnlyLetters });

        etUlica.setFilters(new InputFilter[] { mutualMethods.filterOnlyLetters });
        etMesto.setFilters(new InputFilter[] { mutualMethods.filterOnlyLetters });

        // Opens a picker of saved templates. Each choice leads to a second dialog that uses,
        // deletes or ignores that template.
        ibTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noOfSavedTemplates == 0){
                    Toast.makeText(WTOrdering.this,
                            "Ne postoji sačuvan šablon.", Toast.LENGTH_LONG).show();
                    selectedPersonID = 0;
                } else {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(WTOrdering.this);
                    builder.setTitle("Izaberi šablon: ");
                    builder.setIcon(R.drawable.file_large);

                    // The adapter rows follow the order of personIDs, so which selects the
                    // matching template id.
                    builder.setAdapter(
                            arrayAdapter,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, final int which) {
                                    final String strName = arrayAdapter.getItem(which);
                                    final Integer templateId = personIDs[which];
                                    Log.d("NAME TEMPLATE", strName);

                                    AlertDialog.Builder builderInner = new AlertDialog.Builder(WTOrdering.this);
                                    builderInner.setTitle("Šablon");
                                    builderInner.setMessage(strName);
                                    builderInner.setPositiveButton("KORISTI", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Old validation errors are cleared before the
                                            // template values replace the field texts.
                                            etIme.setError(null);
                                            etPrezime.setError(null);
                                            etJMBG.setError(null);
                                            etUlica.setError(null);
                                            etKucniBroj.setError(null);
                                            etMesto.setError(null);
                                            actvOpstina.setError(null);
                                            etTelefon.setError(null);
                                            etEmail.setError(null);

                                            selectedPerson = myDb.getPersonTemplate(templateId);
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
                                            // The ID and postal code come from the dictionaries by
                                            // municipality name, not from the template's own
                                            // stored ID and postal code, so they match what the OK
                                            // handler will look up.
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

                                            // After deletion, the arrays, count and adapter are
                                            // rebuilt. The chosen template is forgotten so that OK
                                            // does not offer to update a row that no longer
                                            // exists.
                                            myDb.deletePersonTemplate(templateId);
                                            fillTemplate();
                                            Toast.makeText(context,
                                                    "Obrisali ste šablon za ugovarača "+strName+".",
                                                    Toast.LENGTH_LONG).show();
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
                    // The picker cannot be closed with back or an outside tap; only ODUSTANI or a
                    // choice closes it.
                    builder
                            .setCancelable(false)
                            .setNegativeButton("ODUSTANI", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }


                // Hides the keyboard after the button tap, whichever branch ran.
                View view = v;
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE
                    );
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        // Picking a suggestion is the only way this field sets the ID and postal code; a name
        // missing from municipalityDic leaves them unchanged.
        actvOpstina.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getItemAtPosition(position);
                if(object instanceof ItemForAutocomplete) {
                    String item = ((ItemForAutocomplete) object).getName();
                    if(dWB.municipalityDic.containsKey(item)){
                        selectedMunicipalityText = item;
                        selectedMunicipalityID = Integer.parseInt(dWB.municipalityDic.get(item));
                        selectedMunicipalityZipCode = Integer.parseInt(dWB.zipCodeDic.get(item));
                    }
                }
            }
        });

        // Leaving the field only marks an error; it does not reset selectedMunicipalityID, which
        // is why checkEnteredFields checks the text against the dictionary again.
        actvOpstina.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    String enteredText = actvOpstina.getText().toString();
                    if(!dWB.municipalityDic.containsKey(enteredText)){
                        actvOpstina.setError(Html.fromHtml("<font color='red'>Odaberite OPŠTINU iz padajućeg menija.</font>"));
                    }
                }
            }
        });

        spinnerEnterEmail.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                String item = parent.getItemAtPosition(pos).toString();

                // The cases match the visible labels of R.array.email exactly; a label not listed
                // here leaves typeOfEmail and the field's visibility as they were.
                switch (item){
                    case "Unesite e-mail adresu" :
                        etEmail.setVisibility(View.VISIBLE);
                        input_layout_email.setVisibility(View.VISIBLE);
                        typeOfEmail = 2;
                        break;
                    case "Klijent nema e-mail" :
                        etEmail.setVisibility(View.GONE);
                        input_layout_email.setVisibility(View.GONE);
                        typeOfEmail = 3;
                        break;
                    case "Klijent ne želi da ostavi e-mail" :
                        etEmail.setVisibility(View.GONE);
                        input_layout_email.setVisibility(View.GONE);
                        typeOfEmail = 4;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Rebuilds the summary from oldStringText on each call, so repeated trips to showOrder do not
     * stack payer sections. It reads the contractor object filled by the OK handler, so it must
     * run after that object is set.
     */
    private void addContractorToText(){

        stringTextPlusContractor = oldStringText;
        stringTextPlusContractor += "<br><br>";
        stringTextPlusContractor += "<font color='#97271c' size='20'><b><i>&emsp;LICE KOJE VRŠI UPLATU</i></b></font>";
        stringTextPlusContractor += "<br><br>";
        stringTextPlusContractor += "Ime: "+"<font color='#000000'><b>"+""+contractorPersonOffer.getContractorFirstName()+"</b></font>";
        stringTextPlusContractor += "<br>";
        stringTextPlusContractor += "Prezime: "+" "+"<font color='#000000'><b>"+""+contractorPersonOffer.getContractorLastName()+"</b></font>";
        stringTextPlusContractor += "<br>";

        // Street and house number only; the apartment number is not shown in the summary.
        String address = (contractorPersonOffer.getContractorStreet())+" "+(contractorPersonOffer.getContractorHouseNo());

        stringTextPlusContractor += "Ulica: "+" "+"<font color='#000000'><b>"+""+address+"</b></font>";
        stringTextPlusContractor += "<br>";
        stringTextPlusContractor += "Poštanski broj: "+" "+"<font color='#000000'><b>"+""+contractorPersonOffer.getContractorPostalCode()+"</b></font>";
        stringTextPlusContractor += "<br>";
        stringTextPlusContractor += "Mesto: "+" "+"<font color='#000000'><b>"+""+contractorPersonOffer.getContractorCity()+"</b></font>";
        stringTextPlusContractor += "<br>";
        stringTextPlusContractor += "Telefon: "+" "+"<font color='#000000'><b>"+""+contractorPersonOffer.getContractorMobile()+"</b></font>";
        stringTextPlusContractor += "<br>";

        // Types 1 and 2 show the typed address; types 3 and 4 replace it with the matching spinner
        // label.
        switch (typeOfEmail){
            case 1:
            case 2:
                stringTextPlusContractor += "E-mail: "+" "+"<font color='#000000'><b>"+""+contractorPersonOffer.getContractorEmail()+"</b></font>";
                break;
            case 3:
                stringTextPlusContractor += "E-mail: "+" "+"<font color='#000000'><b>"+"Klijent nema e-mail"+"</b></font>";
                break;
            case 4:
                stringTextPlusContractor += "E-mail: "+" "+"<font color='#000000'><b>"+"Klijent ne želi da ostavi e-mail"+"</b></font>";
                break;
        }

        stringTextPlusContractor += "<br>";

        return;
    }

    /**
     * Returns true when any field except the JMBG differs from the loaded template; the caller
     * compares the JMBG separately. Each comparison is exact text, so an added space counts as a
     * change.
     */
    private boolean personChanged(){

        if(etIme.getText().toString().equals(selectedPerson.getPersonFirstName()) &&
                etPrezime.getText().toString().equals(selectedPerson.getPersonLastName()) &&
                etUlica.getText().toString().equals(selectedPerson.getPersonStreet()) &&
                etKucniBroj.getText().toString().equals(selectedPerson.getPersonHouseNo()) &&
                etBrojStana.getText().toString().equals(selectedPerson.getPersonApartmentNo()) &&
                etMesto.getText().toString().equals(selectedPerson.getPersonCity()) &&
                actvOpstina.getText().toString().equals(selectedPerson.getPersonMunicipality()) &&
                etTelefon.getText().toString().equals(selectedPerson.getPersonMobile()) &&
                etEmail.getText().toString().equals(selectedPerson.getPersonEmail()))

            return false;

        else
            return true;
    }

    /**
     * Asks whether to overwrite the chosen template with the form values. Both answers end in
     * showOrder, so the summary appears either way.
     */
    private void updatePersonAndShowOrder(){

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

        builder.setTitle("ŠABLON");
        builder.setIcon(R.drawable.file_large);
        builder.setMessage("Da li želite da promenite postojeći šablon?");
        builder.setCancelable(true);

        builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                showOrder();
                dialog.cancel();
            }

        });
        builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Reloads the row by selectedPersonID and overwrites every field, including the
                // JMBG. The municipality ID and postal code are looked up by the municipality
                // text.
                PersonTemplate newTemplate = myDb.getPersonTemplate(selectedPersonID);

                newTemplate.setPersonFirstName(etIme.getText().toString());
                newTemplate.setPersonLastName(etPrezime.getText().toString());
                newTemplate.setPersonJMBG(etJMBG.getText().toString());
                newTemplate.setPersonStreet(etUlica.getText().toString());
                newTemplate.setPersonHouseNo(etKucniBroj.getText().toString());
                newTemplate.setPersonApartmentNo(etBrojStana.getText().toString());
                newTemplate.setPersonMunicipality(actvOpstina.getText().toString());
                newTemplate.setPersonMunicipalityID(dWB.municipalityDic.get(actvOpstina.getText().toString()));
                newTemplate.setPersonPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
                newTemplate.setPersonCity(etMesto.getText().toString());
                newTemplate.setPersonMobile(etTelefon.getText().toString());
                newTemplate.setPersonEmail(etEmail.getText().toString());

                myDb.updatePerson(newTemplate);

                showOrder();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Asks whether to store the form as a new template. Both answers end in showOrder.
     */
    private void savePersonAndShowOrder(){

        addHintAddress();

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

        builder.setTitle("ŠABLON");
        builder.setIcon(R.drawable.file_large);
        builder.setMessage("Da li želite da sačuvate šablon?");
        builder.setCancelable(true);

        builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                showOrder();
                dialog.dismiss();
            }

        });
        builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                PersonTemplate newTemplate = new PersonTemplate();

                // The first template gets ID 1 explicitly; later ones keep the ID a new
                // PersonTemplate starts with when passed to addPerson.
                if(personTemplateList.size() == 0){
                    newTemplate.setPersonID(1);
                }

                newTemplate.setPersonFirstName(etIme.getText().toString());
                newTemplate.setPersonLastName(etPrezime.getText().toString());
                newTemplate.setPersonJMBG(etJMBG.getText().toString());
                newTemplate.setPersonStreet(etUlica.getText().toString());
                newTemplate.setPersonHouseNo(etKucniBroj.getText().toString());
                newTemplate.setPersonApartmentNo(etBrojStana.getText().toString());
                newTemplate.setPersonMunicipality(actvOpstina.getText().toString());
                newTemplate.setPersonMunicipalityID(dWB.municipalityDic.get(actvOpstina.getText().toString()));
                newTemplate.setPersonPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
                newTemplate.setPersonCity(etMesto.getText().toString());
                newTemplate.setPersonMobile(etTelefon.getText().toString());
                newTemplate.setPersonEmail(etEmail.getText().toString());

                myDb.addPerson(newTemplate);
                // Refreshes the arrays so the new JMBG is known; a later OK with the same JMBG and
                // the box unchecked goes straight to the summary.
                fillTemplate();

                showOrder();
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * Drops the last two characters of the stored address to form the example. For instance, a
     * value of 10 characters shows its first 8, and a value of 2 or fewer shows empty parentheses.
     */
    private void addHintAddress(){
        String hint = "ULICA (npr. "+(this.adresa.substring(0, Math.max(0, this.adresa.length()-2)))+")";
        etUlica.setHint(hint);
        input_layout_ulica.setHint(hint);


    }

    /**
     * Shows the order summary with the payer section in a dialog that cannot be cancelled. Its OK
     * button continues to goNext, and its second button returns to the form for new data.
     */
    private void showOrder(){

        addContractorToText();
        addHintAddress();

        final Dialog dialog = new Dialog(WTOrdering.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.setContentView(R.layout.alert_dialog_result_offer);

        dialog.setCancelable(false);

        TextView tvText = dialog.findViewById(R.id.tvText);

        // The two-argument Html.fromHtml exists from API 24; older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= 24) {
            tvText.setText(Html.fromHtml(stringTextPlusContractor, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvText.setText(Html.fromHtml(stringTextPlusContractor));
        }

        Button btnOK = dialog.findViewById(R.id.btnOK);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The e-mail confirmation appears only when an address was entered (types 1 and
                // 2). The options without an e-mail continue at once.
                if(typeOfEmail == 1 || typeOfEmail == 2) {

                    AlertDialog.Builder builderInner = new AlertDialog.Builder(WTOrdering.this);
                    builderInner.setTitle(etEmail.getText().toString());
                    builderInner.setIcon(R.drawable.email_large);
                    builderInner.setMessage("Da li ste sigurni da je ovo Vaša e-mail adresa?" +
                            " Tačna e-mail adresa je jako bitna, jer na nju dostavljamo " +
                            "potvrdu o osiguranju, uslove osiguranja i instrukcije.");

                    builderInner.setCancelable(false);

                    builderInner.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {

                            // closes the order summary so the e-mail can be corrected
                            dialog.dismiss();
                        }

                    });
                    builderInner.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {

                            goNext();

                        }
                    });

                    builderInner.create().show();
                } else {
                    goNext();
                }




            }
        });

        // Relabeled to re-enter the payer data. It clears the ORDERING preferences and, when the
        // adult flag is 1, refills the form from the PersonOffer; otherwise the typed values stay
        // as they are.
        final Button btnCalculate = dialog.findViewById(R.id.btnCalculateAgain);
        btnCalculate.setText("Unesi ponovo podatke o licu koje vrši uplatu");
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WTOrdering.this.getSharedPreferences("ORDERING", Context.MODE_PRIVATE)
                        .edit()
                        .clear()
                        .apply();

                if(canIFillTheData == 1){
                    cbUgovarac.setVisibility(View.VISIBLE);
                    cbUgovarac.setChecked(true);
                    fillData();
                } else {
                    cbUgovarac.setVisibility(View.GONE);
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Passes on oldStringText, not the text with the payer section, together with the travel
     * product code. It finishes this activity so that back from the terms screen does not return
     * here.
     */
    private void goNext(){
        addHintAddress();
        Intent mainIntent = new Intent(this, TermsAndConditions.class);
        mainIntent.putExtra("WhatProduct", new Dictionaries().getProductTravel());
        mainIntent.putExtra("Message", oldStringText);
        startActivity(mainIntent);

        finish();
    }

    /**
     * Checks the fields in form order and stops at the first failure, which gets an error and
     * focus; only the agent option check shows a toast instead.
     */
    private boolean checkEnteredFields() {

        if(etIme.getText().length() == 0) {
            etIme.setError(Html.fromHtml("<font color='red'>Polje IME je obavezno.</font>"));
            etIme.setFocusable(true);
            etIme.requestFocus();

            return false;
        }

        if(etPrezime.getText().length() == 0) {
            etPrezime.setError(Html.fromHtml("<font color='red'>Polje PREZIME je obavezno.</font>"));
            etPrezime.setFocusable(true);
            etPrezime.requestFocus();

            return false;
        }

        // The JMBG is optional. Empty passes, 1 to 12 characters fail here, and exactly 13
        // characters go through checkJMBG.
        if((etJMBG.getText().length() > 0) && (etJMBG.getText().length() < 13)) {
            etJMBG.setError(Html.fromHtml("<font color='red'>Polje JMBG mora imati 13 cifara.</font>"));
            etJMBG.setFocusable(true);
            etJMBG.requestFocus();

            return false;
        }

        if(etJMBG.getText().length() == 13 && !checkJMBG(etJMBG.getText().toString())) {
            return false;
        }

        if(etUlica.getText().length() == 0) {
            etUlica.setError(Html.fromHtml("<font color='red'>Polje ULICA i KUĆNI BROJ su obavezni.</font>"));
            etUlica.setFocusable(true);
            etUlica.requestFocus();

            return false;
        }

        if(etMesto.getText().length() == 0) {
            etMesto.setError(Html.fromHtml("<font color='red'>Polje MESTO je obavezno.</font>"));
            etMesto.setFocusable(true);
            etMesto.requestFocus();

            return false;
        }

        // length() here is the text length of the municipality field.
        if(actvOpstina.length() == 0) {
            actvOpstina.setError(Html.fromHtml("<font color='red'>Unesite OPŠTINU.</font>"));
            actvOpstina.setFocusable(true);
            actvOpstina.requestFocus();

            return false;
        }

        // An ID of 0 means no listed municipality was picked; the dictionary check below catches
        // text edited after a pick.
        if(selectedMunicipalityID == 0) {
            actvOpstina.setError(Html.fromHtml("<font color='red'>Unesite OPŠTINU.</font>"));
            actvOpstina.setFocusable(true);
            actvOpstina.requestFocus();

            return false;
        }

        if (!dWB.municipalityDic.containsKey(actvOpstina.getText().toString())){
            actvOpstina.setError(Html.fromHtml("<font color='red'>Odaberite OPŠTINU iz padajućeg menija.</font>"));
            actvOpstina.setFocusable(true);
            actvOpstina.requestFocus();

            Log.d("OPSTINA", actvOpstina.getText().toString());

            return false;
        }

        if(etTelefon.getText().length() == 0) {
            etTelefon.setError(Html.fromHtml("<font color='red'>Polje TELEFON je obavezno.</font>"));
            etTelefon.setFocusable(true);
            etTelefon.requestFocus();

            return false;
        }

        // Clients must enter a well-formed e-mail. Agents are checked through the spinner and
        // checkEmail instead.
        if(userType == 1 && etEmail.getText().length() == 0) {
            etEmail.setError(Html.fromHtml("<font color='red'>Polje E-MAIL je obavezno.</font>"));
            etEmail.setFocusable(true);
            etEmail.requestFocus();

            return false;
        }

        if(userType == 1 && !MutualMethods.isEmailValid(etEmail.getText().toString())){
            etEmail.setError(Html.fromHtml("<font color='red'>Unesite E-MAIL u pravilnom formatu .</font>"));
            etEmail.setFocusable(true);
            etEmail.requestFocus();

            return false;
        }

        // Rejects a spinner entry whose text is empty.
        if(userType == 2 && spinnerEnterEmail.getSelectedItem().toString().equals("")){
            Toast.makeText(this, "Odaberite opciju za e-mail.",
                    Toast.LENGTH_LONG).show();

            return false;
        }

        if (userType == 2){
            if (!checkEmail()) return false;
        }



        return true;
    }

    /**
     * Reads day, month and year from digits 0-1, 2-3 and 4-6, then checks that the date is valid,
     * the payer's age against the insurance end date, and the check digit. Every failure marks the
     * JMBG field and returns false; a pass also sets obracanje.
     */
    private boolean checkJMBG(String cJMBG) {

        // the JMBG holds only the last three digits of the birth year
        String year;
        // A year part starting with 9 gets a leading 1, and anything else gets a 2. For instance,
        // "990" becomes 1990 and "005" becomes 2005.
        if(cJMBG.substring(4,7).startsWith("9")){
            year = "1"+cJMBG.substring(4,7);
        } else{
            year = "2"+cJMBG.substring(4,7);
        }

        String month = cJMBG.substring(2,4);
        String day = cJMBG.substring(0,2);
        String sDate = day+"/"+month+"/"+year;

        // validateDate receives day/month/year joined by slashes; an invalid day or month ends in
        // the last error branch.
        if(mutualMethods.validateDate(sDate)) {

            Calendar c = java.util.Calendar.getInstance();
            c.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));

            // Age is measured at the insurance end date. If the birth date plus 18 years falls
            // after that date, the payer is too young; if the birth date plus 86 years falls
            // before it, the payer is too old.
            Calendar dateManualy18 = createInsuranceEnd();
            Calendar dateManualyStart = java.util.Calendar.getInstance();
            dateManualyStart.set(Integer.parseInt(year),
                    Integer.parseInt(month) - 1,
                    Integer.parseInt(day));

            dateManualyStart.add(java.util.Calendar.YEAR, 18);

            Calendar dateManualyStart70 = java.util.Calendar.getInstance();
            dateManualyStart70.set(Integer.parseInt(year),
                    Integer.parseInt(month) - 1,
                    Integer.parseInt(day));

            dateManualyStart70.add(java.util.Calendar.YEAR, 70);

            Calendar dateManualyStart86 = java.util.Calendar.getInstance();
            dateManualyStart86.set(Integer.parseInt(year),
                    Integer.parseInt(month) - 1,
                    Integer.parseInt(day));

            dateManualyStart86.add(java.util.Calendar.YEAR, 86);

            if (dateManualy18.before(dateManualyStart)) {

                etJMBG.setError(Html.fromHtml("<font color='red'>Neodgovarajuća starosna struktura ugovarača. Ugovarač ima manje od 18 godina, a uslov je između 18 i 70 godina.</font>"));
                etJMBG.setFocusable(true);
                etJMBG.requestFocus();

                return false;
            }

            if (dateManualyStart86.before(dateManualy18)) {

                etJMBG.setError(Html.fromHtml("<font color='red'>Neodgovarajuća starosna struktura ugovarača. Ugovarač ima više od 86 godina.</font>"));
                etJMBG.setFocusable(true);
                etJMBG.requestFocus();

                return false;
            }

            // Example: digits 0,1,0,1,9,9,0,7,1,0,0,0 give (0+0)*7 + (1+7)*6 + (0+1)*5 + (1+0)*4 +
            // (9+0)*3 + (9+0)*2 = 102. Then 102 % 11 = 3 and a = 11 - 3 = 8, so the thirteenth
            // digit must be 8.
            Integer[] mJMBG = new Integer[12];

            for(int i=0; i<cJMBG.length()-1; i++) {
                mJMBG[i] = Integer.parseInt(cJMBG.substring(i,i+1));
            }

            int a = 11 - ((mJMBG[0] + mJMBG[6]) * 7 + (mJMBG[1] + mJMBG[7]) * 6 + (mJMBG[2] + mJMBG[8]) *
                        5 + (mJMBG[3] + mJMBG[9]) * 4 + (mJMBG[4] + mJMBG[10]) * 3 + (mJMBG[5] + mJMBG[11]) * 2) % 11;

            // A sum divisible by 11 gives 11, and a remainder of 1 gives 10; both become 0.
            if(a > 9){
                a = 0;
            }

            int j= Integer.parseInt(cJMBG.substring(12,13));

            // When the eighth digit is 6, the JMBG is accepted whatever its check digit. On
            // acceptance, the gender value is taken from the tenth digit.
            if (mJMBG[7] == 6 || j == a) {

                obracanje = mutualMethods.returnGender(mJMBG[9]);

                return  true;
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
     * Builds a Calendar from the offer's end date string, taking day at positions 0-1, month at
     * 3-4 and year at 6-9, so any single-character separator works. The time of day is left at the
     * current time.
     */
    private Calendar createInsuranceEnd() {

        java.util.Calendar c = java.util.Calendar.getInstance();

        String endDate = wtOffer.getEndDate();
        String year = endDate.substring(6, 10);
        String month = endDate.substring(3, 5);
        String day = endDate.substring(0, 2);

        c.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));

        return c;
    }

    /**
     * Only spinner position 1 requires a non-empty, well-formed address, and it also sets
     * typeOfEmail to 2; any other position passes.
     */
    private boolean checkEmail(){

        if (spinnerEnterEmail.getSelectedItemPosition() == 1){
            typeOfEmail = 2;
            if(etEmail.getText().toString().length() == 0) {
                etEmail.setError(Html.fromHtml("<font color='red'>Unesite E-MAIL.</font>"));
                etEmail.setFocusable(true);
                etEmail.requestFocus();

                return false;
            }

            if(!MutualMethods.isEmailValid(etEmail.getText().toString())){
                etEmail.setError(Html.fromHtml("<font color='red'>Unesite E-MAIL u pravilnom formatu .</font>"));
                etEmail.setFocusable(true);
                etEmail.requestFocus();

                return false;
            }
        }

        return true;
    }

    /**
     * Returns true without adding items, so the options menu has no entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The home item goes to WTInsuredPersons instead of plain up navigation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                callParentPage();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The back key opens WTInsuredPersons and finishes this activity before the default back
     * handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts WTInsuredPersons with no extras and finishes this screen, so the form state is lost.
     */
    private void callParentPage() {
        Intent mainIntent = new Intent(this, WTInsuredPersons.class);
        startActivity(mainIntent);
        finish();
    }
}
