package generali.osiguranje.database;

public class TitleNumber {

    String title;
    String titleID;
    String number;

    public TitleNumber(String title, String titleID, String number) {
        this.title = title;
        this.titleID = titleID;
        this.number = number;
    }

    public String getTitle() { return title; }

    public String getTitleID() { return titleID; }

    public String getNumber() { return number; }
}
