/*
 * Holds one offer record as a mutable bean with four groups of data: identifiers and the chosen
 * package and period, an address block for the insured object, a block for the person placing the
 * order, and pricing, date and status text. The short constructor fills only the identifiers,
 * package, period, price-list and premium values and blanks the rest, so the other blocks can be
 * filled through setters later. The long constructor sets every field at once. The nested table
 * class holds a table name and one name string per field, but nothing in the code links those
 * strings to the fields, so the two must be edited together.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

public class HHInsuranceOffer {

    /**
     * Fields have no access modifier, so any class in this package can read or write them directly
     * and skip the setters. Nothing here validates or normalises a value on either path.
     */
    int offerID;
    String agentID;
    String objectName;
    String objectStreet;
    String objectHouseNo;
    String objectApartmentNo;
    /**
     * The object's municipality is kept only as a String ID with no name beside it, unlike the
     * object template type in this package, which stores both the ID and the name.
     */
    String objectMunicipalityID;
    String objectPostalCode;
    String objectCity;
    String orderFirstName;
    String orderLastName;
    String orderJMBG;
    String orderStreet;
    String orderHouseNo;
    String orderApartmentNo;
    String orderMunicipalityID;
    String orderPostalCode;
    String orderCity;
    String orderMobile;
    String orderEmail;
    String orderPromo;
    String action;
    /**
     * userID, emailType, packageID, periodID, noOfMonths, idPricelist and itsRenewal are the only
     * int fields. Every other value, including premium, payment and all three dates, is stored as
     * text without parsing, so any format checking must happen where these strings are produced or
     * consumed.
     */
    int userID;
    int emailType;
    String agentEmail;
    String offerDate;
    int packageID;
    int periodID;
    /**
     * noOfMonths is stored independently of periodID and of beginDate and endDate. No code here
     * derives one from another, so a caller that changes one must update the others itself.
     */
    int noOfMonths;
    String selectedPackageText;
    String selectedInsuranceDurationText;
    int idPricelist;
    String beginDate;
    String endDate;
    String payment;
    String premium;
    /**
     * itsRenewal is an int rather than a boolean. Both constructors accept any value, and the
     * short constructor sets it to 0.
     */
    int itsRenewal;
    String offerStatus;

    /**
     * Builds a partly filled offer. The parameter order does not follow the field order:
     * selectedPackageText comes before periodID, and the duration text comes before noOfMonths.
     * Every String field that is not passed in is set to "" rather than null, so getters on a
     * fresh object return empty strings. Strings that are passed in are stored as given, so a null
     * argument stays null.
     */
    public HHInsuranceOffer(int offerID, String agentID, String action, int packageID,
                            String selectedPackageText, int periodID, String selectedInsuranceDurationText,
                            int noOfMonths,int idPricelist,String premium, int userID){

        this.offerID = offerID;
        this.agentID = agentID;
        // Empty strings, not nulls, fill the object and order blocks here. Code that tests for
        // null to detect data that has not been entered would treat these fields as already
        // present.
        objectName = "";
        objectStreet = "";
        objectHouseNo = "";
        objectApartmentNo = "";
        objectMunicipalityID = "";
        objectPostalCode = "";
        objectCity = "";
        orderFirstName = "";
        orderLastName = "";
        orderJMBG = "";
        orderStreet = "";
        orderHouseNo = "";
        orderApartmentNo = "";
        orderMunicipalityID = "";
        orderPostalCode = "";
        orderCity = "";
        orderMobile = "";
        orderEmail = "";
        orderPromo = "";
        this.action = action;
        this.userID = userID;
        // emailType and itsRenewal are set to 0, the value Java already gives an unassigned int
        // field, so removing these two lines would not change behaviour.
        emailType = 0;
        agentEmail = "";
        offerDate = "";
        this.packageID = packageID;
        this.periodID = periodID;
        this.noOfMonths = noOfMonths;
        this.selectedPackageText = selectedPackageText;
        this.selectedInsuranceDurationText = selectedInsuranceDurationText;
        this.idPricelist = idPricelist;
        beginDate = "";
        endDate = "";
        payment = "";
        this.premium = premium;
        itsRenewal = 0;
        offerStatus = "";
    }


    /**
     * Copies every argument into the field of the same name, one to one, with no defaults and no
     * checks, so nulls are kept. The last three parameters are premium, offerStatus and
     * itsRenewal, while the fields declare itsRenewal before offerStatus. Most parameters are
     * String, so swapping two neighbouring string arguments still compiles and silently stores
     * values in the wrong fields. Match each call site against this list by name, not by position.
     */
    public HHInsuranceOffer(int offerID, String agentID, String objectName, String objectStreet, String objectHouseNo,
                            String objectApartmentNo, String objectMunicipalityID, String objectPostalCode,
                            String objectCity, String orderFirstName, String orderLastName, String orderJMBG, String orderStreet,
                            String orderHouseNo, String orderApartmentNo, String orderMunicipalityID, String orderPostalCode,
                            String orderCity, String orderMobile, String orderEmail, String orderPromo, String action,
                            int userID, int emailType, String agentEmail, String offerDate,
                            int packageID, int periodID, int noOfMonths,
                            String selectedPackageText, String selectedInsuranceDurationText,
                            int idPricelist, String beginDate, String endDate, String payment,
                            String premium, String offerStatus, int itsRenewal) {

        this.offerID = offerID;
        this.agentID = agentID;

        // Object address block: these seven values describe the insured object and are the same
        // fields the short constructor leaves blank.
        this.objectName = objectName;
        this.objectStreet = objectStreet;
        this.objectHouseNo = objectHouseNo;
        this.objectApartmentNo = objectApartmentNo;
        this.objectMunicipalityID = objectMunicipalityID;
        this.objectPostalCode = objectPostalCode;
        this.objectCity = objectCity;

        // Order block: the person placing the order, with their own address and contact fields
        // kept apart from the object's address, so the two addresses may differ.
        this.orderFirstName = orderFirstName;
        this.orderLastName = orderLastName;
        this.orderJMBG = orderJMBG;
        this.orderStreet = orderStreet;
        this.orderHouseNo = orderHouseNo;
        this.orderApartmentNo = orderApartmentNo;
        this.orderMunicipalityID = orderMunicipalityID;
        this.orderPostalCode = orderPostalCode;
        this.orderCity = orderCity;
        this.orderMobile = orderMobile;
        this.orderEmail = orderEmail;
        this.orderPromo = orderPromo;

        // Remaining metadata, dates and pricing are copied the same way, and premium and payment
        // stay as text.
        this.action = action;
        this.userID = userID;
        this.emailType = emailType;
        this.agentEmail = agentEmail;
        this.offerDate = offerDate;
        this.packageID = packageID;
        this.periodID = periodID;
        this.noOfMonths = noOfMonths;
        this.selectedPackageText = selectedPackageText;
        this.selectedInsuranceDurationText = selectedInsuranceDurationText;
        this.idPricelist = idPricelist;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.payment = payment;
        this.premium = premium;
        this.offerStatus = offerStatus;
        this.itsRenewal = itsRenewal;
    }

    /**
     * Plain accessors follow. Each getter returns the field exactly as stored, and each setter
     * overwrites it without validation, so both empty strings and nulls pass through unchanged.
     */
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

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectStreet() {
        return objectStreet;
    }

    public void setObjectStreet(String objectStreet) {
        this.objectStreet = objectStreet;
    }

    public String getObjectHouseNo() {
        return objectHouseNo;
    }

    public void setObjectHouseNo(String objectHouseNo) {
        this.objectHouseNo = objectHouseNo;
    }

    public String getObjectApartmentNo() {
        return objectApartmentNo;
    }

    public void setObjectApartmentNo(String objectApartmentNo) {
        this.objectApartmentNo = objectApartmentNo;
    }

    public String getObjectMunicipalityID() {
        return objectMunicipalityID;
    }

    public void setObjectMunicipalityID(String objectMunicipalityID) {
        this.objectMunicipalityID = objectMunicipalityID;
    }

    public String getObjectPostalCode() {
        return objectPostalCode;
    }

    public void setObjectPostalCode(String objectPostalCode) {
        this.objectPostalCode = objectPostalCode;
    }

    public String getObjectCity() {
        return objectCity;
    }

    public void setObjectCity(String objectCity) {
        this.objectCity = objectCity;
    }

    public String getOrderFirstName() {
        return orderFirstName;
    }

    public void setOrderFirstName(String orderFirstName) {
        this.orderFirstName = orderFirstName;
    }

    public String getOrderLastName() {
        return orderLastName;
    }

    public void setOrderLastName(String orderLastName) {
        this.orderLastName = orderLastName;
    }

    public String getOrderJMBG() {
        return orderJMBG;
    }

    public void setOrderJMBG(String orderJMBG) {
        this.orderJMBG = orderJMBG;
    }

    public String getOrderStreet() {
        return orderStreet;
    }

    public void setOrderStreet(String orderStreet) {
        this.orderStreet = orderStreet;
    }

    public String getOrderHouseNo() {
        return orderHouseNo;
    }

    public void setOrderHouseNo(String orderHouseNo) {
        this.orderHouseNo = orderHouseNo;
    }

    public String getOrderApartmentNo() {
        return orderApartmentNo;
    }

    public void setOrderApartmentNo(String orderApartmentNo) {
        this.orderApartmentNo = orderApartmentNo;
    }

    public String getOrderMunicipalityID() {
        return orderMunicipalityID;
    }

    public void setOrderMunicipalityID(String orderMunicipalityID) {
        this.orderMunicipalityID = orderMunicipalityID;
    }

    public String getOrderPostalCode() {
        return orderPostalCode;
    }

    public void setOrderPostalCode(String orderPostalCode) {
        this.orderPostalCode = orderPostalCode;
    }

    public String getOrderCity() {
        return orderCity;
    }

    public void setOrderCity(String orderCity) {
        this.orderCity = orderCity;
    }

    public String getOrderMobile() {
        return orderMobile;
    }

    public void setOrderMobile(String orderMobile) {
        this.orderMobile = orderMobile;
    }

    public String getOrderEmail() {
        return orderEmail;
    }

    public void setOrderEmail(String orderEmail) {
        this.orderEmail = orderEmail;
    }

    public String getOrderPromo() {
        return orderPromo;
    }

    public void setOrderPromo(String orderPromo) {
        this.orderPromo = orderPromo;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getEmailType() {
        return emailType;
    }

    public void setEmailType(int emailType) {
        this.emailType = emailType;
    }

    public String getAgentEmail() {
        return agentEmail;
    }

    public void setAgentEmail(String agentEmail) {
        this.agentEmail = agentEmail;
    }

    public String getOfferDate() { return offerDate; }

    public void setOfferDate(String offerDate) { this.offerDate = offerDate; }

    public int getPackageID() {
        return packageID;
    }

    public void setPackageID(int packageID) {
        this.packageID = packageID;
    }

    public int getPeriodID() {
        return periodID;
    }

    public void setPeriodID(int periodID) {
        this.periodID = periodID;
    }

    public int getNoOfMonths() {
        return noOfMonths;
    }

    public void setNoOfMonths(int noOfMonths) {
        this.noOfMonths = noOfMonths;
    }

    public String getSelectedPackageText() {
        return selectedPackageText;
    }

    public void setSelectedPackageText(String selectedPackageText) {
        this.selectedPackageText = selectedPackageText;
    }

    public String getSelectedInsuranceDurationText() {
        return selectedInsuranceDurationText;
    }

    public void setSelectedInsuranceDurationText(String selectedInsuranceDurationText) {
        this.selectedInsuranceDurationText = selectedInsuranceDurationText;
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

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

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


    /**
     * Name strings for the table that stores these offers. Implementing BaseColumns adds the
     * inherited _ID and _COUNT constants, but the offer key here is the separate OFFER_ID string
     * "ID", not _ID.
     */
    public static class HHInsuranceOfferTable implements BaseColumns {

        /**
         * Besides TBL_NAME there is exactly one constant for each of the 38 fields of the outer
         * class, so adding a field also needs a new constant here.
         */
        public static final String TBL_NAME = "HHOsiguranje";
        public static final String OFFER_ID = "ID";
        public static final String AGENT_ID = "agent_id";
        public static final String OBJECT_NAME = "ObjectName";
        public static final String OBJECT_STREET = "ObjectStreet";
        public static final String OBJECT_HOUSE_NO = "ObjectHouseNo";
        public static final String OBJECT_APARTMENT_NO = "ObjectApartmentNo";
        public static final String OBJECT_MUNICIPALITY_ID = "ObjectMunicipalityID";
        public static final String OBJECT_POSTAL_CODE = "ObjectPostalCode";
        public static final String OBJECT_CITY = "ObjectCity";
        public static final String ORDER_FIRST_NAME = "OrderFirstName";
        public static final String ORDER_LAST_NAME = "OrderLastName";
        public static final String ORDER_JMBG = "OrderJMBG";
        public static final String ORDER_STREET = "OrderStreet";
        public static final String ORDER_HOUSE_NO = "OrderHouseNo";
        public static final String ORDER_APARTMENT_NO = "OrderApartmentNo";
        public static final String ORDER_MUNICIPALITY_ID = "OrderMunicipalityID";
        public static final String ORDER_POSTAL_CODE = "OrderPostalCode";
        public static final String ORDER_CITY = "OrderCity";
        public static final String ORDER_MOBILE = "OrderMobile";
        public static final String ORDER_EMAIL = "OrderEmail";
        public static final String ORDER_PROMO = "OrderPromo";
        /**
         * ACTION_TAG belongs to the action field even though the names differ. Every other column
         * constant spells the name of its field.
         */
        public static final String ACTION_TAG = "ActionTag";
        public static final String USER_ID = "UserID";
        public static final String EMAIL_TYPE = "EmailType";
        public static final String AGENT_EMAIL = "AgentEmail";
        public static final String OFFER_DATE = "OfferDate";
        public static final String PACKAGE_ID = "PackageID";
        public static final String PERIOD_ID = "PeriodID";
        public static final String NO_OF_MONTHS = "NoOfMonths";
        public static final String SELECTED_PACKAGE_TEXT = "SelectedPackageText";
        public static final String SELECTED_INSURANCE_DURATION_TEXT = "SelectedInsuranceDurationText";
        public static final String ID_PRICELIST = "idPricelist";
        public static final String BEGIN_DATE = "BeginDate";
        public static final String END_DATE = "EndDate";
        public static final String PAYMENT = "Payment";
        public static final String PREMIUM = "Premium";
        public static final String OFFER_STATUS = "OfferStatus";
        public static final String ITS_RENEWAL = "ItsRenewal";
    }

}
