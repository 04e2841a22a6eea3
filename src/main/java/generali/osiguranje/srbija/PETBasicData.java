/*
 * Collects a pet's breed, name and birth date, checks the age against the insurance limits, and
 * stores the result as the single local offer row before opening the loading screen for the
 * premium table. The breed list is parsed from an XML string passed in the intent. The pet type
 * and renewal data also come from the intent and must be read before the views are set up. The
 * breed listener, the date callback and the continue button share selectedBreed, selectedSubtype,
 * birthdate and yearsOK. Those values are set by the first two and read together in goNextPage.
 */
package generali.osiguranje.srbija;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import generali.osiguranje.adapters.PETBreedAdapter;
import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.PETBreed;
import generali.osiguranje.database.PETInsuranceOffer;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.datepicker.DatePicker;
import generali.osiguranje.datepicker.DatePickerDialog;
import generali.osiguranje.datepicker.SpinnerDatePickerDialogBuilder;
import generali.osiguranje.serviceforclients.Loading;
import generali.osiguranje.xmlparsing.XmlParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PETBasicData extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    MutualMethods mutualMethods =new MutualMethods();
    Dictionaries dWB=new Dictionaries();
    Calendar c= Calendar.getInstance();
    Calendar selectedDate= Calendar.getInstance();
    Button btnBirthdate, btnContinue, btnReturn;
    EditText etPetName;
    TextInputLayout input_petName;
    ActionBar mActionBar;
    DatabaseHandler myDb;
    RegistrationUser user;
    String birthdate="";
    /**
     * Only selectedYear is explicitly initialised here; all three are overwritten with 1 January
     * 2014 in setButtonListeners before any dialog can open.
     */
    int selectedDay,selectedMonth,selectedYear=0;
    int selectedBreedID=0;
    TextView tvBreed;
    AutoCompleteTextView actvBreed;
    Switch switchLanguage;
    PETBreed selectedBreed=new PETBreed();
    PETBreedAdapter adapter;
    List<PETBreed> mList;
    boolean itsRenewal=false;
    String xmlRenewal="";
    String xmlBreed="";
    /**
     * Value 1 is the default pet type; 2 switches initializeFields into the cat path.
     */
    int selectedPet=1;
    /**
     * Replaced by the cat subtype in initializeFields, or by onDateSet once a valid date is chosen
     * for a dog.
     */
    int selectedSubtype=1;
    int selectedLanguage=1;
    TextInputLayout input_layout_breed,input_layout_chip;
    String petName;
    Context context;
    /**
     * Starts true so that no date error is raised before a date exists; goNextPage catches a
     * missing date separately through the empty birthdate.
     */
    boolean yearsOK=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_petbasic_data);

        context = this.getApplicationContext();
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);
            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);
            ImageView imgLogo = (ImageView) mCustomView.findViewById(R.id.ivLogo);
            imgLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.generali_osiguranje_square));
            ImageButton btnBack = (ImageButton)mCustomView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callParentPage();
                }
            });
            Button btnAccount = (Button)mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent open= new Intent(PETBasicData.this,Account.class);
                    startActivity(open);
                }
            });

        }

        // The extras must be read before initializeFields, because that method parses xmlBreed and
        // branches on selectedPet; without a bundle, both keep their field defaults.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            this.itsRenewal = getIntent().getBooleanExtra("ITS_RENEWAL", false);
            if (itsRenewal) {
                this.xmlRenewal = getIntent().getStringExtra("XmlRenewal");
            }
            xmlBreed = getIntent().getStringExtra("XmlBreed");
            selectedPet=getIntent().getIntExtra("PETType",1);
        }

        // Views must exist before setButtonListeners attaches listeners to them.
        initializeFields();
        setButtonListeners();


        myDb = new DatabaseHandler(this);
        // The user record supplies the promo code and id for the offer in goNextPage; without any
        // registered user the screen returns to login instead.
        if (myDb.countRegistrationUsers()>0){
            user=myDb.getRegistrationUserData(myDb.getLogedUser().getId());
        }
        else {
            Toast.makeText(PETBasicData.this, "Gre\u0161ka u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
            Intent loginIntent =new Intent(PETBasicData.this,LoginActivity.class);
            startActivity(loginIntent);
            finish();
        }


    }

    private void initializeFields(){
        actvBreed= (AutoCompleteTextView)findViewById(R.id.actvBreed);
        input_layout_breed=(TextInputLayout)findViewById(R.id.input_layout_breed);
        // Below API 17 the hint is put directly on the text view rather than on the floating-label
        // layout.
        if (Build.VERSION.SDK_INT < 17 ){
            actvBreed.setHint("Unesite rasu");
        }
        else {
            input_layout_breed.setHint("Unesite rasu");
            input_layout_breed.setHintAnimationEnabled(true);
            input_layout_breed.setHintEnabled(true);
        }

        mList=retrieveBreedList();
        // Suggestions appear after one typed character; the adapter starts in language 1, matching
        // the switch handler's mapping.
        actvBreed.setThreshold(1);
        adapter = new PETBreedAdapter(PETBasicData.this, R.layout.activity_petbasic_data, R.id.lbl_name, mList,selectedLanguage);
        actvBreed.setAdapter(adapter);
        actvBreed.setFocusable(true);
        actvBreed.requestFocus();
        switchLanguage=(Switch)findViewById(R.id.switchLanguage);

        input_petName=(TextInputLayout)findViewById(R.id.input_petName);
        etPetName=(EditText)findViewById(R.id.etPetName);
        etPetName.setFilters(new InputFilter[]{mutualMethods.filterOnlyLetters});
        btnBirthdate =(Button) findViewById(R.id.btnDate);
        btnContinue=(Button)findViewById(R.id.btnContinue);
        btnReturn=(Button)findViewById(R.id.btnReturn);
        tvBreed=(TextView)findViewById(R.id.tvBreed);
        // Cats get a fixed subtype up front, which onDateSet later uses to choose the cat age
        // limits; the breed label and language switch are hidden.
        if (selectedPet==2){
            selectedSubtype=new Dictionaries().getCatSubtype();
            tvBreed.setVisibility(View.GONE);
            switchLanguage.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one PETBreed per Rasa element from its ID, Serbian and English names and
     * special-breed flag; Integer.parseInt throws NumberFormatException if ID or PosebnaRasa is
     * not an integer, which aborts onCreate.
     */
    private List<PETBreed> retrieveBreedList(){
        List<PETBreed> returnList=new ArrayList<>();
        XmlParser parser = new XmlParser();
        Document doc = parser.getDomElement(xmlBreed);
        NodeList nl = doc.getElementsByTagName("Rasa");
        for (int i = 0; i < nl.getLength(); i++) {
            Element e=(Element) nl.item(i);
            String sifra = parser.getValue(e, "ID");
            String naziv = parser.getValue(e, "Naziv");
            String nazivENG = parser.getValue(e, "NazivEng");
            String specBreed = parser.getValue(e, "PosebnaRasa");
            PETBreed zivotinja=new PETBreed(Integer.parseInt(sifra),naziv,nazivENG,Integer.parseInt(specBreed));
            returnList.add(zivotinja);
        }

        return returnList;
    }


    private void setButtonListeners(){
        // Calendar months are zero-based, so month 0 here is January; the picker opens on these
        // values until onDateSet replaces them with the last chosen date.
        birthdate="";
        selectedDay=1;
        selectedMonth=0;
        selectedYear=2014;
        btnBirthdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int yearNow=selectedYear;
                int monthNow=selectedMonth;
                int dayNow=selectedDay;
                int sp=R.style.DatePickerSpinner;
                showDate(yearNow,monthNow,dayNow,sp);
            }
        });
        // birthdate stays empty until onDateSet accepts a past date, so this preset date alone
        // never lets goNextPage pass.
        selectedDate.set(selectedYear,selectedMonth,selectedDay);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goNextPage();
            }
        });
        btnReturn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callParentPage();
            }
        });
        actvBreed.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Object item = a.getItemAtPosition(position);
                if (item instanceof PETBreed) {
                    //Save the selected breed
                    selectedBreed=(PETBreed)item;
                    selectedBreedID=selectedBreed.getId();
                    // Re-evaluate the subtype and age limits for an already chosen date.
                    if (!birthdate.isEmpty()) {
                        // The subtype and age limits depend on the breed's special flag, so
                        // choosing a breed after a date reruns the date logic with the stored
                        // values and a null picker.
                        PETBasicData.this.onDateSet(null, selectedYear, selectedMonth, selectedDay);
                    }
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                }
            }
        });

        actvBreed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Typing text without picking from the dropdown never sets selectedBreedID, so
                    // the field is flagged when focus leaves it.
                    if (selectedBreedID == 0) {
                        actvBreed.setError(Html.fromHtml("<font color='red'>Odaberite RASU iz padaju\u0107eg menija.</font>"));
                    }
                }
            }
        });

        switchLanguage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means language 1 and unchecked means language 2; the text is cleared and
                // a new adapter is built so that suggestions show names in the chosen language.
                if (switchLanguage.isChecked()) {   //srpski
                    actvBreed.setText("");
                    selectedLanguage=1;
                    adapter = new PETBreedAdapter(PETBasicData.this, R.layout.activity_petbasic_data, R.id.lbl_name,mList ,selectedLanguage);
                    adapter.notifyDataSetChanged();
                    actvBreed.setAdapter(adapter);
                }
                else{   //ENG
                    actvBreed.setText("");
                    selectedLanguage=2;
                    adapter = new PETBreedAdapter(PETBasicData.this, R.layout.activity_petbasic_data, R.id.lbl_name,mList ,selectedLanguage);
                    adapter.notifyDataSetChanged();
                    actvBreed.setAdapter(adapter);
                }

            }
        });


    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        selectedDay=dayOfMonth;
        selectedMonth=monthOfYear;
        selectedYear=year;
        Calendar today = Calendar.getInstance();
        Calendar nineYearsAgo = Calendar.getInstance();
        nineYearsAgo.add(Calendar.YEAR,-9);
        Calendar sixYearsAgo = Calendar.getInstance();
        sixYearsAgo.add(Calendar.YEAR,-6);
        Calendar threeMonthsAgo = Calendar.getInstance();
        threeMonthsAgo.add(Calendar.MONTH,-3);
        yearsOK = true;

        // selectedDate keeps the time of day it had when created, so choosing today usually lands
        // just before now and is rejected by the 3-month check rather than this one.
        selectedDate.set(selectedYear, selectedMonth, selectedDay);
        // A date that is not in the past only clears yearsOK; birthdate and the button text keep
        // their previous value.
        if (today.before(selectedDate) || today.equals(selectedDate)) {
            yearsOK = false;
        } else {
            if (this.selectedBreed.getSpecBreed() != 0) {
                this.selectedSubtype = new Dictionaries().getDogSpecialBreedSubtype();
                if (sixYearsAgo.after(selectedDate)) {
                    yearsOK = false;
                }
                if(threeMonthsAgo.before(selectedDate)) {
                    yearsOK = false;
                }

            } else {
                if(this.selectedSubtype == new Dictionaries().getCatSubtype()) {
                    if(threeMonthsAgo.before(selectedDate)) {
                        yearsOK = false;
                    }
                    if (nineYearsAgo.after(selectedDate)) {
                        yearsOK = false;
                    }
                } else {
                    if(sixYearsAgo.before(selectedDate)) {
                        if(threeMonthsAgo.before(selectedDate)) {
                            yearsOK = false;
                        } else {
                            selectedSubtype = new Dictionaries().getDog5YearsSubtype();
                        }
                    } else {
                        if(threeMonthsAgo.before(selectedDate)) {
                            yearsOK = false;
                        } else {
                            selectedSubtype = new Dictionaries().getDog8YearsSubtype();
                        }
                    }
                    if(nineYearsAgo.after(selectedDate)) {
                        yearsOK = false;
                    }
                }


            }

            // The month is shifted by one because Calendar months are zero-based. birthdate is set
            // even when yearsOK is false, so goNextPage reports the age error rather than a
            // missing date.
            birthdate = new MutualMethods().returnDateInCorrectFormat(selectedDay, selectedMonth + 1, selectedYear);
            btnBirthdate.setText(birthdate);
        }
    }

    void showDate(int year, int monthOfYear, int dayOfMonth, int spinnerTheme) {
        // Passing this as the callback routes the chosen date back into onDateSet; the month given
        // here is zero-based, like the stored fields.
        new SpinnerDatePickerDialogBuilder()
                .context(PETBasicData.this)
                .callback(this)
                .spinnerTheme(spinnerTheme)
                .year(year)
                .monthOfYear(monthOfYear)
                .dayOfMonth(dayOfMonth)
                .build()
                .show();
    }

    /**
     * Later checks overwrite the message, so only the last failing one is shown. If both breed and
     * date are missing, for example, the breed message appears. An empty name is shown inline on
     * the field instead and returns before any alert.
     */
    private void goNextPage(){
        String error="";
        boolean correct=true;
        if (!yearsOK){
            error="Va\u0161 ku\u0107ni ljubimac je van starosnih granica obuhva\u0107enih osiguranjem.";
            correct=false;
        }
        if (birthdate.isEmpty()){
            error="Odaberite DATUM RO\u0110ENJA va\u0161eg ljubimca.";
            correct=false;
        }
        if (selectedBreedID==0){
            error="Odaberite RASU iz padaju\u0107eg menija.";
            correct=false;
        }
        if (etPetName.getText().toString().length()<=0) {
            etPetName.setError(Html.fromHtml("<font color='red'>Unesite IME Va\u0161eg ljubimca.</font>"));
            return;
        }
        if (correct) {
            petName=etPetName.getText().toString();
            // Deleting id 1 before adding a new offer with id 1 keeps exactly one stored pet
            // offer.
            if (myDb.countPETOffer()>0){
                myDb.deletePETInsuranceOffer(1);
            }
            PETInsuranceOffer off = new PETInsuranceOffer(1,user.getAct_promo_code(),this.selectedPet,this.selectedSubtype,selectedBreedID,selectedBreed.getTitle(),selectedBreed.getTitleENG(),petName,birthdate,user.getId());
            myDb.addPETOffer(off);
            // The loading screen gets the renewal data, subtype and service name it needs; this
            // screen finishes so that it is not left on the back stack.
            Intent I = new Intent(PETBasicData.this, Loading.class);
            I.putExtra("ITS_RENEWAL", this.itsRenewal);
            I.putExtra("XmlRenewal",this.xmlRenewal);
            I.putExtra("PETSubtype",selectedSubtype);
            I.putExtra("ServiceName","DigitalPremiumTable_PET");
            startActivity(I);
            finish();
        }
        else{
            openAlertWithText(error);
        }
    }

    private void  openAlertWithText(String text){
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(PETBasicData.this);
        alertDialogBuilder.setTitle("Ne mo\u017eete nastaviti kupovinu osiguranja");
        alertDialogBuilder.setMessage(text);
        alertDialogBuilder.setCancelable(false);
        // The dialog can only be closed with OK, which returns the user to the form unchanged.
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog,int id)
            {
                dialog.cancel();
            }
        });
        alertDialogBuilder.setCancelable(false);
        AlertDialog alertD=alertDialogBuilder.create();
        alertD.show();
    }


    //meni
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here, and returning true still lets the options menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                callParentPage();
                return true;
            // After starting Account this case falls through to default and then returns the
            // superclass result.
            case R.id.miProfile:
                Intent registracija = new Intent(PETBasicData.this,generali.osiguranje.srbija.Account.class);
                startActivity(registracija);
            default:
                break;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the first pet page and finishes this one; the event is still passed
        // on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void callParentPage(){
        // Starting the parent page explicitly and finishing this one replaces normal back
        // navigation.
        Intent I = new Intent(PETBasicData.this, PETFirstPage.class);
        startActivity(I);
        finish();
    }
}
