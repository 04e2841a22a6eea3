/*
 * Lets the user choose between two home-assistance packages, ids 13 and 14, for a one-year term
 * and shows the premium before the purchase continues. onCreate parses the package XML from the
 * intent into a list and checks that a registered user exists. It then clears any stored offer
 * with id 1, reads the session from shared preferences, and selects package 14 by default. Every
 * package switch goes through makeUI, which resets the read-confirmation flag and calls
 * findCombination to copy the matching package's name, term and premium into the selection fields.
 * Continue only proceeds once the info dialog's OK was pressed; it then sends an event request,
 * saves an HAInsuranceOffer and opens BeginDate.
 */
package generali.osiguranje.srbija;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalmetia.digitalapisdk.DigitalApiMethods;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackError;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackSuccess;
import com.zalmetia.digitalapisdk.Models.ResponseModel;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.DigitalPackage;
import generali.osiguranje.database.HAInsuranceOffer;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.xmlparsing.XmlParser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Activity state is shared between listeners: findCombination fills the selected* fields, which
 * setResultBox, callUserEvent and openNextPage then read.
 */
public class HAChoosePackage extends AppCompatActivity {

	TextView tvPackageA,
			tvPackageB,
			tvPackageTitle,
			tvResult,
			tvPremium,
			tvPremiumInfo;

	Button btnContinue,
			btnRead,
			btnReturn;

	ImageView ibA,
			ibB;

	ImageButton ibInfo;

	TableLayout tableA,
			tableB,
			tableWorning;

	ActionBar mActionBar;

	// Parsing package
	private List<DigitalPackage> digitalPackagesHA = new ArrayList<DigitalPackage>();

	/**
	 * packageHAID is set by makeUI; oneYearID is the IdRok value every lookup matches against;
	 * oneYearInMohths and idCenovnik go into the saved offer, and prepareData replaces the default
	 * idCenovnik of 1.
	 */
	int packageHAID = 0,
			oneYearID = 4,
			oneYearInMohths = 12,
			idCenovnik = 1;

	/**
	 * These stay null until findCombination finds a package with the requested id and term.
	 */
	String selectedPackageText,
			selectedInsuranceDurationText,
			selectedPremiumText;

	String akcija = "",
			xmlPackages = "";

	/**
	 * Gate for Continue. Only the info dialog's OK button sets it to true, and makeUI sets it back
	 * to false, so changing package requires reading the info again.
	 */
	boolean infoRead = false;

	String whatLayout = "";

	RegistrationUser user;

	DatabaseHandler myDb;

	SharedPreferences sharedPrefsGenerali;

	Context context;

	ResponseModel newResModel = new ResponseModel();

	/**
	 * Built during field initialisation, before onCreate, with this activity as its argument.
	 */
	DigitalApiMethods kpi = new DigitalApiMethods(this);

