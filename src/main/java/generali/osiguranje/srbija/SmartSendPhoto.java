/*
 * Uploads one folder's photos over implicit FTPS and shows the progress on screen. onCreate reads
 * the folder ID and the unsent-folder path from the intent and scans that folder. It needs exactly
 * four matching photos before ftpConnect starts a worker thread, which logs in, uploads each file
 * and moves it into the private SENT folder. The worker never touches views: it posts message
 * codes to a static main-thread handler, and statusOfMessage updates the static counters and
 * views. When a worker ends, a posted check starts another attempt, up to three, and the options
 * menu and back key set flagStop to end that chain.
 */
package generali.osiguranje.srbija;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import generali.osiguranje.classes.Dictionaries;
import generali.osiguranje.classes.MutualMethods;
import generali.osiguranje.serviceforclients.Loading;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

public class SmartSendPhoto extends AppCompatActivity{
	/**
	 * flagStop at 1 blocks login and new retries; force stop, the back key or the first send error
	 * sets it. flagError at 1 marks that a failure came from a lost network, so a later force send
	 * can see the network came back. flagYouCanClose is 1 only while a logged-in upload runs, and
	 * back is refused then.
	 */
	int flagStop, flagError, flagYouCanClose, flagWhatIntent;
	boolean isConnected;
	Context context;
	/**
	 * These are static so the static handler and statusOfMessage can reach them. noOfFiles counts
	 * photos still to send, noOfSent counts those sent on this screen, and noOfTries counts
	 * connection attempts since the last reset.
	 */
	static int noOfTries, noOfFiles, noOfSent;
	String nameOfFile;
	/**
	 * initializeFields binds these again on every onCreate, so the handler updates the views of
	 * the newest instance.
	 */
	static TextView tvNoOfTries, tvNoOfFiles, tvNoOfSent, tvSendingZipFiles;
	static ProgressBar progressBar;
	
	SimpleDateFormat formatter;
	String sentFolderPath, unsentFolderPath, folderID;
	static Button btnNextAxtivity;
	/**
	 * Only the EverythingOK case sets this; the retry check after a worker ends reads it to open
	 * the next screen.
	 */
	static boolean goToNextPage=false;
	
	/**
	 * Holds the names of the unsent photos that belong to folderID, rebuilt by fileNames before
	 * the first count and again after each login.
	 */
	ArrayList<String> nameList;
	
	MutualMethods mutualMethods = new MutualMethods();
	ActionBar mActionBar;

	/*SOAP*/
	String namespace  = "http://tempuri.org/";
	String url = Dictionaries.SERVICE_URL_WEBSHOP;
	String methodName;
	String soapAction;
	/**
	 * Holds the parameters from the previous screen, passed on unchanged to the camera screen or
	 * to Loading.
	 */
	HashMap<String, Object> extraListOfParams = new HashMap<>();
	
	private static final String TAG = "Sending files";
	
	/*FTP*/
	FTPSClient mFTPClient = null;
	/**
	 * Holds the most recent worker; force send starts a new one only if this one is no longer
	 * alive.
	 */
	Thread ftpThread;
	
	/*Modificacije*/
	private static final int Connecting 		= -1;
	/**
	 * These codes and Connecting above are the message codes posted to myHandler, each handled by
	 * the matching case of statusOfMessage.
	 */
	private static final int SetInitialNumbers  	= -2;
	private static final int NotConnected 		= 0;
	private static final int Connected 			= 1;
	private static final int FileSent			= 2;
	private static final int EverythingOK 		= 3;
	private static final int ErrorInThread 		= 4;
	private static final int ErrorSending 		= 5;
	private static final int NetworkLost 		= 6;
	private static final int NoMoreTries 		= 7;
	private static final int WaitServer 		= 8;
	private static final int SendingStopped 	= 9;
	private static final int SendAgain 			= 10;
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		setContentView(R.layout.activity_smart_send_photo);
		
		
		// The folder ID and both folder paths are set only when extras are present, and every step
		// below relies on them.
		Intent intentPrev = getIntent();
		if(intentPrev.getExtras() != null){
			/*Parametri koji se dobijaju od strane korisnika*/
			extraListOfParams = (HashMap<String, Object>) intentPrev.getSerializableExtra("HashMapSmart");
			folderID = (String) extraListOfParams.get("FolderID");
			
			unsentFolderPath = (String) intentPrev.getSerializableExtra("SmartFolderUnsentPath");
			ContextWrapper CwSentFolder = new ContextWrapper(context);
			// getDir creates the private SENT directory if it is missing and returns it.
			File inputDirSent = CwSentFolder.getDir("SENT",Context.MODE_PRIVATE);
			sentFolderPath = inputDirSent.getPath();
		}
		
