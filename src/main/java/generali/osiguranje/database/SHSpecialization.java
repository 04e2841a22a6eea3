package generali.osiguranje.database;

public class SHSpecialization {

    int id;
    String title;

    public SHSpecialization(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() { return id; }

    public String getTitle() { return title; }
}
