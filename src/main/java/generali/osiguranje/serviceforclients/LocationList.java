/*
 * Shows a searchable list of branch locations parsed from an XML string, and lets the user dial a
 * branch's phone number or open the branch on a map. onCreate builds the custom action bar and
 * binds LocationListAdapter to generaliLocationList. It then connects the search box to the
 * adapter's filter and fills the list from the "XmlLocations" extra through prepareData. The
 * received "WhatLayout" and "XmlLocations" values are kept in fields and passed on to
 * ExpandableMenuItem when going back and to MapGeneraliActivity when a map is opened, so those
 * screens can rebuild their state. Opening a map first checks connectivity through MutualMethods.
 */
package generali.osiguranje.serviceforclients;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import generali.osiguranje.adapters.LocationListAdapter;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.GeneraliLocations;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.MapGeneraliActivity;
import generali.osiguranje.srbija.R;
import generali.osiguranje.xmlparsing.XmlParser;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LocationList extends AppCompatActivity {

    ActionBar mActionBar;
    MutualMethods mutualMethods = new MutualMethods();
    Context context, activityContext;
    SearchView sv;
    LocationListAdapter mLocationAdapter;

    RecyclerView recyclerView;

    /**
     * Backing list shared with mLocationAdapter. prepareData appends to this same instance, so it
     * must not be replaced once the adapter has been created.
     */
    private ArrayList<GeneraliLocations> generaliLocationList = new ArrayList<>();

    /**
     * Values from the caller's extras. Both stay empty when the intent has no extras, and
     * callParentPage and openMapShowLocation pass them on unchanged.
     */
    String whatLayout = "";
    String xmlLocations = "";
    String password = "", pass;
    /**
     * Written by checkIfConnected and read right after that call by openMapShowLocation.
     */
    boolean isConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_location_list);

        context = getApplicationContext();
        activityContext = this;

        pass=mutualMethods.getPasswordForCalling();

        //set custom action bar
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
                public void onClick(View v) {
                    callParentPage();
                }
            });
            Button btnAccount = mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LocationList.this, Account.class);
                    startActivity(intent);
                }
            });
        }

        sv = (SearchView) findViewById(R.id.mSearch);

        recyclerView =  findViewById(R.id.recycler_view);

        // The adapter is built before prepareData runs because prepareData calls
        // notifyDataSetChanged on it. Both callbacks receive the GeneraliLocations of the tapped
        // row.
        mLocationAdapter = new LocationListAdapter(context, generaliLocationList, new LocationListAdapter.LocationListAdapterListener() {
            @Override
            public void callClick(View v, GeneraliLocations dayLessonModels) {
                showPhoneNumbers(dayLessonModels);
            }
            @Override
            public void locationClick(View v, GeneraliLocations dayLessonModels) {
                openMapShowLocation(dayLessonModels);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mLocationAdapter);

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false keeps the SearchView's default handling. Each keystroke
                // reapplies the filter using the whole current query text.
                mLocationAdapter.getFilter().filter(s); // Filter is run on a background thread
                return false;
            }
        });

        Intent intent = getIntent();
        // Without extras the list is built from an empty string, and whatLayout and xmlLocations
        // keep their empty defaults.
        if (intent.getExtras() != null) {
            whatLayout = intent.getStringExtra("WhatLayout");
            xmlLocations = intent.getStringExtra("XmlLocations");
            prepareData(xmlLocations);
        } else{
            prepareData("");
        }

        // Hides the soft keyboard if a view already holds focus, so it is not left open when the
        // screen appears.
        View v = this.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Turns each Lokacija element into a GeneraliLocations, appends it to generaliLocationList,
     * and then refreshes the adapter. The list is not cleared here, so a second call appends the
     * same entries again. Id, RadiSubotom and Centrala go through Integer.parseInt, so a
     * non-numeric value in any of them throws NumberFormatException out of onCreate. The other
     * fields are passed on as strings.
     */
    private void prepareData(String xmlLocations) {
        XmlParser parser = new XmlParser();
        String xml = xmlLocations;
        Document doc = parser.getDomElement(xml); // getting DOM element
        NodeList nl = doc.getElementsByTagName("Lokacija");
        GeneraliLocations aktivnost = null;

        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);
            aktivnost = new GeneraliLocations(Integer.parseInt(parser.getValue(e,"Id")),parser.getValue(e,"Grad"), parser.getValue(e,"Opstina"), parser.getValue(e,"PostBroj"),
                    parser.getValue(e,"Ulica"), parser.getValue(e,"Broj"),parser.getValue(e,"BrojTelefona"), parser.getValue(e,"RadnoVreme"),Integer.parseInt(parser.getValue(e,"RadiSubotom")),parser.getValue(e,"RadnoVremeSubotom"),parser.getValue(e,"Latitude"),parser.getValue(e,"Longitude"),Integer.parseInt(parser.getValue(e,"Centrala")));
            generaliLocationList.add(aktivnost);
        }
        mLocationAdapter.notifyDataSetChanged();
    }

    /**
     * Handling Press on the Hardware Back Button - the app doesn't get closed
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the parent menu through callParentPage, and the event is still handed to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts ExpandableMenuItem with the same WhatLayout and XmlLocations extras this screen
     * received, then finishes this screen.
     */
    private void callParentPage() {
        Intent intent = new Intent(this, ExpandableMenuItem.class);
        intent.putExtra("WhatLayout", whatLayout);
        intent.putExtra("XmlLocations", xmlLocations);
        startActivity(intent);
        this.finish();
    }

    /**
     * Shows a dialog with one row per comma-separated number from getBrojTelefona, in the brand
     * red text colour. The rows show the raw pieces, and only the tapped number is trimmed and
     * reformatted before dialing. For example, "011123,064555" gives two rows, and tapping the
     * second dials "+38164555".
     */
    public void showPhoneNumbers(final GeneraliLocations jobs) {

        AlertDialog.Builder builder = new AlertDialog.Builder(LocationList.this);
        builder.setTitle("Pozovi");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(LocationList.this, android.R.layout.simple_list_item_1){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(getResources().getColor(R.color.generali_red_color));
                return view;
            }
        };

        // phones is final so the click listener below can index it with the tapped row position,
        // which.
        final String[] phones = jobs.getBrojTelefona().split(",");

        for (String phone : phones) {
            arrayAdapter.add(phone);
        }

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String trimmedNumber = phones[which].trim();
                if (trimmedNumber.startsWith("0")) {
                    //replacing the leading zero with the country prefix
                    String new_string=trimmedNumber.substring(1);
                    trimmedNumber = "+381"+new_string;
                }
                openAlertDialogForCalling(trimmedNumber);
            }
        });
        builder.create().show();
        mLocationAdapter.notifyDataSetChanged();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, and the user still places the call.
     */
    private void openAlertDialogForCalling(String contactNumber){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + contactNumber));
        startActivity(intent);
    }

    /**
     * Opens MapGeneraliActivity showing one marker, identified by the location's id, and passes
     * the XML and the layout code so the map screen can rebuild its data. When offline, the prompt
     * from checkIfConnected and this OK notice are both shown, and the screen stays open.
     */
    public void openMapShowLocation(GeneraliLocations jobs) {
        checkIfConnected();
        if (isConnected) {
            Intent intent = new Intent(LocationList.this, MapGeneraliActivity.class);
            intent.putExtra("BranchOffice", jobs.getId());
            intent.putExtra("XmlLocations", xmlLocations);
            intent.putExtra("TypeOfMap", "ShowOneMarker");
            intent.putExtra("WhatLayout", whatLayout);
            startActivity(intent);
            this.finish();
        } else {
            alertDialogWithOk("Internet", "Morate da uključite internet da biste otvorili mapu.", "OK");
        }
    }

    /**
     * Shows a one-button notice built with the Activity context. setCancelable(false) on both the
     * builder and the dialog stops back presses and outside taps from closing it.
     */
    public void alertDialogWithOk(String title, String message, String btnText) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activityContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(btnText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        android.app.AlertDialog alert11 = builder.create();
        alert11.setCancelable(false);
        alert11.show();
    }

    /**
     * Check for the network connection
     */
    private void checkIfConnected() {
        //checking network
        MutualMethods mutualMethods = new MutualMethods();
        // Stores the network check in isConnected for the caller to read. When offline, it shows a
        // cancelable prompt: the positive button opens the system Settings screen in a new task,
        // and the negative button finishes this activity.
        isConnected = mutualMethods.checkNetwork(context);
        if (!isConnected) {
            //ako nije konektovan na internet, on se konektuje ili izlazi iz aplikacije
            android.app.AlertDialog.Builder builderConnection = new android.app.AlertDialog.Builder(LocationList.this);
            builderConnection.setTitle("Ne postoji internet konekcija");
            builderConnection.setMessage("Konektuj se na internet?");
            builderConnection.setCancelable(true);
            builderConnection.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });

            builderConnection.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });
            android.app.AlertDialog alert = builderConnection.create();
            alert.show();
        }
    }
}
