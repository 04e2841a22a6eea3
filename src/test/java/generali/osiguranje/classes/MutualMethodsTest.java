package generali.osiguranje.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MutualMethodsTest {

    private final MutualMethods mutualMethods = new MutualMethods();

    @Test
    public void substringBetweenReadsServiceAnswer() {
        String res = "DigitalCheckUserAccountResponse{DigitalCheckUserAccountResult=anyType{ret-code=1; status=2; "
                + "error=anyType{}; description=12.05.2025; }; }";
        assertEquals("1", MutualMethods.substringBetween(res, "ret-code=", ";"));
        assertEquals("2", MutualMethods.substringBetween(res, "status=", ";"));
        assertEquals("12.05.2025", MutualMethods.substringBetween(res, "description=", ";"));
        assertEquals("", MutualMethods.substringBetween(res, " error=anyType{", "};"));
        assertNull(MutualMethods.substringBetween(res, "Table=", ";"));
        assertNull(MutualMethods.substringBetween(null, "Table=", ";"));
    }

    @Test
    public void emailRules() {
        assertTrue(MutualMethods.isEmailValid("pera.peric@mail.example.rs"));
        assertFalse(MutualMethods.isEmailValid("pera.peric@mail"));
        assertFalse(MutualMethods.isEmailValid("pera peric@mail.rs"));
        assertFalse(MutualMethods.isEmailValid(""));
        assertTrue(MutualMethods.doubleVerbatimInEmail("pera@mail.rs;mika@mail.rs"));
        assertFalse(MutualMethods.doubleVerbatimInEmail("pera@mail.rs"));
    }

    @Test
    public void dateRules() {
        assertTrue(mutualMethods.validateDate("15/03/1985"));
        assertTrue(mutualMethods.validateDate("29/02/2000"));
        assertFalse(mutualMethods.validateDate("29/02/1900"));
        assertFalse(mutualMethods.validateDate("31/13/1990"));
        assertFalse(mutualMethods.validateDate("1a/03/1985"));

        assertEquals("07.03.1985", mutualMethods.returnDateInCorrectFormat(7, 3, 1985));

        Calendar begin = Calendar.getInstance();
        begin.set(2024, Calendar.MARCH, 1);
        assertEquals("01.03.2025", mutualMethods.returnEndDate(1, Calendar.MARCH, 2024, 12, begin));
        assertEquals("29.02.2024", mutualMethods.returnEndDate(31, Calendar.JANUARY, 2024, 1, begin));
        assertEquals(2024, begin.get(Calendar.YEAR));
    }

    @Test
    public void versionAndJmbgRules() {
        assertEquals(80477, mutualMethods.valueForAppVersion("8.4.77"));
        assertEquals(80110, mutualMethods.valueForAppVersion("8.1.10"));
        assertEquals(0, mutualMethods.returnGender(4));
        assertEquals(1, mutualMethods.returnGender(5));
    }

    @Test
    public void splashActionsAreDistinct() {
        HashSet<String> actions = new HashSet<>(Arrays.asList(mutualMethods.getResultAction(),
                mutualMethods.sendDataActionWT(), mutualMethods.sendDataActionHH(), mutualMethods.sendDataActionHA(),
                mutualMethods.sendDataActionHAHH(), mutualMethods.sendDataActionSmart(), mutualMethods.sendDataActionPET(),
                mutualMethods.sendDataActionRA(), mutualMethods.checkTravelAgencyDevice()));
        assertEquals(9, actions.size());
    }
}
