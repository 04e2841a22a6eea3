package generali.osiguranje.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import generali.osiguranje.database.Actions.ActionsTable;
import generali.osiguranje.database.ContractorPersonOffer.ContractorTable;
import generali.osiguranje.database.CorporateTemplate.CorporateTemplateTable;
import generali.osiguranje.database.HAInsuranceOffer.HAInsuranceOfferTable;
import generali.osiguranje.database.HARiderHH.HARiderHHTable;
import generali.osiguranje.database.HHInsuranceOffer.HHInsuranceOfferTable;
import generali.osiguranje.database.InfoPopUp.InfoPopUpTable;
import generali.osiguranje.database.Municipality.MunicipalityTable;
import generali.osiguranje.database.ObjectTemplate.ObjectTemplateTable;
import generali.osiguranje.database.PETBreed.PETBreedTable;
import generali.osiguranje.database.PETInsuranceOffer.PETInsuranceOfferTable;
import generali.osiguranje.database.PersonCrosselTemplate.PersonCrosselTemplateTable;
import generali.osiguranje.database.PersonOffer.PersonTable;
import generali.osiguranje.database.PersonTemplate.PersonTemplateTable;
import generali.osiguranje.database.RAInsuranceOffer.RAInsuranceOfferTable;
import generali.osiguranje.database.RegistrationUser.RegistrationUserTable;
import generali.osiguranje.database.SHHospital.GeneraliSHHospitalsTable;
import generali.osiguranje.database.SHInsuredPerson.SHInsuredPersonTable;
import generali.osiguranje.database.SHSubInsuredPerson.SHSubInsuredPersonTable;
import generali.osiguranje.database.SmartInsuranceOffer.SmartInsuranceOfferTable;
import generali.osiguranje.database.VehicleTemplate.VehicleTemplateTable;
import generali.osiguranje.database.WTOffer.WTOfferTable;

