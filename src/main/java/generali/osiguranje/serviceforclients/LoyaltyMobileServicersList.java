/*
 * Shows a list whose kind is picked by the "WhatLayout" intent extra. For "0" it binds a
 * mobile-servicer adapter to its list. For "1" it parses the XML passed as "Result", keeps the
 * "Table" rows whose "Opstina" equals the municipality ID and lists them as partners. The
 * municipality field autocompletes against a name-to-ID dictionary, and Find filters the same
 * stored XML again for the picked municipality without loading anything new. Tapping a partner
 * opens a details dialog whose icons lead either to a phone-number picker that starts the dialer
 * or, after a connectivity check, to a map screen that gets the partner ID, the XML and the
 * municipality ID.
 */
package generali.osiguranje.serviceforclients;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import generali.osiguranje.adapters.ItemAutocompleteAdapter;
import generali.osiguranje.adapters.ItemForAutocomplete;
import generali.osiguranje.adapters.LoyalitySimpleListAdapter;
import generali.osiguranje.adapters.MobileServicersListAdapter;
import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.LoyaltyNetwork;
import generali.osiguranje.database.MobileServicers;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.MapGeneraliActivity;
import generali.osiguranje.srbija.R;
import generali.osiguranje.xmlparsing.XmlParser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LoyaltyMobileServicersList extends AppCompatActivity
{
    Button btnFind;
    TextView tvTitle, tvDescription;
    RecyclerView recyclerView;
    ItemAutocompleteAdapter adapterMunicipality;
    List<ItemForAutocomplete> mListMunicipality;
    AutoCompleteTextView actvMunicipality;
    MutualMethods mutualMethods = new MutualMethods();

    MobileServicersListAdapter mMobileServicersAdapter;
    LoyalitySimpleListAdapter mLoyalityAdaper;
    Dictionaries dWB = new Dictionaries();
    /**
     * Both lists are handed to their adapters by reference and are filled or cleared in place
     * before the adapter is notified, so reassigning them would leave the adapters showing a stale
     * list.
     */
    private List<MobileServicers> mobileServicersList = new ArrayList<>();
    private List<LoyaltyNetwork> loyaltyNetworkList = new ArrayList<>();
    /**
     * Mode selector read from the intent: "0" for servicers, "1" for partners. callParentPage and
     * the Find button branch on it.
     */
    String WhatLayout = "";
    /**
     * Raw partner XML kept for the life of the screen, so Find can filter it again and the map
     * screen can receive it unchanged.
     */
    String xmlLoyalty = "";
    /**
     * Municipality ID kept as a string, because it is compared as text against each row's
     * "Opstina" value and passed on as an extra.
     */
    String selectedMunicipalityID = null;
    int id = 0;
    ActionBar mActionBar;
    Context context;
    /**
     * Written only by checkIfConnected and read immediately after that call in
     * openMapShowLocation.
     */
    boolean isConnected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_network_and_repairs);

        context = getApplicationContext();
        mActionBar = getSupportActionBar();
        // The custom bar replaces the default home icon and title. Its back button takes the same
        // path as the hardware back key.
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);
            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView ivLogo = (ImageView) mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            ImageButton btnBack = (ImageButton) mCustomView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callParentPage();
                }
            });
            Button btnAccount = (Button) mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(LoyaltyMobileServicersList.this, Account.class);
                    startActivity(intent);
                }
            });
        }
        // The dictionary must be filled before the title lookup below and before any Find click,
        // since both read municipalityDic.
        dWB.fillMunicipalityDic();
        initializeFields();
        setListeners();

        Intent getIntent = getIntent();
        // Without extras the mode is unknown, so the screen shows an error toast and closes.
        if(getIntent.getExtras()!=null) {
            WhatLayout = getIntent.getStringExtra("WhatLayout");
            // Mode "0" only wires the servicer adapter to mobileServicersList and sets the title.
            // No XML is parsed in this mode.
            if (WhatLayout.equals("0"))// Show Mobile Servicers list
            {
                mMobileServicersAdapter = new MobileServicersListAdapter(mobileServicersList);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mMobileServicersAdapter);
                tvTitle.setText("Lista servisera");

            }
            if (WhatLayout.equals("1"))// Show Loyality Netwrok
            {
                xmlLoyalty = getIntent.getStringExtra("Result");
                selectedMunicipalityID = getIntent.getStringExtra("MunicipalityID");

                // The adapter must exist before prepareDataLoyalityNetwork runs, because that
                // method notifies it after filling the list.
                mLoyalityAdaper = new LoyalitySimpleListAdapter(loyaltyNetworkList, new LoyalitySimpleListAdapter.OnItemClickListener() {
                    @Override public void onItemClick(LoyaltyNetwork item) {
                        openAlertDialogDetails(item);
                    }
                });
                final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mLoyalityAdaper);
                // The title shows the municipality name, found by a reverse lookup of the ID that
                // came with the intent.
                tvTitle.setText("Lista DOBIT partnera na opštini " + dWB.getKeyByValue(dWB.municipalityDic, selectedMunicipalityID));
                // Initial fill uses the municipality chosen on the previous screen. Later fills
                // come from the Find button.
                prepareDataLoyalityNetwork(xmlLoyalty, selectedMunicipalityID);
            }
        }else{
            Toast.makeText(this, "Došlo je do greške pri otvaranju stranice.", Toast.LENGTH_LONG).show();
            finish();
        }

    }

    private void initializeFields() {
        tvTitle = (TextView)findViewById(R.id.tvTitleLoyalty);
        tvDescription = (TextView)findViewById(R.id.tvDescription);

        btnFind = (Button) findViewById(R.id.btnFind);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Autocomplete municipalities
        mListMunicipality = mutualMethods.retrieveMunicipality();
        actvMunicipality = (AutoCompleteTextView) findViewById(R.id.actvMunicipality);
        adapterMunicipality = new ItemAutocompleteAdapter(this, R.layout.activity_loyalty_network_and_repairs, R.id.lbl_name, mListMunicipality);
        actvMunicipality.setAdapter(adapterMunicipality);
        // A threshold of 1 makes suggestions appear after the first typed character.
        actvMunicipality.setThreshold(1);
    }

    private void setListeners() {

        btnFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String municipality = actvMunicipality.getText().toString();
                // Only text that exactly matches a dictionary key is accepted, so partially typed
                // or misspelled names get an inline error instead of a search. In mode "0" valid
                // input has no effect here.
                if(!dWB.municipalityDic.containsKey(municipality)) {
                    actvMunicipality.setError(Html.fromHtml("<font color='red'>Odaberite OPŠTINU iz padajućeg menija.</font>"));
                }else if(WhatLayout.equals("1"))
                {
                    // The list is cleared first because prepareDataLoyalityNetwork appends.
                    // Without this, partners of the previous municipality would stay in the list.
                    loyaltyNetworkList.clear();
                    mLoyalityAdaper.notifyItemRangeRemoved(0, mLoyalityAdaper.getItemCount());
                    mLoyalityAdaper.notifyDataSetChanged();
                    // The dictionary maps name to ID. The ID is turned into the string form that
                    // is matched against each row's "Opstina".
                    selectedMunicipalityID = String.valueOf(dWB.municipalityDic.get(municipality));
                    prepareDataLoyalityNetwork(xmlLoyalty, selectedMunicipalityID);
                }
            }
        });
    }


    /**
     * Parses the whole XML, walks every "Table" element and appends one LoyaltyNetwork for each
     * row whose "Opstina" text equals the given ID. For example, with ID "12" only rows with
     * Opstina 12 are added. It never clears the list itself, so callers that filter again must
     * clear it first. "ID" goes through Integer.parseInt, so a non-numeric value throws
     * NumberFormatException.
     */
    private void prepareDataLoyalityNetwork(String xml, String municipality) {
        XmlParser parser = new XmlParser();

        org.w3c.dom.Document doc = parser.getDomElement(xml);

        NodeList nl = doc.getElementsByTagName("Table");

        for (int i=0; i<nl.getLength(); i++)
        {
            Element e = (Element) nl.item(i);
            if(parser.getValue(e, "Opstina")
                    .equals(municipality))
            {
                // The display name comes from a reverse lookup of the row's own municipality ID,
                // so it matches the title for the same ID.
                String municipalityName = dWB.getKeyByValue(dWB.municipalityDic, parser.getValue(e, "Opstina"));
                LoyaltyNetwork network = new LoyaltyNetwork(Integer.parseInt(parser.getValue(e, "ID")),
                        parser.getValue(e, "Kategorija"), parser.getValue(e, "Naziv"),
                        parser.getValue(e, "Opis"),  parser.getValue(e, "Pogodnosti"),
                        parser.getValue(e, "Ulica"), parser.getValue(e, "Broj"),
                        parser.getValue(e, "BrojStana"), parser.getValue(e, "Mesto"),
                        parser.getValue(e, "Opstina"), municipalityName, parser.getValue(e, "PostanskiBroj"),
                        parser.getValue(e, "Longitude"), parser.getValue(e, "Latitude"),
                        parser.getValue(e, "Email"), parser.getValue(e, "Telefon"),
                        parser.getValue(e, "Url"), parser.getValue(e, "Slika1"),
                        parser.getValue(e, "Slika2"), parser.getValue(e, "Slika3"));
                loyaltyNetworkList.add(network);
            }
        }

        // A single notify after the loop refreshes the whole list. An empty result also triggers a
        // toast saying no partner exists nearby.
        mLoyalityAdaper.notifyDataSetChanged();
        if (loyaltyNetworkList.isEmpty()){
            Toast.makeText(getApplicationContext(), "Poštovani, ne postoji ni jedan DOBIT partner u vašoj blizini.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a details dialog for one partner. The description, address, e-mail and URL sections
     * are each set to GONE when their value is empty, so no blank labels appear. The call icon
     * leads to the phone picker and the location icon leads to the map.
     */
    private void openAlertDialogDetails(final LoyaltyNetwork loyality) {

        final AlertDialog.Builder partnerDialogBuilder = new AlertDialog.Builder(LoyaltyMobileServicersList.this);

        View mDialogView = getLayoutInflater().inflate(R.layout.alert_dialog_loyality_network_details, null);
        TextView tvTitle = (TextView)mDialogView.findViewById(R.id.tvTitleLoyalty);
        TextView tvDiscount = (TextView)mDialogView.findViewById(R.id.tvDiscount);
        TextView tvAdressTitle = (TextView)mDialogView.findViewById(R.id.tvAdressTitle);
        TextView tvAdress = (TextView)mDialogView.findViewById(R.id.tvAdress);
        TextView tvEmailTitle = (TextView)mDialogView.findViewById(R.id.tvEmailTitle);
        TextView tvEmail = (TextView)mDialogView.findViewById(R.id.tvEmail);
        final TextView tvURL = (TextView)mDialogView.findViewById(R.id.tvUrl);
        TextView tvURLTitle = (TextView)mDialogView.findViewById(R.id.tvURLTitle);
        ImageView ivLocationLoyalty = (ImageView) mDialogView.findViewById(R.id.ivLocationLoyalty);
        ImageView ivCallLoyalty = (ImageView) mDialogView.findViewById(R.id.ivCallLoyalty);

        tvTitle.setText(loyality.getTitle());
        TextView tvDescription = (TextView)mDialogView.findViewById(R.id.tvDescription);
        if (loyality.getDescription().length()>0) {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(loyality.getDescription());
        }else{
            tvDescription.setVisibility(View.GONE);
        }

        tvDiscount.setText(loyality.getDiscount());




        if (!loyality.getStreet().isEmpty()) {
            tvAdressTitle.setVisibility(View.VISIBLE);
            tvAdress.setVisibility(View.VISIBLE);
            // Address format example: street "Main", number "5", flat "3", postal code "11000",
            // city "Town" gives "Main 5/3, 11000 Town". With an empty flat the "/3" part is left
            // out.
            String adress = loyality.getStreet() + " " + loyality.getStreet_no();
            adress = loyality.getHouse_no().isEmpty() ? adress : adress + "/" + loyality.getHouse_no();
            tvAdress.setText(adress + ", " + loyality.getPostal_code() + " " + loyality.getCity());
        }else
        {
            tvAdressTitle.setVisibility(View.GONE);
            tvAdress.setVisibility(View.GONE);
        }

        if (!loyality.getEmail().isEmpty()) {
            tvEmailTitle.setVisibility(View.VISIBLE);
            tvEmail.setVisibility(View.VISIBLE);
            tvEmail.setText(loyality.getEmail());
        }else
        {
            tvEmailTitle.setVisibility(View.GONE);
            tvEmail.setVisibility(View.GONE);
        }

        if (!loyality.getUrl().isEmpty()) {
            tvURLTitle.setVisibility(View.VISIBLE);
            tvURL.setVisibility(View.VISIBLE);
            // The URL is wrapped in <u> so it shows underlined like a link. The fromHtml overload
            // with a mode flag exists only from API 24 (N), so older devices use the
            // single-argument form.
            String url = "<u>" + loyality.getUrl().toString() + "</u>";

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
            {
                tvURL.setText(Html.fromHtml(url, Html.FROM_HTML_MODE_LEGACY));
            }else {
                tvURL.setText(Html.fromHtml(url));
            }

            tvURL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String URL = "http://" + tvURL.getText().toString();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                    startActivity(intent);
                }
            });
        }else
        {
            tvURLTitle.setVisibility(View.GONE);
            tvURL.setVisibility(View.GONE);
        }

        ivCallLoyalty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoneNumbersLocation(loyality);
            }
        });

        ivLocationLoyalty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMapShowLocation(loyality);
            }
        });



        partnerDialogBuilder.setView(mDialogView);
        // The OK listener is attached after create() because it needs the dialog instance in order
        // to cancel it.
        final AlertDialog alertDialog = partnerDialogBuilder.create();
        Button btnCancel = (Button) mDialogView.findViewById(R.id.btnOK);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        // Since the dialog is not cancelable, the OK button is the only way to close it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Splits the telephone field on commas, giving one list entry per number. Picking an entry
     * trims it, replaces a leading 0 with the +381 prefix and hands it to the dialer. For example,
     * " 0641234567" becomes "+381641234567".
     */
    public void showPhoneNumbersLocation(LoyaltyNetwork loyalityNetwork) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Pozovi");
        // The ArrayAdapter subclass only recolors each row's text and otherwise keeps the default
        // row view.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(LoyaltyMobileServicersList.this, android.R.layout.simple_list_item_1){
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(android.R.id.text1);

                textView.setTextColor(getResources().getColor(R.color.generali_red_color));

                return view;
            }

        };

        // The array is final so the click listener can index it by the picked position, which
        // lines up with the adapter because the entries are added in the same order.
        final String[] phoneNumbers = loyalityNetwork.getTelephone().split(",");
        for (String brPhon : phoneNumbers) {
            arrayAdapter.add(brPhon);
        }

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                String mPhoneNumber = phoneNumbers[i].trim();
                if(mPhoneNumber.startsWith("0"))
                { mPhoneNumber = "+381" + mPhoneNumber.substring(1); }

                openAlertDialogForCalling(mPhoneNumber);
            }
        });
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }
    private void openAlertDialogForCalling(final String PhoneNumber)
    {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to start
        // the call.
        Intent mCallIntent = new Intent(Intent.ACTION_DIAL);
        mCallIntent.setData(Uri.parse("tel:"+ PhoneNumber));
        startActivity(mCallIntent);
    }

    /**
     * Opens the map only when checkIfConnected found a network. The map screen gets the partner
     * ID, the full XML and the current municipality ID, and this screen finishes after starting
     * it. When offline, a toast is shown alongside the settings dialog from checkIfConnected.
     */
    public void openMapShowLocation(LoyaltyNetwork loyalityNetwork)
    {
        checkIfConnected();
        if(isConnected) {
            Intent mGoToLoyaltyMap = new Intent(LoyaltyMobileServicersList.this, MapGeneraliActivity.class);
            mGoToLoyaltyMap.putExtra("BranchOffice", loyalityNetwork.getId());
            mGoToLoyaltyMap.putExtra("XmlLoyalty", xmlLoyalty);
            mGoToLoyaltyMap.putExtra("TypeOfMap", "ShowOneMarker_Loyalty");
            mGoToLoyaltyMap.putExtra("MunicipalityID", selectedMunicipalityID);

            startActivity(mGoToLoyaltyMap);
            finish();
        }else{
            Toast.makeText(context, "Morate da uključite internet da biste otvorili mapu.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the network state in isConnected. When there is no network it also shows a dialog:
     * "DA" opens system settings and "NE" closes this screen.
     */
    private void checkIfConnected()
    {
        isConnected = MutualMethods.checkNetwork(context);
        if (!isConnected)
        {
            AlertDialog.Builder connectionChecker = new AlertDialog.Builder(LoyaltyMobileServicersList.this);

            connectionChecker.setTitle("Ne postoji internet konekcija");

            connectionChecker
                    .setMessage("Konektuj se na internet?");
            connectionChecker.setCancelable(true);
            connectionChecker.setPositiveButton("DA",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            // if this button is clicked, open the settings to connect to internet
                            Intent intent = new Intent();
                            // Below API 14 the wireless settings component is targeted directly.
                            // Otherwise the general settings screen is opened in a new task.
                            if (Build.VERSION.SDK_INT < 14) {
                                intent.setComponent(new ComponentName("com.android.settings","com.android.settings.WirelessSettings"));
                            }
                            else {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_SETTINGS);
                            }
                            startActivity(intent);
                        }
                    });

            connectionChecker.setNegativeButton("NE",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            // if this button is clicked, close this screen

                            LoyaltyMobileServicersList.this. finish();

                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = connectionChecker.create();
            alertDialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id)
        {

            case android.R.id.home:
                callParentPage();
                return true;
            // After starting Account, this case continues into default, which returns the
            // superclass result.
            case R.id.miProfile:

                Intent mGoToLogin = new Intent(LoyaltyMobileServicersList.this, Account.class);
                startActivity(mGoToLogin);
                // falls through to the default handling
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first runs callParentPage, and the default handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Mode "0" returns to SmartClaim with extras telling it which layout to open. Mode "1" simply
     * closes this screen. Any other value does nothing.
     */
    private void callParentPage() {
        if (WhatLayout.equals("0"))
        {
            // Go one step back to Prijava Štete
            Intent callParent = new Intent(LoyaltyMobileServicersList.this, SmartClaim.class);
            callParent.putExtra("CallParentActivity", "0");
            callParent.putExtra("WhatLayout", "LayoutRDSmart");

            startActivity(callParent);
            finish();
        }
        if (WhatLayout.equals("1"))
        {
            finish();
        }
    }
}
