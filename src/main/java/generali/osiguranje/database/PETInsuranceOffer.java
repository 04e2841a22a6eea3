/*
 * Holds one pet insurance offer in memory as a record of pet, owner, orderer, package, period,
 * price and status values, and names the database table and column for each value. The short
 * constructor starts an offer from pet data and fills every other String with "" and the package,
 * duration and price-list fields with fixed starting values. The long constructor sets every field
 * from arguments, as when a stored row is rebuilt. Getters and setters each touch one field with
 * no checks or cross-field updates, so paired values such as packageID and selectedPackageText
 * stay matched only if callers set both.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

/**
 * Fields have package access, so other classes in generali.osiguranje.database can read and write
 * them directly without going through the setters below.
 */
public class PETInsuranceOffer {
    int offerID;
    String agentID;
    int petType;
    int petSubtype;
    int petBreedID;
    String petBreedTextSR;
    String petBreedTextEN;
    String petName;
    /**
     * Birth date, like offerDate, beginDate and endDate, is kept as a String; nothing in this
     * class parses it or checks its format.
     */
    String petBirthdate;
    String petChipNO;
    String ownerFirstName;
    String ownerLastName;
    /**
     * Identity, address and phone values are Strings rather than numbers, so leading zeros and any
     * formatting are kept as entered.
     */
    String ownerJMBG;
    String ownerStreet;
    String ownerHouseNo;
    String ownerApartmentNo;
    String ownerMunicipalityID;
    String ownerPostalCode;
    String ownerMunicipalityText;
    String ownerCity;
    String ownerMobile;
    String ownerEmail;
    String ownerPromo;
    /**
     * The order* fields repeat the owner* person and address block for a second set of values;
     * unlike the owner block, they have no municipality text field.
     */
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
    String offerDate;
    /**
     * packageID with selectedPackageText, and monthID with selectedInsuranceDurationText and
     * noOfMonths, are stored side by side; nothing here derives one from another.
     */
    int packageID;
    String selectedPackageText;
    int monthID;
    String selectedInsuranceDurationText;
    int noOfMonths;
    int idPricelist;
    String beginDate;
    String endDate;
    /**
     * Payment and premium are Strings, so no numeric parsing or rounding happens in this class.
     */
    String payment;
    String premium;
    int userID;
    String offerStatus;
    /**
     * itsRenewal and itsAdult are plain ints; the class does not restrict them to 0 and 1.
     */
    int itsRenewal;
    int itsAdult;
    String agentEmail;
    int emailType;

    /**
     * Starts an offer from pet details, agent and user only; offerID is taken as given, so the
     * caller decides its value.
     */
    public PETInsuranceOffer(int offerID, String agentID, int petType, int petSubtype, int petBreedID, String petBreedTextSR, String petBreedTextEN, String petName, String petBirthdate, int userID) {
        this.offerID = offerID;
        this.agentID = agentID;
        this.petType = petType;
        this.petSubtype = petSubtype;
        this.petBreedID = petBreedID;
        this.petBreedTextSR = petBreedTextSR;
        this.petBreedTextEN = petBreedTextEN;
        this.petName = petName;
        this.petBirthdate = petBirthdate;
        // Every String field not passed in is set to "" rather than left null, so after this
        // constructor only the passed-in Strings can be null.
        this.petChipNO ="";
        this.ownerFirstName ="";
        this.ownerLastName ="";
        this.ownerJMBG ="";
        this.ownerStreet ="";
        this.ownerHouseNo ="";
        this.ownerApartmentNo ="";
        this.ownerMunicipalityID ="";
        this.ownerPostalCode ="";
        this.ownerMunicipalityText = "";
        this.ownerCity ="";
        this.ownerMobile ="";
        this.ownerEmail ="";
        this.ownerPromo="";
        this.orderFirstName ="";
        this.orderLastName ="";
        this.orderJMBG ="";
        this.orderStreet ="";
        this.orderHouseNo ="";
        this.orderApartmentNo ="";
        this.orderMunicipalityID ="";
        this.orderPostalCode ="";
        this.orderCity ="";
        this.orderMobile ="";
        this.orderEmail ="";
        this.orderPromo = "";
        this.action = "";
        this.offerDate = "";
        // Starting selection is package 7 labelled "BASIC", month option 3 labelled "6 meseci"
        // with noOfMonths 6, and price list 1; these are written together here, and a later setter
        // call on one of them does not change the others.
        this.packageID = 7;
        this.selectedPackageText = "BASIC";
        this.monthID = 3;
        this.selectedInsuranceDurationText = "6 meseci";
        this.noOfMonths = 6;
        this.idPricelist = 1;
        // Dates, payment and premium start empty; nothing here computes them from noOfMonths or
        // the price list.
        this.beginDate = "";
        this.endDate = "";
        this.payment = "";
        this.premium = "";
        this.userID = userID;
        this.offerStatus ="";
        // Both int flags and emailType start at 0.
        this.itsRenewal = 0;
        this.itsAdult = 0;
        this.agentEmail = "";
        this.emailType = 0;
    }

