package generali.osiguranje.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import generali.osiguranje.database.SmartInsuranceOffer.SmartInsuranceOfferTable;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    private DatabaseHandler db;

    @Before
    public void setUp() {
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void loggedUserIsSavedReadBackUpdatedAndDeleted() throws Exception {
        RegistrationUser user = fill(new RegistrationUser());
        db.addRegistrationUser(user);

        assertEquals(1, db.countRegistrationUsers());
        assertSameFields(user, db.getLogedUser(), "municipality");
        assertSameFields(user, db.getRegistrationUserData(user.getId()), "municipality");

        user.setPoints("250");
        user.setHas_smart_policy(1);
        assertEquals(1, db.updateRegistrationUserData(user));
        assertEquals("250", db.getLogedUser().getPoints());
        assertEquals(1, db.getLogedUser().getHas_smart_policy());

        db.deleteRegistrationUserData(user.getId());
        assertEquals(0, db.countRegistrationUsers());
        assertNull(db.getLogedUser());
    }

    @Test
    public void travelOfferAndItsPersons() throws Exception {
        WTOffer offer = fill(new WTOffer());
        db.addWTOffer(offer);
        assertSameFields(offer, db.getWTOffer(1));

        offer.setPremium("4321");
        db.updateWTOffer(offer);
        assertEquals("4321", db.getWTOffer(1).getPremium());

        for (int i = 1; i <= 2; i++) {
            PersonOffer person = fill(new PersonOffer());
            person.setId(i);
            person.setIdPolisa("1");
            db.addPersonOffer(person);
        }
        assertEquals(2, db.countPersonOffer());
        assertEquals("personFirstName", db.getPersonOffer(2).getPersonFirstName());
        db.deletePersonOfferForPolicyNo(1);
        assertEquals(0, db.countPersonOffer());

        db.deleteWTOffer(1);
        assertNull(db.getWTOffer(1));
    }

    @Test
    public void householdOffer() throws Exception {
        HHInsuranceOffer offer = fill(new HHInsuranceOffer(0, "", "", 0, "", 0, "", 0, 0, "", 0));
        db.addHHOffer(offer);
        assertEquals(1, db.countHHOffer());
        assertSameFields(offer, db.getHHOffer(1));

        offer.setPremium("9999.00");
        db.updateHHInsuranceOffer(offer);
        assertEquals("9999.00", db.getHHOffer(1).getPremium());

        db.deleteHHInsuranceOffer(1);
        assertEquals(0, db.countHHOffer());
    }

    @Test
    public void homeAssistanceOffer() throws Exception {
        HAInsuranceOffer offer = fill(new HAInsuranceOffer(0, "", "", 0, "", 0, "", 0, 0, "", 0));
        db.addHAOffer(offer);
        assertEquals(1, db.countHAOffer());
        assertSameFields(offer, db.getHAOffer(1));

        offer.setBeginDate("01.02.2025");
        db.updateHAInsuranceOffer(offer);
        assertEquals("01.02.2025", db.getHAOffer(1).getBeginDate());

        db.deleteHAInsuranceOffer(1);
        assertEquals(0, db.countHAOffer());
    }

    @Test
    public void roadAssistanceOffer() throws Exception {
        RAInsuranceOffer offer = fill(new RAInsuranceOffer(0, "", "", 0, "", 0, "", 0, 0, "", 0));
        db.addRAOffer(offer);
        assertEquals(1, db.countRAOffer());
        assertSameFields(offer, db.getRAOffer(1));

        offer.setVehicleRegistration("BG123AB");
        db.updateRAInsuranceOffer(offer);
        assertEquals("BG123AB", db.getRAOffer(1).getVehicleRegistration());

        db.deleteRAInsuranceOffer(1);
        assertEquals(0, db.countRAOffer());
    }

    @Test
    public void petOffer() throws Exception {
        PETInsuranceOffer offer = fill(new PETInsuranceOffer(0, "", 0, 0, 0, "", "", "", "", 0));
        db.addPETOffer(offer);
        assertEquals(1, db.countPETOffer());
        assertSameFields(offer, db.getPETInsuranceOffer(1));

        offer.setPetName("Žuća");
        db.updatePETInsuranceOffer(offer);
        assertEquals("Žuća", db.getPETInsuranceOffer(1).getPetName());

        db.deletePETInsuranceOffer(1);
        assertEquals(0, db.countPETOffer());
    }

    @Test
    public void smartOffer() throws Exception {
        // No screen adds a Smart row, so the row is put in directly and then filled by an update.
        ContentValues row = new ContentValues();
        row.put(SmartInsuranceOfferTable.OFFER_ID, 1);
        row.put(SmartInsuranceOfferTable.PREMIUM, "1200");
        db.getWritableDatabase().insert(SmartInsuranceOfferTable.TBL_NAME, null, row);
        assertEquals(1, db.countSmartOffer());
        assertEquals("1200", db.getSmartInsuranceOffer(1).getPremium());

        SmartInsuranceOffer offer = fill(new SmartInsuranceOffer(0, "", "", 0, "", 0, "", 0, 0, "", 0));
        db.updateSmartInsuranceOffer(offer);
        // SmartInsuranceOffer's full constructor sets orderPromo from insuredPromo.
        assertSameFields(offer, db.getSmartInsuranceOffer(1), "orderPromo");
        assertEquals("insuredPromo", db.getSmartInsuranceOffer(1).getOrderPromo());

        db.deleteSmartInsuranceOffer(1);
        assertEquals(0, db.countSmartOffer());
    }

    @Test
    public void templatesGetTheirIdFromTheDatabase() throws Exception {
        db.addPerson(fill(new PersonTemplate()));
        db.addPerson(fill(new PersonTemplate()));

        List<Integer> ids = new ArrayList<>();
        for (PersonTemplate person : db.getPersonTemplate()) {
            ids.add(person.getPersonID());
        }
        assertEquals(Arrays.asList(1, 2), ids);

        db.deletePersonTemplate(1);
        assertEquals(1, db.countPersonTemplate());
        assertEquals("personJMBG", db.getPersonTemplate(2).getPersonJMBG());
    }

    /**
     * Gives every String field its own name and every int field its position, counting from 1,
     * so the first field, the key, is 1.
     */
    private static <T> T fill(T object) throws IllegalAccessException {
        int number = 1;
        for (Field field : fields(object)) {
            if (field.getType() == int.class) {
                field.setInt(object, number);
            } else {
                field.set(object, field.getName());
            }
            number++;
        }
        return object;
    }

    private static void assertSameFields(Object expected, Object actual, String... skipped) throws IllegalAccessException {
        for (Field field : fields(expected)) {
            if (!Arrays.asList(skipped).contains(field.getName())) {
                assertEquals(field.getName(), field.get(expected), field.get(actual));
            }
        }
    }

    private static List<Field> fields(Object object) {
        List<Field> fields = new ArrayList<>();
        for (Field field : object.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
