package generali.osiguranje.srbija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import generali.osiguranje.database.DatabaseHandler;
import generali.osiguranje.serviceforclients.LoyaltyMobileServicersCountList;

import stubs.SmartFtps;
import stubs.SmartPart;

@RunWith(RobolectricTestRunner.class)
public class SmartJobsTest {

    /** A JPEG as the front camera would save it: start and end markers around a little data. */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    /** The phone: its IMEI and a front camera. */
    private static void device(String imei) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        imei(imei);
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(camera)).set(CameraCharacteristics.LENS_FACING,
                CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", camera);
    }

    private static void imei(String imei) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei(imei);
    }

    /** Signs up, sets the password from the e-mailed code and logs in: the main menu. */
    private static Activity mainMenu(String email) throws Exception {
        return Screens.mainMenu(email, "Petar", "Jovanović", null, "Smart12345");
    }

    private static void item(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listMainMenu);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The buying menu's Smart item and the dialog's button (R.id.btnNew or R.id.btnContinue). */
    private static Activity smartItem(Activity menu, int button) {
        item(menu, 0);
        Activity buying = Screens.next(Screens.next(menu));
        item(buying, 5);
        Screens.shown("Da li želite da produžite postojeće Smart osiguranje").findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Screens.next(buying);
    }

    /** Types the name and picks its row, the only one left in the drop-down list. */
    private static void pick(AutoCompleteTextView field, String name) {
        field.requestFocus();
        field.setText(name);
        Screens.until(() -> field.getAdapter().getCount() == 1);
        ListView dropDown = new ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the main menu through the package, the insured person and the payer to the terms without payment. */
    private static Activity toTerms(Activity menu) {
        Activity packages = Screens.next(smartItem(menu, R.id.btnNew));
        assertTrue(Screens.texts(packages), packages instanceof SmartChoosePackage);
        ((RadioGroup) packages.findViewById(R.id.rgPackages)).check(2);
        assertTrue(Screens.texts(packages), Screens.texts(packages).contains("Paket Standard"));
        assertTrue(Screens.texts(packages), Screens.texts(packages).contains("3402 RSD"));
        Screens.click(packages, R.id.btnContinue);

        Activity insured = Screens.next(packages);
        Screens.press(Screens.shown("Želim da kopiram podatke iz mog naloga"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(((EditText) insured.findViewById(R.id.etIMEI)).getText().toString(),
                RuntimeEnvironment.getApplication().getSharedPreferences("GENERALI_INSURANCE", Context.MODE_PRIVATE).getString("IMEI", ""));
        assertTrue(!insured.findViewById(R.id.etIMEI).isEnabled());
        Screens.type(insured, R.id.etIme, "Petar");
        Screens.type(insured, R.id.etPrezime, "Jovanović");
        Screens.type(insured, R.id.etJMBG, "0101990710008");
        Screens.type(insured, R.id.etTelefon, "0641234567");
        Screens.type(insured, R.id.etEmail, "petar@example.rs");
        Screens.type(insured, R.id.etUlica, "Njegoševa");
        Screens.type(insured, R.id.etKucniBroj, "12");
        Screens.type(insured, R.id.etMesto, "Beograd");
        pick(insured.findViewById(R.id.actvMunicipality), "Beograd - Vračar");
        // The device-name lookup fills and locks the model field from its own thread.
        Screens.until(() -> !insured.findViewById(R.id.etModelTel).isEnabled());
        Screens.click(insured, R.id.btnContinue);
        Screens.press(Screens.shown("Da li želite da sačuvate šablon?"), DialogInterface.BUTTON_NEGATIVE);

        Activity ordering = Screens.next(insured);
        assertEquals("Petar", ((EditText) ordering.findViewById(R.id.etIme)).getText().toString());
        Screens.click(ordering, R.id.btnContinue);
        Screens.press(Screens.shown("Da li ste sigurni da je ovo Vaša e-mail adresa?"), DialogInterface.BUTTON_POSITIVE);
        Screens.press(Screens.shown("Da li želite da sačuvate šablon?"), DialogInterface.BUTTON_POSITIVE);
        // NAZAD from the offer and on again: the person just saved is not offered as a template again.
        Screens.shown("UGOVARAČ OSIGURANJA").findViewById(R.id.btnCalculateAgain).performClick();
        Screens.click(ordering, R.id.btnContinue);
        Screens.press(Screens.shown("Da li ste sigurni da je ovo Vaša e-mail adresa?"), DialogInterface.BUTTON_POSITIVE);
        Dialog offer = Screens.dialog();
        assertTrue(Screens.texts(offer), Screens.texts(offer).contains("UGOVARAČ OSIGURANJA"));
        assertEquals(1, new DatabaseHandler(ordering).countPersonTemplate());
        assertTrue(Screens.texts(offer), Screens.texts(offer).contains("IMEI kod telefona: "
                + ((EditText) insured.findViewById(R.id.etIMEI)).getText()));
        offer.findViewById(R.id.btnOK).performClick();
        Activity terms = Screens.next(ordering);
        assertTrue(terms instanceof TermsAndConditions);
        assertEquals(View.GONE, terms.findViewById(R.id.llPayment).getVisibility());
        return terms;
    }

    /** Accepts the terms, reads the instructions and lets the app create the photo folder: the camera screen. */
    private static SmartTakePhoto toCamera(Activity terms) {
        ((CheckBox) terms.findViewById(R.id.cbAccept)).setChecked(true);
        Screens.click(terms, R.id.btnContinue);
        Activity instructions = Screens.next(terms);
        assertTrue(Screens.texts(instructions).contains("FOTOGRAFISANJE EKRANA"));
        Screens.click(instructions, R.id.btnContinue);
        return (SmartTakePhoto) Screens.next(Screens.next(instructions));
    }

    /**
     * The shots: the shadow camera yields no frame, so each picture is put where the fragment saves it, and the
     * fragment's hand-on follows (the folder, the next background, the count). A shot that saves nothing still counts.
     */
    private static void shoot(SmartTakePhoto camera, boolean... saved) throws Exception {
        String[] next = {"WHITE", "STRIPES_HOR", "STRIPES_VER", null};
        File folder = camera.getDir("UNSENT", Context.MODE_PRIVATE);
        for (int i = 0; i < saved.length; i++) {
            int taken = camera.getPicturesTaken();
            assertTrue(camera.getFragmentManager().findFragmentById(R.id.container).isAdded());
            if (saved[i]) {
                try (FileOutputStream out = new FileOutputStream(new File(folder, "Slika_" + taken + camera.getFolderID() + ".jpg"))) {
                    out.write(JPEG);
                }
            }
            camera.setFolderUnsentPath(folder.getPath());
            camera.initializeFragment(next[i]);
            camera.setPicturesTaken(taken + 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The four photos go up over FTPS; the app then tells the service they were sent. */
    private static Activity send(SmartTakePhoto camera) throws Exception {
        shoot(camera, true, true, true, true);
        Activity sending = Screens.next(camera);
        assertTrue(sending instanceof SmartSendPhoto);
        Screens.until(() -> Screens.texts(sending).contains("Sve slike su poslate."));
        assertTrue(Screens.texts(sending), Screens.texts(sending).contains("Sve slike su poslate."));
        // The upload thread goes on by itself when it sees the screen's all-sent flag in time; else the user does.
        if (!Screens.until(sending::isFinishing, 1500)) {
            Screens.click(sending, R.id.btnNextActivity);
        }
        return Screens.next(sending);
    }

    @Test
    public void buySmartWithScreenPhotosCheckedAndPayBySlip() throws Exception {
        device("356938035640001");
        ShadowBuild.setDevice("starlte");
        ShadowBuild.setModel("SM-G960F");
        Activity terms = toTerms(mainMenu("smart.buy@example.rs"));
        // The insured person screen looked the phone up in the device-name library's own database (its asset).
        assertTrue(terms.getSharedPreferences("device_names", Context.MODE_PRIVATE)
                .getString("starlte:SM-G960F", "").contains("\"market_name\":\"Galaxy S9\""));
        assertEquals("SM-G960F", new DatabaseHandler(terms).getSmartInsuranceOffer(1).getInsuredModel());
        Activity photosSent = send(toCamera(terms));
        Screens.press(Screens.shown("PROVERA STANJA VAŠEG MOBILNOG TELEFONA"), DialogInterface.BUTTON_POSITIVE);
        Activity check = Screens.next(photosSent);
        Screens.until(() -> check.findViewById(R.id.btnCheck).getVisibility() == View.VISIBLE);

        SmartPart.review("356938035640001", "1");
        Screens.click(check, R.id.btnCheck);
        Screens.press(Screens.shown("EKRAN JE OK"), DialogInterface.BUTTON_POSITIVE);
        Activity beginDate = Screens.next(check);
        assertTrue(Screens.texts(beginDate), beginDate instanceof SmartBeginDate);
        beginDate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        beginDate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog cancel = Screens.shown("Da li ste sigurni da želite da odustanete od kupovine Smart osiguranja?");
        assertFalse("the screen closed under its cancel question", beginDate.isFinishing());
        Screens.press(cancel, DialogInterface.BUTTON_NEGATIVE);
        Screens.click(beginDate, R.id.btnContinue);
        Dialog summary = Screens.shown("Period osiguranja:");
        assertTrue(Screens.texts(summary), Screens.texts(summary).contains("Premija osiguranja: 3402 RSD"));
        summary.findViewById(R.id.btnOK).performClick();

        Activity pay = Screens.next(beginDate);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.llPayment).getVisibility());
        ((CheckBox) pay.findViewById(R.id.cbAccept)).setChecked(true);
        Screens.click(pay, R.id.rbSlip);
        Screens.click(pay, R.id.btnContinue);
        Activity splash = Screens.next(pay);
        assertTrue(splash instanceof SmartSplashScreen);
        assertTrue(Screens.next(splash) instanceof MainMenu);
        Screens.shown("Uspešno ste poslali zahtev za smart osiguranje");
    }

    @Test
    public void theInsuredPersonFormChecksTheJmbgThePhoneAndThePickedMunicipality() throws Exception {
        device("356938035640005");
        Activity packages = Screens.next(smartItem(mainMenu("smart.form@example.rs"), R.id.btnNew));
        ((RadioGroup) packages.findViewById(R.id.rgPackages)).check(1);
        Screens.click(packages, R.id.btnContinue);
        Activity insured = Screens.next(packages);
        Screens.press(Screens.shown("Želim da kopiram podatke iz mog naloga"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Petar", ((EditText) insured.findViewById(R.id.etIme)).getText().toString());
        assertEquals("smart.form@example.rs", ((EditText) insured.findViewById(R.id.etEmail)).getText().toString());
        Screens.type(insured, R.id.etJMBG, "0101990710009");
        Screens.type(insured, R.id.etTelefon, "0111234567");
        Screens.type(insured, R.id.etUlica, "Krunska");
        Screens.type(insured, R.id.etKucniBroj, "5");
        Screens.type(insured, R.id.etMesto, "Beograd");
        Screens.type(insured, R.id.actvMunicipality, "Beograd - Vračar");
        Screens.click(insured, R.id.btnContinue);
        assertEquals("Unesite ispravan JMBG.", Screens.error(insured, R.id.etJMBG));

        Screens.type(insured, R.id.etJMBG, "0101990710008");
        Screens.click(insured, R.id.btnContinue);
        assertEquals("Unesite BROJ MOBILNOG TELEFONA u formatu 06X XXXX XXX.", Screens.error(insured, R.id.etTelefon));

        Screens.type(insured, R.id.etTelefon, "0641234567");
        Screens.click(insured, R.id.btnContinue);
        assertEquals("Unesite OPŠTINU.", Screens.error(insured, R.id.actvMunicipality));

        pick(insured.findViewById(R.id.actvMunicipality), "Beograd - Vračar");
        Screens.click(insured, R.id.btnContinue);
        Screens.press(Screens.shown("Da li želite da sačuvate šablon?"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screens.next(insured) instanceof SmartOrdering);
        assertEquals(1, new DatabaseHandler(insured).countPersonTemplate());
    }

    @Test
    public void wrongPhotoCountIsRefusedAndTheFolderCheckEndsADamagedPhonesOffer() throws Exception {
        device("356938035640002");
        SmartTakePhoto camera = toCamera(toTerms(mainMenu("smart.check@example.rs")));
        String firstFolder = camera.getFolderID();
        shoot(camera, true, true, false, true);
        Activity refused = Screens.next(camera);
        assertTrue(refused instanceof SmartSendPhoto);
        assertEquals("Greška u pripremi fotografija, molimo Vas, pokušajte ponovo.", ShadowToast.getTextOfLatestToast());
        Activity instructions = Screens.next(refused);
        assertTrue(instructions instanceof SmartCameraInstructions);
        Screens.click(instructions, R.id.btnContinue);
        SmartTakePhoto again = (SmartTakePhoto) Screens.next(Screens.next(instructions));
        assertTrue(!firstFolder.equals(again.getFolderID()));

        Activity photosSent = send(again);
        Screens.press(Screens.shown("PROVERA STANJA VAŠEG MOBILNOG TELEFONA"), DialogInterface.BUTTON_POSITIVE);
        Activity check = Screens.next(photosSent);
        Screens.until(() -> check.findViewById(R.id.btnCheck).getVisibility() == View.VISIBLE);
        Screens.click(check, R.id.btnCheck);
        Screens.until(() -> "Slike nisu još uvek pregledane".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Slike nisu još uvek pregledane", ShadowToast.getTextOfLatestToast());

        SmartPart.review("356938035640002", "3");
        Screens.click(check, R.id.btnCheck);
        Screens.press(Screens.shown("UOČENA OŠTEĆENJA NA EKRANU"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screens.next(check) instanceof MainMenu);
        assertEquals(0, new DatabaseHandler(check).countSmartOffer());
    }

    @Test
    public void photosTheServerCantTakeAreTriedThreeTimesThenSentFromTheMenu() throws Exception {
        device("356938035640006");
        SmartTakePhoto camera = toCamera(toTerms(mainMenu("smart.retry@example.rs")));
        Activity sending;
        SmartFtps.reachable(false);
        try {
            shoot(camera, true, true, true, true);
            sending = Screens.next(camera);
            Screens.until(() -> Screens.texts(sending).contains("Nema više pokušaja."));
        } finally {
            SmartFtps.reachable(true);
        }
        assertTrue(Screens.texts(sending), Screens.texts(sending).contains("Broj pokušaja slanja je: 3"));
        shadowOf(sending).clickMenuItem(R.id.forse_send);
        assertTrue(Screens.until(() -> Screens.texts(sending).contains("Sve slike su poslate.")));
    }

    @Test
    public void aPhoneCheckedAtTheBranchGoesStraightToTheBeginDateAndCardPaymentOpensEPayment() throws Exception {
        device("356938035640003");
        Activity terms = toTerms(mainMenu("smart.branch@example.rs"));
        ((CheckBox) terms.findViewById(R.id.cbAccept)).setChecked(true);
        Screens.click(terms, R.id.btnContinue);
        Activity instructions = Screens.next(terms);
        Screens.type(instructions, R.id.etAuthorisedPersonCode, "AG1234");
        Screens.click(instructions, R.id.btnContinue);
        Activity beginDate = Screens.next(send((SmartTakePhoto) Screens.next(Screens.next(instructions))));
        assertTrue(Screens.texts(beginDate), beginDate instanceof SmartBeginDate);
        Screens.click(beginDate, R.id.btnContinue);
        Screens.shown("Period osiguranja:").findViewById(R.id.btnOK).performClick();

        Activity pay = Screens.next(beginDate);
        ((CheckBox) pay.findViewById(R.id.cbAccept)).setChecked(true);
        Screens.click(pay, R.id.btnContinue);
        Activity payment = Screens.next(Screens.next(pay));
        assertTrue(payment instanceof EPayment);
        assertEquals("3402", payment.getIntent().getStringExtra("Amount"));
        Map<String, String> order = SmartPart.order(payment.getIntent().getStringExtra("OrderID"));
        assertEquals("1", order.get("A_Payment"));
        assertEquals("AG1234", order.get("A_SifraAgenta"));
        assertEquals("356938035640003", order.get("A_IMEI"));
    }

    /** A first visit to the insured person's form reads and keeps the IMEI; back goes to the buying menu. */
    private static Activity keepImei(Activity menu) {
        Activity packages = Screens.next(smartItem(menu, R.id.btnNew));
        ((RadioGroup) packages.findViewById(R.id.rgPackages)).check(1);
        Screens.click(packages, R.id.btnContinue);
        Activity insured = Screens.next(packages);
        Screens.press(Screens.shown("Želim da kopiram podatke iz mog naloga"), DialogInterface.BUTTON_NEGATIVE);
        Screens.click(insured, R.id.btnReturn);
        Activity back = Screens.next(Screens.next(insured));
        Screens.click(back, R.id.btnReturn);
        return Screens.next(back);
    }

    private static void renewalItem(Activity buying) {
        item(buying, 5);
        Screens.shown("Da li želite da produžite postojeće Smart osiguranje").findViewById(R.id.btnContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renewSmartForThePhoneWithAPolicy() throws Exception {
        device("356938035643801");
        Activity buying = keepImei(mainMenu("smart.renew@example.rs"));
        renewalItem(buying);
        Activity packages = Screens.next(Screens.next(Screens.next(buying)));
        assertTrue(packages instanceof SmartChoosePackage);
        assertTrue(packages.getIntent().getBooleanExtra("ITS_RENEWAL", false));
        assertTrue(packages.getIntent().getStringExtra("XmlRenewal").contains("<BrojPolise>SM-2026-00017</BrojPolise>"));
        ((RadioGroup) packages.findViewById(R.id.rgPackages)).check(2);
        Screens.click(packages, R.id.btnContinue);
        Activity insured = Screens.next(packages);
        assertTrue(insured instanceof SmartInsuredPerson);
        assertEquals(1, new DatabaseHandler(insured).getSmartInsuranceOffer(1).getItsRenewal());
    }

    @Test
    public void renewalTellsWhyItCannotGoOn() throws Exception {
        device("356938035640004");
        Activity menu = mainMenu("smart.norenew@example.rs");
        item(menu, 0);
        Activity buying = Screens.next(Screens.next(menu));
        renewalItem(buying);
        assertEquals("Greška. Molim vas obratite se kontakt centru Generali Osiguranja Srbija.", ShadowToast.getTextOfLatestToast());

        Activity second = keepImei(Screens.next(Screens.start()));
        renewalItem(second);
        Activity noPolicy = Screens.next(second);
        assertTrue(Screens.next(noPolicy) instanceof MainMenu);
        assertEquals("Ne postoji aktivna polisa koju možete obnoviti.", ShadowToast.getTextOfLatestToast());

        imei("356938035643802");
        Activity third = keepImei(Screens.next(Screens.start()));
        renewalItem(third);
        Activity claimed = Screens.next(third);
        assertTrue(Screens.next(claimed) instanceof MainMenu);
        assertEquals("Za ovaj telefon postoji prijavljena šteta. Ne možete uraditi obnovu osiguranja.", ShadowToast.getTextOfLatestToast());
    }

    /** The main menu's damage report, its documents group and the Smart entry. */
    private static Activity smartClaim(Activity menu) {
        item(menu, 6);
        Activity damage = Screens.next(menu);
        ExpandableListView groups = damage.findViewById(R.id.lvExp);
        groups.expandGroup(1);
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 2)), 0);
        shadowOf(Looper.getMainLooper()).idle();
        Activity claim = Screens.next(Screens.next(damage));
        assertTrue(Screens.texts(claim).contains("Europ Assistance"));
        return claim;
    }

    @Test
    public void smartClaimListsTheRepairersPerMunicipality() throws Exception {
        Activity claim = smartClaim(mainMenu("smart.claim@example.rs"));
        Screens.click(claim, R.id.btnListOfServicers);
        Activity repairers = Screens.next(Screens.next(claim));
        assertTrue(repairers instanceof LoyaltyMobileServicersCountList);
        Screens.until(() -> Screens.texts(repairers).contains("Novi Sad - grad"));
        String texts = Screens.texts(repairers);
        assertTrue(texts, texts.contains("Serviseri mobilnih telefona po opštinama"));
        assertTrue(texts, texts.contains("Beograd - Vračar\n2\n"));
        assertTrue(texts, texts.contains("Beograd - Zvezdara\n1\n"));
    }

    @Test
    public void smartClaimCallsTheContactCentreAndMailsACheckedForm() throws Exception {
        Activity claim = smartClaim(mainMenu("smart.mail@example.rs"));
        claim.findViewById(R.id.btnCall).performClick();
        Screens.press(Screens.shown("KONTAKT CENTAR"), DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(claim).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+381114155909", dial.getDataString());

        claim.findViewById(R.id.btnEmail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = Screens.shown("SMART PAKET - PRIJAVA ŠTETE").getWindow().getDecorView();
        form.findViewById(R.id.btnOK).performClick();
        assertEquals("Niste uneli broj polise.", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etPolicy)).setText("SM-2026-00017");
        ((EditText) form.findViewById(R.id.etPhoneNo)).setText("641234567");
        form.findViewById(R.id.btnOK).performClick();
        assertEquals("Broj telefona koji ste uneli nije u dobrom formatu. Molimo vas, unesite broj telefona ponovo.",
                ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etPhoneNo)).setText("0641234567");
        form.findViewById(R.id.btnOK).performClick();
        assertEquals("Nije moguće pronaći e-mail aplikaciju i nalog.", ShadowToast.getTextOfLatestToast());

        Intent send = new Intent(Intent.ACTION_SEND).setType("message/rfc822");
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "example.mail";
        mailApp.activityInfo.name = "example.mail.Compose";
        shadowOf(claim.getPackageManager()).addResolveInfoForIntent(send, mailApp);
        claim.findViewById(R.id.btnEmail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View again = Screens.shown("SMART PAKET - PRIJAVA ŠTETE").getWindow().getDecorView();
        ((EditText) again.findViewById(R.id.etPolicy)).setText("SM-2026-00017");
        ((EditText) again.findViewById(R.id.etPhoneNo)).setText("0641234567");
        again.findViewById(R.id.btnOK).performClick();
        Intent mail = shadowOf(claim).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("operationsr@europ-assistance.hu", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Smart paket - prijava štete", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("broj - SM-2026-00017"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("pozovete na +381641234567."));
    }
}