    /**
     * Sets each field from its argument; the argument order follows the column constants, not the
     * field declarations, so ownerMunicipalityText comes before ownerPostalCode, and swapping
     * those two String arguments still compiles and stores each value in the other's field.
     */
    public PETInsuranceOffer(int offerID, String agentID, int petType, int petSubtype, int petBreedID, String petBreedTextSR, String petBreedTextEN, String petName, String petBirthdate, String petChipNO, String ownerFirstName, String ownerLastName, String ownerJMBG, String ownerStreet, String ownerHouseNo, String ownerApartmentNo, String ownerMunicipalityID, String ownerMunicipalityText, String ownerPostalCode, String ownerCity, String ownerMobile, String ownerEmail, String ownerPromo, String orderFirstName, String orderLastName, String orderJMBG, String orderStreet, String orderHouseNo, String orderApartmentNo, String orderMunicipalityID, String orderPostalCode, String orderCity, String orderMobile, String orderEmail,String orderPromo, String action, String offerDate, int packageID, String selectedPackageText, int monthID, String selectedInsuranceDurationText, int noOfMonths, int idPricelist, String beginDate, String endDate, String payment, String premium, int userID, String offerStatus, int itsRenewal, int itsAdult, String agentEmail, int emailType) {
        this.offerID = offerID;
        this.agentID = agentID;
        this.petType = petType;
        this.petSubtype = petSubtype;
        this.petBreedID = petBreedID;
        this.petBreedTextSR = petBreedTextSR;
        this.petBreedTextEN = petBreedTextEN;
        this.petName = petName;
        this.petBirthdate = petBirthdate;
        this.petChipNO = petChipNO;
        this.ownerFirstName = ownerFirstName;
        this.ownerLastName = ownerLastName;
        this.ownerJMBG = ownerJMBG;
        this.ownerStreet = ownerStreet;
        this.ownerHouseNo = ownerHouseNo;
        this.ownerApartmentNo = ownerApartmentNo;
        this.ownerMunicipalityID = ownerMunicipalityID;
        this.ownerMunicipalityText = ownerMunicipalityText;
        this.ownerPostalCode = ownerPostalCode;
        this.ownerCity = ownerCity;
        this.ownerMobile = ownerMobile;
        this.ownerEmail = ownerEmail;
        this.ownerPromo = ownerPromo;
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
        this.itsAdult = itsAdult;
        this.agentEmail = agentEmail;
        this.emailType = emailType;
    }

