/*
 * Collects the details of each insured person on a travel policy, one person at a time, and passes
 * the finished summary to the ordering screen. onCreate loads the WTOffer with ID 1 for the
 * passenger counts, age structure and summary text, requires a registration user, and may offer to
 * copy that user's account data into the form. Each accepted press of the next button validates
 * the form with checkEnteredFields, writes a PersonOffer row, increments brPutnika and calls
 * showOffer. showOffer either lists the persons entered so far and calls refreshFields for the
 * next one, or, once brPutnika reaches the total, builds an HTML summary dialog. Only the first
 * person gives a JMBG (checked by checkJMBG), an address and contact data, and can be filled from
 * or saved as a template; later persons give a name and a picked birth date, checked by
 * checkInsuredPersonsBirthday.
 */
package generali.osiguranje.srbija;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.PersonOffer;
import generali.osiguranje.database.PersonTemplate;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.database.WTOffer;
import generali.osiguranje.serviceforclients.Loading;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shared fields drive the flow. brPutnika counts the persons already saved in this pass and
 * selects the form layout, the validation and the prompt that apply. personOffer is filled in
 * place for each person. The three template arrays from fillTemplate back the template picker by
 * index, and wtOffer supplies the totals and the begin date that every age check reads.
 */
public class WTInsuredPersons extends AppCompatActivity {

    Context context;
    /**
     * Travel summary text read from the offer in onCreate. showOffer starts stringText from this
     * value and appends the persons' HTML, so the text handed onward is the offer text followed by
     * one block per person.
     */
    String oldStringText = "";
    String stringText = "";
    int userID;
    int userType;

    //  Preferences
    private static final String PREF_ADDRESS = "GENERALI_INSURANCE";
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPrefsGenerali;

    // LAYOUT elementi ************************************************************
    ActionBar mActionBar;
    ScrollView scrollView;
    EditText etIme, etPrezime,
            etJMBG, etKucniBroj, etUlica, etMesto, etEmail,
            etBrojStana, etTelefon;
    AutoCompleteTextView actvOpstina, actvDrugoDrzavljanstvo;
    TextView tvUneseniOsiguranici, tvSpisakOsiguranika,
            tvDatumRodjenja, tvDrzavljanstvo, tvDrugoDrzavljanstvo,
            tvDrzavljanstvoNapomena, tvDrugoDrzNapomena, tvPomoc,
            tvNoOfTemplates;
    TextInputLayout input_layout_jmbg,
            input_layout_ulica, input_layout_kucni_broj, input_layout_broj_stana,
            input_layout_mesto, input_layout_email, input_layout_telefon,
            input_layout_opstina, input_layout_drugo_drzavljanstvo;
    DatePicker dtpDatumRodjenja;
    Button btnNext;
    ImageButton ibTemplate;
    Spinner spinnerDrzavljanstvo;
    ItemAutocompleteAdapter adapterMunicipality, adapterCitizenship;

    // DATUM *************************************************************
    Calendar c = Calendar.getInstance();

    // DICTIONARIES *************************************************************
    Dictionaries dWB = new Dictionaries();

    /**
     * Offer row 1, loaded in onCreate. Its counts, age structure, travel type and begin date feed
     * refreshFields, checkJMBG, createInsuranceBegin and checkInsuredPersonsBirthday, which all
     * expect it to be loaded.
     */
    WTOffer wtOffer;
    /**
     * The spinner and second-citizenship listeners also write into this object. btnNext fills it
     * from the form and saves it with addPersonOffer, and refreshFields sets its adult flag for
     * the person about to be entered.
     */
    PersonOffer personOffer;       // Klasa PersonOffer
    /**
     * Suggestion lists from MutualMethods; they back the citizenship and municipality autocomplete
     * adapters built in initializeFields.
     */
    List<ItemForAutocomplete> mListCitizenship, mListMunicipality;

    // PROMENLJIVE *************************************************************
    String pass;

    String adresa = "";
    String password = "";
    /**
     * ukupanBrPutnika is the number of persons to enter. The per-group counts pick the prompt in
     * refreshFields and the adult/child split on family policies. brPutnika counts the persons
     * saved so far and is set back to 0 by refreshFields(true). ukupanBrStarijih2 is read from the
     * offer only once the fixed cutoff date has passed; before that it stays 0.
     */
    int ukupanBrPutnika = 0, brPutnika = 0,
            ukupanBrDece = 0,
            ukupanBrOdraslih = 0,
            ukupanBrStarijih = 0,
            ukupanBrStarijih2 = 0;
    /**
     * HTML list of the persons entered so far, shown in tvSpisakOsiguranika between persons and
     * emptied by refreshFields(true).
     */
    String osiguranici = "";
    /**
     * Second citizenship name, set only by tapping a suggestion; typing alone never sets it, so
     * checkEnteredFields can tell a picked value from free text. refreshFields resets it for each
     * person.
     */
    String drugoDrzavljanstvo = "";
    /**
     * Age-structure code from the offer. It is compared with the Dictionaries structure getters to
     * choose age windows and prompts, and checkJMBG reloads it from wtOffer before checking.
     */
    String yearsType = "";
    /**
     * Template count from fillTemplate. When it is zero, the template button shows a toast instead
     * of opening the picker.
     */
    int noOfSavedTemplates = 0;
    // Zbog izbora opstine
    int selectedMunicipalityID = 0;
    /**
     * Municipality chosen by a suggestion tap, a template or the account copy.
     * selectedMunicipalityID must be non-zero for the first person to pass checkEnteredFields.
     * refreshFields clears the text box but leaves these three values as they were.
     */
    String selectedMunicipalityText = "";
    int selectedMunicipalityZipCode = 0;

    /**
     * Email of the logged-in registration user. When it contains the fixed fragment tested in
     * onCreate, userType becomes 2 and no copy-from-account offer is made.
     */
    String userEmail = "";

    MutualMethods mutualMethods = new MutualMethods();

    // DATABASE HANDLER *************************************************************
    DatabaseHandler myDb;

    // USER Values (Registration)
    RegistrationUser user;

    // Templates
    List<PersonTemplate> personTemplateList = new ArrayList<>(); // Hold a list of all saved templates
    /**
     * Parallel arrays rebuilt together by fillTemplate from one template list. Index i in
     * personItems (display name), personJMBG and personIDs always describes the same template,
     * which lets the picker map a tapped row to its ID.
     */
    String[] personItems = null;
    String[] personJMBG = null;
    Integer[] personIDs = null;
    /**
     * Template last loaded through KORISTI. After a delete it is null and selectedPersonID is 0,
     * so btnNext's first test fails before selectedPerson is read.
     */
    PersonTemplate selectedPerson = new PersonTemplate();
    int selectedPersonID = 0; // 0 means that a new template will be saved/created

    /**
     * Sets up the screen in a fixed order: custom action bar, views, listeners, offer data, user
     * check, templates, then the first-person form. It returns early to the login screen when no
     * registration user exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getApplicationContext();

        setContentView(R.layout.activity_web_travel_insured_persons);

        personOffer = new PersonOffer();

        // getString also opens the preferences editor; the stored "adresa" value is used only for
        // the street hint built below.
        adresa = getString("adresa", "");

        // Replaces the default title with a custom view holding a logo, a back button and an
        // account button; the account button opens Account on top of this screen.
        mActionBar = getSupportActionBar();
        if (null != mActionBar) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater mInflater = LayoutInflater.from(this);
            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);

            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView ivLogo = mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            // The on-screen back button and the system back key both leave through callParentPage,
            // which clears this flow's preferences.
            ImageButton btnBack = mCustomView.findViewById(R.id.btnBack);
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
                    Intent intent = new Intent(WTInsuredPersons.this, Account.class);
                    startActivity(intent);
                }
            });
        }

        // One handler serves the offer, the registration user, the person offer rows and the
        // templates.
        myDb = new DatabaseHandler(this);

        // Views must be bound and the dictionaries filled before the street hint and setListeners,
        // because both dereference the bound views.
        initializeFields();

        // Drops the last two characters of the stored "adresa" preference to build the street
        // hint. A 10-character value shows its first 8; a shorter value than two gives an empty one.
        String ulicaHint = "ULICA (npr. " + adresa.substring(0, Math.max(0, adresa.length() - 2)) + ")";

        input_layout_ulica.setHint(ulicaHint);

        // Listeners are attached before any field is filled, so the text watchers also fire for
        // values set later by refreshFields, templates and insertUserData.
        setListeners();

        // Dohvatam podatke iz baze
        myDb = new DatabaseHandler(WTInsuredPersons.this);
        // Offer 1 holds the totals entered on the previous screen. The counts arrive as strings
        // and are parsed here, so a count that is not numeric throws NumberFormatException during
        // setup.
        wtOffer = myDb.getWTOffer(1);
        if (null != wtOffer) {
            ukupanBrPutnika = Integer.parseInt(wtOffer.getPassengersNbr());
            oldStringText = wtOffer.getTravelText();
            yearsType = wtOffer.getYearsType();
            ukupanBrDece = Integer.parseInt(wtOffer.getKidsNbr());
            ukupanBrOdraslih = Integer.parseInt(wtOffer.getAdultsNbr());
            ukupanBrStarijih = Integer.parseInt(wtOffer.getSeniorsNbr());
        }
        // Fixed cutoff date in dd/MM/yyyy. From that moment on, the second senior count is read
        // from the offer. The same literal is parsed again in refreshFields, checkJMBG and
        // checkInsuredPersonsBirthday to switch the windows for the older structure.
        String dateString = "09/03/2020";
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date mDate = null;
        try {
            mDate = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timeInMilliseconds = mDate.getTime();
        if (System.currentTimeMillis() >= timeInMilliseconds) {
            ukupanBrStarijih2 = Integer.parseInt(wtOffer.getSeniors2Nbr());
        }

        // proveravam da li je userType
        // ako je userType == 1 to znaci da je korisnik prosti korisnik
        // ako userType == 2 to znaci da je korisnik registrovan sa mejlom osiguravaca
        if (myDb.countRegistrationUsers() > 0) {
            // With at least one registration user, the logged-in user's full record is loaded. Its
            // email decides userType, and for type 1 its birth date decides whether copying the
            // account data is offered.
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
            userEmail = user.getEmail();

            // An email containing the fixed fragment gives userType 2; such users are never
            // offered the copy dialog.
            if (userEmail.contains("insurer.example")) {
                userType = 2;
            } else {
                userType = 1;
                // The birth date is cut at fixed positions, so it must be exactly dd/MM/yyyy: the
                // day is characters 0-1, the month 3-4 and the year 6-9.
                String birthdate = user.getBirthdate();     // format dd/MM/yyyy
                String day = birthdate.substring(0, 2);
                String month = birthdate.substring(3, 5);
                String year = birthdate.substring(6, 10);

                // The copy offer appears for the kids structure only when the account user is
                // under 18, for the old structure only when 18 or older, and always for the family
                // structure. Other structures get no offer.
                if (yearsType.equals(dWB.getStructureKids())) {
                    if (!moreThan18years(day, month, year)) {
                        // mogu se koristiti podaci ulogovanog korisnika
                        openDialogCopyFromAccount();
                    }
                } else if ((moreThan18years(day, month, year) && yearsType.equals(dWB.getStructureOld()))
                        || yearsType.equals(dWB.getStructureFamily())) {
                    openDialogCopyFromAccount();
                }
            }
        } else {
            // Without a registration user, the screen sends the user to login and returns early,
            // so fillTemplate and refreshFields never run for this instance.
            Toast.makeText(WTInsuredPersons.this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(WTInsuredPersons.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // Templates load before refreshFields so the count label and the arrays are ready. The
        // copy dialog opened above does not block this code: refreshFields(true) clears the form
        // now, and insertUserData fills it only later, when DA is tapped.
        fillTemplate();

        refreshFields(true);

        // Starts at the top of the form and hides the keyboard for whichever view holds focus
        // after setup.
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        View view = WTInsuredPersons.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Function to get value from the {@link SharedPreferences}
     *
     * @param key          : {@link String}
     * @param defaultValue : {@link String}
     * @return a String value stored in the SharedPreference
     */
    public String getString(final String key, String defaultValue) {
        // The private preferences file is opened on every call, and an editor is stored in the
        // editor field as a side effect; only the read value is returned.
        sharedPrefsGenerali = getSharedPreferences(PREF_ADDRESS, MODE_PRIVATE);
        editor = sharedPrefsGenerali.edit();
        return sharedPrefsGenerali.getString(key, defaultValue);
    }

