/*
 * Shows a splash screen that either takes a first-time user through an optional promo code check
 * or submits an insurance order passed in by the calling screen, then hands over to the main menu
 * or the payment screen. onCreate copies the SOAP endpoint, method name, parameter map and amount
 * from the launching intent into fields. One second after onStart, the ACTION extra picks either
 * the promo path or one of the sendData methods. Each sendData method and the promo check run
 * their SOAP call on a new thread, write the shared title, message, orderID, policyNumber and
 * payment fields, then start the next activity and finish this one. Replies arrive as one text
 * property that is cut apart by key markers such as ret-code= and xmlID=.
 */
package generali.osiguranje.srbija;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zalmetia.digitalapisdk.DigitalApiMethods;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackError;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackSuccess;
import com.zalmetia.digitalapisdk.Models.ResponseModel;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.database.DatabaseHandler;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HHSplashScreen extends AppCompatActivity {

	/**
	 * Log tag for service failures in the worker threads; the raw result text is logged under the
	 * literal tag Result instead.
	 */
	private static final String TAG = "SplashScreen";
	// URL of the web service
	String url;
	// SOAP Action URI and namespace
	String namespace, soapAction;
	// SOAP Method
	String methodName;

	/**
	 * Application context saved in onCreate; the network check and the Android ID lookup use it,
	 * while every dialog is built on the activity itself.
	 */
	Context context;
	/**
	 * tv_wait_result is visible only when the activity was started with extras; tvAgency becomes
	 * visible after the one-second delay when the stored ITS_AGENCY flag is true.
	 */
	TextView tv_wait_result, tvAgency;
	/**
	 * The app's private preferences file; the promo dialog and the agency check write to the same
	 * file name through their own editors, so reads here see those writes.
	 */
	SharedPreferences sharedPreferences;

	/**
	 * Supplies the action strings that onCreate and onStart compare the ACTION extra against;
	 * onCreate replaces it with a fresh instance.
	 */
	MutualMethods mutualMethods = new MutualMethods();
	/**
	 * SOAP parameters from the ListOfParams extra; each entry becomes one request property in the
	 * send methods, which also read an A_Payment entry back as an integer.
	 */
	HashMap<String, String> listOfParams = new HashMap<String, String>();
	/**
	 * Text state shared by the worker threads and the intents they build: title and message become
	 * the Title and Message extras, orderID the OrderID for the payment screen, and promoCode
	 * holds the dialog input. action keeps its empty start value unless the intent carries ACTION.
	 */
	String amount = "", orderID = "", action = "", message = "", title = "",
			honeyMessage = "", promoCode = "";
	boolean houseHoldExtra = false;
	boolean itsAgency = false;
	/**
	 * Set from the A_Payment request parameter in each send method; any nonzero value lets a
	 * successful order go to the payment screen, while zero leads to the main menu with a message
	 * and a logged purchase event.
	 */
	int payment = 0;
	/**
	 * Set by the delayed runnable before it opens any dialog or starts any request, so a later
	 * onStart does not start a second one; it is cleared again only after the no-connection toast.
	 */
	boolean requestStarted = false;
	/**
	 * Reply model of the event client; onCreate reads its desc_1 as the fallback session when none
	 * is stored, and a successful callUserEvent replaces it.
	 */
	ResponseModel newResModel = new ResponseModel();
	/**
	 * Event client built with this activity at construction time; callUserEvent reports purchase
	 * events through it.
	 */
	DigitalApiMethods kpi = new DigitalApiMethods(this);
	/**
	 * Session id read from preferences in onCreate, only when extras are present, and passed with
	 * each purchase event.
	 */
	String session = "";
	String eventId = "";
	/**
	 * Policy number cut from the policyNo= marker of the last send reply and reported with the
	 * purchase event.
	 */
	String policyNumber = "";
	/**
	 * Fixed description sent with every purchase event.
	 */
	String description = "DepositSlip";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash_screen);

		tv_wait_result = (TextView) findViewById(R.id.tv_wait_result);
		tvAgency = (TextView) findViewById(R.id.tvAgency);

		// getSupportActionBar returns null when the theme provides no action bar, hence the check
		// before setting options and title.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
					| ActionBar.DISPLAY_SHOW_TITLE);
			actionBar.setTitle("Generali Osiguranje Srbija a.d.o.");
		}

		// Must be stored before onStart runs, because the network check and getIMEINumber read
		// this field rather than the activity.
		context = getApplicationContext();

		mutualMethods = new MutualMethods();
		sharedPreferences = getSharedPreferences("GENERALI_INSURANCE",
				Context.MODE_PRIVATE);

		Intent i = getIntent();

		// Getting the bundle object passed from the calling activity
		Bundle bundle = i.getExtras();

		try {
			// With no extras at all, action keeps its empty start value, so onStart later takes
			// the promo code path, and the wait text is hidden.
			if (bundle != null) {
				session = sharedPreferences.getString("session",
						newResModel.getDesc_1());
				// If ACTION is absent, getStringExtra returns null, which onStart treats the same
				// as an empty action and so also goes to the promo code path.
				action = i.getStringExtra("ACTION");
				// Six blocks follow, one per send action, each copying the same six extras; a
				// match only decides whether these fields are filled, and onStart chooses the send
				// method again from the same action string.
				if (action != null
						&& action.equals(mutualMethods.sendDataActionHH())) {
					// Unchecked cast: the extra must be a HashMap of strings; another type throws
					// into the catch below, which finishes the activity.
					listOfParams = (HashMap<String, String>) i
							.getSerializableExtra("ListOfParams");
					methodName = i.getStringExtra("METHOD_NAME");
					namespace = i.getStringExtra("NAMESPACE");
					soapAction = i.getStringExtra("SOAP_ACTION");
					url = i.getStringExtra("URL");
					amount = i.getStringExtra("Amount");
				}
				if (action != null
						&& action.equals(mutualMethods.sendDataActionHA())) {
					listOfParams = (HashMap<String, String>) i
							.getSerializableExtra("ListOfParams");
					methodName = i.getStringExtra("METHOD_NAME");
					namespace = i.getStringExtra("NAMESPACE");
					soapAction = i.getStringExtra("SOAP_ACTION");
					url = i.getStringExtra("URL");
					amount = i.getStringExtra("Amount");
				}
				if (action != null
						&& action.equals(mutualMethods.sendDataActionHAHH())) {
					listOfParams = (HashMap<String, String>) i
							.getSerializableExtra("ListOfParams");
					methodName = i.getStringExtra("METHOD_NAME");
					namespace = i.getStringExtra("NAMESPACE");
					soapAction = i.getStringExtra("SOAP_ACTION");
					url = i.getStringExtra("URL");
					amount = i.getStringExtra("Amount");
				}
				if (action != null
						&& action.equals(mutualMethods.sendDataActionSmart())) {
					listOfParams = (HashMap<String, String>) i
							.getSerializableExtra("ListOfParams");
					methodName = i.getStringExtra("METHOD_NAME");
					namespace = i.getStringExtra("NAMESPACE");
					soapAction = i.getStringExtra("SOAP_ACTION");
					url = i.getStringExtra("URL");
					amount = i.getStringExtra("Amount");
				}
				if (action != null
						&& action.equals(mutualMethods.sendDataActionPET())) {
					listOfParams = (HashMap<String, String>) i
							.getSerializableExtra("ListOfParams");
					methodName = i.getStringExtra("METHOD_NAME");
					namespace = i.getStringExtra("NAMESPACE");
					soapAction = i.getStringExtra("SOAP_ACTION");
					url = i.getStringExtra("URL");
					amount = i.getStringExtra("Amount");
				}
				if (action != null
						&& action.equals(mutualMethods.sendDataActionRA())) {
					listOfParams = (HashMap<String, String>) i
							.getSerializableExtra("ListOfParams");
					methodName = i.getStringExtra("METHOD_NAME");
					namespace = i.getStringExtra("NAMESPACE");
					soapAction = i.getStringExtra("SOAP_ACTION");
					url = i.getStringExtra("URL");
					amount = i.getStringExtra("Amount");
				}
				// Shown whenever extras were present, even if ACTION matched none of the send
				// actions.
				tv_wait_result.setVisibility(View.VISIBLE);
			} else {
				tv_wait_result.setVisibility(View.INVISIBLE);
			}
		} catch (Exception ex) {
			// If an error occurred, this activity is closed.
			this.finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// This timer is need to display the splash screen effect
			Handler handler = new Handler();

			// The Handler is created on the main thread in onStart, so the runnable runs there
			// after 1000 ms and can show dialogs. onStart runs again whenever the activity becomes
			// visible, so returning from the settings screen schedules the check again, which runs
			// only when no send or promo dialog was started before.
			handler.postDelayed(new Runnable() {

				public void run() {
					// A repeat onStart, such as returning from the settings screen after a request
					// already began, returns here without opening another dialog or request.
					if (requestStarted) {
						return;
					}
					requestStarted = true;

					// Without an action the launch carries no order: a stored PROMO_CODE means the
					// promo question was already answered, so the user goes straight to the main
					// menu; otherwise the promo dialog is shown.
					if (action == null || action.equals("")) {
						if (sharedPreferences.contains("PROMO_CODE")) {
							if (sharedPreferences.getBoolean(
									"ITS_AGENCY", false)) {
								tvAgency.setVisibility(View.VISIBLE);
							} else {
								tvAgency.setVisibility(View.GONE);
							}

							Intent callInput = new Intent(
									HHSplashScreen.this,
									MainMenu.class); // Invoke the MainMenu
														// activity

							startActivity(callInput); // Start the activity

							HHSplashScreen.this.finish(); // Close the current
															// activity (Splash
															// screen
															// activity)
						} else {
							callDialogForDiscount();
						}
					} else {
						// The agency label is updated before the network check so it is visible
						// while the request runs.
						if (sharedPreferences.getBoolean("ITS_AGENCY",
								false)) {
							tvAgency.setVisibility(View.VISIBLE);
						} else {
							tvAgency.setVisibility(View.GONE);
						}
						// If there is internet connection in device
						checkIfConnected();
						// When this is false, checkIfConnected has already shown its dialog; the
						// toast below appears as well and requestStarted is cleared so the next
						// onStart can try again.
						if (isConnected) {
							// The action string picks the send method; for example an action equal
							// to sendDataActionPET() fails the first two ifs and the HAHH and
							// Smart tests of the else-if chain, then calls sendDataPET.
							if (action.equals(mutualMethods.sendDataActionHH())) {
								sendDataHH();
							}
							if (action.equals(mutualMethods.sendDataActionHA())) {
								sendDataHA();
							}
							if (action.equals(mutualMethods.sendDataActionHAHH())) {
								sendDataHAHH();
							} else if (action.equals(mutualMethods
									.sendDataActionSmart())) {
								sendDataSmart();
							} else if (action.equals(mutualMethods
									.sendDataActionPET())) {
								sendDataPET();
							} else if (action.equals(mutualMethods
									.sendDataActionRA())) {
								sendDataRA();
							}
						} else {
							// If there is no internet connection in device
							Toast.makeText(getApplicationContext(),
									"Ne postoji internet konekcija.",
									Toast.LENGTH_LONG).show();
							requestStarted = false;
						}
					}

				}
			}, 1000L);

		} catch (Exception e) {
			// Only exceptions thrown while scheduling land here; the runnable runs a second later,
			// outside this try block.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Asks for an optional promo code. An empty field or the negative button stores a fixed
	 * default code with PROMO_CODE_SENT -1 and opens the main menu, while any other input goes to
	 * checkIfUserIsTravelAgency, which stores the outcome and opens the main menu itself.
	 */
	private void callDialogForDiscount() {
		// Separate editor on the same preferences file; the stored PROMO_CODE is what makes
		// onStart skip this dialog on later launches.
		final SharedPreferences.Editor editor = getSharedPreferences(
				"GENERALI_INSURANCE", MODE_PRIVATE).edit();
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				HHSplashScreen.this);

		// Setting Dialog Title
		alertDialog.setTitle("PROMO KOD");

		// Setting Dialog Message
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			alertDialog
					.setMessage(Html
							.fromHtml("Ukoliko imate promo kod, unesite ga u polje ispod:<br><br>",
									Html.FROM_HTML_MODE_COMPACT));
		} else {
			alertDialog.setMessage(Html
					.fromHtml("Ukoliko imate promo kod, unesite ga u polje ispod:<br><br>"));
		}

		// Cancelling with back or an outside touch closes the dialog without storing a code, so
		// the dialog appears again on the next launch.
		alertDialog.setCancelable(true);

		final EditText input = new EditText(HHSplashScreen.this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		input.setLayoutParams(lp);
		alertDialog.setView(input);
		input.setGravity(Gravity.CENTER);
		// The input type is set only on API 11 and later and combines plain text with the web
		// email variation.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			input.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
		}
		// Input is limited to 10 characters.
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });

		alertDialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// Stored in the field because checkIfUserIsTravelAgency reads promoCode
						// from its worker thread and sends it as A_Code.
						promoCode = input.getText().toString();
						// An empty field is handled like the negative button, except that
						// ITS_AGENCY is also written as false.
						if (promoCode.isEmpty()) {
							editor.putString("PROMO_CODE", "588824").apply();
							editor.putInt("PROMO_CODE_SENT", -1).apply();
							editor.putBoolean("ITS_AGENCY", false)
									.apply();
							editor.apply();
							// Start the activity
							Intent callInput = new Intent(
									HHSplashScreen.this,
									MainMenu.class); // Invoke the MainMenu
														// activity

							startActivity(callInput); // Start the activity

							HHSplashScreen.this.finish(); // Close the current
															// activity (Splash
															// screen
															// activity)
						} else {
							// No activity is started here; the agency check starts the main menu
							// and finishes this screen after its service call.
							checkIfUserIsTravelAgency();
						}
					}
				});

		alertDialog.setNegativeButton("Nemam promo kod",
				new DialogInterface.OnClickListener() {

					public void onClick(final DialogInterface dialog,
							int which) {
						// PROMO_CODE_SENT -1 marks that the user gave no code, unlike the 0 or 1
						// written after the server check.
						editor.putString("PROMO_CODE", "588824").apply();
						editor.putInt("PROMO_CODE_SENT", -1).apply();
						editor.apply();
						// Start the activity
						Intent callInput = new Intent(HHSplashScreen.this,
								MainMenu.class); // Invoke the MainMenu
													// activity

						startActivity(callInput); // Start the activity

						HHSplashScreen.this.finish(); // Close the current
														// activity (Splash
														// screen
														// activity)
						dialog.cancel();
					}
				});
		alertDialog.show();
	}

	/**
	 * Written by checkIfConnected and read right after it by the delayed runnable, both on the
	 * main thread.
	 */
	boolean isConnected = false;

	/**
	 * Updates isConnected and, when offline, shows a dialog: DA opens the system settings, NE
	 * opens the main menu and closes this screen. The dialog does not block, so the caller reads
	 * isConnected as soon as this returns.
	 */
	private void checkIfConnected() {
		isConnected = MutualMethods.checkNetwork(context);
		if (!isConnected) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					HHSplashScreen.this);

			// Setting Dialog Title
			alertDialog.setTitle("Ne postoji internet konekcija");

			// Setting Dialog Message
			alertDialog.setMessage("Konektuj se na internet?");

			alertDialog.setCancelable(true);

			// Setting Positive "Yes" Button
			alertDialog.setPositiveButton("DA",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();

							// Below API 14 the wireless settings component is addressed by package
							// and class name; newer versions open the general settings screen
							// through the settings action. Coming back from settings runs onStart
							// again, which retries because requestStarted was cleared.
							if (android.os.Build.VERSION.SDK_INT < 14) {
								intent.setComponent(new ComponentName(
										"com.android.settings",
										"com.android.settings.WirelessSettings"));
							} else {
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setAction(Settings.ACTION_SETTINGS);
							}
							HHSplashScreen.this.startActivity(intent);
						}
					});

			// Setting Negative "NO" Button
			alertDialog.setNegativeButton("NE",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Declining to connect opens the main menu and closes the splash
							// screen.
							Intent menu = new Intent(HHSplashScreen.this,
									MainMenu.class);
							// Choosing not to connect skips the order; the main menu opens without
							// any message extras.
							startActivity(menu);
							HHSplashScreen.this.finish();
						}
					});

			// Showing Alert Message
			alertDialog.create().show();
		}
	}

	/**
	 * Sends the entered promo code with the device's Android ID to the CheckMobileUser service on
	 * a new thread, saves the outcome in preferences and then opens the main menu, with
	 * RegisterDevice true only for an agency code whose device is not yet registered.
	 */
	public void checkIfUserIsTravelAgency() {
		final SharedPreferences.Editor editor = getSharedPreferences(
				"GENERALI_INSURANCE", MODE_PRIVATE).edit();

		// Performing the method call in new thread
		final String imeiNo = getIMEINumber();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Initialize the attributes for CheckMobileUser method
				methodName = "CheckMobileUser";
				namespace = "http://tempuri.org/";
				soapAction = namespace + methodName;
				url = Dictionaries.SERVICE_URL_WEBSHOP;
				short registerDevice = 0;// 0 - ne registruj uredjaj, 1 -
											// registruj uredjaj

				final Intent menuFromSplashScreen = new Intent(
						HHSplashScreen.this, MainMenu.class);
				try {
					// Calling the SOAP method with the promo code, device id
					// and source application
					SoapObject request = new SoapObject(namespace, methodName);
					request.addProperty("A_Code", promoCode);
					request.addProperty("A_IMEI", imeiNo);
					// A_SourceApp names the calling app with a fixed string.
					request.addProperty("A_SourceApp", "androidGOS");

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					// dotNet is set so ksoap2 encodes the request the way .NET services expect.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					// Connection timeout of 60000 ms.
					HttpTransportSE androidTransport = new HttpTransportSE(url,
							60000);
					// debug makes the transport keep the raw request and reply text, which is
					// copied into requestDump and responseDump below.
					androidTransport.debug = true;

					androidTransport.call(soapAction, envelope);

					String requestDump = androidTransport.requestDump;
					String responseDump = androidTransport.responseDump;

					SoapObject result = (SoapObject) envelope.bodyIn;
					// A null body is handled like a missing reply: the code is stored as checked
					// but not from an agency.
					if (result != null) {
						String checkResult = "";
						String agencyOK = "";
						String deviceOK = "";

						// The first property holds the whole reply as text of key=value; pairs,
						// which the markers below cut apart.
						checkResult = result.getProperty(0).toString();
						Log.i("Result", checkResult);

						// Parse the result string to get ret_code ,agencyOK
						//  and deviceOK
						String ret_code = MutualMethods.substringBetween(
								checkResult, "ret-code=", ";");

						// Example: a reply with ret-code 1, agencyOK 1 and deviceOK 0 stores the
						// code with ITS_AGENCY true and PROMO_CODE_SENT 1 and sets registerDevice
						// to 1, so the main menu is asked to register the device.
						switch (ret_code) {
						case "1":
							agencyOK = MutualMethods.substringBetween(checkResult,
									"agencyOK=", ";");
							deviceOK = MutualMethods.substringBetween(checkResult,
									"deviceOK=", ";");

							// Check if the user is from travel agency
							if (agencyOK.equals("0")) {
								editor.putString("PROMO_CODE",
										promoCode).apply();
								editor.putBoolean("ITS_AGENCY", false).apply();
								editor.putInt("PROMO_CODE_SENT", 0).apply();
								editor.apply();
							}
							if (agencyOK.equals("1")) {
								editor.putString("PROMO_CODE",
										promoCode).apply();
								editor.putBoolean("ITS_AGENCY", true).apply();
								editor.putInt("PROMO_CODE_SENT", 1).apply();
								editor.apply();
								// Check if the device is already registered
								if (deviceOK.equals("0")) {
									registerDevice = 1;
								}
							}
							break;

						// Codes 0 and -2, and any other code in the default branch, store the code
						// with PROMO_CODE_SENT 0 and ITS_AGENCY false, so the dialog is not shown
						// again.
						case "0":
						case "-2":

							title = "Greška";
							message = "Nije moguće proveriti korisnika. Greška u komunikaciji sa bazom.";
							editor.putString("PROMO_CODE",
									promoCode).apply();
							editor.putInt("PROMO_CODE_SENT", 0).apply();
							editor.putBoolean("ITS_AGENCY", false)
									.apply();
							editor.apply();
							break;
						default:

							title = "Greška";
							message = "Greška u komunikaciji sa servisom.";
							editor.putString("PROMO_CODE",
									promoCode).apply();
							editor.putInt("PROMO_CODE_SENT", 0).apply();
							editor.putBoolean("ITS_AGENCY", false)
									.apply();
							editor.apply();
							break;
						}
					} else {
						Log.e(TAG, "No response from services.");
						title = "Greška";
						message = "Nije moguće proveriti promo kod.";
						editor.putString("PROMO_CODE",
								promoCode).apply();
						editor.putInt("PROMO_CODE_SENT", 0).apply();
						editor.putBoolean("ITS_AGENCY", false).apply();
						editor.apply();
					}
				} catch (Exception e) {
					// An exception writes no preferences, so without a stored PROMO_CODE the
					// dialog is shown again on the next launch.
					Log.e(TAG, "Error " + e.getMessage());
					title = "Greška";
					message = "Nije moguće proveriti promo kod.";
				}

				// Both branches open the main menu from this worker thread and finish the splash
				// screen; only the first passes the Android ID and promo code along.
				if (registerDevice != 0) {
					// Start the activity
					// Go to main menu and ask it to register the device
					menuFromSplashScreen.putExtra("IMEI", imeiNo);
					menuFromSplashScreen.putExtra("PromoCode", promoCode);
					menuFromSplashScreen.putExtra("RegisterDevice", true);
					startActivity(menuFromSplashScreen);
					HHSplashScreen.this.finish();
				} else {
					// Start the activity
					menuFromSplashScreen.putExtra("RegisterDevice", false);
					startActivity(menuFromSplashScreen);
					HHSplashScreen.this.finish();
				}
			}
		}).start();
	}

	/**
	 * Reads the device's Android ID.
	 * 
	 * @return Android ID of the device
	 */
	private String getIMEINumber() {
		// Uses the context saved in onCreate, so it must not be called before onCreate has run.
		return Settings.Secure.getString(
				context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Submits the household order on a new thread using the endpoint and parameters copied in
	 * onCreate, then opens the payment screen or the main menu. Example: A_Payment 1 with reply
	 * ret-code 1 and a non-empty xmlID sends EPayment the HH product, Amount and OrderID;
	 * A_Payment 0 opens the main menu with Title and Message and reports an HHBUY event.
	 */
	public void sendDataHH() {
		// Performing the method call in new thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Intent menuFromSplashScreen = new Intent(
						HHSplashScreen.this, MainMenu.class);

				// This representing the return code to check the result, default
				// is 0 not success
				String ret_code = "0";

				try {
					// Build the SOAP request for the given method
					SoapObject request = new SoapObject(namespace, methodName);

					// Assign the passed parameters to the request object
					for (Map.Entry<String, String> entry : listOfParams
							.entrySet()) {
						request.addProperty(entry.getKey(), entry.getValue());
					}

					// Read back from the request, so listOfParams must carry A_Payment as an
					// integer string; if the lookup or the parse throws, the catch runs before any
					// network call and payment keeps its previous value.
					payment = Integer.parseInt(request.getProperty("A_Payment").toString());


					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidTransport = new HttpTransportSE(url,
							60000);
					androidTransport.debug = true;

					// Blocking network call, which is why the method runs off the main thread.
					androidTransport.call(soapAction, envelope);

					String requestDump = androidTransport.requestDump;
					String responseDump = androidTransport.responseDump;

					SoapObject result = (SoapObject) envelope.bodyIn;

					// Removes the preference keyed by getProductHHText as soon as the call
					// returns, before the reply is checked; if the call throws, the key stays.
					sharedPreferences.edit().remove(new Dictionaries().getProductHHText()).apply();

					if (result != null) {
						String hhResult = "";

						hhResult = result.getProperty(0).toString();
						Log.i("Result", hhResult);

						// Parse the result string to get ret_code
						ret_code = MutualMethods.substringBetween(hhResult,
								"ret-code=", ";");

						// get policy number
						policyNumber = MutualMethods.substringBetween(hhResult,
								"policyNo=", ";");

						// ret-code 1 is success and supplies xmlID as the order id; 2 carries
						// missing field or error details; 4 has its own message; any other code
						// gives the generic failure text.
						switch (ret_code) {
						case "1":
							orderID = MutualMethods.substringBetween(hhResult,
									"xmlID=", ";");

							title = "Uspešno ste poslali zahtev za osiguranje domaćinstva";
							message = "Na Vaš e-mail poslate su instrukcije za plaćanje premije osiguranja domaćinstva i Važne informacije za ugovarača.<br><br>Osiguranje počinje u ponoć dana koji je označen kao dan početka osiguranja ukoliko je do tada evidentirana uplata premije na računu osiguravača. U suprotnom, ugovor o osiguranju počinje u ponoć dana kada je evidentirana uplata premije osiguranja.";
							break;
						case "2":
							String neededValue = "";
							// Check if there are missing fields in the
							// request.
							neededValue = MutualMethods.substringBetween(
									hhResult, " missingField=anyType{", "};");

							if (!neededValue.equals("")) {
								Log.e("Result",
										"Missing field: " + neededValue);
								message = "Nisu prosleđeni svi podaci: "
										+ neededValue;
								title = "Greška";
							}
							// Check if there is error in the web service.
							neededValue = MutualMethods.substringBetween(
									hhResult, " error=", ";");

							if (!neededValue.equals("")) {
								Log.e("Result", "Error: " + neededValue);
								message = "Zahtev za osiguranje domaćinstva nije poslat.";
								title = "Greška";
							}
							break;
						case "4":
							message = "Ugovarac nije zaposlen u Generali Osiguranju - nemate prava na popust.";
							title = "Greška";
							break;
						default:
							message = "Zahtev za osiguranje domaćinstva nije poslat.";
							break;
						}
					} else {
						Log.e(TAG, "No response from services.");
						title = "Greška";
						message = "Zahtev za osiguranje domaćinstva nije poslat.";

					}
				} catch (Exception e) {
					Log.e(TAG, "Error " + e.getMessage());
					title = "Greška";
					message = "Zahtev za osiguranje domaćinstva nije poslat.";

				}

				// payment picks the path before the reply is weighed: with payment, only ret-code
				// 1 and a non-empty orderID reach EPayment; without payment, the main menu always
				// shows the message and the purchase event is sent whatever the ret-code.
				if (payment != 0) {
					if (ret_code.equals("1")
							&& orderID.length() > 0) {
						// Go to the payment screen
						menuFromSplashScreen.setClass(HHSplashScreen.this,
								EPayment.class);
						menuFromSplashScreen.putExtra("WhatProduct",
								new Dictionaries().getProductHH());
						menuFromSplashScreen.putExtra("Amount", amount);
						menuFromSplashScreen.putExtra("OrderID", orderID);
					} else {
						// Start the activity
						menuFromSplashScreen.putExtra("ShowMessage", true);
						menuFromSplashScreen.putExtra("Message", message);
						menuFromSplashScreen.putExtra("Title", title);
						menuFromSplashScreen.putExtra("Crossell", 0);
					}
				} else {
					menuFromSplashScreen.putExtra("ShowMessage", true);
					menuFromSplashScreen.putExtra("Message", message);
					menuFromSplashScreen.putExtra("Title", title);
					menuFromSplashScreen.putExtra("Crossell", 0);

					// Sent from this worker thread with the HHBUY event id; the reply comes back
					// through the callbacks set up in callUserEvent.
					callUserEvent(session, "HHBUY",  policyNumber, description);
				}
				// Both startActivity and finish are called from the worker thread once the reply
				// has been handled.
				startActivity(menuFromSplashScreen);
				HHSplashScreen.this.finish();
			}
		}).start();
	}

	/**
	 * Same flow as sendDataHH for the HA action, with its own messages, getProductHA for the
	 * payment screen and HABUY as the event id.
	 */
	public void sendDataHA() {
		// Performing the method call in new thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Intent menuFromSplashScreen = new Intent(
						HHSplashScreen.this, MainMenu.class);

				// This representing the return code to check the result, default
				// is 0 not success
				String ret_code = "0";

				try {
					// Build the SOAP request for the given method
					SoapObject request = new SoapObject(namespace, methodName);

					// Assign the passed parameters to the request object
					for (Map.Entry<String, String> entry : listOfParams
							.entrySet()) {
						request.addProperty(entry.getKey(), entry.getValue());
					}

					payment = Integer.parseInt(request.getProperty("A_Payment").toString());


					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidTransport = new HttpTransportSE(url,
							60000);
					androidTransport.debug = true;

					androidTransport.call(soapAction, envelope);

					String requestDump = androidTransport.requestDump;
					String responseDump = androidTransport.responseDump;

					SoapObject result = (SoapObject) envelope.bodyIn;
					// The key removed is the one for getProductHHText, the same key sendDataHH
					// removes.
					sharedPreferences.edit().remove(new Dictionaries().getProductHHText()).apply();

					if (result != null) {
						String hhResult = "";

						hhResult = result.getProperty(0).toString();
						Log.i("Result", hhResult);

						// Parse the result string to get ret_code
						ret_code = MutualMethods.substringBetween(hhResult,
								"ret-code=", ";");
						// get policy number
						policyNumber = MutualMethods.substringBetween(hhResult,
								"policyNo=", ";");

						switch (ret_code) {
						case "1":
							orderID = MutualMethods.substringBetween(hhResult,
									"xmlID=", ";");

							title = "Uspešno ste poslali zahtev za osiguranje hitnih intervencija";
							message = "Na Vaš e-mail poslate su instrukcije za plaćanje premije osiguranja hitnih intervencija u domaćinstvu i Važne informacije za ugovarača.<br><br>Osiguranje počinje u ponoć dana koji je označen kao dan početka osiguranja ukoliko je do tada evidentirana uplata premije na računu osiguravača. U suprotnom, ugovor o osiguranju počinje u ponoć dana kada je evidentirana uplata premije osiguranja.";
							break;
						case "2":
							String neededValue = "";
							// Check if there are missing fields in the
							// request.
							neededValue = MutualMethods.substringBetween(
									hhResult, " missingField=anyType{", "};");

							if (!neededValue.equals("")) {
								Log.e("Result",
										"Missing field: " + neededValue);
								message = "Nisu prosleđeni svi podaci: "
										+ neededValue;
								title = "Greška";
							}
							// Check if there is error in the web service.
							neededValue = MutualMethods.substringBetween(
									hhResult, " error=", ";");

							if (!neededValue.equals("")) {
								Log.e("Result", "Error: " + neededValue);
								message = "Zahtev za osiguranje hitnih intervencija nije poslat.";
								title = "Greška";
							}
							break;
						case "4":
							message = "Ugovarac nije zaposlen u Generali Osiguranju - nemate prava na popust.";
							title = "Greška";
							break;
						default:
							message = "Zahtev za osiguranje hitnih intervencija nije poslat.";
							break;
						}
					} else {
						Log.e(TAG, "No response from services.");
						title = "Greška";
						message = "Zahtev za osiguranje hitnih intervencija nije poslat.";

					}
				} catch (Exception e) {
					Log.e(TAG, "Error " + e.getMessage());
					title = "Greška";
					message = "Zahtev za osiguranje hitnih intervencija nije poslat.";

				}

				// Example: A_Payment 1 with ret-code 2 fails the success test, so the main menu
				// gets the missing field or error message with Crossell 0 and no event is sent.
				if (payment != 0) {
					if (ret_code.equals("1")
							&& orderID.length() > 0) {
						// Go to the payment screen
						menuFromSplashScreen.setClass(HHSplashScreen.this,
								EPayment.class);
						menuFromSplashScreen.putExtra("WhatProduct",
								new Dictionaries().getProductHA());
						menuFromSplashScreen.putExtra("Amount", amount);
						menuFromSplashScreen.putExtra("OrderID", orderID);
					} else {
						// Start the activity
						menuFromSplashScreen.putExtra("ShowMessage", true);
						menuFromSplashScreen.putExtra("Message", message);
						menuFromSplashScreen.putExtra("Title", title);
						menuFromSplashScreen.putExtra("Crossell", 0);
					}
				} else {
					menuFromSplashScreen.putExtra("ShowMessage", true);
					menuFromSplashScreen.putExtra("Message", message);
					menuFromSplashScreen.putExtra("Title", title);
					menuFromSplashScreen.putExtra("Crossell", 0);

					callUserEvent(session, "HABUY", policyNumber, description);
				}
				startActivity(menuFromSplashScreen);
				HHSplashScreen.this.finish();
			}
		}).start();
	}

	/**
	 * Same flow as sendDataHH for the combined action, passing getProductHAHH to the payment
	 * screen and reporting HAHHBUY.
	 */
	public void sendDataHAHH() {
		// Performing the method call in new thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Intent menuFromSplashScreen = new Intent(
						HHSplashScreen.this, MainMenu.class);

				// This representing the return code to check the result, default
				// is 0 not success
				String ret_code = "0";

				try {
					// Build the SOAP request for the given method
					SoapObject request = new SoapObject(namespace, methodName);

					// Assign the passed parameters to the request object
					for (Map.Entry<String, String> entry : listOfParams
							.entrySet()) {
						request.addProperty(entry.getKey(), entry.getValue());
					}

					payment = Integer.parseInt(request.getProperty("A_Payment").toString());

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidTransport = new HttpTransportSE(url,
							60000);
					androidTransport.debug = true;

					androidTransport.call(soapAction, envelope);

					String requestDump = androidTransport.requestDump;
					String responseDump = androidTransport.responseDump;

					SoapObject result = (SoapObject) envelope.bodyIn;
					// The HH product key is removed for the combined product as well.
					sharedPreferences.edit().remove(new Dictionaries().getProductHHText()).apply();

					if (result != null) {
						String hhResult = "";

						hhResult = result.getProperty(0).toString();
						Log.i("Result", hhResult);

						// Parse the result string to get ret_code
						ret_code = MutualMethods.substringBetween(hhResult,
								"ret-code=", ";");
						// get policy number
						policyNumber = MutualMethods.substringBetween(hhResult,
								"policyNo=", ";");

						switch (ret_code) {
						case "1":
							orderID = MutualMethods.substringBetween(hhResult,
									"xmlID=", ";");

							title = "Uspešno ste poslali zahtev za osiguranje domaćinstva i hitnih intervencija u domaćinstvu";
							message = "Na Vaš e-mail poslate su instrukcije za plaćanje premije osiguranja domaćinstva i hitnih intervencija u domaćinstvu i Važne informacije za ugovarača.<br><br>Osiguranje počinje u ponoć dana koji je označen kao dan početka osiguranja ukoliko je do tada evidentirana uplata premije na računu osiguravača. U suprotnom, ugovor o osiguranju počinje u ponoć dana kada je evidentirana uplata premije osiguranja.";
							break;
						case "2":
							String neededValue = "";
							// Check if there are missing fields in the
							// request.
							neededValue = MutualMethods.substringBetween(
									hhResult, " missingField=anyType{", "};");

							if (!neededValue.equals("")) {
								Log.e("Result",
										"Missing field: " + neededValue);
								message = "Nisu prosleđeni svi podaci: "
										+ neededValue;
								title = "Greška";
							}
							// Check if there is error in the web service.
							neededValue = MutualMethods.substringBetween(
									hhResult, " error=", ";");

							if (!neededValue.equals("")) {
								Log.e("Result", "Error: " + neededValue);
								message = "Zahtev za osiguranje domaćinstva nije poslat.";
								title = "Greška";
							}
							break;
						case "4":
							message = "Ugovarac nije zaposlen u Generali Osiguranju - nemate prava na popust.";
							title = "Greška";
							break;
						default:
							message = "Zahtev za osiguranje domaćinstva nije poslat.";
							break;
						}
					} else {
						Log.e(TAG, "No response from services.");
						title = "Greška";
						message = "Zahtev za osiguranje domaćinstva nije poslat.";

					}
				} catch (Exception e) {
					Log.e(TAG, "Error " + e.getMessage());
					title = "Greška";
					message = "Zahtev za osiguranje domaćinstva nije poslat.";

				}

				// Example: a thrown exception leaves ret_code at its start value 0, so even with
				// payment set the main menu shows the failure message instead of EPayment.
				if (payment != 0) {
					if (ret_code.equals("1")
							&& orderID.length() > 0) {
						// Go to the payment screen
						menuFromSplashScreen.setClass(HHSplashScreen.this,
								EPayment.class);
						menuFromSplashScreen.putExtra("WhatProduct",
								new Dictionaries().getProductHAHH());
						menuFromSplashScreen.putExtra("Amount", amount);
						menuFromSplashScreen.putExtra("OrderID", orderID);
					} else {
						// Start the activity
						menuFromSplashScreen.putExtra("ShowMessage", true);
						menuFromSplashScreen.putExtra("Message", message);
						menuFromSplashScreen.putExtra("Title", title);
						menuFromSplashScreen.putExtra("Crossell", 0);
					}
				} else {
					menuFromSplashScreen.putExtra("ShowMessage", true);
					menuFromSplashScreen.putExtra("Message", message);
					menuFromSplashScreen.putExtra("Title", title);
					menuFromSplashScreen.putExtra("Crossell", 0);

					callUserEvent(session, "HAHHBUY", policyNumber, description);
				}
				startActivity(menuFromSplashScreen);
				HHSplashScreen.this.finish();
			}
		}).start();
	}

	/**
	 * Same flow as the other send methods for the Smart action, except that it removes no product
	 * preference and reports SMARTBUY.
	 */
	public void sendDataSmart() {
		// Performing the method call in new thread
		new Thread(new Runnable() {
			@Override
			public void run() {

				final Intent menuFromSplashScreen = new Intent(
						HHSplashScreen.this, MainMenu.class);

				// This representing the return code to check the result, default
				// is 0 not success
				String ret_code = "0";

				try {
					// Build the SOAP request for the given method
					SoapObject request = new SoapObject(namespace, methodName);

					// Assign the passed parameters to the request object
					for (Map.Entry<String, String> entry : listOfParams
							.entrySet()) {
						request.addProperty(entry.getKey(), entry.getValue());
					}

					payment = Integer.parseInt(request.getProperty("A_Payment").toString());

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidTransport = new HttpTransportSE(url,
							60000);
					androidTransport.debug = true;

					androidTransport.call(soapAction, envelope);

					String requestDump = androidTransport.requestDump;
					String responseDump = androidTransport.responseDump;

					SoapObject result = (SoapObject) envelope.bodyIn;
					if (result != null) {
						String hhResult = "";

						hhResult = result.getProperty(0).toString();
						Log.i("Result", hhResult);

						// Parse the result string to get ret_code
						ret_code = MutualMethods.substringBetween(hhResult,
								"ret-code=", ";");
						// get policy number
						policyNumber = MutualMethods.substringBetween(hhResult,
								"policyNo=", ";");

						switch (ret_code) {
						case "1":
							orderID = MutualMethods.substringBetween(hhResult,
									"xmlID=", ";");

							title = "Uspešno ste poslali zahtev za smart osiguranje";
							message = "Na vaš e-mail poslate su instrukcije za plaćanje premije Smart paketa i važne informacije za ugovarača. Ugovor o osiguranju počinje u ponoć dana označenog kao dan početka osiguranja ukoliko je do tada evidentirana uplata premije na računu osiguravača. U suprotnom, ugovor o osiguranju počinje u ponoć dana kada je evidentirana uplata premije osiguranja. Osiguranje traje do ponoći dana označenog na potvrdi kao dan prestanka osiguranja.";
							break;
						case "2":
							String neededValue = "";
							// Check if there are missing fields in the
							// request.
							neededValue = MutualMethods.substringBetween(
									hhResult, " missingField=anyType{", "};");

							if (!neededValue.equals("")) {
								Log.e("Result",
										"Missing field: " + neededValue);
								message = "Nisu prosleđeni svi podaci: "
										+ neededValue;
								title = "Greška";
							}
							// Check if there is error in the web service.
							neededValue = MutualMethods.substringBetween(
									hhResult, " error=", ";");

							if (!neededValue.equals("")) {
								Log.e("Result", "Error: " + neededValue);
								message = "Zahtev za smart osiguranje nije poslat.";
								title = "Greška";
							}

							break;
						case "4":
							title = "Greška";
							break;
						default:
							message = "Zahtev za smart osiguranje nije poslat.";
							break;
						}
					} else {
						Log.e(TAG, "No response from services.");
						title = "Greška";
						message = "Zahtev za smart osiguranje nije poslat.";
					}
				} catch (Exception e) {
					Log.e(TAG, "Error " + e.getMessage());
					title = "Greška";
					message = "Zahtev za smart osiguranje nije poslat.";

				}

				if (payment != 0) {
					// Smart also rejects an orderID equal to a single space, so a reply whose
					// xmlID is one blank goes to the main menu instead of EPayment.
					if (ret_code.equals("1") && orderID.length() > 0
							&& !orderID.equals(" ")) {
						// Go to the payment screen
						menuFromSplashScreen.setClass(HHSplashScreen.this,
								EPayment.class);
						menuFromSplashScreen.putExtra("WhatProduct",
								new Dictionaries().getProductSmart());
						menuFromSplashScreen.putExtra("Amount", amount);
						menuFromSplashScreen.putExtra("OrderID", orderID);
					} else {
						// Start the activity
						menuFromSplashScreen.putExtra("ShowMessage", true);
						menuFromSplashScreen.putExtra("Message", message);
						menuFromSplashScreen.putExtra("Title", title);
						menuFromSplashScreen.putExtra("Crossell", 0);
					}
				} else {
					menuFromSplashScreen.putExtra("ShowMessage", true);
					menuFromSplashScreen.putExtra("Message", message);
					menuFromSplashScreen.putExtra("Title", title);
					menuFromSplashScreen.putExtra("Crossell", 0);

					callUserEvent(session, "SMARTBUY", policyNumber, description);
				}
				startActivity(menuFromSplashScreen);
				HHSplashScreen.this.finish();
			}
		}).start();
	}

	/**
	 * Same flow as the other send methods for the pet action, passing getProductPET to the payment
	 * screen and reporting PETBUY; no product preference is removed.
	 */
	public void sendDataPET() {
		// Performing the method call in new thread
		new Thread(new Runnable() {
			@Override
			public void run() {

				final Intent menuFromSplashScreen = new Intent(
						HHSplashScreen.this, MainMenu.class);

				// This representing the return code to check the result, default
				// is 0 not success
				String ret_code = "0";

				try {
					// Build the SOAP request for the given method
					SoapObject request = new SoapObject(namespace, methodName);

					// Assign the passed parameters to the request object
					for (Map.Entry<String, String> entry : listOfParams
							.entrySet()) {
						request.addProperty(entry.getKey(), entry.getValue());
					}

					payment = Integer.parseInt(request.getProperty("A_Payment").toString());

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidTransport = new HttpTransportSE(url,
							60000);
					androidTransport.debug = true;

					androidTransport.call(soapAction, envelope);

					String requestDump = androidTransport.requestDump;
					String responseDump = androidTransport.responseDump;

					SoapObject result = (SoapObject) envelope.bodyIn;
					if (result != null) {
						String hhResult = "";

						hhResult = result.getProperty(0).toString();
						Log.i("Result", hhResult);

						// Parse the result string to get ret_code
						ret_code = MutualMethods.substringBetween(hhResult,
								"ret-code=", ";");
						// get policy number
						policyNumber = MutualMethods.substringBetween(hhResult,
								"policyNo=", ";");

						switch (ret_code) {
						case "1":
							orderID = MutualMethods.substringBetween(hhResult,
									"xmlID=", ";");

							title = "Uspešno ste poslali zahtev za osiguranje kućnog ljubimca";
							message = "Na Vaš e-mail poslate su instrukcije za plaćanje premije Osiguranja kućnog ljubimca i važne informacije za ugovarača.<br><br>Ugovor o osiguranju počinje u ponoć dana označenog kao dan početka osiguranja ukoliko je do tada evidentirana uplata premije na računu Generali Osiguranja Srbija. U suprotnom, ugovor o osiguranju počinje u ponoć dana kada je evidentirana uplata premije osiguranja. Osiguranje traje do ponoći dana označenog na potvrdi kao dan prestanka osiguranja.";
							break;
						case "2":
							String neededValue = "";
							// Check if there are missing fields in the
							// request.
							neededValue = MutualMethods.substringBetween(
									hhResult, " missingField=anyType{", "};");

							if (!neededValue.equals("")) {
								Log.e("Result",
										"Missing field: " + neededValue);
								message = "Nisu prosleđeni svi podaci: "
										+ neededValue;
								title = "Greška";
							}
							// Check if there is error in the web service.
							neededValue = MutualMethods.substringBetween(
									hhResult, " error=", ";");

							if (!neededValue.equals("")) {
								Log.e("Result", "Error: " + neededValue);
								message = "Zahtev za osiguranje kućnog ljubimca nije poslat.";
								title = "Greška";
							}

							break;
						case "4":
							message = "Ugovarac nije zaposlen u Generali Osiguranju - nemate prava na popust.";
							title = "Greška";
							break;
						default:
							message = "Zahtev za osiguranje kućnog ljubimca nije poslat.";
							break;
						}
					} else {
						Log.e(TAG, "No response from services.");
						title = "Greška";
						message = "Zahtev za osiguranje kućnog ljubimca nije poslat.";
					}
				} catch (Exception e) {
					Log.e(TAG, "Error " + e.getMessage());
					title = "Greška";
					message = "Zahtev za osiguranje kućnog ljubimca nije poslat.";

				}

				if (payment != 0) {
					// Example: A_Payment 1 with ret-code 4 fails the success test, so the main
					// menu shows the discount refusal message with Crossell 0.
					if (ret_code.equals("1") && orderID.length() > 0) {
						// Go to the payment screen
						menuFromSplashScreen.setClass(HHSplashScreen.this,
								EPayment.class);
						menuFromSplashScreen.putExtra("WhatProduct",
								new Dictionaries().getProductPET());
						menuFromSplashScreen.putExtra("Amount", amount);
						menuFromSplashScreen.putExtra("OrderID", orderID);
					} else {
						// Start the activity
						menuFromSplashScreen.putExtra("ShowMessage", true);
						menuFromSplashScreen.putExtra("Message", message);
						menuFromSplashScreen.putExtra("Title", title);
						menuFromSplashScreen.putExtra("Crossell", 0);
					}
				} else {
					menuFromSplashScreen.putExtra("ShowMessage", true);
					menuFromSplashScreen.putExtra("Message", message);
					menuFromSplashScreen.putExtra("Title", title);
					menuFromSplashScreen.putExtra("Crossell", 0);

					callUserEvent(session, "PETBUY", policyNumber, description);
				}
				startActivity(menuFromSplashScreen);
				HHSplashScreen.this.finish();
			}
		}).start();
	}

	/**
	 * Same flow for the RA action, but after the call, whatever its outcome, it also clears the RA
	 * product key and four RA cross-sell preferences and deletes the cross-sell template row when
	 * one exists. Without payment it sets Crossell to 2 when the HH product flag is stored as
	 * true.
	 */
	public void sendDataRA() {
		// Performing the method call in new thread
		new Thread(new Runnable() {
			@Override
			public void run() {

				final Intent menuFromSplashScreen = new Intent(
						HHSplashScreen.this, MainMenu.class);

				// This representing the return code to check the result, default
				// is 0 not success
				String ret_code = "0";

				try {
					// Build the SOAP request for the given method
					SoapObject request = new SoapObject(namespace, methodName);

					// Assign the passed parameters to the request object
					for (Map.Entry<String, String> entry : listOfParams
							.entrySet()) {
						request.addProperty(entry.getKey(), entry.getValue());
					}

					payment = Integer.parseInt(request.getProperty("A_Payment").toString());

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidTransport = new HttpTransportSE(url,
							60000);
					androidTransport.debug = true;

					androidTransport.call(soapAction, envelope);

					String requestDump = androidTransport.requestDump;
					String responseDump = androidTransport.responseDump;

					SoapObject result = (SoapObject) envelope.bodyIn;
					if (result != null) {
						String hhResult = "";

						hhResult = result.getProperty(0).toString();
						Log.i("Result", hhResult);

						// Parse the result string to get ret_code
						ret_code = MutualMethods.substringBetween(hhResult,
								"ret-code=", ";");
						// get policy number
						policyNumber = MutualMethods.substringBetween(hhResult,
								"policyNo=", ";");

						switch (ret_code) {
						case "1":
							orderID = MutualMethods.substringBetween(hhResult,
									"xmlID=", ";");

							title = "Uspešno ste poslali zahtev za osiguranje pomoć na putu";
							message = "Na vašu e-mail adresu poslate su instrukcije za plaćanje premije osiguranja pomoći na putu, važne informacije za ugovarača, potvrda o osiguranju i Uslovi za osiguranje pomoći na putu.<br><br>Osiguranje počinje u ponoć dana koji je naveden kao početak osiguranja ako je do tada plaćena premija osiguranja. Osiguranje traje do ponoći dana koji je naveden kao dan prestanka osiguranja. Pod plaćanjem premije podrazumeva se evidentiranje uplate premije na računu osiguravača ili dan uplate premije na osnovu dostavljenog dokaza o uplati. Ukoliko iznos premije uplatite nakon datuma koji je u potvrdi o osiguranju naveden kao početak osiguranja ili u iznosu manjem od navedenog, ugovor o osiguranju se neće smatrati zaključenim i imate pravo na povraćaj celokupnog uplaćenog iznosa.";
							break;
						case "2":
							String neededValue = "";
							// Check if there are missing fields in the
							// request.
							neededValue = MutualMethods.substringBetween(
									hhResult, " missingField=anyType{", "};");

							if (!neededValue.equals("")) {
								Log.e("Result",
										"Missing field: " + neededValue);
								message = "Nisu prosleđeni svi podaci: "
										+ neededValue;
								title = "Greška";
							}
							// Check if there is error in the web service.
							neededValue = MutualMethods.substringBetween(
									hhResult, " error=", ";");

							if (!neededValue.equals("")) {
								Log.e("Result", "Error: " + neededValue);
								message = "Zahtev za osiguranje pomoć na putu nije poslat.";
								title = "Greška";
							}

							break;
						case "4":
							message = "Ugovarac nije zaposlen u Generali Osiguranju - nemate prava na popust.";
							title = "Greška";
							break;
						default:
							message = "Zahtev za osiguranje pomoć na putu nije poslat.";
							break;
						}
					} else {
						Log.e(TAG, "No response from services.");
						title = "Greška";
						message = "Zahtev za osiguranje pomoć na putua nije poslat.";
					}
				} catch (Exception e) {
					Log.e(TAG, "Error " + e.getMessage());
					title = "Greška";
					message = "Zahtev za osiguranje pomoć na putu nije poslat.";

				}

				// Runs after the try block, so these keys are cleared even when the call failed or
				// threw.
				sharedPreferences.edit().remove(new Dictionaries().getProductRAText()).apply();
				sharedPreferences.edit().remove("RACrossellOfferDayOfMonth").apply();
				sharedPreferences.edit().remove("RACrossellOfferMonth").apply();
				sharedPreferences.edit().remove("RACrossellOfferYear").apply();
				sharedPreferences.edit().remove("RACrossellOBeginDate").apply();
				// Database work also runs on this worker thread; the delete is called with 1 only
				// when the count is above zero.
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				if (db.countPersonCrosselTemplate() > 0) {
					db.deletePersonCrosselTemplate(1);
				}

				if (payment != 0) {
					if (ret_code.equals("1") && orderID.length() > 0) {
						// Go to the payment screen
						menuFromSplashScreen.setClass(HHSplashScreen.this,
								EPayment.class);
						menuFromSplashScreen.putExtra("WhatProduct",
								new Dictionaries().getProductRA());
						menuFromSplashScreen.putExtra("Amount", amount);
						menuFromSplashScreen.putExtra("OrderID", orderID);
					} else {
						// Start the activity
						menuFromSplashScreen.putExtra("ShowMessage", true);
						menuFromSplashScreen.putExtra("Message", message);
						menuFromSplashScreen.putExtra("Title", title);
						menuFromSplashScreen.putExtra("Crossell", 0);
					}
				} else {
					menuFromSplashScreen.putExtra("ShowMessage", true);
					menuFromSplashScreen.putExtra("Message", message);
					menuFromSplashScreen.putExtra("Title", title);

					// Example: with the preference under getProductHHText set to true the main
					// menu gets Crossell 2, otherwise 0; the EPayment branch above sets no
					// Crossell extra.
					int showCrosselRA = 0;
					boolean hh = sharedPreferences.getBoolean(
							(new Dictionaries().getProductHHText()), false);

					if (hh) {
						showCrosselRA = 2;
					}
					menuFromSplashScreen.putExtra("Crossell", showCrosselRA);

					// Reports RABUY with the policy number parsed from this reply, empty when the
					// call failed before parsing.
					callUserEvent(session, "RABUY", policyNumber, description);
				}
				startActivity(menuFromSplashScreen);
				HHSplashScreen.this.finish();
			}
		}).start();
	}

	/**
	 * Reports a purchase event through the event client, using the amount field copied from the
	 * Amount extra together with the given session, event id, policy number and description. Only
	 * a success changes state, by replacing newResModel; an error is just logged. The eventId
	 * parameter hides the field of the same name.
	 */
	private void callUserEvent(String sessionId, String eventId, String policyNumber, String description) {
		kpi.callEventRequest(amount, description, sessionId, eventId, policyNumber, new VolleyCallbackSuccess() {
			@Override
			public void onSuccess(ResponseModel newResModel) {
				HHSplashScreen.this.newResModel = newResModel;
				Log.d("TAG", "onSuccess callUserE");
			}
		},
				new VolleyCallbackError() {
					@Override
					public void onError(ResponseModel newResModel) {
						Log.d("TAG", "onError");
					}
				});
	}


	/**
	 * Inflates the splash screen menu; returning true lets it be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu;
		getMenuInflater().inflate(R.menu.menu_splash_screen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem itemSel) {
		// No item is handled here; every selection goes to the default handling.
		return super.onOptionsItemSelected(itemSel);

	}

	// Method for handling the messages from other threads to the MAIN thread.
	private Handler mHandler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that builds the activity, the
		// main thread, so these toasts run there. what 0 shows honeyMessage, 1 a no-reply error
		// and -1 a communication error; other codes are ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				Toast.makeText(HHSplashScreen.this, honeyMessage + ".",
						Toast.LENGTH_LONG).show();
				break;
			}
			case 1: {
				Toast.makeText(HHSplashScreen.this,
						"Greška! Nema odgovora sa servisa.",
						Toast.LENGTH_LONG).show();
				break;
			}
			case -1: {
				Toast.makeText(HHSplashScreen.this,
						"Greška pri komuniciranju sa servisom.",
						Toast.LENGTH_LONG).show();
				break;
			}
			}

		}
	};

}