	/**
	 * session comes from preferences in onCreate; newSession is replaced by desc_2 of a successful
	 * event response; eventId is sent with each event request, while description and policyNumber
	 * are sent as empty strings.
	 */
	String session = "",
			newSession = "",
			description = "",
			eventId = "HACALC",
			amount = "",
			policyNumber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ha_choose_package);

		context = getApplicationContext();

		mActionBar = getSupportActionBar();
		if (mActionBar != null){

			mActionBar.setDisplayShowHomeEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);

			LayoutInflater mInflater = LayoutInflater.from(this);

			View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);


			mActionBar.setCustomView(mCustomView);
			mActionBar.setDisplayShowCustomEnabled(true);

			ImageView ivLogo = ((ImageView) mCustomView.findViewById(R.id.ivLogo));
			ivLogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square));

			ImageButton btnBack = ((ImageButton) mCustomView.findViewById(R.id.btnBack));
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					callParentPage();
				}});

			Button btnAccount = ((Button) mCustomView.findViewById(R.id.btnAccount));
			btnAccount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					Intent accountIntent = new Intent(HAChoosePackage.this, Account.class);
					startActivity(accountIntent);
				}
			});
		}

		infoRead = false;

		Intent intent = getIntent();
		// Without extras the package list stays empty, so no lookup matches and the selection
		// fields stay null.
		if (intent.getExtras() != null) {

			xmlPackages = intent.getStringExtra("XmlPackages");

			System.out.println("XML  PACKAGE KEEEE" + xmlPackages);

			// Parsing runs before the views exist; it only fills digitalPackagesHA, idCenovnik and
			// akcija.
			prepareData(xmlPackages);

			whatLayout = intent.getStringExtra("WhatLayout");
		}

		// Database
		myDb = new DatabaseHandler(HAChoosePackage.this);

		// Check if there is user in database
		int cnt = myDb.countRegistrationUsers();
		// A count of zero means no registered user, and the screen sends the user back to login.
		if ( cnt > 	0 ) {

			// The loaded user later supplies the promo code and owner id for the offer.
			user = myDb.getRegistrationUserData( myDb.getLogedUser().getId() );

			// openNextPage always writes the offer with id 1, so an existing one is removed and
			// the flow starts without a stored offer.
			if (myDb.countHAOffer() > 0) {
				myDb.deleteHAInsuranceOffer(1);
			}

		} else {
			Toast.makeText(this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();

			Intent logingIntent = new Intent(HAChoosePackage.this, LoginActivity.class);
			startActivity(logingIntent);
			// finish() does not return from onCreate, so the setup below still runs before the
			// activity closes.
			finish();
		}

		sharedPrefsGenerali = getSharedPreferences("GENERALI_INSURANCE", MODE_PRIVATE);
		try{
			// The fallback is desc_1 of the freshly constructed ResponseModel field, used when no
			// "session" key is stored.
			session = sharedPrefsGenerali.getString("session",newResModel.getDesc_1());
			Log.d("TAG","PROSLEDJEN  ses");
			newSession = session;
			Log.d("TAG","Calculation RA sesion");
			Log.d("TAG","Calculation RA Nses");
		}catch (Exception e){
			Log.d("TAG","Doslo je do greske");
		}

		// Initialize the objects on the page
		initializeFields();

		// Set the listeners for buttons
		setButtonListeners();

		// Set default
		setDefault();

	}

	/**
	 * Must run before setButtonListeners and setDefault, which both dereference these views.
	 */
	private void initializeFields() {
		ibA = findViewById(R.id.ibA);
		ibB = findViewById(R.id.ibB);

		tvPackageA = findViewById(R.id.tvPackageA);
		tvPackageB = findViewById(R.id.tvPackageB);

		tvPackageTitle = findViewById(R.id.tvPackageTitle);

		tableA = findViewById(R.id.tableA);
		tableB = findViewById(R.id.tableB);

		tableWorning = findViewById(R.id.tableWorning);

		ibInfo = findViewById(R.id.ibInfo);

		btnRead = findViewById(R.id.btnRead);

		tvResult = findViewById(R.id.tvResult);

		tvPremium = findViewById(R.id.tvPremium);
		tvPremiumInfo = findViewById(R.id.tvPremiumInfo);

		btnContinue = findViewById(R.id.btnContinue);
		btnReturn = findViewById(R.id.btnReturn);
	}

	/**
	 * The large drawables set here are replaced at once, because makeUI(14) below sets the normal
	 * and gray images again. It also repeats the findCombination lookup.
	 */
	private void setDefault() {

		// Set the default values
		ibA.setImageResource(R.drawable.home_assistance_large_gray);
		ibB.setImageResource(R.drawable.home_assistance_large);

		tvPackageA.setTextColor(getResources().getColor(R.color.gray));
		tvPackageB.setTextColor(getResources().getColor(R.color.generali_red_color));

		tableA.setVisibility(View.GONE);
		tableB.setVisibility(View.VISIBLE);

		// Find the default combination
		findCombination(14, oneYearID);

		// Set the UI
		makeUI(14);
	}

	private void setButtonListeners() {

		// Package image buttons
		ibA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Id 13 selects package A; ibB passes 14 for package B.
				makeUI(13);
			}
		});

		ibB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				makeUI(14);
			}
		});

		ibInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Open alert about insurance
				openAlertInfo();
			}
		});

		btnRead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Open alert about insurance
				openAlertInfo();
			}
		});

		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Open menu item
				callParentPage();
			}
		});

		btnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Only reachable as true after the info dialog's OK since the last package change.
				if (infoRead) {

					// Call EVENT
					callUserEvent(eventId, session);

					// Open next page
					openNextPage();

				} else {

					openAlertDialogOK("Ne možete nastaviti kupovinu osiguranja", "Da biste nastavili proces " +
							"morate pregledati informacije u delu Obavezno pročitati.", "OK");

				}
			}
		});
	}

	private void callUserEvent(String eventID, String ses) {

		// Removes commas from the displayed premium; for example "1,250.00" becomes "1250.00". It
		// needs selectedPremiumText to be set by findCombination.
		amount = selectedPremiumText.replace(",", "");
		kpi.callEventRequest(amount, description, ses, eventID, policyNumber,  new VolleyCallbackSuccess() {
			@Override
			public void onSuccess(ResponseModel newResModel) {
				HAChoosePackage.this.newResModel = newResModel;
				// Stores desc_2 under "newSession" and reads it back, with the same value as the
				// fallback.
				sharedPrefsGenerali.edit().putString("newSession",newResModel.getDesc_2()).apply();
				newSession = sharedPrefsGenerali.getString("newSession",newResModel.getDesc_2());
				Log.d("TAG","onSuccess callUserE desc2");
				Log.d("TAG","onSuccess callUserE desc1");
				Log.d("TAG","newSession onSuccess");
			}
		}, new VolleyCallbackError() {
			@Override
			public void onError(ResponseModel newResModel) {
				// Errors are only logged; the screen has already moved to the next page.
				Log.d("TAG","onError");

			}
		});

	}

	// Parse the packages, price list id and promotion from the XML response
	private void prepareData(final String xmlResponse) {
		XmlParser xmlParser = new XmlParser();
		Document doc = xmlParser.getDomElement(xmlResponse);
		NodeList nodeList = doc.getElementsByTagName("Paket");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element e = (Element) nodeList.item(i);
			DigitalPackage digitalPackage = new DigitalPackage(
					Integer.parseInt(xmlParser.getValue(e,"IdPaket")),
					xmlParser.getValue(e,"Naziv"),
					Integer.parseInt(xmlParser.getValue(e,"IdRok")),
					xmlParser.getValue(e,"Opis"),
					xmlParser.getValue(e,"Premija"),
					xmlParser.getValue(e,"Osnovica"),
					xmlParser.getValue(e,"Porez"),
					xmlParser.getValue(e,"PremijaBezPopusta"),
					xmlParser.getValue(e,"OsnovicaBezPopusta"),
					xmlParser.getValue(e,"PorezBezPopusta"),
					Integer.parseInt(xmlParser.getValue(e,"Popust")));

			digitalPackagesHA.add(digitalPackage);
		}

		// Only the first IDCenovnik and Akcija elements are read.
		idCenovnik = Integer.parseInt(xmlParser.getElementValue( (Element)doc.getElementsByTagName("IDCenovnik").item(0) ) );
		akcija = xmlParser.getElementValue( (Element)doc.getElementsByTagName("Akcija").item(0) );
	}

	/**
	 * The dialog cannot be cancelled; it closes only through its single button.
	 */
	private void openAlertDialogOK(String title, String message,  String okText) {

		// 1. Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// 2. Chain together various setter methods to set the dialog characteristics
		builder.setTitle(title);
		builder.setMessage(message);

		builder.setCancelable(false);
		builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				dialog.cancel();
			}});


		// 3. Show the dialog
		builder.show();

	}

	/**
	 * Builds the offer from the current selection and the user loaded in onCreate, always with
	 * offer id 1, writes it to the database and opens BeginDate.
	 */
	private void openNextPage() {

		// Add data to HAInsuranceOffer
		HAInsuranceOffer offer = new HAInsuranceOffer(

				1,
				user.getAct_promo_code(),
				akcija,
				packageHAID,
				selectedPackageText,
				oneYearID,
				selectedInsuranceDurationText,
				oneYearInMohths,
				idCenovnik,
				selectedPremiumText,
				user.getId()
		);

		myDb.addHAOffer(offer);

		// Check
		myDb.countHAOffer();

		myDb.getHAOffer(1);

		Intent i = new Intent(HAChoosePackage.this, BeginDate.class);

		// The product code from Dictionaries tells BeginDate through "WhatProduct" which product
		// is being bought.
		Dictionaries dictionary = new Dictionaries();
		int product = dictionary.getProductHA();

		i.putExtra ("WhatProduct", product);

		startActivity(i);

		// Finishing removes this screen, so it is not left in the back stack.
		finish();
	}

	/**
	 * Records the package, clears infoRead and switches images, colours and tables. An id other
	 * than 13 or 14 changes no visuals but still runs findCombination.
	 */
	private void makeUI(int packageID) {

		packageHAID = packageID;

		infoRead = false;

		switch (packageID) {
			case 13:

				ibA.setImageResource(R.drawable.home_assistance);
				ibB.setImageResource(R.drawable.home_assistance_gray);

				tvPackageA.setTextColor(getResources().getColor(R.color.generali_red_color));
				tvPackageB.setTextColor(getResources().getColor(R.color.gray));

				tableA.setVisibility(View.VISIBLE);
				tableB.setVisibility(View.GONE);

				break;

			case 14:

				ibA.setImageResource(R.drawable.home_assistance_gray);
				ibB.setImageResource(R.drawable.home_assistance);

				tvPackageA.setTextColor(getResources().getColor(R.color.gray));
				tvPackageB.setTextColor(getResources().getColor(R.color.generali_red_color));

				tableA.setVisibility(View.GONE);
				tableB.setVisibility(View.VISIBLE);

				break;
		}

		findCombination(packageID, oneYearID);

	}
	/**
	 * Linear scan where the first package matching both ids wins, so later duplicates are ignored.
	 * With no match, the previous selection, title and result box stay as they were.
	 */
	private void findCombination(int packageID, int idRok) {

		for (DigitalPackage dPackage : digitalPackagesHA) {

			if (dPackage.getIdPaket() == packageID && dPackage.getIdRok() == idRok) {

				selectedPackageText = dPackage.getNaziv();

				tvPackageTitle.setText( Html.fromHtml("Usluge i iznos pokrića -<b> Paket " + dPackage.getNaziv() + "</b>") );

				selectedInsuranceDurationText = dPackage.getOpis();

				selectedPremiumText = dPackage.getPremija();
				setResultBox();
				break;
			}
		}
	}


	/**
	 * The tax figure in the text is fixed; the premium is shown exactly as the XML gave it,
	 * followed by RSD.
	 */
	private void setResultBox() {

		String text = "Izabrani paket: <b> Paket " + selectedPackageText + "</b>" +
				"<br>Trajanje osiguranja: " + "<b>" + selectedInsuranceDurationText + "</b>" +
				"<br>" +
				"<b>Ukupno za plaćanje</b> (s uračunatim porezom od 5%): " +
				"<font color='#c21b17'><b>" + selectedPremiumText + "  RSD</b></font>";


		tvPremium.setText( Html.fromHtml(text) );

	}

	/**
	 * The dialog is cancelable, but closing it with back or a tap outside leaves infoRead false;
	 * only OK sets it.
	 */
	private void openAlertInfo() {

		// 1. Instantiate an AlertDialog.Builder with its constructor
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

		// 2. Chain together various setter methods to set the dialog characteristics
		builder.setTitle("Obavezno pročitati");
		builder.setIcon(R.drawable.home_assistance);

		builder.setMessage( Html.fromHtml("Hitne intervencije u domaćinstvu obuhvataju davanje saveta, informacija, uputstava i pružanje pomoći servisera, kada su vam potrebni:" +
				"<br>" +
				"•  " + "vodoinstalaterski radovi na hitnom saniranju kvara ili zagušenja koje je prouzrokovalo izliv vode iz instalacija;" +
				"<br>" +
				"•  " + "stolarski radovi na hitnom saniranju oštećenja ili uništenja na spoljašnjim vratima i prozorima;" +
				"<br>" +
				"•  " + "staklarski radovi na hitnom saniranju oštećenja ili uništenja stakala na spoljašnjim vratima i prozorima usled loma stakla;" +
				"<br>" +
				"•  " + "električarski radovi na hitnom saniranju električnog kvara na ugrađenim (električnim) instalacijama i na ugrađenoj (električnoj) opremi u vašem domaćinstvu, osim u slučajevima kada je uzrok kvara pregorevanje ili neispravnost osigurača i drugih zaštitnih električnih ugrađenih uređaja ili prekid napajanja električnom energijom od strane isporučioca;" + " " +
				"<br>" +
				"•  " + "bravarski radovi u slučaju gubitka ili krađe ključeva, zaključavanja ključeva unutar kuće ili stana, lomljenja/zaglavljivanja ključa u bravi ili kvara brave, uključujući i oštećenja ili uništenja na vratima nastala usled bravarskih radova;" +
				"<br>" +
				"•  " + "radovi na hitnom saniranju kvara na instalacijama centralnog ili etažnog grejanja usled kojeg je došlo do curenja vode ili pare;" +
				"<br>" +
				"•  " + "uklanjanje vode i čišćenje kuće ili stana usled izliva vode iz instalacija, poplave, prodora atmosferskih, otpadnih i kanalizacionih voda u vaše domaćinstvo, osim u slučaju ulaska vode kroz otvorena spoljašnja vrata i prozore." +
				"<br><br><br>" +
				"Ovom uslugom obuhvaćeni su i:" +
				"<br>" +
				"•  " + "sitan i potrošni materijal neophodan za pružanje hitne intervencije u domaćinstvu;" +
				"<br>" +
				"•  " + "organizacija i nadoknada troškova privremenog smeštaja kada su požar ili eksplozija koji su izazvali oštećenja ili uništenja domaćinstva takve prirode da u njemu više nije moguće stanovati. Pravo na privremeni smeštaj imaju osobe koje imaju prijavljeno prebivalište u vašem domaćinstvu.") );

		builder.setCancelable(true);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				infoRead = true;
				dialog.cancel();
			}
		});


		// 3. Get the AlertDialog from create() and show it
		androidx.appcompat.app.AlertDialog dialog = builder.create();
		dialog.show();

	}


	/**
	 * Returns true without inflating any menu resource.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

	    return true;
	}

	/**
	 * Home leads back to the menu screen and returns true; the profile item opens Account and then
	 * falls through to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int id = item.getItemId();

	    switch (id) {
		    case android.R.id.home:
			    callParentPage();
			    return true;
		    case R.id.miProfile:
		        Intent accountIntent = new Intent(HAChoosePackage.this, Account.class);
			    startActivity(accountIntent);
		        break;
			default:
				break;
		}

	    return super.onOptionsItemSelected(item);
	}

	/**
	 * Back opens the parent page and is then still passed to the superclass, which also handles
	 * it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			callParentPage();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shared by the action bar back button, Return, the home item and the back key: it opens
	 * BuyingInsuranceMenuItem and finishes this screen.
	 */
	private void callParentPage() {

		Intent i = new Intent( HAChoosePackage.this, BuyingInsuranceMenuItem.class);
		startActivity(i);

		finish();
	}
}
