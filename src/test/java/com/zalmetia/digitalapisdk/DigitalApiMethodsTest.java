package com.zalmetia.digitalapisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.SystemClock;

import com.zalmetia.digitalapisdk.Interface.VolleyCallbackError;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackSuccess;
import com.zalmetia.digitalapisdk.Interface.VolleyCallbackSuccessArray;
import com.zalmetia.digitalapisdk.Models.ResponseModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class DigitalApiMethodsTest {

    private final DigitalApiMethods api = new DigitalApiMethods(RuntimeEnvironment.getApplication());
    private final AtomicReference<Object> answer = new AtomicReference<>();
    private final VolleyCallbackSuccess success = answer::set;
    private final VolleyCallbackSuccessArray array = answer::set;
    private final VolleyCallbackError error = model -> answer.set("onError");

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @SuppressWarnings("unchecked")
    private <T> T await() {
        long end = System.currentTimeMillis() + 20000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(20);
        }
        return (T) answer.getAndSet(null);
    }

    @Test
    public void accessLogThenSessionThenEvents() throws Exception {
        api.callUserAccessLog("ana@example.rs", "87477", "tok-1", true, success, error);
        ResponseModel access = await();
        assertEquals(1, access.getResponseCode());
        assertEquals("true", access.getDesc_2());

        api.callSessionStartLog(Integer.parseInt(access.getDesc_1()), success, error);
        ResponseModel session = await();
        assertEquals(1, session.getResponseCode());

        api.callEventRequest("1200", "Kupovina putnog & osiguranja", session.getDesc_1(), "WTBUY", "", success, error);
        ResponseModel first = await();
        assertEquals(session.getDesc_1(), first.getDesc_2());
        api.callEventRequest("0", "Pregled", session.getDesc_1(), "WTCALC", "", success, error);
        assertEquals("2", this.<ResponseModel>await().getDesc_1());

        api.callEventRequest("0", "Pregled", "nepoznata", "WTCALC", "", success, error);
        assertNotEquals(session.getDesc_1(), this.<ResponseModel>await().getDesc_2());

        api.callSessionStartLog(9999, success, error);
        assertEquals(0, this.<ResponseModel>await().getResponseCode());
    }

    @Test
    public void tokenIsCreatedThenReplacedOnlyFromItsCurrentValue() throws Exception {
        api.createNotificationToken(41, "stari", "87477", success, error);
        assertEquals(1, this.<ResponseModel>await().getResponseCode());

        api.updateNotificationToken(41, "novi", "stari", "87477", success, error);
        ResponseModel updated = await();
        assertEquals(1, updated.getResponseCode());
        assertEquals("novi", updated.getDesc_2());

        api.updateNotificationToken(41, "treci", "stari", "87477", success, error);
        assertEquals(0, this.<ResponseModel>await().getResponseCode());
    }

    @Test
    public void settingsUpdatedForOneUserComeBackOnlyForThatUser() throws Exception {
        api.getNotificationSettings(51, "t51", "87477", array, error);
        JSONArray before = await();
        JSONObject third = before.getJSONObject(2);
        assertEquals(0, third.getInt("ukljucenaNotifikacija"));

        api.updateNotificationSettings(51, third.getInt("id"), 1, "87477", success, error);
        assertEquals(1, this.<ResponseModel>await().getResponseCode());

        api.getNotificationSettings(51, "t51", "87477", array, error);
        assertEquals(1, this.<JSONArray>await().getJSONObject(2).getInt("ukljucenaNotifikacija"));
        api.getNotificationSettings(52, "t52", "87477", array, error);
        assertEquals(0, this.<JSONArray>await().getJSONObject(2).getInt("ukljucenaNotifikacija"));
    }

    @Test
    public void aRequestThatFailsIsReportedToTheErrorCallbackOfEveryCall() throws Exception {
        SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
        SSLContext trustsNoServer = SSLContext.getInstance("TLS");
        trustsNoServer.init(null, new TrustManager[0], null);
        HttpsURLConnection.setDefaultSSLSocketFactory(trustsNoServer.getSocketFactory());
        try {
            api.callUserAccessLog("ana@example.rs", "87477", "tok-1", true, success, error);
            assertEquals("onError", await());
            api.callSessionStartLog(1, success, error);
            assertEquals("onError", await());
            api.callEventRequest("0", "Pregled", "1", "WTCALC", "", success, error);
            assertEquals("onError", await());
            api.createNotificationToken(61, "t61", "87477", success, error);
            assertEquals("onError", await());
            api.updateNotificationToken(61, "novi", "t61", "87477", success, error);
            assertEquals("onError", await());
            api.getNotificationSettings(61, "t61", "87477", array, error);
            assertEquals("onError", await());
            api.updateNotificationSettings(61, 1, 1, "87477", success, error);
            assertEquals("onError", await());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
        }
    }
}
