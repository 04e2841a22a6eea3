package generali.osiguranje.database;

import generali.osiguranje.classes.Dictionaries;

public class Policy {

    int productID;
    String productName;
    String policyNo;
    int active;
    String dateFrom;
    String dateTo;
    int noOfPassengers;
    String destination;
    String travelPurpose;
    String premium;
    int noOfMonths;
    String packageName;
    String street;
    String streetNo;
    String houseNo;
    String city;
    int municipalityCode;
    int postalCode;
    String phoneManufacturer;
    String phoneModel;
    String phoneIMEI;

    public Policy(int productID, String policyNo, int active, String dateFrom, String dateTo, int noOfPassengers,
                  String destination, String travelPurpose, String premium, int noOfMonths, String packageName,
                  String street, String streetNo, String houseNo, String city, int municipalityCode, int postalCode,
                  String phoneManufacturer, String phoneModel, String phoneIMEI) {
        this.productID = productID;
        this.policyNo = policyNo;
        this.active = active;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.noOfPassengers = noOfPassengers;
        this.destination = destination;
        this.travelPurpose = travelPurpose;
        this.premium = premium;
        this.noOfMonths = noOfMonths;
        this.packageName = packageName;
        this.street = street;
        this.streetNo = streetNo;
        this.houseNo = houseNo;
        this.city = city;
        this.municipalityCode = municipalityCode;
        this.postalCode = postalCode;
        this.phoneManufacturer = phoneManufacturer;
        this.phoneModel = phoneModel;
        this.phoneIMEI = phoneIMEI;

        Dictionaries dictionaries = new Dictionaries();
        dictionaries.fillListOfProducts();
        this.productName = dictionaries.listOfProducts.get(productID);
    }

    public int getProductID() { return productID; }

    public String getProductName() { return productName; }

    public String getPolicyNo() { return policyNo; }

    public String getDateFrom() { return dateFrom; }

    public String getDateTo() { return dateTo; }

    public int getNoOfPassengers() { return noOfPassengers; }

    public String getDestination() { return destination; }

    public String getPremium() { return premium; }

    public int getNoOfMonths() { return noOfMonths; }

    public String getPackageName() { return packageName; }

    public String getStreet() { return street; }

    public String getStreetNo() { return streetNo; }

    public String getHouseNo() { return houseNo; }

    public String getCity() { return city; }

    public int getPostalCode() { return postalCode; }

    public String getPhoneManufacturer() { return phoneManufacturer; }

    public String getPhoneModel() { return phoneModel; }

    public String getPhoneIMEI() { return phoneIMEI; }
}
