/*
 * Holds one offer row as a plain mutable Java object and names the matching table and column
 * strings in a nested class, so the same package can map between the object and database rows.
 * Each field lines up with a column constant in HAInsuranceOfferTable, and the existing comments
 * pair them. The short constructor fills only the package, period, price-list, premium and
 * identity values and puts empty strings or zero in the rest. The long constructor takes every
 * value in one call. Getters and setters read and overwrite single fields with no checks, so a
 * value is stored exactly as the caller passes it.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

/**
 * The fields have no access modifier, so classes in the same package can read and write them
 * directly as well as through the accessors. No method here validates, trims or converts a value,
 * and the class defines no equals or hashCode.
 */
public class HAInsuranceOffer {
    /**
     * Identifiers and counters that the code treats as numbers are ints (offerID, userID,
     * emailType, packageID, periodID, noOfMonths, idPricelist, itsRenewal); everything else,
     * including agentID, dates, payment and premium, is kept as String.
     */
    int offerID;
    /* offerID - ID */
    String agentID;
    /* agentID - agent_id */
    String objectName;
    /* objectName - ObjectName */
    String objectStreet;
    /* objectStreet */
    String objectHouseNo;
    /* objectHouseNo */
    String objectApartmentNo;
    /* objectApartmentNo */
    String objectMunicipalityID;
    /* objectMunicipalityID */
    String objectPostalCode;
    /* objectPostalCode */
    String objectCity;
    /* objectCity */
    String orderFirstName;
    /* orderFirstName */
    String orderLastName;
    /* orderLastName */
    String orderJMBG;
    /* orderJMBG */
    String orderStreet;
    /* orderStreet */
    String orderHouseNo;
    /* orderHouseNo */
    String orderApartmentNo;
    /* orderApartmentNo */
    String orderMunicipalityID;
    /* orderMunicipalityID */
    String orderPostalCode;
    /* orderPostalCode */
    String orderCity;
    /* orderCity */
    String orderMobile;
    /* orderMobile */
    String orderEmail;
    /* orderEmail */
    String orderPromo;
    /* orderPromo */
    String action;
    /* ActionTag */
    int userID;
    /* UserID */
    int emailType;
    /* EmailType */
    String agentEmail;
    /* AgentEmail */
    String offerDate;
    /* OfferDate */
    int packageID;
    /* packageID = PackageID*/
    int periodID;
    /* periodID = PeriodID */
    int noOfMonths;
    /* noOfMonths = NoOfMonths */
    String selectedPackageText;
    /* selectedPackageText = SelectedPackageText */
    String selectedInsuranceDurationText;
    /* selectedInsuranceDurationText = SelectedInsuranceDurationText*/
    int idPricelist;
    /* idPricelist = idPricelist */
    String beginDate;
    /* BeginDate */
    String endDate;
    /* EndDate */
    String payment;
    /* Payment */
    String premium;
    /* Premium */
    int itsRenewal;
    /* ItsRenewal */
    String offerStatus;
    /*OfferStatus */

    public HAInsuranceOffer(int offerID, String agentID, String action, int packageID,
                            String selectedPackageText, int periodID, String selectedInsuranceDurationText,
                            int noOfMonths, int idPricelist,
                            String premium, int userID) {
        // Fills the pricing selection (package, period, month count, price list, premium) together
        // with offerID, agentID, action and userID. Every address, contact and date field starts
        // as an empty string, and the remaining ints start at zero. Code that later reads these
        // fields sees "" rather than null until a setter or the long constructor supplies real
        // values.
        this.offerID = offerID;
        this.agentID = agentID;
        // Empty strings rather than null let callers call String methods such as length() or
        // equals() on these fields straight away; a null would only reach them if a setter passed
        // one in.
        this.objectName = "";
        this.objectStreet ="";
        this.objectHouseNo = "";
        this.objectApartmentNo = "";
        this.objectMunicipalityID = "";
        this.objectPostalCode = "";
        this.objectCity = "";
        this.orderFirstName = "";
        this.orderLastName = "";
        this.orderJMBG = "";
        this.orderStreet = "";
        this.orderHouseNo = "";
        this.orderApartmentNo = "";
        this.orderMunicipalityID = "";
        this.orderPostalCode = "";
        this.orderCity = "";
        this.orderMobile = "";
        this.orderEmail = "";
        this.orderPromo = "";
        this.action = action;
        this.userID = userID;
        // emailType and itsRenewal (set below) both start at 0 here; the long constructor instead
        // takes them as arguments.
        this.emailType = 0;
        this.agentEmail = "";
        this.offerDate = "";
        this.packageID = packageID;
        // The argument order here is packageID, selectedPackageText, periodID,
        // selectedInsuranceDurationText, noOfMonths, which differs from the long constructor.
        // Swapping two adjacent int arguments still compiles, so callers must match each
        // constructor's own order.
        this.periodID = periodID;
        this.noOfMonths = noOfMonths;
        this.selectedPackageText = selectedPackageText;
        this.selectedInsuranceDurationText = selectedInsuranceDurationText;
        this.idPricelist = idPricelist;
        this.beginDate = "";
        this.endDate = "";
        this.payment = "";
        // The premium is stored exactly as the String the caller passed, with no parsing into a
        // number.
        this.premium = premium;
        this.itsRenewal = 0;
        this.offerStatus = "";
    }