		// Order matters here: the views must be bound before SetInitialNumbers is handled, and
		// fileNames fills noOfFiles for the check below.
		initializeFields();
		setListeners();
		setNumbers();
		
		/*Za ispravno pripremanje slika*/
		String errorMessage;
		// A send needs exactly four matching photos. Any other count, for example three, clears
		// both folders and sends the user back to the camera instructions with the same
		// parameters.
		if(noOfFiles != 4){
			deleteOldFiles(unsentFolderPath);
			deleteOldFiles(sentFolderPath);
			errorMessage = "Greška u pripremi fotografija, molimo Vas, pokušajte ponovo.";
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
			Intent intent = new Intent(this, SmartCameraInstructions.class);
			intent.putExtra("HashMapSmart", extraListOfParams);
			startActivity(intent);
			finish();
			return;
		}
		
		// Clears photos left in SENT by an earlier session, so that folder holds only what this
		// session uploads.
		deleteOldFiles(sentFolderPath);
		
		if(nameList.isEmpty()){
			btnNextAxtivity.setVisibility(View.VISIBLE);
			btnNextAxtivity.setClickable(true);
			errorMessage = "Greška, ne postoje slike na telefonu.";
			Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
			Intent intent = new Intent(this, SmartCameraInstructions.class);
			intent.putExtra("HashMapSmart", extraListOfParams);
			startActivity(intent);
			finish();
		}else{
			// With no network no worker starts; the button is shown, and a click on it runs
			// callNextPage.
			if(isNetworkAvailable(getApplicationContext())){
				tvSendingZipFiles.setText("Konektovanje na server...");
				ftpConnect();
			}else{
				tvSendingZipFiles.setText("Mreža nije dostupna.");
				btnNextAxtivity.setVisibility(View.VISIBLE);
				btnNextAxtivity.setClickable(true);
				btnNextAxtivity.setText("Pošalji slike ponovo.");
				
				errorMessage = "Mreža nije dostupna, nije moguće poslati slike";
				Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	
	/**
	 * Resets the static counters, which would otherwise carry over from an earlier instance, and
	 * binds the views that the handler updates.
	 */
	private void initializeFields(){
		noOfTries = 0;
		noOfFiles=0;
		noOfSent =0;
		goToNextPage = false;
		
		/*Za ovaj format*/
		formatter = new SimpleDateFormat("dd.MM.yyyy. hh:mm:ss", Locale.getDefault());
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		progressBar.setVisibility(ProgressBar.INVISIBLE);
		
		btnNextAxtivity = (Button)findViewById(R.id.btnNextActivity);
		btnNextAxtivity.setVisibility(Button.INVISIBLE);
		btnNextAxtivity.setClickable(false);
		
		
		tvSendingZipFiles = (TextView)findViewById(R.id.tvSendingZipFiles);
		tvSendingZipFiles.setText("");
		
		tvNoOfTries = (TextView) findViewById(R.id.tvNoOfTries);
		// Appends 0 after the layout's text; Connecting and SendAgain later replace the whole
		// text.
		tvNoOfTries.append(" "+noOfTries);
		
		tvNoOfFiles = (TextView)findViewById(R.id.tvNoOfFiles);
		tvNoOfSent = (TextView)findViewById(R.id.tvNoOfSent);
	}
	
	private void setListeners(){
		btnNextAxtivity.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				callNextPage();
			}
		});
	}
	
	private void setNumbers(){
		fileNames();
		// The counts are posted rather than set directly, so they are shown on the main thread
		// even when setNumbers runs on the worker after login.
		myHandler.sendEmptyMessage(SetInitialNumbers);
	}
	
	/*Handler myHandler; Static handler*/
	private static final Handler myHandler = new Handler() {
		// Built with no looper argument, the handler binds to the looper of the thread that
		// initializes the class, the main thread for an activity, so every case runs on the UI
		// thread. Each code goes unchanged to statusOfMessage, and unknown codes are ignored.
		@Override
		public void handleMessage (Message msg){
			switch(msg.what){
				/* msg.what  values */
					case Connecting:

						statusOfMessage(Connecting);
						break;
					case SetInitialNumbers:

						statusOfMessage(SetInitialNumbers);
						break;
					case NotConnected:

						statusOfMessage(NotConnected);
						break;
					case Connected:

						statusOfMessage(Connected);
						break;
					case FileSent:

						statusOfMessage(FileSent);
						break;
					case EverythingOK:

						statusOfMessage(EverythingOK);
						break;
					case ErrorInThread:

						statusOfMessage(ErrorInThread);
						break;
					case ErrorSending:

						statusOfMessage(ErrorSending);
						break;
					case NetworkLost:

						statusOfMessage(NetworkLost);
						break;
					case NoMoreTries:

						statusOfMessage(NoMoreTries);
						break;
					case WaitServer:

						statusOfMessage(WaitServer);
						break;
					case SendingStopped:

						statusOfMessage(SendingStopped);
						break;
					case SendAgain:

						statusOfMessage(SendAgain);
						break;
					default:
						break;
			}
		}
	};

	/*Only when message change to do*/
	private static void statusOfMessage(int statusNumber){
		// Every view change happens here. Cases that end an attempt with an error hide the
		// progress bar and show the button, while Connected and NetworkLost hide the button as
		// work goes on.
		switch (statusNumber){
			case Connecting:
				tvSendingZipFiles.setText("Konektovanje na server...");
				// Every connection attempt counts toward the limit of 3, whether or not it logs in.
				noOfTries++;
				tvNoOfTries.setText("Broj pokušaja slanja je: " + noOfTries);
				break;
			case SetInitialNumbers:
				tvNoOfFiles.setText("Broj slika za slanje: " + noOfFiles);
				tvNoOfSent.setText("Broj poslatih slika: " + noOfSent);
				break;
			case NotConnected:
				tvSendingZipFiles.setText("Greška pri konektovanju na server.");
				progressBar.setVisibility(ProgressBar.INVISIBLE);
				btnNextAxtivity.setVisibility(Button.VISIBLE);
				btnNextAxtivity.setClickable(true);
				break;
			case Connected:
				tvSendingZipFiles.setText("Slike se šalju na pregled...");
				progressBar.setVisibility(ProgressBar.VISIBLE);
				btnNextAxtivity.setVisibility(Button.INVISIBLE);
				btnNextAxtivity.setClickable(false);
				break;
			case FileSent:
				// Each upload moves one photo from the pending count to the sent count. For
				// example, 4 pending and 0 sent becomes 3 and 1, and after the fourth photo it is
				// 0 and 4, which the check after the loop reads as done.
				noOfSent++;
				tvNoOfSent.setText("Broj poslatih slika: " + noOfSent);
				noOfFiles--;
				tvNoOfFiles.setText("Broj slika za slanje: " + noOfFiles);
				break;
			case EverythingOK:
				tvSendingZipFiles.setText("Sve slike su poslate.");
				progressBar.setVisibility(ProgressBar.INVISIBLE);
				btnNextAxtivity.setVisibility(Button.VISIBLE);
				btnNextAxtivity.setClickable(true);
				tvNoOfFiles.setVisibility(View.GONE);
				tvNoOfSent.setVisibility(View.GONE);
				tvNoOfTries.setVisibility(View.GONE);
				goToNextPage = true;
				break;
			case ErrorInThread:
				tvSendingZipFiles.setText("Greška! Nisu sve slike poslate.");
				progressBar.setVisibility(ProgressBar.INVISIBLE);
				btnNextAxtivity.setVisibility(Button.VISIBLE);
				btnNextAxtivity.setClickable(true);
				break;
			case ErrorSending:
				tvSendingZipFiles.setText("Greška u slanju slika.");
				progressBar.setVisibility(ProgressBar.INVISIBLE);
				btnNextAxtivity.setVisibility(Button.VISIBLE);
				btnNextAxtivity.setClickable(true);
				break;
			case NetworkLost:
				tvSendingZipFiles.setText("Traži se mreža...");
				progressBar.setVisibility(ProgressBar.VISIBLE);
				btnNextAxtivity.setVisibility(Button.INVISIBLE);
				btnNextAxtivity.setClickable(false);
				break;
			case NoMoreTries:
				tvSendingZipFiles.setText("Nema više pokušaja.");
				progressBar.setVisibility(ProgressBar.INVISIBLE);
				btnNextAxtivity.setVisibility(Button.VISIBLE);
				btnNextAxtivity.setClickable(true);
				break;
			case WaitServer:
				tvSendingZipFiles.setText("Čeka se odgovor servera.");
				break;
			case SendingStopped:
				tvSendingZipFiles.setText("Slanje slika je prekinuto.");
				progressBar.setVisibility(ProgressBar.INVISIBLE);
				btnNextAxtivity.setVisibility(Button.VISIBLE);
				btnNextAxtivity.setClickable(true);
				break;
			case SendAgain:
				// Only the counter is reset here. The menu handler starts the new worker, whose
				// Connecting message arrives after this one and takes the count from 0 to 1.
				noOfTries = 0;
				tvNoOfTries.setText("Broj pokušaja slanja je: " + noOfTries);
				break;
		}
	}

	/**
	 * True while fewer than 3 connection attempts were made and files remain. Otherwise it reports
	 * the final state: NoMoreTries if files are left, EverythingOK if none are.
	 */
	private static boolean tryAgain(){
		boolean retValue = false;
		// Example: after the third attempt noOfTries is 3, so with 2 photos left NoMoreTries is
		// posted, and with 0 left EverythingOK is posted instead.
		if(noOfTries < 3 && noOfFiles > 0){
			retValue = true;
		}else{
			if(noOfFiles > 0){
				myHandler.sendEmptyMessage(NoMoreTries);
			}else{
				myHandler.sendEmptyMessage(EverythingOK);
			}
		}
		
		return retValue;
	}
	
	/**
	 * Returns true if any network reports CONNECTED; failing that, it checks the WiMAX network.
	 * Any exception is printed and leaves the result false.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkAvailable(Context context) {
		// First, check for data conection
		boolean netState = false;
		try {
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager != null) {
				NetworkInfo[] netInfo = connManager.getAllNetworkInfo();
				if (netInfo != null) {
					for (int i = 0; i < netInfo.length; i++) {
						if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
							netState = true;
						}
					}
				}
			}else{
				netState = false;
			}
			if (!netState) {
				// Then, check for WiMAX
				NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);       
				if(networkInfo != null){
					if (networkInfo.isConnected()) {
						netState = true;
					}
				}else{
					netState = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return netState;
	}
	
	/*Puni imena u listu fajlova*/
	private void fileNames(){
		String folderID = (String) extraListOfParams.get("FolderID");
		
		String fileID = folderID+".jpg";
		
		File unsentFolder = new File(unsentFolderPath);
		// mkdirs makes sure listFiles gets a directory and so returns an array rather than null.
		unsentFolder.mkdirs();
		File unsentFiles[] = unsentFolder.listFiles();
		nameList = new ArrayList<>();
		
		if (unsentFiles.length == 0){
			Log.d ("Unsent", "There is no file to send.");
		}else{
			for (int i = 0; i < unsentFiles.length; i++) {
				String fileName = unsentFiles[i].getName();
				
				fileName.lastIndexOf("_");
				// A photo belongs to this folder when its name from index 7 on equals folderID
				// plus ".jpg". With folderID "A12", "Photo1_A12.jpg" matches because its text from
				// index 7 is "A12.jpg". Names shorter than seven characters make substring throw.
				String idFromName = fileName.substring(7, fileName.length());
				if (fileID.equals(idFromName)){
					nameList.add(fileName);
				}else{
					deleteFile(fileName);
				}
				
			}
		}
		
		/*U slucaju da se dva puta ili vise ulazi u ovu aktivnost*/
		int limit = 0;
		// noOfFiles ends equal to nameList.size(), which replaces any count from an earlier entry
		// or attempt.
		noOfFiles =0;
		while (limit < nameList.size()){
			noOfFiles++;
			limit++;
		}
	}
	
	/*FTP Connect*/
	public void ftpConnect() {


	    Thread connectFTPthread = new Thread(new Runnable() {
	        // Each worker has its own flagConn, set to 1 once login succeeds. The catch blocks use
	        // it to tell a failed connection (NotConnected) from a failure during upload
	        // (ErrorInThread).
	        int flagConn = 0;

	        @Override
	        public void run () {
				// Posting this first means the handler counts the attempt before any later result
				// or the retry check of this worker.
				myHandler.sendEmptyMessage(Connecting);
				String server = "ftp.insurer.example";
				try {
					SSLContext mSSLContext = null;
					mSSLContext = SSLContext.getInstance("TLS");
					// The true argument selects implicit TLS, where the session is encrypted from
					// the moment of connect, as used on port 990.
					mFTPClient = new FTPSClient(mSSLContext.getProtocol(), true);
					mFTPClient.setTrustManager(null);
					mFTPClient.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
					// Logs each FTP command and reply to standard output; true hides the password
					// of the login command.
					mFTPClient.addProtocolCommandListener(new PrintCommandListener(new PrintWriter(System.out), true));
					int port = 990;
					mFTPClient.connect(server, port);
					int reply = mFTPClient.getReplyCode();
					// flagStop is checked after connecting, so a stop requested during connect
					// still skips login.
					if (FTPReply.isPositiveCompletion(reply) && flagStop == 0) {

						String username = "FTP_USERNAME";
						String password = "FTP_PASSWORD";
						boolean status = mFTPClient.login(username, password);
						// Binary type keeps the JPEG bytes unchanged, and passive mode makes the
						// client open the data connections.
						mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
						mFTPClient.enterLocalPassiveMode();
						Log.d("FTP", "Enter passive mode status " + status);

						if (status) {
							flagConn = 1;
							flagYouCanClose = 1;
							myHandler.sendEmptyMessage(Connected);
							// The photos go into MobilePics/folderID. The result of makeDirectory
							// is ignored, so a folder left by an earlier attempt does not stop the
							// upload.
							ftpChangeDirectory("MobilePics");
							mFTPClient.makeDirectory(folderID);
							ftpChangeDirectory(folderID);
							if (ftpChangeDirectory(folderID)) {
								Log.d("FTP", "Set working directory " + ftpGetCurrentWorkingDirectory());
							}


							// Rescans the unsent folder. Photos moved to SENT by an earlier
							// attempt are no longer listed, so a retry uploads only the rest and
							// noOfFiles is counted again.
							setNumbers();

							for (int i = 0; i < nameList.size(); i++) {

								nameOfFile = nameList.get(i);

								if (!nameOfFile.equals("")) {
									String pathFrom = unsentFolderPath + "/" + nameOfFile;
									String targetNameJPG = nameOfFile;


									File f = new File(pathFrom);
									// A listed file that has vanished is skipped with no FileSent,
									// so noOfFiles stays above zero. The retry check may then
									// start another attempt, whose rescan drops that file.
									if (f.exists()) {
										// PBSZ 0 and PROT P ask the server to encrypt the data
										// connection of the next transfer.
										mFTPClient.execPBSZ(0);
										mFTPClient.execPROT("P");

										status = ftpUpload(pathFrom, targetNameJPG, "Screens");
										if (status) {
											Log.d(TAG, "The file is uploaded successfully.");
											// FileSent is posted before the move. If the move
											// fails, the photo stays in the unsent folder and the
											// next attempt's rescan lists it again.
											myHandler.sendEmptyMessage(FileSent);
											moveFile(unsentFolderPath, "/" + nameOfFile, sentFolderPath);
										} else {
											Log.d(TAG, "The file was not uploaded.");
											/*Ako je do prekida doslo zbog izgubljene mreze*/
											if (!isNetworkAvailable(SmartSendPhoto.this)) {
												Log.d(TAG, "Network lost 1.");
												flagError = 1;
												myHandler.sendEmptyMessage(NetworkLost);
											} else {
												// The first failure without a network loss sets
												// flagStop, so the retry check after this worker
												// does not reconnect. A failure after a stop reports
												// SendingStopped instead.
												if (flagStop == 0) {
													myHandler.sendEmptyMessage(ErrorSending);
													flagStop = 1;
												} else {
													myHandler.sendEmptyMessage(SendingStopped);
												}
											}
											flagYouCanClose = 0;
											// Skips the "all sent" check; cleanup runs in finally
											return;
										}
									} else {
										Log.d(TAG, "File does not exists in folder.");
									}
								}
							}

							// The zero check is posted, so it runs after the FileSent messages
							// already queued.
							myHandler.post(new Runnable() {
								@Override
								public void run() {
									if (noOfFiles == 0) {
										statusOfMessage(EverythingOK);
									}
								}
							});
						} else {
							/*Ako je do prekida doslo zbog izgubljene mreze*/
							if (!isNetworkAvailable(SmartSendPhoto.this)) {
								Log.d(TAG, "Network lost 2.");
								flagError = 1;
								myHandler.sendEmptyMessage(NetworkLost);
							} else {
								myHandler.sendEmptyMessage(NotConnected);
							}
							flagYouCanClose = 0;
						}


					} else {
						// Reached when the server's greeting is not positive or a stop was
						// requested; with the network up, both show NotConnected.
						flagConn = 0;
						if (!isNetworkAvailable(SmartSendPhoto.this)) {
							Log.d(TAG, "Network lost 3.");
							flagError = 1;
							myHandler.sendEmptyMessage(NetworkLost);
						} else {
							myHandler.sendEmptyMessage(NotConnected);
						}
						flagYouCanClose = 0;
					}
				} catch (SocketException e) {
					// SocketException is an IOException, so it must be caught before the next
					// block; all three handlers report failures in the same way.
					Log.d("FTP", "Error: could not connect to socket " + server);
					flagYouCanClose = 0;

					if (!isNetworkAvailable(SmartSendPhoto.this)) {
						Log.d(TAG, "Network lost 4.");
						flagError = 1;
						myHandler.sendEmptyMessage(NetworkLost);
					} else {
						if (flagConn == 0){
							myHandler.sendEmptyMessage(NotConnected);
						} else {
							myHandler.sendEmptyMessage(ErrorInThread);
						}
					}
				} catch (IOException e) {
					Log.d("FTP", "Error: could not connect to host " + server);
					flagYouCanClose = 0;
					if (!isNetworkAvailable(SmartSendPhoto.this)) {
						Log.d(TAG, "Network lost 5.");
						flagError = 1;
						myHandler.sendEmptyMessage(NetworkLost);
					} else {
						if (flagConn == 0){
							myHandler.sendEmptyMessage(NotConnected);
						} else {
							myHandler.sendEmptyMessage(ErrorInThread);
						}
					}
				} catch (Exception e) {
					Log.d(TAG, "Error: could not connect to host " + e.getMessage());
					flagYouCanClose = 0;
					if (!isNetworkAvailable(SmartSendPhoto.this)) {
						Log.d(TAG, "Network lost 6.");
						flagError = 1;
						myHandler.sendEmptyMessage(NetworkLost);
					} else {
						if (flagConn == 0){
							myHandler.sendEmptyMessage(NotConnected);
						} else {
							myHandler.sendEmptyMessage(ErrorInThread);
						}
					}
				} finally {
					// Runs on every path, including the early return after a failed upload, so
					// each attempt disconnects its client before the retry check.
					if (mFTPClient.isConnected()) {
						if (ftpDisconnect()) {
							Log.d(TAG, "Disconnected 1. ");
						} else {
							Log.d(TAG, "Error! Not disconnected. ");
						}
					} else {
						Log.d(TAG, "FTP Client was not connected. ");
					}

					Thread.currentThread().interrupt();
					flagConn = 0;

					// Each retry starts a new thread through ftpConnect. tryAgain caps this at
					// three connection attempts, and flagStop set by the user ends the chain.
					myHandler.post(new Runnable() {
						@Override
						public void run() {
							// tryAgain runs first even when flagStop is 1, so a stopped send still
							// reports NoMoreTries or EverythingOK once the counts call for it.
							if (tryAgain() && flagStop == 0) {
								ftpConnect();
							}

							// goToNextPage was set by the EverythingOK check posted before this, and
							// moves on to the Loading screen.
							if (goToNextPage){
								callNextPage();
							}
						}
					});
				}
			}
		});
	    ftpThread = connectFTPthread;
	    connectFTPthread.start();
	}


	/*FTP Disconnect*/
	public boolean ftpDisconnect() {
		try {
		  // If logout throws, disconnect is skipped and false is returned.
		  mFTPClient.logout();
		  mFTPClient.disconnect();
		 return true;
		} catch (Exception e) {
		 Log.d(TAG, "Error occurred while disconnecting from ftp server.");
		}
		return false;
	}

	/*FTP change direktorijuma*/
	public boolean ftpChangeDirectory(String directory_path) {
		try {
			// Returns false both when the server refuses the change and when an exception is
			// thrown.
			return mFTPClient.changeWorkingDirectory(directory_path);
		} catch (Exception e) {
			Log.d(TAG,"Error: could not change directory to " + directory_path);
			return false;
		}
	}


	/*FTP Get current working directory*/
	public String ftpGetCurrentWorkingDirectory() {
		String workingDir = null;
		try {
		 // Returns null on failure; the caller only logs the result.
		 workingDir = mFTPClient.printWorkingDirectory();
			return workingDir;
		} catch(Exception e){
			Log.d(TAG, "Error: could not get current working directory.");
		}
		return null;
	}

	/*FTP Create new directory in current path*/
	public boolean ftpMakeDirectory(String new_dir_path) {
		try {
			/*Dodavanje novog direktorijuma u postojeci*/
		 boolean ifSuccess = mFTPClient.makeDirectory(new_dir_path);
		 return ifSuccess;
		} catch (Exception e) {
			Log.d(TAG, "Error: could not create new directory named " + new_dir_path);
		}
		return false;
	}

	/*FTP Upload file to FTP server*/
	public boolean ftpUpload(String srcFilePath, String desFileName, String desDirectory) {
		boolean status = false;
		FileInputStream srcFileStream = null;
		try {
			srcFileStream = new FileInputStream(srcFilePath);

			// Stores the file under desFileName in the server's current working directory, the
			// folderID folder entered after login. Any exception gives false, as a refused
			// transfer does.
			status = mFTPClient.storeFile(desFileName, srcFileStream);
			Log.d("FTP", "Uploading...");
			// The stream is closed here and again in finally; a second close of a FileInputStream
			// has no effect.
			srcFileStream.close();
			Log.d("FTP", "Uploading status " + status);
			return status;
		} catch (Exception e) {
			Log.d("FTP", "Upload failed.");
		} finally {
			if (srcFileStream != null) {
				try {
					srcFileStream.close();
				} catch (IOException e) {
					Log.d("FTP", "Stream not closed.");
				}
			}
		}
		return status;
	}

	/*Premesta fajl iz jednog u drugi direktorijum*/
	private void moveFile(String inputPath, String inputFile, String outputPath) {

		// Copies in 1024-byte chunks and deletes the source only after the copy is flushed and
		// closed, so on any exception the photo stays in the input folder.
		InputStream in = null;
		OutputStream out = null;
		try {

			/*kreira izlazni direktorijum ako ne postoji*/
			File dir = new File (outputPath);
			// inputFile starts with "/", so plain concatenation forms both paths, for example the
			// unsent path plus "/Photo1_A12.jpg".
			if (!dir.exists()){
				dir.mkdirs();
			}

			/* Otvara ulazni stream*/
			in = new FileInputStream(inputPath + inputFile);

			/*Otvara izlazni stream*/
			out = new FileOutputStream(outputPath + inputFile);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();

			Log.d("Move files", "Write file in new folder.");

			/* kad se upise fajl u jedan direktorijum
			   => fajl se brise iz drugog direktorijuma*/

			out.flush();
			out.close();

			// The result of delete is not checked; a photo that stays behind is listed again by
			// the next rescan.
			new File(inputPath + inputFile).delete();
			Log.d("Move files", "File deleted in old folder.");


		}  catch (FileNotFoundException fnfe1) {
			Log.e("Move files", fnfe1.getMessage());
		}  catch (Exception e) {
			Log.e("Move files", e.getMessage());
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				Log.d("Move files", "Input stream not closed.");
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				Log.d("Move files", "Output stream not closed.");
			}
		}
	}

	/**
	 * Deletes the direct children of path, creating the folder first so listFiles returns an
	 * array; File.delete does not remove a subfolder that is not empty.
	 */
	private void deleteOldFiles(String path){
		//Setup a new File object (fileDir) which is a representation of the directory where the files need to be deleted from
		File fileDir = new File(path);
		fileDir.mkdirs();
		File[] files = fileDir.listFiles();

		if(files.length > 0){
			for (int i=0; i<files.length; i++) {
				files[i].delete();
			}
		}
	}
	
	/*Getting creation date*/
	private long getCreatedTime(File file) {
	
		String fileName = file.getName();
		int index = fileName.lastIndexOf("_");
		String createTime = fileName.substring(index+1, fileName.length());
		Log.d ("Get file create time", "File " + file + " created " + createTime);
	
		String year = createTime.substring(0, 4);
		String month = createTime.substring(4, 6);
		String day = createTime.substring(6, 8);
	
		String hour = createTime.substring(9, 11);
		String minute = createTime.substring(11, 13);
		String second = createTime.substring(13, 15);
	
		String date = day + '.'+ month + "." + year + ". " + hour + ":" + minute + ":" + second;
	
		long millis = 0L;
		Log.d ("Date: ", date);
		try {
			Date mDate = formatter.parse(date);
			millis = mDate.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return millis;
	}
	
	
	/*CHECK INTERNET CONNECTION*/
	private void checkIfConnected(){
		// The dialog does not block, so callNextPage reads isConnected as soon as this method
		// returns.
		isConnected = MutualMethods.checkNetwork(context);
		if (!isConnected) {
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(
					this);
			alt_bld.setTitle("Ne postoji internet konekcija");
			alt_bld.setMessage("Konektuj se na internet?");
			alt_bld.setCancelable(true);
			alt_bld.setPositiveButton("DA",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent intent = new Intent();
							int SDK_INT = Build.VERSION.SDK_INT;
							// Before API 14 the wireless settings screen is opened by component
							// name; later versions open the main settings in a new task.
							if(SDK_INT <14){ // android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH
							intent.setComponent(new ComponentName("com.android.settings","com.android.settings.WirelessSettings"));
							}
							else{
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setAction(Settings.ACTION_SETTINGS);
							}
						startActivity(intent);
						}
					});
			alt_bld.setNegativeButton("NE",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Declining closes this screen without moving on.
							SmartSendPhoto.this.finish();
						}
					});
			AlertDialog alert = alt_bld.create();
			alert.show();
		}
	}
	
	/*pomocna metoda za poziv sledece aktivnosti*/
	private void callNextPage(){
		// Without a connection only the dialog appears, and the user can press the button again.
		checkIfConnected();
		if (isConnected) {
			Intent intent = new Intent(SmartSendPhoto.this, Loading.class);
			// Loading receives this service name and the same parameters.
			intent.putExtra("ServiceName", "SmartSetPhotosSent");
			intent.putExtra("HashMapSmart", extraListOfParams);
			
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    // The menu supplies the force send and force stop items handled below.
	    inflater.inflate(R.menu.send_or_not, menu);
		return true;
	}
	
	@Override

	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items

	    switch (item.getItemId()) {
	    case R.id.forse_send:

			Log.d(TAG, "Force connect and send!");
			// A forced send clears the stop flag. SendAgain resets the try counter to 0, and a new
			// connection thread starts afterwards unless one is still running.
			flagStop = 0;

			// In the SendAgain branches the reset is queued before the new worker's Connecting
			// message, so that attempt counts as 1; the NetworkLost branches keep the old count.
			if (mFTPClient != null && mFTPClient.isConnected()) {
				if (flagError == 1 && isNetworkAvailable(SmartSendPhoto.this)){
					Log.d(TAG, "Network returned and client is still connected.");
					flagError = 0;
					myHandler.sendEmptyMessage(SendAgain);

				}else {
					if (!isNetworkAvailable(SmartSendPhoto.this)){
						myHandler.sendEmptyMessage(NetworkLost);
					}else {
						flagError = 0;
						myHandler.sendEmptyMessage(SendAgain);
						Log.d(TAG, "After stop, pressed force send.");
					}

					Log.d(TAG, "Client already connected.");
				}
			}else {
				if (isNetworkAvailable(SmartSendPhoto.this)){
					myHandler.sendEmptyMessage(SendAgain);
				}else {
					myHandler.sendEmptyMessage(NetworkLost);
				}

			}
			// A live worker is left to finish; otherwise a new one starts, even if NetworkLost was
			// just posted.
			if (ftpThread == null || !ftpThread.isAlive()) {
				ftpConnect();
			}
	        return true;
	    case R.id.forse_stop:

			Log.d(TAG, "Force stop!");
			// flagStop makes the worker's retry check skip reconnecting. The disconnect runs on
			// its own thread because Android forbids network calls on the main thread.
			flagStop = 1;
			new Thread(new Runnable() {
				@Override
				public void run() {
					ftpDisconnect();
				}
			}).start();
			Thread.currentThread().interrupt();
			// Both messages are queued in order, so the status ends on the stopped text.
			myHandler.sendEmptyMessage(WaitServer);
			myHandler.sendEmptyMessage(SendingStopped);

			Log.d(TAG, "Thread " + Thread.currentThread().isAlive());

			return true;

	    default:
	        return super.onOptionsItemSelected(item);
	    }

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is refused only while the client is connected, the network is up and
	    // flagYouCanClose is 1. Every other case sets flagStop so no retry follows, then closes.
	    // The key event is consumed either way.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	if (mFTPClient != null) {
	    		if (mFTPClient.isConnected()) {
	    			if (isNetworkAvailable(SmartSendPhoto.this) && flagYouCanClose == 1) {
	    				Log.d(TAG, "Sending files. The app can not close now.");
	    				String message = "Aplikacija ne može da se isključi dok se ne pošalju slike.";
	    				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	    			}else {
	    				flagStop = 1;
	    				Log.d(TAG, "FTP Client is connected but there is no network. CLOSING.");
	    				finish();
	    			}
				}else {
					flagStop = 1;
					Log.d(TAG, "FTP Client was already diconnected. CLOSING.");
					finish();
				}
			}else {
				flagStop = 1;
				Log.d(TAG, "FTP Client was not even connected. CLOSING.");
				finish();
			}
            return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
