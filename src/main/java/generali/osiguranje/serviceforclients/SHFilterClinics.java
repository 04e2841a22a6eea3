/*
 * Lets the user pick a specialization and, on most layouts, a municipality before searching for
 * health facilities, then hands the choice to Loading. onCreate reads the specialization XML, the
 * layout code and the parent code from the intent. initializeFields builds the autocomplete lists
 * from them, and setButtonListeners links the dropdowns to the selectedSpec and
 * selectedMunicipality fields, which the Choose button later validates and forwards. Layout "2"
 * hides the municipality field and always sends municipality 0. The action bar back button, the
 * home item and the hardware back key all leave through callParentPage, which routes by the parent
 * code.
 */
package generali.osiguranje.serviceforclients;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import generali.osiguranje.adapters.ItemAutocompleteAdapter;
import generali.osiguranje.adapters.ItemForAutocomplete;
import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.SHSpecialization;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.R;
import generali.osiguranje.xmlparsing.XmlParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SHFilterClinics extends AppCompatActivity {
    MutualMethods mutualMethods = new MutualMethods();
    Dictionaries dWB = new Dictionaries();

    private static final String TAG = "SmartList";
    DatabaseHandler myDb;
    Context context;
    ActionBar mActionBar;
    AutoCompleteTextView actvSpec,actvMun;
    ItemAutocompleteAdapter adapterSpec,adapterMun;
    List<ItemForAutocomplete> sList,mList;
    TextView txtViewTitle;
    ImageView imgViewLine;
    Button btnChoose;

    /**
     * -1 means no specialization has been picked yet and the Choose button rejects it, while 0 is
     * the "Sve specijalizacije" row that retrieveSpecList puts first.
     */
    int selectedSpecID = -1;
    String selectedSpecText = "";

    /**
     * Filled from intent extras in onCreate; without extras they keep these empty defaults, which
     * sends initializeFields down the municipality branch and makes callParentPage only finish.
     */
    String xmlSpec = "";
    String whatLayout = "";
    String parentActivity = "";

    /**
     * Stays -1 until a dropdown pick; for layout "2", or when nothing was picked outside layout
     * "1", the Choose button sets it to 0.
     */
    int selectedMunicipalityID = -1;
    String selectedMunicipalityText = "";


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sh_filter_clinics);

        context = getApplicationContext();

        // Set up the action bar.
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);

            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView ivLogo = (ImageView)mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(this.getApplicationContext(),
                    R.drawable.generali_osiguranje_square));

            ImageButton btnBack = (ImageButton)mCustomView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    callParentPage();
                }
            });

            Button btnAccount = (Button)mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(SHFilterClinics.this, Account.class);
                    startActivity(intent);
                }
            });
        }

        //Extract the data...
        Intent i = getIntent();
        // Keys are read only when the intent carries some extras at all.
        if (i.getExtras() != null) {
            xmlSpec = i.getStringExtra("XmlSpec");
            whatLayout = i.getStringExtra("WhatLayout");
            parentActivity = i.getStringExtra("CallParentActivity");
        }

        myDb = new DatabaseHandler(this);
        //Fill the zipcode dictionary only if the database exists
        boolean exists = doesDatabaseExist(this, "DIGITAL_DATABASE");
        if(exists) {
            dWB.fillZipcodeDic();
        }

        // initializeFields must run before setButtonListeners, because the listeners are attached
        // to the views it looks up.
        initializeFields();
        setButtonListeners();
    }

    //INITIALIZE METHOD
    private void initializeFields() {
        //Objects from xml
        txtViewTitle = findViewById(R.id.tvTitleLoyalty);
        imgViewLine = findViewById(R.id.ivLineUpp);
        btnChoose = findViewById(R.id.btnChoose);

        //Specialization autocomplete
        sList = retrieveSpecList();
        actvSpec = findViewById(R.id.actvSpecijalizacije);
        // Suggestions start appearing after the first typed character.
        actvSpec.setThreshold(1);
        adapterSpec = new ItemAutocompleteAdapter(SHFilterClinics.this, R.layout.row_for_autocomplete_list,
                R.id.lbl_name, sList);
        actvSpec.setAdapter(adapterSpec);

        //Municipality autocomplete
        actvMun = findViewById(R.id.actvMunicipality);
        // In this branch the municipality field is only hidden, and mList and adapterMun stay
        // null, but setButtonListeners still attaches its listeners to it.
        if (whatLayout.equals("2")){ //Closest hospitals
            //Hide municipality
            actvMun.setVisibility(View.GONE);
            //Set title
            txtViewTitle.setText("Pronađite najbližu zdravstvenu ustanovu");
        }
        else{ //All smart health hospitals
            //Set title
            txtViewTitle.setText("Izaberite zdravstvenu ustanovu");
            //Create Municipality list
            mList = mutualMethods.retrieveMunicipalityForSH();
            actvMun.setThreshold(1);
            adapterMun = new ItemAutocompleteAdapter(SHFilterClinics.this, R.layout.row_for_autocomplete_list,
                    R.id.lbl_name, mList);
            actvMun.setAdapter(adapterMun);
            actvMun.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses each Specijalizacija element into an item holding its Naziv text and integer ID, with
     * a "Sve specijalizacije" item of ID 0 placed first. For example, two elements with IDs 5 and
     * 7 give items with IDs 0, 5 and 7. A null document or one without such elements gives an
     * empty list, so there is nothing to pick and Choose keeps failing validation.
     */
    private List<ItemForAutocomplete> retrieveSpecList() {
        List<ItemForAutocomplete> retVal = new ArrayList<>();
        XmlParser parser = new XmlParser();
        String xml = xmlSpec; // Create Xml object
        Document doc = parser.getDomElement(xml);

        if ( doc != null )
        {
            ItemForAutocomplete tmp;
            int i=0;
            int j=0;
            NodeList nl = doc.getElementsByTagName("Specijalizacija");
            for (i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                //If there's at least one Specialization, add one for "All Specializations" at the beginning
                if (j==0){
                    SHSpecialization tmpSpec = new SHSpecialization(0,"Sve specijalizacije");;
                    tmp = new ItemForAutocomplete(tmpSpec.getTitle(),tmpSpec.getId());
                    retVal.add(tmp);
                    j=1;
                }

                // A non-numeric ID makes Integer.parseInt throw NumberFormatException, which is
                // not caught here.
                SHSpecialization tmpSpec = new SHSpecialization(Integer.parseInt(parser.getValue(e, "ID")),
                        parser.getValue(e, "Naziv"));
                tmp = new ItemForAutocomplete(tmpSpec.getTitle(),tmpSpec.getId());
                retVal.add(tmp);
            }
        }
        return retVal;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setButtonListeners() {
        //Listen on specialization autocomplete click
        actvSpec.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object item = adapterView.getItemAtPosition(i);
                if (item instanceof ItemForAutocomplete) {
                    ItemForAutocomplete searchItem = (ItemForAutocomplete) item;
                    String name = searchItem.getName();
                    int specID = searchItem.getId();
                    System.out.println(name);
                    System.out.println(specID);

                    //Capture specialization and id
                    selectedSpecText = name;
                    // Only a dropdown pick updates the selection, and typing in the field never
                    // resets it, so an ID picked earlier stays in effect after the text is edited.
                    selectedSpecID = specID;

                    //Hide the keyboard
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(
                            INPUT_METHOD_SERVICE);
                    // Once a specialization is picked, the keyboard is closed so the Choose button
                    // is visible.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        //Show list from autocomplete on touch
        actvSpec.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Showing the dropdown on every touch lists all items without any typing, and
                // returning false still lets the field handle the touch for focus and the cursor.
                actvSpec.showDropDown();
                return false;
            }
        });

        //Municipality autocomplete
        actvMun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof ItemForAutocomplete) {
                    ItemForAutocomplete searchItem = (ItemForAutocomplete) item;
                    String name = searchItem.getName();
                    int munID = searchItem.getId();

                    //Capture municipality and id
                    selectedMunicipalityText = name;
                    // Same rule as for specialization: only a pick sets the ID, and edited text
                    // leaves it as it was.
                    selectedMunicipalityID = munID;
                }
            }
        });
        //Show list from autocomplete on touch
        actvMun.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                actvMun.showDropDown();
                return false;
            }
        });

        //Listen to Choose button
        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks run and only the first failure writes the message; with layout "1"
                // and nothing picked, the specialization message is shown.
                boolean proceed = true;
                String errorMessage = "";

                //Validation
                if (selectedSpecID < 0) {
                    proceed = false;
                    errorMessage = "Odaberite specijalizaciju iz padajućeg menija.";
                }
                // A municipality is required only for layout "1"; other layouts send 0 unless one was picked.
                if (whatLayout.equals("1")) { //All smart health hospitals
                    if (selectedMunicipalityID < 0) {
                        proceed = false;
                        if (errorMessage.length() == 0) {
                            errorMessage = "Odaberite opštinu iz padajućeg menija.";
                        }
                    }
                }
                else if (whatLayout.equals("2") || selectedMunicipalityID < 0) { //Closest hospitals
                    selectedMunicipalityID = 0; //set default 0
                }

                if (proceed) {
                    //Save choose and pass to loading page to retrieve clinics
                    Intent intent = new Intent(SHFilterClinics.this, Loading.class);
                    // Loading receives the service to call, the layout and parent codes so later
                    // screens can route back, and both IDs as int extras, where 0 means all
                    // specializations or the default municipality.
                    intent.putExtra("ServiceName", "DigitalSHKlinikeAsXML");
                    intent.putExtra("WhatLayout", whatLayout);
                    intent.putExtra("CallParentActivity", parentActivity);

                    intent.putExtra("MunicipalityID",selectedMunicipalityID);
                    intent.putExtra("SpecializationID",selectedSpecID);

                    startActivity(intent);
                    // This screen closes, so going back from the next screen does not return to
                    // this instance.
                    finish();
                } else {
                    openAlertWithText(errorMessage);
                }
            }
        });
    }

    /**
     * Shows a non-cancelable "Greška" dialog that closes only through its OK button.
     */
    private void openAlertWithText(String message){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Greška");
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.setCancelable(false);
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Checks the file path only and does not open or create the database.
     */
    private static boolean doesDatabaseExist(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }

    //Call parent activity
    private void callParentPage() {
        Intent intent;
        // "10.1" goes back through Loading with the card service, and "10.2" reopens
        // ExpandableMenuItem. Any other value, including the empty default, only closes this
        // screen through the finish call after the switch.
        switch (parentActivity) {
            case "10.1":
                intent = new Intent(SHFilterClinics.this, Loading.class);
                intent.putExtra("ServiceName", "DigitalSHVratiKartice");
                intent.putExtra("WhatLayout","10.1");
                startActivity(intent);
                finish();
                break;
            case "10.2":
                intent = new Intent(SHFilterClinics.this, ExpandableMenuItem.class);
                intent.putExtra("WhatLayout", "10.2");
                startActivity(intent);
                break;
        }
        finish();
    }

    //Navigate between upper menu and menu button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The home item leaves the same way as the back buttons.
            case android.R.id.home:
                callParentPage();
                return true;
            case R.id.miProfile:
                Intent i = new Intent(SHFilterClinics.this, Account.class);
                startActivity(i);
                // After Account is started, the break passes control to the superclass handler.
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handle back key
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource.
        return true;
    }
}
