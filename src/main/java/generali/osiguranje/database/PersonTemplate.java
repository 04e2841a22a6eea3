/*
 * Holds a person's contact and address details as plain mutable fields, together with a nested
 * class of column-name constants for the table named by TBL_NAME. Unlike PersonOffer, it has no
 * IDPolisa, Nosilac or Adult fields and no citizenship ID fields, only the citizenship and
 * secondCitizenship Strings. Setters store their arguments as given and getters return them
 * without validation. Nothing here maps fields to columns, so callers must pair them.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

public class PersonTemplate {

    /**
     * Int key for the ID column; it stays 0 when the no-argument constructor is used and
     * setPersonID is never called.
     */
    int personID;

    String personFirstName;
    String personLastName;
    String personJMBG;
    String personStreet;
    String personHouseNo;
    String personApartmentNo;
    /**
     * The municipality ID and name are stored separately and never checked against each other.
     */
    String personMunicipalityID;
    String personMunicipality;
    String personPostalCode;
    String personCity;
    String personMobile;
    String personEmail;
    String citizenship;
    String secondCitizenship;

    /**
     * Leaves every String field null and personID at 0, so the object is filled in through the
     * setters.
     */
    public PersonTemplate(){}

    /**
     * Fifteen parameters, fourteen of them Strings, so swapping two compiles silently;
     * municipalityID comes before municipality, and the two citizenship names come last.
     */
    public PersonTemplate(int personID, String personFirstName, String personLastName,
                          String personJMBG, String personStreet, String personHouseNo,
                          String personApartmentNo, String personMunicipalityID, String personMunicipality,
                          String personPostalCode, String personCity, String personMobile,
                          String personEmail, String citizenship, String secondCitizenship) {
        this.personID = personID;
        this.personFirstName = personFirstName;
        this.personLastName = personLastName;
        this.personJMBG = personJMBG;
        this.personStreet = personStreet;
        this.personHouseNo = personHouseNo;
        this.personApartmentNo = personApartmentNo;
        this.personMunicipalityID = personMunicipalityID;
        this.personMunicipality = personMunicipality;
        this.personPostalCode = personPostalCode;
        this.personCity = personCity;
        this.personMobile = personMobile;
        this.personEmail = personEmail;
        this.citizenship = citizenship;
        this.secondCitizenship = secondCitizenship;
    }

    public int getPersonID() {
        return personID;
    }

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

    public String getPersonMunicipality() {
        return personMunicipality;
    }

    public void setPersonMunicipality(String personMunicipality) {
        this.personMunicipality = personMunicipality;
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

    public String getCitizenship() {
        return citizenship;
    }

    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    public String getSecondCitizenship() {
        return secondCitizenship;
    }

    /**
     * This is the only setter for secondCitizenship, the value that getSecondCitizenship returns;
     * no method named setSecondCitizenship exists in this class, so callers must use this exact
     * name.
     */
    public void setSecondCitizenshipCitizenship(String secondCitizenship) {
        this.secondCitizenship = secondCitizenship;
    }

    /**
     * Column-name constants for the table named by TBL_NAME; BaseColumns also supplies _ID ("_id")
     * and _COUNT, which are separate from the ID constant declared here.
     */
    public static class PersonTemplateTable implements BaseColumns {

        /**
         * "PersonTable" is a different table name from PersonOffer's "Person", so the two classes
         * describe separate tables.
         */
        public static final String TBL_NAME = "PersonTable";
        public static final String ID = "ID";

        public static final String FIRST_NAME = "FirstName";
        public static final String LAST_NAME = "LastName";
        public static final String JMBG = "JMBG";

        public static final String STREET = "Street";
        public static final String HOUSE_NO = "HouseNo";
        public static final String APARTMENT_NO = "ApartmentNo";

        public static final String MUNICIPALITY = "Municipality";
        public static final String MUNICIPALITY_ID = "MunicipalityID";
        public static final String POSTAL_CODE = "PostalCode";
        public static final String CITY = "City";
        public static final String MOBILE = "Mobile";
        public static final String EMAIL = "Email";

        /**
         * Queries must use these constants rather than retyped column names, so that the spelling
         * matches the stored column names exactly.
         */
        public static final String CITIZENSHIP = "Citizneship";
        public static final String SECOND_CITIZENSHIP = "SecondCitizneship";

    }

}
