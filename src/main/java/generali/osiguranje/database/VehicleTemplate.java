/*
 * Plain data holder for one vehicle row, with a nested class naming its table and columns. Values
 * enter through either constructor or the setters and leave through the getters, with no checks or
 * derived values.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

/*
 * Klasa koja u sebi sadrzi da li je vozilo za auto osiguranje privatno ili pravno lice, registracionu oznaku vozila, jedinstveni id lica i id vozila
* */
public class VehicleTemplate {

    // id vozila
    int vehicleId;
    // id fizickog lica
    int vehiclePersonId;
    // id pravnog lica
    int vehicleCorporateId;
    // tip vozila
    int vehicleCarType;
    // registarska oznaka vozila
    String vehicleRegNumber;
    // identifikator privatno ili pravno lice za datu registraciju
    String vehicleTypePerson;

    /**
     * Leaves every int at 0 and both Strings null, unlike the "" defaults of SmartInsuranceOffer's
     * short constructor, so callers must null-check vehicleRegNumber and vehicleTypePerson after
     * using it.
     */
    public VehicleTemplate()
    {

    }

    /**
     * Both the person id and the corporate id are stored as given; nothing here clears one of them
     * according to vehicleTypePerson.
     */
    public VehicleTemplate(int vehicleId, int vehiclePersonId, int vehicleCorporateId, int vehicleCarType
            , String vehicleRegNumber, String vehicleTypePerson) {
        this.vehicleId = vehicleId;
        this.vehiclePersonId = vehiclePersonId;
        this.vehicleCorporateId = vehicleCorporateId;
        this.vehicleCarType = vehicleCarType;
        this.vehicleRegNumber = vehicleRegNumber;
        this.vehicleTypePerson = vehicleTypePerson;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public int getVehiclePersonId() {
        return vehiclePersonId;
    }

    public void setVehiclePersonId(int vehiclePersonId) {
        this.vehiclePersonId = vehiclePersonId;
    }

    public int getVehicleCorporateId() {
        return vehicleCorporateId;
    }

    public void setVehicleCorporateId(int vehicleCorporateId) {
        this.vehicleCorporateId = vehicleCorporateId;
    }

    public int getVehicleCarType() {
        return vehicleCarType;
    }

    public void setVehicleCarType(int vehicleCarType) {
        this.vehicleCarType = vehicleCarType;
    }

    public String getVehicleRegNumber() {
        return vehicleRegNumber;
    }

    public void setVehicleRegNumber(String vehicleRegNumber) {
        this.vehicleRegNumber = vehicleRegNumber;
    }

    public String getVehicleTypePerson() {
        return vehicleTypePerson;
    }

    public void setVehicleTypePerson(String vehicleTypePerson) {
        this.vehicleTypePerson = vehicleTypePerson;
    }

    public static  class VehicleTemplateTable implements BaseColumns {
        /**
         * The table is named "VehicleName" rather than after the class, so queries should use
         * TBL_NAME. The _ID and _COUNT column names also come from BaseColumns.
         */
        public static final String TBL_NAME = "VehicleName";
        public static final String VEHICLE_ID = "VehicleId";
        public static final String VEHICLE_PERSON_ID = "VehiclePersonId";
        public static final String VEHICLE_CORPORATE_ID = "VehicleCorporateId";
        public static final String VEHICLE_CAR_TYPE = "VehicleCarType";
        public static final String VEHICLE_REG_NUMBER = "VehicleRegNumber";
        public static final String VEHICLE_TYPE_PERSON = "VehicleTypePerson";
    }
}
