package generali.osiguranje.adapters;

public class ItemForAutocomplete {

    private String name;
    private int id;

    public ItemForAutocomplete(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