/**
 * The app's local database. Each table is built from the column constants of one ...Table class;
 * its key column is INTEGER PRIMARY KEY and every other column is TEXT. Offers are kept under the
 * ID their callers give (always 1), while templates get their ID from the database. An add
 * replaces a row that has the same key.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "DIGITAL_DATABASE";

    private interface Row<T> {
        T from(Cursor c);
    }

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, RegistrationUserTable.ID, RegistrationUserTable.class);
        createTable(db, MunicipalityTable._ID, MunicipalityTable.class);
        createTable(db, InfoPopUpTable.ID, InfoPopUpTable.class);
        createTable(db, ActionsTable.ID, ActionsTable.class);
        createTable(db, PersonCrosselTemplateTable.ID, PersonCrosselTemplateTable.class);
        createTable(db, WTOfferTable.ID, WTOfferTable.class);
        createTable(db, PersonTable.ID, PersonTable.class);
        createTable(db, ContractorTable.ID, ContractorTable.class);
        createTable(db, HHInsuranceOfferTable.OFFER_ID, HHInsuranceOfferTable.class);
        createTable(db, HAInsuranceOfferTable.OFFER_ID, HAInsuranceOfferTable.class);
        createTable(db, HARiderHHTable.OFFER_ID, HARiderHHTable.class);
        createTable(db, RAInsuranceOfferTable.OFFER_ID, RAInsuranceOfferTable.class);
        createTable(db, PETInsuranceOfferTable.OFFER_ID, PETInsuranceOfferTable.class);
        createTable(db, SmartInsuranceOfferTable.OFFER_ID, SmartInsuranceOfferTable.class);
        createTable(db, PersonTemplateTable.ID, PersonTemplateTable.class);
        createTable(db, CorporateTemplateTable.ID, CorporateTemplateTable.class);
        createTable(db, ObjectTemplateTable.ID, ObjectTemplateTable.class);
        createTable(db, VehicleTemplateTable.VEHICLE_ID, VehicleTemplateTable.class);
        createTable(db, PETBreedTable.ID, PETBreedTable.class);
        createTable(db, GeneraliSHHospitalsTable.ID, GeneraliSHHospitalsTable.class);
        // Both classes name the table "Osiguranik", so it gets the columns of both.
        createTable(db, SHInsuredPersonTable.ID, SHInsuredPersonTable.class, SHSubInsuredPersonTable.class);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("DatabaseHandler", "Upgrade " + oldVersion + " -> " + newVersion);
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'", null);
        while (c.moveToNext()) {
            db.execSQL("DROP TABLE IF EXISTS " + c.getString(0));
        }
        c.close();
        onCreate(db);
    }

    private void createTable(SQLiteDatabase db, String key, Class<?>... tables) {
        String name = null;
        Set<String> columns = new LinkedHashSet<>();
        for (Class<?> table : tables) {
            for (Field field : table.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) {
                    continue;
                }
                try {
                    String value = (String) field.get(null);
                    if (field.getName().equals("TBL_NAME")) {
                        name = value;
                    } else {
                        columns.add(value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        columns.remove(key);
        StringBuilder sql = new StringBuilder("CREATE TABLE " + name + " (" + key + " INTEGER PRIMARY KEY");
        for (String column : columns) {
            sql.append(", ").append(column).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    /* ----------------------------------------- USER ----------------------------------------- */

    public int countRegistrationUsers() {
        return count(RegistrationUserTable.TBL_NAME);
    }

    public RegistrationUser getLogedUser() {
        return first(RegistrationUserTable.TBL_NAME, null, null, this::user);
    }

    public RegistrationUser getRegistrationUserData(int id) {
        return first(RegistrationUserTable.TBL_NAME, RegistrationUserTable.ID, id, this::user);
    }

    public void addRegistrationUser(RegistrationUser user) {
        insert(RegistrationUserTable.TBL_NAME, values(user));
    }

    public int updateRegistrationUserData(RegistrationUser user) {
        return update(RegistrationUserTable.TBL_NAME, RegistrationUserTable.ID, user.id, values(user));
    }

    public void deleteRegistrationUserData(int id) {
        delete(RegistrationUserTable.TBL_NAME, RegistrationUserTable.ID, id);
    }

    public void addMunicipality(Municipality municipality) {
        insert(MunicipalityTable.TBL_NAME, values(municipality));
    }

    /* ------------------------------------- POP-UP, ACTIONS ------------------------------------- */

    public int countInfoPopUp() {
        return count(InfoPopUpTable.TBL_NAME);
    }

    public void addInfoPopUp(InfoPopUp infoPopUp) {
        insert(InfoPopUpTable.TBL_NAME, values(infoPopUp));
    }

    public InfoPopUp getInfoPopUp(int id) {
        return first(InfoPopUpTable.TBL_NAME, InfoPopUpTable.ID, id, this::infoPopUp);
    }

    public void updateInfoPopUp(InfoPopUp infoPopUp) {
        update(InfoPopUpTable.TBL_NAME, InfoPopUpTable.ID, infoPopUp.id, values(infoPopUp));
    }

    public void deleteInfoPopUp(int id) {
        delete(InfoPopUpTable.TBL_NAME, InfoPopUpTable.ID, id);
    }

    public void addActions(Actions actions) {
        insert(ActionsTable.TBL_NAME, values(actions));
    }

    public Actions getActions(int id) {
        return first(ActionsTable.TBL_NAME, ActionsTable.ID, id, this::actions);
    }

    public void deleteActions() {
        getWritableDatabase().delete(ActionsTable.TBL_NAME, null, null);
    }

    public int countPersonCrosselTemplate() {
        return count(PersonCrosselTemplateTable.TBL_NAME);
    }

    public PersonCrosselTemplate getPersonCrosselTemplate(int id) {
        return first(PersonCrosselTemplateTable.TBL_NAME, PersonCrosselTemplateTable.ID, id, this::personCrossel);
    }

    public void deletePersonCrosselTemplate(int id) {
        delete(PersonCrosselTemplateTable.TBL_NAME, PersonCrosselTemplateTable.ID, id);
    }

    public void addPersonCrosselTemplate(PersonCrosselTemplate o) {
        ContentValues v = new ContentValues();
        v.put(PersonCrosselTemplateTable.ID, o.getPersonID());
        v.put(PersonCrosselTemplateTable.FIRST_NAME, o.getPersonFirstName());
        v.put(PersonCrosselTemplateTable.LAST_NAME, o.getPersonLastName());
        v.put(PersonCrosselTemplateTable.JMBG, o.getPersonJMBG());
        v.put(PersonCrosselTemplateTable.STREET, o.getPersonStreet());
        v.put(PersonCrosselTemplateTable.HOUSE_NO, o.getPersonHouseNo());
        v.put(PersonCrosselTemplateTable.APARTMENT_NO, o.getPersonApartmentNo());
        v.put(PersonCrosselTemplateTable.MUNICIPALITY_ID, o.getPersonMunicipalityID());
        v.put(PersonCrosselTemplateTable.POSTAL_CODE, o.getPersonPostalCode());
        v.put(PersonCrosselTemplateTable.CITY, o.getPersonCity());
        v.put(PersonCrosselTemplateTable.MOBILE, o.getPersonMobile());
        v.put(PersonCrosselTemplateTable.EMAIL, o.getPersonEmail());
        v.put(PersonCrosselTemplateTable.EMAIL_AGENT, o.getAgentEmail());
        v.put(PersonCrosselTemplateTable.EMAIL_TYPE, o.getEmailType());
        insert(PersonCrosselTemplateTable.TBL_NAME, v);
    }

    /* ----------------------------------------- TRAVEL ----------------------------------------- */

    public void addWTOffer(WTOffer offer) {
        insert(WTOfferTable.TBL_NAME, values(offer));
    }

    public WTOffer getWTOffer(int id) {
        return first(WTOfferTable.TBL_NAME, WTOfferTable.ID, id, this::wtOffer);
    }

    public void updateWTOffer(WTOffer offer) {
        update(WTOfferTable.TBL_NAME, WTOfferTable.ID, offer.id, values(offer));
    }

    public void deleteWTOffer(int id) {
        delete(WTOfferTable.TBL_NAME, WTOfferTable.ID, id);
    }

    public void addPersonOffer(PersonOffer person) {
        insert(PersonTable.TBL_NAME, values(person));
    }

    public int countPersonOffer() {
        return count(PersonTable.TBL_NAME);
    }

    public PersonOffer getPersonOffer(int id) {
        return first(PersonTable.TBL_NAME, PersonTable.ID, id, this::personOffer);
    }

    public void deletePersonOfferForPolicyNo(int policyNo) {
        delete(PersonTable.TBL_NAME, PersonTable.IDPOLISA, policyNo);
    }

    public void addContractorOffer(ContractorPersonOffer contractor) {
        insert(ContractorTable.TBL_NAME, values(contractor));
    }

    public int countContractorOffer() {
        return count(ContractorTable.TBL_NAME);
    }

    public ContractorPersonOffer getContractorOffer(int id) {
        return first(ContractorTable.TBL_NAME, ContractorTable.ID, id, this::contractorOffer);
    }

    public void deleteContractorOffer(int id) {
        delete(ContractorTable.TBL_NAME, ContractorTable.ID, id);
    }

    /* ---------------------------------------- HOUSEHOLD ---------------------------------------- */

    public void addHHOffer(HHInsuranceOffer offer) {
        insert(HHInsuranceOfferTable.TBL_NAME, values(offer));
    }

    public int countHHOffer() {
        return count(HHInsuranceOfferTable.TBL_NAME);
    }

    public HHInsuranceOffer getHHOffer(int id) {
        return first(HHInsuranceOfferTable.TBL_NAME, HHInsuranceOfferTable.OFFER_ID, id, this::hhOffer);
    }

    public void updateHHInsuranceOffer(HHInsuranceOffer offer) {
        update(HHInsuranceOfferTable.TBL_NAME, HHInsuranceOfferTable.OFFER_ID, offer.offerID, values(offer));
    }

    public void deleteHHInsuranceOffer(int id) {
        delete(HHInsuranceOfferTable.TBL_NAME, HHInsuranceOfferTable.OFFER_ID, id);
    }

    public void addHAOffer(HAInsuranceOffer offer) {
        insert(HAInsuranceOfferTable.TBL_NAME, values(offer));
    }

    public int countHAOffer() {
        return count(HAInsuranceOfferTable.TBL_NAME);
    }

    public HAInsuranceOffer getHAOffer(int id) {
        return first(HAInsuranceOfferTable.TBL_NAME, HAInsuranceOfferTable.OFFER_ID, id, this::haOffer);
    }

    public void updateHAInsuranceOffer(HAInsuranceOffer offer) {
        update(HAInsuranceOfferTable.TBL_NAME, HAInsuranceOfferTable.OFFER_ID, offer.offerID, values(offer));
    }

    public void deleteHAInsuranceOffer(int id) {
        delete(HAInsuranceOfferTable.TBL_NAME, HAInsuranceOfferTable.OFFER_ID, id);
    }

    public void addHARiderHH(HARiderHH rider) {
        insert(HARiderHHTable.TBL_NAME, values(rider));
    }

    public int countHHARiderHH() {
        return count(HARiderHHTable.TBL_NAME);
    }

    public HARiderHH getHARiderHH(int id) {
        return first(HARiderHHTable.TBL_NAME, HARiderHHTable.OFFER_ID, id, this::haRider);
    }

    public void deleteHARiderHH(int id) {
        delete(HARiderHHTable.TBL_NAME, HARiderHHTable.OFFER_ID, id);
    }

    public void addObject(ObjectTemplate object) {
        insert(ObjectTemplateTable.TBL_NAME, values(object));
    }

    public int countObjectTemplate() {
        return count(ObjectTemplateTable.TBL_NAME);
    }

    public List<ObjectTemplate> getObjectTemplate() {
        return select(ObjectTemplateTable.TBL_NAME, null, null, this::objectTemplate);
    }

    public ObjectTemplate getObjectTemplate(int id) {
        return first(ObjectTemplateTable.TBL_NAME, ObjectTemplateTable.ID, id, this::objectTemplate);
    }

    public void updateObject(ObjectTemplate object) {
        update(ObjectTemplateTable.TBL_NAME, ObjectTemplateTable.ID, object.objectID, values(object));
    }

    public void deleteObjectTemplate(int id) {
        delete(ObjectTemplateTable.TBL_NAME, ObjectTemplateTable.ID, id);
    }

    /* ------------------------------------- ROAD, PET, SMART ------------------------------------- */

    public void addRAOffer(RAInsuranceOffer offer) {
        insert(RAInsuranceOfferTable.TBL_NAME, values(offer));
    }

    public int countRAOffer() {
        return count(RAInsuranceOfferTable.TBL_NAME);
    }

    public RAInsuranceOffer getRAOffer(int id) {
        return first(RAInsuranceOfferTable.TBL_NAME, RAInsuranceOfferTable.OFFER_ID, id, this::raOffer);
    }

    public void updateRAInsuranceOffer(RAInsuranceOffer offer) {
        update(RAInsuranceOfferTable.TBL_NAME, RAInsuranceOfferTable.OFFER_ID, offer.offerID, values(offer));
    }

    public void deleteRAInsuranceOffer(int id) {
        delete(RAInsuranceOfferTable.TBL_NAME, RAInsuranceOfferTable.OFFER_ID, id);
    }

    public void addPETOffer(PETInsuranceOffer offer) {
        insert(PETInsuranceOfferTable.TBL_NAME, values(offer));
    }

    public int countPETOffer() {
        return count(PETInsuranceOfferTable.TBL_NAME);
    }

    public PETInsuranceOffer getPETInsuranceOffer(int id) {
        return first(PETInsuranceOfferTable.TBL_NAME, PETInsuranceOfferTable.OFFER_ID, id, this::petOffer);
    }

    public void updatePETInsuranceOffer(PETInsuranceOffer offer) {
        update(PETInsuranceOfferTable.TBL_NAME, PETInsuranceOfferTable.OFFER_ID, offer.offerID, values(offer));
    }

    public void deletePETInsuranceOffer(int id) {
        delete(PETInsuranceOfferTable.TBL_NAME, PETInsuranceOfferTable.OFFER_ID, id);
    }

    public void addSmartOffer(SmartInsuranceOffer offer) {
        insert(SmartInsuranceOfferTable.TBL_NAME, values(offer));
    }

    public int countSmartOffer() {
        return count(SmartInsuranceOfferTable.TBL_NAME);
    }

    public SmartInsuranceOffer getSmartInsuranceOffer(int id) {
        return first(SmartInsuranceOfferTable.TBL_NAME, SmartInsuranceOfferTable.OFFER_ID, id, this::smartOffer);
    }

    public void updateSmartInsuranceOffer(SmartInsuranceOffer offer) {
        update(SmartInsuranceOfferTable.TBL_NAME, SmartInsuranceOfferTable.OFFER_ID, offer.offerID, values(offer));
    }

    public void deleteSmartInsuranceOffer(int id) {
        delete(SmartInsuranceOfferTable.TBL_NAME, SmartInsuranceOfferTable.OFFER_ID, id);
    }

    /* ---------------------------------------- TEMPLATES ---------------------------------------- */

    public void addPerson(PersonTemplate person) {
        insert(PersonTemplateTable.TBL_NAME, values(person));
    }

    public int countPersonTemplate() {
        return count(PersonTemplateTable.TBL_NAME);
    }

    public List<PersonTemplate> getPersonTemplate() {
        return select(PersonTemplateTable.TBL_NAME, null, null, this::personTemplate);
    }

    public PersonTemplate getPersonTemplate(int id) {
        return first(PersonTemplateTable.TBL_NAME, PersonTemplateTable.ID, id, this::personTemplate);
    }

    public void updatePerson(PersonTemplate person) {
        update(PersonTemplateTable.TBL_NAME, PersonTemplateTable.ID, person.personID, values(person));
    }

    public void deletePersonTemplate(int id) {
        delete(PersonTemplateTable.TBL_NAME, PersonTemplateTable.ID, id);
    }

    public void addCorporate(CorporateTemplate corporate) {
        insert(CorporateTemplateTable.TBL_NAME, values(corporate));
    }

    public int countCorporateTemplate() {
        return count(CorporateTemplateTable.TBL_NAME);
    }

    public List<CorporateTemplate> getCorporateTemplate() {
        return select(CorporateTemplateTable.TBL_NAME, null, null, this::corporateTemplate);
    }

    public CorporateTemplate getCorporateTemplate(int id) {
        return first(CorporateTemplateTable.TBL_NAME, CorporateTemplateTable.ID, id, this::corporateTemplate);
    }

    public void updateCorporate(CorporateTemplate corporate) {
        update(CorporateTemplateTable.TBL_NAME, CorporateTemplateTable.ID, corporate.corporateID, values(corporate));
    }

    public void deleteCorporateTemplate(int id) {
        delete(CorporateTemplateTable.TBL_NAME, CorporateTemplateTable.ID, id);
    }

    /* ----------------------------------------- HELPERS ----------------------------------------- */

    private int count(String table) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table);
    }

    private void insert(String table, ContentValues values) {
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private int update(String table, String key, int id, ContentValues values) {
        return getWritableDatabase().update(table, values, key + " = ?", new String[]{String.valueOf(id)});
    }

    private void delete(String table, String column, Object value) {
        getWritableDatabase().delete(table, column + " = ?", new String[]{String.valueOf(value)});
    }

    /**
     * All rows, or with a column only the rows where it equals value, in key order.
     */
    private <T> List<T> select(String table, String column, Object value, Row<T> row) {
        List<T> list = new ArrayList<>();
        Cursor c = column == null
                ? getReadableDatabase().query(table, null, null, null, null, null, null)
                : getReadableDatabase().query(table, null, column + " = ?", new String[]{String.valueOf(value)}, null, null, null);
        while (c.moveToNext()) {
            list.add(row.from(c));
        }
        c.close();
        return list;
    }

    /**
     * The first row select finds, or null when there is none.
     */
    private <T> T first(String table, String column, Object value, Row<T> row) {
        List<T> list = select(table, column, value, row);
        return list.isEmpty() ? null : list.get(0);
    }

    private static String str(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static int num(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    /* ------------------------------------- ROWS AND OBJECTS ------------------------------------- */

    private ContentValues values(RegistrationUser o) {
        ContentValues v = new ContentValues();
        v.put(RegistrationUserTable.ID, o.id);
        v.put(RegistrationUserTable.FIRST_NAME, o.first_name);
        v.put(RegistrationUserTable.LAST_NAME, o.last_name);
        v.put(RegistrationUserTable.EMAIL, o.email);
        v.put(RegistrationUserTable.PERSONAL_PROMO_CODE, o.personal_promo_code);
        v.put(RegistrationUserTable.PERSONAL_PROMO_CODE_IS_ACTIVE, o.personal_promo_code_is_active);
        v.put(RegistrationUserTable.ACT_PROMO_CODE, o.act_promo_code);
        v.put(RegistrationUserTable.PASSWORD, o.password);
        v.put(RegistrationUserTable.PASSWORD_RESETED, o.password_reseted);
        v.put(RegistrationUserTable.VIP_USER, o.vip_user);
        v.put(RegistrationUserTable.HAS_LOYALTY_CARD, o.has_loyalty_card);
        v.put(RegistrationUserTable.LOYALTY_CARD_NO, o.loyalty_card_no);
        v.put(RegistrationUserTable.LOYALTY_DATE_FROM, o.loyalty_date_from);
        v.put(RegistrationUserTable.LOYALTY_DATE_TO, o.loyalty_date_to);
        v.put(RegistrationUserTable.MOBILE_1, o.mobile_1);
        v.put(RegistrationUserTable.JMBG, o.jmbg);
        v.put(RegistrationUserTable.STREET, o.street);
        v.put(RegistrationUserTable.STREET_NO, o.street_no);
        v.put(RegistrationUserTable.HOUSE_NO, o.house_no);
        v.put(RegistrationUserTable.CITY, o.city);
        v.put(RegistrationUserTable.MUNICIPALITY_ID, o.municipality_id);
        v.put(RegistrationUserTable.POSTAL_CODE, o.postal_code);
        v.put(RegistrationUserTable.POINTS, o.points);
        v.put(RegistrationUserTable.BIRTHDATE, o.birthdate);
        v.put(RegistrationUserTable.HAS_SMART_POLICY, o.has_smart_policy);
        v.put(RegistrationUserTable.SMART_POLICY_DATE_TO, o.smart_policy_date_to);
        v.put(RegistrationUserTable.IS_TA, o.is_TA);
        v.put(RegistrationUserTable.TA_ACTIVE, o.ta_active);
        v.put(RegistrationUserTable.IS_AGENT, o.isAgent);
        return v;
    }

    private ContentValues values(Municipality o) {
        ContentValues v = new ContentValues();
        v.put(MunicipalityTable.TEXT, o.text);
        v.put(MunicipalityTable.MBR, o.mbr);
        v.put(MunicipalityTable.POSTAL_CODE, o.postal_code);
        return v;
    }

    private ContentValues values(InfoPopUp o) {
        ContentValues v = new ContentValues();
        v.put(InfoPopUpTable.ID, o.id);
        v.put(InfoPopUpTable.SHOW_ALERT, o.ShowAlert);
        v.put(InfoPopUpTable.TITLE, o.title);
        v.put(InfoPopUpTable.TEXT, o.text);
        v.put(InfoPopUpTable.SHOW_BUTTON, o.ShowButton);
        v.put(InfoPopUpTable.BUTTON_TEXT, o.buttonText);
        v.put(InfoPopUpTable.BUTTON_TYPE, o.buttonType);
        v.put(InfoPopUpTable.BUTTON_LINK, o.buttonLink);
        v.put(InfoPopUpTable.SHOW_EXIT, o.showExit);
        return v;
    }

    private ContentValues values(Actions o) {
        ContentValues v = new ContentValues();
        v.put(ActionsTable.ID, o.id);
        v.put(ActionsTable.ACTIVE, o.active);
        return v;
    }

    private ContentValues values(WTOffer o) {
        ContentValues v = new ContentValues();
        v.put(WTOfferTable.ID, o.id);
        v.put(WTOfferTable.BEGIN_DATE, o.beginDate);
        v.put(WTOfferTable.END_DATE, o.endDate);
        v.put(WTOfferTable.DESTINATION, o.destination);
        v.put(WTOfferTable.DESTINATION_TEXT, o.destinationText);
        v.put(WTOfferTable.TERRITORY, o.territory);
        v.put(WTOfferTable.TERRITORY_TEXT, o.territoryText);
        v.put(WTOfferTable.INSURED_SUM_ID, o.insuredSumID);
        v.put(WTOfferTable.ENTRIES_NBR, o.entriesNbr);
        v.put(WTOfferTable.TRAVEL_TYPE, o.travelType);
        v.put(WTOfferTable.SELECTED_INSURANCE_DURATION_TEXT, o.selectedInsuranceDurationText);
        v.put(WTOfferTable.INSURANCE_DURATION, o.insuranceDuration);
        v.put(WTOfferTable.INSURANCE_COVERAGE, o.insuranceCoverage);
        v.put(WTOfferTable.TRAVEL_PURPOSE, o.travelPurpose);
        v.put(WTOfferTable.YEARS_TYPE, o.yearsType);
        v.put(WTOfferTable.KIDS_NBR, o.kidsNbr);
        v.put(WTOfferTable.ADULTS_NBR, o.adultsNbr);
        v.put(WTOfferTable.SENIORS_NBR, o.seniorsNbr);
        v.put(WTOfferTable.SENIORS2_NBR, o.seniors2Nbr);
        v.put(WTOfferTable.PASSENGERS_NBR, o.passengersNbr);
        v.put(WTOfferTable.PACKAGE_ID, o.packageId);
        v.put(WTOfferTable.ACTION_ID, o.actionID);
        v.put(WTOfferTable.PROMO_CODE, o.promoCode);
        v.put(WTOfferTable.PREMIUM, o.premium);
        v.put(WTOfferTable.TAX, o.tax);
        v.put(WTOfferTable.PREMIUM_BASIC, o.premiumBasic);
        v.put(WTOfferTable.PREMIUM_PACKAGE, o.premiumPackage);
        v.put(WTOfferTable.PREMIUM_BASIC_BEFORE_ACTION, o.premiumBasicBeforeAction);
        v.put(WTOfferTable.PREMIUM_SURCHARGE, o.premiumSurcharge);
        v.put(WTOfferTable.PREMIUM_DISCOUNT, o.premiumDiscaunt);
        v.put(WTOfferTable.TRAVEL_TEXT, o.travelText);
        return v;
    }

    private ContentValues values(PersonOffer o) {
        ContentValues v = new ContentValues();
        v.put(PersonTable.ID, o.id);
        v.put(PersonTable.IDPOLISA, o.idPolisa);
        v.put(PersonTable.NOSILAC, o.nosilac);
        v.put(PersonTable.FIRST_NAME, o.personFirstName);
        v.put(PersonTable.LAST_NAME, o.personLastName);
        v.put(PersonTable.ADULT, o.adult);
        v.put(PersonTable.JMBG, o.personJMBG);
        v.put(PersonTable.STREET, o.personStreet);
        v.put(PersonTable.HOUSE_NO, o.personHouseNo);
        v.put(PersonTable.APARTMENT_NO, o.personApartmentNo);
        v.put(PersonTable.MUNICIPALITY_ID, o.personMunicipalityID);
        v.put(PersonTable.MUNICIPALITY, o.personMunicipality);
        v.put(PersonTable.POSTAL_CODE, o.personPostalCode);
        v.put(PersonTable.CITY, o.personCity);
        v.put(PersonTable.MOBILE, o.personMobile);
        v.put(PersonTable.EMAIL, o.personEmail);
        v.put(PersonTable.CITIZENSHIP, o.citizenship);
        v.put(PersonTable.CITIZENSHIP_ID, o.citizenshipID);
        v.put(PersonTable.SECOND_CITIZENSHIP_ID, o.secondCitizenship_ID);
        v.put(PersonTable.SECOND_CITIZENSHIP, o.secondCitizenship);
        return v;
    }

    private ContentValues values(ContractorPersonOffer o) {
        ContentValues v = new ContentValues();
        v.put(ContractorTable.ID, o.id);
        v.put(ContractorTable.TITULA, o.titula);
        v.put(ContractorTable.FIRST_NAME, o.contractorFirstName);
        v.put(ContractorTable.LAST_NAME, o.contractorLastName);
        v.put(ContractorTable.JMBG, o.contractorJMBG);
        v.put(ContractorTable.STREET, o.contractorStreet);
        v.put(ContractorTable.HOUSE_NO, o.contractorHouseNo);
        v.put(ContractorTable.POSTAL_CODE, o.contractorPostalCode);
        v.put(ContractorTable.CITY, o.contractorCity);
        v.put(ContractorTable.COUNTRY, o.country);
        v.put(ContractorTable.MOBILE, o.contractorMobile);
        v.put(ContractorTable.EMAIL, o.contractorEmail);
        v.put(ContractorTable.COMMENT, o.comment);
        v.put(ContractorTable.AGENT_EMAIL, o.agentEmail);
        v.put(ContractorTable.EMAIL_TYPE, o.emailType);
        return v;
    }

    private ContentValues values(HHInsuranceOffer o) {
        ContentValues v = new ContentValues();
        v.put(HHInsuranceOfferTable.OFFER_ID, o.offerID);
        v.put(HHInsuranceOfferTable.AGENT_ID, o.agentID);
        v.put(HHInsuranceOfferTable.OBJECT_NAME, o.objectName);
        v.put(HHInsuranceOfferTable.OBJECT_STREET, o.objectStreet);
        v.put(HHInsuranceOfferTable.OBJECT_HOUSE_NO, o.objectHouseNo);
        v.put(HHInsuranceOfferTable.OBJECT_APARTMENT_NO, o.objectApartmentNo);
        v.put(HHInsuranceOfferTable.OBJECT_MUNICIPALITY_ID, o.objectMunicipalityID);
        v.put(HHInsuranceOfferTable.OBJECT_POSTAL_CODE, o.objectPostalCode);
        v.put(HHInsuranceOfferTable.OBJECT_CITY, o.objectCity);
        v.put(HHInsuranceOfferTable.ORDER_FIRST_NAME, o.orderFirstName);
        v.put(HHInsuranceOfferTable.ORDER_LAST_NAME, o.orderLastName);
        v.put(HHInsuranceOfferTable.ORDER_JMBG, o.orderJMBG);
        v.put(HHInsuranceOfferTable.ORDER_STREET, o.orderStreet);
        v.put(HHInsuranceOfferTable.ORDER_HOUSE_NO, o.orderHouseNo);
        v.put(HHInsuranceOfferTable.ORDER_APARTMENT_NO, o.orderApartmentNo);
        v.put(HHInsuranceOfferTable.ORDER_MUNICIPALITY_ID, o.orderMunicipalityID);
        v.put(HHInsuranceOfferTable.ORDER_POSTAL_CODE, o.orderPostalCode);
        v.put(HHInsuranceOfferTable.ORDER_CITY, o.orderCity);
        v.put(HHInsuranceOfferTable.ORDER_MOBILE, o.orderMobile);
        v.put(HHInsuranceOfferTable.ORDER_EMAIL, o.orderEmail);
        v.put(HHInsuranceOfferTable.ORDER_PROMO, o.orderPromo);
        v.put(HHInsuranceOfferTable.ACTION_TAG, o.action);
        v.put(HHInsuranceOfferTable.USER_ID, o.userID);
        v.put(HHInsuranceOfferTable.EMAIL_TYPE, o.emailType);
        v.put(HHInsuranceOfferTable.AGENT_EMAIL, o.agentEmail);
        v.put(HHInsuranceOfferTable.OFFER_DATE, o.offerDate);
        v.put(HHInsuranceOfferTable.PACKAGE_ID, o.packageID);
        v.put(HHInsuranceOfferTable.PERIOD_ID, o.periodID);
        v.put(HHInsuranceOfferTable.NO_OF_MONTHS, o.noOfMonths);
        v.put(HHInsuranceOfferTable.SELECTED_PACKAGE_TEXT, o.selectedPackageText);
        v.put(HHInsuranceOfferTable.SELECTED_INSURANCE_DURATION_TEXT, o.selectedInsuranceDurationText);
        v.put(HHInsuranceOfferTable.ID_PRICELIST, o.idPricelist);
        v.put(HHInsuranceOfferTable.BEGIN_DATE, o.beginDate);
        v.put(HHInsuranceOfferTable.END_DATE, o.endDate);
        v.put(HHInsuranceOfferTable.PAYMENT, o.payment);
        v.put(HHInsuranceOfferTable.PREMIUM, o.premium);
        v.put(HHInsuranceOfferTable.ITS_RENEWAL, o.itsRenewal);
        v.put(HHInsuranceOfferTable.OFFER_STATUS, o.offerStatus);
        return v;
    }

    private ContentValues values(HAInsuranceOffer o) {
        ContentValues v = new ContentValues();
        v.put(HAInsuranceOfferTable.OFFER_ID, o.offerID);
        v.put(HAInsuranceOfferTable.AGENT_ID, o.agentID);
        v.put(HAInsuranceOfferTable.OBJECT_NAME, o.objectName);
        v.put(HAInsuranceOfferTable.OBJECT_STREET, o.objectStreet);
        v.put(HAInsuranceOfferTable.OBJECT_HOUSE_NO, o.objectHouseNo);
        v.put(HAInsuranceOfferTable.OBJECT_APARTMENT_NO, o.objectApartmentNo);
        v.put(HAInsuranceOfferTable.OBJECT_MUNICIPALITY_ID, o.objectMunicipalityID);
        v.put(HAInsuranceOfferTable.OBJECT_POSTAL_CODE, o.objectPostalCode);
        v.put(HAInsuranceOfferTable.OBJECT_CITY, o.objectCity);
        v.put(HAInsuranceOfferTable.ORDER_FIRST_NAME, o.orderFirstName);
        v.put(HAInsuranceOfferTable.ORDER_LAST_NAME, o.orderLastName);
        v.put(HAInsuranceOfferTable.ORDER_JMBG, o.orderJMBG);
        v.put(HAInsuranceOfferTable.ORDER_STREET, o.orderStreet);
        v.put(HAInsuranceOfferTable.ORDER_HOUSE_NO, o.orderHouseNo);
        v.put(HAInsuranceOfferTable.ORDER_APARTMENT_NO, o.orderApartmentNo);
        v.put(HAInsuranceOfferTable.ORDER_MUNICIPALITY_ID, o.orderMunicipalityID);
        v.put(HAInsuranceOfferTable.ORDER_POSTAL_CODE, o.orderPostalCode);
        v.put(HAInsuranceOfferTable.ORDER_CITY, o.orderCity);
        v.put(HAInsuranceOfferTable.ORDER_MOBILE, o.orderMobile);
        v.put(HAInsuranceOfferTable.ORDER_EMAIL, o.orderEmail);
        v.put(HAInsuranceOfferTable.ORDER_PROMO, o.orderPromo);
        v.put(HAInsuranceOfferTable.ACTION_TAG, o.action);
        v.put(HAInsuranceOfferTable.USER_ID, o.userID);
        v.put(HAInsuranceOfferTable.EMAIL_TYPE, o.emailType);
        v.put(HAInsuranceOfferTable.AGENT_EMAIL, o.agentEmail);
        v.put(HAInsuranceOfferTable.OFFER_DATE, o.offerDate);
        v.put(HAInsuranceOfferTable.PACKAGE_ID, o.packageID);
        v.put(HAInsuranceOfferTable.PERIOD_ID, o.periodID);
        v.put(HAInsuranceOfferTable.NO_OF_MONTHS, o.noOfMonths);
        v.put(HAInsuranceOfferTable.SELECTED_PACKAGE_TEXT, o.selectedPackageText);
        v.put(HAInsuranceOfferTable.SELECTED_INSURANCE_DURATION_TEXT, o.selectedInsuranceDurationText);
        v.put(HAInsuranceOfferTable.ID_PRICELIST, o.idPricelist);
        v.put(HAInsuranceOfferTable.BEGIN_DATE, o.beginDate);
        v.put(HAInsuranceOfferTable.END_DATE, o.endDate);
        v.put(HAInsuranceOfferTable.PAYMENT, o.payment);
        v.put(HAInsuranceOfferTable.PREMIUM, o.premium);
        v.put(HAInsuranceOfferTable.ITS_RENEWAL, o.itsRenewal);
        v.put(HAInsuranceOfferTable.OFFER_STATUS, o.offerStatus);
        return v;
    }

    private ContentValues values(HARiderHH o) {
        ContentValues v = new ContentValues();
        v.put(HARiderHHTable.OFFER_ID, o.offerID);
        v.put(HARiderHHTable.HA_PACKAGE_ID, o.packageID);
        v.put(HARiderHHTable.HA_PERIOD_ID, o.periodID);
        v.put(HARiderHHTable.HA_NO_OF_MONTHS, o.noOfMonths);
        v.put(HARiderHHTable.HA_SELECTED_PACKAGE_TEXT, o.selectedPackageText);
        v.put(HARiderHHTable.HA_SELECTED_INSURANCE_DURATION_TEXT, o.selectedInsuranceDurationText);
        v.put(HARiderHHTable.HA_ID_PRICELIST, o.idPricelist);
        v.put(HARiderHHTable.TOTAL_PREMIUM, o.totalPremium);
        v.put(HARiderHHTable.HA_PREMIUM, o.premium);
        v.put(HARiderHHTable.ACTION_TAG, o.action);
        return v;
    }

    private ContentValues values(RAInsuranceOffer o) {
        ContentValues v = new ContentValues();
        v.put(RAInsuranceOfferTable.OFFER_ID, o.offerID);
        v.put(RAInsuranceOfferTable.AGENT_ID, o.agentID);
        v.put(RAInsuranceOfferTable.INSURED_TYPE, o.insuredType);
        v.put(RAInsuranceOfferTable.CUSTOMER_CODE, o.customerCode);
        v.put(RAInsuranceOfferTable.INSURED_FIRST_NAME, o.insuredFirstName);
        v.put(RAInsuranceOfferTable.INSURED_LAST_NAME, o.insuredLastName);
        v.put(RAInsuranceOfferTable.INSURED_JMBG, o.insuredJMBG);
        v.put(RAInsuranceOfferTable.INSURED_PIB, o.insuredPIB);
        v.put(RAInsuranceOfferTable.INSURED_STREET, o.insuredStreet);
        v.put(RAInsuranceOfferTable.INSURED_HOUSE_NO, o.insuredHouseNo);
        v.put(RAInsuranceOfferTable.INSURED_APARTMENT_NO, o.insuredApartmentNo);
        v.put(RAInsuranceOfferTable.INSURED_MUNICIPALITY_ID, o.insuredMunicipalityID);
        v.put(RAInsuranceOfferTable.INSURED_POSTAL_CODE, o.insuredPostalCode);
        v.put(RAInsuranceOfferTable.INSURED_CITY, o.insuredCity);
        v.put(RAInsuranceOfferTable.INSURED_MOBILE, o.insuredMobile);
        v.put(RAInsuranceOfferTable.INSURED_EMAIL, o.insuredEmail);
        v.put(RAInsuranceOfferTable.VEHICLE_TYPE, o.vehicleType);
        v.put(RAInsuranceOfferTable.VEHICLE_REGISTRATION, o.vehicleRegistration);
        v.put(RAInsuranceOfferTable.INSURED_PROMO, o.insuredPromo);
        v.put(RAInsuranceOfferTable.LOCATION_ADDRESS, o.locationAddress);
        v.put(RAInsuranceOfferTable.LOCATION_POSTAL_CODE, o.locationPostalCode);
        v.put(RAInsuranceOfferTable.LOCATION_CITY, o.locationCity);
        v.put(RAInsuranceOfferTable.LOCATION_COUNTRY, o.locationCountry);
        v.put(RAInsuranceOfferTable.LOCATION_COUNTRY_CODE, o.locationCountryCode);
        v.put(RAInsuranceOfferTable.LOCATION_LONGITUDE, o.locationLongitude);
        v.put(RAInsuranceOfferTable.LOCATION_LATITUDE, o.locationLatitude);
        v.put(RAInsuranceOfferTable.ACTION_TAG, o.action);
        v.put(RAInsuranceOfferTable.OFFER_DATE, o.offerDate);
        v.put(RAInsuranceOfferTable.PACKAGE_ID, o.packageID);
        v.put(RAInsuranceOfferTable.MONTH_ID, o.monthID);
        v.put(RAInsuranceOfferTable.SELECTED_PACKAGE_TEXT, o.selectedPackageText);
        v.put(RAInsuranceOfferTable.SELECTED_INSURANCE_DURATION_TEXT, o.selectedInsuranceDurationText);
        v.put(RAInsuranceOfferTable.NO_OF_MONTHS, o.noOfMonths);
        v.put(RAInsuranceOfferTable.ID_PRICELIST, o.idPricelist);
        v.put(RAInsuranceOfferTable.BEGIN_DATE, o.beginDate);
        v.put(RAInsuranceOfferTable.END_DATE, o.endDate);
        v.put(RAInsuranceOfferTable.PAYMENT, o.payment);
        v.put(RAInsuranceOfferTable.PREMIUM, o.premium);
        v.put(RAInsuranceOfferTable.USER_ID, o.userID);
        v.put(RAInsuranceOfferTable.OFFER_STATUS, o.offerStatus);
        v.put(RAInsuranceOfferTable.ITS_RENEWAL, o.itsRenewal);
        v.put(RAInsuranceOfferTable.AGENT_EMAIL, o.agentEmail);
        v.put(RAInsuranceOfferTable.EMAIL_TYPE, o.emailType);
        return v;
    }

    private ContentValues values(PETInsuranceOffer o) {
        ContentValues v = new ContentValues();
        v.put(PETInsuranceOfferTable.OFFER_ID, o.offerID);
        v.put(PETInsuranceOfferTable.AGENT_ID, o.agentID);
        v.put(PETInsuranceOfferTable.PET_TYPE, o.petType);
        v.put(PETInsuranceOfferTable.PET_SUBTYPE, o.petSubtype);
        v.put(PETInsuranceOfferTable.PET_BREED_ID, o.petBreedID);
        v.put(PETInsuranceOfferTable.PET_BREED_TEXT_SR, o.petBreedTextSR);
        v.put(PETInsuranceOfferTable.PET_BREED_TEXT_EN, o.petBreedTextEN);
        v.put(PETInsuranceOfferTable.PET_NAME, o.petName);
        v.put(PETInsuranceOfferTable.PET_BIRTHDATE, o.petBirthdate);
        v.put(PETInsuranceOfferTable.PET_CHIP_NO, o.petChipNO);
        v.put(PETInsuranceOfferTable.OWNER_FIRST_NAME, o.ownerFirstName);
        v.put(PETInsuranceOfferTable.OWNER_LAST_NAME, o.ownerLastName);
        v.put(PETInsuranceOfferTable.OWNER_JMBG, o.ownerJMBG);
        v.put(PETInsuranceOfferTable.OWNER_STREET, o.ownerStreet);
        v.put(PETInsuranceOfferTable.OWNER_HOUSE_NO, o.ownerHouseNo);
        v.put(PETInsuranceOfferTable.OWNER_APARTMENT_NO, o.ownerApartmentNo);
        v.put(PETInsuranceOfferTable.OWNER_MUNICIPALITY_ID, o.ownerMunicipalityID);
        v.put(PETInsuranceOfferTable.OWNER_POSTAL_CODE, o.ownerPostalCode);
        v.put(PETInsuranceOfferTable.OWNER_MUNICIPALITY_TEXT, o.ownerMunicipalityText);
        v.put(PETInsuranceOfferTable.OWNER_CITY, o.ownerCity);
        v.put(PETInsuranceOfferTable.OWNER_MOBILE, o.ownerMobile);
        v.put(PETInsuranceOfferTable.OWNER_EMAIL, o.ownerEmail);
        v.put(PETInsuranceOfferTable.OWNER_PROMO, o.ownerPromo);
        v.put(PETInsuranceOfferTable.ORDER_FIRST_NAME, o.orderFirstName);
        v.put(PETInsuranceOfferTable.ORDER_LAST_NAME, o.orderLastName);
        v.put(PETInsuranceOfferTable.ORDER_JMBG, o.orderJMBG);
        v.put(PETInsuranceOfferTable.ORDER_STREET, o.orderStreet);
        v.put(PETInsuranceOfferTable.ORDER_HOUSE_NO, o.orderHouseNo);
        v.put(PETInsuranceOfferTable.ORDER_APARTMENT_NO, o.orderApartmentNo);
        v.put(PETInsuranceOfferTable.ORDER_MUNICIPALITY_ID, o.orderMunicipalityID);
        v.put(PETInsuranceOfferTable.ORDER_POSTAL_CODE, o.orderPostalCode);
        v.put(PETInsuranceOfferTable.ORDER_CITY, o.orderCity);
        v.put(PETInsuranceOfferTable.ORDER_MOBILE, o.orderMobile);
        v.put(PETInsuranceOfferTable.ORDER_EMAIL, o.orderEmail);
        v.put(PETInsuranceOfferTable.ORDER_PROMO, o.orderPromo);
        v.put(PETInsuranceOfferTable.ACTION_TAG, o.action);
        v.put(PETInsuranceOfferTable.OFFER_DATE, o.offerDate);
        v.put(PETInsuranceOfferTable.PACKAGE_ID, o.packageID);
        v.put(PETInsuranceOfferTable.SELECTED_PACKAGE_TEXT, o.selectedPackageText);
        v.put(PETInsuranceOfferTable.MONTH_ID, o.monthID);
        v.put(PETInsuranceOfferTable.SELECTED_INSURANCE_DURATION_TEXT, o.selectedInsuranceDurationText);
        v.put(PETInsuranceOfferTable.NO_OF_MONTHS, o.noOfMonths);
        v.put(PETInsuranceOfferTable.ID_PRICELIST, o.idPricelist);
        v.put(PETInsuranceOfferTable.BEGIN_DATE, o.beginDate);
        v.put(PETInsuranceOfferTable.END_DATE, o.endDate);
        v.put(PETInsuranceOfferTable.PAYMENT, o.payment);
        v.put(PETInsuranceOfferTable.PREMIUM, o.premium);
        v.put(PETInsuranceOfferTable.USER_ID, o.userID);
        v.put(PETInsuranceOfferTable.OFFER_STATUS, o.offerStatus);
        v.put(PETInsuranceOfferTable.ITS_RENEWAL, o.itsRenewal);
        v.put(PETInsuranceOfferTable.ITS_ADULT, o.itsAdult);
        v.put(PETInsuranceOfferTable.AGENT_EMAIL, o.agentEmail);
        v.put(PETInsuranceOfferTable.EMAIL_TYPE, o.emailType);
        return v;
    }

    private ContentValues values(SmartInsuranceOffer o) {
        ContentValues v = new ContentValues();
        v.put(SmartInsuranceOfferTable.OFFER_ID, o.offerID);
        v.put(SmartInsuranceOfferTable.AGENT_ID, o.agentID);
        v.put(SmartInsuranceOfferTable.AUTHORIZED_PERSON_ID, o.authPersonID);
        v.put(SmartInsuranceOfferTable.INSURED_FIRST_NAME, o.insuredFirstName);
        v.put(SmartInsuranceOfferTable.INSURED_LAST_NAME, o.insuredLastName);
        v.put(SmartInsuranceOfferTable.INSURED_JMBG, o.insuredJMBG);
        v.put(SmartInsuranceOfferTable.INSURED_STREET, o.insuredStreet);
        v.put(SmartInsuranceOfferTable.INSURED_HOUSE_NO, o.insuredHouseNo);
        v.put(SmartInsuranceOfferTable.INSURED_APARTMENT_NO, o.insuredApartmentNo);
        v.put(SmartInsuranceOfferTable.INSURED_MUNICIPALITY_ID, o.insuredMunicipalityID);
        v.put(SmartInsuranceOfferTable.INSURED_POSTAL_CODE, o.insuredPostalCode);
        v.put(SmartInsuranceOfferTable.INSURED_CITY, o.insuredCity);
        v.put(SmartInsuranceOfferTable.INSURED_MOBILE, o.insuredMobile);
        v.put(SmartInsuranceOfferTable.INSURED_EMAIL, o.insuredEmail);
        v.put(SmartInsuranceOfferTable.INSURED_IMEI, o.insuredIMEI);
        v.put(SmartInsuranceOfferTable.INSURED_MANUFACTURER, o.insuredManufacturer);
        v.put(SmartInsuranceOfferTable.INSURED_MODEL, o.insuredModel);
        v.put(SmartInsuranceOfferTable.INSURED_PROMO, o.insuredPromo);
        v.put(SmartInsuranceOfferTable.ORDER_FIRST_NAME, o.orderFirstName);
        v.put(SmartInsuranceOfferTable.ORDER_LAST_NAME, o.orderLastName);
        v.put(SmartInsuranceOfferTable.ORDER_JMBG, o.orderJMBG);
        v.put(SmartInsuranceOfferTable.ORDER_STREET, o.orderStreet);
        v.put(SmartInsuranceOfferTable.ORDER_HOUSE_NO, o.orderHouseNo);
        v.put(SmartInsuranceOfferTable.ORDER_APARTMENT_NO, o.orderApartmentNo);
        v.put(SmartInsuranceOfferTable.ORDER_MUNICIPALITY_ID, o.orderMunicipalityID);
        v.put(SmartInsuranceOfferTable.ORDER_POSTAL_CODE, o.orderPostalCode);
        v.put(SmartInsuranceOfferTable.ORDER_CITY, o.orderCity);
        v.put(SmartInsuranceOfferTable.ORDER_MOBILE, o.orderMobile);
        v.put(SmartInsuranceOfferTable.ORDER_EMAIL, o.orderEmail);
        v.put(SmartInsuranceOfferTable.ORDER_PROMO, o.orderPromo);
        v.put(SmartInsuranceOfferTable.ACTION_TAG, o.action);
        v.put(SmartInsuranceOfferTable.OFFER_DATE, o.offerDate);
        v.put(SmartInsuranceOfferTable.PACKAGE_ID, o.packageID);
        v.put(SmartInsuranceOfferTable.MONTH_ID, o.monthID);
        v.put(SmartInsuranceOfferTable.SELECTED_PACKAGE_TEXT, o.selectedPackageText);
        v.put(SmartInsuranceOfferTable.SELECTED_INSURANCE_DURATION_TEXT, o.selectedInsuranceDurationText);
        v.put(SmartInsuranceOfferTable.NO_OF_MONTHS, o.noOfMonths);
        v.put(SmartInsuranceOfferTable.ID_PRICELIST, o.idPricelist);
        v.put(SmartInsuranceOfferTable.BEGIN_DATE, o.beginDate);
        v.put(SmartInsuranceOfferTable.END_DATE, o.endDate);
        v.put(SmartInsuranceOfferTable.PAYMENT, o.payment);
        v.put(SmartInsuranceOfferTable.PREMIUM, o.premium);
        v.put(SmartInsuranceOfferTable.FOLDER_ID, o.folderID);
        v.put(SmartInsuranceOfferTable.USER_ID, o.userID);
        v.put(SmartInsuranceOfferTable.OFFER_STATUS, o.offerStatus);
        v.put(SmartInsuranceOfferTable.ITS_RENEWAL, o.itsRenewal);
        v.put(SmartInsuranceOfferTable.ITS_ADULT, o.itsAdult);
        v.put(SmartInsuranceOfferTable.AGENT_EMAIL, o.agentEmail);
        v.put(SmartInsuranceOfferTable.EMAIL_TYPE, o.emailType);
        return v;
    }

    private ContentValues values(PersonTemplate o) {
        ContentValues v = new ContentValues();
        v.put(PersonTemplateTable.FIRST_NAME, o.personFirstName);
        v.put(PersonTemplateTable.LAST_NAME, o.personLastName);
        v.put(PersonTemplateTable.JMBG, o.personJMBG);
        v.put(PersonTemplateTable.STREET, o.personStreet);
        v.put(PersonTemplateTable.HOUSE_NO, o.personHouseNo);
        v.put(PersonTemplateTable.APARTMENT_NO, o.personApartmentNo);
        v.put(PersonTemplateTable.MUNICIPALITY_ID, o.personMunicipalityID);
        v.put(PersonTemplateTable.MUNICIPALITY, o.personMunicipality);
        v.put(PersonTemplateTable.POSTAL_CODE, o.personPostalCode);
        v.put(PersonTemplateTable.CITY, o.personCity);
        v.put(PersonTemplateTable.MOBILE, o.personMobile);
        v.put(PersonTemplateTable.EMAIL, o.personEmail);
        v.put(PersonTemplateTable.CITIZENSHIP, o.citizenship);
        v.put(PersonTemplateTable.SECOND_CITIZENSHIP, o.secondCitizenship);
        return v;
    }

    private ContentValues values(CorporateTemplate o) {
        ContentValues v = new ContentValues();
        v.put(CorporateTemplateTable.NAME, o.corporateName);
        v.put(CorporateTemplateTable.LEGAL_CODE, o.legalCode);
        v.put(CorporateTemplateTable.PIB, o.corporatePIB);
        v.put(CorporateTemplateTable.MBR, o.corporateMbr);
        v.put(CorporateTemplateTable.ADDRESS, o.corporateAddress);
        v.put(CorporateTemplateTable.MUNICIPALITY_ID, o.corporateMunicipalityID);
        v.put(CorporateTemplateTable.MUNICIPALITY, o.corporateMunicipality);
        v.put(CorporateTemplateTable.POSTAL_CODE, o.corporatePostalCode);
        v.put(CorporateTemplateTable.CITY, o.corporateCity);
        v.put(CorporateTemplateTable.MOBILE, o.corporateMobile);
        v.put(CorporateTemplateTable.EMAIL, o.corporateEmail);
        return v;
    }

    private ContentValues values(ObjectTemplate o) {
        ContentValues v = new ContentValues();
        v.put(ObjectTemplateTable.NAME, o.objectName);
        v.put(ObjectTemplateTable.STREET, o.objectStreet);
        v.put(ObjectTemplateTable.HOUSE_NO, o.objectHouseNo);
        v.put(ObjectTemplateTable.APARTMENT_NO, o.objectApartmentNo);
        v.put(ObjectTemplateTable.MUNICIPALITY_ID, o.objectMunicipalityID);
        v.put(ObjectTemplateTable.MUNICIPALITY, o.objectMunicipality);
        v.put(ObjectTemplateTable.POSTAL_CODE, o.objectPostalCode);
        v.put(ObjectTemplateTable.CITY, o.objectCity);
        return v;
    }

    private RegistrationUser user(Cursor c) {
        return new RegistrationUser(num(c, RegistrationUserTable.ID), str(c, RegistrationUserTable.FIRST_NAME),
                str(c, RegistrationUserTable.LAST_NAME), str(c, RegistrationUserTable.EMAIL),
                str(c, RegistrationUserTable.PERSONAL_PROMO_CODE),
                num(c, RegistrationUserTable.PERSONAL_PROMO_CODE_IS_ACTIVE),
                str(c, RegistrationUserTable.ACT_PROMO_CODE), str(c, RegistrationUserTable.PASSWORD),
                num(c, RegistrationUserTable.PASSWORD_RESETED), num(c, RegistrationUserTable.VIP_USER),
                num(c, RegistrationUserTable.HAS_LOYALTY_CARD), str(c, RegistrationUserTable.LOYALTY_CARD_NO),
                str(c, RegistrationUserTable.LOYALTY_DATE_FROM), str(c, RegistrationUserTable.LOYALTY_DATE_TO),
                str(c, RegistrationUserTable.MOBILE_1), str(c, RegistrationUserTable.JMBG),
                str(c, RegistrationUserTable.STREET), str(c, RegistrationUserTable.STREET_NO),
                str(c, RegistrationUserTable.HOUSE_NO), str(c, RegistrationUserTable.CITY),
                str(c, RegistrationUserTable.MUNICIPALITY_ID), str(c, RegistrationUserTable.POSTAL_CODE),
                str(c, RegistrationUserTable.POINTS), str(c, RegistrationUserTable.BIRTHDATE),
                num(c, RegistrationUserTable.HAS_SMART_POLICY), str(c, RegistrationUserTable.SMART_POLICY_DATE_TO),
                num(c, RegistrationUserTable.IS_TA), num(c, RegistrationUserTable.TA_ACTIVE),
                num(c, RegistrationUserTable.IS_AGENT));
    }

    private InfoPopUp infoPopUp(Cursor c) {
        return new InfoPopUp(num(c, InfoPopUpTable.ID), str(c, InfoPopUpTable.SHOW_ALERT), str(c, InfoPopUpTable.TITLE),
                str(c, InfoPopUpTable.TEXT), str(c, InfoPopUpTable.SHOW_BUTTON), str(c, InfoPopUpTable.BUTTON_TEXT),
                str(c, InfoPopUpTable.BUTTON_TYPE), str(c, InfoPopUpTable.BUTTON_LINK),
                str(c, InfoPopUpTable.SHOW_EXIT));
    }

    private Actions actions(Cursor c) {
        return new Actions(num(c, ActionsTable.ID), num(c, ActionsTable.ACTIVE));
    }

    private PersonCrosselTemplate personCrossel(Cursor c) {
        return new PersonCrosselTemplate(num(c, PersonCrosselTemplateTable.ID),
                str(c, PersonCrosselTemplateTable.FIRST_NAME), str(c, PersonCrosselTemplateTable.LAST_NAME),
                str(c, PersonCrosselTemplateTable.JMBG), str(c, PersonCrosselTemplateTable.STREET),
                str(c, PersonCrosselTemplateTable.HOUSE_NO), str(c, PersonCrosselTemplateTable.APARTMENT_NO),
                str(c, PersonCrosselTemplateTable.MUNICIPALITY_ID), str(c, PersonCrosselTemplateTable.POSTAL_CODE),
                str(c, PersonCrosselTemplateTable.CITY), str(c, PersonCrosselTemplateTable.MOBILE),
                str(c, PersonCrosselTemplateTable.EMAIL), str(c, PersonCrosselTemplateTable.EMAIL_AGENT),
                num(c, PersonCrosselTemplateTable.EMAIL_TYPE));
    }

    private WTOffer wtOffer(Cursor c) {
        WTOffer o = new WTOffer();
        o.id = num(c, WTOfferTable.ID);
        o.beginDate = str(c, WTOfferTable.BEGIN_DATE);
        o.endDate = str(c, WTOfferTable.END_DATE);
        o.destination = str(c, WTOfferTable.DESTINATION);
        o.destinationText = str(c, WTOfferTable.DESTINATION_TEXT);
        o.territory = str(c, WTOfferTable.TERRITORY);
        o.territoryText = str(c, WTOfferTable.TERRITORY_TEXT);
        o.insuredSumID = str(c, WTOfferTable.INSURED_SUM_ID);
        o.entriesNbr = str(c, WTOfferTable.ENTRIES_NBR);
        o.travelType = str(c, WTOfferTable.TRAVEL_TYPE);
        o.selectedInsuranceDurationText = str(c, WTOfferTable.SELECTED_INSURANCE_DURATION_TEXT);
        o.insuranceDuration = str(c, WTOfferTable.INSURANCE_DURATION);
        o.insuranceCoverage = str(c, WTOfferTable.INSURANCE_COVERAGE);
        o.travelPurpose = str(c, WTOfferTable.TRAVEL_PURPOSE);
        o.yearsType = str(c, WTOfferTable.YEARS_TYPE);
        o.kidsNbr = str(c, WTOfferTable.KIDS_NBR);
        o.adultsNbr = str(c, WTOfferTable.ADULTS_NBR);
        o.seniorsNbr = str(c, WTOfferTable.SENIORS_NBR);
        o.seniors2Nbr = str(c, WTOfferTable.SENIORS2_NBR);
        o.passengersNbr = str(c, WTOfferTable.PASSENGERS_NBR);
        o.packageId = str(c, WTOfferTable.PACKAGE_ID);
        o.actionID = str(c, WTOfferTable.ACTION_ID);
        o.promoCode = str(c, WTOfferTable.PROMO_CODE);
        o.premium = str(c, WTOfferTable.PREMIUM);
        o.tax = str(c, WTOfferTable.TAX);
        o.premiumBasic = str(c, WTOfferTable.PREMIUM_BASIC);
        o.premiumPackage = str(c, WTOfferTable.PREMIUM_PACKAGE);
        o.premiumBasicBeforeAction = str(c, WTOfferTable.PREMIUM_BASIC_BEFORE_ACTION);
        o.premiumSurcharge = str(c, WTOfferTable.PREMIUM_SURCHARGE);
        o.premiumDiscaunt = str(c, WTOfferTable.PREMIUM_DISCOUNT);
        o.travelText = str(c, WTOfferTable.TRAVEL_TEXT);
        return o;
    }

    private ContractorPersonOffer contractorOffer(Cursor c) {
        ContractorPersonOffer o = new ContractorPersonOffer();
        o.id = num(c, ContractorTable.ID);
        o.titula = str(c, ContractorTable.TITULA);
        o.contractorFirstName = str(c, ContractorTable.FIRST_NAME);
        o.contractorLastName = str(c, ContractorTable.LAST_NAME);
        o.contractorJMBG = str(c, ContractorTable.JMBG);
        o.contractorStreet = str(c, ContractorTable.STREET);
        o.contractorHouseNo = str(c, ContractorTable.HOUSE_NO);
        o.contractorPostalCode = str(c, ContractorTable.POSTAL_CODE);
        o.contractorCity = str(c, ContractorTable.CITY);
        o.country = str(c, ContractorTable.COUNTRY);
        o.contractorMobile = str(c, ContractorTable.MOBILE);
        o.contractorEmail = str(c, ContractorTable.EMAIL);
        o.comment = str(c, ContractorTable.COMMENT);
        o.agentEmail = str(c, ContractorTable.AGENT_EMAIL);
        o.emailType = str(c, ContractorTable.EMAIL_TYPE);
        return o;
    }

    private PersonOffer personOffer(Cursor c) {
        return new PersonOffer(num(c, PersonTable.ID), str(c, PersonTable.IDPOLISA), str(c, PersonTable.NOSILAC),
                str(c, PersonTable.FIRST_NAME), str(c, PersonTable.LAST_NAME), num(c, PersonTable.ADULT),
                str(c, PersonTable.JMBG), str(c, PersonTable.STREET), str(c, PersonTable.HOUSE_NO),
                str(c, PersonTable.APARTMENT_NO), str(c, PersonTable.MUNICIPALITY_ID), str(c, PersonTable.MUNICIPALITY),
                str(c, PersonTable.POSTAL_CODE), str(c, PersonTable.CITY), str(c, PersonTable.MOBILE),
                str(c, PersonTable.EMAIL), str(c, PersonTable.CITIZENSHIP), str(c, PersonTable.CITIZENSHIP_ID),
                str(c, PersonTable.SECOND_CITIZENSHIP_ID), str(c, PersonTable.SECOND_CITIZENSHIP));
    }

    private HHInsuranceOffer hhOffer(Cursor c) {
        return new HHInsuranceOffer(num(c, HHInsuranceOfferTable.OFFER_ID), str(c, HHInsuranceOfferTable.AGENT_ID),
                str(c, HHInsuranceOfferTable.OBJECT_NAME), str(c, HHInsuranceOfferTable.OBJECT_STREET),
                str(c, HHInsuranceOfferTable.OBJECT_HOUSE_NO), str(c, HHInsuranceOfferTable.OBJECT_APARTMENT_NO),
                str(c, HHInsuranceOfferTable.OBJECT_MUNICIPALITY_ID), str(c, HHInsuranceOfferTable.OBJECT_POSTAL_CODE),
                str(c, HHInsuranceOfferTable.OBJECT_CITY), str(c, HHInsuranceOfferTable.ORDER_FIRST_NAME),
                str(c, HHInsuranceOfferTable.ORDER_LAST_NAME), str(c, HHInsuranceOfferTable.ORDER_JMBG),
                str(c, HHInsuranceOfferTable.ORDER_STREET), str(c, HHInsuranceOfferTable.ORDER_HOUSE_NO),
                str(c, HHInsuranceOfferTable.ORDER_APARTMENT_NO), str(c, HHInsuranceOfferTable.ORDER_MUNICIPALITY_ID),
                str(c, HHInsuranceOfferTable.ORDER_POSTAL_CODE), str(c, HHInsuranceOfferTable.ORDER_CITY),
                str(c, HHInsuranceOfferTable.ORDER_MOBILE), str(c, HHInsuranceOfferTable.ORDER_EMAIL),
                str(c, HHInsuranceOfferTable.ORDER_PROMO), str(c, HHInsuranceOfferTable.ACTION_TAG),
                num(c, HHInsuranceOfferTable.USER_ID), num(c, HHInsuranceOfferTable.EMAIL_TYPE),
                str(c, HHInsuranceOfferTable.AGENT_EMAIL), str(c, HHInsuranceOfferTable.OFFER_DATE),
                num(c, HHInsuranceOfferTable.PACKAGE_ID), num(c, HHInsuranceOfferTable.PERIOD_ID),
                num(c, HHInsuranceOfferTable.NO_OF_MONTHS), str(c, HHInsuranceOfferTable.SELECTED_PACKAGE_TEXT),
                str(c, HHInsuranceOfferTable.SELECTED_INSURANCE_DURATION_TEXT),
                num(c, HHInsuranceOfferTable.ID_PRICELIST), str(c, HHInsuranceOfferTable.BEGIN_DATE),
                str(c, HHInsuranceOfferTable.END_DATE), str(c, HHInsuranceOfferTable.PAYMENT),
                str(c, HHInsuranceOfferTable.PREMIUM), str(c, HHInsuranceOfferTable.OFFER_STATUS),
                num(c, HHInsuranceOfferTable.ITS_RENEWAL));
    }

    private HAInsuranceOffer haOffer(Cursor c) {
        return new HAInsuranceOffer(num(c, HAInsuranceOfferTable.OFFER_ID), str(c, HAInsuranceOfferTable.AGENT_ID),
                str(c, HAInsuranceOfferTable.OBJECT_NAME), str(c, HAInsuranceOfferTable.OBJECT_STREET),
                str(c, HAInsuranceOfferTable.OBJECT_HOUSE_NO), str(c, HAInsuranceOfferTable.OBJECT_APARTMENT_NO),
                str(c, HAInsuranceOfferTable.OBJECT_MUNICIPALITY_ID), str(c, HAInsuranceOfferTable.OBJECT_POSTAL_CODE),
                str(c, HAInsuranceOfferTable.OBJECT_CITY), str(c, HAInsuranceOfferTable.ORDER_FIRST_NAME),
                str(c, HAInsuranceOfferTable.ORDER_LAST_NAME), str(c, HAInsuranceOfferTable.ORDER_JMBG),
                str(c, HAInsuranceOfferTable.ORDER_STREET), str(c, HAInsuranceOfferTable.ORDER_HOUSE_NO),
                str(c, HAInsuranceOfferTable.ORDER_APARTMENT_NO), str(c, HAInsuranceOfferTable.ORDER_MUNICIPALITY_ID),
                str(c, HAInsuranceOfferTable.ORDER_POSTAL_CODE), str(c, HAInsuranceOfferTable.ORDER_CITY),
                str(c, HAInsuranceOfferTable.ORDER_MOBILE), str(c, HAInsuranceOfferTable.ORDER_EMAIL),
                str(c, HAInsuranceOfferTable.ORDER_PROMO), str(c, HAInsuranceOfferTable.ACTION_TAG),
                num(c, HAInsuranceOfferTable.USER_ID), num(c, HAInsuranceOfferTable.EMAIL_TYPE),
                str(c, HAInsuranceOfferTable.AGENT_EMAIL), str(c, HAInsuranceOfferTable.OFFER_DATE),
                num(c, HAInsuranceOfferTable.PACKAGE_ID), num(c, HAInsuranceOfferTable.PERIOD_ID),
                num(c, HAInsuranceOfferTable.NO_OF_MONTHS), str(c, HAInsuranceOfferTable.SELECTED_PACKAGE_TEXT),
                str(c, HAInsuranceOfferTable.SELECTED_INSURANCE_DURATION_TEXT),
                num(c, HAInsuranceOfferTable.ID_PRICELIST), str(c, HAInsuranceOfferTable.BEGIN_DATE),
                str(c, HAInsuranceOfferTable.END_DATE), str(c, HAInsuranceOfferTable.PAYMENT),
                str(c, HAInsuranceOfferTable.PREMIUM), str(c, HAInsuranceOfferTable.OFFER_STATUS),
                num(c, HAInsuranceOfferTable.ITS_RENEWAL));
    }

    private HARiderHH haRider(Cursor c) {
        return new HARiderHH(num(c, HARiderHHTable.OFFER_ID), num(c, HARiderHHTable.HA_PACKAGE_ID),
                num(c, HARiderHHTable.HA_PERIOD_ID), num(c, HARiderHHTable.HA_NO_OF_MONTHS),
                str(c, HARiderHHTable.HA_SELECTED_PACKAGE_TEXT),
                str(c, HARiderHHTable.HA_SELECTED_INSURANCE_DURATION_TEXT), num(c, HARiderHHTable.HA_ID_PRICELIST),
                str(c, HARiderHHTable.TOTAL_PREMIUM), str(c, HARiderHHTable.HA_PREMIUM),
                str(c, HARiderHHTable.ACTION_TAG));
    }

    private RAInsuranceOffer raOffer(Cursor c) {
        return new RAInsuranceOffer(num(c, RAInsuranceOfferTable.OFFER_ID), str(c, RAInsuranceOfferTable.AGENT_ID),
                str(c, RAInsuranceOfferTable.INSURED_TYPE), str(c, RAInsuranceOfferTable.CUSTOMER_CODE),
                str(c, RAInsuranceOfferTable.INSURED_FIRST_NAME), str(c, RAInsuranceOfferTable.INSURED_LAST_NAME),
                str(c, RAInsuranceOfferTable.INSURED_JMBG), str(c, RAInsuranceOfferTable.INSURED_PIB),
                str(c, RAInsuranceOfferTable.INSURED_STREET), str(c, RAInsuranceOfferTable.INSURED_HOUSE_NO),
                str(c, RAInsuranceOfferTable.INSURED_APARTMENT_NO),
                str(c, RAInsuranceOfferTable.INSURED_MUNICIPALITY_ID),
                str(c, RAInsuranceOfferTable.INSURED_POSTAL_CODE), str(c, RAInsuranceOfferTable.INSURED_CITY),
                str(c, RAInsuranceOfferTable.INSURED_MOBILE), str(c, RAInsuranceOfferTable.INSURED_EMAIL),
                str(c, RAInsuranceOfferTable.VEHICLE_TYPE), str(c, RAInsuranceOfferTable.VEHICLE_REGISTRATION),
                str(c, RAInsuranceOfferTable.INSURED_PROMO), str(c, RAInsuranceOfferTable.LOCATION_ADDRESS),
                str(c, RAInsuranceOfferTable.LOCATION_POSTAL_CODE), str(c, RAInsuranceOfferTable.LOCATION_CITY),
                str(c, RAInsuranceOfferTable.LOCATION_COUNTRY), str(c, RAInsuranceOfferTable.LOCATION_COUNTRY_CODE),
                str(c, RAInsuranceOfferTable.LOCATION_LONGITUDE), str(c, RAInsuranceOfferTable.LOCATION_LATITUDE),
                str(c, RAInsuranceOfferTable.ACTION_TAG), str(c, RAInsuranceOfferTable.OFFER_DATE),
                num(c, RAInsuranceOfferTable.PACKAGE_ID), str(c, RAInsuranceOfferTable.SELECTED_PACKAGE_TEXT),
                num(c, RAInsuranceOfferTable.MONTH_ID), str(c, RAInsuranceOfferTable.SELECTED_INSURANCE_DURATION_TEXT),
                num(c, RAInsuranceOfferTable.NO_OF_MONTHS), num(c, RAInsuranceOfferTable.ID_PRICELIST),
                str(c, RAInsuranceOfferTable.BEGIN_DATE), str(c, RAInsuranceOfferTable.END_DATE),
                str(c, RAInsuranceOfferTable.PAYMENT), str(c, RAInsuranceOfferTable.PREMIUM),
                num(c, RAInsuranceOfferTable.USER_ID), str(c, RAInsuranceOfferTable.OFFER_STATUS),
                num(c, RAInsuranceOfferTable.ITS_RENEWAL), str(c, RAInsuranceOfferTable.AGENT_EMAIL),
                num(c, RAInsuranceOfferTable.EMAIL_TYPE));
    }

    private PETInsuranceOffer petOffer(Cursor c) {
        return new PETInsuranceOffer(num(c, PETInsuranceOfferTable.OFFER_ID), str(c, PETInsuranceOfferTable.AGENT_ID),
                num(c, PETInsuranceOfferTable.PET_TYPE), num(c, PETInsuranceOfferTable.PET_SUBTYPE),
                num(c, PETInsuranceOfferTable.PET_BREED_ID), str(c, PETInsuranceOfferTable.PET_BREED_TEXT_SR),
                str(c, PETInsuranceOfferTable.PET_BREED_TEXT_EN), str(c, PETInsuranceOfferTable.PET_NAME),
                str(c, PETInsuranceOfferTable.PET_BIRTHDATE), str(c, PETInsuranceOfferTable.PET_CHIP_NO),
                str(c, PETInsuranceOfferTable.OWNER_FIRST_NAME), str(c, PETInsuranceOfferTable.OWNER_LAST_NAME),
                str(c, PETInsuranceOfferTable.OWNER_JMBG), str(c, PETInsuranceOfferTable.OWNER_STREET),
                str(c, PETInsuranceOfferTable.OWNER_HOUSE_NO), str(c, PETInsuranceOfferTable.OWNER_APARTMENT_NO),
                str(c, PETInsuranceOfferTable.OWNER_MUNICIPALITY_ID),
                str(c, PETInsuranceOfferTable.OWNER_MUNICIPALITY_TEXT),
                str(c, PETInsuranceOfferTable.OWNER_POSTAL_CODE), str(c, PETInsuranceOfferTable.OWNER_CITY),
                str(c, PETInsuranceOfferTable.OWNER_MOBILE), str(c, PETInsuranceOfferTable.OWNER_EMAIL),
                str(c, PETInsuranceOfferTable.OWNER_PROMO), str(c, PETInsuranceOfferTable.ORDER_FIRST_NAME),
                str(c, PETInsuranceOfferTable.ORDER_LAST_NAME), str(c, PETInsuranceOfferTable.ORDER_JMBG),
                str(c, PETInsuranceOfferTable.ORDER_STREET), str(c, PETInsuranceOfferTable.ORDER_HOUSE_NO),
                str(c, PETInsuranceOfferTable.ORDER_APARTMENT_NO), str(c, PETInsuranceOfferTable.ORDER_MUNICIPALITY_ID),
                str(c, PETInsuranceOfferTable.ORDER_POSTAL_CODE), str(c, PETInsuranceOfferTable.ORDER_CITY),
                str(c, PETInsuranceOfferTable.ORDER_MOBILE), str(c, PETInsuranceOfferTable.ORDER_EMAIL),
                str(c, PETInsuranceOfferTable.ORDER_PROMO), str(c, PETInsuranceOfferTable.ACTION_TAG),
                str(c, PETInsuranceOfferTable.OFFER_DATE), num(c, PETInsuranceOfferTable.PACKAGE_ID),
                str(c, PETInsuranceOfferTable.SELECTED_PACKAGE_TEXT), num(c, PETInsuranceOfferTable.MONTH_ID),
                str(c, PETInsuranceOfferTable.SELECTED_INSURANCE_DURATION_TEXT),
                num(c, PETInsuranceOfferTable.NO_OF_MONTHS), num(c, PETInsuranceOfferTable.ID_PRICELIST),
                str(c, PETInsuranceOfferTable.BEGIN_DATE), str(c, PETInsuranceOfferTable.END_DATE),
                str(c, PETInsuranceOfferTable.PAYMENT), str(c, PETInsuranceOfferTable.PREMIUM),
                num(c, PETInsuranceOfferTable.USER_ID), str(c, PETInsuranceOfferTable.OFFER_STATUS),
                num(c, PETInsuranceOfferTable.ITS_RENEWAL), num(c, PETInsuranceOfferTable.ITS_ADULT),
                str(c, PETInsuranceOfferTable.AGENT_EMAIL), num(c, PETInsuranceOfferTable.EMAIL_TYPE));
    }

    private SmartInsuranceOffer smartOffer(Cursor c) {
        return new SmartInsuranceOffer(num(c, SmartInsuranceOfferTable.OFFER_ID),
                str(c, SmartInsuranceOfferTable.AGENT_ID), str(c, SmartInsuranceOfferTable.AUTHORIZED_PERSON_ID),
                str(c, SmartInsuranceOfferTable.INSURED_FIRST_NAME), str(c, SmartInsuranceOfferTable.INSURED_LAST_NAME),
                str(c, SmartInsuranceOfferTable.INSURED_JMBG), str(c, SmartInsuranceOfferTable.INSURED_STREET),
                str(c, SmartInsuranceOfferTable.INSURED_HOUSE_NO),
                str(c, SmartInsuranceOfferTable.INSURED_APARTMENT_NO),
                str(c, SmartInsuranceOfferTable.INSURED_MUNICIPALITY_ID),
                str(c, SmartInsuranceOfferTable.INSURED_POSTAL_CODE), str(c, SmartInsuranceOfferTable.INSURED_CITY),
                str(c, SmartInsuranceOfferTable.INSURED_MOBILE), str(c, SmartInsuranceOfferTable.INSURED_EMAIL),
                str(c, SmartInsuranceOfferTable.INSURED_IMEI), str(c, SmartInsuranceOfferTable.INSURED_MANUFACTURER),
                str(c, SmartInsuranceOfferTable.INSURED_MODEL), str(c, SmartInsuranceOfferTable.INSURED_PROMO),
                str(c, SmartInsuranceOfferTable.ORDER_FIRST_NAME), str(c, SmartInsuranceOfferTable.ORDER_LAST_NAME),
                str(c, SmartInsuranceOfferTable.ORDER_JMBG), str(c, SmartInsuranceOfferTable.ORDER_STREET),
                str(c, SmartInsuranceOfferTable.ORDER_HOUSE_NO), str(c, SmartInsuranceOfferTable.ORDER_APARTMENT_NO),
                str(c, SmartInsuranceOfferTable.ORDER_MUNICIPALITY_ID),
                str(c, SmartInsuranceOfferTable.ORDER_POSTAL_CODE), str(c, SmartInsuranceOfferTable.ORDER_CITY),
                str(c, SmartInsuranceOfferTable.ORDER_MOBILE), str(c, SmartInsuranceOfferTable.ORDER_EMAIL),
                str(c, SmartInsuranceOfferTable.ORDER_PROMO), str(c, SmartInsuranceOfferTable.ACTION_TAG),
                str(c, SmartInsuranceOfferTable.OFFER_DATE), num(c, SmartInsuranceOfferTable.PACKAGE_ID),
                str(c, SmartInsuranceOfferTable.SELECTED_PACKAGE_TEXT), num(c, SmartInsuranceOfferTable.MONTH_ID),
                str(c, SmartInsuranceOfferTable.SELECTED_INSURANCE_DURATION_TEXT),
                num(c, SmartInsuranceOfferTable.NO_OF_MONTHS), num(c, SmartInsuranceOfferTable.ID_PRICELIST),
                str(c, SmartInsuranceOfferTable.BEGIN_DATE), str(c, SmartInsuranceOfferTable.END_DATE),
                str(c, SmartInsuranceOfferTable.PAYMENT), str(c, SmartInsuranceOfferTable.PREMIUM),
                str(c, SmartInsuranceOfferTable.FOLDER_ID), num(c, SmartInsuranceOfferTable.USER_ID),
                str(c, SmartInsuranceOfferTable.OFFER_STATUS), num(c, SmartInsuranceOfferTable.ITS_RENEWAL),
                num(c, SmartInsuranceOfferTable.ITS_ADULT), str(c, SmartInsuranceOfferTable.AGENT_EMAIL),
                num(c, SmartInsuranceOfferTable.EMAIL_TYPE));
    }

    private PersonTemplate personTemplate(Cursor c) {
        return new PersonTemplate(num(c, PersonTemplateTable.ID), str(c, PersonTemplateTable.FIRST_NAME),
                str(c, PersonTemplateTable.LAST_NAME), str(c, PersonTemplateTable.JMBG),
                str(c, PersonTemplateTable.STREET), str(c, PersonTemplateTable.HOUSE_NO),
                str(c, PersonTemplateTable.APARTMENT_NO), str(c, PersonTemplateTable.MUNICIPALITY_ID),
                str(c, PersonTemplateTable.MUNICIPALITY), str(c, PersonTemplateTable.POSTAL_CODE),
                str(c, PersonTemplateTable.CITY), str(c, PersonTemplateTable.MOBILE), str(c, PersonTemplateTable.EMAIL),
                str(c, PersonTemplateTable.CITIZENSHIP), str(c, PersonTemplateTable.SECOND_CITIZENSHIP));
    }

    private CorporateTemplate corporateTemplate(Cursor c) {
        CorporateTemplate o = new CorporateTemplate();
        o.corporateID = num(c, CorporateTemplateTable.ID);
        o.corporateName = str(c, CorporateTemplateTable.NAME);
        o.legalCode = str(c, CorporateTemplateTable.LEGAL_CODE);
        o.corporatePIB = str(c, CorporateTemplateTable.PIB);
        o.corporateMbr = str(c, CorporateTemplateTable.MBR);
        o.corporateAddress = str(c, CorporateTemplateTable.ADDRESS);
        o.corporateMunicipalityID = str(c, CorporateTemplateTable.MUNICIPALITY_ID);
        o.corporateMunicipality = str(c, CorporateTemplateTable.MUNICIPALITY);
        o.corporatePostalCode = str(c, CorporateTemplateTable.POSTAL_CODE);
        o.corporateCity = str(c, CorporateTemplateTable.CITY);
        o.corporateMobile = str(c, CorporateTemplateTable.MOBILE);
        o.corporateEmail = str(c, CorporateTemplateTable.EMAIL);
        return o;
    }

    private ObjectTemplate objectTemplate(Cursor c) {
        return new ObjectTemplate(num(c, ObjectTemplateTable.ID), str(c, ObjectTemplateTable.NAME),
                str(c, ObjectTemplateTable.STREET), str(c, ObjectTemplateTable.HOUSE_NO),
                str(c, ObjectTemplateTable.APARTMENT_NO), str(c, ObjectTemplateTable.MUNICIPALITY_ID),
                str(c, ObjectTemplateTable.MUNICIPALITY), str(c, ObjectTemplateTable.POSTAL_CODE),
                str(c, ObjectTemplateTable.CITY));
    }
}
