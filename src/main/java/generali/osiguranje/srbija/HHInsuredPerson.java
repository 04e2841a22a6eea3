package generali.osiguranje.srbija;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import generali.osiguranje.adapters.ItemAutocompleteAdapter;
import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.HAInsuranceOffer;
import generali.osiguranje.database.HHInsuranceOffer;
import generali.osiguranje.database.PETInsuranceOffer;
import generali.osiguranje.database.RegistrationUser;

import java.util.Calendar;

/**
 * Person step of the household (HH, HA, HAHH) and pet flows. TypeOfPerson 1 is the policyholder of
 * HH/HA/HAHH, written to the order fields of offer row 1. For PET the owner (3) comes first, then
 * this screen opens again for the policyholder (2), who may be copied from an adult owner. The
 * policyholder step ends at TermsAndConditions.
 */
public class HHInsuredPerson extends AppCompatActivity {

    ActionBar mActionBar;
    TextView tvTitle;
    CheckBox cbSameAsOwner;
    EditText etIme, etPrezime, etJMBG, etUlica, etKucniBroj, etBrojStana, etMesto, etTelefon, etEmail;
    AutoCompleteTextView actvOpstina;
    Button btnReturn, btnContinue;
    Context context;
    DatabaseHandler myDb;
    RegistrationUser user;
    HHInsuranceOffer hhOffer;
    HAInsuranceOffer haOffer;
    PETInsuranceOffer petOffer;
    Dictionaries dWB = new Dictionaries();
    MutualMethods mutualMethods = new MutualMethods();
    int productID = 0;
    int typeOfPerson = 1;
    int petSubtype;
    /**
     * 1 for an ordinary user; for a user whose e-mail contains insurer.example (agent) 2 with a
     * typed e-mail and 3 without one, as in SmartOrdering.
     */
    int typeOfEmail = 1;
    boolean itsRenewal = false;
    String xmlRenewal = "", userEmail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hh_insured_person);
        context = getApplicationContext();

        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_action_bar_layout, null);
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
                    startActivity(new Intent(HHInsuredPerson.this, Account.class));
                }
            });
        }

        petSubtype = dWB.getCatSubtype();
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            productID = intent.getIntExtra("WhatProduct", 0);
            typeOfPerson = intent.getIntExtra("TypeOfPerson", dWB.getInsuredPerson());
            itsRenewal = intent.getBooleanExtra("ITS_RENEWAL", false);
            xmlRenewal = intent.getStringExtra("XmlRenewal");
            petSubtype = intent.getIntExtra("PETSubtype", dWB.getCatSubtype());
        }
        Log.d("HHInsuredPerson", "Product " + productID + ", person " + typeOfPerson);

        myDb = new DatabaseHandler(this);
        if (myDb.countRegistrationUsers() > 0) {
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
            userEmail = user.getEmail();
            if (productID == dWB.getProductHH() || productID == dWB.getProductHAHH()) {
                hhOffer = myDb.getHHOffer(1);
            } else if (productID == dWB.getProductHA()) {
                haOffer = myDb.getHAOffer(1);
            } else if (productID == dWB.getProductPET()) {
                petOffer = myDb.getPETInsuranceOffer(1);
            }
        } else {
            Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        dWB.fillMunicipalityDic();
        dWB.fillZipcodeDic();
        initializeFields();
        fillStoredData();
        setButtonListeners();
    }

    private void initializeFields() {
        tvTitle = findViewById(R.id.tvTitle);
        cbSameAsOwner = findViewById(R.id.cbSameAsOwner);
        etIme = findViewById(R.id.etIme);
        etPrezime = findViewById(R.id.etPrezime);
        etJMBG = findViewById(R.id.etJMBG);
        etUlica = findViewById(R.id.etUlica);
        etKucniBroj = findViewById(R.id.etKucniBroj);
        etBrojStana = findViewById(R.id.etBrojStana);
        etMesto = findViewById(R.id.etMesto);
        actvOpstina = findViewById(R.id.actvMunicipality);
        etTelefon = findViewById(R.id.etTelefon);
        etEmail = findViewById(R.id.etEmail);
        btnReturn = findViewById(R.id.btnReturn);
        btnContinue = findViewById(R.id.btnContinue);

        etIme.setFilters(new InputFilter[]{mutualMethods.filterOnlyLetters});
        etPrezime.setFilters(new InputFilter[]{mutualMethods.filterOnlyLetters});
        actvOpstina.setThreshold(1);
        actvOpstina.setAdapter(new ItemAutocompleteAdapter(this, R.layout.row_for_autocomplete_list, R.id.lbl_name,
                mutualMethods.retrieveMunicipality()));

        if (typeOfPerson == dWB.getOwnerPerson()) {
            tvTitle.setText("VLASNIK KUĆNOG LJUBIMCA");
        } else if (productID == dWB.getProductPET()) {
            tvTitle.setText("UGOVARAČ OSIGURANJA");
        } else {
            tvTitle.setText("UGOVARAČ OSIGURANJA / OSIGURANIK");
        }
        if (userEmail.contains("insurer.example")) {
            etEmail.setHint("E-MAIL (ukoliko klijent nema e-mail, ostavite prazno)");
        }

        boolean ownerCanOrder = productID == dWB.getProductPET() && typeOfPerson == dWB.getContractorPerson()
                && petOffer.getItsAdult() == 1;
        cbSameAsOwner.setVisibility(ownerCanOrder ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows what the offer row already holds, so coming back from the next step keeps the data.
     */
    private void fillStoredData() {
        if (hhOffer != null) {
            setFields(hhOffer.getOrderFirstName(), hhOffer.getOrderLastName(), hhOffer.getOrderJMBG(), hhOffer.getOrderStreet(),
                    hhOffer.getOrderHouseNo(), hhOffer.getOrderApartmentNo(), hhOffer.getOrderMunicipalityID(),
                    hhOffer.getOrderCity(), hhOffer.getOrderMobile(), hhOffer.getOrderEmail());
        } else if (haOffer != null) {
            setFields(haOffer.getOrderFirstName(), haOffer.getOrderLastName(), haOffer.getOrderJMBG(), haOffer.getOrderStreet(),
                    haOffer.getOrderHouseNo(), haOffer.getOrderApartmentNo(), haOffer.getOrderMunicipalityID(),
                    haOffer.getOrderCity(), haOffer.getOrderMobile(), haOffer.getOrderEmail());
        } else if (petOffer != null && typeOfPerson == dWB.getOwnerPerson()) {
            fillOwner();
        } else if (petOffer != null) {
            setFields(petOffer.getOrderFirstName(), petOffer.getOrderLastName(), petOffer.getOrderJMBG(), petOffer.getOrderStreet(),
                    petOffer.getOrderHouseNo(), petOffer.getOrderApartmentNo(), petOffer.getOrderMunicipalityID(),
                    petOffer.getOrderCity(), petOffer.getOrderMobile(), petOffer.getOrderEmail());
        }
    }

    private void fillOwner() {
        setFields(petOffer.getOwnerFirstName(), petOffer.getOwnerLastName(), petOffer.getOwnerJMBG(), petOffer.getOwnerStreet(),
                petOffer.getOwnerHouseNo(), petOffer.getOwnerApartmentNo(), petOffer.getOwnerMunicipalityID(),
                petOffer.getOwnerCity(), petOffer.getOwnerMobile(), petOffer.getOwnerEmail());
    }

    /**
     * The municipality is stored by its code, so its name is looked up in municipalityDic.
     */
    private void setFields(String ime, String prezime, String jmbg, String ulica, String kucniBroj, String brojStana,
                           String opstinaID, String mesto, String telefon, String email) {
        etIme.setText(ime);
        etPrezime.setText(prezime);
        etJMBG.setText(jmbg);
        etUlica.setText(ulica);
        etKucniBroj.setText(kucniBroj);
        etBrojStana.setText(brojStana);
        etMesto.setText(mesto);
        etTelefon.setText(telefon);
        etEmail.setText(email);
        for (String name : dWB.municipalityDic.keySet()) {
            if (dWB.municipalityDic.get(name).equals(opstinaID)) {
                actvOpstina.setText(name);
                break;
            }
        }
    }

    private void setButtonListeners() {
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkEnteredFields()) {
                    saveAndOpenNextPage();
                }
            }
        });

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callParentPage();
            }
        });

        cbSameAsOwner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    fillOwner();
                } else {
                    setFields("", "", "", "", "", "", "", "", "", "");
                    actvOpstina.setText("");
                }
            }
        });
    }

    private void saveAndOpenNextPage() {
        String ime = etIme.getText().toString();
        String prezime = etPrezime.getText().toString();
        String jmbg = etJMBG.getText().toString();
        String ulica = etUlica.getText().toString();
        String kucniBroj = etKucniBroj.getText().toString();
        String brojStana = etBrojStana.getText().toString();
        String opstinaID = dWB.municipalityDic.get(actvOpstina.getText().toString());
        String postanskiBroj = dWB.zipCodeDic.get(actvOpstina.getText().toString());
        String mesto = etMesto.getText().toString();
        String telefon = etTelefon.getText().toString();
        String email = etEmail.getText().toString();

        Intent next = new Intent(this, TermsAndConditions.class);
        if (hhOffer != null) {
            hhOffer.setOrderFirstName(ime);
            hhOffer.setOrderLastName(prezime);
            hhOffer.setOrderJMBG(jmbg);
            hhOffer.setOrderStreet(ulica);
            hhOffer.setOrderHouseNo(kucniBroj);
            hhOffer.setOrderApartmentNo(brojStana);
            hhOffer.setOrderMunicipalityID(opstinaID);
            hhOffer.setOrderPostalCode(postanskiBroj);
            hhOffer.setOrderCity(mesto);
            hhOffer.setOrderMobile(telefon);
            hhOffer.setOrderEmail(email);
            hhOffer.setEmailType(typeOfEmail);
            hhOffer.setAgentEmail(userEmail);
            myDb.updateHHInsuranceOffer(hhOffer);
        } else if (haOffer != null) {
            haOffer.setOrderFirstName(ime);
            haOffer.setOrderLastName(prezime);
            haOffer.setOrderJMBG(jmbg);
            haOffer.setOrderStreet(ulica);
            haOffer.setOrderHouseNo(kucniBroj);
            haOffer.setOrderApartmentNo(brojStana);
            haOffer.setOrderMunicipalityID(opstinaID);
            haOffer.setOrderPostalCode(postanskiBroj);
            haOffer.setOrderCity(mesto);
            haOffer.setOrderMobile(telefon);
            haOffer.setOrderEmail(email);
            haOffer.setEmailType(typeOfEmail);
            haOffer.setAgentEmail(userEmail);
            myDb.updateHAInsuranceOffer(haOffer);
        } else if (petOffer != null && typeOfPerson == dWB.getOwnerPerson()) {
            petOffer.setOwnerFirstName(ime);
            petOffer.setOwnerLastName(prezime);
            petOffer.setOwnerJMBG(jmbg);
            petOffer.setOwnerStreet(ulica);
            petOffer.setOwnerHouseNo(kucniBroj);
            petOffer.setOwnerApartmentNo(brojStana);
            petOffer.setOwnerMunicipalityID(opstinaID);
            petOffer.setOwnerMunicipalityText(actvOpstina.getText().toString());
            petOffer.setOwnerPostalCode(postanskiBroj);
            petOffer.setOwnerCity(mesto);
            petOffer.setOwnerMobile(telefon);
            petOffer.setOwnerEmail(email);
            petOffer.setItsAdult(isAdult(jmbg) ? 1 : 0);
            myDb.updatePETInsuranceOffer(petOffer);
            next = new Intent(this, HHInsuredPerson.class);
            next.putExtra("TypeOfPerson", dWB.getContractorPerson());
        } else if (petOffer != null) {
            petOffer.setOrderFirstName(ime);
            petOffer.setOrderLastName(prezime);
            petOffer.setOrderJMBG(jmbg);
            petOffer.setOrderStreet(ulica);
            petOffer.setOrderHouseNo(kucniBroj);
            petOffer.setOrderApartmentNo(brojStana);
            petOffer.setOrderMunicipalityID(opstinaID);
            petOffer.setOrderPostalCode(postanskiBroj);
            petOffer.setOrderCity(mesto);
            petOffer.setOrderMobile(telefon);
            petOffer.setOrderEmail(email);
            petOffer.setEmailType(typeOfEmail);
            petOffer.setAgentEmail(userEmail);
            myDb.updatePETInsuranceOffer(petOffer);
        }
        next.putExtra("WhatProduct", productID);
        if (productID == dWB.getProductPET()) {
            next.putExtra("ITS_RENEWAL", itsRenewal);
            next.putExtra("XmlRenewal", xmlRenewal);
            next.putExtra("PETSubtype", petSubtype);
        }
        startActivity(next);
        finish();
    }

    private boolean checkEnteredFields() {
        if (etIme.getText().length() == 0) {
            return showError(etIme, "Unesite IME.");
        }
        if (etPrezime.getText().length() == 0) {
            return showError(etPrezime, "Unesite PREZIME.");
        }
        if (etJMBG.getText().length() < 13) {
            return showError(etJMBG, "Unesite JMBG.");
        }
        if (!checkJMBG(etJMBG.getText().toString())) {
            return false;
        }
        if (typeOfPerson != dWB.getOwnerPerson() && !isAdult(etJMBG.getText().toString())) {
            return showError(etJMBG, "Ugovarač osiguranja mora imati najmanje 18 godina.");
        }
        if (etUlica.getText().length() == 0) {
            return showError(etUlica, "Unesite ULICU.");
        }
        if (etKucniBroj.getText().length() == 0) {
            return showError(etKucniBroj, "Unesite KUĆNI BROJ-ukoliko kuća nema broj unesite bb.");
        }
        if (etMesto.getText().length() == 0) {
            return showError(etMesto, "Unesite MESTO.");
        }
        if (actvOpstina.getText().length() == 0) {
            return showError(actvOpstina, "Unesite OPŠTINU.");
        }
        if (!dWB.municipalityDic.containsKey(actvOpstina.getText().toString())) {
            return showError(actvOpstina, "Odaberite OPŠTINU iz padajućeg menija.");
        }
        if (etTelefon.getText().length() < 9 || !etTelefon.getText().toString().startsWith("06")) {
            return showError(etTelefon, "Unesite broj mobilnog telefona (npr. 0641234567).");
        }
        String email = etEmail.getText().toString();
        if (userEmail.contains("insurer.example")) {
            typeOfEmail = email.length() == 0 ? 3 : 2;
        } else {
            typeOfEmail = 1;
        }
        if (typeOfEmail != 3 && !MutualMethods.isEmailValid(email)) {
            return showError(etEmail, "Unesite ispravnu E-MAIL adresu.");
        }
        return true;
    }

    private boolean showError(EditText field, String text) {
        field.setError(Html.fromHtml("<font color='red'>" + text + "</font>"));
        field.requestFocus();
        return false;
    }

    /**
     * Birth date from digits 0-6 (a year starting with 9 is 19xx), then the check digit; an 8th
     * digit 6 skips the check, as in the other person screens.
     */
    private boolean checkJMBG(String jmbg) {
        String year = jmbg.substring(4, 7).startsWith("9") ? "1" + jmbg.substring(4, 7) : "2" + jmbg.substring(4, 7);
        if (!mutualMethods.validateDate(jmbg.substring(0, 2) + "/" + jmbg.substring(2, 4) + "/" + year)) {
            return showError(etJMBG, "JMBG koji ste uneli nije ispravan.");
        }
        int[] d = new int[13];
        for (int i = 0; i < 13; i++) {
            d[i] = Character.getNumericValue(jmbg.charAt(i));
        }
        int control = 11 - ((d[0] + d[6]) * 7 + (d[1] + d[7]) * 6 + (d[2] + d[8]) * 5 + (d[3] + d[9]) * 4
                + (d[4] + d[10]) * 3 + (d[5] + d[11]) * 2) % 11;
        if (control > 9) {
            control = 0;
        }
        if (d[7] != 6 && d[12] != control) {
            return showError(etJMBG, "Unesite ispravan JMBG.");
        }
        return true;
    }

    private boolean isAdult(String jmbg) {
        String year = jmbg.substring(4, 7).startsWith("9") ? "1" + jmbg.substring(4, 7) : "2" + jmbg.substring(4, 7);
        Calendar adult = Calendar.getInstance();
        adult.set(Integer.parseInt(year), Integer.parseInt(jmbg.substring(2, 4)) - 1, Integer.parseInt(jmbg.substring(0, 2)));
        adult.add(Calendar.YEAR, 18);
        return !adult.after(Calendar.getInstance());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * HH, HA and HAHH go back to the object address; the PET owner to BeginDate and the PET
     * policyholder to the owner.
     */
    private void callParentPage() {
        Intent intent;
        if (productID == dWB.getProductPET()) {
            if (typeOfPerson == dWB.getOwnerPerson()) {
                intent = new Intent(this, BeginDate.class);
            } else {
                intent = new Intent(this, HHInsuredPerson.class);
                intent.putExtra("TypeOfPerson", dWB.getOwnerPerson());
            }
            intent.putExtra("ITS_RENEWAL", itsRenewal);
            intent.putExtra("XmlRenewal", xmlRenewal);
            intent.putExtra("PETSubtype", petSubtype);
        } else {
            intent = new Intent(this, HHInsuredObject.class);
        }
        intent.putExtra("WhatProduct", productID);
        startActivity(intent);
        finish();
    }
}
