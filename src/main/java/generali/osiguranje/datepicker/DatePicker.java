package generali.osiguranje.datepicker;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * The framework date picker held in spinner mode (day, month and year wheels, no calendar),
 * styled by the theme the dialog builder was given.
 */
public class DatePicker extends android.widget.DatePicker {

    public DatePicker(Context context, int spinnerTheme) {
        super(new ContextThemeWrapper(context, spinnerTheme), null, 0, android.R.style.Widget_Holo_DatePicker);
        setCalendarViewShown(false);
    }
}
