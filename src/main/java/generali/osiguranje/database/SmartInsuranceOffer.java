/*
 * Holds one insurance offer as a plain record of agent, insured, order, package, pricing and
 * status data, and names the matching table and its columns in a nested class that implements
 * BaseColumns. The short constructor takes the ids, action, package, duration, price-list and
 * premium values, then sets every other text field to "" and every other number to 0. The long
 * constructor takes every value at once. Getters and setters only read and write fields, with no
 * checks, so code that maps a row into this object must pair each field with the column constant
 * of the same meaning.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

/**
 * Declared final, so it cannot be subclassed. The fields have no access modifier, so any class in
 * this package can read or write them directly, bypassing the setters.
 */
public final class SmartInsuranceOffer {

    /**
     * Stored in the "ID" column named by OFFER_ID, which is a separate column from the "_id" that
     * BaseColumns supplies to the nested table class.
     */
    int offerID;

    //ID AGENTA OSIGURANJA
    String agentID;

    //ID OVLASCENE OSOBE
    String authPersonID;

    //INSURED SEKCIJA
    String insuredFirstName;
    String insuredLastName;
    /**
     * Kept as a String, like every address and contact field here, so leading zeros and any
     * formatting stay exactly as entered; nothing checks its length or digits.
     */
    String insuredJMBG;
    String insuredStreet;
    String insuredHouseNo;
    String insuredApartmentNo;
    String insuredMunicipalityID;
    String insuredPostalCode;
    String insuredCity;
    String insuredMobile;
    String insuredEmail;
    /**
     * Device identifier, manufacturer and model are free text with no format check.
     */
    String insuredIMEI;
    String insuredManufacturer;
    String insuredModel;
    String insuredPromo;

    //ORDER SEKCIJA [UGOVARAC OSIGURANJA]
    String orderFirstName;
    String orderLastName;
    /**
     * The order fields mirror the insured fields one for one and each has its own column constant,
     * so order data can differ from insured data for the same offer.
     */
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

    /**
     * Read and written under the column "ActionTag" (ACTION_TAG), not under a column named after
     * the field.
     */
    String action;
    /**
     * Plain text, not a date type, so no format is enforced; the short constructor leaves it "",
     * so such an offer has no date until setOfferDate is called.
     */
    String offerDate;

    /**
     * packageID and selectedPackageText are set independently, and nothing here keeps the id and
     * its text consistent.
     */
    int packageID;

    /**
     * monthID, noOfMonths and selectedInsuranceDurationText are three separate stored values; none
     * is derived from another, so each must be set on its own.
     */
    int monthID;
    String selectedPackageText;
    String selectedInsuranceDurationText;
    int noOfMonths;
    /**
     * Stored under the column "IDCenovnik" (ID_PRICELIST), whose name does not follow the field
     * name.
     */
    int idPricelist;
    /**
     * beginDate and endDate are text that is never computed from noOfMonths; whatever the caller
     * supplies is kept as is.
     */
    String beginDate;
    String endDate;
    String payment;
    /**
     * premium and payment are Strings, so any arithmetic on them needs a parse by the caller, and
     * a non-numeric value is accepted here without error.
     */
    String premium;
    /**
     * Unlike the other ids of this offer except agentID and authPersonID, folderID is a String.
     */
    String folderID;

    //ID USERA
    int userID;

    /**
     * Starts as "" from the short constructor, so an empty status marks an offer built that way
     * until setOfferStatus runs.
     */
    String offerStatus;

    // OFFER JE RENEWAL
    int itsRenewal;

    /**
     * itsRenewal and itsAdult are int flags; the short constructor sets both to 0, and the setters
     * accept any int without a range check.
     */
    int itsAdult;

    //EMAIL AGENTA
    String agentEmail;

    //TIP EMAILA
    int emailType;

