/*
 * Runs the first step of buying pet insurance. The user picks a dog or a cat, can expand three
 * coverage sections, opens the vet list or the Q&A page, and then continues to breed loading.
 * onCreate lays out the views, wires the listeners, checks that a user is registered, builds the
 * action bar and reads the launch extras. It may then show a promotional pop-up and replay a saved
 * pet choice. The shared field petSelected gates the Continue button and every section expansion.
 * Every back route ends in callParentPage.
 */
package generali.osiguranje.srbija;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import generali.osiguranje.database.Actions;
import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.database.RegistrationUser;
import generali.osiguranje.serviceforclients.Loading;
import generali.osiguranje.serviceforclients.OpenFrame;

public class PETFirstPage extends AppCompatActivity
{

	ActionBar mActionBar;
	Button btnVetList, btnReturn, btnContinue, btnUginuceIEutanazija, btnTroskoviLecenja, btnOdgovornost, btnQAlink;
	ImageView ivCaret1, ivCaret2, ivCaret3;
	LinearLayout hidden1, hidden2, hidden3;
	TextView tvRizik1OS, tvRizik2OS, tvRizik3OS, tvTroskoviLecenjaUcesce;
	ImageButton ibDog, ibCat;
	TextView tvDogTitle, tvCatTitle;
	/**
	 * Both come from the launching intent only and are forwarded unchanged to the breed-loading
	 * screen when Continue is tapped.
	 */
	boolean itsRenewal = false;
	String xmlRenewal = "";
	/**
	 * 0 means nothing is chosen, the dog button sets 1 and the cat button sets 2; any nonzero
	 * value lets Continue proceed and lets sections expand.
	 */
	int petSelected = 0;
	/**
	 * Starts at 1, but when extras exist it is read with a default of 4, so extras without
	 * WhatProduct still trigger the new-conditions check.
	 */
	int whatProduct = 1;
	DatabaseHandler myDb;
	RegistrationUser user;
	Actions actionPet;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_petfirst_page);

		// Must run before setButtonListeners and before the simulated clicks at the end of
		// onCreate, because both use the views looked up here.
		initializeFields();

		setButtonListeners();

		myDb = new DatabaseHandler(this);
		// A count above zero is the test for a logged-in user; the logged user's id is then used
		// to load the full registration record.
		int counterLogedIn = myDb.countRegistrationUsers();

		if (counterLogedIn > 0)
		{
			user = myDb.getRegistrationUserData(myDb.getLogedUser().getId());
			// Remove any unfinished PET offer
			int counterOffer = myDb.countPETOffer();
			if (counterOffer > 0)
			{
				myDb.deletePETInsuranceOffer(1);
			}
		}
		else
		{
			// finish() does not return from onCreate, so the action bar and extras handling below
			// still run before the activity is torn down.
			Toast.makeText(PETFirstPage.this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();
			Intent newAct = new Intent(this, LoginActivity.class);
			startActivity(newAct);
			finish();
		}

		mActionBar = getSupportActionBar();

		if (mActionBar != null)
		{
			mActionBar.setDisplayShowHomeEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);

			LayoutInflater mInflater = LayoutInflater.from(this);

			// Inflated with no parent and installed as the whole action bar; the built-in home and
			// title display are turned off just above.
			View mCustomView = mInflater.inflate(R.layout.custom_action_bar_layout, null);

			mActionBar.setCustomView(mCustomView);
			mActionBar.setDisplayShowCustomEnabled(true);

			ImageView image = (ImageView) mCustomView.findViewById(R.id.ivLogo);
			Drawable res = ContextCompat.getDrawable(getApplicationContext(), R.drawable.generali_osiguranje_square);
			image.setImageDrawable(res);

			ImageButton imgButton = (ImageButton) mCustomView.findViewById(R.id.btnBack);
			imgButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The custom back arrow takes the same route as the Return button, the home
					// item and the hardware back key.
					callParentPage();
				}
			});

			Button btnAccount = (Button) mCustomView.findViewById(R.id.btnAccount);
			btnAccount.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent newAct = new Intent(PETFirstPage.this, Account.class);
					startActivity(newAct);
				}
			});
		}

		Intent intentPETFirstPage = getIntent();
		// Without extras the defaults stay in place: petSelected 0, whatProduct 1 and no pop-up.
		if (intentPETFirstPage.getExtras() != null)
		{
			this.itsRenewal = intentPETFirstPage.getBooleanExtra("ITS_RENEWAL", false);
			if (this.itsRenewal)
				this.xmlRenewal = intentPETFirstPage.getStringExtra("XmlRenewal");

			petSelected = intentPETFirstPage.getIntExtra("PETType", 0);
			// Example: an intent carrying PETType=2 and no WhatProduct gives whatProduct 4, so
			// checkDateForNewConditions runs and the cat is preselected below.
			whatProduct = intentPETFirstPage.getIntExtra("WhatProduct", 4);

			if (whatProduct == 4)
			{
				checkDateForNewConditions();

			}
		}

		// Both icons are reset to gray first, then callOnClick runs the same listener a tap would,
		// so the icon, the title colors and the sum text are set in one place. Any other value
		// leaves both icons gray while petSelected keeps that value.
		ibDog.setImageResource(R.drawable.dog_gray_large);
		ibCat.setImageResource(R.drawable.cat_gray_large);
		if (petSelected == 1)
		{
			ibDog.callOnClick();
		}
		else
		{
			if (petSelected == 2)
			{
				ibCat.callOnClick();
			}
		}
	}

	//AKTIVIRANJE POLJA SA NOVIM USLOVIMA
	private void checkDateForNewConditions()
    {
        try
        {
			// The pop-up appears only when the record fetched with key 5 has an active flag of 1.
			// A null record or any other exception is caught and shown as a toast that includes
			// the exception text.
			actionPet = myDb.getActions(5);

            if(actionPet.getActive() == 1)
            {
                showPetPopUp();
            }
        }
        catch (Exception e)
        {
            Toast.makeText(PETFirstPage.this, "Došlo je do greške, pokušajte kasnije " + e, Toast.LENGTH_LONG).show();
        }
    }

    //BEGINNING POP UP DIALOG
    private void showPetPopUp()
    {
        // The dialog cannot be cancelled and its OK button is hidden, so tapping the close text is
        // the only dismissal path.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PETFirstPage.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.info_pop_up_dialog, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);

        TextView txtclose = (TextView) dialogView.findViewById(R.id.txtclose);
        TextView txtTitle = (TextView) dialogView.findViewById(R.id.textViewTitle);
        TextView txtDesc = (TextView) dialogView.findViewById(R.id.textViewText);
        Button btnOK = (Button) dialogView.findViewById(R.id.btnOK);

        txtTitle.setText("POKLON ZA VAŠEG LJUBIMCA");
        txtTitle.setTextSize(18);
        txtDesc.setText(Html.fromHtml("<b>Besplatna vakcina</b> protiv zaraznih bolesti za ugovaranje osiguranja od najmanje 6 meseci."));
        txtDesc.setTextSize(12);
        btnOK.setVisibility(View.INVISIBLE);
        txtclose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }//END POP UP DIALOG

    private void initializeFields()
	{
		btnVetList = (Button) findViewById(R.id.btnVetList);
		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnContinue = (Button) findViewById(R.id.btnContinue);
		ibDog = (ImageButton) findViewById(R.id.ibDog);
		ibCat = (ImageButton) findViewById(R.id.ibCat);
		tvDogTitle = (TextView) findViewById(R.id.tvDogTitle);
		tvCatTitle = (TextView) findViewById(R.id.tvCatTitle);
		btnUginuceIEutanazija = (Button) findViewById(R.id.btnUginuceIEutanazija);
		btnTroskoviLecenja = (Button) findViewById(R.id.btnTroskoviLecenja);
		btnOdgovornost = (Button) findViewById(R.id.btnOdgovornost);
		hidden1 = (LinearLayout) findViewById(R.id.hidden1);
		hidden2 = (LinearLayout) findViewById(R.id.hidden2);
		hidden3 = (LinearLayout) findViewById(R.id.hidden3);
		// All three detail sections start collapsed, so the first tap on a caret or its button
		// opens them.
		hidden1.setVisibility(View.GONE);
		hidden2.setVisibility(View.GONE);
		hidden3.setVisibility(View.GONE);
		btnQAlink = (Button) findViewById(R.id.btnQALink);
		// Lets any links in the button's text respond to taps, in addition to the click listener
		// set later.
		btnQAlink.setMovementMethod(LinkMovementMethod.getInstance());

		tvRizik1OS = (TextView) findViewById(R.id.tvRizik1OS);
		tvRizik2OS = (TextView) findViewById(R.id.tvRizik2OS);
		tvRizik3OS = (TextView) findViewById(R.id.tvRizik3OS);
		// These are the initial sums; the dog and cat listeners later overwrite only the first
		// one, with 40.000 or 20.000 RSD.
		tvRizik1OS.setText(Html.fromHtml("Suma osiguranja: <font color='red'><b>40.000 RSD</b></font>"));
		tvRizik2OS.setText(Html.fromHtml("Suma osiguranja: <font color='red'><b>do 100.000 RSD</b></font>"));
		tvRizik3OS.setText(Html.fromHtml("Suma osiguranja: <font color='red'><b>do 50.000 RSD</b></font>"));

		tvTroskoviLecenjaUcesce = (TextView) findViewById(R.id.tvTroskoviLecenjaUcesce);
		tvTroskoviLecenjaUcesce.setText(Html.fromHtml("<b>Obavezno učešće osiguranika u šteti iznosi 10%.<b>"));

		ivCaret1 = (ImageView) findViewById(R.id.ivCaret1);
		ivCaret2 = (ImageView) findViewById(R.id.ivCaret2);
		ivCaret3 = (ImageView) findViewById(R.id.ivCaret3);
	}

	private void setButtonListeners()
	{


		// Opens the Q&A frame with WhatToDo "8" and a parent key, then finishes this page so it
		// leaves the back stack.
		btnQAlink.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent intentQuestions = new Intent(PETFirstPage.this, OpenFrame.class);
				intentQuestions.putExtra("WhatToDo", "8");
				intentQuestions.putExtra("CallParentActivity", "LayoutWTDPET");
				startActivity(intentQuestions);
				finish();
			}
		});

		btnVetList.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The current petSelected is forwarded as-is, which may be 0 if no pet has been
				// chosen yet.
				Intent intentVetList = new Intent(PETFirstPage.this, Loading.class);
				intentVetList.putExtra("ServiceName", "DigitalPETVetAmbulanceList");
				intentVetList.putExtra("WhatLayout", "8.1");
				intentVetList.putExtra("PETType", petSelected);
				startActivity(intentVetList);
				finish();
			}
		});

		btnContinue.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Continue is blocked with an alert until a pet is chosen; otherwise the renewal
				// data and pet type go to the breed service and this page closes.
				if (petSelected == 0)
				{
					openAlertWithText("Morate izabrati vrstu kućnog ljubimca pre nego što krenete dalje.");
				}
				else
				{
					Intent petBreeds = new Intent(PETFirstPage.this, Loading.class);
					petBreeds.putExtra("ITS_RENEWAL", itsRenewal);
					petBreeds.putExtra("XmlRenewal", xmlRenewal);

					petBreeds.putExtra("PETType", petSelected);
					petBreeds.putExtra("ServiceName", "DigitalPETBreedAsXML");
					startActivity(petBreeds);
					finish();
				}
			}
		});


		btnReturn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				callParentPage();
			}
		});

		ibDog.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Selecting a pet updates the shared field first, then swaps both icons and title
				// colors so exactly one of the two appears active.
				petSelected = 1;
				ibDog.setImageResource(R.drawable.dog_large);
				ibCat.setImageResource(R.drawable.cat_gray_large);
				tvDogTitle.setTextColor(getResources().getColor(R.color.generali_red_color));
				tvCatTitle.setTextColor(getResources().getColor(R.color.for_table_title));
				tvRizik1OS.setText(Html.fromHtml("Suma osiguranja: <font color='red'><b>40.000 RSD</b></font>"));
			}
		});
		ibCat.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				petSelected = 2;
				ibCat.setImageResource(R.drawable.cat_large);
				ibDog.setImageResource(R.drawable.dog_gray_large);
				tvCatTitle.setTextColor(getResources().getColor(R.color.generali_red_color));
				tvDogTitle.setTextColor(getResources().getColor(R.color.for_table_title));
				tvRizik1OS.setText(Html.fromHtml("Suma osiguranja: <font color='red'><b>20.000 RSD</b></font>"));
			}
		});
		// Each section has two toggles with identical logic: hidden1 uses ivCaret1 and
		// btnTroskoviLecenja, hidden2 uses ivCaret2 and btnOdgovornost, and hidden3 uses ivCaret3
		// and btnUginuceIEutanazija. Collapsing always works, but expanding requires a chosen pet.
		ivCaret1.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (hidden1.getVisibility() != View.VISIBLE)
				{
					if (petSelected != 0)
					{
						hidden1.setVisibility(View.VISIBLE);
					}
					else
					{
						openAlertWithText("Morate izabrati vrstu kućnog ljubimca pre nego što krenete dalje.");
						// Setting GONE again is harmless here because this branch is reached only
						// when the section is already not visible.
						hidden1.setVisibility(View.GONE);
					}
				}
				else
				{
					hidden1.setVisibility(View.GONE);
				}
			}
		});
		btnTroskoviLecenja.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (hidden1.getVisibility() != View.VISIBLE)
				{
					if (petSelected != 0)
					{
						hidden1.setVisibility(View.VISIBLE);
					}
					else
					{
						openAlertWithText("Morate izabrati vrstu kućnog ljubimca pre nego što krenete dalje.");
						hidden1.setVisibility(View.GONE);
					}
				}
				else
				{
					hidden1.setVisibility(View.GONE);
				}
			}
		});
		ivCaret2.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (hidden2.getVisibility() != View.VISIBLE)
				{
					if (petSelected != 0)
					{
						hidden2.setVisibility(View.VISIBLE);
					}
					else
					{
						openAlertWithText("Morate izabrati vrstu kućnog ljubimca pre nego što krenete dalje.");
						hidden2.setVisibility(View.GONE);
					}
				}
				else
				{
					hidden2.setVisibility(View.GONE);
				}
			}
		});
		btnOdgovornost.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (hidden2.getVisibility() != View.VISIBLE)
				{
					if (petSelected != 0)
					{
						hidden2.setVisibility(View.VISIBLE);
					}
					else
					{
						openAlertWithText("Morate izabrati vrstu kućnog ljubimca pre nego što krenete dalje.");
						hidden2.setVisibility(View.GONE);
					}
				}
				else
				{
					hidden2.setVisibility(View.GONE);
				}
			}
		});
		ivCaret3.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (hidden3.getVisibility() != View.VISIBLE)
				{
					if (petSelected != 0)
					{
						hidden3.setVisibility(View.VISIBLE);
					}
					else
					{
						openAlertWithText("Morate izabrati vrstu kućnog ljubimca pre nego što krenete dalje.");
						hidden3.setVisibility(View.GONE);
					}
				}
				else
				{
					hidden3.setVisibility(View.GONE);
				}
			}
		});
		btnUginuceIEutanazija.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (hidden3.getVisibility() != View.VISIBLE)
				{
					if (petSelected != 0)
					{
						hidden3.setVisibility(View.VISIBLE);
					}
					else
					{
						openAlertWithText("Morate izabrati vrstu kućnog ljubimca pre nego što krenete dalje.");
						hidden3.setVisibility(View.GONE);
					}
				}
				else
				{
					hidden3.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Shows a modal, non-cancelable alert with a fixed title and a single OK button that closes
	 * it; it is used for every "choose a pet first" message.
	 */
	private void openAlertWithText(String myText){
		androidx.appcompat.app.AlertDialog.Builder builderSingle = new androidx.appcompat.app.AlertDialog.Builder(this);
		builderSingle.setTitle("Ne možete nastaviti kupovinu osiguranja");
		builderSingle.setMessage(myText);
		builderSingle.setCancelable(false);

		builderSingle.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builderSingle.setCancelable(false);
		androidx.appcompat.app.AlertDialog alertForAddingMalus = builderSingle.create();
		alertForAddingMalus.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// Home returns true after navigating back, while miProfile opens Account and then
			// falls out of the switch to the superclass result.
			case android.R.id.home:
			{
				callParentPage();
				return true;
			}
			case R.id.miProfile:
			{
				Intent newAct = new Intent(this, Account.class);
				startActivity(newAct);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key first routes to the parent page, and the event is still passed on to the
		// superclass afterward.
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			callParentPage();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void callParentPage()
	{
		// Opens the insurance menu and finishes this activity, so returning never leaves this page
		// underneath.
		Intent parentActivity = new Intent(PETFirstPage.this, BuyingInsuranceMenuItem.class);
		startActivity(parentActivity);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returns true without inflating anything, so this page adds no menu items of its own.
		return true;
	}
}
