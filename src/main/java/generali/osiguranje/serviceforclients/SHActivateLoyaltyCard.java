/*
 * Activates a health-insurance loyalty card from a 13-digit JMBG and a card number, and lists the
 * cards already held as one button per insured person. In onCreate the logged-in user is loaded
 * from the local database, then the XML passed in the "XmlSHCards" extra is parsed: a zero error
 * code in its header fills insuredPeople and hashMap and builds the buttons. Any parse failure
 * removes the stored user and returns to LoginActivity. A valid form is handed to the Loading
 * screen with the service name, and card buttons open either a single card or a list of the
 * policy's cards.
 */
package generali.osiguranje.serviceforclients;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.database.SHInsuredPerson;
import generali.osiguranje.database.SHSubInsuredPerson;
import generali.osiguranje.srbija.Account;
import generali.osiguranje.srbija.LoginActivity;
import generali.osiguranje.srbija.R;
import generali.osiguranje.xmlparsing.XmlParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SHActivateLoyaltyCard extends AppCompatActivity {
    Context context;
    Context activityContext;
    EditText etJMBG;
    EditText etCardNo;
    Button btnActivateLoyaltyCard;
    Button btnLoyaltyList;
    DatabaseHandler myDb;
    RegistrationUser user;

    ActionBar mActionBar;
    /**
     * Overwritten by the "WhatLayout" extra whenever the intent carries extras.
     */
    String whatLayout = "0";
    /**
     * Raw card XML, kept so it can be forwarded unchanged to SHLoyaltyCardList.
     */
    String xmlCardsData = "";

    /**
     * Holds one entry per Osiguranik element in document order, so list position i matches the
     * button built in iteration i of createDinamicalButtons.
     */
    ArrayList<SHInsuredPerson> insuredPeople = new ArrayList<>();
    /**
     * Scratch list filled for one insured person at a time; prepareData stores it in hashMap and
     * then swaps in a fresh list, so each map entry owns its own list.
     */
    ArrayList<SHSubInsuredPerson> subInsuredPeople = new ArrayList<>();
    /**
     * Keyed by the 1-based id given to each insured person in prepareData, the same id later read
     * back through getId().
     */
    HashMap<Integer, ArrayList<SHSubInsuredPerson>> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sh_activate_loyalty_card);

        context = getApplicationContext();
        activityContext = this;

        // The default title and icon are hidden and replaced by a custom layout that provides the
        // logo, a back button and an account button.
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater inflater = LayoutInflater.from(this);
            View customActionBar = inflater.inflate(R.layout.custom_action_bar_layout, null);
            mActionBar.setCustomView(customActionBar);
            mActionBar.setDisplayShowCustomEnabled(true);
            ImageView ivLogo = (ImageView) customActionBar.findViewById(R.id.ivLogo);
            Drawable myDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square);
            ivLogo.setImageDrawable(myDrawable);

            // The back button leads to the same parent menu as the hardware back key and the home
            // item.
            ImageButton ibBack = (ImageButton) customActionBar.findViewById(R.id.btnBack);
            ibBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callParentPage();
                }
            });

            Button btnAccount = (Button) customActionBar.findViewById(R.id.btnAccount);
            btnAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SHActivateLoyaltyCard.this, Account.class);
                    startActivity(intent);
                }
            });
        }

        initializeFields();
        setButtonListeners();

        myDb = new DatabaseHandler(this);
        // The database file is checked first; when it is absent the user lookup is skipped, user
        // stays null, and parseXML's failure paths skip the user deletion.
        if (doesDatabaseExist(this, "DIGITAL_DATABASE")) {
            if (myDb.countRegistrationUsers() > 0) {
                user = myDb.getLogedUser();
            } else {
                Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }

        // The card XML is parsed only when extras exist; otherwise no buttons are built and the
        // list button stays hidden.
        Intent iGet = getIntent();
        if (iGet.getExtras() != null) {
            whatLayout = iGet.getStringExtra("WhatLayout");

            xmlCardsData = iGet.getStringExtra("XmlSHCards");
            parseXML(xmlCardsData);
        }

        // Hide the soft keyboard if a view currently has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Tests only whether the named file exists at the app's database path; it does not open the
     * database.
     */
    private static boolean doesDatabaseExist(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }

    private void initializeFields() {
        etJMBG = findViewById(R.id.etJMBG);
        etCardNo = findViewById(R.id.etCardNo);
        btnActivateLoyaltyCard = findViewById(R.id.btnActivateLoyaltyCard);

        // Hidden until parseXML sees error code 0, so it appears only when card data came back.
        btnLoyaltyList = findViewById(R.id.btnLoyalityList);
        btnLoyaltyList.setVisibility(View.GONE);
    }

    private void setButtonListeners() {
        btnActivateLoyaltyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation failures show their own dialog, so a false result simply leaves the
                // form in place.
                boolean check = checkFields();
                if (check) {
                    // Loading receives the service name together with the entered JMBG and card
                    // number, and this screen is finished so back does not return to the filled
                    // form.
                    Intent intent = new Intent(SHActivateLoyaltyCard.this, Loading.class);
                    intent.putExtra("ServiceName", "DigitalDodajSHKarticuKorisnika");

                    intent.putExtra("JMBG", etJMBG.getText().toString());
                    intent.putExtra("CardNo", etCardNo.getText().toString());

                    startActivity(intent);

                    finish();
                }
//              check if all fields are entered in the correct format
            }
        });

        btnLoyaltyList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "10.2" selects the card-list layout in ExpandableMenuItem.
                Intent intent = new Intent(SHActivateLoyaltyCard.this, ExpandableMenuItem.class);
                intent.putExtra("WhatLayout", "10.2");
                startActivity(intent);

                finish();
            }
        });

    }

    private void parseXML(String xml) {
        try {
            XmlParser xmlParser = new XmlParser();

            Document doc = xmlParser.getDomElement(xml);
            if (doc != null) {
                // Only the first Zaglavlje element is read; its Greska value decides what is
                // shown.
                NodeList nl = doc.getElementsByTagName("Zaglavlje");
                Element e = (Element) nl.item(0);
                int errorCode = Integer.parseInt(xmlParser.getValue(e, "Greska"));

                // For -1, -2 or any other code the list button stays hidden and no buttons are
                // built; only 0 goes on to prepareData.
                switch (errorCode) {
                    case 0:
                        prepareData(xml);
                        btnLoyaltyList.setVisibility(View.VISIBLE);
                        break;
                    case -1:
                        btnLoyaltyList.setVisibility(View.GONE);
                        break;
                    case -2:
                        btnLoyaltyList.setVisibility(View.GONE);
                        break;
                }
            } else {
                // A null document is treated like a broken session: the stored user is deleted and
                // the user is sent to log in again.
                Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();

                if (user != null) {
                    myDb.deleteRegistrationUserData(user.getId());
                }

                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            // Any exception, including a non-numeric Greska that makes parseInt throw, takes the
            // same logout path as a null document.
            Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();

            if (user != null) {
                myDb.deleteRegistrationUserData(user.getId());
            }

            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void prepareData(String xml) {
        // The XML is parsed a second time here rather than reusing the document from parseXML.
        XmlParser xmlParser = new XmlParser();

        Document doc = xmlParser.getDomElement(xml);
        NodeList nlInsuredPerson = doc.getElementsByTagName("Osiguranik");
        NodeList nl = doc.getElementsByTagName("Zaglavlje");

        int numberOfButtons = 0;
        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);
            String JMBGOsiguranika = xmlParser.getValue(e, "JMBGOsiguranika");
        }

        int insuredPersonId = 0;
        while (insuredPersonId < nlInsuredPerson.getLength()) {
            SHInsuredPerson shInsuredPerson;

            Element elementInsuredPerson = (Element) nlInsuredPerson.item(insuredPersonId);
            // The id is incremented before use, so insured people get ids 1, 2, 3 and so on, and
            // these same values become the hashMap keys.
            insuredPersonId++;

            String BrojPolise = xmlParser.getValue(elementInsuredPerson, "BrojPolise");

            // getElementsByTagName matches every Podosiguranik descendant of this Osiguranik, not
            // only its direct children.
            NodeList nlSubInsuredPerson = elementInsuredPerson.getElementsByTagName("Podosiguranik");
            int numberOfSubInsuredPerson = 0;
            if (nlSubInsuredPerson != null) {
                int subInsuredPersonId = 0;
                while (subInsuredPersonId < nlSubInsuredPerson.getLength()) {
                    SHSubInsuredPerson shSubInsuredPerson;

                    Element elementSubInsuredPerson = (Element) nlSubInsuredPerson.item(subInsuredPersonId);
                    subInsuredPersonId++;
                    // After the loop this holds the number of sub-insured people, and each
                    // sub-insured person's own id runs from 1 to that number.
                    numberOfSubInsuredPerson = subInsuredPersonId;

                    String subInsuredPersonName = xmlParser.getValue(elementSubInsuredPerson, "Prezime") + " " + xmlParser.getValue(elementSubInsuredPerson, "Ime");
                    shSubInsuredPerson = new SHSubInsuredPerson(subInsuredPersonId,
                                                                subInsuredPersonName,
                                                                xmlParser.getValue(elementSubInsuredPerson, "BrojKartice"),
                                                                xmlParser.getValue(elementSubInsuredPerson, "Ugovarac"),
                                                                xmlParser.getValue(elementSubInsuredPerson, "Proizvod"),
                                                                BrojPolise,
                                                                xmlParser.getValue(elementSubInsuredPerson, "JMBG"));
                    subInsuredPeople.add(shSubInsuredPerson);
                }
                // The entry is stored even when no Podosiguranik was found, as an empty list; for
                // example, two insured people where only the first has two subs give {1: [sub1,
                // sub2], 2: []}.
                hashMap.put(insuredPersonId, subInsuredPeople);
                subInsuredPeople = new ArrayList<>();
            } else {
                numberOfSubInsuredPerson = 0;
            }

            String JMBG = xmlParser.getValue(elementInsuredPerson, "JMBGOsiguranika");

            // The sub-insured count stored here is what a button click uses to choose between the
            // single-card screen and the list screen.
            shInsuredPerson = new SHInsuredPerson(insuredPersonId,
                                                  xmlParser.getValue(elementInsuredPerson, "PrezimeIIme"),
                                                  xmlParser.getValue(elementInsuredPerson, "BrojKartice"),
                                                  xmlParser.getValue(elementInsuredPerson, "Ugovarac"),
                                                  xmlParser.getValue(elementInsuredPerson, "Proizvod"),
                                                  BrojPolise,
                                                  numberOfSubInsuredPerson,
                                                  xmlParser.getValue(elementInsuredPerson, "JMBGOsiguranika"));
            insuredPeople.add(shInsuredPerson);
        }
        // One button per Osiguranik element, so the button count always equals
        // insuredPeople.size().
        numberOfButtons = nlInsuredPerson.getLength();
        createDinamicalButtons(numberOfButtons);

    }

    /**
     * Checks run in order and stop at the first failure, each showing its own message: JMBG empty,
     * JMBG shorter than 13, invalid 13-digit JMBG, then empty card number.
     */
    private boolean checkFields() {
        if (etJMBG.getText().length() == 0) {
            openAlertDialogOK("Greška", "Morate uneti JMBG.", "OK");
            return  false;
        } else if (etJMBG.getText().length() < 13) {
            openAlertDialogOK("Greška", "Morate uneti JMBG u pravom formatu.", "OK");
            return false;
        } else if (etJMBG.getText().length() == 13) {
            boolean jmbg = checkJMBG(etJMBG.getText().toString());
            if (!jmbg) {
                openAlertDialogOK("Greška", "JMBG koji ste uneli nije ispravan.", "OK");
                return false;
            }
        }

        if (etCardNo.getText().length() == 0) {
            openAlertDialogOK("Greška", "Morate uneti broj kartice.", "OK");
            return  false;
        }

        return true;
    }

    /**
     * Validates a 13-digit JMBG: digits 0-1 are the day, 2-3 the month and 4-6 the last three
     * digits of the year. The date must pass MutualMethods.validateDate, and digit 12 must match a
     * check digit computed from the first twelve.
     */
    private boolean checkJMBG(String JMBG) {
        Integer[] izracun = new Integer[12];
        Integer k, m;

        String year = "";
        // A year part starting with 9 gets a leading 1 and any other gets a leading 2, so "990"
        // becomes 1990 and "005" becomes 2005.
        if (JMBG.substring(4, 7).startsWith("9")) {
            year = "1" + JMBG.substring(4, 7);
        } else {
            year = "2" + JMBG.substring(4, 7);
        }

        String day = JMBG.substring(0, 2);
        String month = JMBG.substring(2, 4);
        String date = day + "/" + month + "/" + year;

        MutualMethods mMethods = new MutualMethods();
        boolean dateOK = mMethods.validateDate(date);
        if (dateOK) {
            // Only the first 12 digits (0 to 11) are parsed; for a 13-character input the loop
            // runs to length minus 1, which is 12.
            for (int i = 0; i < JMBG.length() - 1; i++) {
                izracun[i] = Integer.parseInt(JMBG.substring(i, i + 1));
            }
            // Digits are paired as (0,6), (1,7) and so on, and weighted 7 down to 2. For
            // 0101990710008 the sum is 0+48+5+4+27+18=102, 102 % 11 = 3, and m = 11-3 = 8.
            m = 11 - (((izracun[0] + izracun[6]) * 7 + (izracun[1] + izracun[7]) * 6 + (izracun[2] + izracun[8]) * 5 + (izracun[3] + izracun[9]) * 4 + (izracun[4] + izracun[10]) * 3 + (izracun[5] + izracun[11]) * 2) % 11);
            // m is between 1 and 11; a remainder of 1 or 0 gives 10 or 11, and both map to check
            // digit 0.
            if (m > 9) {
                k = 0;
            } else {
                k = m;
            }

            int kontrolnaCifra = Integer.parseInt(JMBG.substring(12, 13));
            // When digit 7 is 6, the check digit is not compared and any valid date is accepted.
            if (izracun[7] == 6) {
                return true;
            } else {
                return kontrolnaCifra == k;
            }
        } else {
            return false;
        }
    }

    private void openAlertDialogOK(String title, String message, String buttonText) {
        //Opens Warning dialog
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // The dialog is not cancelable, so only its single button dismisses it.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    private void createDinamicalButtons(int numberOfButtons){
        LinearLayout layout = findViewById(R.id.layoutButtons);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is given in pixels and spaces the stacked buttons apart; all buttons
        // share this one params object.
        params.setMargins(0, 15, 0, 0);

        for (int i = 0; i < numberOfButtons; i++) {
            final int index = i;

            Button myButton = new Button(this);
            // Ids start at 1, so the label numbers run 1..n while the click handler uses the
            // 0-based index captured in index.
            myButton.setId(i+1);
            myButton.setText("Otvori E-karticu " + myButton.getId());
            myButton.setBackground(getResources().getDrawable(R.drawable.button_open_e_card));
            myButton.setTextColor(getResources().getColor(R.color.white));
            myButton.setLayoutParams(params);

            myButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SHInsuredPerson insuredPerson = insuredPeople.get(index);

                    // With no sub-insured people, the card details go straight to SHLoyaltyCard
                    // and this screen stays open underneath.
                    if (insuredPerson.getBrojPodosiguranika() == 0) {
                        Intent intent = new Intent(SHActivateLoyaltyCard.this, SHLoyaltyCard.class);
                        intent.putExtra("Name", insuredPerson.getPrezimeIIme());
                        intent.putExtra("CardNo", insuredPerson.getBrojKartice());
                        intent.putExtra("Contractor", insuredPerson.getUgovarac());
                        intent.putExtra("Product", insuredPerson.getProizvod());
                        intent.putExtra("JMBG", insuredPerson.getJMBGOsiguranika());
                        startActivity(intent);
                    } else {
                        // The list comes from hashMap under the insured person's 1-based id, which
                        // is also the key prepareData stored it under.
                        ArrayList<SHSubInsuredPerson> listOfSubInsuredPerson = hashMap.get(insuredPerson.getId());
                        // The insured person is appended as the last entry with id size+1; for two
                        // subs it becomes entry 3, so the list screen shows every card on the
                        // policy.
                        listOfSubInsuredPerson.add(new SHSubInsuredPerson(listOfSubInsuredPerson.size()+1,
                                                                          insuredPerson.getPrezimeIIme(),
                                                                          insuredPerson.getBrojKartice(),
                                                                          insuredPerson.getUgovarac(),
                                                                          insuredPerson.getProizvod(),
                                                                          insuredPerson.getBrojPolise(),
                                                                          insuredPerson.getJMBGOsiguranika()));

                        Intent intent = new Intent(SHActivateLoyaltyCard.this, SHLoyaltyCardList.class);
                        // The raw XML travels with the list so SHLoyaltyCardList can hand it back
                        // when rebuilding this screen.
                        intent.putExtra("List", listOfSubInsuredPerson);
                        intent.putExtra("XmlSHCards", xmlCardsData);
                        startActivity(intent);

                        finish();
                    }
                }
            });
            layout.addView(myButton);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Opens the parent menu with layout "9" and finishes this screen, so back never returns here.
     */
    private void callParentPage() {
        Intent i = new Intent(SHActivateLoyaltyCard.this, ExpandableMenuItem.class);
        i.putExtra("WhatLayout", "9");
        startActivity(i);

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item goes to the same parent page as the custom back button and the back key.
        if (id == android.R.id.home) {
            callParentPage();
            return true;
        }

        // The profile item opens Account but still falls through to the superclass call.
        if (id == R.id.miProfile) {
            Intent intent = new Intent(this, Account.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the parent page, and the event is still passed on to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                callParentPage();
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