    //Konstruktor sa osnovnim parametrima ponude, ostala polja su prazna
    public SmartInsuranceOffer(int offerID, String agentID, String action, int packageID, String selectedPackageText, int monthID, String selectedInsuranceDurationText, int noOfMonths, int idPricelist, String premium, int userID) {
        // Text fields not taken as arguments become "" rather than null, so calling a String
        // method on them right after this constructor does not throw. The arguments agentID,
        // action, the two selected texts and premium are stored as given and can still be null.
        this.offerID = offerID;
        this.agentID = agentID;
        this.authPersonID = "";
        this.insuredFirstName = "";
        this.insuredLastName = "";
        this.insuredJMBG = "";
        this.insuredStreet = "";
        this.insuredHouseNo = "";
        this.insuredApartmentNo = "";
        this.insuredMunicipalityID = "";
        this.insuredPostalCode = "";
        this.insuredCity = "";
        this.insuredMobile = "";
        this.insuredEmail = "";
        this.insuredIMEI = "";
        this.insuredManufacturer = "";
        this.insuredModel = "";
        this.insuredPromo = "";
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
        // offerDate, beginDate, endDate, payment and folderID all start empty here and must be
        // filled through setters before they carry meaning.
        this.offerDate = "";
        this.packageID = packageID;
        this.monthID = monthID;
        this.selectedPackageText = selectedPackageText;
        this.selectedInsuranceDurationText = selectedInsuranceDurationText;
        this.noOfMonths = noOfMonths;
        this.idPricelist = idPricelist;
        this.beginDate = "";
        this.endDate = "";
        this.payment = "";
        this.premium = premium;
        this.folderID = "";
        this.userID = userID;
        this.offerStatus = "";
        // The three int flags start at 0 here, while every other int comes from an argument.
        this.itsRenewal = 0;
        this.itsAdult = 0;
        this.agentEmail = "";
        this.emailType = 0;
    }

    // Kostruktor za Detaljne parametre OFFER

    public SmartInsuranceOffer(
            int offerID, String agentID, String authPersonID
            , String insuredFirstName, String insuredLastName, String insuredJMBG, String insuredStreet
            , String insuredHouseNo, String insuredApartmentNo, String insuredMunicipalityID
            , String insuredPostalCode, String insuredCity, String insuredMobile, String insuredEmail
            , String insuredIMEI, String insuredManufacturer, String insuredModel, String insuredPromo
            , String orderFirstName, String orderLastName, String orderJMBG, String orderStreet
            , String orderHouseNo, String orderApartmentNo, String orderMunicipalityID
            , String orderPostalCode, String orderCity, String orderMobile, String orderEmail
            , String orderPromoCode
            , String action, String offerDate, int packageID
            , String selectedPackageText, int monthID, String selectedInsuranceDurationText
            , int noOfMonths, int idPricelist, String beginDate, String endDate, String payment
            , String premium, String folderID, int userID, String offerStatus, int itsRenewal
            , int itsAdult, String agentEmail, int emailType ) {
        // Every argument is stored as given, null included, with no default. Many adjacent
        // parameters share the type String, so swapping two of them at a call site still compiles
        // and silently stores values in the wrong fields.
        this.offerID = offerID;
        this.agentID = agentID;
        this.authPersonID = authPersonID;
        this.insuredFirstName = insuredFirstName;
        this.insuredLastName = insuredLastName;
        this.insuredJMBG = insuredJMBG;
        this.insuredStreet = insuredStreet;
        this.insuredHouseNo = insuredHouseNo;
        this.insuredApartmentNo = insuredApartmentNo;
        this.insuredMunicipalityID = insuredMunicipalityID;
        this.insuredPostalCode = insuredPostalCode;
        this.insuredCity = insuredCity;
        this.insuredMobile = insuredMobile;
        this.insuredEmail = insuredEmail;
        this.insuredIMEI = insuredIMEI;
        this.insuredManufacturer = insuredManufacturer;
        this.insuredModel = insuredModel;
        this.insuredPromo = insuredPromo;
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
        this.orderPromo = insuredPromo; //orderPromoCode se ne koristi, uzima se insuredPromo
        this.action = action;
        this.offerDate = offerDate;
        // packageID, selectedPackageText and monthID are assigned in a different order from the
        // field declarations; the order has no effect because each line writes only its own field.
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
        this.folderID = folderID;
        this.userID = userID;
        this.offerStatus = offerStatus;
        this.itsRenewal = itsRenewal;
        this.itsAdult = itsAdult;
        this.agentEmail = agentEmail;
        this.emailType = emailType;
    }

    //Main GET, SET methods
    public String getOfferStatus() {
        // For an offer built with the short constructor this returns "" until setOfferStatus is
        // called.
        return offerStatus;
    }

