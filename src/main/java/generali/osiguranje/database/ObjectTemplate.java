/*
 * Holds one saved address for an insured object: an id, a label, street, house and apartment
 * numbers, municipality ID and name, postal code and city. It mirrors the object block of the
 * offer type in this package but also keeps the municipality name next to its ID. The nested table
 * class gives the table and column names, which drop the "object" prefix that the fields use, so
 * the link between column and field has to be followed by meaning rather than by spelling.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

public class ObjectTemplate {

    int objectID;
    String objectName;
    String objectStreet;
    String objectHouseNo;
    String objectApartmentNo;
    String objectMunicipalityID;
    /**
     * objectMunicipality holds the name separately from objectMunicipalityID. No code keeps the
     * two consistent, so a change to one should be made together with the other.
     */
    String objectMunicipality;
    String objectPostalCode;
    String objectCity;


    /**
     * Leaves objectID at 0 and every string field null.
     */
    public ObjectTemplate (){
    }


    /**
     * Sets all nine fields in their declared order and stores the arguments unchanged. The eight
     * String parameters sit in a row, so a call with two of them swapped still compiles; check the
     * argument order against this list.
     */
    public ObjectTemplate (int objectID, String objectName, String objectStreet, String objectHouseNo,
                           String objectApartmentNo, String objectMunicipalityID, String objectMunicipality,
                           String objectPostalCode, String objectCity){

        this.objectID = objectID;
        this.objectName = objectName;
        this.objectStreet = objectStreet;
        this.objectHouseNo = objectHouseNo;
        this.objectApartmentNo = objectApartmentNo;
        this.objectMunicipalityID = objectMunicipalityID;
        this.objectMunicipality = objectMunicipality;
        this.objectPostalCode = objectPostalCode;
        this.objectCity = objectCity;
    }


    public int getObjectID() {
        return objectID;
    }

    public void setObjectID(int objectID) {
        this.objectID = objectID;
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

    public String getObjectMunicipality() {
        return objectMunicipality;
    }

    public void setObjectMunicipality(String objectMunicipality) {
        this.objectMunicipality = objectMunicipality;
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

    /**
     * BaseColumns adds _ID and _COUNT, while this template's key column is the separate ID string.
     */
    public static class ObjectTemplateTable implements BaseColumns {

        public static final String TBL_NAME = "ObjectTable";
        public static final String ID = "ID";
        public static final String NAME = "Name";
        public static final String STREET = "Street";
        public static final String HOUSE_NO = "HouseNo";
        public static final String APARTMENT_NO = "ApartmentNo";
        public static final String MUNICIPALITY_ID = "MunicipalityID";
        public static final String MUNICIPALITY = "Municipality";
        public static final String POSTAL_CODE = "PostalCode";
        public static final String CITY = "City";
    }
}
