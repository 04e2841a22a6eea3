/*
 * Holds one person's record as plain mutable fields, together with a nested class of column-name
 * constants for the table named by TBL_NAME. Nothing is validated or converted: each setter stores
 * its argument as given, null included, and each getter returns the stored value unchanged. Fields
 * and column names line up one to one (personMunicipalityID with MunicipalityID, for example), but
 * no code here links them, so any code copying between a row and this object must pair them
 * itself.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

public class PersonOffer {
    /**
     * Whole-number key for the ID column; it stays 0 when the no-argument constructor is used and
     * setId is never called.
     */
    int id;
    /**
     * idPolisa and nosilac are kept as String, matching the IDPolisa and Nosilac columns, so any
     * text is accepted.
     */
    String idPolisa;
    String nosilac;
    String personFirstName;
    String personLastName;
    /**
     * Stored as an int, not a boolean, so any number is accepted; the class gives no meaning to
     * particular values.
     */
    int adult;
    /**
     * Kept as text, so leading zeros and length survive exactly as entered, and no format is
     * checked.
     */
    String personJMBG;
    String personStreet;
    /**
     * House and apartment numbers are Strings, so values such as letters or ranges pass through
     * unchanged.
     */
    String personHouseNo;
    String personApartmentNo;
    /**
     * The municipality ID and name are separate fields that are set and read independently and
     * never checked against each other.
     */
    String personMunicipalityID;
    String personMunicipality;
    String personPostalCode;
    String personCity;
    String personMobile;
    String personEmail;
    /**
     * Citizenship has a name field and an ID field for each of two citizenships;
     * secondCitizenship_ID keeps the underscore of its column name SecondCitizenship_ID.
     */
    String citizenship;
    String citizenshipID;
    String secondCitizenship_ID;
    String secondCitizenship;

    /**
     * Leaves every String field null and id and adult at 0, so callers fill the object in through
     * the setters.
     */
    public PersonOffer()
    {

    }
    /**
     * The twenty parameters are mostly Strings, so swapping two of them still compiles; note the
     * mixed order: municipalityID comes before municipality, citizenship comes before
     * citizenshipID, but secondCitizenship_ID comes before secondCitizenship.
     */
    public PersonOffer(int id, String idPolisa, String nosilac, String personFirstName, String personLastName, int adult,
                       String personJMBG,String personStreet,String personHouseNo,String personApartmentNo,String personMunicipalityID,
                       String personMunicipality, String personPostalCode, String personCity, String personMobile, String personEmail, String citizenship,
                       String citizenshipID, String secondCitizenship_ID, String secondCitizenship) {
        this.id = id;
        this.idPolisa = idPolisa;
        this.nosilac = nosilac;
        this.personFirstName = personFirstName;
        this.personLastName = personLastName;
        this.adult = adult;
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
        this.citizenshipID = citizenshipID;
        this.secondCitizenship_ID = secondCitizenship_ID;
        this.secondCitizenship = secondCitizenship;
    }

    public int getId() {

        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdPolisa() {
        return idPolisa;
    }

    public void setIdPolisa(String idPolisa) {
        this.idPolisa = idPolisa;
    }

    public String getNosilac() {
        return nosilac;
    }

    public void setNosilac(String nosilac) {
        this.nosilac = nosilac;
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

    /**
     * Returns the raw int exactly as stored, with no conversion to a yes or no value.
     */
    public int getAdult() {
        return adult;
    }

    public void setAdult(int adult) {
        this.adult = adult;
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

    public String getCitizenshipID() {
        return citizenshipID;
    }

    public void setCitizenshipID(String citizenshipID) {
        this.citizenshipID = citizenshipID;
    }

    public String getSecondCitizenship_ID() {
        return secondCitizenship_ID;
    }

    public void setSecondCitizenship_ID(String secondCitizenship_ID) {
        this.secondCitizenship_ID = secondCitizenship_ID;
    }

    public String getSecondCitizenship() {
        return secondCitizenship;
    }

    public void setSecondCitizenship(String secondCitizenship) {
        this.secondCitizenship = secondCitizenship;
    }


    /**
     * Column-name constants for the Person table; BaseColumns adds _ID and _COUNT, and _ID ("_id")
     * is a different column name from the ID constant ("ID") declared here.
     */
    public static class PersonTable implements BaseColumns {

        public static final String TBL_NAME = "Person";
        public static final String ID = "ID";
        public static final String IDPOLISA = "IDPolisa";
        public static final String NOSILAC = "Nosilac";
        public static final String FIRST_NAME = "FirstName";
        public static final String LAST_NAME = "LastName";
        public static final String ADULT = "Adult";
        public static final String JMBG = "JMBG";
        public static final String STREET = "Street";
        public static final String HOUSE_NO = "HouseNo";
        public static final String APARTMENT_NO = "ApartmentNo";
        /**
         * MUNICIPALITY is declared before MUNICIPALITY_ID here, the reverse of the field order;
         * only the string values matter, not the order of declaration.
         */
        public static final String MUNICIPALITY = "Municipality";
        public static final String MUNICIPALITY_ID = "MunicipalityID";
        public static final String POSTAL_CODE = "PostalCode";
        public static final String CITY = "City";
        public static final String MOBILE = "Mobile";
        public static final String EMAIL = "Email";
        public static final String CITIZENSHIP = "Citizenship";
        public static final String CITIZENSHIP_ID = "CitizenshipID";
        public static final String SECOND_CITIZENSHIP_ID = "SecondCitizenship_ID";
        public static final String SECOND_CITIZENSHIP = "SecondCitizenship";
    }
}
