/*
 * Shows per-municipality counts from a service response that arrives as an XML string, in one of
 * two modes chosen by the WhatLayout extra. Mode "0" lists mobile phone servicer counts read row
 * by row from the response. Modes "1" and "9" count loyalty partners by grouping the response rows
 * per municipality. In the partner modes, a tapped row opens LoyaltyMobileServicersList with the
 * same raw response. Back navigation is explicit and depends on the mode: SmartClaim for "0",
 * Loyalty for "1" and "9".
 */
package generali.osiguranje.serviceforclients;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import generali.osiguranje.adapters.LoyalitySimpleCountListAdapter;
import generali.osiguranje.adapters.MobileServicersCountListAdapter;
import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.TitleNumber;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.R;
import generali.osiguranje.xmlparsing.XmlParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LoyaltyMobileServicersCountList extends AppCompatActivity {

    // TextView
    TextView tvTitle, tvDescription;
    RecyclerView recyclerView;

    //Action Bar
    ActionBar mActionBar;

    DatabaseHandler myDb;

    // Methods
    MutualMethods mutualMethods = new MutualMethods();

    Context context;
    Context activityContext;

    // Dictionaries
    Dictionaries dWB = new Dictionaries();

    String whatLayout = "0";
    String callParentActivity = "";
    /**
     * Raw XML from the service call, kept so it can be forwarded unchanged when a partner
     * municipality is opened.
     */
    String resultFromService = null;

    /**
     * Backing list shared with the servicer adapter; rows are added in place and the adapter is
     * notified afterwards.
     */
    private List<TitleNumber> mobileServicersCountList = new ArrayList<>();
    MobileServicersCountListAdapter mMobileServicersCountAdapter;

    private List<TitleNumber> loyaltySimpleCountList = new ArrayList<>();
    LoyalitySimpleCountListAdapter mLoyaltySimpleCountListAdapter;

    /**
     * Partner count per municipality name, filled by prepareDataLoyalty and read back there to
     * build the rows.
     */
    HashMap<String, Integer> listOfCities = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_servicers_count_list);

        context = getApplicationContext();

        activityContext = this;

        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);

            View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);

            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            //Action bar logo
            ImageView ivLogo = (ImageView) mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            final ImageButton btnBack = (ImageButton) mCustomView.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) { callParentPage(); }
            });
            final Button btnAccount = (Button) mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent accountIntent = new Intent(LoyaltyMobileServicersCountList.this, Account.class);
                    startActivity(accountIntent); }
            });
        }

        // Init Fields
        initializeFields();

        // The municipality dictionary must be filled before prepareDataLoyalty runs, since that
        // method looks up codes by name.
        dWB.fillMunicipalityDic();

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            whatLayout = intent.getStringExtra("WhatLayout");
            // In both branches the adapter is created and attached before the data is parsed,
            // because each prepare method ends by notifying the adapter created here.
            resultFromService = intent.getStringExtra("Result");

            if (whatLayout.equals("0")) {
                tvTitle.setText("Serviseri mobilnih telefona po opštinama");
                tvDescription.setVisibility(View.GONE);
                mMobileServicersCountAdapter = new MobileServicersCountListAdapter(mobileServicersCountList);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mMobileServicersCountAdapter);
                prepareDataServicers(resultFromService);
            }
            else if (whatLayout.equals("1") || whatLayout.equals("9")) {
                tvTitle.setText("Broj Dobit partnera po opštinama");
                tvDescription.setVisibility(View.VISIBLE);
                mLoyaltySimpleCountListAdapter = new LoyalitySimpleCountListAdapter(loyaltySimpleCountList, new LoyalitySimpleCountListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(TitleNumber item) {
                        openListOfLoyaltyPartners(item);
                    }
                });
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mLoyaltySimpleCountListAdapter);
                prepareDataLoyalty(resultFromService);
            }
        }
        else {
            // With no extras there is neither a mode nor data, so both empty-list messages are
            // shown, one on top of the other.
            alertDialogWithOk("Greška pri učitavanju liste servisera", "Poštovani, ne postoji serviser. Za sve dodatne informacije obratite se našem Kontakt centru.", "OK");
            alertDialogWithOk("DOBIT partner", "Poštovani, ne postoji ni jedan DOBIT partner u vašoj blizini.", "OK");
        }
    }

    private void initializeFields() {
        tvTitle = (TextView) findViewById(R.id.tvTitleLoyalty);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        recyclerView = (RecyclerView) findViewById(com.google.maps.android.R.id.recycler_view);
    }

    /**
     * Parses the XML with XmlParser and builds one row per Table element, holding name, code and
     * servicer count in document order. A response with no Table elements leaves the list empty
     * and shows the no-servicer message.
     */
    private void prepareDataServicers(String result) {

        XmlParser mXmlParser = new XmlParser();

        Document doc = mXmlParser.getDomElement(result);
        NodeList nl = doc.getElementsByTagName("Table");

        for (int i = 0; i < nl.getLength(); i++) {
            Element p = (Element) nl.item(i);

            String municipalityName = mXmlParser.getValue(p, "Opstina");
            String municipalityCode = mXmlParser.getValue(p, "MBrOpstine");
            String servisersCount = mXmlParser.getValue(p, "BrojServisera");

            // Arguments here are name, code, count; the partner list passes code first and name
            // second.
            TitleNumber mTitleNumber = new TitleNumber(municipalityName, municipalityCode, servisersCount);
            mobileServicersCountList.add(mTitleNumber);
        }
        mMobileServicersCountAdapter.notifyDataSetChanged();

        if(mobileServicersCountList.isEmpty())
            alertDialogWithOk("Greška pri učitavanju liste servisera", "Poštovani, ne postoji serviser. Za sve dodatne informacije obratite se našem Kontakt centru.", "OK");
    }

    //Alert Dialog
    public void alertDialogWithOk(String title, String message, String OK) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(
                OK,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.setCancelable(false);

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Worked example: rows with Opstina values A, B, A give the order [A, B] and counts A=2, B=1,
     * producing two items with counts "2" and "1".
     */
    private void prepareDataLoyalty(String result) {
        // Municipality names in order of first appearance; counts are kept in the field map
        List<String> listOfCities = new ArrayList<>();

        XmlParser mXmlParser = new XmlParser();
        Document doc = mXmlParser.getDomElement(result);
        NodeList nl = doc.getElementsByTagName("Table");

        for (int i = 0; i < nl.getLength(); i++) {

            Element p = (Element) nl.item(i);

            String municipalityName = mXmlParser.getValue(p, "Opstina");

            // The check uses the field map, so a repeated name is appended to the local order list
            // only once and only its count grows.
            if (!this.listOfCities.containsKey(municipalityName)) {
                listOfCities.add(municipalityName);
                this.listOfCities.put(municipalityName, 1);
            }
            else
                this.listOfCities.put(municipalityName, this.listOfCities.get(municipalityName) + 1);
        }


        for (int i = 0; i < listOfCities.size(); i++) {
            String name = listOfCities.get(i);
            Integer nNumber = this.listOfCities.get(listOfCities.get(i));
            // Reverse lookup in the municipality dictionary: finds the key whose value equals the
            // name.
            String municipalityCode= dWB.getKeyByValue(dWB.municipalityDic, name);

            // Code first, then name, then the count as text.
            TitleNumber mTitleNumber = new TitleNumber(municipalityCode, name, nNumber.toString());
            loyaltySimpleCountList.add(mTitleNumber);
        }
        mLoyaltySimpleCountListAdapter.notifyDataSetChanged();

        // The list is empty only when the response had no Table rows.
        if(loyaltySimpleCountList.isEmpty())
            alertDialogWithOk("DOBIT partner", "Poštovani, ne postoji ni jedan DOBIT partner u vašoj blizini.", "OK");
    }

    /**
     * Always passes mode "1", whether this screen runs in mode 1 or 9, together with the tapped
     * row's title ID and the full response string.
     */
    private void openListOfLoyaltyPartners(TitleNumber item) {
        Intent intent = new Intent(LoyaltyMobileServicersCountList.this, LoyaltyMobileServicersList.class);
        intent.putExtra("WhatLayout", "1");
        intent.putExtra("MunicipalityID", item.getTitleID());
        intent.putExtra("Result", resultFromService);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated; returning true keeps the options menu enabled with no
        // items from here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch(id) {
            // Home is handled here and returns true; the profile item opens Account and still
            // falls through to the superclass.
            case android.R.id.home:
                callParentPage();
                return true;
            case R.id.miProfile:
                Intent account = new Intent(LoyaltyMobileServicersCountList.this, Account.class);
                startActivity(account);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            // Back navigates to the mode's parent, then also passes the key to the default
            // handler.
            case KeyEvent.KEYCODE_BACK:
                callParentPage();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The three checks are independent; for any other whatLayout value none of them runs and this
     * activity stays open.
     */
    private void callParentPage() {
        if(whatLayout.equals("0")) {
            Intent parentPage = new Intent(LoyaltyMobileServicersCountList.this, SmartClaim.class);
            parentPage.putExtra("CallParentActivity", "0");
            // SmartClaim receives its own layout name rather than a numeric mode.
            parentPage.putExtra("WhatLayout", "LayoutRDSmart");
            startActivity(parentPage);
            finish();
        }

        if(whatLayout.equals("1")) {
            // Returning to Loyalty with the same mode lets Loyalty pass that value on to Loading
            // and to its own parent.
            Intent parentPage = new Intent(LoyaltyMobileServicersCountList.this, Loyalty.class);
            parentPage.putExtra("WhatLayout", "1");
            parentPage.putExtra("CallParentActivity", "1");
            startActivity(parentPage);
            finish();
        }

        if(whatLayout.equals("9")) {
            Intent parentPage = new Intent(LoyaltyMobileServicersCountList.this, Loyalty.class);
            parentPage.putExtra("WhatLayout", "9");
            parentPage.putExtra("CallParentActivity", "9");
            startActivity(parentPage);
            finish();
        }
    }
}
