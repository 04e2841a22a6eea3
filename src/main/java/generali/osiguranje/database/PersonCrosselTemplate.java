/*
 * Holds one person's name, identity, address and contact values together with an agent email and
 * an email type, and names the PersonCrosselTemplate table column for each of them. An object is
 * either built empty and filled through setters or filled at once by the full constructor; the
 * accessors read and write single fields with no checks.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

/**
 * Fields have package access, so classes in the same package can use them without the accessors.
 */
public class PersonCrosselTemplate {
    int personID;
    String personFirstName;
    String personLastName;
    String personJMBG;
    String personStreet;
    String personHouseNo;
    String personApartmentNo;
    String personMunicipalityID;
    String personPostalCode;
    String personCity;
    String personMobile;
    String personEmail;
    String agentEmail;
    int emailType;

    /**
     * Leaves every String field null and personID and emailType at 0, unlike PETInsuranceOffer's
     * short constructor, which writes "" into its unset Strings.
     */
    public PersonCrosselTemplate() {
    }

    /**
     * Argument order matches both the field declarations and the column constants, so agentEmail
     * comes second to last and emailType last.
     */
    public PersonCrosselTemplate(int personID, String personFirstName, String personLastName, String personJMBG, String personStreet, String personHouseNo, String personApartmentNo, String personMunicipalityID, String personPostalCode, String personCity, String personMobile, String personEmail, String agentEmail, int emailType) {
        this.personID = personID;
        this.personFirstName = personFirstName;
        this.personLastName = personLastName;
        this.personJMBG = personJMBG;
        this.personStreet = personStreet;
        this.personHouseNo = personHouseNo;
        this.personApartmentNo = personApartmentNo;
        this.personMunicipalityID = personMunicipalityID;
        this.personPostalCode = personPostalCode;
        this.personCity = personCity;
        this.personMobile = personMobile;
        this.personEmail = personEmail;
        this.agentEmail = agentEmail;
        this.emailType = emailType;
    }

    /**
     * ID names the column "PersonID", which is separate from the _ID and _COUNT constants
     * inherited from BaseColumns.
     */
    public static class PersonCrosselTemplateTable implements BaseColumns {
        public static final String TBL_NAME = "PersonCrosselTemplate";
        public static final String ID = "PersonID";
        public static final String FIRST_NAME = "FirstName";
        public static final String LAST_NAME = "LastName";
        public static final String JMBG = "JMBG";
        public static final String STREET = "Street";
        public static final String HOUSE_NO = "HouseNo";
        public static final String APARTMENT_NO = "ApartmentNo";
        /**
         * The municipality column is named "dMunicipalityID", with a leading d unlike the field
         * and constant names, so SQL must use the name exactly as written.
         */
        public static final String MUNICIPALITY_ID = "dMunicipalityID";
        public static final String POSTAL_CODE = "PostalCode";
        public static final String CITY = "City";
        public static final String MOBILE = "Mobile";
        public static final String EMAIL = "Email";
        /**
         * Holds the agentEmail field; the constant and column put the two words in the opposite
         * order to the field name.
         */
        public static final String EMAIL_AGENT = "EmailAgent";
        public static final String EMAIL_TYPE = "EmailType";
    }

    public int getPersonID() {
        return personID;
    }

    /**
     * Accepts any int, with no uniqueness check.
     */
    public void setPersonID(int personID) {
        this.personID = personID;
    }

    public String getPersonFirstName() {
        return personFirstName;
    }

    public void setPersonFirstName(String personFirstName) {
        this.personFirstName = personFirstName;
    }

    public String getPersonLastName() {
        return personLastName;
    }

    public void setPersonLastName(String personLastName) {
        this.personLastName = personLastName;
    }

    public String getPersonJMBG() {
        return personJMBG;
    }

    public void setPersonJMBG(String personJMBG) {
        this.personJMBG = personJMBG;
    }

    public String getPersonStreet() {
        return personStreet;
    }

    public void setPersonStreet(String personStreet) {
        this.personStreet = personStreet;
    }

    public String getPersonHouseNo() {
        return personHouseNo;
    }

    public void setPersonHouseNo(String personHouseNo) {
        this.personHouseNo = personHouseNo;
    }

    public String getPersonApartmentNo() {
        return personApartmentNo;
    }

    public void setPersonApartmentNo(String personApartmentNo) {
        this.personApartmentNo = personApartmentNo;
    }

    public String getPersonMunicipalityID() {
        return personMunicipalityID;
    }

    public void setPersonMunicipalityID(String personMunicipalityID) {
        this.personMunicipalityID = personMunicipalityID;
    }

    public String getPersonPostalCode() {
        return personPostalCode;
    }

    public void setPersonPostalCode(String personPostalCode) {
        this.personPostalCode = personPostalCode;
    }

    public String getPersonCity() {
        return personCity;
    }

    public void setPersonCity(String personCity) {
        this.personCity = personCity;
    }

    public String getPersonMobile() {
        return personMobile;
    }

    public void setPersonMobile(String personMobile) {
        this.personMobile = personMobile;
    }

    public String getPersonEmail() {
        return personEmail;
    }

    public void setPersonEmail(String personEmail) {
        this.personEmail = personEmail;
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
