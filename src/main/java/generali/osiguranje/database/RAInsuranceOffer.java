/*
 * Holds one insurance offer as a plain mutable record and pairs it with the table and column names
 * used to store such a record in an Android database. Values arrive either all at once through the
 * long constructor, or partly through the short one, which blanks every field it does not take;
 * after that each value is read or replaced through its getter and setter. The nested table class
 * holds only string constants, so any code that moves an offer to or from storage must match each
 * field to its column constant by hand.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

/**
 * Fields have no access modifier, so other classes in this package can read and write them
 * directly and skip the accessors. Nothing in this class checks, trims or converts any value it
 * stores.
 */
public class RAInsuranceOffer {
    /**
     * Key of the offer; both constructors take it from the caller, so nothing here generates or
     * increments it.
     */
    int offerID;
    String agentID;
    String insuredType;
    String customerCode;
    String insuredFirstName;
    String insuredLastName;
    /**
     * These two identifiers are plain strings with no length or format check; their columns are
     * INSURED_JMBG and the shorter PIB.
     */
    String insuredJMBG;
    String insuredPIB;
    String insuredStreet;
    String insuredHouseNo;
    String insuredApartmentNo;
    /**
     * Kept as a string even though it is an ID, so comparing it with an int from elsewhere needs
     * an explicit parse.
     */
    String insuredMunicipalityID;
    String insuredPostalCode;
    String insuredCity;
    String insuredMobile;
    String insuredEmail;
    /**
     * Stored under the column TypeCar, whose name does not follow the field name, so take it from
     * VEHICLE_TYPE rather than deriving it.
     */
    String vehicleType;
    String vehicleRegistration;
    String insuredPromo;
    String locationAddress;
    String locationPostalCode;
    String locationCity;
    String locationCountry;
    String locationCountryCode;
    /**
     * Coordinates are strings, so callers that need numbers must parse them and handle the empty
     * string the short constructor stores here.
     */
    String locationLongitude;
    String locationLatitude;
    /**
     * Stored under the column ActionTag; the short constructor is one of the few places that takes
     * this value from the caller.
     */
    String action;
    String offerDate;
    /**
     * Each numeric choice travels with a display text (packageID with selectedPackageText, monthID
     * with selectedInsuranceDurationText); no setter updates its partner, so changing one leaves
     * the other as it was.
     */
    int    packageID;
    int    monthID;
    String selectedPackageText;
    String selectedInsuranceDurationText;
    /**
     * Kept separately from monthID and its duration text; nothing derives one from the other, so
     * all three must be set consistently by the caller.
     */
    int    noOfMonths;
    /**
     * Stored under the column IDCenovnik, the one numeric key here whose column name does not
     * follow the field name.
     */
    int    idPricelist;
    /**
     * Begin and end dates are plain strings with no parsing and no check that the end is after the
     * begin.
     */
    String beginDate;
    String endDate;
    String payment;
    /**
     * Premium is text, so arithmetic or sorting by amount needs a parse first; string order puts
     * "90" after "100".
     */
    String premium;
    int userID;
    String offerStatus;
    /**
     * Both ints are 0 after the short constructor; the long constructor takes whatever the caller
     * passes.
     */
    int itsRenewal;
    String agentEmail;
    int emailType;

    public int getOfferID() {
        return offerID;
    }

    public void setOfferID(int offerID) {
        this.offerID = offerID;
    }

    public String getAgentID() {
        return agentID;
    }

    public void setAgentID(String agentID) {
        this.agentID = agentID;
    }

    public String getInsuredType() {
        return insuredType;
    }

