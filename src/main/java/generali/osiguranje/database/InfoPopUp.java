/*
 * Holds the content of one informational pop-up: an id, a title and body text, an optional button
 * with its text, type and link, and flags for showing the alert, the button and an exit control.
 * The flags are stored as strings, not booleans, so code that reads them decides which text means
 * "on". The nested table class names a table and one column per field.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

public class InfoPopUp {

    int id;
    /**
     * ShowAlert, ShowButton and showExit are plain strings, and nothing here limits them to a
     * fixed set of values.
     */
    String ShowAlert;
    String title;
    String text;
    String ShowButton;
    String buttonText;
    String buttonType;
    String buttonLink;
    String showExit;

    /**
     * Leaves id at 0 and every string field null, so a caller using this constructor must set each
     * field before treating it as text.
     */
    public InfoPopUp() {
    }

    public InfoPopUp(int id, String ShowAlert, String title, String text, String ShowButton, String buttonText, String buttonType, String buttonLink, String showExit) {
        this.id = id;
        this.ShowAlert = ShowAlert;
        this.title = title;
        this.text = text;
        this.ShowButton = ShowButton;
        this.buttonText = buttonText;
        this.buttonType = buttonType;
        this.buttonLink = buttonLink;
        this.showExit = showExit;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShowAlert() {
        return ShowAlert;
    }

    public void setShowAlert(String ShowAlert) {
        this.ShowAlert = ShowAlert;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getShowButton() {
        return ShowButton;
    }

    public void setShowButton(String ShowButton) {
        this.ShowButton = ShowButton;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public String getButtonLink() {
        return buttonLink;
    }

    public void setButtonLink(String buttonLink) {
        this.buttonLink = buttonLink;
    }

    public String getShowExit() {
        return showExit;
    }

    public void setShowExit(String showExit) {
        this.showExit = showExit;
    }

    /**
     * BaseColumns supplies _ID and _COUNT, while the record key here is the separate ID column
     * string.
     */
    public static class InfoPopUpTable implements BaseColumns {

        public static final String TBL_NAME = "InfoPopUp";
        public static final String ID = "ID";
        public static final String SHOW_ALERT = "ShowAlert";
        public static final String TITLE = "Title";
        public static final String TEXT = "Text";
        public static final String SHOW_BUTTON = "ShowButton";
        public static final String BUTTON_TEXT = "ButtonText";
        public static final String BUTTON_TYPE = "ButtonType";
        public static final String BUTTON_LINK = "ButtonLink";
        public static final String SHOW_EXIT = "ShowExit";
    }
}
