/*
 * Holds one registered user's account, contact, loyalty and policy data as a mutable record, and
 * names the table and columns that store it. Values arrive either through the long constructor or
 * one at a time through the no-argument constructor followed by setters. Because every field is
 * public, code can also read and write them directly, so the accessors enforce nothing. Several
 * status values are ints and all dates are strings, which leaves any conversion to callers.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

/**
 * Declared final, so it cannot be subclassed; all state lives in the public fields below.
 */
public final class RegistrationUser {
    public int id;
    public String first_name;
    public String last_name;
    public String email;
    public String personal_promo_code;
    /**
     * Status values such as this one are ints, so callers test them by number rather than as
     * booleans.
     */
    public int personal_promo_code_is_active;
    public String act_promo_code;
    public String password;
    public int password_reseted;
    public int vip_user;
    public int has_loyalty_card;
    public String loyalty_card_no;
    /**
     * Loyalty dates are plain strings with no parsing and no check that from comes before to.
     */
    public String loyalty_date_from;
    public String loyalty_date_to;
    public String mobile_1;
    public String jmbg;
    public String street;
    public String street_no;
    public String house_no;
    public String city;
    /**
     * Not a constructor parameter: after either constructor this is null, and only setMunicipality
     * or a direct write fills it. The long constructor fills municipality_id instead.
     */
    public String municipality;
    public String municipality_id;
    public String postal_code;
    /**
     * Points are kept as text, so any arithmetic on them needs a parse first.
     */
    public String points;
    public String birthdate;
    public int has_smart_policy;
    public String smart_policy_date_to;
    /**
     * Both TA values are set by the long constructor; getTA_active reads ta_active despite the
     * difference in case.
     */
    public int is_TA;
    public int ta_active;
    /**
     * Leaves every String field null and every int 0, so callers must fill the fields through
     * setters or direct writes.
     */
    public RegistrationUser(){ }

    /**
     * Copies each argument into its field with no checks, in the order listed; isAgent is the last
     * argument even though its field is declared near the end of the class. Many neighbouring
     * arguments are Strings (street, street_no, house_no, city), so swapping two of them still
     * compiles and stores each value in the other field.
     */
    public RegistrationUser(int id,
                            String first_name,
                            String last_name,
                            String email,
                            String personal_promo_code,
                            int personal_promo_code_is_active,
                            String act_promo_code,
                            String password,
                            int password_reseted,
                            int vip_user,
                            int has_loyalty_card,
                            String loyalty_card_no,
                            String loyalty_date_from,
                            String loyalty_date_to,
                            String mobile_1,
                            String jmbg,
                            String street,
                            String street_no,
                            String house_no,
                            String city,
                            String municipality_id,
                            String postal_code,
                            String points,
                            String birthdate,
                            int has_smart_policy,
                            String smart_policy_date_to,
                            int is_TA,
                            int ta_active,
                            int isAgent){
        this.id = id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.email = email;
        this.personal_promo_code = personal_promo_code;
        this.personal_promo_code_is_active = personal_promo_code_is_active;
        this.act_promo_code = act_promo_code;
        this.password = password;
        this.password_reseted = password_reseted;
        this.vip_user = vip_user;
        this.has_loyalty_card = has_loyalty_card;
        this.loyalty_card_no = loyalty_card_no;
        this.loyalty_date_from = loyalty_date_from;
        this.loyalty_date_to = loyalty_date_to;
        this.mobile_1 = mobile_1;
        this.jmbg = jmbg;
        this.street = street;
        this.street_no = street_no;
        this.house_no = house_no;
        this.city = city;
        this.municipality_id = municipality_id;
        this.postal_code = postal_code;
        this.points = points;
        this.birthdate = birthdate;
        this.has_smart_policy = has_smart_policy;
        this.smart_policy_date_to = smart_policy_date_to;
        this.is_TA = is_TA;
        this.ta_active = ta_active;
        // This assignment is valid even though the field is declared further down the class.
        this.isAgent = isAgent;
    }

    public int getIs_TA() {
        return is_TA;
    }

    public void setIs_TA(int is_TA) {
        this.is_TA = is_TA;
    }

    /**
     * Accessor name uses TA_active while the field is ta_active; both refer to the same value.
     */
    public int getTA_active() {
        return ta_active;
    }

    public void setTA_active(int ta_active) {
        this.ta_active = ta_active;
    }

    /**
     * Returns 0 for a user built with the no-argument constructor until it is set.
     */
    public int getHas_smart_policy() { return has_smart_policy;}

    public void setHas_smart_policy(int has_smart_policy) {this.has_smart_policy = has_smart_policy;}

    public String getSmart_policy_date_to() { return smart_policy_date_to; }

    public void setSmart_policy_date_to(String smart_policy_date_to) {
        this.smart_policy_date_to = smart_policy_date_to; }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPersonal_promo_code() {
        return personal_promo_code;
    }

    public void setPersonal_promo_code(String personal_promo_code) {
        this.personal_promo_code = personal_promo_code;
    }

    public int getPersonal_promo_code_is_active() {
        return personal_promo_code_is_active;
    }

