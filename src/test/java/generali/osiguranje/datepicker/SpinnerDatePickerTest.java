package generali.osiguranje.datepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

import generali.osiguranje.srbija.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinnerDatePickerTest {

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private final Object[] picked = new Object[4];

    private DatePickerDialog showDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DatePickerDialog dialog = new SpinnerDatePickerDialogBuilder()
                .context(activity)
                .callback((view, year, monthOfYear, dayOfMonth) -> {
                    picked[0] = view;
                    picked[1] = year;
                    picked[2] = monthOfYear;
                    picked[3] = dayOfMonth;
                })
                .spinnerTheme(R.style.DatePickerSpinner)
                .year(1980)
                .monthOfYear(0)
                .dayOfMonth(1)
                .build();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void okHandsThePickedDateWithZeroBasedMonth() {
        DatePickerDialog dialog = showDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        assertNotNull(picker);
        assertNotNull("spinner mode shows number wheels", find(picker, NumberPicker.class));
        assertEquals(1980, picker.getYear());
        assertEquals(0, picker.getMonth());
        assertEquals(1, picker.getDayOfMonth());

        picker.updateDate(1990, 2, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(picker, picked[0]);
        assertEquals(1990, picked[1]);
        assertEquals(2, picked[2]);
        assertEquals(15, picked[3]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelClosesWithoutCallingTheListener() {
        DatePickerDialog dialog = showDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, picked[0]);
        assertFalse(dialog.isShowing());
    }
}