    /**
     * Column-name constants for the PETOsiguranje table; implementing BaseColumns also brings in
     * _ID and _COUNT, which are separate from OFFER_ID, whose column is named "ID".
     */
    public static class PETInsuranceOfferTable implements BaseColumns {
        public static final String TBL_NAME = "PETOsiguranje";
        public static final String OFFER_ID = "ID";
        public static final String AGENT_ID = "agent_id";
        public static final String PET_TYPE = "PETType";
        public static final String PET_SUBTYPE = "PETSubtype";
        public static final String PET_BREED_ID = "PETBreedID";
        public static final String PET_BREED_TEXT_SR = "PETBreedTextSR";
        public static final String PET_BREED_TEXT_EN = "PETBreedTextEN";
        public static final String PET_NAME = "PETName";
        public static final String PET_BIRTHDATE = "PETBirthdate";
        public static final String PET_CHIP_NO = "PETChipNo";
        public static final String OWNER_FIRST_NAME = "OwnerFirstName";
        public static final String OWNER_LAST_NAME = "OwnerLastName";
        public static final String OWNER_JMBG = "OwnerJMBG";
        public static final String OWNER_STREET = "OwnerStreet";
        public static final String OWNER_HOUSE_NO = "OwnerHouseNo";
        public static final String OWNER_APARTMENT_NO = "OwnerApartmentNo";
        public static final String OWNER_MUNICIPALITY_ID = "OwnerMunicipalityID";
        public static final String OWNER_MUNICIPALITY_TEXT = "OwnerMunicipalityText";
        public static final String OWNER_POSTAL_CODE = "OwnerPostalCode";
        public static final String OWNER_CITY = "OwnerCity";
        public static final String OWNER_MOBILE = "OwnerMobile";
        public static final String OWNER_EMAIL = "OwnerEmail";
        public static final String OWNER_PROMO = "OwnerPromo";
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
         * The action field is stored in the column "ActionTag", so the Java name and the column
         * name differ here.
         */
        public static final String ACTION_TAG = "ActionTag";
        public static final String OFFER_DATE = "OfferDate";
        public static final String PACKAGE_ID = "PackageID";
        public static final String SELECTED_PACKAGE_TEXT = "SelectedPackageText";
        public static final String MONTH_ID = "MonthID";
        public static final String SELECTED_INSURANCE_DURATION_TEXT = "SelectedInsuranceDurationText";
        public static final String NO_OF_MONTHS = "NoOfMonths";
        /**
         * idPricelist maps to the column "IDCenovnik", a name unlike the field's, so a search of
         * SQL strings by field name will not find it.
         */
        public static final String ID_PRICELIST = "IDCenovnik";
        public static final String BEGIN_DATE = "BeginDate";
        public static final String END_DATE = "EndDate";
        public static final String PAYMENT = "Payment";
        public static final String PREMIUM = "Premium";
        public static final String USER_ID = "UserID";
        public static final String OFFER_STATUS = "OfferStatus";
        public static final String ITS_RENEWAL = "ItsRenewal";
        public static final String ITS_ADULT = "ItsAdult";
        public static final String AGENT_EMAIL = "AgentEmail";
        public static final String EMAIL_TYPE = "EmailType";
    }

    public int getOfferID() {
        return offerID;
    }

    /**
     * Accepts any int; no check is made here for a duplicate or negative ID.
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

    public int getPetSubtype() {
        return petSubtype;
    }

    public void setPetSubtype(int petSubtype) {
        this.petSubtype = petSubtype;
    }

    public int getPetType() {
        return petType;
    }

    public void setPetType(int petType) {
        this.petType = petType;
    }

    public int getPetBreedID() {
        return petBreedID;
    }

    /**
     * Leaves petBreedTextSR and petBreedTextEN as they were; changing the breed means setting all
     * three.
     */
    public void setPetBreedID(int petBreedID) {
        this.petBreedID = petBreedID;
    }

    public String getPetBreedTextSR() {
        return petBreedTextSR;
    }

    public void setPetBreedTextSR(String petBreedTextSR) {
        this.petBreedTextSR = petBreedTextSR;
    }

    public String getPetBreedTextEN() {
        return petBreedTextEN;
    }