    /**
     * Sets all fields from arguments, for cases where every value is already known, such as when a
     * whole stored row is turned back into an object. The parameters mostly follow field order,
     * but offerStatus comes before itsRenewal, while the fields declare itsRenewal first. A caller
     * that reads values by column must pass them in this parameter order.
     */
    public HAInsuranceOffer(int offerID, String agentID, String objectName,
                            String objectStreet, String objectHouseNo,
                            String objectApartmentNo, String objectMunicipalityID,
                            String objectPostalCode, String objectCity,
                            String orderFirstName, String orderLastName, String orderJMBG,
                            String orderStreet, String orderHouseNo,
                            String orderApartmentNo, String orderMunicipalityID,
                            String orderPostalCode, String orderCity,
                            String orderMobile, String orderEmail, String orderPromo,
                            String action, int userID, int emailType,
                            String agentEmail, String offerDate,
                            int packageID,
                            int periodID, int noOfMonths, String selectedPackageText,
                            String selectedInsuranceDurationText, int idPricelist,
                            String beginDate, String endDate,
                            String payment, String premium, String offerStatus, int itsRenewal) {
        // Each argument is assigned as given with no null or format checks, so a null argument
        // leaves that field null, unlike the short constructor's "" defaults.
        this.offerID = offerID;
        this.agentID = agentID;
        this.objectName = objectName;
        this.objectStreet =objectStreet;
        this.objectHouseNo = objectHouseNo;
        this.objectApartmentNo = objectApartmentNo;
        this.objectMunicipalityID = objectMunicipalityID;
        this.objectPostalCode = objectPostalCode;
        this.objectCity = objectCity;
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
        this.action = action;
        this.userID = userID;
        this.emailType = emailType;
        this.agentEmail = agentEmail;
        this.offerDate = offerDate;
        // Here the three ints come together as packageID, periodID, noOfMonths, followed by the
        // two texts. A call written with the short constructor's order in mind would still compile
        // and put values in the wrong fields.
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
        // offerStatus and itsRenewal are assigned in parameter order, the reverse of their
        // declaration order above.
        this.offerStatus = offerStatus;
        this.itsRenewal = itsRenewal;

    }

    /**
     * The accessors below each read or overwrite exactly one field and share no state with one
     * another, so the order in which setters are called makes no difference to the result.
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

    public String getOfferDate() {
        return offerDate;
    }

    public void setOfferDate(String offerDate) {
        this.offerDate = offerDate;
    }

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

    /**
     * beginDate and endDate are plain strings. Nothing here parses them, compares them or checks
     * that the begin date comes before the end date.
     */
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

    /**
     * payment and premium are text, so any arithmetic on them has to parse them first, and a value
     * that is not a number would only fail at that point.
     */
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

    /**
     * itsRenewal is an int rather than a boolean. The short constructor sets it to 0, and any
     * other value comes only from the long constructor or this setter.
     */
    public int getItsRenewal() {
        return itsRenewal;
    }

    public void setItsRenewal(int itsRenewal) {
        this.itsRenewal = itsRenewal;
    }