    public void setInsuredType(String insuredType) {
        this.insuredType = insuredType;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * The parameter is spelled customerCude but it writes the customerCode field, matching the
     * long constructor.
     */
    public void setCustomerCode(String customerCude) {
        this.customerCode = customerCude;
    }

    public String getInsuredFirstName() {
        return insuredFirstName;
    }

    public void setInsuredFirstName(String insuredFirstName) {
        this.insuredFirstName = insuredFirstName;
    }

    public String getInsuredLastName() {
        return insuredLastName;
    }

    public void setInsuredLastName(String insuredLastName) {
        this.insuredLastName = insuredLastName;
    }

    public String getInsuredJMBG() {
        return insuredJMBG;
    }

    public void setInsuredJMBG(String insuredJMBG) {
        this.insuredJMBG = insuredJMBG;
    }

    public String getInsuredPIB() {
        return insuredPIB;
    }

    public void setInsuredPIB(String insuredPIB) {
        this.insuredPIB = insuredPIB;
    }

    public String getInsuredStreet() {
        return insuredStreet;
    }

    public void setInsuredStreet(String insuredStreet) {
        this.insuredStreet = insuredStreet;
    }

    public String getInsuredHouseNo() {
        return insuredHouseNo;
    }

    public void setInsuredHouseNo(String insuredHouseNo) {
        this.insuredHouseNo = insuredHouseNo;
    }

    public String getInsuredApartmentNo() {
        return insuredApartmentNo;
    }

    public void setInsuredApartmentNo(String insuredApartmentNo) {
        this.insuredApartmentNo = insuredApartmentNo;
    }

    public String getInsuredMunicipalityID() {
        return insuredMunicipalityID;
    }

    public void setInsuredMunicipalityID(String insuredMunicipalityID) {
        this.insuredMunicipalityID = insuredMunicipalityID;
    }

    public String getInsuredPostalCode() {
        return insuredPostalCode;
    }

    public void setInsuredPostalCode(String insuredPostalCode) {
        this.insuredPostalCode = insuredPostalCode;
    }

    public String getInsuredCity() {
        return insuredCity;
    }

    public void setInsuredCity(String insuredCity) {
        this.insuredCity = insuredCity;
    }

    public String getInsuredMobile() {
        return insuredMobile;
    }

    public void setInsuredMobile(String insuredMobile) {
        this.insuredMobile = insuredMobile;
    }

    public String getInsuredEmail() {
        return insuredEmail;
    }

    public void setInsuredEmail(String insuredEmail) {
        this.insuredEmail = insuredEmail;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleRegistration() {
        return vehicleRegistration;
    }

    public void setVehicleRegistration(String vehicleRegistration) {
        this.vehicleRegistration = vehicleRegistration;
    }

    public String getInsuredPromo() {
        return insuredPromo;
    }

    public void setInsuredPromo(String insuredPromo) {
        this.insuredPromo = insuredPromo;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getLocationPostalCode() {
        return locationPostalCode;
    }

    public void setLocationPostalCode(String locationPostalCode) {
        this.locationPostalCode = locationPostalCode;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getLocationCountry() {
        return locationCountry;
    }

    public void setLocationCountry(String locationCountry) {
        this.locationCountry = locationCountry;
    }

    public String getLocationCountryCode() {
        return locationCountryCode;
    }

    public void setLocationCountryCode(String locationCountryCode) {
        this.locationCountryCode = locationCountryCode;
    }

    public String getLocationLongitude() {
        return locationLongitude;
    }

    public void setLocationLongitude(String locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    public String getLocationLatitude() {
        return locationLatitude;
    }

    public void setLocationLatitude(String locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getOfferDate() {
        return offerDate;
    }

    public void setOfferDate(String offerDate) {
        this.offerDate = offerDate;
    }

    /**
     * Returns the stored int; after either constructor it is whatever the caller passed, since
     * neither constructor defaults it.
     */
    public int getPackageID() {
        return packageID;
    }

    public void setPackageID(int packageID) {
        this.packageID = packageID;
    }

    public String getSelectedPackageText() {
        return selectedPackageText;
    }

    public void setSelectedPackageText(String selectedPackageText) {
        this.selectedPackageText = selectedPackageText;
    }

    public int getMonthID() {
        return monthID;
    }

    public void setMonthID(int monthID) {
        this.monthID = monthID;
    }

    public String getSelectedInsuranceDurationText() {
        return selectedInsuranceDurationText;
    }

    public void setSelectedInsuranceDurationText(String selectedInsuranceDurationText) {
        this.selectedInsuranceDurationText = selectedInsuranceDurationText;
    }

    public int getNoOfMonths() {
        return noOfMonths;
    }

    public void setNoOfMonths(int noOfMonths) {
        this.noOfMonths = noOfMonths;
    }

    public int getIdPricelist() {
        return idPricelist;
    }

    public void setIdPricelist(int idPricelist) {
        this.idPricelist = idPricelist;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    /**
     * Returns the premium text exactly as stored, with no formatting or currency handling.
     */
    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    /**
     * Returns "" for an offer built with the short constructor until setOfferStatus stores
     * something else.
     */
    public String getOfferStatus() {
        return offerStatus;
    }

    public void setOfferStatus(String offerStatus) {
        this.offerStatus = offerStatus;
    }

    public int getItsRenewal() {
        return itsRenewal;
    }

    public void setItsRenewal(int itsRenewal) {
        this.itsRenewal = itsRenewal;
    }

    public String getAgentEmail() {
        return agentEmail;
    }

    public void setAgentEmail(String agentEmail) {
        this.agentEmail = agentEmail;
    }

    /**
     * Returns 0 for an offer built with the short constructor.
     */
    public int getEmailType() {
        return emailType;
    }

    public void setEmailType(int emailType) {
        this.emailType = emailType;
    }


    /**
     * Copies every argument into its field with no checks. Argument order follows the field order
     * except that selectedPackageText comes between packageID and monthID. Because many
     * neighbouring arguments are Strings, swapping two of them (for example beginDate and endDate)
     * still compiles and silently stores each value in the other field, so callers must follow
     * this exact order.
     */
    public RAInsuranceOffer(int offerID,String agentID, String insuredType,  String customerCude,  String insuredFirstName,  String insuredLastName,
                            String insuredJMBG,  String insuredPIB,  String insuredStreet,  String insuredHouseNo,  String insuredApartmentNo,
                            String insuredMunicipalityID,  String insuredPostalCode,  String insuredCity,  String insuredMobile,  String insuredEmail,
                            String vehicleType,  String vehicleRegistration,  String insuredPromo,  String locationAddress,  String locationPostalCode,String locationCity,
                            String locationCountry,  String locationCountryCode,  String locationLongitude,  String locationLatitude, String action, String offerDate,
                            int packageID,  String selectedPackageText, int monthID, String selectedInsuranceDurationText, int noOfMonths, int idPricelist,
                            String beginDate,  String endDate,  String payment,  String premium, int userID, String offerStatus, int itsRenewal, String agentEmail, int emailType){
        this.offerID = offerID;
        this.agentID = agentID;
        this.insuredType = insuredType;
        this.customerCode = customerCude;
        this.insuredFirstName = insuredFirstName;
        this.insuredLastName = insuredLastName;
        this.insuredJMBG = insuredJMBG;
        this.insuredPIB =insuredPIB;
        this.insuredStreet = insuredStreet;
        this.insuredHouseNo = insuredHouseNo;
        this.insuredApartmentNo = insuredApartmentNo;
        this.insuredMunicipalityID = insuredMunicipalityID;
        this.insuredPostalCode = insuredPostalCode;
        this.insuredCity = insuredCity;
        this.insuredMobile = insuredMobile;
        this.insuredEmail = insuredEmail;
        this.vehicleType = vehicleType;
        this.vehicleRegistration = vehicleRegistration;
        this.insuredPromo = insuredPromo;
        this.locationAddress = locationAddress;
        this.locationPostalCode = locationPostalCode;
        this.locationCity = locationCity;
        this.locationCountry = locationCountry;
        this.locationCountryCode = locationCountryCode;
        this.locationLongitude = locationLongitude;
        this.locationLatitude = locationLatitude;
        this.action = action;
        this.offerDate = offerDate;
        this.packageID = packageID;
        this.selectedPackageText = selectedPackageText;
        this.monthID = monthID;
        this.selectedInsuranceDurationText = selectedInsuranceDurationText;
        this.noOfMonths = noOfMonths;
        this.idPricelist = idPricelist;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.payment = payment;
        this.premium = premium;
        this.userID = userID;
        this.offerStatus = offerStatus;
        this.itsRenewal = itsRenewal;
        this.agentEmail = agentEmail;
        this.emailType = emailType;
    }

    /**
     * Builds an offer from the package, duration, price-list and premium choice alone. Every other
     * String field becomes "" and itsRenewal and emailType become 0. Example: new
     * RAInsuranceOffer(5, "A1", "x", 2, "P", 3, "D", 12, 7, "1000", 9) gives getInsuredEmail() as
     * "", getItsRenewal() as 0 and getPremium() as "1000".
     */
    public RAInsuranceOffer(int offerID,String agentID, String action, int packageID, String selectedPackageText,
                            int monthID, String selectedInsuranceDurationText,
                            int noOfMonths, int idPricelist, String premium, int userID){
        this.offerID = offerID;
        this.agentID = agentID;
        // Empty strings rather than null, so getters on these fields do not return null unless a
        // setter later stores null.
        this.insuredType = "";
        this.customerCode = "";
        this.insuredFirstName = "";
        this.insuredLastName = "";
        this.insuredJMBG = "";
        this.insuredPIB =  "";
        this.insuredStreet = "";
        this.insuredHouseNo ="";
        this.insuredApartmentNo = "";
        this.insuredMunicipalityID = "";
        this.insuredPostalCode ="";
        this.insuredCity = "";
        this.insuredMobile = "";
        this.insuredEmail = "";
        this.vehicleType ="";
        this.vehicleRegistration = "";
        this.insuredPromo="";
        this.locationAddress ="";
        this.locationPostalCode ="";
        this.locationCity = "";
        this.locationCountry = "";
        this.locationCountryCode = "";
        this.locationLongitude ="";
        this.locationLatitude = "";
        this.action = action;
        // offerDate is blanked too, so a date must be set separately before it holds anything.
        this.offerDate = "";
        this.packageID = packageID;
        this.monthID = monthID;
        this.selectedPackageText = selectedPackageText;
        this.selectedInsuranceDurationText = selectedInsuranceDurationText;
        this.noOfMonths = noOfMonths;
        this.idPricelist = idPricelist;
        // Dates and payment start empty and only change through setBeginDate, setEndDate and
        // setPayment.
        this.beginDate = "";
        this.endDate = "";
        this.payment = "";
        this.premium = premium;
        this.userID = userID;
        this.offerStatus = "";
        // Blanked as 0 for both ints, matching the "" used for the String fields.
        this.itsRenewal = 0;
        this.agentEmail = "";
        this.emailType  = 0;
    }

    /**
     * Column names for the offer table. Implementing BaseColumns also brings in the _ID and _COUNT
     * constants, but the offer key uses its own OFFER_ID column, "ID", which is a different name
     * from BaseColumns._ID.
     */
    public static class RAInsuranceOfferTable implements BaseColumns {
        /**
         * Name of the table that rows built from these constants are read from and written to.
         */
        public static final String TBL_NAME = "RAOsiguranje";

        public static final String OFFER_ID = "ID";
        public static final String AGENT_ID = "AgentID";
        public static final String INSURED_TYPE = "InsuredType";
        public static final String CUSTOMER_CODE = "CustomerCode";
        public static final String INSURED_FIRST_NAME = "InsuredFirstName";
        public static final String INSURED_LAST_NAME = "InsuredLastName";
        public static final String INSURED_JMBG = "InsuredJMBG";
        /**
         * Column is named just "PIB", without the Insured prefix its neighbours use.
         */
        public static final String INSURED_PIB = "PIB";
        public static final String INSURED_STREET = "InsuredStreet";
        public static final String INSURED_HOUSE_NO = "InsuredHouseNo";
        public static final String INSURED_APARTMENT_NO = "InsuredApartmentNo";
        public static final String INSURED_MUNICIPALITY_ID = "InsuredMunicipalityID";
        public static final String INSURED_POSTAL_CODE = "InsuredPostalCode";
        public static final String INSURED_CITY = "InsuredCity";
        public static final String INSURED_MOBILE = "InsuredMobile";
        public static final String INSURED_EMAIL = "InsuredEmail";
        /**
         * Column name "TypeCar" differs from the field name vehicleType.
         */
        public static final String VEHICLE_TYPE = "TypeCar";
        public static final String VEHICLE_REGISTRATION = "VehicleRegistration";
        public static final String INSURED_PROMO = "InsuredPromo";
        /**
         * Location columns use a short Loc prefix where the fields use location.
         */
        public static final String LOCATION_ADDRESS = "LocAddress";
        public static final String LOCATION_POSTAL_CODE ="LocPostalCode";
        public static final String LOCATION_CITY ="LocCity";
        public static final String LOCATION_COUNTRY ="LocCountry";
        public static final String LOCATION_COUNTRY_CODE ="LocCountryCode";
        public static final String LOCATION_LONGITUDE ="LocLongitude";
        public static final String LOCATION_LATITUDE ="LocLatitude";
        /**
         * Column for the action field; the constant carries a _TAG suffix that the field does not.
         */
        public static final String ACTION_TAG = "ActionTag";
        public static final String OFFER_DATE = "OfferDate";
        public static final String PACKAGE_ID = "PackageID";
        public static final String SELECTED_PACKAGE_TEXT ="SelectedPackageText";
        public static final String MONTH_ID = "MonthID";
        public static final String SELECTED_INSURANCE_DURATION_TEXT = "SelectedInsuranceDurationText";
        public static final String NO_OF_MONTHS = "NoOfMonths";
        /**
         * Maps the idPricelist field to the column IDCenovnik.
         */
        public static final String ID_PRICELIST = "IDCenovnik";
        public static final String BEGIN_DATE = "BeginDate";
        public static final String END_DATE = "EndDate";
        public static final String PAYMENT = "Payment";
        public static final String PREMIUM = "Premium";
        public static final String USER_ID = "UserID";
        public static final String OFFER_STATUS = "OfferStatus";
        public static final String ITS_RENEWAL ="ItsRenewal";
        public static final String AGENT_EMAIL = "AgentEmail";
        /**
         * Last column; adding a field means adding its constant here as well as updating both
         * constructors and its accessors.
         */
        public static final String EMAIL_TYPE = "EmailType";

    }
}
