package generali.osiguranje.database;

public class WebshopMenu {

    int id;
    String url;
    String item;
    int parametar;

    public WebshopMenu(int id, String url, String item, int parametar) {
        this.id = id;
        this.url = url;
        this.item = item;
        this.parametar = parametar;
    }

    public String getUrl() { return url; }

    public String getItem() { return item; }
}