    public void setPetBreedTextEN(String petBreedTextEN) {
        this.petBreedTextEN = petBreedTextEN;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getPetBirthdate() {
        return petBirthdate;
    }

    public void setPetBirthdate(String petBirthdate) {
        this.petBirthdate = petBirthdate;
    }

    public String getPetChipNO() {
        return petChipNO;
    }

    /**
     * In an offer from the short constructor this holds "" until set here.
     */
    public void setPetChipNO(String petChipNO) {
        this.petChipNO = petChipNO;
    }

    public String getOwnerFirstName() {
        return ownerFirstName;
    }

    public void setOwnerFirstName(String ownerFirstName) {
        this.ownerFirstName = ownerFirstName;
    }

    public String getOwnerLastName() {
        return ownerLastName;
    }

    public void setOwnerLastName(String ownerLastName) {
        this.ownerLastName = ownerLastName;
    }

    public String getOwnerJMBG() {
        return ownerJMBG;
    }

    public void setOwnerJMBG(String ownerJMBG) {
        this.ownerJMBG = ownerJMBG;
    }

    public String getOwnerStreet() {
        return ownerStreet;
    }

    public void setOwnerStreet(String ownerStreet) {
        this.ownerStreet = ownerStreet;
    }

    public String getOwnerHouseNo() {
        return ownerHouseNo;
    }

    public void setOwnerHouseNo(String ownerHouseNo) {
        this.ownerHouseNo = ownerHouseNo;
    }

    public String getOwnerApartmentNo() {
        return ownerApartmentNo;
    }

    public void setOwnerApartmentNo(String ownerApartmentNo) {
        this.ownerApartmentNo = ownerApartmentNo;
    }

    public String getOwnerMunicipalityID() {
        return ownerMunicipalityID;
    }

    /**
     * Does not touch ownerMunicipalityText, ownerPostalCode or ownerCity, which keep their old
     * values.
     */
    public void setOwnerMunicipalityID(String ownerMunicipalityID) {
        this.ownerMunicipalityID = ownerMunicipalityID;
    }

    public String getOwnerMunicipalityText() {
        return ownerMunicipalityText;
    }

    public void setOwnerMunicipalityText(String ownerMunicipalityText) {
        this.ownerMunicipalityText = ownerMunicipalityText;
    }

    public String getOwnerPostalCode() {
        return ownerPostalCode;
    }

    public void setOwnerPostalCode(String ownerPostalCode) {
        this.ownerPostalCode = ownerPostalCode;
    }

    public String getOwnerCity() {
        return ownerCity;
    }

    public void setOwnerCity(String ownerCity) {
        this.ownerCity = ownerCity;
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    public String getOwnerPromo() {
        return ownerPromo;
    }

    public void setOwnerPromo(String ownerPromo) {
        this.ownerPromo = ownerPromo;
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

    public String getOfferDate() {
        return offerDate;
    }

    public void setOfferDate(String offerDate) {
        this.offerDate = offerDate;
    }

    public int getPackageID() {
        return packageID;
    }

    /**
     * Leaves selectedPackageText unchanged, so after moving off the starting package 7 the text
     * still reads "BASIC" until setSelectedPackageText is also called.
     */
    public void setPackageID(int packageID) {
        this.packageID = packageID;
    }

    public String getSelectedPackageText() {
        return selectedPackageText;
    }

    /**
     * Stores the label only; packageID is not looked up or changed from it.
     */
    public void setSelectedPackageText(String selectedPackageText) {
        this.selectedPackageText = selectedPackageText;
    }

    public int getMonthID() {
        return monthID;
    }

    /**
     * Changes only the option number: moving monthID from the starting 3 alone still leaves
     * noOfMonths at 6 and the text "6 meseci".
     */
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

    /**
     * beginDate and endDate are not recomputed from the new month count.
     */
    public void setNoOfMonths(int noOfMonths) {
        this.noOfMonths = noOfMonths;
    }

    public int getIdPricelist() {
        return idPricelist;
    }

    /**
     * premium is not recomputed when the price list changes.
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

    /**
     * Not checked against beginDate; any String is stored.
     */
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

    /**
     * Stored exactly as given, with no format or range check.
     */
    public void setPremium(String premium) {
        this.premium = premium;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getOfferStatus() {
        return offerStatus;
    }

    /**
     * Any String is accepted; no order of status changes is enforced.
     */
    public void setOfferStatus(String offerStatus) {
        this.offerStatus = offerStatus;
    }

    public int getItsRenewal() {
        return itsRenewal;
    }

    /**
     * Any int is stored, not only 0 or 1.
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
     * Any int is stored; the class gives no meaning to the values.
     */
    public void setEmailType(int emailType) {
        this.emailType = emailType;
    }
}
