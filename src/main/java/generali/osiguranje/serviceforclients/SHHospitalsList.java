/*
 * Shows the health facilities returned by a search as a filterable list and offers dialing, map
 * and working-hours actions for each one. onCreate builds the adapter over shHospitalArrayList and
 * connects a SearchView to the adapter's filter. prepareData then parses the XmlSHHospitals extra
 * into SHHospital objects and notifies the adapter. The adapter's three callbacks lead to
 * showPhoneNumbers, openMapShowLocation and showWorkingHours, and the map action checks
 * connectivity first and forwards the received XML with the hospital ID. Leaving goes back through
 * Loading with the specialization service and the layout and parent codes this screen received.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import generali.osiguranje.adapters.SHHospitalListAdapter;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.SHHospital;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.MapGeneraliActivity;
import generali.osiguranje.srbija.R;
import generali.osiguranje.xmlparsing.XmlParser;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SHHospitalsList extends AppCompatActivity {
    Context context;
    ActionBar mActionBar;
    MutualMethods mutualMethods = new MutualMethods();
    RecyclerView recyclerView;
    SearchView sv;
    TextView tvTitle;
    String pass;

    SHHospitalListAdapter mSHHospitalAdapter;
    /**
     * Filled only by prepareData; the adapter is built around this list before parsing, so new
     * rows reach the screen through notifyDataSetChanged.
     */
    private ArrayList<SHHospital> shHospitalArrayList = new ArrayList<>();
    /**
     * Kept so openMapShowLocation can pass the same XML on to the map screen.
     */
    String xmlHospitals = "";

    /**
     * Null until read from the extras, and they stay null when the intent carries none;
     * callParentPage and openMapShowLocation forward them as they are.
     */
    String whatLayout,parentActivity;

    /**
     * Written by checkIfConnected and read right after it in openMapShowLocation.
     */
    boolean isConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shhospitals_list);

        //Get the info for calling password
        context = getApplicationContext();
        pass = mutualMethods.getPasswordForCalling();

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
                    Intent intent = new Intent(SHHospitalsList.this, Account.class);
                    startActivity(intent);
                }
            });
        }

        tvTitle = findViewById(R.id.tvTitleList);
        tvTitle.setText("Lista zdravstvenih ustanova");

        recyclerView = (RecyclerView) findViewById(com.google.maps.android.R.id.recycler_view);
        // The adapter reports each button tap through this listener, together with the hospital of
        // the tapped row.
        mSHHospitalAdapter = new SHHospitalListAdapter(context, shHospitalArrayList, new SHHospitalListAdapter.SHHospitalListAdapterListener() {
            @Override
            public void callClick(View v, SHHospital hospital) {
                //Call selected hospital
                showPhoneNumbers(hospital);
            }

            @Override
            public void locationClick(View v, SHHospital hospital) {
                //Show the location in map
                openMapShowLocation(hospital);
            }

            @Override
            public void workingHoursClick(View v, SHHospital hospital) {
                //Show the working hours in alert dialog
                showWorkingHours(hospital);
            }

        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mSHHospitalAdapter);

        sv = (SearchView) findViewById(R.id.mSearch);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every change of the query text goes to the adapter's filter. Returning false
                // from both methods leaves the SearchView's default handling in place, and a
                // submit does nothing more.
                mSHHospitalAdapter.getFilter().filter(s);
                return false;
            }
        });

        //Extract the data...
        Intent i = getIntent();
        // Parsing runs after the adapter and the search view exist, because prepareData ends by
        // notifying the adapter. Without extras, an empty string is parsed instead.
        if (i.getExtras() != null) {
            whatLayout = i.getStringExtra("WhatLayout");
            parentActivity = i.getStringExtra("CallParentActivity");

            xmlHospitals = i.getStringExtra("XmlSHHospitals");
            prepareData(xmlHospitals);
        }
        else{
            prepareData("");
        }
        //Hide the keyboard
        View view = this.getCurrentFocus();
        // The keyboard is hidden only if some view already has focus at this point.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Parse hospitals from the xml and fill the list
     */
    private void prepareData(String localXmlSHHospitals) {
        //Parse the incoming data...
        XmlParser parser = new XmlParser(); // Create parser object
        String xml = localXmlSHHospitals; // Create Xml object
        Document doc = parser.getDomElement(xml); // getting DOM element
        // Each Klinike element becomes one SHHospital with an integer ID and string fields read by
        // tag name. Items are appended to whatever the list already holds, and a non-numeric ID
        // makes Integer.parseInt throw NumberFormatException.
        if (doc != null) {
            NodeList nl = doc.getElementsByTagName("Klinike");

            SHHospital tmp;
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                //Retrieve current item
                tmp = new SHHospital(Integer.parseInt(parser.getValue(e, "ID")),
                        parser.getValue(e, "Naziv"),
                        parser.getValue(e, "Sajt"),
                        parser.getValue(e, "Email"),
                        parser.getValue(e, "MbrOpstine"),
                        parser.getValue(e, "Opstina"),
                        parser.getValue(e, "PostanskiBroj"),
                        parser.getValue(e, "Adresa"),
                        parser.getValue(e, "Telefon"),
                        parser.getValue(e, "Ponedeljak"),
                        parser.getValue(e, "Utorak"),
                        parser.getValue(e, "Sreda"),
                        parser.getValue(e, "Cetvrtak"),
                        parser.getValue(e, "Petak"),
                        parser.getValue(e, "Subota"),
                        parser.getValue(e, "Nedelja"),
                        parser.getValue(e, "Latitude"),
                        parser.getValue(e, "Longitude"),
                        parser.getValue(e, "Opis"));

                //add current item to ArrayList
                shHospitalArrayList.add(tmp);
            }
        }
        // The adapter is notified even when nothing was parsed, and the list then shows no rows.
        mSHHospitalAdapter.notifyDataSetChanged();
    }

    //Call parent activity
    private void callParentPage() {
        // Asks Loading to run the specialization service and forwards the same WhatLayout and
        // CallParentActivity values this screen was opened with.
        Intent intent = new Intent(SHHospitalsList.this, Loading.class);
        intent.putExtra("ServiceName", "DigitalSHSpecijalizacijeAsXML");
        intent.putExtra("WhatLayout", whatLayout);
        intent.putExtra("CallParentActivity", parentActivity);
        startActivity(intent);
        finish();
    }

    //Show phone numbers and call selected
    public void showPhoneNumbers(final SHHospital hospital){
        AlertDialog.Builder builder = new AlertDialog.Builder(SHHospitalsList.this);
        builder.setTitle("Pozovi");

        // Overrides getView only to colour the text of each row with generali_red_color.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SHHospitalsList.this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View vw = super.getView(position, convertView, parent);
                TextView customTextView = (TextView) vw.findViewById(android.R.id.text1);
                customTextView.setTextColor(getResources().getColor(R.color.generali_red_color));
                return vw;
            }
        };

        // Telefon may hold several numbers separated by commas. Each one becomes a row without
        // trimming, so the row text keeps any spaces that follow a comma.
        final String[] phoneNumbers = hospital.getBrojTelefona().split(",");
        for(String phone : phoneNumbers){
            arrayAdapter.add(phone);
        }

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The number is trimmed and a leading 0 is replaced by +381, so "011 123 456"
                // becomes "+38111 123 456"; a number starting with "+" passes unchanged.
                String tmpNumber = phoneNumbers[i].trim();
                if (tmpNumber.startsWith("0")){
                    tmpNumber = "+381" + tmpNumber.substring(1);
                }

                openAlertDialogForCalling(tmpNumber);

            }
        });
        builder.create().show();
        mSHHospitalAdapter.notifyDataSetChanged();

    }

    //Show Working Hours
    private void showWorkingHours(final SHHospital hospital){
        // Uses the platform AlertDialog with a custom layout that holds a title and one label for
        // each day from Monday to Sunday. The dialog is created before the labels are filled,
        // which works because the labels live on the inflated view the dialog already holds.
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(SHHospitalsList.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.list_item_sh_hospital_working_time, null);
        alertDialog.setView(dialogView);
        android.app.AlertDialog alert = alertDialog.create();

        TextView txtViewTitle = dialogView.findViewById(R.id.tvTitle);
        txtViewTitle.setText(hospital.getNaziv());

        TextView textViewMonday = dialogView.findViewById(R.id.tvWHMonday);
        textViewMonday.setText(hospital.getPonedeljak());

        final TextView textViewTuesday = dialogView.findViewById(R.id.tvWHTuesday);
        textViewTuesday.setText(hospital.getUtorak());

        TextView textViewWednesday = dialogView.findViewById(R.id.tvWHWednesday);
        textViewWednesday.setText(hospital.getSreda());

        TextView textViewThursday = dialogView.findViewById(R.id.tvWHThursday);
        textViewThursday.setText(hospital.getCetvrtak());

        TextView textViewFriday = dialogView.findViewById(R.id.tvWHFriday);
        textViewFriday.setText(hospital.getPetak());


        TextView textViewSaturday = dialogView.findViewById(R.id.tvWHSaturday);
        textViewSaturday.setText(hospital.getSubota());

        TextView textViewSunday = dialogView.findViewById(R.id.tvWHSunday);
        textViewSunday.setText(hospital.getNedelja());

        // A final reference lets the anonymous OK listener close this dialog.
        final android.app.AlertDialog alertDialog2 = alert;
        Button btnOK = dialogView.findViewById(R.id.btnOK);
        btnOK.setText("OK");
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Zatvori
                alertDialog2.cancel();
            }
        });

        alertDialog.setCancelable(true);
        alert.show();
    }

    private void openAlertDialogForCalling(final String brojTelefona){
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call, so no call permission is involved.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + brojTelefona));
        startActivity(callIntent);
    }

    //Call when click on "Location" button
    public void openMapShowLocation(SHHospital selectedHospital){
        // checkIfConnected sets isConnected and, when offline, also shows the settings dialog, so
        // in that case the toast below appears together with it.
        checkIfConnected();
        if (isConnected) {
            Intent intent = new Intent(SHHospitalsList.this, MapGeneraliActivity.class);
            // The map screen receives the hospital ID, the full XML and the layout and parent
            // codes, and this list then closes.
            intent.putExtra("BranchOffice", selectedHospital.getId());
            intent.putExtra("XmlSHHospitals", xmlHospitals);
            intent.putExtra("TypeOfMap","ShowOneMarker_SmartHealth_Hospitals");
            intent.putExtra("WhatLayout",whatLayout);
            intent.putExtra("CallParentActivity",parentActivity);
            startActivity(intent);
            finish();
        }
        else {
            Toast.makeText(context, "Morate da uključite internet da biste otvorili mapu.", Toast.LENGTH_LONG).show();
        }
    }

    private void checkIfConnected() {
        MutualMethods mutualMethods = new MutualMethods();
        // Only the offline case shows a dialog, and the online case returns silently with
        // isConnected set to true.
        isConnected = mutualMethods.checkNetwork(context);
        if (!isConnected) {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(SHHospitalsList.this);
            alertDialogBuilder.setTitle("Ne postoji internet konekcija");
            alertDialogBuilder.setMessage("Konektuj se na internet?");
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setPositiveButton("DA",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {

                    final Intent intent = new Intent();
                    // NEW_TASK is set on the intent, which opens the general system settings
                    // screen and not a specific network page.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            alertDialogBuilder.setNegativeButton("NE",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    //Close the dialog
                    dialog.cancel();
                }
            });

            // create alert dialog
            android.app.AlertDialog alertDialog = alertDialogBuilder.create();
            // show it
            alertDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The home item leaves through callParentPage, like the back buttons.
            case android.R.id.home:
                callParentPage();
                return true;
            case R.id.miProfile:
                Intent i = new Intent(SHHospitalsList.this, Account.class);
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
            // callParentPage runs before the superclass handles the same back key event.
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
