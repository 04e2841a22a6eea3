package generali.osiguranje.database;

public class MobileServicers {

    String title;
    String street;
    String street_no;
    String house_no;
    String postal_code;
    String city;
    String workingTime;
    String telephone;

    public String getTitle() { return title; }

    public String getStreet() { return street; }

    public String getStreet_no() { return street_no; }

    public String getHouse_no() { return house_no; }

    public String getPostal_code() { return postal_code; }

    public String getCity() { return city; }

    public String getWorkingTime() { return workingTime; }

    public String getTelephone() { return telephone; }
}