    public void setPersonal_promo_code_is_active(int personal_promo_code_is_active) {
        this.personal_promo_code_is_active = personal_promo_code_is_active;
    }

    public String getAct_promo_code() {
        return act_promo_code;
    }

    public void setAct_promo_code(String act_promo_code) {
        this.act_promo_code = act_promo_code;
    }

    /**
     * Returns the stored password string exactly as it was set.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPassword_reseted() {
        return password_reseted;
    }

    public void setPassword_reseted(int password_reseted) {
        this.password_reseted = password_reseted;
    }

    public int getVip_user() {
        return vip_user;
    }

    public void setVip_user(int vip_user) {
        this.vip_user = vip_user;
    }

    public int getHas_loyalty_card() {
        return has_loyalty_card;
    }

    public void setHas_loyalty_card(int has_loyalty_card) {
        this.has_loyalty_card = has_loyalty_card;
    }

    public String getLoyalty_card_no() {
        return loyalty_card_no;
    }

    public void setLoyalty_card_no(String loyalty_card_no) {
        this.loyalty_card_no = loyalty_card_no;
    }

    public String getLoyalty_date_from() {
        return loyalty_date_from;
    }

    public void setLoyalty_date_from(String loyalty_date_from) {
        this.loyalty_date_from = loyalty_date_from;
    }

    public String getLoyalty_date_to() {
        return loyalty_date_to;
    }

    public void setLoyalty_date_to(String loyalty_date_to) {
        this.loyalty_date_to = loyalty_date_to;
    }

    public String getMobile_1() {
        return mobile_1;
    }

    public void setMobile_1(String mobile_1) {
        this.mobile_1 = mobile_1;
    }

    public String getJmbg() {
        return jmbg;
    }

    public void setJmbg(String jmbg) {
        this.jmbg = jmbg;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet_no() {
        return street_no;
    }

    public void setStreet_no(String street_no) {
        this.street_no = street_no;
    }

    public String getHouse_no() {
        return house_no;
    }

    public void setHouse_no(String house_no) {
        this.house_no = house_no;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns null unless setMunicipality or a direct write has stored a value, since neither
     * constructor sets this field.
     */
    public String getMunicipality() { return municipality; }

    public void setMunicipality(String municipality) { this.municipality = municipality; }

    public String getMunicipality_id() {
        return municipality_id;
    }

    public void setMunicipality_id(String municipality_id) {
        this.municipality_id = municipality_id;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * Returns 0 for a user built with the no-argument constructor.
     */
    public int getIsAgent() {
        return isAgent;
    }
    public void setIsAgent(int isAgent) {
        this.isAgent = isAgent;
    }

    /**
     * Declared after its accessors; the long constructor sets it and the no-argument constructor
     * leaves it at 0.
     */
    public int isAgent;

    /**
     * Column names for the user table. Implementing BaseColumns also brings in _ID and _COUNT, but
     * the user key is the ID column, "IDKorisnik", which is a different name from BaseColumns._ID.
     */
    public static class RegistrationUserTable implements BaseColumns {
        public static final String TBL_NAME = "DigitalRegistracijaKorisnik";
        public static final String ID = "IDKorisnik";
        public static final String FIRST_NAME = "Ime";
        public static final String LAST_NAME = "Prezime";
        public static final String EMAIL = "Email";
        public static final String PERSONAL_PROMO_CODE = "LicniPromoKod";
        public static final String PERSONAL_PROMO_CODE_IS_ACTIVE = "AktivanLicniPromoKod";
        public static final String ACT_PROMO_CODE = "PromoKodAktivacije";
        public static final String PASSWORD = "Password";
        public static final String PASSWORD_RESETED = "ResetovanaLozinka";
        public static final String VIP_USER = "VIPkorisnik";
        public static final String HAS_LOYALTY_CARD = "ImaLoyalty";
        public static final String LOYALTY_CARD_NO = "LoyaltyKartica";
        public static final String LOYALTY_DATE_FROM = "LoyaltyVaziOD";
        public static final String LOYALTY_DATE_TO = "LoyaltyVaziDO";
        public static final String MOBILE_1 = "Mobilni1";
        public static final String JMBG = "JMBG";
        public static final String STREET = "Ulica";
        public static final String STREET_NO = "Broj";
        public static final String HOUSE_NO = "BrojStana";
        /**
         * This constant pairs with the municipality_id field; the municipality field has no
         * constant in this class.
         */
        public static final String MUNICIPALITY_ID = "Opstina";
        /**
         * Constants are not in field order here (CITY follows MUNICIPALITY_ID), so match columns
         * to fields by name, not by position.
         */
        public static final String CITY = "Mesto";
        public static final String POSTAL_CODE = "PostanskiBroj";
        public static final String POINTS = "Bodovi";
        public static final String BIRTHDATE = "DatumRodjenja";
        public static final String HAS_SMART_POLICY = "ImaSmart";
        public static final String SMART_POLICY_DATE_TO = "SmartVaziDO";
        public static final String IS_TA = "TA";
        public static final String TA_ACTIVE = "TAAktivna";
        /**
         * Pairs with the isAgent field, the last constructor argument.
         */
        public static final String IS_AGENT = "GeneraliAgent";

    }
}