    /**
     * Binds every view, sets up the citizenship spinner, both autocomplete boxes and the
     * birth-date picker, and fills the Dictionaries lookups used for validation and saving. It
     * must run before setListeners, refreshFields and any dictionary lookup.
     */
    private void initializeFields() {
        pass = mutualMethods.getPasswordForCalling();

        scrollView = findViewById(R.id.scrollView);

        // TextView
        tvUneseniOsiguranici = findViewById(R.id.tvUneseniOsiguranici);
        // The entered-persons heading and list start hidden; showOffer shows them after a person
        // is saved while more persons remain.
        if (tvUneseniOsiguranici != null) {
            tvUneseniOsiguranici.setVisibility(View.GONE);
        }

        tvSpisakOsiguranika = findViewById(R.id.tvSpisakOsiguranika);
        if (tvSpisakOsiguranika != null) {
            tvSpisakOsiguranika.setVisibility(View.GONE);
        }

        tvNoOfTemplates = findViewById(R.id.tvNoOfTemplates);

        tvPomoc = findViewById(R.id.tvPomoc);

        tvDrzavljanstvo = findViewById(R.id.tvDrzavljanstvo);
        tvDrzavljanstvoNapomena = findViewById(R.id.tvDrzavljanstvoNapomena);
        tvDrugoDrzavljanstvo = findViewById(R.id.tvDrugoDrzavljanstvo);
        tvDrugoDrzNapomena = findViewById(R.id.tvDrugoDrzNapomena);
        tvDatumRodjenja = findViewById(R.id.tvDatumRodjenja);

        // Input Layout
        input_layout_jmbg = findViewById(R.id.input_layout_jmbg);
        input_layout_ulica = findViewById(R.id.input_layout_ulica);
        input_layout_kucni_broj = findViewById(R.id.input_layout_kucni_broj);
        input_layout_broj_stana = findViewById(R.id.input_layout_broj_stana);
        input_layout_mesto = findViewById(R.id.input_layout_mesto);
        input_layout_opstina = findViewById(R.id.input_layout_municipality);
        input_layout_telefon = findViewById(R.id.input_layout_broj_telefona);
        input_layout_email = findViewById(R.id.input_layout_email);
        input_layout_drugo_drzavljanstvo = findViewById(R.id.input_layout_drugo_drzavljanstvo);

        // EditText
        etIme = findViewById(R.id.etIme);
        etPrezime = findViewById(R.id.etPrezime);
        etJMBG = findViewById(R.id.etJMBG);
        etUlica = findViewById(R.id.etUlica);
        etKucniBroj = findViewById(R.id.etKucniBroj);
        etBrojStana = findViewById(R.id.etBrojStana);
        etMesto = findViewById(R.id.etMesto);
        etTelefon = findViewById(R.id.etTelefon);
        etEmail = findViewById(R.id.etEmail);

        // SPINNER
        spinnerDrzavljanstvo = findViewById(R.id.spinnerDrzavljanstvo);

        // Spinner options come from the citizenship array resource. Position 0 is treated
        // throughout as having no second citizenship, and any other position requires one to be
        // picked.
        ArrayAdapter<CharSequence> adapterSpinnerDrzavljanstvo = ArrayAdapter.createFromResource(getApplicationContext(), R.array.citizenship, R.layout.spinner_item);
        spinnerDrzavljanstvo.setAdapter(adapterSpinnerDrzavljanstvo);
        spinnerDrzavljanstvo.setSelection(0);

        // AUTO COMPLETE TEXT VIEW
        mListCitizenship = mutualMethods.retrieveCountry();
        actvDrugoDrzavljanstvo = findViewById(R.id.actvDrugoDrzavljanstvo);
        if (actvDrugoDrzavljanstvo != null) {
            // A threshold of 1 shows suggestions after the first typed character.
            actvDrugoDrzavljanstvo.setThreshold(1);
        }
        // Both boxes use ItemAutocompleteAdapter, so taps deliver ItemForAutocomplete objects; the
        // item-click listeners check this with instanceof before reading the name.
        adapterCitizenship = new ItemAutocompleteAdapter(this, R.layout.activity_web_travel_insured_persons, R.id.lbl_name, mListCitizenship);
        actvDrugoDrzavljanstvo.setAdapter(adapterCitizenship);

        mListMunicipality = mutualMethods.retrieveMunicipality();
        actvOpstina = findViewById(R.id.actvMunicipality);
        if (actvOpstina != null) {
            actvOpstina.setThreshold(1);
        }
        adapterMunicipality = new ItemAutocompleteAdapter(this, R.layout.activity_web_travel_insured_persons, R.id.lbl_name, mListMunicipality);
        actvOpstina.setAdapter(adapterMunicipality);

        // DATE PICKER
        dtpDatumRodjenja = findViewById(R.id.dtpDatumRodjenja);
        // setCalendarViewShown is looked up by reflection and called with false, leaving only the
        // spinner-style picker. The max date is the time captured in c when the activity was
        // created, so no later birth date can be picked. Any failure is only logged.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Method m = dtpDatumRodjenja.getClass().getMethod("setCalendarViewShown", boolean.class);
                dtpDatumRodjenja.setMaxDate(c.getTimeInMillis());   // Datum je trenutni dan
                m.invoke(dtpDatumRodjenja, false);
            } catch (Exception e) {
                Log.e("Greška DTP", e.getMessage());
            }
        }

        // BUTTON
        btnNext = findViewById(R.id.btnOK);
        ibTemplate = findViewById(R.id.ibTemplate);

        // Napunjavanje rečnika
        dWB.fillDesinationDictionary();
        // All lookup maps are filled once, here. municipalityDic, zipCodeDic, nationalityDic and
        // secondNationalityDic are looked up by the text shown to the user, so a lookup succeeds
        // only for a name that matches a listed entry exactly.
        dWB.fillNationalityDic();
        dWB.fillSecondNationalityDic();
        dWB.fillTeritoryDictionary();
        dWB.fillTravelPurposeDictionary();
        dWB.fillMunicipalityDic();
        dWB.fillZipcodeDic();

        tvDrzavljanstvoNapomena.setText("Osiguranje mogu ugovoriti lica koja imaju državljanstvo Republike Srbije, dvojno ili strano državljanstvo sa prebivalištem u Republici Srbiji.");
    }

    /**
     * Attaches all input handlers. The next button carries the main flow. The other handlers keep
     * the municipality and second-citizenship choices in step with the dictionaries, show inline
     * errors while fields change, move focus and run the template picker.
     */
    private void setListeners() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved unless every check for the current person passes. brPutnika is
                // incremented before the record is built, so the first person gets 1 and each
                // later person gets its position as its ID.
                if (checkEnteredFields()) {
                    brPutnika++;
                    if (brPutnika == 1) {
                        // The first person's record uses ID 1 and policy "1". It keeps the typed
                        // JMBG and the full address and contact data.
                        personOffer.setId(brPutnika);
                        personOffer.setIdPolisa("1");
                        personOffer.setNosilac("1");
                        personOffer.setPersonFirstName(etIme.getText().toString());
                        personOffer.setPersonLastName(etPrezime.getText().toString());
                        personOffer.setPersonJMBG(etJMBG.getText().toString());
                        personOffer.setPersonStreet(etUlica.getText().toString());
                        personOffer.setPersonHouseNo(etKucniBroj.getText().toString());
                        personOffer.setPersonApartmentNo(etBrojStana.getText().toString());
                        personOffer.setPersonCity(etMesto.getText().toString());
                        personOffer.setPersonMunicipality(actvOpstina.getText().toString());
                        // The municipality ID and postal code are looked up by the municipality
                        // text rather than taken from selectedMunicipalityID. The lookup succeeds
                        // because checkEnteredFields has just confirmed that the text is a
                        // dictionary key.
                        personOffer.setPersonMunicipalityID(dWB.municipalityDic.get(actvOpstina.getText().toString()));
                        personOffer.setPersonPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
                        personOffer.setPersonMobile(etTelefon.getText().toString());
                        personOffer.setPersonEmail(etEmail.getText().toString());
                        // The citizenship ID is looked up in nationalityDic by the spinner's
                        // displayed text.
                        personOffer.setCitizenshipID(dWB.nationalityDic.get(spinnerDrzavljanstvo.getSelectedItem().toString()));
                        personOffer.setCitizenship(spinnerDrzavljanstvo.getSelectedItem().toString());

                        // At spinner position 0, any second citizenship picked earlier is dropped,
                        // so a value left from an earlier choice is not saved.
                        if (spinnerDrzavljanstvo.getSelectedItemPosition() == 0) {
                            personOffer.setSecondCitizenship("");
                        } else {
                            personOffer.setSecondCitizenship(drugoDrzavljanstvo);
                        }

                        // The second-citizenship ID is looked up from the value just stored, so it
                        // follows the position-0 rule above.
                        personOffer.setSecondCitizenship_ID(dWB.secondNationalityDic.get(personOffer.getSecondCitizenship()));

                        // Cuvam podatke u bazu
                        myDb.addPersonOffer(personOffer);

                        // Da li je šablon osiguranika izabran
                        if (selectedPersonID > 0 && etJMBG.getText().toString().equals(selectedPerson.getPersonJMBG())) {
                            // A template counts as reused only while the typed JMBG still matches
                            // the loaded one. Then any difference in the compared fields leads to
                            // the update prompt, and no difference shows the offer directly.
                            if (personChanged()) {
                                updatePersonAndShowOffer();
                            } else {
                                showOffer();
                            }
                        } else {
                            // personJMBG holds the JMBGs of all saved templates; a matching JMBG
                            // means no save is offered. With no templates the array is empty and
                            // contains is false, so the save prompt appears. The null branch is
                            // reached only if fillTemplate has never run.
                            if (null != personJMBG) {
                                if (Arrays.asList(personJMBG).contains(etJMBG.getText().toString())) {
                                    // Šablon sa istim JMBG-om već postoji, ne nudimo čuvanje
                                    showOffer();
                                } else {
                                    // Nudim čuvanje osiguranika za kog ne postoji šablon
                                    savePersonAndShowOffer();
                                }
                            }
                            // Nudim čuvanje ako korisnik nije do sada nikog sačuvao kao šablon
                            else {
                                savePersonAndShowOffer();
                            }
                        }
                    }
                    // Ukoliko se ne radi o 1. osiguraniku
                    else {
                        // Later persons get their position as ID, policy "1" and flag "0". The
                        // JMBG field stores the picker date, formatted by
                        // returnDateInCorrectFormat with the month plus one because DatePicker
                        // months start at 0, and showOffer prints it as the birth date. Address
                        // and contact fields are hidden for these persons and hold the text
                        // refreshFields cleared.
                        personOffer.setId(brPutnika);
                        personOffer.setIdPolisa("1");
                        personOffer.setNosilac("0");
                        personOffer.setPersonFirstName(etIme.getText().toString());
                        personOffer.setPersonLastName(etPrezime.getText().toString());
                        personOffer.setPersonJMBG(mutualMethods.returnDateInCorrectFormat(dtpDatumRodjenja.getDayOfMonth(),
                                dtpDatumRodjenja.getMonth() + 1, dtpDatumRodjenja.getYear()));
                        personOffer.setPersonStreet(etUlica.getText().toString());
                        personOffer.setPersonHouseNo(etKucniBroj.getText().toString());
                        personOffer.setPersonApartmentNo(etBrojStana.getText().toString());
                        personOffer.setPersonCity(etMesto.getText().toString());
                        personOffer.setPersonMunicipality(actvOpstina.getText().toString());
                        personOffer.setPersonMunicipalityID(dWB.municipalityDic.get(actvOpstina.getText().toString()));
                        personOffer.setPersonPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));
                        personOffer.setPersonMobile(etTelefon.getText().toString());
                        personOffer.setPersonEmail(etEmail.getText().toString());
                        // For later persons the spinner is hidden; refreshFields set it back to
                        // position 0 and emptied drugoDrzavljanstvo.
                        personOffer.setCitizenship(spinnerDrzavljanstvo.getSelectedItem().toString());
                        personOffer.setSecondCitizenship(drugoDrzavljanstvo);
                        personOffer.setSecondCitizenship_ID(dWB.secondNationalityDic.get(drugoDrzavljanstvo));

                        // Cuvam podatke u bazu
                        myDb.addPersonOffer(personOffer);

                        // Prikazujem podatke o osiguranicima
                        showOffer();
                    }
                }
            }
        });

        // Opština - Autocomplete TextView
        actvOpstina.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tapped suggestion sets the municipality text, ID and zip code, and only
                // when the name is a municipalityDic key. Both values are stored as strings and
                // parsed to int here.
                Object itemAtPosition = parent.getItemAtPosition(position);
                if (itemAtPosition instanceof ItemForAutocomplete) {
                    String itemAt = ((ItemForAutocomplete) itemAtPosition).getName();
                    if (dWB.municipalityDic.containsKey(itemAt)) {
                        selectedMunicipalityText = itemAt;
                        selectedMunicipalityID = Integer.parseInt(dWB.municipalityDic.get(itemAt));
                        selectedMunicipalityZipCode = Integer.parseInt(dWB.zipCodeDic.get(itemAt));
                    }
                }
            }
        });

        actvOpstina.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the box, text that is not an exact dictionary key gets an inline
                // error. This only warns; checkEnteredFields enforces the rule on submit.
                if (!hasFocus) {
                    if (!dWB.municipalityDic.containsKey(actvOpstina.getText().toString())) {
                        actvOpstina.setError(Html.fromHtml("<font color='red'>Odaberite OPšTINU iz padajućeg menija.</font>"));
                    }
                }
            }
        });

        // meni drzavljanstvo
        spinnerDrzavljanstvo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection the spinner reports toggles the soft keyboard before the
                // visibility is updated.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                parent.getItemAtPosition(position).toString();

                // Position 0 hides the second-citizenship input and its note. Any other position
                // shows them and moves focus into the input. tvDrugoDrzavljanstvo stays hidden in
                // both cases.
                if (position == 0) {
                    actvDrugoDrzavljanstvo.setVisibility(View.GONE);
                    tvDrugoDrzNapomena.setVisibility(View.GONE);
                    tvDrugoDrzavljanstvo.setVisibility(View.GONE);
                    input_layout_drugo_drzavljanstvo.setVisibility(View.GONE);
                } else {
                    actvDrugoDrzavljanstvo.setVisibility(View.VISIBLE);
                    tvDrugoDrzNapomena.setVisibility(View.VISIBLE);
                    tvDrugoDrzavljanstvo.setVisibility(View.GONE);
                    input_layout_drugo_drzavljanstvo.setVisibility(View.VISIBLE);
                    actvDrugoDrzavljanstvo.setFocusable(true);
                    actvDrugoDrzavljanstvo.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Autocomplete - drugo drzavljanstvo
        actvDrugoDrzavljanstvo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped suggestion is written into personOffer and into drugoDrzavljanstvo.
                // btnNext later rewrites personOffer's second citizenship from drugoDrzavljanstvo,
                // so drugoDrzavljanstvo is the value that gets saved.
                String itemAt = "";
                Object itemAtPosition = parent.getItemAtPosition(position);
                if (itemAtPosition instanceof ItemForAutocomplete) {
                    itemAt = ((ItemForAutocomplete) itemAtPosition).getName();
                }
                personOffer.setSecondCitizenship_ID(dWB.secondNationalityDic.get(itemAt));
                personOffer.setSecondCitizenship(itemAt);
                drugoDrzavljanstvo = itemAt;
            }
        });

        // Only letters can be typed, through the MutualMethods filter; setFilters replaces any
        // filters already on the view.
        actvDrugoDrzavljanstvo.setFilters(new InputFilter[]{mutualMethods.filterOnlyLetters});

        actvDrugoDrzavljanstvo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The warning appears on focus loss only while the box is visible, the spinner is
                // past position 0 and the typed text is not a secondNationalityDic key.
                if (!hasFocus) {
                    if (actvDrugoDrzavljanstvo.getVisibility() == View.VISIBLE) {
                        if (spinnerDrzavljanstvo.getSelectedItemPosition() > 0) {
                            if (!dWB.secondNationalityDic.containsKey(actvDrugoDrzavljanstvo.getText().toString())) {
                                actvDrugoDrzavljanstvo.setError(Html.fromHtml("<font color='red'>Unesite DRUGO DRžAVLJANSTVO i izaberite ga iz padajućeg menija.</font>"));
                            }
                        }
                    }
                }
            }
        });

        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or Next on the email keyboard toggles the keyboard, moves focus to the
                // citizenship spinner and consumes the action. Other actions fall through to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Toggle keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                    // Jump to the Drzavljanstvo selection
                    spinnerDrzavljanstvo.setFocusable(true);
                    spinnerDrzavljanstvo.requestFocus();
                    return true;
                }
                return false;
            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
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
                // Both checks run on every edit, and the second overwrites the first. An empty box
                // also fails startsWith, so it ends with the format message. For example, "063"
                // sets no error here while "381" gets the format error. On submit, the phone
                // number is only checked for being non-empty.
                if (etTelefon.getText().toString().length() <= 0) {
                    etTelefon.setError(Html.fromHtml("<font color='red'>Polje MOBILNI TELEFON ne sme biti prazno.</font>"));
                }
                if (!etTelefon.getText().toString().startsWith("06")) {
                    etTelefon.setError(Html.fromHtml("<font color='red'>Unesite BROJ MOBILNOG TELEFONA u formatu 06X XXXX XXX.</font>"));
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
                // An empty city gets an inline error as soon as the text is cleared, including
                // when refreshFields clears it; refreshFields removes those errors afterwards.
                if (etMesto.getText().toString().length() <= 0) {
                    etMesto.setError(Html.fromHtml("<font color='red'>Polje MESTO ne sme biti prazno.</font>"));
                }
            }
        });

        // City and street accept only letters and digits, through the MutualMethods filter.
        etMesto.setFilters(new InputFilter[]{mutualMethods.filterLettersAndDigits});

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
                    // Android N and newer use the fromHtml overload that takes a mode flag; older
                    // versions use the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        etKucniBroj.setError(Html.fromHtml("<font color='red'>Polje KUĆNI BROJ ne sme biti prazno.</font>",
                                Html.FROM_HTML_MODE_COMPACT));

                    } else {
                        etKucniBroj.setError(Html.fromHtml("<font color='red'>Polje KUĆNI BROJ ne sme biti prazno.</font>"));
                    }
                }
            }
        });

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
                // Only emptiness is checked while typing. The length of 13 and the date, age and
                // check-digit rules are checked on submit by checkEnteredFields and checkJMBG.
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

        etPrezime.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // When brPutnika is above 0, the surname is the last visible text field. Done or
                // Next then toggles the keyboard and consumes the action instead of moving focus;
                // for the first person the default focus move is kept.
                Log.d("IME_FOKUS", "Br putnika je: " + brPutnika);
                // For insured persons after the first one there are no more fields to fill in
                if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) && brPutnika > 0) {
                    Log.d("IME_FOKUS", "Ugasena je tastatura jer nema vise unosa (ima vise od 1og osiguranika).");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    return true;
                }
                return false;
            }
        });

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

        ibTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show dialog box - selection of a template
                if (noOfSavedTemplates == 0) {
                    // Without saved templates, a toast is shown and any earlier selection is
                    // dropped by setting selectedPersonID to 0.
                    Toast.makeText(WTInsuredPersons.this, "Ne postoji sačuvan šablon.", Toast.LENGTH_LONG).show();
                    selectedPersonID = 0;
                } else {
                    // setup the alert builder
                    final AlertDialog.Builder builder = new AlertDialog.Builder(WTInsuredPersons.this);
                    // The picker lists personItems in array order, so the tapped row index is also
                    // the index into personIDs.
                    builder.setTitle("Izaberi šablon: ");
                    builder.setIcon(R.drawable.file_large);

                    // add a list
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(WTInsuredPersons.this, android.R.layout.select_dialog_singlechoice);
                    arrayAdapter.addAll(personItems);

                    builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Captures the display name and template ID of the tapped row, then
                            // asks whether to use, delete or keep that template. The same ID is
                            // used both to load and to delete it.
                            final String strName = arrayAdapter.getItem(which);
                            final Integer personIDToBeDeleted = personIDs[which];

                            Log.d("NAME TEMPLATE", strName);

                            AlertDialog.Builder builderInner = new AlertDialog.Builder(WTInsuredPersons.this);
                            builderInner.setTitle("Šablon");
                            builderInner.setMessage(strName);
                            builderInner.setPositiveButton("KORISTI", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Errors are cleared before the texts are set, so an error
                                    // left from an empty field does not stay next to the loaded
                                    // value.
                                    etIme.setError(null);
                                    etPrezime.setError(null);
                                    etJMBG.setError(null);
                                    etUlica.setError(null);
                                    etKucniBroj.setError(null);
                                    etMesto.setError(null);
                                    etTelefon.setError(null);
                                    etEmail.setError(null);

                                    // Reloads the template from the database by ID and keeps it
                                    // for btnNext, which compares the form and the JMBG against
                                    // this copy. Citizenship is not restored, so the spinner keeps
                                    // its current choice.
                                    selectedPerson = myDb.getPersonTemplate(personIDToBeDeleted);
                                    selectedPersonID = selectedPerson.getPersonID();

                                    etIme.setText(selectedPerson.getPersonFirstName());
                                    etPrezime.setText(selectedPerson.getPersonLastName());
                                    etJMBG.setText(selectedPerson.getPersonJMBG());
                                    etUlica.setText(selectedPerson.getPersonStreet());
                                    etKucniBroj.setText(selectedPerson.getPersonHouseNo());
                                    etBrojStana.setText(selectedPerson.getPersonApartmentNo());
                                    etMesto.setText(selectedPerson.getPersonCity());

                                    // The ID and zip code are set from the dictionaries here,
                                    // because setting the text does not fire the item-click
                                    // listener that normally sets them.
                                    selectedMunicipalityText = selectedPerson.getPersonMunicipality();
                                    actvOpstina.setText(selectedMunicipalityText);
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
                                    // Remove the template from the DB
                                    myDb.deletePersonTemplate(personIDToBeDeleted);
                                    // After a delete, the arrays and count are rebuilt so the next
                                    // picker shows only the remaining templates. The selection is
                                    // cleared so btnNext treats the form as a new person.
                                    fillTemplate();
                                    Toast.makeText(context, "Obrisali ste šablon za ugovarača " + strName + ".", Toast.LENGTH_LONG).show();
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

                    // Back-press cancel is off, so the picker closes only through a row or
                    // ODUSTANI.
                    builder.setCancelable(false).setNegativeButton("ODUSTANI", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

                    builder.create().show();
                }

                // Hide keyboard
                if (v != null) {
                    // The keyboard is hidden for the template button's window whether or not a
                    // dialog opened.
                    InputMethodManager imm = (InputMethodManager) WTInsuredPersons.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
    }

    // check age - 18 years
    private boolean moreThan18years(String day, String month, String year) {
        // Returns true when validateDate accepts the date and the current time is not before the
        // 18th birthday at midnight. The current time first has its HOUR field, minutes, seconds
        // and milliseconds cleared. For example, an 18th birthday falling today gives true, and
        // one falling tomorrow gives false. A date that validateDate rejects gives false.
        if (mutualMethods.validateDate(day + "/" + month + "/" + year)) {
            // Provera godina za unetog osiguranika
            // 18 i vise godina
            Calendar cal18YearsTemp = Calendar.getInstance();
            cal18YearsTemp.set(Integer.parseInt(year), Integer.parseInt(month) - 1,
                    Integer.parseInt(day), 0, 0, 0);
            cal18YearsTemp.set(Calendar.MILLISECOND, 0);

            Calendar cal18Years = Calendar.getInstance();
            cal18Years.set(Integer.parseInt(year), Integer.parseInt(month) - 1,
                    Integer.parseInt(day), 0, 0, 0);
            cal18Years.set(Calendar.MILLISECOND, 0);
            cal18Years.add(Calendar.YEAR, 18);

            Calendar calActualDateTemp = Calendar.getInstance();
            calActualDateTemp.set(Calendar.HOUR, 0);
            calActualDateTemp.set(Calendar.MINUTE, 0);
            calActualDateTemp.set(Calendar.SECOND, 0);
            calActualDateTemp.set(Calendar.MILLISECOND, 0);

            return !calActualDateTemp.before(cal18Years);
        }

        return false;
    }

    /**
     * Shows a DA/NE dialog that offers to copy the account data into the form: DA calls
     * insertUserData and NE closes the dialog. The later setCancelable(false) overrides the
     * earlier true, so back-press cannot close it.
     */
    private void openDialogCopyFromAccount() {
        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("Podaci o osiguraniku");
        builder.setMessage("Želim da kopiram podatke iz mog naloga u podatke o osiguraniku.");

        // add the buttons
        builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                insertUserData();
            }
        });
        builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setCancelable(false);
        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void insertUserData() {
        // Name, surname and email are always copied. Every other field is copied only when the
        // account value is non-empty; otherwise the form keeps what it already holds.
        etIme.setText(user.getFirst_name());
        etPrezime.setText(user.getLast_name());
        etEmail.setText(user.getEmail());

        if (!user.getJmbg().equals("")) {
            etJMBG.setText(user.getJmbg());
        }

        if (!user.getMobile_1().equals("")) {
            etTelefon.setText(user.getMobile_1());
        }

        if (!user.getStreet().equals("")) {
            etUlica.setText(user.getStreet());
        }

        if (!user.getStreet_no().equals("")) {
            etKucniBroj.setText(user.getStreet_no());
        }

        if (!user.getHouse_no().equals("")) {
            etBrojStana.setText(user.getHouse_no());
        }

        if (!user.getCity().equals("")) {
            etMesto.setText(user.getCity());
        }

        if (!user.getMunicipality_id().equals("")) {
            // The municipality name is found by a reverse lookup of the account's municipality ID
            // in municipalityDic, and the ID and postal code are taken from the account, replacing
            // the suggestion tap that normally sets them.
            selectedMunicipalityText = dWB.getKeyByValue(dWB.municipalityDic, user.municipality_id);
            actvOpstina.setText(selectedMunicipalityText);
            selectedMunicipalityID = Integer.parseInt(user.getMunicipality_id());
            selectedMunicipalityZipCode = Integer.parseInt(user.getPostal_code());
        }
    }

    /**
     * Returns true if any of the nine compared form fields differs from the loaded template. JMBG
     * is left out because the caller already required it to match. Citizenship is not compared
     * either, so changing only the citizenship never triggers the update prompt.
     */
    private boolean personChanged() {
        return !etIme.getText().toString().equals(selectedPerson.getPersonFirstName())
                || !etPrezime.getText().toString().equals(selectedPerson.getPersonLastName())
                || !etUlica.getText().toString().equals(selectedPerson.getPersonStreet())
                || !etKucniBroj.getText().toString().equals(selectedPerson.getPersonHouseNo())
                || !etBrojStana.getText().toString().equals(selectedPerson.getPersonApartmentNo())
                || !etMesto.getText().toString().equals(selectedPerson.getPersonCity())
                || !actvOpstina.getText().toString().equals(selectedPerson.getPersonMunicipality())
                || !etTelefon.getText().toString().equals(selectedPerson.getPersonMobile())
                || !etEmail.getText().toString().equals(selectedPerson.getPersonEmail());
    }

    /**
     * Asks whether to overwrite the loaded template with the form. Both answers continue to
     * showOffer, NE directly and DA after writing. This method uses the framework AlertDialog,
     * while the template picker uses the AppCompat one. A back-press cancel runs neither handler.
     */
    private void updatePersonAndShowOffer() {
        // setup the alert builder
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("ŠABLON");
        builder.setIcon(R.drawable.file_large);
        builder.setMessage("Da li Želite da promenite postojeći šablon?");
        builder.setCancelable(true);

        // add the buttons
        builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                showOffer();
                dialog.cancel();
            }
        });

        builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The template is re-read by selectedPersonID, and every field is overwritten from
                // the form before updatePerson, including the JMBG, the municipality lookups and
                // the citizenship.
                PersonTemplate selectedPersonForUpdate = myDb.getPersonTemplate(selectedPersonID);

                selectedPersonForUpdate.setPersonFirstName(etIme.getText().toString());
                selectedPersonForUpdate.setPersonLastName(etPrezime.getText().toString());
                selectedPersonForUpdate.setPersonJMBG(etJMBG.getText().toString());
                selectedPersonForUpdate.setPersonStreet(etUlica.getText().toString());
                selectedPersonForUpdate.setPersonHouseNo(etKucniBroj.getText().toString());
                selectedPersonForUpdate.setPersonApartmentNo(etBrojStana.getText().toString());

                selectedPersonForUpdate.setPersonMunicipality(actvOpstina.getText().toString());
                selectedPersonForUpdate.setPersonMunicipalityID(dWB.municipalityDic.get(actvOpstina.getText().toString()));
                selectedPersonForUpdate.setPersonPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));

                selectedPersonForUpdate.setPersonCity(etMesto.getText().toString());
                selectedPersonForUpdate.setPersonMobile(etTelefon.getText().toString());
                selectedPersonForUpdate.setPersonEmail(etEmail.getText().toString());
                selectedPersonForUpdate.setCitizenship(spinnerDrzavljanstvo.getSelectedItem().toString());

                if (spinnerDrzavljanstvo.getSelectedItemPosition() == 0) {
                    selectedPersonForUpdate.setSecondCitizenshipCitizenship("");
                } else {
                    selectedPersonForUpdate.setSecondCitizenshipCitizenship(drugoDrzavljanstvo);
                }

                myDb.updatePerson(selectedPersonForUpdate);

                // Prikazujem podatke o osiguranicima
                showOffer();
                dialog.dismiss();
            }
        });

        // create and show the alert dialog
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Offers to store the form as a new template: NE shows the offer unchanged, and DA builds a
     * PersonTemplate from the form, saves it with addPerson and then shows the offer. Either way,
     * btnNext has already written the person offer row.
     */
    private void savePersonAndShowOffer() {
        // setup the alert builder
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("ŠABLON");
        builder.setIcon(R.drawable.file_large);
        builder.setMessage("Da li želite da sačuvate šablon?");
        builder.setCancelable(true);

        // add the buttons
        builder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                showOffer();
                dialog.cancel();
            }
        });

        builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                PersonTemplate saveSelectedPerson = new PersonTemplate();
                // The ID is set to 1 only when no templates are loaded; otherwise no ID is set
                // here.
                if (personTemplateList.size() == 0) {
                    saveSelectedPerson.setPersonID(1);
                }
                saveSelectedPerson.setPersonFirstName(etIme.getText().toString());
                saveSelectedPerson.setPersonLastName(etPrezime.getText().toString());
                saveSelectedPerson.setPersonJMBG(etJMBG.getText().toString());
                saveSelectedPerson.setPersonStreet(etUlica.getText().toString());
                saveSelectedPerson.setPersonHouseNo(etKucniBroj.getText().toString());
                saveSelectedPerson.setPersonApartmentNo(etBrojStana.getText().toString());

                saveSelectedPerson.setPersonMunicipality(actvOpstina.getText().toString());
                // The municipality ID and postal code come from the dictionaries, looked up by the
                // text, as in btnNext.
                saveSelectedPerson.setPersonMunicipalityID(dWB.municipalityDic.get(actvOpstina.getText().toString()));
                saveSelectedPerson.setPersonPostalCode(dWB.zipCodeDic.get(actvOpstina.getText().toString()));

                saveSelectedPerson.setPersonCity(etMesto.getText().toString());
                saveSelectedPerson.setPersonMobile(etTelefon.getText().toString());
                saveSelectedPerson.setPersonEmail(etEmail.getText().toString());
                saveSelectedPerson.setCitizenship(spinnerDrzavljanstvo.getSelectedItem().toString());

                if (spinnerDrzavljanstvo.getSelectedItemPosition() == 0) {
                    saveSelectedPerson.setSecondCitizenshipCitizenship("");
                } else {
                    saveSelectedPerson.setSecondCitizenshipCitizenship(drugoDrzavljanstvo);
                }

                myDb.addPerson(saveSelectedPerson);

                // Prikazujem podatke o osiguranicima
                showOffer();
                dialog.dismiss();
            }
        });

        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Decides what follows a saved person. When brPutnika has reached ukupanBrPutnika, it builds
     * the full HTML summary from the offer text and every saved person row and shows it in a
     * dialog. Otherwise it appends the person to the on-screen list and prepares the form for the
     * next person.
     */
    private void showOffer() {
        // Da li je poslednji osiguranik unet
        if (brPutnika == ukupanBrPutnika) {
            // Starts from the offer text every time, so reopening the summary after a re-entry
            // does not repeat earlier person blocks.
            stringText = oldStringText;
            // Kreiram i prosledjujem tekst
            // Za prvog osiguranika postoji poseban layout i posebne informacije
            for (int i = 1; i < ukupanBrPutnika + 1; i++) {
                // Person rows are read by IDs 1 to ukupanBrPutnika, matching the IDs btnNext
                // assigned from brPutnika. For example, with 3 persons the loop reads IDs 1, 2 and
                // 3: ID 1 gets the full block, and IDs 2 and 3 get name, surname and birth date.
                PersonOffer po = myDb.getPersonOffer(i);
                getSharedPreferences("INSURED_PERSONS", MODE_PRIVATE);

                stringText += "<br>";

                if (i == 1) {
                    stringText += "<font color='#97271c' size='20'><b><i>&emsp;NOSILAC OSIGURANJA</i></b></font>";
                    stringText += "<br><br>";
                    stringText += "Ime: ";
                    stringText += "<font color='#000000'><b>" + po.getPersonFirstName() + "</b></font>";
                    stringText += "<br>";
                    stringText += "Prezime: ";
                    stringText += " <font color='#000000'><b>" + po.getPersonLastName() + "</b></font>";
                    stringText += "<br>";
                    stringText += "JMBG: ";
                    stringText += " <font color='#000000'><b>" + po.getPersonJMBG() + "</b></font>";
                    stringText += "<br>";
                    stringText += "Ulica: ";
                    stringText += " <font color='#000000'><b>" + po.getPersonStreet() + "</b></font>";
                    stringText += "<br>";
                    stringText += "Kućni broj: ";
                    stringText += " <font color='#000000'><b>" + po.getPersonHouseNo() + "</b></font>";
                    stringText += "<br>";

                    // The apartment-number and second-citizenship lines are left out when empty,
                    // while an empty email is printed as "/".
                    if (!po.getPersonApartmentNo().equals("")) {
                        stringText += "Broj stana: ";
                        stringText += " <font color='#000000'><b>" + po.getPersonApartmentNo() + "</b></font>";
                        stringText += "<br>";
                    }

                    stringText += "Poštanski broj: ";
                    stringText += " <font color='#000000'><b>" + po.getPersonPostalCode() + "</b></font>";
                    stringText += "<br>";
                    stringText += "Mesto: ";
                    stringText += " <font color='#000000'><b>" + po.getPersonCity() + "</b></font>";
                    stringText += "<br>";
                    stringText += "Telefon: ";
                    stringText += " <font color='#000000'><b>" + po.getPersonMobile() + "</b></font>";
                    stringText += "<br>";
                    if (!po.getPersonEmail().equals("")) {
                        stringText += "E-mail: ";
                        stringText += " <font color='#000000'><b>" + po.getPersonEmail() + "</b></font>";
                    } else {
                        stringText += "E-mail: ";
                        stringText += " <font color='#000000'><b>" + "/" + "</b></font>";
                    }
                    stringText += "<br>";
                    stringText += "Državljanstvo: ";
                    stringText += " <font color='#000000'><b>" + po.getCitizenship() + "</b></font>";
                    if (!po.getSecondCitizenship().equals("")) {
                        stringText += "<br>";
                        stringText += "Državljanstvo (uneti): ";
                        stringText += " <font color='#000000'><b>" + po.getSecondCitizenship() + "</b></font>";
                    }
                }
                // Ukoliko se ne radi o prvom osiguraniku
                else {
                    // For later persons the JMBG field holds the formatted birth date from the
                    // picker, so it is printed under the birth-date label, with the person's
                    // position in the heading.
                    stringText += "<br><font color='#97271c' size='20'><b><i>&emsp;Osiguranik /" + i + "</i></b></font>";
                    stringText += "<br><br>";
                    stringText += "Ime: ";
                    stringText += "<font color='#000000'><b>" + po.getPersonFirstName() + "</b></font>";
                    stringText += "<br>";
                    stringText += "Prezime: ";
                    stringText += " <font color='#000000'><b>" + po.getPersonLastName() + "</b></font>";
                    stringText += "<br>";
                    stringText += "Datum rođenja: ";
                    stringText += " <font color='#000000'><b>" + po.getPersonJMBG() + "</b></font>";

                }
            }

            // Undecorated dialog on a white background. It cannot be cancelled, so the user must
            // either continue or re-enter the persons.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(android.graphics.Color.WHITE));
            dialog.setContentView(R.layout.alert_dialog_result_offer);

            dialog.setCancelable(false);

            TextView tvText = dialog.findViewById(R.id.tvText);
            // Android N and newer parse the HTML with the compact mode flag; older versions use
            // the one-argument method.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvText.setText(Html.fromHtml(stringText, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvText.setText(Html.fromHtml(stringText));
            }

            Button btnDialogOK = dialog.findViewById(R.id.btnOK);
            btnDialogOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK passes the summary HTML to WTOrdering under the "Message" extra and
                    // finishes this screen. The count is tested again here; the else path would
                    // start a new PersonOffer and clear the form.
                    if (brPutnika == ukupanBrPutnika) {
                        Intent wtIntent = new Intent(WTInsuredPersons.this, WTOrdering.class);
                        wtIntent.putExtra("Message", stringText);
                        startActivity(wtIntent);
                        dialog.dismiss();
                        WTInsuredPersons.this.finish();
                    } else {
                        // Kreiram novu instancu klase PersonOffer
                        personOffer = new PersonOffer();
                        refreshFields(false);
                    }
                }
            });

            Button btnAnother = dialog.findViewById(R.id.btnCalculateAgain);
            btnAnother.setText("Unesi putnike ponovo");
            btnAnother.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Brisem unete osiguranike iz baze i krecem unos ispocetka
                    myDb.deletePersonOfferForPolicyNo(1);

                    // Re-entry calls deletePersonOfferForPolicyNo with the policy number btnNext
                    // uses, then refreshFields(true) sets brPutnika back to 0, so new rows again
                    // get IDs from 1. fillTemplate reloads the template arrays and count for the
                    // first person's form.
                    tvUneseniOsiguranici.setVisibility(View.GONE);
                    ibTemplate.setVisibility(View.VISIBLE);
                    tvNoOfTemplates.setVisibility(View.VISIBLE);

                    refreshFields(true);
                    fillTemplate();
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
        // Postoji još osiguranika o kojima je potrebno uneti informacije
        else {
            // More persons remain. Templates are hidden because they fill only the first person's
            // form, and the entered-persons list appears.
            ibTemplate.setVisibility(View.GONE);
            tvNoOfTemplates.setVisibility(View.GONE);

            tvUneseniOsiguranici.setVisibility(View.VISIBLE);
            tvSpisakOsiguranika.setVisibility(View.VISIBLE);
            // length() is the list view's current text length, so a line break goes before every
            // entry except the first. Each entry shows the typed name and surname in bold,
            // followed by personOffer's JMBG field: the JMBG for the first person, the formatted
            // birth date for later ones.
            if (tvSpisakOsiguranika.length() > 0) {
                osiguranici += "<br>";
            }
            osiguranici += "<font color='#000000'><b>" + etIme.getText().toString() + " " + etPrezime.getText().toString()
                    + "</b></font>, " + personOffer.getPersonJMBG();

            tvSpisakOsiguranika.setText(Html.fromHtml(osiguranici));
            // The form is cleared for the next person without resetting brPutnika, so
            // refreshFields shows the short layout with the birth-date picker.
            refreshFields(false);
        }
    }

    /**
     * Load the saved templates and fill the arrays used by the template dialog
     */
    private void fillTemplate() {
        // The label shows the count from countPersonTemplate, while the arrays are sized from the
        // loaded list. noOfSavedTemplates alone decides whether the picker opens.
        noOfSavedTemplates = myDb.countPersonTemplate();
        tvNoOfTemplates.setText("Sačuvani šabloni (" + noOfSavedTemplates + ")");

        // Filling arrays (names, JMBGs and IDs)
        personTemplateList = myDb.getPersonTemplate();

        personItems = new String[personTemplateList.size()];
        personJMBG = new String[personTemplateList.size()];
        personIDs = new Integer[personTemplateList.size()];

        // One pass fills all three arrays at the same index. For example, the third template goes
        // to personItems[2] as "first last", to personJMBG[2] and to personIDs[2].
        int i = 0;
        for (PersonTemplate ptItem : personTemplateList) {
            personItems[i] = ptItem.getPersonFirstName() + " " + ptItem.getPersonLastName();
            personJMBG[i] = ptItem.getPersonJMBG();
            personIDs[i] = ptItem.getPersonID();
            i++;
        }
    }

    /**
     * Clears the whole form, then sets it up for the next person. With firstPerson true the pass
     * restarts at brPutnika 0, and the help text and adult flag come from the travel type, age
     * structure and counts; with false, brPutnika is kept and the adult or child prompt is chosen
     * for the following person. It then sets the title, switches between the full and the short
     * layout, and focuses etIme.
     */
    private void refreshFields(boolean firstPerson) {
        // Reset
        drugoDrzavljanstvo = "";
        // With drugoDrzavljanstvo emptied just above, the spinner back at position 0 and the box
        // cleared, a second citizenship chosen for one person does not carry over to the next.
        spinnerDrzavljanstvo.setSelection(0);
        actvDrugoDrzavljanstvo.setText("");
        actvOpstina.setText("");

        etMesto.setText("");
        etBrojStana.setText("");
        etKucniBroj.setText("");
        etUlica.setText("");
        etJMBG.setText("");
        etEmail.setText("");
        etTelefon.setText("");
        etPrezime.setText("");
        etIme.setText("");

        // Errors are cleared after the texts, because clearing the texts fires the empty-field
        // watchers, which would otherwise leave an error on every blank field.
        etIme.setError(null);
        etPrezime.setError(null);
        etJMBG.setError(null);
        etUlica.setError(null);
        etKucniBroj.setError(null);
        etMesto.setError(null);
        actvOpstina.setError(null);
        etTelefon.setError(null);
        etEmail.setError(null);

        // Checking
        if (firstPerson) {
            // Resetujem vrednost brPutnika
            brPutnika = 0;

            // Restarting also hides and empties the entered-persons list.
            tvUneseniOsiguranici.setVisibility(View.GONE);
            tvSpisakOsiguranika.setVisibility(View.GONE);

            osiguranici = "";
            tvSpisakOsiguranika.setText("");

            // Travel type "8" gets a prompt to enter one's own data or a family member's, and sets
            // the adult flag only when the adult count is exactly 1. Other types choose the prompt
            // by structure first, then by which count equals 1, tested in the order ukupanBrDece,
            // ukupanBrOdraslih, ukupanBrStarijih, ukupanBrStarijih2.
            if (wtOffer.getTravelType().equals("8")) {
                Toast.makeText(WTInsuredPersons.this, "PODACI O OSIGURANIKU\n" +
                        "Unesite vaše podatke ili podatke o članu porodice ili izaberite šablon", Toast.LENGTH_SHORT).show();
                tvPomoc.setText("PODACI O OSIGURANIKU\n" +
                        "Unesite vaše podatke ili podatke o članu porodice ili izaberite šablon");
                if (ukupanBrOdraslih == 1) {
                    personOffer.setAdult(1);
                }
            } else {
                // Porodično osiguranje
                if (yearsType.equals(dWB.getStructureFamily())) {
                    // Resetujem personOffer.isAdult()
                    personOffer.setAdult(1);
                    // The adult flag set here is saved with personOffer's row, and a family policy
                    // always starts with an adult.
                    Toast.makeText(WTInsuredPersons.this, "Unesite osiguranika starosti od 18 do 70 godina.", Toast.LENGTH_SHORT).show();
                    tvPomoc.setText("Unesite osiguranika starosti od 18 do 70 godina ili izaberite šablon.");
                }
                // Ukupno 1 dete od 3 meseca do 18 godina
                else if (ukupanBrDece == 1) {
                    // Resetujem personOffer.isAdult()
                    personOffer.setAdult(0);
                    Toast.makeText(WTInsuredPersons.this, "Unesite osiguranika starosti od 3 meseca do 18 godina.", Toast.LENGTH_SHORT).show();
                    tvPomoc.setText("Unesite osiguranika starosti od 3 meseca do 18 godina ili izaberite šablon.");
                }
                // Ukupno 1 odrasli od 18 do 70 godina
                else if (ukupanBrOdraslih == 1) {
                    // Resetujem personOffer.isAdult()
                    personOffer.setAdult(1);
                    Toast.makeText(WTInsuredPersons.this, "Unesite osiguranika starosti od 18 do 70 godina.", Toast.LENGTH_SHORT).show();
                    tvPomoc.setText("Unesite osiguranika starosti od 18 do 70 godina ili izaberite šablon.");
                }
                // Ukupno 1 stariji od 70 do 75 godina
                else if (ukupanBrStarijih == 1) {

                    // For ukupanBrStarijih, the prompt before the cutoff date shows the wider
                    // range and after it the narrower one, matching the upper bounds checkJMBG
                    // applies to the older structure.
                    String dateString = "09/03/2020";

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    Date mDate = null;
                    try {
                        mDate = sdf.parse(dateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long timeInMilliseconds = mDate.getTime();

                    if (System.currentTimeMillis() >= timeInMilliseconds) {
                        // Resetujem personOffer.isAdult()
                        personOffer.setAdult(1);
                        Toast.makeText(WTInsuredPersons.this, "Unesite osiguranika starosti od 70 do 75 godina.", Toast.LENGTH_SHORT).show();
                        tvPomoc.setText("Unesite osiguranika starosti od 70 do 75 godina ili izaberite šablon.");
                    } else if (System.currentTimeMillis() < timeInMilliseconds) {
                        personOffer.setAdult(1);
                        Toast.makeText(WTInsuredPersons.this, "Unesite osiguranika starosti od 70 do 86 godina.", Toast.LENGTH_SHORT).show();
                        tvPomoc.setText("Unesite osiguranika starosti od 70 do 86 godina ili izaberite šablon.");
                    }
                }
                // Ukupno 1 stariji od 75 do 86 godina
                else if (ukupanBrStarijih2 == 1) {
                    // Resetujem personOffer.isAdult()
                    personOffer.setAdult(1);
                    Toast.makeText(WTInsuredPersons.this, "Unesite osiguranika starosti od 75do 86 godina.", Toast.LENGTH_SHORT).show();
                    tvPomoc.setText("Unesite osiguranika starosti od 75 do 86 godina ili izaberite šablon.");
                }
            }
        } else {
            // For later persons, the birth-date picker and its label are made visible before the
            // layout switch below.
            tvDatumRodjenja.setText("DATUM ROĐENJA:");
            dtpDatumRodjenja.setVisibility(View.VISIBLE);

            // Porodična polisa
            if (yearsType.equals(dWB.getStructureFamily())) {
                // Ukoliko je trenutni osiguranik u okviru ukupnog broja odraslih
                if (brPutnika < ukupanBrOdraslih) {
                    // Trenutni osiguranik je od 18 do 70 godina
                    personOffer.setAdult(1);
                    // On family policies the adults come first: the next person is an adult while
                    // brPutnika, the number saved so far, is below ukupanBrOdraslih. For example,
                    // with 2 adults and 2 children, the prompt after the first person (brPutnika
                    // 1) asks for an adult and the prompt after the second (brPutnika 2) asks for
                    // a child.
                    Toast.makeText(WTInsuredPersons.this, "Unesite osiguranika starosti od 18 do 70 godina.", Toast.LENGTH_SHORT).show();
                    tvPomoc.setText("Unesite osiguranika starosti od 18 godina do 70.");

                    Log.i("TAG", "CASE");

                }
                // Ukoliko su svi odrasli osiguranici već uneti
                else {
                    // U ovom slučaju, uslov je da trenutni osiguranik bude od 3 meseca do 18 godina
                    personOffer.setAdult(0);
                    Toast.makeText(WTInsuredPersons.this, "Unesite osiguranika starosti od 3 meseca do 18 godina.", Toast.LENGTH_SHORT).show();
                    tvPomoc.setText("Unesite osiguranika starosti od 3 meseca do 18 godina.");
                }
            }
            // Individualno osiguranje
            else {
                // Individual policies choose the prompt by which count equals 1, tested in the
                // same order as for the first person.
                Log.d("refreshFields()", "refreshFields() ----> firstPerson = false & individual");

                if (ukupanBrDece == 1) {
                    // Resetujem personOffer.isAdult()
                    personOffer.setAdult(0);
                    Toast.makeText(WTInsuredPersons.this, "Unesite osiguranika starosti od 3 meseca do 18 godina.", Toast.LENGTH_SHORT).show();
                    tvPomoc.setText("Unesite osiguranika starosti od 3 meseca do 18 godina ili izaberite šablon.");
                }
                // Ukupno 1 odrasli od 18 do 70 godina
                else if (ukupanBrOdraslih == 1) {
                    // Resetujem personOffer.isAdult()
                    personOffer.setAdult(1);
                    Toast.makeText(WTInsuredPersons.this, "Unesite osiguranika starosti od 18 do 70 godina.", Toast.LENGTH_SHORT).show();
                    tvPomoc.setText("Unesite osiguranika starosti od 18 do 70 godina ili izaberite šablon.");
                }
                // Ukupno 1 stariji od 70 do 75 godina
                else if (ukupanBrStarijih == 1) {

                    String dateString = "09/03/2020";

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    Date mDate = null;
                    try {
                        mDate = sdf.parse(dateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long timeInMilliseconds = mDate.getTime();

                    if (System.currentTimeMillis() >= timeInMilliseconds) {
                        // Resetujem personOffer.isAdult()
                        personOffer.setAdult(1);
                        Toast.makeText(WTInsuredPersons.this, "Unesite osiguranika starosti od 70 do 75 godina.", Toast.LENGTH_SHORT).show();
                        tvPomoc.setText("Unesite osiguranika starosti od 70 do 75 godina ili izaberite šablon.");
                    } else if (System.currentTimeMillis() >= timeInMilliseconds) {
                        // Resetujem personOffer.isAdult()
                        personOffer.setAdult(1);
                        Toast.makeText(WTInsuredPersons.this, "Unesite osiguranika starosti od 70 do 86 godina.", Toast.LENGTH_SHORT).show();
                        tvPomoc.setText("Unesite osiguranika starosti od 70 do 86 godina ili izaberite šablon.");
                    }
                }
                // Ukupno 1 stariji od 75 do 86 godina
                else if (ukupanBrStarijih2 == 1) {
                    // Resetujem personOffer.isAdult()
                    personOffer.setAdult(1);
                    Toast.makeText(WTInsuredPersons.this, "Unesite osiguranika starosti od 75do 86 godina.", Toast.LENGTH_SHORT).show();
                    tvPomoc.setText("Unesite osiguranika starosti od 75 do 86 godina ili izaberite šablon.");
                }
            }
        }
        // The title shows the next position out of the total; for example, brPutnika 1 with 3
        // persons shows "OSIGURANIK 2/3".
        mActionBar.setTitle("OSIGURANIK " + (brPutnika + 1) + "/" + ukupanBrPutnika);

        // brPutnika 0 shows the full form with citizenship, JMBG, address and contact fields and
        // hides the picker. Any other count hides those fields and keeps only name, surname and
        // the picker, so later persons enter no JMBG.
        if (brPutnika == 0) {
            dtpDatumRodjenja.setVisibility(View.GONE);
            tvDatumRodjenja.setVisibility(View.GONE);

            tvDrzavljanstvoNapomena.setVisibility(View.VISIBLE);
            tvDrzavljanstvo.setVisibility(View.VISIBLE);
            spinnerDrzavljanstvo.setVisibility(View.VISIBLE);
            etEmail.setVisibility(View.VISIBLE);
            etTelefon.setVisibility(View.VISIBLE);

            etMesto.setVisibility(View.VISIBLE);
            etKucniBroj.setVisibility(View.VISIBLE);
            etUlica.setVisibility(View.VISIBLE);
            etJMBG.setVisibility(View.VISIBLE);

            etIme.setVisibility(View.VISIBLE);

            input_layout_jmbg.setVisibility(View.VISIBLE);
            input_layout_ulica.setVisibility(View.VISIBLE);
            input_layout_broj_stana.setVisibility(View.VISIBLE);
            input_layout_opstina.setVisibility(View.VISIBLE);
            input_layout_mesto.setVisibility(View.VISIBLE);
            input_layout_telefon.setVisibility(View.VISIBLE);
            input_layout_email.setVisibility(View.VISIBLE);
            input_layout_kucni_broj.setVisibility(View.VISIBLE);


        } else {
            dtpDatumRodjenja.setVisibility(View.VISIBLE);
            tvDatumRodjenja.setVisibility(View.VISIBLE);

            tvDrzavljanstvoNapomena.setVisibility(View.GONE);
            tvDrzavljanstvo.setVisibility(View.GONE);
            spinnerDrzavljanstvo.setVisibility(View.GONE);
            actvDrugoDrzavljanstvo.setVisibility(View.GONE);
            tvDrugoDrzNapomena.setVisibility(View.GONE);
            etEmail.setVisibility(View.GONE);
            etTelefon.setVisibility(View.GONE);

            etMesto.setVisibility(View.GONE);
            etKucniBroj.setVisibility(View.GONE);
            etUlica.setVisibility(View.GONE);
            etJMBG.setVisibility(View.GONE);

            input_layout_jmbg.setVisibility(View.GONE);
            input_layout_ulica.setVisibility(View.GONE);
            input_layout_broj_stana.setVisibility(View.GONE);
            input_layout_opstina.setVisibility(View.GONE);
            input_layout_mesto.setVisibility(View.GONE);
            input_layout_telefon.setVisibility(View.GONE);
            input_layout_email.setVisibility(View.GONE);

            input_layout_drugo_drzavljanstvo.setVisibility(View.GONE);

            input_layout_kucni_broj.setVisibility(View.GONE);
            etIme.setVisibility(View.VISIBLE);
        }
        // Focus goes to the first name for every person, then the keyboard is hidden so it does
        // not open over the form.
        etIme.setFocusable(true);
        etIme.requestFocus();

        // Hide keyboard
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // funkcija za uslove
    private boolean checkEnteredFields() {
        // Jump to the first field if insured is not first
        if (brPutnika > 0) {
            // Jump to the first field
            dtpDatumRodjenja.setFocusable(true);
            // For later persons, focus first moves to the birth-date picker and the keyboard is
            // hidden. This happens before any check, so a failed name check below still moves
            // focus back to that field.
            dtpDatumRodjenja.requestFocus();

            // Hide keyboard
            View view = WTInsuredPersons.this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        // Checks run in a fixed order and stop at the first failure, which gets an inline error
        // and focus and returns false; the caller then saves nothing. Every person needs a
        // non-empty name and surname.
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

        // Ako je prvo nosilac - provera svega
        if (brPutnika == 0) {
            // The first person needs at least 13 JMBG characters before checkJMBG reads fixed
            // positions in it. Then come street, house number, city, a picked municipality whose
            // text is a dictionary key, a phone number, a valid email if one is given, and a
            // picked second citizenship when the spinner is past position 0.
            if (etJMBG.getText().length() < 13) {
                etJMBG.setError(Html.fromHtml("<font color='red'>Unesite JMBG.</font>"));
                etJMBG.setFocusable(true);
                etJMBG.requestFocus();
                return false;
            }
            if (!checkJMBG(etJMBG.getText().toString())) {
                return false;
            }
            if (etUlica.getText().length() == 0) {
                etUlica.setError(Html.fromHtml("<font color='red'>Unesite ULICU.</font>"));
                etUlica.setFocusable(true);
                etUlica.requestFocus();
                return false;
            }
            if (etKucniBroj.getText().length() == 0) {
                etKucniBroj.setError(Html.fromHtml("<font color='red'>Unesite KUĆNI BROJ - ukoliko kuća nema broj unesite bb.</font>"));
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
            // Text alone is not enough: selectedMunicipalityID is set only by a suggestion tap, a
            // template or the account copy. The next check also requires the current text to be a
            // dictionary key, so text edited after picking must still be a listed name.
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

            if (etTelefon.getText().length() == 0) {
                etTelefon.setError(Html.fromHtml("<font color='red'>Unesite BROJ TELEFONA.</font>"));
                etTelefon.setFocusable(true);
                etTelefon.requestFocus();
                return false;
            }
            if (etEmail.getText().length() > 0) {
                if (!MutualMethods.isEmailValid(etEmail.getText().toString())) {
                    etEmail.setError(Html.fromHtml("<font color='red'>Unesite E-MAIL u pravilnom formatu .</font>"));
                    etEmail.setFocusable(true);
                    etEmail.requestFocus();
                    return false;
                }
            }
            // drugoDrzavljanstvo is set only by a suggestion tap, and the box text must also be a
            // dictionary key, so a picked value whose text is still listed is required.
            if (spinnerDrzavljanstvo.getSelectedItemPosition() > 0) {
                if (drugoDrzavljanstvo.length() == 0) {
                    actvDrugoDrzavljanstvo.setError(Html.fromHtml("<font color='red'>Unesite DRUGO DRŽAVLJANSTVO i izaberite ga iz padajućeg menija.</font>"));
                    actvDrugoDrzavljanstvo.setFocusable(true);
                    actvDrugoDrzavljanstvo.requestFocus();
                    return false;
                }
            }
            if (spinnerDrzavljanstvo.getSelectedItemPosition() > 0) {
                if (!dWB.secondNationalityDic.containsKey(actvDrugoDrzavljanstvo.getText().toString())) {
                    actvDrugoDrzavljanstvo.setError(Html.fromHtml("<font color='red'>Unesite DRUGO DRŽAVLJANSTVO i izaberite ga iz padajućeg menija.</font>"));
                    actvDrugoDrzavljanstvo.setFocusable(true);
                    actvDrugoDrzavljanstvo.requestFocus();
                    return false;
                }
            }
        } else if (brPutnika > 0) {
            // Datum rodjenja
            int danRodj = dtpDatumRodjenja.getDayOfMonth();
            // Later persons are checked by birth date only. Day and month are zero-padded to two
            // digits and the month is shifted from 0-based: day 5 with picker month index 2 gives
            // "05" and "03" before the age check.
            String sDanRodj = "";
            if (danRodj < 10) {
                sDanRodj += "0";
            }
            sDanRodj += "" + danRodj;
            int mesecRodj = dtpDatumRodjenja.getMonth() + 1;
            String sMesecRodj = "";
            if (mesecRodj < 10) {
                sMesecRodj += "0";
            }
            sMesecRodj += "" + mesecRodj;
            int godRodj = dtpDatumRodjenja.getYear();
            String sGodRodj = godRodj + "";
            return checkInsuredPersonsBirthday(sDanRodj, sMesecRodj, sGodRodj);
        }
        // Reached when the first person passes every check.
        return true;
    }

    /**
     * Checks the first person's JMBG. It derives a birth date from the first seven digits, checks
     * that the age at the insurance start fits the offer's age structure, then verifies the
     * thirteenth digit as a check digit. Each failure sets an error on etJMBG, moves focus there
     * and returns false.
     */
    private boolean checkJMBG(String jmbg) {
        String godRodj;
        // The year comes from the fifth to seventh digits: a leading 9 gets the prefix 1 and
        // anything else gets 2, so "990" gives 1990 and "005" gives 2005. The day and month are
        // the first and second pairs of digits.
        if (jmbg.substring(4, 7).startsWith("9")) {
            godRodj = "1" + jmbg.substring(4, 7);
        } else {
            godRodj = "2" + jmbg.substring(4, 7);
        }

        String danRodj = jmbg.substring(0, 2);
        String mesecRodj = jmbg.substring(2, 4);

        // A date that validateDate rejects goes to the final else, which shows a general
        // invalid-JMBG error.
        if (mutualMethods.validateDate(danRodj + "/" + mesecRodj + "/" + godRodj)) {
            // Provera godina za unetog osiguranika
            yearsType = wtOffer.getYearsType();

            // Datum rođenja na kalendarskom formatu
            Calendar calBirthday = Calendar.getInstance();
            calBirthday.set(Integer.parseInt(godRodj), Integer.parseInt(mesecRodj) - 1,
                    Integer.parseInt(danRodj), 0, 0, 0);
            calBirthday.set(Calendar.MILLISECOND, 0);

            // Početak osiguranja koji unosim u polisu
            Calendar calStartInsurance = createInsuranceBegin();

            // Provera meseci za unetog osiguranika
            // 6 i manje meseci
            Calendar cal6MonthsTemp = Calendar.getInstance();
            cal6MonthsTemp.set(Integer.parseInt(godRodj), Integer.parseInt(mesecRodj) - 1,
                    Integer.parseInt(danRodj), 0, 0, 0);
            cal6MonthsTemp.set(Calendar.MILLISECOND, 0);
            cal6MonthsTemp.add(Calendar.MONTH, 6);

            // 3 i manje meseci
            Calendar cal3MonthsTemp = Calendar.getInstance();
            cal3MonthsTemp.set(Integer.parseInt(godRodj), Integer.parseInt(mesecRodj) - 1,
                    Integer.parseInt(danRodj), 0, 0, 0);
            cal3MonthsTemp.set(Calendar.MILLISECOND, 0);
            cal3MonthsTemp.add(Calendar.MONTH, 3);

            // Provera godina za unetog osiguranika
            // 18 i vise godina
            Calendar cal18YearsTemp = Calendar.getInstance();
            // Each threshold is the birth date plus a whole age, compared with the insurance start
            // at midnight. The lower age is inclusive and the upper exclusive: a person whose 18th
            // birthday is the start date passes the 18-to-70 window, and one whose 70th birthday
            // is the start date fails it.
            cal18YearsTemp.set(Integer.parseInt(godRodj), Integer.parseInt(mesecRodj) - 1,
                    Integer.parseInt(danRodj), 0, 0, 0);
            cal18YearsTemp.set(Calendar.MILLISECOND, 0);
            cal18YearsTemp.add(Calendar.YEAR, 18);

            // 70 i vise godina
            Calendar cal70YearsTemp = Calendar.getInstance();
            cal70YearsTemp.set(Integer.parseInt(godRodj), Integer.parseInt(mesecRodj) - 1,
                    Integer.parseInt(danRodj), 0, 0, 0);
            cal70YearsTemp.set(Calendar.MILLISECOND, 0);
            cal70YearsTemp.add(Calendar.YEAR, 70);

            // 75 i vise godina
            Calendar cal75YearsTemp = Calendar.getInstance();
            cal75YearsTemp.set(Integer.parseInt(godRodj), Integer.parseInt(mesecRodj) - 1,
                    Integer.parseInt(danRodj), 0, 0, 0);
            cal75YearsTemp.set(Calendar.MILLISECOND, 0);
            cal75YearsTemp.add(Calendar.YEAR, 75);

            // 86 i vise godina
            Calendar cal86YearsTemp = Calendar.getInstance();
            cal86YearsTemp.set(Integer.parseInt(godRodj), Integer.parseInt(mesecRodj) - 1,
                    Integer.parseInt(danRodj), 0, 0, 0);
            cal86YearsTemp.set(Calendar.MILLISECOND, 0);
            cal86YearsTemp.add(Calendar.YEAR, 86);

            // brPutnika is 0 here, so on family policies the first person is checked as an adult
            // unless ukupanBrOdraslih is 0. The kids structure requires 3 months to under 18, old
            // 18 to under 70, and seniors 75 to under 86.
            if (yearsType.equals(dWB.getStructureFamily())) {
                // Ukoliko je trenutni osiguranik u okviru ukupnog broja odraslih
                if (brPutnika < ukupanBrOdraslih) {
                    // Trenutni osiguranik je od 18 do 70 godina
                    if (calStartInsurance.before(cal18YearsTemp)) {
                        etJMBG.setError(Html.fromHtml("<font color='red'>Molimo Vas da se vratite na opciju IZABERITE STAROST OSIGURANIKA i odaberite ispravnu starost u trenutku početka osiguranja.</font>"));
                        etJMBG.setFocusable(true);
                        etJMBG.requestFocus();
                        return false;
                    } else if (cal70YearsTemp.equals(calStartInsurance)
                            || cal70YearsTemp.before(calStartInsurance)) {
                        etJMBG.setError(Html.fromHtml("<font color='red'>Molimo Vas da se vratite na opciju IZABERITE STAROST OSIGURANIKA i odaberite ispravnu starost u trenutku početka osiguranja.</font>"));
                        etJMBG.setFocusable(true);
                        etJMBG.requestFocus();
                        return false;
                    }
                }
                // Ukoliko su svi odrasli osiguranici već uneti
                else {
                    // U ovom slučaju, uslov je da trenutni osiguranik bude od 3 meseca do 18 godina
                    if (calStartInsurance.before(cal3MonthsTemp)) {
                        etJMBG.setError(Html.fromHtml("<font color='red'>Molimo Vas da se vratite na opciju IZABERITE STAROST OSIGURANIKA i odaberite ispravnu starost u trenutku početka osiguranja.</font>"));
                        etJMBG.setFocusable(true);
                        etJMBG.requestFocus();
                        return false;
                    } else if (cal18YearsTemp.equals(calStartInsurance)
                            || cal18YearsTemp.before(calStartInsurance)) {
                        etJMBG.setError(Html.fromHtml("<font color='red'>Molimo Vas da se vratite na opciju IZABERITE STAROST OSIGURANIKA i odaberite ispravnu starost u trenutku početka osiguranja.</font>"));
                        etJMBG.setFocusable(true);
                        etJMBG.requestFocus();
                        return false;
                    }
                }
            } else if (yearsType.equals(dWB.getStructureKids())) {
                if (calStartInsurance.before(cal3MonthsTemp)) {
                    etJMBG.setError(Html.fromHtml("<font color='red'>Molimo Vas da se vratite na opciju IZABERITE STAROST OSIGURANIKA i odaberite ispravnu starost u trenutku početka osiguranja.</font>"));
                    etJMBG.setFocusable(true);
                    etJMBG.requestFocus();
                    return false;
                } else if (cal18YearsTemp.equals(calStartInsurance)
                        || cal18YearsTemp.before(calStartInsurance)) {
                    etJMBG.setError(Html.fromHtml("<font color='red'>Molimo Vas da se vratite na opciju IZABERITE STAROST OSIGURANIKA i odaberite ispravnu starost u trenutku početka osiguranja.</font>"));
                    etJMBG.setFocusable(true);
                    etJMBG.requestFocus();
                    return false;
                }
            } else if (yearsType.equals(dWB.getStructureOld())) {
                // Trenutni osiguranik je od 18 do 70 godina
                if (calStartInsurance.before(cal18YearsTemp)) {
                    etJMBG.setError(Html.fromHtml("<font color='red'>Molimo Vas da se vratite na opciju IZABERITE STAROST OSIGURANIKA i odaberite ispravnu starost u trenutku početka osiguranja.</font>"));
                    etJMBG.setFocusable(true);
                    etJMBG.requestFocus();
                    return false;
                } else if (cal70YearsTemp.equals(calStartInsurance)
                        || cal70YearsTemp.before(calStartInsurance)) {
                    etJMBG.setError(Html.fromHtml("<font color='red'>Molimo Vas da se vratite na opciju IZABERITE STAROST OSIGURANIKA i odaberite ispravnu starost u trenutku početka osiguranja.</font>"));
                    etJMBG.setFocusable(true);
                    etJMBG.requestFocus();
                    return false;
                }
            } else if (yearsType.equals(dWB.getStructureOlder())) {
                // For the older structure the fixed cutoff switches the rule: on or after it the
                // age must be 70 to under 75, and before it only an age of 86 or more is rejected.
                String dateString = "09/03/2020";

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date mDate = null;
                try {
                    mDate = sdf.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long timeInMilliseconds = mDate.getTime();

                if (System.currentTimeMillis() >= timeInMilliseconds) {
                    // Trenutni osiguranik je od 70 do 75 godina
                    if (calStartInsurance.before(cal70YearsTemp)) {
                        etJMBG.setError(Html.fromHtml("<font color='red'>Molimo Vas da se vratite na opciju IZABERITE STAROST OSIGURANIKA i odaberite ispravnu starost u trenutku početka osiguranja.</font>"));
                        etJMBG.setFocusable(true);
                        etJMBG.requestFocus();
                        return false;
                    } else if (cal75YearsTemp.equals(calStartInsurance)
                            || cal75YearsTemp.before(calStartInsurance)) {
                        etJMBG.setError(Html.fromHtml("<font color='red'>Molimo Vas da se vratite na opciju IZABERITE STAROST OSIGURANIKA i odaberite ispravnu starost u trenutku početka osiguranja.</font>"));
                        etJMBG.setFocusable(true);
                        etJMBG.requestFocus();
                        return false;
                    }
                } else if (System.currentTimeMillis() < timeInMilliseconds) {
                    if (cal86YearsTemp.equals(calStartInsurance)
                            || cal86YearsTemp.before(calStartInsurance)) {
                        etJMBG.setError(Html.fromHtml("<font color='red'>Molimo Vas da se vratite na opciju IZABERITE STAROST OSIGURANIKA i odaberite ispravnu starost u trenutku početka osiguranja.</font>"));
                        etJMBG.setFocusable(true);
                        etJMBG.requestFocus();
                        return false;
                    }
                }
            } else if (yearsType.equals(dWB.getStructureSeniors())) {
                if (calStartInsurance.before(cal75YearsTemp)) {
                    etJMBG.setError(Html.fromHtml("<font color='red'>Molimo Vas da se vratite na opciju IZABERITE STAROST OSIGURANIKA i odaberite ispravnu starost u trenutku početka osiguranja.</font>"));
                    etJMBG.setFocusable(true);
                    etJMBG.requestFocus();
                    return false;
                } else if (cal86YearsTemp.equals(calStartInsurance)
                        || cal86YearsTemp.before(calStartInsurance)) {
                    etJMBG.setError(Html.fromHtml("<font color='red'>Molimo Vas da se vratite na opciju IZABERITE STAROST OSIGURANIKA i odaberite ispravnu starost u trenutku početka osiguranja.</font>"));
                    etJMBG.setFocusable(true);
                    etJMBG.requestFocus();
                    return false;
                }
            }

            // The first 12 digits go into jmbgNum, and the weights 7 to 2 apply to the digit pairs
            // (0,6) through (5,11). Example: 0101990710008 gives
            // 7*(0+0)+6*(1+7)+5*(0+1)+4*(1+0)+3*(9+0)+2*(9+0) = 102; 102 mod 11 is 3 and 11-3 = 8,
            // which matches the last digit.
            Integer[] jmbgNum = new Integer[12];
            for (int i = 0; i < jmbg.length() - 1; i++) {
                jmbgNum[i] = Integer.parseInt(jmbg.substring(i, i + 1));
            }

            // Formula za proveru kontrolne cifre
            int summ = 0;
            summ = 7 * (jmbgNum[0] + jmbgNum[6]) + 6 * (jmbgNum[1] + jmbgNum[7])
                    + 5 * (jmbgNum[2] + jmbgNum[8]) + 4 * (jmbgNum[3] + jmbgNum[9]) + 3 * (jmbgNum[4] + jmbgNum[10])
                    + 2 * (jmbgNum[5] + jmbgNum[11]);

            Integer kontrolnaCif = summ % 11;
            kontrolnaCif = 11 - kontrolnaCif;

            // Remainders 0 and 1 give 11 and 10, and both map to check digit 0.
            if (kontrolnaCif > 9) {
                kontrolnaCif = 0;
            }

            // The thirteenth character is parsed as the entered check digit. When the eighth
            // digit, jmbgNum[7], is 6 the comparison is skipped and any check digit is accepted.
            Integer kontrolnaCifUneta = Integer.parseInt(jmbg.substring(12, 13));
            // Kontrolna cifra se ne proverava kada je osma cifra JMBG-a 6
            if (jmbgNum[7] != 6) {
                // Ukoliko se kontrolna cifra ne poklapa
                if (kontrolnaCifUneta != kontrolnaCif) {
                    etJMBG.setError(Html.fromHtml("<font color='red'>Unesite ispravan JMBG.</font>"));
                    etJMBG.setFocusable(true);
                    etJMBG.requestFocus();
                    return false;
                }
            }
        }
        // Podaci o datumu rođenja nisu pravilno uneti
        else {
            etJMBG.setError(Html.fromHtml("<font color='red'>JMBG koji ste uneli nije ispravan.</font>"));
            etJMBG.requestFocus();
            return false;
        }

        // Reached when the date is valid, the age fits or the structure matches none of the five,
        // and the check digit matches or is skipped.
        return true;
    }

    /**
     * Return begin start date and time.
     *
     * @return startDate
     */
    private Calendar createInsuranceBegin() {
        // A fresh calendar is set to the offer's begin date at midnight, so the thresholds, built
        // the same way, compare day against day. The begin date is cut at fixed positions and must
        // be exactly dd/MM/yyyy: characters 0-1 are the day, 3-4 the month and 6-9 the year, and
        // the month is shifted to Calendar's 0-based value.
        Calendar calStartInsurance = Calendar.getInstance();
        // BeginDate format dd/MM/yyyy
        String beginDate = wtOffer.getBeginDate();
        String beginYear = beginDate.substring(6, 10);
        String beginMonth = beginDate.substring(3, 5);
        String beginDay = beginDate.substring(0, 2);
        calStartInsurance.set(Integer.parseInt(beginYear), Integer.parseInt(beginMonth) - 1,
                Integer.parseInt(beginDay), 0, 0, 0);
        calStartInsurance.set(Calendar.MILLISECOND, 0);
        return calStartInsurance;
    }

    // provera da li datum rođenja osiguranika odgovara izabranoj starosnoj strukturi
    private boolean checkInsuredPersonsBirthday(String sDanRodj, String sMesecRodj, String sGodRodj) {
        // Checks a later person's picked birth date against the age window at the insurance start.
        // It uses the same thresholds as checkJMBG but reports a failure with a long toast instead
        // of a field error. A date that validateDate rejects falls through to true.
        if (mutualMethods.validateDate(sDanRodj + "/" + sMesecRodj + "/" + sGodRodj)) {
            // Datum rođenja na kalendarskom formatu
            Calendar calBirthday = Calendar.getInstance();
            //Format dd/MM/yyyy
            calBirthday.set(Integer.parseInt(sGodRodj), Integer.parseInt(sMesecRodj) - 1,
                    Integer.parseInt(sDanRodj), 0, 0, 0);
            calBirthday.set(Calendar.MILLISECOND, 0);

            // Početak osiguranja koji unosim u polisu
            Calendar calStartInsurance = createInsuranceBegin();

            try {
                new SimpleDateFormat("dd.MM.yyyy.").parse(wtOffer.getBeginDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Provera meseci za unetog osiguranika
            // 6 i manje meseci
            Calendar cal6MonthsTemp = Calendar.getInstance();
            cal6MonthsTemp.set(Integer.parseInt(sGodRodj), Integer.parseInt(sMesecRodj) - 1,
                    Integer.parseInt(sDanRodj), 0, 0, 0);
            cal6MonthsTemp.set(Calendar.MILLISECOND, 0);
            cal6MonthsTemp.add(Calendar.MONTH, 6);

            // 3 i manje meseci
            Calendar cal3MonthsTemp = Calendar.getInstance();
            cal3MonthsTemp.set(Integer.parseInt(sGodRodj), Integer.parseInt(sMesecRodj) - 1,
                    Integer.parseInt(sDanRodj), 0, 0, 0);
            cal3MonthsTemp.set(Calendar.MILLISECOND, 0);
            cal3MonthsTemp.add(Calendar.MONTH, 3);

            // Provera godina za unetog osiguranika
            // 18 i vise godina
            Calendar cal18YearsTemp = Calendar.getInstance();
            cal18YearsTemp.set(Integer.parseInt(sGodRodj), Integer.parseInt(sMesecRodj) - 1,
                    Integer.parseInt(sDanRodj), 0, 0, 0);
            cal18YearsTemp.set(Calendar.MILLISECOND, 0);
            cal18YearsTemp.add(Calendar.YEAR, 18);

            // 70 i vise godina
            Calendar cal70YearsTemp = Calendar.getInstance();
            cal70YearsTemp.set(Integer.parseInt(sGodRodj), Integer.parseInt(sMesecRodj) - 1,
                    Integer.parseInt(sDanRodj), 0, 0, 0);
            cal70YearsTemp.set(Calendar.MILLISECOND, 0);
            cal70YearsTemp.add(Calendar.YEAR, 70);

            // 75 i vise godina
            Calendar cal75YearsTemp = Calendar.getInstance();
            cal75YearsTemp.set(Integer.parseInt(sGodRodj), Integer.parseInt(sMesecRodj) - 1,
                    Integer.parseInt(sDanRodj), 0, 0, 0);
            cal75YearsTemp.set(Calendar.MILLISECOND, 0);
            cal75YearsTemp.add(Calendar.YEAR, 75);

            // 86 i vise godina
            Calendar cal86YearsTemp = Calendar.getInstance();
            cal86YearsTemp.set(Integer.parseInt(sGodRodj), Integer.parseInt(sMesecRodj) - 1,
                    Integer.parseInt(sDanRodj), 0, 0, 0);
            cal86YearsTemp.set(Calendar.MILLISECOND, 0);
            cal86YearsTemp.add(Calendar.YEAR, 86);

            // brPutnika here is the number of persons already saved, so on a family policy the
            // persons up to position ukupanBrOdraslih must be 18 to under 70 and the rest 3 months
            // to under 18. Example: with 1 adult and 2 children, the second person has brPutnika
            // 1, which is not below 1, so the child window applies.
            if (yearsType.equals(dWB.getStructureFamily())) {
                // Ukoliko je trenutni osiguranik u okviru ukupnog broja odraslih
                if (brPutnika < ukupanBrOdraslih) {
                    // Trenutni osiguranik je od 18 do 70 godina
                    if (calStartInsurance.before(cal18YearsTemp)) {
                        Toast.makeText(this, "Neodgovarajuća starosna struktura putnika. " +
                                "Putnik ima manje od 18 godina, a uslov je između 18 i 70 godina.", Toast.LENGTH_LONG).show();
                        return false;
                    } else if (cal70YearsTemp.equals(calStartInsurance)
                            || cal70YearsTemp.before(calStartInsurance)) {
                        Toast.makeText(this, "Neodgovarajuća starosna struktura putnika. " +
                                "Putnik ima više od 70 godina, a uslov je između 18 i 70 godina.", Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
                // Ukoliko su svi odrasli osiguranici već uneti
                else {
                    // U ovom slučaju, uslov je da trenutni osiguranik bude od 3 meseca do 18 godina
                    if (calStartInsurance.before(cal3MonthsTemp)) {
                        Toast.makeText(this, "Neodgovarajuća starosna struktura putnika. " +
                                "Putnik ima manje od 3 meseca, a uslov je između 3 meseca i 18 godina.", Toast.LENGTH_LONG).show();
                        return false;
                    } else if (cal18YearsTemp.equals(calStartInsurance)
                            || cal18YearsTemp.before(calStartInsurance)) {
                        Toast.makeText(this, "  Neodgovarajuća starosna struktura putnika. " +
                                "Putnik ima više od 18 godina, a uslov je između 3 meseca i 18 godina.", Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
            } else if (yearsType.equals(dWB.getStructureKids())) {
                // Kids are rejected before reaching 3 months and on or after the 18th birthday;
                // the after and equals tests together mean "not before".
                if (calStartInsurance.before(cal3MonthsTemp)) {
                    Toast.makeText(this, "Neodgovarajuća starosna struktura putnika. " +
                            "Putnik ima manje od 3 meseca, a uslov je između 3 meseca i 18 godina.", Toast.LENGTH_LONG).show();
                    return false;
                } else if (calStartInsurance.after(cal18YearsTemp)) {
                    Toast.makeText(this, " Neodgovarajuća starosna struktura putnika. " +
                            "Putnik ima više od 18 godina, a uslov je izmđu 3 meseca i 18 godina.", Toast.LENGTH_LONG).show();
                    return false;
                } else if (calStartInsurance.equals(cal18YearsTemp)) {
                    Toast.makeText(this, " Neodgovarajuća starosna struktura putnika. " +
                            "Putnik ima više od 18 godina, a uslov je između 3 meseca i 18 godina.", Toast.LENGTH_LONG).show();
                    return false;
                }
            } else if (yearsType.equals(dWB.getStructureOld())) {
                // Trenutni osiguranik je od 18 do 70 godina
                if (calStartInsurance.before(cal18YearsTemp)) {
                    Toast.makeText(this, "Neodgovarajuća starosna struktura putnika. " +
                            "Putnik ima manje od 18 godina, a uslov je između 18 i 70 godina.", Toast.LENGTH_LONG).show();
                    return false;
                } else if (calStartInsurance.after(cal70YearsTemp)) {
                    Toast.makeText(this, "Neodgovarajuća starosna struktura putnika. " +
                            "Putnik ima više od 70 godina, a uslov je između 18 i 70 godina.", Toast.LENGTH_LONG).show();
                    return false;
                } else if (calStartInsurance.equals(cal70YearsTemp)) {
                    Toast.makeText(this, "Neodgovarajuća starosna struktura putnika. " +
                            "Putnik ima više od 70 godina, a uslov je između 18 i 70 godina.", Toast.LENGTH_LONG).show();
                    return false;
                }
            } else if (yearsType.equals(dWB.getStructureOlder())) {
                // Trenutni osiguranik je od 70 do 86 godina
                String dateString = "09/03/2020";

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date mDate = null;
                try {
                    mDate = sdf.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long timeInMilliseconds = mDate.getTime();

                if (calStartInsurance.before(cal70YearsTemp)) {
                    // In this method the Older structure uses 70 inclusive to 86 exclusive, and
                    // on or after the same cutoff as checkJMBG, 70 inclusive to 75 exclusive.
                    Toast.makeText(this, "Neodgovarajuća starosna struktura putnika. " +
                            "Putnik ima manje od 70 godina, a uslov je između 70 i 86 godina.", Toast.LENGTH_LONG).show();
                    return false;
                } else if (calStartInsurance.after(cal86YearsTemp)) {
                    Toast.makeText(this, "Neodgovarajuća starosna struktura putnika. " +
                            "Putnik ima više od 86 godina, a uslov je između 70 i 86 godina.", Toast.LENGTH_LONG).show();
                    return false;
                } else if (calStartInsurance.equals(cal86YearsTemp)) {
                    Toast.makeText(this, "Neodgovarajuća starosna struktura putnika. " +
                            "Putnik ima više od 86 godina, a uslov je između 70 i 86 godina.", Toast.LENGTH_LONG).show();
                    return false;
                } else if (System.currentTimeMillis() >= timeInMilliseconds
                        && !calStartInsurance.before(cal75YearsTemp)) {
                    // The 75 cap is tested last, after the 70 and 86 bounds, and only on or after
                    // the cutoff. For example, a person aged 80 at the start passes before the
                    // cutoff and is rejected after it.
                    Toast.makeText(this, "Neodgovarajuća starosna struktura putnika. " +
                            "Putnik ima više od 75 godina, a uslov je između 70 i 75 godina.", Toast.LENGTH_LONG).show();
                    return false;
                }
            } else if (yearsType.equals(dWB.getStructureSeniors())) {
                // Trenutni osiguranik je od 75 do 86 godina
                if (calStartInsurance.before(cal75YearsTemp)) {
                    // Seniors must be from 75 to under 86 at the start; the second test rejects
                    // the 86th birthday itself.
                    Toast.makeText(this, "Neodgovarajuća starosna struktura putnika. " +
                            "Putnik ima manje od 75 godina, a uslov je između 75 i 86 godina.", Toast.LENGTH_LONG).show();
                    return false;
                } else if (!calStartInsurance.before(cal86YearsTemp)) {
                    Toast.makeText(this, "Neodgovarajuća starosna struktura putnika. " +
                            "Putnik ima više od 86 godina, a uslov je između 75 i 86 godina.", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item leaves through callParentPage and reports the event as handled; any other
        // item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                callParentPage();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves through callParentPage, which finishes the activity, and the key event is
        // then also passed to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * If back arrow clicked, the app will send the user on LayoutRDTravel page.
     */
    private void callParentPage() {
        SharedPreferences preferences;
        // Both the insured-persons and the travel preference files are wiped before leaving, so
        // nothing entered in this flow carries over. The Loading screen is started with the
        // service name and target layout as extras, and this activity finishes.
        preferences = getSharedPreferences("INSURED_PERSONS", Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
        preferences = getSharedPreferences("WEB_TRAVEL", Context.MODE_PRIVATE);
        preferences.edit().clear().apply();

        Intent menacsIntent = new Intent(WTInsuredPersons.this, Loading.class);
        menacsIntent.putExtra("ServiceName", "DigitalTravelCodes");
        menacsIntent.putExtra("WhatLayout", "LayoutRDTravel");
        startActivity(menacsIntent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the options menu has no entries.
        return true;
    }
}
