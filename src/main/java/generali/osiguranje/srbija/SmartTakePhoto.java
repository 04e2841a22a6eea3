/*
 * Runs a full-screen, always-on camera screen that reads session parameters from its launching
 * intent and places one camera fragment at a time into R.id.container, starting with the gray
 * background mode. The picture counter, folder path and timing value are exposed through public
 * accessors, and this class never changes the counter itself. Progress to the send screen
 * therefore depends on setPicturesTaken being called before initializeFragment. When the counter
 * is 4, initializeFragment beeps and hands the folder path and parameter map to SmartSendPhoto
 * instead of showing another camera. If the intent carries no parameter map, the user is sent back
 * to the login screen.
 */
package generali.osiguranje.srbija;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import generali.osiguranje.camerascreen.BackgroundCameraFragment_Gray;
import generali.osiguranje.camerascreen.BackgroundCameraFragment_StripesHor;
import generali.osiguranje.camerascreen.BackgroundCameraFragment_StripesVer;
import generali.osiguranje.camerascreen.BackgroundCameraFragment_White;
import generali.osiguranje.camerascreen.Camera2BasicFragment;

import java.util.HashMap;

public class SmartTakePhoto extends Activity {

    Context context;
    /**
     * Replaced in onCreate by the map passed under "HashMapSmart", which may be null, and later
     * forwarded to the send screen as the same key.
     */
    HashMap<String, Object> extraListOfParams = new HashMap<String, Object>();

    public HashMap<String, Object> getExtraListOfParams() {
        return extraListOfParams;
    }

    public String folderID;
    public String getFolderID() {
        return folderID;
    }

    public void setFolderID(String folderID) {
        this.folderID = folderID;
    }
    String folderUnsentPath;

    public String getFolderUnsentPath() {
        return folderUnsentPath;
    }

    public void setFolderUnsentPath(String folderUnsentPath) {
        this.folderUnsentPath = folderUnsentPath;
    }

    String IMEI;
    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    /**
     * Starts at 1. initializeFragment leaves capture only when this equals exactly 4, so a value
     * that jumps past 4 never reaches the send screen.
     */
    public int picturesTaken = 1;

    public int getPicturesTaken() {
        return picturesTaken;
    }
    public void setPicturesTaken(int picturesTaken) {
        this.picturesTaken = picturesTaken;
    }

    /**
     * Defaults to 11000 and is set to 4000 whenever a non-gray mode is initialized. It is never
     * set back, so a gray fragment shown after any other mode also sees 4000.
     */
    int whatTime = 11000;
    public int getWhatTime() {
        return whatTime;
    }
    public void setWhatTime(int whatTime) {
        this.whatTime = whatTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_smart_take_photo);

        context = getApplicationContext();

        Intent i = getIntent();
        Bundle extras = i.getExtras();
        if(extras != null) {
            // The cast is unchecked, so an extra of another serializable type fails here with
            // ClassCastException.
            extraListOfParams = (HashMap<String, Object>)extras.getSerializable("HashMapSmart");

            if (extraListOfParams != null) {

                this.setIMEI((String) extraListOfParams.get("InsuredIMEI"));
                this.setFolderID((String) extraListOfParams.get("FolderID"));
            }
            else {
                // finish() does not return from onCreate, so on a fresh start the gray fragment
                // below is still committed while the activity is finishing.
                Toast.makeText(SmartTakePhoto.this, "Greška u aplikaciji. Molimo Vas, ulogujte se ponovo.", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(SmartTakePhoto.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }

        if (savedInstanceState == null) {
            // Only auto-start when no state was restored; rotation/recreate keeps current camera mode.
            initializeFragment("GRAY");
        }
    }

    /**
     * Either ends capture once four pictures are counted, or swaps in the fragment matching mode,
     * tagged with the mode string; an unrecognised mode leaves the container unchanged.
     */
    public void initializeFragment(final String mode) {

        if (getPicturesTaken() == 4) {

            ToneGenerator g = new ToneGenerator( AudioManager.STREAM_ALARM, 100 );
            // Plays a tone on the alarm stream at volume 100 for 200 ms; startTone's second
            // argument is the duration in milliseconds.
            g.startTone( 93, 200 );

            Intent intent = new Intent(SmartTakePhoto.this, SmartSendPhoto.class);
            // The folder path is null unless setFolderUnsentPath was called before this point.
            intent.putExtra("SmartFolderUnsentPath", getFolderUnsentPath());
            intent.putExtra("HashMapSmart", getExtraListOfParams());
            startActivity(intent);
            finish();

        } else {

            Camera2BasicFragment fragment = null;

            if ("GRAY".equals(mode)) {
                fragment = new BackgroundCameraFragment_Gray();
            } else if ("WHITE".equals(mode)) {
                this.setWhatTime(4000);
                fragment = new BackgroundCameraFragment_White();
            } else if ("STRIPES_HOR".equals(mode)) {
                this.setWhatTime(4000);
                fragment = new BackgroundCameraFragment_StripesHor();
            } else if ("STRIPES_VER".equals(mode)) {
                this.setWhatTime(4000);
                fragment = new BackgroundCameraFragment_StripesVer();
            }

            if (null != fragment) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // replace removes whatever fragment the container held, so only one camera
                // fragment is attached at a time.
                ft.replace(R.id.container, fragment, mode);
                ft.commit();

            }
        }

    }
}
