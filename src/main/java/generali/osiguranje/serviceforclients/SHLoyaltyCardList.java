/*
 * Shows a list of buttons, one for each person in the "List" extra, and opens SHLoyaltyCard for
 * the person tapped. onCreate reads the list and the "XmlSHCards" string, puts the insured
 * person's button in one container, and puts the rest in another. The list's order decides each
 * person's role: the last entry is the insured person and every earlier entry is sub-insured. Each
 * button's listener copies that person's name, card number, contractor, product and JMBG into the
 * extras SHLoyaltyCard reads. Leaving goes through callParentPage, which starts
 * SHActivateLoyaltyCard and hands the same XmlSHCards string back to it.
 */
package generali.osiguranje.serviceforclients;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import generali.osiguranje.database.SHSubInsuredPerson;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.R;

import java.util.ArrayList;

public class SHLoyaltyCardList extends AppCompatActivity {

    Context context, activityContext;
    ActionBar mActionBar;
    /**
     * Filled only from the launching intent; the button listeners read it again when clicked, so
     * they rely on it staying unchanged after onCreate.
     */
    ArrayList<SHSubInsuredPerson> list;
    /**
     * This screen does not use this string itself; it is kept only so callParentPage can pass it
     * back, and it stays "" when the intent has no extras.
     */
    String xmlCardsData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shloyalty_card_list);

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
            ImageView ivLogo = (ImageView) mCustomView.findViewById(R.id.ivLogo);
            ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

            ImageButton backButton = (ImageButton) mCustomView.findViewById(R.id.btnBack);
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callParentPage();
                }
            });
            Button btnAccount = (Button) mCustomView.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SHLoyaltyCardList.this, Account.class);
                    startActivity(intent);
                }
            });
        }
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // An unchecked cast: the bundle value stored under "List" must be an ArrayList of
            // SHSubInsuredPerson, otherwise a ClassCastException is thrown here.
            list =  (ArrayList<SHSubInsuredPerson>) b.get("List");
            xmlCardsData = b.getString("XmlSHCards");
            // The sub-insured count is size minus one, so the loop stops before the last entry,
            // which the insured button already covers; with 4 entries, indices 0–2 become
            // sub-insured buttons and index 3 the insured button.
            createDinamicalButtonsInsured();
            createDinamicalButtonsSubInsured(list.size() - 1);
        }
    }

    // The insured person is the last entry of the list
    private void createDinamicalButtonsInsured() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.layoutButtonInsured);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,15,0,0);
        SHSubInsuredPerson sp = list.get(list.size() - 1);
        Button myButton = new Button(this);
        // The insured button's id is size and the sub-insured ids are i+1, so ids never collide;
        // with 3 entries the sub-insured buttons get ids 1 and 2 and the insured button gets id 3.
        myButton.setId(list.size());
        myButton.setText(sp.getPrezimeIIme());
        myButton.setBackground(getResources().getDrawable(R.drawable.button_worning_without_size));
        myButton.setLayoutParams(params);
        myButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The insured entry is read again at click time rather than captured, so the
                // extras reflect the list's last element when the button is tapped.
                SHSubInsuredPerson sp = list.get(list.size() - 1);
                Intent intent = new Intent(SHLoyaltyCardList.this, SHLoyaltyCard.class);
                intent.putExtra("Name", sp.getPrezimeIIme());
                intent.putExtra("CardNo", sp.getBrojKartice());
                intent.putExtra("Contractor", sp.getUgovarac());
                intent.putExtra("Product", sp.getProizvod());
                intent.putExtra("JMBG", sp.getJMBGOsiguranika());
                startActivity(intent);

            }
        });
        layout.addView(myButton);
    }

    private void createDinamicalButtonsSubInsured(int count) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.layoutButtonSubInsured);

        // One LayoutParams object is shared by every sub-insured button; setMargins takes pixels,
        // so each button has a 15-pixel top gap regardless of screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,15,0,0);
        for (int i = 0; i < count; i++) {

            SHSubInsuredPerson sp = list.get(i);
            Button myButton = new Button(this);
            myButton.setId(i+1);
            myButton.setText(sp.getPrezimeIIme());
            myButton.setBackground(getResources().getDrawable(R.drawable.button_worning_without_size));
            myButton.setLayoutParams(params);
            // The loop variable cannot be captured by the anonymous listener, so this final copy
            // binds each button to its own list index.
            final int index = i;
            myButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SHSubInsuredPerson sp = list.get(index);
                    Intent intent = new Intent(SHLoyaltyCardList.this, SHLoyaltyCard.class);
                    intent.putExtra("Name", sp.getPrezimeIIme());
                    intent.putExtra("CardNo", sp.getBrojKartice());
                    intent.putExtra("Contractor", sp.getUgovarac());
                    intent.putExtra("Product", sp.getProizvod());
                    intent.putExtra("JMBG", sp.getJMBGOsiguranika());
                    startActivity(intent);

                }
            });
            layout.addView(myButton);
        }
    }

    /**
     * Starts SHActivateLoyaltyCard as a new activity with the cards string, then finishes this
     * one, instead of simply popping back.
     */
    private void callParentPage() {
        Intent intent = new Intent(this, SHActivateLoyaltyCard.class);
        intent.putExtra("XmlSHCards", xmlCardsData);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                callParentPage();
                return true;
            case R.id.miProfile:
                Intent intent = new Intent().setClass(this, Account.class);
                startActivity(intent);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // callParentPage starts the previous screen and finishes; the event then still
                // goes on to the superclass handler.
                callParentPage();
        }
        return super.onKeyDown(keyCode, event);
    }
}
