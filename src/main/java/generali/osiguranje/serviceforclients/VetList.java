/*
 * Shows a searchable list of veterinary facilities built from an XML string that arrives as an
 * intent extra, and lets the user dial a facility or open it on a map. onCreate wires the action
 * bar, adapter and search box first, then parses the extras, because prepareData fills the list
 * the adapter was given and then notifies the adapter. The extras WhatLayout, XmlVets and PETType
 * are kept in fields and passed on to both the parent screen and the map screen. The map is opened
 * only after checkIfConnected has set the isConnected flag.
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import generali.osiguranje.adapters.VetListAdapter;
import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.GeneraliVet;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.MapGeneraliActivity;
import generali.osiguranje.srbija.R;
import generali.osiguranje.xmlparsing.XmlParser;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VetList extends AppCompatActivity{
    MutualMethods mutualMethods = new MutualMethods();
    Context context;
    ActionBar mActionBar;
    TextView tvTitle;
    SearchView sv;
    /**
     * Filled from the WhatLayout extra and passed back unchanged when leaving, so the screen that
     * is started next can restore its layout.
     */
    String whatLayoutToShow;
    RecyclerView recyclerView;
    VetListAdapter mVetAdapter;
    String pass;

    /**
     * Passed to the adapter's constructor and appended to by prepareData, so parsing must happen
     * after the adapter exists.
     */
    private ArrayList<GeneraliVet> generaliVetList = new ArrayList<>();

    /**
     * The raw XML is kept, not just the parsed list, because it is forwarded to the parent and map
     * activities.
     */
    String xmlVets = "";
    int petSelected = 0;
    /**
     * Written by checkIfConnected and read right after it by openMapShowLocation.
     */
    boolean isConnected = false;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_list);
        context = getApplicationContext();

        pass = mutualMethods.getPasswordForCalling();

        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater mInflater = LayoutInflater.from(this);

            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView mLogoBar = mCustomView.findViewById(R.id.ivLogo);
            mLogoBar.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            ImageButton btnBack = mCustomView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    callParentPage();
                }
            });

            Button btnAccount = mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent account = new Intent(VetList.this, Account.class);
                    startActivity(account);
                }
            });
        }

        tvTitle = findViewById(R.id.tvTitleLoyalty);
        tvTitle.setText("Lista veterinarskih ustanova");

        sv = findViewById(R.id.mSearch);

        recyclerView = findViewById(com.google.maps.android.R.id.recycler_view);
        // Taps on a row's call or location control come back here carrying the row's GeneraliVet.
        mVetAdapter = new VetListAdapter(context, generaliVetList, new VetListAdapter.VetListAdapterListener() {
            @Override
            public void callClick(View v, GeneraliVet gv) {
                showPhoneNumbers(gv);
            }

            @Override
            public void locationClick(View v, GeneraliVet gv) {
                openMapShowLocation(gv);
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mVetAdapter);

        // Filtering runs on every keystroke; returning false leaves the SearchView's default
        // handling in place.
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                mVetAdapter.getFilter().filter(newText);
                return false;
            }

            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        // Without extras the list is parsed from an empty string, and the three fields keep their
        // defaults.
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            whatLayoutToShow = intent.getStringExtra("WhatLayout");
            petSelected = intent.getIntExtra("PETType", 0);
            xmlVets = intent.getStringExtra("XmlVets");
            prepareData(xmlVets);
        }
        else {
            prepareData("");
        }

        // Hides the soft keyboard only if a view already has focus; getCurrentFocus may return
        // null this early.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Each VetUstanova element becomes one GeneraliVet, read by child tag name. The list is
     * appended to, not cleared, so a second call would add duplicates.
     */
    private void prepareData(String xmlVets) {
        XmlParser parser = new XmlParser();

        Document doc = parser.getDomElement(xmlVets);
        NodeList nl = doc.getElementsByTagName("VetUstanova");

        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);

            // Id, RadiSubotom and Centrala go through Integer.parseInt, so an empty or non-numeric
            // value there throws NumberFormatException and stops the loop.
            GeneraliVet vet = new GeneraliVet(
                Integer.parseInt(parser.getValue(e, "Id")),
                parser.getValue(e, "Naziv"),
                parser.getValue(e, "Sajt"),
                parser.getValue(e, "Email"),
                parser.getValue(e, "Grad"),
                parser.getValue(e, "Opstina"),
                parser.getValue(e, "PostanskiBroj"),
                parser.getValue(e, "Ulica"),
                parser.getValue(e, "Broj"),
                parser.getValue(e, "BrojTelefona"),
                parser.getValue(e, "RadnoVreme"),
                Integer.parseInt(parser.getValue(e, "RadiSubotom")),
                parser.getValue(e, "RadnoVremeSubotom"),
                parser.getValue(e, "Latitude"),
                parser.getValue(e, "Longitude"),
                Integer.parseInt(parser.getValue(e, "Centrala"))
            );
            generaliVetList.add(vet);
        }
        mVetAdapter.notifyDataSetChanged();
    }

    /**
     * The back key first starts the parent screen and finishes this one, then still hands the
     * event to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the parent screen with the same extras this screen received, so it can show the
     * same layout and pet type again.
     */
    private void callParentPage() {
        Intent item = new Intent(VetList.this, ExpandableMenuItem.class);
        item.putExtra("CallParentActivity", Dictionaries.MAIN_MENU);
        item.putExtra("WhatLayout", whatLayoutToShow);
        item.putExtra("XmlVets", xmlVets);
        item.putExtra("PETType", petSelected);
        startActivity(item);
        finish();
    }

    /**
     * Offers one dialog row per comma-separated number from getBrojTelefona. A tapped row's number
     * is normalized and handed to the dialer.
     */
    public void showPhoneNumbers (final GeneraliVet gv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Pozovi");

        // Overrides getView only to color each row's text, reusing the stock single-line layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1){
            @Override
            public View getView(int position, View convertView,ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                //set item text color
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(getResources().getColor(R.color.generali_red_color));

                return v;
            }
        };

        // For example, "011 123, 064 55" splits into "011 123" and " 064 55". The rows show the
        // untrimmed parts, and the array stays final so the click handler can index it.
        final String phoneNumbers[] = gv.getBrojTelefona().split(",");
        for (String phone : phoneNumbers) {
            adapter.add(phone);
        }

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index which matches phoneNumbers because rows were added in array order.
                // Trimmed " 064 55" starts with 0 and becomes "+38164 55"; replaceFirst hits the
                // leading zero because startsWith has just confirmed it.
                String number = phoneNumbers[which].trim();
                if (number.startsWith("0")) {
                    number = number.replaceFirst("0", "+381");
                }
                openAlertDialogForCalling(number);
            }
        });
        builder.create().show();
        mVetAdapter.notifyDataSetChanged();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    private void openAlertDialogForCalling(final String number) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + number));
        startActivity(callIntent);
    }

    /**
     * Hands the facility id plus the original XML and pet type to the map screen, which shows a
     * single marker. This screen then finishes, so returning depends on the map screen.
     */
    public void openMapShowLocation (GeneraliVet gv) {
        checkIfConnected();
        if (isConnected) {
            Intent mapLocation = new Intent(VetList.this, MapGeneraliActivity.class);
            mapLocation.putExtra("BranchOffice", gv.getId());
            mapLocation.putExtra("XmlVets", xmlVets);
            mapLocation.putExtra("PETType", petSelected);
            mapLocation.putExtra("TypeOfMap", "ShowOneMarker_PET");
            mapLocation.putExtra("WhatLayout", whatLayoutToShow);
            startActivity(mapLocation);
            finish();
        }
        else {
            Toast.makeText(context, "Morate da uključite internet da biste otvorili mapu.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets isConnected from MutualMethods.checkNetwork. When offline it also shows a cancelable
     * dialog whose positive button opens system settings.
     */
    private void checkIfConnected() {
        MutualMethods mutualMethods = new MutualMethods();
        isConnected =  MutualMethods.checkNetwork(context);
        if (!isConnected) {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(VetList.this);

            alertDialogBuilder.setTitle("Ne postoji internet konekcija");
            alertDialogBuilder.setMessage("Konektuj se na internet?");
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });

            alertDialogBuilder.setNegativeButton("NE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            android.app.AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
        }
    }
}