    /**
     * Implementing BaseColumns brings in Android's _ID ("_id") and _COUNT ("_count") constants.
     * The offer key here is a separate column named "ID". Code that needs a column called "_id",
     * such as Android's CursorAdapter, will not find the offer ID under that name unless a query
     * supplies an alias.
     */
    public static class HAInsuranceOfferTable implements BaseColumns{
        /* HAOsiguranje nema SimulationNO i OfferNO !!!! */
        public static final String TBL_NAME = "HAOsiguranje";
        /**
         * These strings must match the real column names when building queries or ContentValues.
         * PREMIUM here is the same string, "Premium", that HARiderHHTable uses for its
         * TOTAL_PREMIUM column, even though the two classes keep it in fields with different
         * names.
         */
        public static final String OFFER_ID = "ID";
        /* offerID - ID */
        public static final String AGENT_ID = "agent_id";
        /* agentID - agent_id */
        public static final String OBJECT_NAME = "ObjectName";
        /* objectName - ObjectName */
        public static final String OBJECT_STREET = "ObjectStreet";
        /* objectStreet */
        public static final String OBJECT_HOUSE_NO = "ObjectHouseNo";
        /* objectHouseNo */
        public static final String OBJECT_APARTMENT_NO = "ObjectApartmentNo";
        /* objectApartmentNo */
        public static final String OBJECT_MUNICIPALITY_ID = "ObjectMunicipalityID";
        /* objectMunicipalityID */
        public static final String OBJECT_POSTAL_CODE = "ObjectPostalCode";
        /* objectPostalCode */
        public static final String OBJECT_CITY = "ObjectCity";
        /* objectCity */
        public static final String ORDER_FIRST_NAME = "OrderFirstName";
        /* orderFirstName */
        public static final String ORDER_LAST_NAME = "OrderLastName";
        /* orderLastName */
        public static final String ORDER_JMBG = "OrderJMBG";
        /* orderJMBG */
        public static final String ORDER_STREET = "OrderStreet";
        /* orderStreet */
        public static final String ORDER_HOUSE_NO = "OrderHouseNo";
        /* orderHouseNo */
        public static final String ORDER_APARTMENT_NO = "OrderApartmentNo";
        /* orderApartmentNo */
        public static final String ORDER_MUNICIPALITY_ID = "OrderMunicipalityID";
        /* orderMunicipalityID */
        public static final String ORDER_POSTAL_CODE = "OrderPostalCode";
        /* orderPostalCode */
        public static final String ORDER_CITY = "OrderCity";
        /* orderCity */
        public static final String ORDER_MOBILE = "OrderMobile";
        /* orderMobile */
        public static final String ORDER_EMAIL = "OrderEmail";
        /* orderEmail */
        public static final String ORDER_PROMO = "OrderPromo";
        /* orderPromo */
        public static final String ACTION_TAG = "ActionTag";
        /* ActionTag */
        public static final String USER_ID = "UserID";
        /* UserID */
        public static final String EMAIL_TYPE = "EmailType";
        /* EmailType */
        public static final String AGENT_EMAIL = "AgentEmail";
        /* AgentEmail */
        public static final String OFFER_DATE = "OfferDate";
        /* OfferDate */
        public static final String PACKAGE_ID = "PackageID";
        /* packageID = PackageID */
        public static final String PERIOD_ID = "PeriodID";
        /* periodID = PeriodID */
        public static final String NO_OF_MONTHS = "NoOfMonths";
        /* noOfMonths = NoOfMonths */
        public static final String SELECTED_PACKAGE_TEXT = "SelectedPackageText";
        /* selectedPackageText = SelectedPackageText */
        public static final String SELECTED_INSURANCE_DURATION_TEXT = "SelectedInsuranceDurationText";
        /* selectedInsuranceDurationText = SelectedInsuranceDurationText*/
        public static final String ID_PRICELIST = "idPricelist";
        /* idPricelist = idPricelist */
        public static final String BEGIN_DATE = "BeginDate";
        /* BeginDate */
        public static final String END_DATE = "EndDate";
        /* EndDate */
        public static final String PAYMENT = "Payment";
        /* Payment */
        public static final String PREMIUM = "Premium";
        /* Premium */
        public static final String ITS_RENEWAL = "ItsRenewal";
        /* ItsRenewal */
        public static final String OFFER_STATUS = "OfferStatus";

    }
}
