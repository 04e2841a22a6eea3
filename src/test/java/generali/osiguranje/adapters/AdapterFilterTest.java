package generali.osiguranje.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Filter;

import generali.osiguranje.database.GeneraliVet;
import generali.osiguranje.database.SHHospital;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdapterFilterTest {

    /** Filters run on a worker thread and publish on the main looper; wait for both. */
    private static void filter(Filter filter, String text) throws InterruptedException {
        boolean[] done = {false};
        filter.filter(text, count -> done[0] = true);
        long end = System.currentTimeMillis() + 5000;
        while (!done[0] && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("filter did not publish", done[0]);
    }

    private static GeneraliVet vet(String naziv, String grad) {
        return new GeneraliVet(1, naziv, "", "", grad, "", "21000", "Glavna", "1", "021111", "8-20", 0, "", "45.2", "19.8", 0);
    }

    private static SHHospital hospital(String naziv, String opstina) {
        return new SHHospital(1, naziv, "", "", "70", opstina, "11000", "Glavna 1", "011111",
                "", "", "", "", "", "", "", "44.8", "20.4", "");
    }

    @Test
    public void vetFilterNarrowsByNameOrCityAndEmptyTextRestores() throws Exception {
        ArrayList<GeneraliVet> vets = new ArrayList<>(Arrays.asList(
                vet("Ambulanta Lesi", "Novi Sad"), vet("Vet centar Beo", "Beograd"), vet("Dr Pas", "Niš")));
        VetListAdapter adapter = new VetListAdapter(RuntimeEnvironment.getApplication(), vets, null);

        filter(adapter.getFilter(), "beo");
        assertEquals(1, adapter.getItemCount());
        assertEquals("Vet centar Beo", adapter.generaliVetList.get(0).getNaziv());

        filter(adapter.getFilter(), "NOVI");
        assertEquals(1, adapter.getItemCount());
        assertEquals("Ambulanta Lesi", adapter.generaliVetList.get(0).getNaziv());

        filter(adapter.getFilter(), "xyz");
        assertEquals(0, adapter.getItemCount());

        filter(adapter.getFilter(), "");
        assertEquals(3, adapter.getItemCount());
        assertEquals(3, vets.size());
    }

    @Test
    public void hospitalFilterNarrowsByNameOrMunicipalityAndEmptyTextRestores() throws Exception {
        ArrayList<SHHospital> hospitals = new ArrayList<>(Arrays.asList(
                hospital("Dom zdravlja Zvezdara", "Zvezdara"), hospital("Bolnica Sveti Sava", "Vračar"),
                hospital("Poliklinika Vračar", "Vračar")));
        SHHospitalListAdapter adapter = new SHHospitalListAdapter(RuntimeEnvironment.getApplication(), hospitals, null);

        filter(adapter.getFilter(), "vrač");
        assertEquals(2, adapter.getItemCount());

        filter(adapter.getFilter(), "Dom");
        assertEquals(1, adapter.getItemCount());
        assertEquals("Dom zdravlja Zvezdara", adapter.shHospitalArrayList.get(0).getNaziv());

        filter(adapter.getFilter(), "");
        assertEquals(3, adapter.getItemCount());
        assertEquals(3, hospitals.size());
    }

    @Test
    public void autocompleteMatchesWordStartsIgnoringDiacriticsAndEmptyTextRestores() throws Exception {
        ItemAutocompleteAdapter adapter = new ItemAutocompleteAdapter(RuntimeEnvironment.getApplication(), 0, 0,
                new ArrayList<>(Arrays.asList(new ItemForAutocomplete("Beograd - Stari grad", 1),
                        new ItemForAutocomplete("Novi Sad", 2), new ItemForAutocomplete("Niš", 3),
                        new ItemForAutocomplete("Čačak", 4))));
        Filter filter = adapter.getFilter();

        filter(filter, "n");
        assertEquals(2, adapter.getCount());
        assertEquals("Novi Sad", adapter.getItem(0).getName());
        assertEquals("Niš", adapter.getItem(1).getName());

        filter(filter, "cac");
        assertEquals(1, adapter.getCount());
        assertEquals(4, adapter.getItem(0).getId());
        assertEquals("Čačak", filter.convertResultToString(adapter.getItem(0)).toString());

        filter(filter, "grad");
        assertEquals(1, adapter.getCount());
        assertEquals(1, adapter.getItem(0).getId());

        filter(filter, "novi s");
        assertEquals(1, adapter.getCount());
        filter(filter, "sad n");
        assertEquals(0, adapter.getCount());

        filter(filter, "");
        assertEquals(4, adapter.getCount());
    }
}
