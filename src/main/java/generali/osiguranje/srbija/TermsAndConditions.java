package generali.osiguranje.srbija;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.ContractorPersonOffer;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.HAInsuranceOffer;
import generali.osiguranje.database.HARiderHH;
import generali.osiguranje.database.HHInsuranceOffer;
import generali.osiguranje.database.PETInsuranceOffer;
import generali.osiguranje.database.PersonCrosselTemplate;
import generali.osiguranje.database.PersonOffer;
import generali.osiguranje.database.RAInsuranceOffer;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.database.SmartInsuranceOffer;
import generali.osiguranje.database.WTOffer;

import java.util.HashMap;

/**
 * Last step of every purchase. The user accepts the terms and picks card or payment slip. The
 * request parameters are then built from the stored offer row 1 of the product and handed to the
 * splash screen that sends them: WTSplashScreen for travel, SmartSplashScreen for Smart and
 * HHSplashScreen for HH, HA, HAHH, PET and RA. Smart passes here twice: first without payment
 * (before the photos), then with payment (after SmartBeginDate).
 */
public class TermsAndConditions extends AppCompatActivity {

    ActionBar mActionBar;
    TextView tvOffer, tvTerms;
    CheckBox cbAccept;
    LinearLayout llPayment;
    RadioButton rbCard;
    Button btnReturn, btnContinue;
    Context context;
    DatabaseHandler myDb;
    RegistrationUser user;
    MutualMethods mutualMethods = new MutualMethods();
    Dictionaries dWB = new Dictionaries();
    int productID = 0;
    int petSubtype;
    boolean showPayment = true;
    boolean itsRenewal = false;
    String whatLayout = "", message = "", xmlRenewal = "";
    HashMap<String, Object> extraListOfParams = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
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
                    startActivity(new Intent(TermsAndConditions.this, Account.class));
                }
            });
        }

        petSubtype = dWB.getCatSubtype();
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            productID = intent.getIntExtra("WhatProduct", 0);
            whatLayout = intent.getStringExtra("WhatLayout");
            message = intent.getStringExtra("Message");
            showPayment = intent.getBooleanExtra("ShowPayment", true);
            itsRenewal = intent.getBooleanExtra("ITS_RENEWAL", false);
            xmlRenewal = intent.getStringExtra("XmlRenewal");
            petSubtype = intent.getIntExtra("PETSubtype", dWB.getCatSubtype());
            if (intent.hasExtra("HashMapSmart")) {
                extraListOfParams = (HashMap<String, Object>) intent.getSerializableExtra("HashMapSmart");
            }
        }
        Log.d("TermsAndConditions", "Product " + productID + ", payment shown " + showPayment);

        myDb = new DatabaseHandler(this);
        if (myDb.countRegistrationUsers() > 0) {
            user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
        } else {
            Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

        initializeFields();
        setButtonListeners();
    }

    private void initializeFields() {
        tvOffer = findViewById(R.id.tvOffer);
        tvTerms = findViewById(R.id.tvTerms);
        cbAccept = findViewById(R.id.cbAccept);
        llPayment = findViewById(R.id.llPayment);
        rbCard = findViewById(R.id.rbCard);
        btnReturn = findViewById(R.id.btnReturn);
        btnContinue = findViewById(R.id.btnContinue);

        if (message != null && !message.equals("")) {
            tvOffer.setText(fromHtml(message));
        } else {
            tvOffer.setVisibility(View.GONE);
        }

        String terms = "<b>USLOVI OSIGURANJA - " + productName().toUpperCase() + "</b><br><br>" +
                "Pre zaključenja ugovora o osiguranju pažljivo pročitajte Uslove osiguranja i Važne informacije za ugovarača. " +
                "Uslovi osiguranja, Važne informacije za ugovarača i potvrda o osiguranju dostavljaju se na e-mail adresu koju ste naveli.<br><br>" +
                "Ugovor o osiguranju se zaključuje kao ugovor na daljinu i smatra se zaključenim ukoliko je premija osiguranja uplaćena " +
                "do datuma početka osiguranja navedenog u potvrdi o osiguranju.<br><br>" +
                "Prihvatanjem uslova potvrđujete da su podaci koje ste uneli tačni i dajete saglasnost da se Vaši podaci o ličnosti " +
                "obrađuju u svrhu zaključenja i izvršenja ugovora o osiguranju.";
        if (productID == dWB.getProductSmart() && !showPayment) {
            terms += "<br><br>Nakon prihvatanja uslova potrebno je fotografisati ekran Vašeg mobilnog telefona. " +
                    "Osiguranje možete platiti tek kada se utvrdi da je ekran ispravan.";
            llPayment.setVisibility(View.GONE);
        }
        tvTerms.setText(fromHtml(terms));
        cbAccept.setText("Upoznat/-a sam sa uslovima osiguranja i prihvatam ih.");
    }

    private String productName() {
        if (productID == dWB.getProductTravel()) return "Putno osiguranje";
        if (productID == dWB.getProductHH()) return "Osiguranje domaćinstva";
        if (productID == dWB.getProductSmart()) return "Smart paket";
        if (productID == dWB.getProductPET()) return "Osiguranje kućnih ljubimaca";
        if (productID == dWB.getProductRA()) return "Pomoć na putu";
        if (productID == dWB.getProductHA()) return "Hitne intervencije u domaćinstvu";
        if (productID == dWB.getProductHAHH()) return "Osiguranje domaćinstva i hitne intervencije";
        return "";
    }

    private CharSequence fromHtml(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
        }
        return Html.fromHtml(text);
    }

    private void setButtonListeners() {
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cbAccept.isChecked()) {
                    Toast.makeText(context, "Morate prihvatiti uslove osiguranja da biste nastavili.", Toast.LENGTH_LONG).show();
                    return;
                }
                if (productID == dWB.getProductSmart() && !showPayment) {
                    Intent intent = new Intent(TermsAndConditions.this, SmartCameraInstructions.class);
                    intent.putExtra("HashMapSmart", extraListOfParams);
                    startActivity(intent);
                    finish();
                } else {
                    sendOffer(rbCard.isChecked() ? "1" : "0");
                }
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
     * A_Payment "1" means card (the splash screen then opens EPayment), "0" the payment slip.
     */
    private void sendOffer(String payment) {
        HashMap<String, String> params = new HashMap<>();
        params.put("A_IDKorisnika", String.valueOf(user.getId()));
        params.put("A_promoKod", user.getAct_promo_code());
        params.put("A_Payment", payment);
        addBasicParams(params);

        Class<?> splash = HHSplashScreen.class;
        String action = "";
        String methodName = "";
        String amount = "";

        if (productID == dWB.getProductTravel()) {
            splash = WTSplashScreen.class;
            action = mutualMethods.sendDataActionWT();
            methodName = Dictionaries.SERVICE_METHOD_TravelMobile;
            amount = addTravel(params);
        } else if (productID == dWB.getProductHH() || productID == dWB.getProductHAHH()) {
            HHInsuranceOffer offer = myDb.getHHOffer(1);
            offer.setPayment(payment);
            myDb.updateHHInsuranceOffer(offer);
            addOffer(params, offer.getPackageID(), offer.getPeriodID(), offer.getIdPricelist(), offer.getAction(),
                    offer.getBeginDate(), offer.getEndDate(), offer.getPremium(), offer.getEmailType(), offer.getAgentEmail());
            addObject(params, offer.getObjectStreet(), offer.getObjectHouseNo(), offer.getObjectApartmentNo(),
                    offer.getObjectMunicipalityID(), offer.getObjectPostalCode(), offer.getObjectCity());
            addPerson(params, "A_Ugovarac", offer.getOrderFirstName(), offer.getOrderLastName(), offer.getOrderJMBG(),
                    offer.getOrderStreet(), offer.getOrderHouseNo(), offer.getOrderApartmentNo(), offer.getOrderMunicipalityID(),
                    offer.getOrderPostalCode(), offer.getOrderCity(), offer.getOrderMobile(), offer.getOrderEmail());
            amount = offer.getPremium();
            if (productID == dWB.getProductHH()) {
                action = mutualMethods.sendDataActionHH();
                methodName = Dictionaries.SERVICE_METHOD_DigitalHHMobile;
            } else {
                HARiderHH rider = myDb.getHARiderHH(1);
                params.put("A_PaketIDHA", String.valueOf(rider.getPackageID()));
                params.put("A_IDCenovnikHA", String.valueOf(rider.getIdPricelist()));
                params.put("A_PremijaHA", rider.getPremium());
                amount = rider.getTotalPremium();
                action = mutualMethods.sendDataActionHAHH();
                methodName = Dictionaries.SERVICE_METHOD_DigitalHAHHMobile;
            }
        } else if (productID == dWB.getProductHA()) {
            HAInsuranceOffer offer = myDb.getHAOffer(1);
            offer.setPayment(payment);
            myDb.updateHAInsuranceOffer(offer);
            addOffer(params, offer.getPackageID(), offer.getPeriodID(), offer.getIdPricelist(), offer.getAction(),
                    offer.getBeginDate(), offer.getEndDate(), offer.getPremium(), offer.getEmailType(), offer.getAgentEmail());
            addObject(params, offer.getObjectStreet(), offer.getObjectHouseNo(), offer.getObjectApartmentNo(),
                    offer.getObjectMunicipalityID(), offer.getObjectPostalCode(), offer.getObjectCity());
            addPerson(params, "A_Ugovarac", offer.getOrderFirstName(), offer.getOrderLastName(), offer.getOrderJMBG(),
                    offer.getOrderStreet(), offer.getOrderHouseNo(), offer.getOrderApartmentNo(), offer.getOrderMunicipalityID(),
                    offer.getOrderPostalCode(), offer.getOrderCity(), offer.getOrderMobile(), offer.getOrderEmail());
            amount = offer.getPremium();
            action = mutualMethods.sendDataActionHA();
            methodName = Dictionaries.SERVICE_METHOD_DigitalHAMobile;
        } else if (productID == dWB.getProductPET()) {
            PETInsuranceOffer offer = myDb.getPETInsuranceOffer(1);
            offer.setPayment(payment);
            offer.setItsRenewal(itsRenewal ? 1 : 0);
            myDb.updatePETInsuranceOffer(offer);
            addOffer(params, offer.getPackageID(), offer.getMonthID(), offer.getIdPricelist(), offer.getAction(),
                    offer.getBeginDate(), offer.getEndDate(), offer.getPremium(), offer.getEmailType(), offer.getAgentEmail());
            params.put("A_VrstaLjubimca", String.valueOf(offer.getPetType()));
            params.put("A_Podvrsta", String.valueOf(offer.getPetSubtype()));
            params.put("A_RasaID", String.valueOf(offer.getPetBreedID()));
            params.put("A_ImeLjubimca", offer.getPetName());
            params.put("A_DatumRodjenjaLjubimca", offer.getPetBirthdate());
            params.put("A_BrojCipa", offer.getPetChipNO());
            params.put("A_Obnova", String.valueOf(offer.getItsRenewal()));
            addPerson(params, "A_Vlasnik", offer.getOwnerFirstName(), offer.getOwnerLastName(), offer.getOwnerJMBG(),
                    offer.getOwnerStreet(), offer.getOwnerHouseNo(), offer.getOwnerApartmentNo(), offer.getOwnerMunicipalityID(),
                    offer.getOwnerPostalCode(), offer.getOwnerCity(), offer.getOwnerMobile(), offer.getOwnerEmail());
            addPerson(params, "A_Ugovarac", offer.getOrderFirstName(), offer.getOrderLastName(), offer.getOrderJMBG(),
                    offer.getOrderStreet(), offer.getOrderHouseNo(), offer.getOrderApartmentNo(), offer.getOrderMunicipalityID(),
                    offer.getOrderPostalCode(), offer.getOrderCity(), offer.getOrderMobile(), offer.getOrderEmail());
            amount = offer.getPremium();
            action = mutualMethods.sendDataActionPET();
            methodName = Dictionaries.SERVICE_METHOD_DigitalPETMobile;
        } else if (productID == dWB.getProductRA()) {
            RAInsuranceOffer offer = myDb.getRAOffer(1);
            offer.setPayment(payment);
            myDb.updateRAInsuranceOffer(offer);
            addOffer(params, offer.getPackageID(), offer.getMonthID(), offer.getIdPricelist(), offer.getAction(),
                    offer.getBeginDate(), offer.getEndDate(), offer.getPremium(), offer.getEmailType(), offer.getAgentEmail());
            params.put("A_TipLica", offer.getInsuredType());
            params.put("A_SifraKomitenta", offer.getCustomerCode());
            params.put("A_PIB", offer.getInsuredPIB());
            params.put("A_VrstaVozila", offer.getVehicleType());
            params.put("A_RegistarskaOznaka", offer.getVehicleRegistration());
            params.put("A_LokacijaAdresa", offer.getLocationAddress());
            params.put("A_LokacijaMesto", offer.getLocationCity());
            params.put("A_LokacijaDrzava", offer.getLocationCountryCode());
            params.put("A_LokacijaSirina", offer.getLocationLatitude());
            params.put("A_LokacijaDuzina", offer.getLocationLongitude());
            addPerson(params, "A_Osiguranik", offer.getInsuredFirstName(), offer.getInsuredLastName(), offer.getInsuredJMBG(),
                    offer.getInsuredStreet(), offer.getInsuredHouseNo(), offer.getInsuredApartmentNo(), offer.getInsuredMunicipalityID(),
                    offer.getInsuredPostalCode(), offer.getInsuredCity(), offer.getInsuredMobile(), offer.getInsuredEmail());
            amount = offer.getPremium();
            action = mutualMethods.sendDataActionRA();
            methodName = Dictionaries.SERVICE_METHOD_DigitalRAMobile;
        } else if (productID == dWB.getProductSmart()) {
            SmartInsuranceOffer offer = myDb.getSmartInsuranceOffer(1);
            offer.setPayment(payment);
            myDb.updateSmartInsuranceOffer(offer);
            addOffer(params, offer.getPackageID(), offer.getMonthID(), offer.getIdPricelist(), offer.getAction(),
                    offer.getBeginDate(), offer.getEndDate(), offer.getPremium(), offer.getEmailType(), offer.getAgentEmail());
            params.put("A_IMEI", offer.getInsuredIMEI());
            params.put("A_Proizvodjac", offer.getInsuredManufacturer());
            params.put("A_Model", offer.getInsuredModel());
            params.put("A_IDFoldera", offer.getFolderID());
            params.put("A_SifraKorisnikaPregledao", offer.getAuthPersonID());
            params.put("A_SifraAgenta", offer.getAgentID());
            params.put("A_Obnova", String.valueOf(offer.getItsRenewal()));
            addPerson(params, "A_Osiguranik", offer.getInsuredFirstName(), offer.getInsuredLastName(), offer.getInsuredJMBG(),
                    offer.getInsuredStreet(), offer.getInsuredHouseNo(), offer.getInsuredApartmentNo(), offer.getInsuredMunicipalityID(),
                    offer.getInsuredPostalCode(), offer.getInsuredCity(), offer.getInsuredMobile(), offer.getInsuredEmail());
            addPerson(params, "A_Ugovarac", offer.getOrderFirstName(), offer.getOrderLastName(), offer.getOrderJMBG(),
                    offer.getOrderStreet(), offer.getOrderHouseNo(), offer.getOrderApartmentNo(), offer.getOrderMunicipalityID(),
                    offer.getOrderPostalCode(), offer.getOrderCity(), offer.getOrderMobile(), offer.getOrderEmail());
            amount = offer.getPremium();
            splash = SmartSplashScreen.class;
            action = mutualMethods.sendDataActionSmart();
            methodName = Dictionaries.SERVICE_METHOD_DigitalSmartMobile;
        }
        Log.d("TermsAndConditions", "Send " + methodName + ", amount " + amount);

        Intent intent = new Intent(this, splash);
        intent.putExtra("ACTION", action);
        if (productID == dWB.getProductTravel()) {
            intent.putExtra("HashMap", params);
            intent.putExtra("HHExtra", mutualMethods.setActionHHWithTravelValid());
        } else {
            intent.putExtra("ListOfParams", params);
        }
        intent.putExtra("METHOD_NAME", methodName);
        intent.putExtra("NAMESPACE", Dictionaries.SERVICE_NAMESPACE_TEMPURI);
        intent.putExtra("SOAP_ACTION", Dictionaries.SERVICE_NAMESPACE_TEMPURI + methodName);
        intent.putExtra("URL", Dictionaries.SERVICE_URL_WEBSHOP);
        intent.putExtra("Amount", amount);
        startActivity(intent);
        finish();
    }

    /**
     * Travel: the calculation parameters from WTOffer, every traveller (person 1 is the holder
     * with the full address, the others carry the birth date in the JMBG column) and the payer.
     */
    private String addTravel(HashMap<String, String> params) {
        WTOffer offer = myDb.getWTOffer(1);
        params.put("A_DatumPocetka", offer.getBeginDate());
        params.put("A_DatumIsteka", offer.getEndDate());
        params.put("A_Destinacija", offer.getDestination());
        params.put("A_BrojUlazaka", offer.getEntriesNbr());
        params.put("A_VrstaPutovanja", offer.getTravelType());
        params.put("A_Trajanje", offer.getInsuranceDuration());
        params.put("A_Pokrice", offer.getInsuranceCoverage());
        params.put("A_SvrhaPutovanja", offer.getTravelPurpose());
        params.put("A_BrDece", offer.getKidsNbr());
        params.put("A_BrOdraslih", offer.getAdultsNbr());
        params.put("A_BrojStarijih", offer.getSeniorsNbr());
        params.put("A_BrojStarijih2", offer.getSeniors2Nbr());
        params.put("A_BrojStarijih3", "0");
        params.put("A_Teritorija", offer.getTerritory());
        params.put("A_OsiguranaSuma", offer.getInsuredSumID());
        params.put("A_PaketID", offer.getPackageId());
        params.put("A_AkcijaID", offer.getActionID());
        params.put("A_promoKod", offer.getPromoCode());
        params.put("A_Premija", offer.getPremium());

        int noOfPersons = myDb.countPersonOffer();
        params.put("A_BrojPutnika", String.valueOf(noOfPersons));
        for (int i = 1; i <= noOfPersons; i++) {
            PersonOffer person = myDb.getPersonOffer(i);
            addPerson(params, "A_Osiguranik" + i, person.getPersonFirstName(), person.getPersonLastName(), person.getPersonJMBG(),
                    person.getPersonStreet(), person.getPersonHouseNo(), person.getPersonApartmentNo(), person.getPersonMunicipalityID(),
                    person.getPersonPostalCode(), person.getPersonCity(), person.getPersonMobile(), person.getPersonEmail());
            params.put("A_Osiguranik" + i + "Drzavljanstvo", person.getCitizenshipID());
            params.put("A_Osiguranik" + i + "DrugoDrzavljanstvo", person.getSecondCitizenship_ID());
        }

        ContractorPersonOffer contractor = myDb.getContractorOffer(1);
        addPerson(params, "A_Ugovarac", contractor.getContractorFirstName(), contractor.getContractorLastName(),
                contractor.getContractorJMBG(), contractor.getContractorStreet(), contractor.getContractorHouseNo(), "", "",
                contractor.getContractorPostalCode(), contractor.getContractorCity(), contractor.getContractorMobile(),
                contractor.getContractorEmail());
        params.put("A_UgovaracTitula", contractor.getTitula());
        params.put("A_TipEmaila", contractor.getEmailType());
        params.put("A_EmailAgenta", contractor.getAgentEmail());
        keepCrossellOffer(offer, myDb.getPersonOffer(1), contractor);
        return offer.getPremium();
    }

    /**
     * The road assistance offered after travel (RAVehicleData, layout "2") insures the travel
     * holder with the payer's e-mail, from the travel start on; the offer lasts until that day.
     */
    private void keepCrossellOffer(WTOffer offer, PersonOffer holder, ContractorPersonOffer contractor) {
        if (myDb.countPersonCrosselTemplate() > 0) {
            myDb.deletePersonCrosselTemplate(1);
        }
        int emailType = 1;
        try {
            emailType = Integer.parseInt(contractor.getEmailType());
        } catch (NumberFormatException e) {
            Log.d("TermsAndConditions", "Email type " + contractor.getEmailType());
        }
        myDb.addPersonCrosselTemplate(new PersonCrosselTemplate(1, holder.getPersonFirstName(), holder.getPersonLastName(),
                holder.getPersonJMBG(), holder.getPersonStreet(), holder.getPersonHouseNo(), holder.getPersonApartmentNo(),
                holder.getPersonMunicipalityID(), holder.getPersonPostalCode(), holder.getPersonCity(), holder.getPersonMobile(),
                contractor.getContractorEmail(), contractor.getAgentEmail(), emailType));
        String begin = offer.getBeginDate();
        getSharedPreferences("GENERALI_INSURANCE", MODE_PRIVATE).edit()
                .putString(Dictionaries.RA_CROSSELL_BEGIN_DATE, begin)
                .putInt(Dictionaries.RA_CROSSELL_OFFER_DAY_OF_MONTH, Integer.parseInt(begin.substring(0, 2)))
                .putInt(Dictionaries.RA_CROSSELL_OFFER_MONTH, Integer.parseInt(begin.substring(3, 5)) - 1)
                .putInt(Dictionaries.RA_CROSSELL_OFFER_YEAR, Integer.parseInt(begin.substring(6, 10)))
                .apply();
    }

    private void addOffer(HashMap<String, String> params, int packageID, int periodID, int idPricelist, String action,
                          String beginDate, String endDate, String premium, int emailType, String agentEmail) {
        params.put("A_PaketID", String.valueOf(packageID));
        params.put("A_RokID", String.valueOf(periodID));
        params.put("A_IDCenovnik", String.valueOf(idPricelist));
        params.put("A_AkcijaID", action);
        params.put("A_DatumPocetka", beginDate);
        params.put("A_DatumIsteka", endDate);
        params.put("A_Premija", premium);
        params.put("A_TipEmaila", String.valueOf(emailType));
        params.put("A_EmailAgenta", agentEmail);
    }

    /**
     * ksoap2 cannot serialize null, so missing values go as empty text.
     */
    private void addPerson(HashMap<String, String> params, String prefix, String firstName, String lastName, String jmbg,
                           String street, String houseNo, String apartmentNo, String municipalityID, String postalCode,
                           String city, String mobile, String email) {
        String[] keys = {"Ime", "Prezime", "JMBG", "Ulica", "Broj", "BrojStana", "Opstina", "PostanskiBroj", "Mesto", "Telefon", "Email"};
        String[] values = {firstName, lastName, jmbg, street, houseNo, apartmentNo, municipalityID, postalCode, city, mobile, email};
        for (int i = 0; i < keys.length; i++) {
            params.put(prefix + keys[i], values[i] == null ? "" : values[i]);
        }
    }

    private void addObject(HashMap<String, String> params, String street, String houseNo, String apartmentNo,
                           String municipalityID, String postalCode, String city) {
        params.put("A_ObjekatUlica", street);
        params.put("A_ObjekatBroj", houseNo);
        params.put("A_ObjekatBrojStana", apartmentNo);
        params.put("A_ObjekatOpstina", municipalityID);
        params.put("A_ObjekatPostanskiBroj", postalCode);
        params.put("A_ObjekatMesto", city);
    }

    private void addBasicParams(HashMap<String, String> params) {
        String versionCode = "80110";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = "" + mutualMethods.valueForAppVersion(pInfo.versionName);
        } catch (Exception ex) {
            Log.d("TermsAndConditions", "Verzija");
        }
        params.put("A_SifraVerzije", versionCode);
        params.put("A_SourceApp", "androidGOS");
        params.put("A_SifraServisa", "227285");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back goes to the screen that opened this one, with the extras it reads.
     */
    private void callParentPage() {
        Intent intent = null;
        if (productID == dWB.getProductTravel()) {
            intent = new Intent(this, WTOrdering.class);
            intent.putExtra("Message", message);
        } else if (productID == dWB.getProductHH() || productID == dWB.getProductHA() || productID == dWB.getProductHAHH()) {
            intent = new Intent(this, HHInsuredPerson.class);
            intent.putExtra("WhatProduct", productID);
            intent.putExtra("TypeOfPerson", dWB.getInsuredPerson());
        } else if (productID == dWB.getProductPET()) {
            intent = new Intent(this, HHInsuredPerson.class);
            intent.putExtra("WhatProduct", productID);
            intent.putExtra("TypeOfPerson", dWB.getContractorPerson());
            intent.putExtra("ITS_RENEWAL", itsRenewal);
            intent.putExtra("XmlRenewal", xmlRenewal);
            intent.putExtra("PETSubtype", petSubtype);
        } else if (productID == dWB.getProductRA()) {
            if (Dictionaries.LAYOUT_RA_FROM_TRAVEL.equals(whatLayout)) {
                intent = new Intent(this, RAVehicleData.class);
                intent.putExtra("WhatLayout", whatLayout);
            } else {
                intent = new Intent(this, BeginDate.class);
                intent.putExtra("WhatProduct", productID);
            }
        } else if (productID == dWB.getProductSmart()) {
            if (showPayment) {
                intent = new Intent(this, SmartBeginDate.class);
            } else {
                intent = new Intent(this, SmartOrdering.class);
                intent.putExtra("HashMapSmart", extraListOfParams);
            }
            intent.putExtra("WhatProduct", productID);
        }
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }
}
