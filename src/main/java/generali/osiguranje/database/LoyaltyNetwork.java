package generali.osiguranje.database;

public class LoyaltyNetwork {

    int id;
    String category;
    String title;
    String description;
    String discount;
    String street;
    String street_no;
    String house_no;
    String city;
    String municipality_id;
    String municipality;
    String postal_code;
    String longitude;
    String latitude;
    String email;
    String telephone;
    String url;
    String image1;
    String image2;
    String image3;

    public LoyaltyNetwork(int id, String category, String title, String description, String discount, String street,
                          String street_no, String house_no, String city, String municipality_id, String municipality,
                          String postal_code, String longitude, String latitude, String email, String telephone,
                          String url, String image1, String image2, String image3) {
        this.id = id;
        this.category = category;
        this.title = title;
        this.description = description;
        this.discount = discount;
        this.street = street;
        this.street_no = street_no;
        this.house_no = house_no;
        this.city = city;
        this.municipality_id = municipality_id;
        this.municipality = municipality;
        this.postal_code = postal_code;
        this.longitude = longitude;
        this.latitude = latitude;
        this.email = email;
        this.telephone = telephone;
        this.url = url;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
    }

    public int getId() { return id; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getDiscount() { return discount; }

    public String getStreet() { return street; }

    public String getStreet_no() { return street_no; }

    public String getHouse_no() { return house_no; }

    public String getPostal_code() { return postal_code; }

    public String getCity() { return city; }

    public String getEmail() { return email; }

    public String getTelephone() { return telephone; }

    public String getUrl() { return url; }
}