    public void setOfferStatus(String offerStatus) {
        this.offerStatus = offerStatus;
    }

    /**
     * After the long constructor this returns the insuredPromo argument; only setOrderPromo stores
     * a different value.
     */
    public String getOrderPromo() {
        return orderPromo;
    }

    public void setOrderPromo(String orderPromo) {
        this.orderPromo = orderPromo;
    }

    /**
     * Returns the stored text unchanged; callers that need a number must parse it and handle a
     * value that does not parse.
     */
    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public int getOfferID() {
        return offerID;
    }

    /**
     * Only changes this object; no uniqueness check is made against other offers or the table.
     */
    public void setOfferID(int offerID) {
        this.offerID = offerID;
    }

    public String getAgentID() {
        return agentID;
    }

    public void setAgentID(String agentID) {
        this.agentID = agentID;
    }

    public String getAuthPersonID() {
        return authPersonID;
    }

    public void setAuthPersonID(String authPersonID) {
        this.authPersonID = authPersonID;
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

    /**
     * Any string, null or empty included, is accepted without validation.
     */
    public void setInsuredJMBG(String insuredJMBG) {
        this.insuredJMBG = insuredJMBG;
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

    public String getInsuredIMEI() {
        return insuredIMEI;
    }

    /**
     * Accepts any text; no length or digit check is made on the device identifier.
     */
    public void setInsuredIMEI(String insuredIMEI) {
        this.insuredIMEI = insuredIMEI;
    }

    public String getInsuredManufacturer() {
        return insuredManufacturer;
    }

    public void setInsuredManufacturer(String insuredManufacturer) {
        this.insuredManufacturer = insuredManufacturer;
    }

    public String getInsuredModel() {
        return insuredModel;
    }

    public void setInsuredModel(String insuredModel) {
        this.insuredModel = insuredModel;
    }

    public String getInsuredPromo() {
        return insuredPromo;
    }

    /**
     * Changes only insuredPromo. An orderPromo that was copied from it in the long constructor
     * keeps the old value, because a String is replaced by a new reference and not altered in
     * place.
     */
    public void setInsuredPromo(String insuredPromo) {
        this.insuredPromo = insuredPromo;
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

    /**
     * Like the insured counterpart, no validation is made, so order and insured values may differ
     * or match freely.
     */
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

    public String getAction() {
        return action;
    }

    /**
     * The value is later kept under the "ActionTag" column, so this is the one setter whose field
     * name and column name do not match by spelling.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public String getOfferDate() {
        return offerDate;
    }

    /**
     * Any text is stored; the date format is whatever the caller uses, and nothing parses it here.
     */
    public void setOfferDate(String offerDate) {
        this.offerDate = offerDate;
    }

    public int getPackageID() {
        return packageID;
    }

    /**
     * Does not update selectedPackageText, so after a change the caller must also set the text to
     * keep both consistent.
     */
    public void setPackageID(int packageID) {
        this.packageID = packageID;
    }

    public int getMonthID() {
        return monthID;
    }

    /**
     * Does not touch noOfMonths or selectedInsuranceDurationText; each of the three must be
     * updated separately.
     */
    public void setMonthID(int monthID) {
        this.monthID = monthID;
    }

    public int getIdPricelist() {
        return idPricelist;
    }

    /**
     * Only the id is stored; no price or premium is recalculated from it.
     */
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

    /**
     * Stores the text as given; premium is not touched.
     */
    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getFolderID() {
        return folderID;
    }

    public void setFolderID(String folderID) {
        this.folderID = folderID;
    }

    public int getUserID() {
        return userID;
    }

    /**
     * userID is an int, while agentID and authPersonID are Strings, so the two kinds of id cannot
     * be compared without conversion.
     */
    public void setUserID(int userID) {
        this.userID = userID;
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

    public int getNoOfMonths() {
        return noOfMonths;
    }

    /**
     * beginDate and endDate are left as they were. For example, changing from 12 to 6 months keeps
     * an end date set for 12 months until setEndDate is called.
     */
    public void setNoOfMonths(int noOfMonths) {
        this.noOfMonths = noOfMonths;
    }

    public int getItsRenewal() {
        return itsRenewal;
    }

    /**
     * Any int is stored, so a value other than 0 or 1 is accepted and kept.
     */
    public void setItsRenewal(int itsRenewal) {
        this.itsRenewal = itsRenewal;
    }

    public int getItsAdult() {
        return itsAdult;
    }

    public void setItsAdult(int itsAdult) {
        this.itsAdult = itsAdult;
    }

    public String getAgentEmail() {
        return agentEmail;
    }

    public void setAgentEmail(String agentEmail) {
        this.agentEmail = agentEmail;
    }

    public int getEmailType() {
        return emailType;
    }

    /**
     * Only the number is stored; nothing here maps it to a kind of email.
     */
    public void setEmailType(int emailType) {
        this.emailType = emailType;
    }

    //Inner classes
    public static  class SmartInsuranceOfferTable implements BaseColumns {
        /**
         * Each constant is a column name, and the columns inherit _ID and _COUNT from BaseColumns.
         * Renaming a Java field does not rename its column, while changing a constant changes
         * which column code using it reads or writes.
         */
        public static final String TBL_NAME = "SmartOsiguranje";
        /**
         * Maps to "ID", which is a different column from BaseColumns._ID ("_id").
         */
        public static final String OFFER_ID = "ID";
        /**
         * The only column here spelled in lower case with an underscore; other code that builds
         * column names from this pattern would not produce it, so use the constant.
         */
        public static final String AGENT_ID = "agent_id";
        public static final String AUTHORIZED_PERSON_ID = "AuthPersonID";
        public static final String INSURED_FIRST_NAME = "InsuredFirstName";
        public static final String INSURED_LAST_NAME = "InsuredLastName";
        public static final String INSURED_JMBG = "InsuredJMBG";
        public static final String INSURED_STREET = "InsuredStreet";
        public static final String INSURED_HOUSE_NO = "InsuredHouseNo";
        public static final String INSURED_APARTMENT_NO = "InsuredApartmentNo";
        public static final String INSURED_MUNICIPALITY_ID = "InsuredMunicipalityID";
        public static final String INSURED_POSTAL_CODE = "InsuredPostalCode";
        public static final String INSURED_CITY = "InsuredCity";
        public static final String INSURED_MOBILE = "InsuredMobile";
        public static final String INSURED_EMAIL = "InsuredEmail";
        public static final String INSURED_IMEI = "InsuredIMEI";
        public static final String INSURED_MANUFACTURER = "InsuredManufacturer";
        public static final String INSURED_MODEL = "InsuredModel";
        public static final String INSURED_PROMO = "InsuredPromo";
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
        /**
         * ORDER_PROMO stores the orderPromo field, which after the long constructor holds the
         * insuredPromo value.
         */
        public static final String ORDER_PROMO = "OrderPromo";
        public static final String ACTION_TAG = "ActionTag";
        public static final String OFFER_DATE = "OfferDate";
        public static final String PACKAGE_ID = "PackageID";
        public static final String SELECTED_PACKAGE_TEXT = "SelectedPackageText";
        public static final String MONTH_ID = "MonthID";
        public static final String SELECTED_INSURANCE_DURATION_TEXT = "SelectedInsuranceDurationText";
        public static final String NO_OF_MONTHS = "NoOfMonths";
        /**
         * The column name "IDCenovnik" does not follow the field name idPricelist, so the constant
         * must be used when reading or writing that field.
         */
        public static final String ID_PRICELIST = "IDCenovnik";
        public static final String BEGIN_DATE = "BeginDate";
        /**
         * END_DATE and BEGIN_DATE columns hold the same text the fields carry, with no date type
         * implied by these names.
         */
        public static final String END_DATE= "EndDate";
        public static final String PAYMENT = "Payment";
        public static final String PREMIUM = "Premium";
        public static final String FOLDER_ID = "FolderID";
        public static final String USER_ID = "UserID";
        public static final String OFFER_STATUS = "OfferStatus";
        public static final String ITS_RENEWAL = "ItsRenewal";
        /**
         * The flag columns ITS_RENEWAL, ITS_ADULT and EMAIL_TYPE receive the int fields of the
         * same meaning.
         */
        public static final String ITS_ADULT = "ItsAdult";
        public static final String AGENT_EMAIL = "AgentEmail";
        public static final String EMAIL_TYPE = "EmailType";
    }


}
