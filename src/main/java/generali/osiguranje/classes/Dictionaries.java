/*
 * Holds the string keys, service method names, screen and layout codes, and numeric menu and
 * product ids that other code passes around, and builds label-to-code lookup tables on demand.
 * Static members are shared by every caller. A few of them are not final and can be reassigned at
 * run time: the first six menu names, the two tokens, the webshop address and two layout codes.
 * The HashMap fields belong to each instance and start empty, so a caller must run the matching
 * fill method on the same object before reading a table. getKeyByValue then turns a stored code
 * back into its label by scanning a map, so a code chosen from a filled table can be shown again
 * as text.
 */
package generali.osiguranje.classes;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance carries its own lookup tables and its own private menu, product, pet and person
 * ids. Two instances never see each other's filled maps or setter changes, while every static
 * constant is shared across all of them and needs no instance at all.
 */
public class Dictionaries {

    /**
     * Layout codes in this class are short strings, and several reuse the same text:
     * LAYOUT_LOYALITY, LAYOUT_RA_FROM_MENU, LAYOUT_WT_FROM_MENU, LAYOUT_ALGOTECH_CALL_WV and
     * LAYOUT_SH_LIST all hold "1". An equals test on one of them only tells which code was passed
     * when the reader already knows which group the value came from.
     */
    public static final String LAYOUT_LOYALITY = "1";

    /**
     * These six menu names are static but not final, unlike EMERGENCY_CALL_MAIN_MENU and the three
     * after it, so any code can reassign one. Every later reader, from any instance, then sees the
     * new text. A comparison written against the old literal rather than the field would stop
     * matching after such a reassignment.
     */
    public static String MAIN_MENU = "MainMenu";
    public static String SMART_PACKAGE_MAIN_MENU = "SmartPackageMainMenu";
    public static String ADDITIONAL_BENEFITS_MAIN_MENU = "AdditionalBenefitsMainMenu";
    public static String DAMAGE_MAIN_MENU = "DamageMainMenu";
    public static String BUYING_INSURANCE_MAIN_MENU = "BuyingInsuranceMainMenu";
    public static String CLIENT_POLICY_LIST_MAIN_MENU = "ClientPolicyListMainMenu";
    public static final String EMERGENCY_CALL_MAIN_MENU = "EmergencyCallMainMenu";
    public static final String PRODUCT_CATALOG_MAIN_MENU = "ProductCatalogMainMenu";
    public static final String CALL_CENTER_AND_LOCATION_MAIN_MENU = "CallCenterAndLocationMainMenu";
    public static final String ENTER_CODE_MAIN_MENU = "EnterCodeMainMenu";

    /**
     * The text stored here is "ShowThreeMaker", which differs from the constant's name. Code that
     * matches on the text must use the constant or this exact spelling, as SHOW_THREE_MARKER_PET
     * and SHOW_THREE_MARKER_SMART_HEALTH_HOSPITALS further down also do with their
     * "ShowThreeMaker_" prefix.
     */
    public static final String SHOW_THREE_MARKER = "ShowThreeMaker";
    public static final String SHOW_ONE_MARKER = "ShowOneMarker";

    /**
     * Key strings like these only work when writer and reader use the same constant. The three
     * SMART_STEP values share the prefix "StepSmartInsurance_" and differ only in the suffix after
     * it, so a startsWith test on that prefix matches all three, while equals is needed to tell
     * NotFinished, Finished and PhotosSent apart.
     */
    public static final String CARD_NO = "CardNo";
    public static final String POLICY_NO = "PolicyNo";
    public static final String SMART_STEP_NOT_FINISHED = "StepSmartInsurance_NotFinished";
    public static final String SMART_STEP_FINISHED = "StepSmartInsurance_Finished";
    public static final String SMART_STEP_PHOTOS_SENT = "StepSmartInsurance_PhotosSent";
    /**
     * HASH_MAP_SMART, the two SMART_FOLDER path keys, FOLDER_ID and TYPE_OF_MAP each hold text
     * equal to a camel-case form of their name. Since the two folder keys differ only in "Sent"
     * versus "Unsent", a contains("Sent") test matches both of them, so equals must be used to
     * separate them.
     */
    public static final String HASH_MAP_SMART = "HashMapSmart";
    public static final String SMART_FOLDER_SENT_PATH = "SmartFolderSentPath";
    public static final String SMART_FOLDER_UNSENT_PATH = "SmartFolderUnsentPath";
    public static final String FOLDER_ID = "FolderID";
    public static final String TYPE_OF_MAP = "TypeOfMap";

    public static final String MESSAGE = "Message";
    /**
     * The text here is "IDCenovnik", which does not follow the constant's name. Any reader that
     * looks the value up by its text, rather than through PRICELIST_ID, has to use that exact
     * spelling and letter case.
     */
    public static final String PRICELIST_ID = "IDCenovnik";
    public static final String MUNICIPALITY_ID = "MunicipalityID";
    public static final String SPECIALIZATION_ID = "SpecializationID";
    public static final String BRANCH_OFFICE = "BranchOffice";
    public static final String JMBG = "JMBG";
    public static final String EMAIL = "Email";
    public static final String NAME = "Name";
    /**
     * All six premium keys start with "Premium", and PREMIUM itself is a prefix of the five
     * others, so startsWith(PREMIUM) cannot single out the plain premium value. PREMIUM_BASIC is
     * likewise a prefix of PREMIUM_BASIC_BEFORE_ACTION. Compare these keys with equals only, and
     * use PREMIUM_DISCAUNT's text as spelled.
     */
    public static final String PREMIUM = "Premium";
    public static final String PREMIUM_BASIC = "PremiumBasic";
    public static final String PREMIUM_BASIC_BEFORE_ACTION = "PremiumBasicBeforeAction";
    public static final String PREMIUM_DISCAUNT = "PremiumDiscaunt";
    public static final String PREMIUM_PAKET = "PremiumPaket";
    public static final String PREMIUM_SURCHARGE = "PremiumSurcharge";
    /**
     * BEGIN_DATE and END_DATE are plain key texts. They hold no date format of their own, so
     * whatever writes a value under one of them decides its format, and the reader under the
     * matching key has to parse it the same way.
     */
    public static final String BEGIN_DATE = "BeginDate";
    public static final String END_DATE = "EndDate";


    /**
     * Each XML_ key has its own text beginning with "Xml", so values kept under different keys in
     * one keyed store do not overwrite one another. XML_SH_CARDS and XML_SH_HOSPITALS share the
     * "XmlSH" prefix, which again means only equals separates them.
     */
    public static final String XML_MENU = "XmlMenu";
    public static final String XML_SH_CARDS = "XmlSHCards";
    public static final String XML_SH_HOSPITALS = "XmlSHHospitals";
    public static final String XML_SPEC = "XmlSpec";
    public static final String XML_BREED = "XmlBreed";
    public static final String XML_PACKAGES = "XmlPackages";
    public static final String XML_VETS = "XmlVets";
    public static final String XML_RENEWAL = "XmlRenewal";
    public static final String XML_LOYALTY = "XmlLoyalty";
    public static final String XML_LOCATIONS = "XmlLocations";

    /**
     * Most layout keys in this block are descriptive texts starting with "Layout".
     * LAYOUT_RA_FROM_MENU, LAYOUT_RA_FROM_TRAVEL and LAYOUT_SERVICERS are digit strings instead,
     * so they can equal digit codes from other groups; LAYOUT_SERVICERS holds "0", the same text
     * as EMI_LAYOUT_DAMAGE.
     */
    public static final String LAYOUT_LOCATION_MENU = "LayoutLocationMenu";
    public static final String LAYOUT_RD = "LayoutRD";
    public static final String LAYOUT_WTD = "LayoutWTD";
    public static final String LAYOUT_RD_DZO = "LayoutRDDzo";
    public static final String LAYOUT_WTD_DZO = "LayoutWTDDzo";
    public static final String LAYOUT_RD_JKP = "LayoutRDJkp";
    /**
     * The RD and WTD layout keys come in families that share a prefix, such as "LayoutRD" and
     * "LayoutWTD". Since "LayoutRD" is a prefix of "LayoutRDDzo", "LayoutRDPET" and the others, a
     * prefix test cannot pick out one layout, and equals is the only safe comparison.
     */
    public static final String LAYOUT_RD_INTESA = "LayoutRDIntesa";
    public static final String LAYOUT_RD_TRAVEL = "LayoutRDTravel";
    public static final String LAYOUT_WTD_TRAVEL = "LayoutWTDTravel";
    /**
     * The _V2 layout keys keep texts of their own, never equal to the older ones. A caller that
     * moves to LAYOUT_WTD_TRAVEL_V2 must also update the reader that compares against it, or the
     * reader will not recognise the new value.
     */
    public static final String LAYOUT_WTD_TRAVEL_V2 = "LayoutWTDTravelV2";
    public static final String LAYOUT_WTD_PET = "LayoutWTDPET";
    public static final String LAYOUT_RD_PET = "LayoutRDPET";
    public static final String LAYOUT_RD_HOUSEHOLD = "LayoutRDHousehold";
    public static final String LAYOUT_WTD_HOUSEHOLD = "LayoutWTDHousehold";
    public static final String LAYOUT_WTD_RA = "LayoutWTDRA";
    public static final String LAYOUT_WTD_RA_V2 = "LayoutWTDRAV2";
    /**
     * LAYOUT_RA_FROM_MENU and LAYOUT_RA_FROM_TRAVEL hold "1" and "2", the same texts as
     * LAYOUT_WT_FROM_MENU and LAYOUT_WT_FROM_CALCULATION. A reader can therefore test either pair
     * with the same literal values, but cannot tell from the value alone which pair the caller
     * meant.
     */
    public static final String LAYOUT_RA_FROM_MENU = "1";
    public static final String LAYOUT_RA_FROM_TRAVEL = "2";
    public static final String LAYOUT_RD_SMART = "LayoutRDSmart";
    public static final String LAYOUT_WTD_SMART = "LayoutWTDSmart";
    public static final String LAYOUT_RD_CAR_ACCIDENT = "LayoutRDCarAccident";
    public static final String LAYOUT_WTD_CAR_ACCIDENT = "LayoutWTDCarAccident";
    /**
     * The text here is "LayoutWTDAccidentAbroad", without the "Car" found in the constant's name
     * and in LAYOUT_WTD_CAR_ACCIDENT's text. Matching by text has to use this exact form.
     */
    public static final String LAYOUT_WTD_CAR_ACCIDENT_ABROAD = "LayoutWTDAccidentAbroad";
    public static final String LAYOUT_WTD_HA = "LayoutWTDHomeAssistance";
    /**
     * LAYOUT_WTD_HA and its V2 differ only by the trailing "V2" in their texts, so the V2 text
     * starts with the older one. endsWith or equals separates them, while startsWith on the older
     * text matches both.
     */
    public static final String LAYOUT_WTD_HA_V2 = "LayoutWTDHomeAssistanceV2";
    public static final String LAYOUT_RD_CAR_KASKO = "LayoutRDKasko";
    public static final String LAYOUT_SPECIAL_SERVICES = "LayoutSpecialServices";
    public static final String LAYOUT_LOGIN = "LayoutLogin";
    public static final String LAYOUT_SIGN_UP = "LayoutSignUp";
    public static final String LAYOUT_EMI_MENU = "LayoutEmi_Menu";
    public static final String LAYOUT_DRIVER = "LayoutDriver";
    /**
     * LAYOUT_SERVICERS is the one layout key in this block holding a bare "0" rather than a
     * "Layout" text, so it fits beside the numeric EMI_LAYOUT codes further down rather than
     * beside its neighbours here.
     */
    public static final String LAYOUT_SERVICERS = "0";
    public static final String LAYOUT_CALL_CENTER = "LayoutCallCenter";
    public static final String LAYOUT_SMART_CHOOSE_PACKAGE = "LayoutSmartChoosePackage";
    public static final String LAYOUT_DOCTOR_ON_THE_PHONE = "LayoutDoctorOnThePhone";

    /**
     * Each WHAT_ key has its own text starting with "What", so a value put under one is never read
     * back under another. WHAT_TO_DO and WHAT_ID are the shortest, and none of the five texts is a
     * prefix of another.
     */
    public static final String WHAT_PRODUCT = "WhatProduct";
    public static final String WHAT_TO_DO = "WhatToDo";
    public static final String WHAT_ACTIVITY = "WhatActivity";
    public static final String WHAT_ID = "WhatID";
    public static final String WHAT_LAYOUT = "WhatLayout";

    /**
     * A_SERVICE_CODE and A_VERSION_CODE hold "A_SifraServisa" and "A_SifraVerzije", texts that do
     * not follow the constant names, and anything matching on the text must use those exact
     * spellings. A_SOURCE_APP and ANDROID_GOS are ordinary key and value texts.
     */
    public static final String A_SOURCE_APP = "A_SourceApp";
    public static final String A_SERVICE_CODE = "A_SifraServisa";
    public static final String A_VERSION_CODE = "A_SifraVerzije";
    public static final String ANDROID_GOS = "androidGOS";
    /**
     * TOKEN and TOKEN_NEW are mutable statics shared by every instance and every caller in the
     * process. getTOKEN and getTokenNew return whatever was last assigned to them. Since the
     * fields are public, code may also assign or read them directly, bypassing the getters.
     */
    public static String TOKEN = "";
    public static String TOKEN_NEW = "";

    /**
     * This namespace string is kept with OWS_SERVICE_NAME and the SERVICE_METHOD_ constants below.
     * The method names are plain strings, so when a service method is renamed only its constant
     * has to change, as long as every caller goes through the constant.
     */
    public static final String SERVICE_NAMESPACE_TEMPURI = "http://tempuri.org/";
    public static final String OWS_SERVICE_NAME = "ServiceName";
    public static final String ACTION = "ACTION";
    public static final String USER_ID = "UserID";
    public static final String PRODUCT = "Product";
    public static final String PROMO_CODE = "PromoCode";
    /**
     * RESULT_FROM_SERVICE holds just "Result", and ACTION holds "ACTION" in capitals. Code that
     * reads a value by text must use those exact forms, since Java string comparison is
     * case-sensitive.
     */
    public static final String RESULT_FROM_SERVICE = "Result";

    /**
     * Every SERVICE_METHOD_ constant holds the text that follows SERVICE_METHOD_ in its own name,
     * so the value can be read straight off the identifier. The versioned ones keep their suffix
     * in the text too; for example SERVICE_METHOD_DigitalCheckSmartPolicy_V2 holds
     * "DigitalCheckSmartPolicy_V2".
     */
    public static final String SERVICE_METHOD_SmartCheckFolderStatus = "SmartCheckFolderStatus";
    public static final String SERVICE_METHOD_SmartCreateFolder = "SmartCreateFolder";
    public static final String SERVICE_METHOD_SmartSetPhotosSent = "SmartSetPhotosSent";
    /**
     * DIGITAL_ACTION_LAST_CHANGE sits among the method names but has no SERVICE_METHOD_ prefix.
     * Its text "DigitalActionLastChange" is a camel-case form of its name, unlike the method
     * constants, whose texts copy their names exactly.
     */
    public static final String DIGITAL_ACTION_LAST_CHANGE = "DigitalActionLastChange";
    public static final String SERVICE_METHOD_DigitalCheckLoyalitySmartPolicy = "DigitalCheckLoyalitySmartPolicy";
    public static final String SERVICE_METHOD_DigitalCheckSmartPolicy = "DigitalCheckSmartPolicy";
    /**
     * Each _V2 method name sits next to its older counterpart with a different text. Moving a call
     * to the newer method means changing which constant is passed, and nothing else in this class
     * has to change.
     */
    public static final String SERVICE_METHOD_DigitalCheckSmartPolicy_V2 = "DigitalCheckSmartPolicy_V2";
    public static final String SERVICE_METHOD_DigitalCheckFunctionalityAccess = "DigitalCheckFunctionalityAccess";
    public static final String SERVICE_METHOD_DigitalGetUsersPoints = "DigitalGetUsersPoints";
    public static final String SERVICE_METHOD_DigitalGetUsersPolicyList = "DigitalGetUsersPolicyList";
    public static final String SERVICE_METHOD_DigitalCheckUserAccount = "DigitalCheckUserAccount";
    public static final String SERVICE_METHOD_DigitalCheckUserAccount_V2 = "DigitalCheckUserAccount_V2";
    public static final String SERVICE_METHOD_DigitalCreateUserAccountWithIMEI = "DigitalCreateUserAccountWithIMEI";
    public static final String SERVICE_METHOD_DigitalUpdateUserAccount = "DigitalUpdateUserAccount";
    public static final String SERVICE_METHOD_DigitalUpdateUserPassword = "DigitalUpdateUserPassword";
    public static final String SERVICE_METHOD_DigitalUpdateUserPassword_V2 = "DigitalUpdateUserPassword_V2";
    public static final String SERVICE_METHOD_DigitalUserForgotPasswordRequest = "DigitalUserForgotPasswordRequest";
    public static final String SERVICE_METHOD_DigitalGetLoyalityNetwork = "DigitalGetLoyalityNetwork";
    public static final String SERVICE_METHOD_DigitalGetSmartRepairersCount = "DigitalGetSmartRepairersCount";
    public static final String SERVICE_METHOD_DigitalPremiumTable_V2 = "DigitalPremiumTable_V2";
    public static final String SERVICE_METHOD_DigitalPremiumTable_PET = "DigitalPremiumTable_PET";
    /**
     * Some method texts mix languages, such as "DigitalDodajSHKarticuKorisnika" and
     * "DigitalSHVratiKartice"; they are used as written. A caller that builds a method name by
     * concatenating parts instead of using the constant would have to reproduce these exact
     * spellings.
     */
    public static final String SERVICE_METHOD_DigitalDodajSHKarticuKorisnika = "DigitalDodajSHKarticuKorisnika";
    public static final String SERVICE_METHOD_DigitalSHVratiKartice = "DigitalSHVratiKartice";
    public static final String SERVICE_METHOD_DigitalSHKlinikeAsXML = "DigitalSHKlinikeAsXML";
    public static final String SERVICE_METHOD_DigitalSHSpecijalizacijeAsXML = "DigitalSHSpecijalizacijeAsXML";
    public static final String SERVICE_METHOD_DigitalPETVetAmbulanceList = "DigitalPETVetAmbulanceList";
    public static final String SERVICE_METHOD_DigitalPETMobile = "DigitalPETMobile";
    public static final String SERVICE_METHOD_DigitalPETRenewalPotential = "DigitalPETRenewalPotential";
    public static final String SERVICE_METHOD_DigitalPETBreedAsXML = "DigitalPETBreedAsXML";
    public static final String SERVICE_METHOD_DigitalSmartMobile = "DigitalSmartMobile";
    public static final String SERVICE_METHOD_DigitalRAMobile = "DigitalRAMobile";
    public static final String SERVICE_METHOD_DigitalHHMobile = "DigitalHHMobile";
    public static final String SERVICE_METHOD_DigitalHAMobile = "DigitalHAMobile";
    public static final String SERVICE_METHOD_DigitalHAHHMobile = "DigitalHAHHMobile";
    public static final String SERVICE_METHOD_TravelMobile = "TravelMobile";
    public static final String SERVICE_METHOD_SmartRenewalPotential = "SmartRenewalPotential";
    public static final String SERVICE_METHOD_DigitalLokacijeGeneraliAsXML = "DigitalLokacijeGeneraliAsXML";
    public static final String SERVICE_METHOD_DigitalGetLegalEntityData = "DigitalGetLegalEntityData";
    public static final String SERVICE_METHOD_TravelPremium = "TravelPremium";
    public static final String SERVICE_METHOD_TravelPremiumMobile = "TravelPremiumMobile";
    public static final String SERVICE_METHOD_SendCallCenterMail = "SendCallCenterMail";
    public static final String SERVICE_METHOD_SendGeneraliCallCenterMail = "SendGeneraliCallCenterMail";
    public static final String SERVICE_METHOD_DigitalCreateCodeForAccountDelete = "DigitalCreateCodeForAccountDelete";
    public static final String SERVICE_METHOD_DigitalCheckEnteredCodeForAccountDelete = "DigitalCheckEnteredCodeForAccountDelete";
    public static final String SERVICE_METHOD_DigitalCreateCodeForPasswordRecovery = "DigitalCreateCodeForPasswordRecovery";
    public static final String SERVICE_METHOD_DigitalCheckEnteredCodeForPasswordRecovery = "DigitalCheckEnteredCodeForPasswordRecovery";
    public static final String SERVICE_METHOD_DigitalActivateNewPasswordWithCode = "DigitalActivateNewPasswordWithCode";
    public static final String SERVICE_METHOD_DigitalWebShopMenuAsXML = "DigitalWebShopMenuAsXML";
    /**
     * Unlike the method names around it, this address is a non-final static, so it can be replaced
     * at run time. Every reader that goes through the field afterwards sees the replacement, while
     * code that copied the old value earlier keeps the copy.
     */
    public static String SERVICE_URL_WEBSHOP = "https://ws.webshop.example/OnlineWebshop/WebShopService.asmx?WSDL";
    public static final String SERVICE_METHOD_DigitalGetPopUpInfo = "DigitalGetPopUpInfo";
    public static final String SERVICE_METHOD_DigitalCurrentCompanyInfo = "DigitalCurrentCompanyInfo";
    public static final String SERVICE_METHOD_CheckMobileUser = "CheckMobileUser";
    public static final String SERVICE_METHOD_DigitalGetActions = "DigitalGetActions";
    public static final String SERVICE_METHOD_DigitalUpdatePromoCode = "DigitalUpdatePromoCode";
    public static final String SERVICE_METHOD_DigitalProveriPostojiLiSifraAkcije = "DigitalProveriPostojiLiSifraAkcije";
    public static final String SERVICE_METHOD_DigitalActivateLoyaltyCard = "DigitalActivateLoyaltyCard";
    public static final String SERVICE_METHOD_DigitalSacuvajSifruAkcije = "DigitalSacuvajSifruAkcije";
    public static final String SERVICE_METHOD_DigitalTravelCodes = "DigitalTravelCodes";

    /**
     * POSLOVNO and the constant after it both hold "8", so a code of "8" equals both and they
     * can't be told apart by value. TURISTICKI "7", TURISTICKI_SA_SKIJANJEM "2" and POSLOVNO "8"
     * are the codes that fillTravelPurposeDictionary stores as values.
     */
    public static final String POSLOVNO = "8";
    public static final String ZAPOSLENI_U_GENERALI = "8";
    public static final String INDIVIDUALNA_PUTOVANJA = "1";
    public static final String TURISTICKI = "7";
    public static final String TURISTICKI_SA_SKIJANJEM = "2";
    /**
     * INDIVIDUALNA_PUTOVANJA is "1" and PORODICNA_PUTOVANJA is "10". Both are text, so "10" starts
     * with "1", and a startsWith("1") test would treat the second as the first; compare these
     * codes with equals.
     */
    public static final String PORODICNA_PUTOVANJA = "10";
    /**
     * These match the values written by fillTravelInsuredSum. For example,
     * getKeyByValue(travelInsuredSum, INSURED_SUM_MORE) scans for "1" and returns "40.000 EUR",
     * and INSURED_SUM_LESS's "2" returns "15.000 EUR", provided that map was filled first on the
     * same instance.
     */
    public static final String INSURED_SUM_MORE = "1";
    public static final String INSURED_SUM_LESS = "2";

    /**
     * These tables belong to each instance and stay empty until the matching fill method runs on
     * the same object. A get before that returns null, and a fill run on a different Dictionaries
     * does not help this one.
     */
    public HashMap<String,String> durationDictionary = new HashMap<>();
    public HashMap<String,String> municipalityDic = new HashMap<>();
    public HashMap<String,String> zipCodeDic = new HashMap<>();
    /**
     * destinationDictionary, like most of these tables, maps a displayed label to a code, so
     * get(label) gives the code and getKeyByValue goes from code back to label.
     */
    public HashMap<String,String> destinationDictionary = new HashMap<>();
    /**
     * Unlike the other tables, this one is keyed by code and holds labels. fillTeritoryDictionary
     * puts TERITORY_REST_WORLD ("1") and TERITORY_WORLD ("2") as keys, so get(code) gives the
     * label directly, and getKeyByValue is needed only to go from label to code.
     */
    public HashMap<String,String> teritoryDictionary = new HashMap<>();
    public HashMap<String,String> travelPurposeDictionary = new HashMap<>();
    public HashMap<String,String> travelInsuredSum = new HashMap<>();
    public HashMap<String,String> nationalityDic = new HashMap<>();
    /**
     * This table has no public modifier, so only code in this package can read it directly.
     * fillNoOfYearsTravelNewDic fills it like the public ones.
     */
    HashMap<String,String> noOfYearsTravelNewDic = new HashMap<>();
    public HashMap<String,String> secondNationalityDic = new HashMap<>();

    /*Action Code*/
    public static String LAYOUT_ACTION_CODE = "2";
    /**
     * AUTHORISED_PERSON_CODE, ACTION_CODE and ACTION_ID are key texts. The layout code declared
     * just above them is a non-final static holding "2", so it can be reassigned, and until then
     * it equals LAYOUT_RA_FROM_TRAVEL's text.
     */
    public static final String AUTHORISED_PERSON_CODE = "AuthorisedPersonCode";
    public static final String ACTION_CODE = "ActionCode";
    public static final String ACTION_ID = "ActionID";

    /*Enter Code*/
    public static String LAYOUT_ENTER_CODE = "1";

    /*Complaint*/
    public static final String LAYOUT_COMPLAINT = "13";
    /**
     * The numbered link and screen codes in these groups are all different from one another:
     * complaint "13", agrar "15", travel app link "14", medical care "12", QA "8", info "9",
     * privacy "11" and find agent "10". They still overlap codes from other groups; for example
     * LAYOUT_QA_LINK equals POSLOVNO, both "8".
     */
    public static final String LAYOUT_AGRAR = "15";

    /*Travel APP*/
    public static final String LAYOUT_TRAVEL_APP_LINK = "14";

    /**
     * PHONE_IMEI holds just "IMEI", PORTAL_USERNAME "PortalUsername" and PASSWORD "Password". A
     * keyed store written through these constants has to be read with the same texts, or lookups
     * return nothing.
     */
    public static final String PHONE_IMEI = "IMEI";
    public static final String PORTAL_USERNAME = "PortalUsername";
    public static final String PASSWORD = "Password";


    /*Home Care Serbia*/
    public static final String LAYOUT_MEDICAL_CARE_SERBIA = "12";

    /*QA Link*/
    public static final String LAYOUT_QA_LINK = "8";

    /*Info Link*/
    public static final String LAYOUT_INFO_LINK = "9";

    /*Privacy Link*/
    public static final String LAYOUT_PRIVACY_LINK = "11";

    /*Find Agent Link*/
    public static final String LAYOUT_FIND_AGENT_LINK = "10";
    /**
     * Unlike most codes here, these are int constants, so callers compare them with == rather than
     * equals. USER_EMAIL_TYPE_ORDINARY is 1 and USER_EMAIL_TYPE_AGENT is 2, and no other value is
     * defined for the email type.
     */
    public static final int USER_EMAIL_TYPE_ORDINARY = 1;
    public static final int USER_EMAIL_TYPE_AGENT = 2;
    /**
     * The four CROSSELL_ ints run from 0 to 3 and are all different. CROSSELL_HH_AND_RA (1) is a
     * value of its own, not the sum (5) or bitwise OR (3) of CROSSELL_HH (2) and CROSSELL_RA (3),
     * so a combined offer has to be tested against 1 directly.
     */
    public static final int CROSSELL_NOTHING = 0;
    public static final int CROSSELL_HH_AND_RA = 1;
    public static final int CROSSELL_HH = 2;
    public static final int CROSSELL_RA = 3;
    public static final String CROSSELL = "Crossell";
    /**
     * The text of RA_CROSSELL_BEGIN_DATE is "RACrossellOBeginDate" and must be matched exactly.
     * The three offer keys after it are separate keys, one for each part of a date, so a reader
     * needs all three written before it can use them together.
     */
    public static final String RA_CROSSELL_BEGIN_DATE = "RACrossellOBeginDate";
    public static final String RA_CROSSELL_OFFER_DAY_OF_MONTH = "RACrossellOfferDayOfMonth";
    public static final String RA_CROSSELL_OFFER_MONTH = "RACrossellOfferMonth";
    public static final String RA_CROSSELL_OFFER_YEAR = "RACrossellOfferYear";

    /**
     * PREVIOUS_ACTIVITY and CALL_PARENT_ACTIVITY are key texts with distinct values. Since
     * "CallParentActivity" and "PreviousActivity" share only the ending "Activity", an endsWith
     * test on that word matches both.
     */
    public static final String PREVIOUS_ACTIVITY = "PreviousActivity";

    public static final String CALL_PARENT_ACTIVITY = "CallParentActivity";

    public static final String CONTRACTOR = "Contractor";

    /**
     * LIST and TAX hold the short texts "List" and "Tax". Short generic keys like these are easy
     * to reuse by accident in the same keyed store, which is why callers should pass the constant
     * rather than retype the word.
     */
    public static final String LIST = "List";
    public static final String TAX = "Tax";

    /**
     * RCG_MALE and RCG_FEMALE hold texts equal to their own names. "RCG_MALE" is not a prefix of
     * "RCG_FEMALE", but endsWith("MALE") matches both, so only equals separates them.
     */
    public static final String RCG_MALE = "RCG_MALE";
    public static final String RCG_FEMALE = "RCG_FEMALE";


    /**
     * Returns the shared static TOKEN as currently assigned. Because TOKEN is public and not
     * final, a direct assignment elsewhere shows up in the next call, with no copy kept here.
     */
    public static String getTOKEN() {
        return TOKEN;
    }

    /**
     * Same as getTOKEN, but for TOKEN_NEW. The two tokens are separate fields, so assigning one
     * never changes the other.
     */
    public static String getTokenNew() {
        return TOKEN_NEW;
    }

    /*OSTALO*/

    public static final String URL = "URL";
    public static final String GENERALI_INSURANCE = "GENERALI_INSURANCE";
    /**
     * EMI_LAYOUT codes are strings, some of them dotted, such as "5.1" and "5.2". startsWith("5")
     * catches both, but startsWith("1") would catch "1", "10.1", "10.2" and "11" at once, so exact
     * equals is the reliable test.
     */
    public static final String EMI_LAYOUT_DAMAGE = "0";
    public static final String EMI_LAYOUT_SMART_HEALTH_DAMAGE = "11";
    public static final String EMI_LAYOUT_ADDITIONAL_BENEFITS = "1";
    public static final String EMI_LAYOUT_SMART_PACKAGE_BENEFITS = "2";
    public static final String EMI_LAYOUT_CHAT = "3";
    public static final String EMI_LAYOUT_PRODUCT_CATALOG = "4";
    public static final String EMI_LAYOUT_MY_POLICY = "5.1";
    public static final String EMI_LAYOUT_MY_POLICY_SMART_HEALTH = "5.2";
    public static final String EMI_LAYOUT_CONTACT_CENTER_AND_LOCATIONS = "6";
    public static final String EMI_LAYOUT_LOCATIONS_FROM_CONTACT_US = "7.1";
    public static final String EMI_LAYOUT_LOCATIONS_FROM_SMART = "7.2";
    public static final String EMI_LAYOUT_VETS_BUY = "8.1";
    /**
     * EMI_LAYOUT_SMART_HEALTH is "9", and the two codes after it extend the series as "10.1" and
     * "10.2". Dotted pairs such as "8.1" with "8.2" and "7.1" with "7.2" share the part before the
     * dot, so splitting at the dot gives the group.
     */
    public static final String EMI_LAYOUT_SMART_HEALTH = "9";

    public static final String EMI_LAYOUT_SMART_HEALTH_LOCATIONS_FROM_EMI = "10.1";
    public static final String EMI_LAYOUT_SMART_HEALTH_LOCATIONS_FROM_SH_CARD = "10.2";
    public static final String EMI_LAYOUT_VETS_DAMAGE = "8.2";
    /**
     * The codes ending in _WV run from "1" to "7" and are all different among themselves.
     * LAYOUT_SH_LIST and LAYOUT_SH_NEAREST then reuse "1" and "2", so a reader has to know which
     * of the two groups it is comparing against.
     */
    public static final String LAYOUT_ALGOTECH_CALL_WV = "1";
    public static final String LAYOUT_ALGOTECH_CHAT_WV = "2";
    public static final String LAYOUT_ALGOTECH_HISTORY_WV = "3";
    public static final String LAYOUT_PRODUCT_CATALOG_WV = "4";
    public static final String LAYOUT_SH_LOYALTY_WV = "5";
    public static final String LAYOUT_MY_POLICY_WV = "6";
    public static final String LAYOUT_SH_DAMAGE_WV = "7";
    public static final String LAYOUT_SH_LIST = "1";
    public static final String LAYOUT_SH_NEAREST = "2";

    /**
     * These instance getters return fixed product tags. getProductHAHHText's "HAHH" begins with
     * "HA", so a startsWith test on getProductHAText's value also matches it, and equals is needed
     * to tell the two products apart.
     */
    public String getProductTravelText() {
        return "TRAVEL";
    }

    public String getProductHHText() {
        return "HH";
    }

    public String getProductSmartText() {
        return "SMART";
    }

    public String getProductPETText() {
        return "PET";
    }

    public String getProductRAText() {
        return "RA";
    }

    public String getProductHAText() {
        return "HA";
    }
    public String getProductHAHHText() {
        return "HAHH";
    }

    /**
     * The structure getters return the fixed codes "0", "1", "8", "9" and "10" as strings. Because
     * they are text, "10" sorts before "8" and "9" in a string comparison, so ordering by these
     * values needs Integer.parseInt first.
     */
    public String getStructureFamily() {
        return "0";
    }

    public String getStructureKids() {
        return "1";
    }

    public String getStructureOld() {
        return "8";
    }

    public String getStructureOlder() {
        return "9";
    }

    public String getStructureSeniors() {
        return "10";
    }


    /**
     * The PREF_ texts drop the PREF_ prefix; for example PREF_WT_CALCULATION is "CALCULATION" and
     * PREF_PERSON_TEMPLATE is "PERSON_DETAILS". A stored entry must be looked up by the constant
     * or by this exact text, not by the constant's name.
     */
    public static final String PREF_WEB_TRAVEL = "WEB_TRAVEL";
    public static final String PREF_ORDERING = "ORDERING";
    public static final String PREF_WT_CALCULATION = "CALCULATION";
    public static final String PREF_INSURED_PERSONS = "INSURED_PERSONS";
    public static final String PREF_PERSON_TEMPLATE = "PERSON_DETAILS";
    public static final String PREF_INSURED_OBJECT_TEMPLATE = "INSURED_OBJECT_DETAILS";
    public static final String LAYOUT_WT_FROM_MENU = "1";
    public static final String LAYOUT_WT_FROM_CALCULATION = "2";
    /**
     * ITS_AGENCY and ITS_RENEWAL hold texts equal to their names. Both begin with "ITS_", so a
     * prefix test on "ITS_" matches both.
     */
    public static final String ITS_AGENCY = "ITS_AGENCY";
    public static final String ITS_RENEWAL = "ITS_RENEWAL";

    /**
     * FILL_DATA through SUB_INSURED are key texts. "Insured" is the tail of "SubInsured", so
     * endsWith(INSURED) matches both, and equals keeps them apart.
     */
    public static final String FILL_DATA = "FillData";
    public static final String FAMILY = "Family";
    public static final String INSURED = "Insured";
    public static final String INDIVIDUAL = "Individual";
    public static final String SUB_INSURED = "SubInsured";

    public static final String INSURANCE = "Insurance";
    /**
     * TYPE_OF_PERSON is a key, and FL_PERSON and PP_PERSON are the two values defined for it here.
     * Both are two-letter texts, compared with equals.
     */
    public  static final String TYPE_OF_PERSON = "TypeOfPerson";
    public static final String FL_PERSON = "FL";
    public static final String PP_PERSON = "PP";

    /**
     * These two codes are the keys that fillTeritoryDictionary writes. TERITORY_WORLD is "2" and
     * TERITORY_REST_WORLD is "1", so their numeric order is the reverse of the order they are
     * declared in.
     */
    public static final String TERITORY_WORLD = "2";
    public static final String TERITORY_REST_WORLD = "1";

    /**
     * PET_TYPE and PET_SUBTYPE are key texts, while PET_TYPE_DOG "1" and PET_TYPE_CAT "2" are
     * string values. The int subtype ids further down use their own numbering (dog 1 to 3, cat 4),
     * so a cat is "2" as a type but 4 as a subtype.
     */
    public static final String PET_TYPE = "PETType";
    public static final String PET_SUBTYPE = "PETSubtype";
    public static final String PET_TYPE_DOG = "1";
    public static final String PET_TYPE_CAT = "2";

    /**
     * SHOW_ONE_MARKER's text "ShowOneMarker" is a prefix of the _LOYALTY, _SMART_HEALTH_HOSPITALS
     * and _PET variants here, so only equals distinguishes the plain marker from them.
     * SHOW_PAYMENT stands apart, with no shared prefix.
     */
    public static final String SHOW_ONE_MARKER_LOYALTY = "ShowOneMarker_Loyalty";
    public static final String SHOW_ONE_MARKER_SMART_HEALTH_HOSPITALS = "ShowOneMarker_SmartHealth_Hospitals";
    public static final String SHOW_ONE_MARKER_PET = "ShowOneMarker_PET";
    public static final String SHOW_THREE_MARKER_PET = "ShowThreeMaker_PET";
    public static final String SHOW_PAYMENT = "ShowPayment";
    public static final String SHOW_THREE_MARKER_SMART_HEALTH_HOSPITALS = "ShowThreeMaker_SmartHealth_Hospitals";

    /* Main Menu*/
    private int buyInsurance = 1;
    /**
     * These public constants reuse numbers that the private menu ids also use; for example
     * insuranceExpiration and buyInsurance are both 1. petBASIC, petSTANDARD and petPREMIUM are 7,
     * 8 and 9 although they are declared out of that order. A menu number alone therefore can't
     * say which of the two groups it came from.
     */
    public static final int insuranceExpiration = 1;
    public static final int promoInsurance = 2;
    public static final int newProducts = 3;
    public static final int smartSTANDARD = 4;
    public static final int smartPREMIUM = 5;
    public static final int smartECONOMIC = 6;
    public static final int petSTANDARD = 8;
    public static final int raBASIC = 10;
    public static final int raCOMFORT = 11;
    public static final int raELEGANT = 12;
    public static final int homeAssistanceA = 13;
    public static final int homeAssistanceB = 14;
    public static final int petBASIC = 7;
    public static final int petPREMIUM = 9;
    /**
     * Each private menu id has a getter but no setter, so it keeps the value given here for the
     * life of the instance, and every instance holds the same numbers. The values rise by one from
     * 1 to 55, skip 56, and continue from 57 to 60.
     */
    private int buyInsuranceTravel = 2;
    private int buyInsuranceRA = 3;
    private int buyInsuranceHH = 4;
    private int buyInsuranceHA = 5;
    private int buyInsuranceSmart = 6;
    private int buyInsurancePet = 7;
    private int policyList = 8;
    private int mojePoliseApp = 9;
    private int mojePolisePortal = 10;
    private int productCatalog = 11;
    private int katalogProizvodaLife = 12;
    private int katalogProizvodaImovina = 13;
    private int katalogProizvodaAutomobiliPutovanja = 14 ;
    private int katalogProizvodaZdravljeNezgode = 15 ;
    private int katalogProizvodaPoljoprivreda = 16;
    private int findAgent =17;
    private int mySmartHealth = 18;
    private int healthMojaKartica = 19;
    private int healthZakazivanjePregleda = 20;
    private int healthMojePogodnosti = 21;
    private int healthStanjePolise = 22;
    private int healthPrijavaStete = 23;
    private int freeCallandChat = 24;
    private int freeCallandChatTravel = 25;
    private int freeCallandChatRA = 26;
    private int freeCallandChatHA = 27;
    private int damageReportTravel = 28;
    private int damageReportRA = 29;
    private int damageReportHH = 30;
    private int damageReportHA = 31;
    private int damageReportSmart = 32;
    private int damageReportPet = 33;
    private int damageReportCarAccident = 34;
    private int damageReportCarAccidentAboard = 35;
    private int damageReportHealthCareSrb = 36;
    private int damageDocumentationTravel = 37;
    private int damageDocumentationHH = 38;
    private int damageDocumentationSmart = 39;
    private int damageDocumentationPet = 40;
    private int damageDocumentationHHPlus = 41;
    private int damageDocumentationVehicle = 42;
    private int damageDocumentationVehicleKasko = 43;
    private int damageDocumentationHealthCareSerbia = 44;
    private int damageDocumentationHitAccount = 45;
    private int smartServices = 46;
    private int doctorOnCall = 47;
    private int zamenskiVozac = 48;
    private int servisneUsluge = 49;
    private int benefits = 50;
    private int benefitsMyPoints = 51;
    private int benefitsDobitProgram = 52;
    private int callCenterAndLocation = 53;
    private int contactUs = 54;
    /**
     * This field is named Location with a capital L, and getLocation returns it. Its value is 55,
     * the last id before the gap at 56.
     */
    private int Location = 55;
    private int enterCode = 57;
    private int complaint = 58;
    private int agro = 59;
    private int travelAPP = 60;

    /*Products*/
    private int productTravel = 1;
    /**
     * Product ids run from 1 to 7 and are the keys of listOfProducts. They overlap the menu ids
     * numerically, so a product id and a menu id must not be mixed in the same comparison.
     */
    private int productHH = 2;
    private int productSmart = 3;
    private int productPET = 4;
    private int productRA = 5;
    private int productHA = 6;
    private int productHAHH = 7;

    /**
     * Keyed by product id, with display names as values. It is empty until fillListOfProducts runs
     * on this instance, and get on an id with no entry returns null.
     */
    public HashMap<Integer, String> listOfProducts = new HashMap<>();

    /*Other Dictionaries */
    private int dog5YearsSubtype = 1;
    /**
     * The pet subtype and person-role ids below have setters, unlike the menu ids, so one instance
     * can be renumbered without affecting others. The setter for the 8-year dog subtype is named
     * setDog8Years, while its getter is getDog8YearsSubtype.
     */
    private int dog8YearsSubtype = 2;
    private int dogSpecialBreedSubtype = 3;
    private int catSubtype = 4;

    /**
     * Person roles default to 1, 2 and 3. Code that compares roles must read them from the same
     * instance that any setter changed, or both sides keep the defaults.
     */
    private int insuredPerson = 1;
    private int contractorPerson = 2;
    private int ownerPerson = 3;

    /**
     * Each getter in this run returns its private id unchanged. The numbers come from the field
     * initializers and are the same on every instance, since no setter writes them.
     */
    public int getBuyInsurance() {
        return buyInsurance;
    }

    public int getBuyInsuranceTravel() {
        return buyInsuranceTravel;
    }

    public int getBuyInsuranceRA() {
        return buyInsuranceRA;
    }

    public int getBuyInsuranceHH() {
        return buyInsuranceHH;
    }

    public int getBuyInsuranceHA() {
        return buyInsuranceHA;
    }

    public int getBuyInsuranceSmart() {
        return buyInsuranceSmart;
    }

    public int getBuyInsurancePet() {
        return buyInsurancePet;
    }

    public int getPolicyList() {
        return policyList;
    }

    public int getMojePoliseApp() {
        return mojePoliseApp;
    }

    public int getMojePolisePortal() {
        return mojePolisePortal;
    }

    public int getProductCatalog() {
        return productCatalog;
    }

    public int getKatalogProizvodaLife() {
        return katalogProizvodaLife;
    }

    public int getKatalogProizvodaImovina() {
        return katalogProizvodaImovina;
    }

    public int getKatalogProizvodaAutomobiliPutovanja() {
        return katalogProizvodaAutomobiliPutovanja;
    }

    public int getKatalogProizvodaZdravljeNezgode() {
        return katalogProizvodaZdravljeNezgode;
    }

    public int getKatalogProizvodaPoljoprivreda() {
        return katalogProizvodaPoljoprivreda;
    }

    public int getFindAgent() {
        return findAgent;
    }

    public int getMySmartHealth() {
        return mySmartHealth;
    }

    public int getHealthMojaKartica() {
        return healthMojaKartica;
    }

    public int getHealthZakazivanjePregleda() {
        return healthZakazivanjePregleda;
    }

    public int getHealthMojePogodnosti() {
        return healthMojePogodnosti;
    }

    public int getHealthStanjePolise() {
        return healthStanjePolise;
    }

    public int getHealthPrijavaStete() {
        return healthPrijavaStete;
    }

    public int getFreeCallandChat() {
        return freeCallandChat;
    }

    public int getFreeCallandChatTravel() {
        return freeCallandChatTravel;
    }

    public int getFreeCallandChatRA() {
        return freeCallandChatRA;
    }

    public int getFreeCallandChatHA() {
        return freeCallandChatHA;
    }

    public int getDamageReportTravel() {
        return damageReportTravel;
    }

    public int getDamageReportRA() {
        return damageReportRA;
    }

    public int getDamageReportHH() {
        return damageReportHH;
    }

    public int getDamageReportHA() {
        return damageReportHA;
    }

    public int getDamageReportSmart() {
        return damageReportSmart;
    }

    public int getDamageReportPet() {
        return damageReportPet;
    }

    public int getDamageReportCarAccident() {
        return damageReportCarAccident;
    }

    public int getDamageReportCarAccidentAboard() {
        return damageReportCarAccidentAboard;
    }

    public int getDamageReportHealthCareSrb() {
        return damageReportHealthCareSrb;
    }

    public int getDamageDocumentationTravel() {
        return damageDocumentationTravel;
    }

    public int getDamageDocumentationHH() {
        return damageDocumentationHH;
    }

    public int getDamageDocumentationSmart() {
        return damageDocumentationSmart;
    }

    public int getDamageDocumentationPet() {
        return damageDocumentationPet;
    }

    public int getDamageDocumentationHHPlus() {
        return damageDocumentationHHPlus;
    }

    public int getDamageDocumentationVehicle() {
        return damageDocumentationVehicle;
    }

    public int getDamageDocumentationVehicleKasko() {
        return damageDocumentationVehicleKasko;
    }

    public int getDamageDocumentationHealthCareSerbia() {
        return damageDocumentationHealthCareSerbia;
    }

    public int getDamageDocumentationHitAccount() {
        return damageDocumentationHitAccount;
    }

    public int getSmartServices() {
        return smartServices;
    }

    public int getDoctorOnCall() {
        return doctorOnCall;
    }

    public int getZamenskiVozac() {
        return zamenskiVozac;
    }

    public int getServisneUsluge() {
        return servisneUsluge;
    }

    public int getBenefits() {
        return benefits;
    }

    public int getBenefitsMyPoints() {
        return benefitsMyPoints;
    }

    public int getBenefitsDobitProgram() {
        return benefitsDobitProgram;
    }

    public int getCallCenterAndLocation() {
        return callCenterAndLocation;
    }

    public int getContactUs() {
        return contactUs;
    }

    /**
     * Returns the capitalised Location field, 55. The getter's name follows the usual get-prefix
     * form, so callers never refer to the field name directly.
     */
    public int getLocation() {
        return Location;
    }

    public int getEnterCode() {
        return enterCode;
    }

    public int getComplaint() {
        return complaint;
    }

    public int getAgro() {
        return agro;
    }

    public int getTravelAPP() {
        return travelAPP;
    }

    /**
     * The product getters read the product ids, not the menu ids. getProductTravel returns 1, the
     * same number as getBuyInsurance, so keep the two kinds of id in separate comparisons.
     */
    public int getProductTravel() {
        return productTravel;
    }

    public int getProductHH() {
        return productHH;
    }

    public int getProductSmart() {
        return productSmart;
    }

    public int getProductPET() {
        return productPET;
    }

    public int getProductRA() {
        return productRA;
    }

    public int getProductHA() {
        return productHA;
    }

    public int getProductHAHH() {
        return productHAHH;
    }

    /**
     * Adds one display name per product id, inserting them in the order travel, RA, HH, smart,
     * PET, HA. HashMap keeps no insertion order, so iterating the map may list them differently.
     * No name is put for the HAHH id, so listOfProducts.get(7) returns null. Calling the method
     * again re-puts the same keys, so the map still holds six entries.
     */
    public void fillListOfProducts(){
        listOfProducts.put(productTravel, "Putno osiguranje");
        listOfProducts.put(productRA, "Pomoć na putu");
        listOfProducts.put(productHH, "Osiguranje domaćinstva");
        listOfProducts.put(productSmart, "Smart paket");
        listOfProducts.put(productPET, "Osiguranje kućnih ljubimaca");
        listOfProducts.put(productHA, "Hitne intervencije u domaćinstvu");
    }

    /**
     * Returns this instance's dog subtype id, 1 unless setDog5YearsSubtype changed it on this
     * object.
     */
    public int getDog5YearsSubtype() {
        return dog5YearsSubtype;
    }

    public void setDog5YearsSubtype(int dog5YearsSubtype) {
        this.dog5YearsSubtype = dog5YearsSubtype;
    }

    public int getDog8YearsSubtype() {
        return dog8YearsSubtype;
    }

    /**
     * Writes dog8YearsSubtype, the value that getDog8YearsSubtype returns. Like the other setters,
     * it changes only this instance.
     */
    public void setDog8Years(int dog8YearsSubtype) {
        this.dog8YearsSubtype = dog8YearsSubtype;
    }

    public int getDogSpecialBreedSubtype() {
        return dogSpecialBreedSubtype;
    }

    public void setDogSpecialBreedSubtype(int dogSpecialBreedSubtype) {
        this.dogSpecialBreedSubtype = dogSpecialBreedSubtype;
    }

    public int getCatSubtype() {
        return catSubtype;
    }

    /**
     * Changes only this instance's cat subtype. The default 4 sits after the three dog subtypes,
     * so all four subtype ids differ until a setter makes two of them equal.
     */
    public void setCatSubtype(int catSubtype) {
        this.catSubtype = catSubtype;
    }

    public int getInsuredPerson() {
        return insuredPerson;
    }

    /**
     * The person-role setters change only this object's numbering. Setting two roles to the same
     * number leaves getters that can no longer tell those roles apart.
     */
    public void setInsuredPerson(int insuredPerson) {
        this.insuredPerson = insuredPerson;
    }

    public int getContractorPerson() {
        return contractorPerson;
    }

    public void setContractorPerson(int contractorPerson) {
        this.contractorPerson = contractorPerson;
    }

    public int getOwnerPerson() {
        return ownerPerson;
    }

    public void setOwnerPerson(int ownerPerson) {
        this.ownerPerson = ownerPerson;
    }

    /**
     * Maps each period label to its code, six entries in all. A lookup must use the label text
     * exactly, including the spaces around the dash. HashMap order is not insertion order, so a
     * list built from keySet will not come out as 15, 30, 50, 60, 90 and 180 days unless it is
     * sorted.
     */
    public void fillDurationDictionary(){
        durationDictionary.put("12 meseci - 15 dana", "50");
        durationDictionary.put("12 meseci - 30 dana", "51");
        durationDictionary.put("12 meseci - 50 dana", "62");
        durationDictionary.put("12 meseci - 60 dana", "53");
        durationDictionary.put("12 meseci - 90 dana", "54");
        durationDictionary.put("12 meseci - 180 dana", "55");
    }

    /**
     * Fills place-name keys with numeric code strings. Lookups are exact and case-sensitive, so
     * "Beograd - Čukarica" with a capital Č finds nothing, while the stored "Beograd - čukarica"
     * does. The same spelling is used in fillZipcodeDic.
     */
    public void fillMunicipalityDic(){

        municipalityDic.put("Ada", "80012");
        municipalityDic.put("Aleksandrovac", "70017");
        municipalityDic.put("Aleksinac", "70025");
        municipalityDic.put("Alibunar", "80039");
        municipalityDic.put("Apatin", "80047");
        municipalityDic.put("Aranđelovac", "70033");
        municipalityDic.put("Arilje", "70041");
        municipalityDic.put("Babušnica", "70050");
        municipalityDic.put("Bač", "80055");
        municipalityDic.put("Bačka Palanka", "80063");
        municipalityDic.put("Bačka Topola", "80071");
        municipalityDic.put("Bački Petrovac", "80080");
        municipalityDic.put("Bajina Bašta", "70068");
        municipalityDic.put("Batočina", "70076");
        municipalityDic.put("Bečej", "80110");
        municipalityDic.put("Bela Crkva", "80098");
        municipalityDic.put("Bela Palanka", "70084");
        municipalityDic.put("Beočin", "80101");
        // The Belgrade entries all share the prefix "Beograd - ", and the Niš entries further down
        // share "Niš - ". A list of the parts of one city can therefore be built by filtering
        // keySet with startsWith.
        municipalityDic.put("Beograd - Barajevo", "70092");
        municipalityDic.put("Beograd - čukarica", "70254");
        municipalityDic.put("Beograd - Grocka", "70122");
        municipalityDic.put("Beograd - Lazarevac", "70165");
        municipalityDic.put("Beograd - Mladenovac", "70173");
        municipalityDic.put("Beograd - Novi Beograd", "70181");
        municipalityDic.put("Beograd - Obrenovac", "70190");
        municipalityDic.put("Beograd - Palilula", "70203");
        municipalityDic.put("Beograd - Rakovica", "70211");
        municipalityDic.put("Beograd - Savski Venac", "70220");
        municipalityDic.put("Beograd - Sopot", "70238");
        municipalityDic.put("Beograd - Stari Grad", "70246");
        municipalityDic.put("Beograd - Surčin", "71293");
        municipalityDic.put("Beograd - Voždovac", "70106");
        municipalityDic.put("Beograd - Vračar", "70114");
        municipalityDic.put("Beograd - Zemun", "70157");
        municipalityDic.put("Beograd - Zvezdara", "70149");
        municipalityDic.put("Blace", "70262");
        municipalityDic.put("Bogatić", "70289");
        municipalityDic.put("Bojnik", "70297");
        municipalityDic.put("Boljevac", "70319");
        municipalityDic.put("Bor", "70327");
        municipalityDic.put("Bosilegrad", "70335");
        municipalityDic.put("Brus", "70343");
        municipalityDic.put("Bujanovac", "70351");
        municipalityDic.put("Čačak", "71242");
        municipalityDic.put("Čajetina", "71234");
        municipalityDic.put("Ćićevac", "71196");
        municipalityDic.put("Čoka", "80489");
        municipalityDic.put("Crna Trava", "71226");
        municipalityDic.put("Ćuprija", "71200");
        municipalityDic.put("Despotovac", "70491");
        municipalityDic.put("Dimitrovgrad", "70505");
        municipalityDic.put("Doljevac", "70513");
        municipalityDic.put("Gadžin Han", "70467");
        municipalityDic.put("Golubac", "70475");
        municipalityDic.put("Gornji Milanovac", "70483");
        municipalityDic.put("Inđija", "80179");
        municipalityDic.put("Irig", "80187");
        municipalityDic.put("Ivanjica", "70564");
        municipalityDic.put("Jagodina", "71048");
        municipalityDic.put("Kanjiža", "80195");
        municipalityDic.put("Kikinda", "80209");
        municipalityDic.put("Kladovo", "70572");
        municipalityDic.put("Knić", "70599");
        municipalityDic.put("Knjaževac", "70602");
        municipalityDic.put("Koceljeva", "70637");
        municipalityDic.put("Kosjerić", "70629");
        municipalityDic.put("Kovačica", "80217");
        municipalityDic.put("Kovin", "80225");
        municipalityDic.put("Kragujevac - grad", "70645");
        municipalityDic.put("Kraljevo", "70653");
        municipalityDic.put("Krupanj", "70661");
        municipalityDic.put("Kruševac", "70670");
        municipalityDic.put("Kučevo", "70696");
        municipalityDic.put("Kula", "80233");
        municipalityDic.put("Kuršumlija", "70688");
        municipalityDic.put("Lajkovac", "70700");
        municipalityDic.put("Lapovo", "71277");
        municipalityDic.put("Lebane", "70718");
        municipalityDic.put("Leskovac", "70726");
        municipalityDic.put("Ljig", "70769");
        municipalityDic.put("Ljubovija", "70777");
        municipalityDic.put("Loznica", "70734");
        municipalityDic.put("Lučani", "70742");
        municipalityDic.put("Majdanpek", "70785");
        municipalityDic.put("Mali Iđoš", "80241");
        municipalityDic.put("Mali Zvornik", "70793");
        municipalityDic.put("Malo Crniće", "70807");
        municipalityDic.put("Medveđa", "70815");
        municipalityDic.put("Merošina", "70823");
        municipalityDic.put("Mionica", "70831");
        municipalityDic.put("Negotin", "70840");
        municipalityDic.put("Niš - Crveni Krst", "71315");
        municipalityDic.put("Niš - Mediana", "71331");
        municipalityDic.put("Niš - Niška Banja", "71285");
        municipalityDic.put("Niš - Palilula", "71323");
        municipalityDic.put("Niš - Pantelej", "71307");
        municipalityDic.put("Nova Crnja", "80250");
        municipalityDic.put("Nova Varoš", "70866");
        municipalityDic.put("Novi Bečej", "80268");
        municipalityDic.put("Novi Kneževac", "80276");
        municipalityDic.put("Novi Pazar", "70874");
        municipalityDic.put("Novi Sad - grad", "80284");
        municipalityDic.put("Odžaci", "80306");
        municipalityDic.put("Opovo", "80292");
        municipalityDic.put("Osečina", "70882");
        municipalityDic.put("Pančevo", "80314");
        municipalityDic.put("Paraćin", "70904");
        municipalityDic.put("Pećinci", "80322");
        municipalityDic.put("Petrovac", "70912");
        municipalityDic.put("Pirot", "70939");
        municipalityDic.put("Plandište", "80349");
        municipalityDic.put("Požarevac", "70947");
        municipalityDic.put("Požega", "70955");
        municipalityDic.put("Preševo", "70963");
        municipalityDic.put("Priboj", "70971");
        municipalityDic.put("Prijepolje", "70980");
        municipalityDic.put("Prokuplje", "70998");
        municipalityDic.put("Rača", "71013");
        municipalityDic.put("Raška", "71021");
        municipalityDic.put("Ražanj", "71005");
        municipalityDic.put("Rekovac", "71030");
        municipalityDic.put("Ruma", "80357");
        municipalityDic.put("Šabac", "71269");
        municipalityDic.put("Senta", "80365");
        municipalityDic.put("Sečanj", "80373");
        municipalityDic.put("Šid", "80497");
        municipalityDic.put("Sjenica", "71072");
        municipalityDic.put("Smederevo", "71099");
        municipalityDic.put("Smederevska Palanka", "71102");
        municipalityDic.put("Sokobanja", "71129");
        municipalityDic.put("Sombor", "80381");
        municipalityDic.put("Srbobran", "80390");
        municipalityDic.put("Sremska Mitrovica", "80403");
        municipalityDic.put("Sremski Karlovci", "80411");
        municipalityDic.put("Stara Pazova", "80420");
        municipalityDic.put("Subotica", "80438");
        municipalityDic.put("Surdulica", "71137");
        municipalityDic.put("Svilajnac", "71056");
        municipalityDic.put("Svrljig", "71064");
        municipalityDic.put("Temerin", "80446");
        municipalityDic.put("Titel", "80454");
        municipalityDic.put("Topola", "71153");
        municipalityDic.put("Trgovište", "71161");
        municipalityDic.put("Trstenik", "71170");
        municipalityDic.put("Tutin", "71188");
        municipalityDic.put("Ub", "71218");
        municipalityDic.put("Užice", "71145");
        municipalityDic.put("Valjevo", "70360");
        municipalityDic.put("Varvarin", "70378");
        municipalityDic.put("Velika Plana", "70386");
        municipalityDic.put("Veliko Gradište", "70394");
        municipalityDic.put("Vladičin Han", "70416");
        municipalityDic.put("Vladimirci", "70408");
        municipalityDic.put("Vlasotince", "70424");
        municipalityDic.put("Vranje", "70432");
        municipalityDic.put("Vrbas", "80462");
        municipalityDic.put("Vrnjačka Banja", "70459");
        municipalityDic.put("Vršac", "80128");
        municipalityDic.put("Žabalj", "80136");
        municipalityDic.put("Žabari", "70521");
        municipalityDic.put("Žagubica", "70530");
        municipalityDic.put("Zaječar", "70556");
        municipalityDic.put("Žitište", "80144");
        municipalityDic.put("Žitorađa", "70548");
        municipalityDic.put("Zrenjanin", "80152");


    }

    /**
     * Uses the same place names as fillMunicipalityDic, so after both have run, one selected name
     * gives both codes. For example, "Ada" yields "80012" from municipalityDic and "24430" from
     * zipCodeDic. Each table has to be filled on its own, since filling one leaves the other
     * empty.
     */
    public void fillZipcodeDic(){
        zipCodeDic.put("Ada", "24430");
        zipCodeDic.put("Aleksandrovac", "37230");
        zipCodeDic.put("Aleksinac", "18220");
        zipCodeDic.put("Alibunar", "26310");
        zipCodeDic.put("Apatin", "25260");
        zipCodeDic.put("Aranđelovac", "34300");
        zipCodeDic.put("Arilje", "31230");
        zipCodeDic.put("Babušnica", "18330");
        zipCodeDic.put("Bač", "21420");
        zipCodeDic.put("Bačka Palanka", "21400");
        zipCodeDic.put("Bačka Topola", "24300");
        zipCodeDic.put("Bački Petrovac", "21470");
        zipCodeDic.put("Bajina Bašta", "31250");
        zipCodeDic.put("Batočina", "34227");
        zipCodeDic.put("Bečej", "21220");
        zipCodeDic.put("Bela Crkva", "26340");
        zipCodeDic.put("Bela Palanka", "18310");
        zipCodeDic.put("Beočin", "21300");
        zipCodeDic.put("Beograd - Barajevo", "11460");
        zipCodeDic.put("Beograd - čukarica", "11030");
        zipCodeDic.put("Beograd - Grocka", "11306");
        zipCodeDic.put("Beograd - Lazarevac", "11550");
        zipCodeDic.put("Beograd - Mladenovac", "11400");
        zipCodeDic.put("Beograd - Novi Beograd", "11070");
        zipCodeDic.put("Beograd - Obrenovac", "11500");
        zipCodeDic.put("Beograd - Palilula", "11040");
        zipCodeDic.put("Beograd - Rakovica", "11090");
        zipCodeDic.put("Beograd - Savski Venac", "11010");
        zipCodeDic.put("Beograd - Sopot", "11450");
        zipCodeDic.put("Beograd - Stari Grad", "11000");
        zipCodeDic.put("Beograd - Surčin", "11279");
        zipCodeDic.put("Beograd - Voždovac", "11050");
        zipCodeDic.put("Beograd - Vračar", "11020");
        zipCodeDic.put("Beograd - Zemun", "11080");
        zipCodeDic.put("Beograd - Zvezdara", "11060");
        zipCodeDic.put("Blace", "18420");
        zipCodeDic.put("Bogatić", "15350");
        zipCodeDic.put("Bojnik", "16205");
        zipCodeDic.put("Boljevac", "19370");
        zipCodeDic.put("Bor", "19210");
        zipCodeDic.put("Bosilegrad", "17540");
        zipCodeDic.put("Brus", "37220");
        zipCodeDic.put("Bujanovac", "17520");
        zipCodeDic.put("Čačak", "32100");
        zipCodeDic.put("Čajetina", "31310");
        zipCodeDic.put("Ćićevac", "37210");
        zipCodeDic.put("Čoka", "23320");
        zipCodeDic.put("Crna Trava", "16215");
        zipCodeDic.put("Ćuprija", "35230");
        zipCodeDic.put("Despotovac", "35213");
        zipCodeDic.put("Dimitrovgrad", "18320");
        zipCodeDic.put("Doljevac", "18410");
        zipCodeDic.put("Gadžin Han", "18240");
        zipCodeDic.put("Golubac", "12223");
        zipCodeDic.put("Gornji Milanovac", "32300");
        zipCodeDic.put("Inđija", "22320");
        zipCodeDic.put("Irig", "22406");
        zipCodeDic.put("Ivanjica", "32250");
        zipCodeDic.put("Jagodina", "35000");
        zipCodeDic.put("Kanjiža", "24420");
        zipCodeDic.put("Kikinda", "23300");
        zipCodeDic.put("Kladovo", "19320");
        zipCodeDic.put("Knić", "34240");
        zipCodeDic.put("Knjaževac", "19350");
        zipCodeDic.put("Koceljeva", "15220");
        zipCodeDic.put("Kosjerić", "31260");
        zipCodeDic.put("Kovačica", "26210");
        zipCodeDic.put("Kovin", "26220");
        zipCodeDic.put("Kragujevac - grad", "34000");
        zipCodeDic.put("Kraljevo", "36000");
        zipCodeDic.put("Krupanj", "15314");
        zipCodeDic.put("Kruševac", "37000");
        zipCodeDic.put("Kučevo", "12240");
        zipCodeDic.put("Kula", "25230");
        zipCodeDic.put("Kuršumlija", "18430");
        zipCodeDic.put("Lajkovac", "14224");
        zipCodeDic.put("Lapovo", "34220");
        zipCodeDic.put("Lebane", "16230");
        zipCodeDic.put("Leskovac", "16000");
        zipCodeDic.put("Ljig", "14240");
        zipCodeDic.put("Ljubovija", "15320");
        zipCodeDic.put("Loznica", "15300");
        zipCodeDic.put("Lučani", "32240");
        zipCodeDic.put("Majdanpek", "19250");
        zipCodeDic.put("Mali Iđoš", "24321");
        zipCodeDic.put("Mali Zvornik", "15318");
        zipCodeDic.put("Malo Crniće", "12311");
        zipCodeDic.put("Medveđa", "16240");
        zipCodeDic.put("Merošina", "18252");
        zipCodeDic.put("Mionica", "14242");
        zipCodeDic.put("Negotin", "19300");
        zipCodeDic.put("Niš - Crveni Krst", "18106");
        zipCodeDic.put("Niš - Mediana", "18000");
        zipCodeDic.put("Niš - Niška Banja", "18205");
        zipCodeDic.put("Niš - Palilula", "18202");
        zipCodeDic.put("Niš - Pantelej", "18204");
        zipCodeDic.put("Nova Crnja", "23218");
        zipCodeDic.put("Nova Varoš", "31320");
        zipCodeDic.put("Novi Bečej", "23272");
        zipCodeDic.put("Novi Kneževac", "23330");
        zipCodeDic.put("Novi Pazar", "36300");
        zipCodeDic.put("Novi Sad - grad", "21000");
        zipCodeDic.put("Odžaci", "25250");
        zipCodeDic.put("Opovo", "26204");
        zipCodeDic.put("Osečina", "14253");
        zipCodeDic.put("Pančevo", "26000");
        zipCodeDic.put("Paraćin", "35250");
        zipCodeDic.put("Pećinci", "22410");
        zipCodeDic.put("Petrovac", "12300");
        zipCodeDic.put("Pirot", "18300");
        zipCodeDic.put("Plandište", "26360");
        zipCodeDic.put("Požarevac", "12000");
        zipCodeDic.put("Požega", "31210");
        zipCodeDic.put("Preševo", "17555");
        zipCodeDic.put("Priboj", "31330");
        zipCodeDic.put("Prijepolje", "31300");
        zipCodeDic.put("Prokuplje", "18400");
        zipCodeDic.put("Rača", "34210");
        zipCodeDic.put("Raška", "36350");
        zipCodeDic.put("Ražanj", "37215");
        zipCodeDic.put("Rekovac", "35260");
        zipCodeDic.put("Ruma", "22400");
        zipCodeDic.put("Šabac", "15000");
        zipCodeDic.put("Senta", "24400");
        zipCodeDic.put("Sečanj", "23240");
        zipCodeDic.put("Šid", "22240");
        zipCodeDic.put("Sjenica", "36310");
        zipCodeDic.put("Smederevo", "11300");
        zipCodeDic.put("Smederevska Palanka", "11420");
        zipCodeDic.put("Sokobanja", "18230");
        zipCodeDic.put("Sombor", "25000");
        zipCodeDic.put("Srbobran", "21480");
        zipCodeDic.put("Sremska Mitrovica", "22000");
        zipCodeDic.put("Sremski Karlovci", "21205");
        zipCodeDic.put("Stara Pazova", "22300");
        zipCodeDic.put("Subotica", "24000");
        zipCodeDic.put("Surdulica", "17530");
        zipCodeDic.put("Svilajnac", "35210");
        zipCodeDic.put("Svrljig", "18360");
        zipCodeDic.put("Temerin", "21235");
        zipCodeDic.put("Titel", "21240");
        zipCodeDic.put("Topola", "34310");
        zipCodeDic.put("Trgovište", "17525");
        zipCodeDic.put("Trstenik", "37240");
        zipCodeDic.put("Tutin", "36320");
        zipCodeDic.put("Ub", "14210");
        zipCodeDic.put("Užice", "31000");
        zipCodeDic.put("Valjevo", "14000");
        zipCodeDic.put("Varvarin", "37260");
        zipCodeDic.put("Velika Plana", "11320");
        zipCodeDic.put("Veliko Gradište", "12220");
        zipCodeDic.put("Vladičin Han", "17510");
        zipCodeDic.put("Vladimirci", "15225");
        zipCodeDic.put("Vlasotince", "16210");
        zipCodeDic.put("Vranje", "17500");
        zipCodeDic.put("Vrbas", "21460");
        zipCodeDic.put("Vrnjačka Banja", "36210");
        zipCodeDic.put("Vršac", "26300");
        zipCodeDic.put("Žabalj", "21230");
        zipCodeDic.put("Žabari", "12374");
        zipCodeDic.put("Žagubica", "12320");
        zipCodeDic.put("Zaječar", "19000");
        zipCodeDic.put("Žitište", "23210");
        zipCodeDic.put("Žitorađa", "18412");
        zipCodeDic.put("Zrenjanin", "23000");

    }

    /**
     * Several countries are put twice, once with diacritics and once without; for example
     * "Švajcarska" and "Svajcarska" both map to "17", so text typed either way resolves. The map
     * then holds more keys than distinct codes, and getKeyByValue(destinationDictionary, "17") may
     * return either spelling.
     */
    public void fillDesinationDictionary(){
        destinationDictionary.put("Egipat", "2");
        destinationDictionary.put("Tunis", "3");
        destinationDictionary.put("Grčka", "4");
        destinationDictionary.put("Bugarska", "5");
        destinationDictionary.put("Hrvatska", "6");
        destinationDictionary.put("Malta", "7");
        destinationDictionary.put("Austrija", "8");
        destinationDictionary.put("Nemačka", "9");
        destinationDictionary.put("Italija", "10");
        destinationDictionary.put("Slovačka", "11");
        destinationDictionary.put("Holandija", "12");
        destinationDictionary.put("Dominikanska Republika", "13");
        destinationDictionary.put("Sjedinjene Američke Države", "14");
        destinationDictionary.put("Bosna i Hercegovina", "15");
        destinationDictionary.put("Francuska", "16");
        destinationDictionary.put("Švajcarska", "17");
        destinationDictionary.put("Svajcarska", "17");
        destinationDictionary.put("Australija", "18");
        destinationDictionary.put("Belgija", "19");
        destinationDictionary.put("Slovenija", "20");
        destinationDictionary.put("Španija", "21");
        // The same pattern repeats for Spain, the Czech Republic, Sweden, Chile, Sri Lanka and
        // Chad. Each pair shares one code, so any code-to-label display has to accept whichever of
        // the two forms comes back.
        destinationDictionary.put("Spanija", "21");
        destinationDictionary.put("Češka", "22");
        destinationDictionary.put("Ceska", "22");
        destinationDictionary.put("Švedska", "23");
        destinationDictionary.put("Svedska", "23");
        destinationDictionary.put("Danska", "24");
        destinationDictionary.put("Poljska", "25");
        destinationDictionary.put("Kanada", "26");
        destinationDictionary.put("Brazil", "27");
        destinationDictionary.put("Velika Britanija", "28");
        destinationDictionary.put("Norveška", "29");
        destinationDictionary.put("Portugalija", "30");
        destinationDictionary.put("Kuba", "31");
        destinationDictionary.put("Finska", "32");
        destinationDictionary.put("Rusija", "33");
        destinationDictionary.put("Japan", "34");
        destinationDictionary.put("Maroko", "36");
        destinationDictionary.put("Turska", "37");
        destinationDictionary.put("Kenija", "38");
        destinationDictionary.put("Peru", "40");
        destinationDictionary.put("Mađarska", "41");
        destinationDictionary.put("Tajland", "42");
        destinationDictionary.put("Island", "43");
        destinationDictionary.put("Luksemburg", "44");
        destinationDictionary.put("Lihtenštajn", "45");
        destinationDictionary.put("Južnoafrička Republika", "46");
        destinationDictionary.put("Crna Gora", "47");
        destinationDictionary.put("Kipar", "48");
        destinationDictionary.put("Irska", "49");
        destinationDictionary.put("Severna Makedonija", "50");
        destinationDictionary.put("Mauricijus", "51");
        destinationDictionary.put("Gana", "56");
        destinationDictionary.put("Izrael", "58");
        destinationDictionary.put("Grenland", "59");
        destinationDictionary.put("Tajvan", "60");
        destinationDictionary.put("Rumunija", "62");
        destinationDictionary.put("Singapur", "64");
        destinationDictionary.put("Senegal", "67");
        destinationDictionary.put("Ujedinjeni Arapski Emirati", "69");
        destinationDictionary.put("Filipini", "70");
        destinationDictionary.put("Malezija", "71");
        destinationDictionary.put("Litvanija", "72");
        destinationDictionary.put("Indonezija", "74");
        destinationDictionary.put("Ekvador", "75");
        destinationDictionary.put("Letonija", "76");
        destinationDictionary.put("Kina", "77");
        destinationDictionary.put("Meksiko", "78");
        destinationDictionary.put("Iran", "80");
        destinationDictionary.put("Sirija", "81");
        destinationDictionary.put("Albanija", "82");
        destinationDictionary.put("Indija", "87");
        destinationDictionary.put("Katar", "88");
        destinationDictionary.put("Ukrajina", "89");
        destinationDictionary.put("Estonija", "90");
        destinationDictionary.put("Čile", "91");
        destinationDictionary.put("Cile", "91");
        destinationDictionary.put("Kazahstan", "92");
        destinationDictionary.put("Argentina", "94");
        destinationDictionary.put("Belorusija", "95");
        destinationDictionary.put("Nepal", "96");
        destinationDictionary.put("Moldavija", "97");
        destinationDictionary.put("Azerbejdžan", "98");
        destinationDictionary.put("Kolumbija", "99");
        destinationDictionary.put("Saudijska Arabija", "101");
        destinationDictionary.put("Severna Koreja", "102");
        destinationDictionary.put("Liban", "103");
        destinationDictionary.put("Oman", "104");
        destinationDictionary.put("Hong Kong", "105");
        destinationDictionary.put("Gruzija", "106");
        destinationDictionary.put("Libija", "107");
        destinationDictionary.put("Maldivi", "108");
        destinationDictionary.put("Kambodža", "109");
        destinationDictionary.put("Tibet", "110");
        destinationDictionary.put("Kongo", "111");
        destinationDictionary.put("Šri Lanka", "112");
        destinationDictionary.put("Sri Lanka", "112");
        destinationDictionary.put("Uganda", "114");
        destinationDictionary.put("Novi Zeland", "116");
        destinationDictionary.put("Tadžikistan", "117");
        destinationDictionary.put("Gabon", "118");
        destinationDictionary.put("Tanzanija", "119");
        destinationDictionary.put("Vijetnam", "120");
        destinationDictionary.put("Angola", "121");
        destinationDictionary.put("Bolivija", "122");
        destinationDictionary.put("Venecuela", "123");
        destinationDictionary.put("Nigerija", "124");
        destinationDictionary.put("Martinik", "125");
        destinationDictionary.put("Pakistan", "126");
        destinationDictionary.put("Kirgistan", "127");
        destinationDictionary.put("Jermenija", "129");
        destinationDictionary.put("Zambija", "130");
        destinationDictionary.put("Kostarika", "131");
        destinationDictionary.put("Jordan", "132");
        destinationDictionary.put("Južna Koreja", "141");
        destinationDictionary.put("Panama", "142");
        destinationDictionary.put("Mongolija", "143");
        destinationDictionary.put("Zimbabve", "144");
        destinationDictionary.put("Madagaskar", "146");
        destinationDictionary.put("Monako", "147");
        destinationDictionary.put("Kuvajt", "148");
        destinationDictionary.put("Bahrein", "149");
        destinationDictionary.put("Gvineja", "150");
        destinationDictionary.put("Kamerun", "151");
        destinationDictionary.put("Palestina", "152");
        destinationDictionary.put("Uzbekistan", "153");
        destinationDictionary.put("Sejšeli", "154");
        destinationDictionary.put("Malavi", "155");
        destinationDictionary.put("Sv. Pjer i Mikelon", "156");
        destinationDictionary.put("Kabo Verde (Zelenortska Republika)", "157");
        destinationDictionary.put("Čad", "158");
        destinationDictionary.put("Cad", "158");
        destinationDictionary.put("Andora", "162");
        destinationDictionary.put("Mauritanija", "163");
        destinationDictionary.put("Angvila", "164");
        destinationDictionary.put("Aruba", "165");
        destinationDictionary.put("Lesoto", "166");
        destinationDictionary.put("Jamajka", "167");
        destinationDictionary.put("Ostrvo Norfok","168");
        destinationDictionary.put("Ostrva Turks i Kaikos", "169");
        destinationDictionary.put("San Marino", "171");
        destinationDictionary.put("Jemen", "173");
        destinationDictionary.put("Togo", "175");
        destinationDictionary.put("Džibuti", "176");
        destinationDictionary.put("Američka Devičanska ostrva", "177");
        destinationDictionary.put("Bocvana", "178");
        destinationDictionary.put("Centralnoafrička Republika", "181");
        destinationDictionary.put("Bahami", "182");
        destinationDictionary.put("Svazilend", "184");
        destinationDictionary.put("Gvineja Bisao","185");
        destinationDictionary.put("Gibraltar", "186");
        destinationDictionary.put("Britanska Devičanska ostrva", "188");
        destinationDictionary.put("Bangladeš", "189");
        destinationDictionary.put("Kajmanska ostrva", "192");
        destinationDictionary.put("Antarktik", "195");
        destinationDictionary.put("Barbados", "196");
        destinationDictionary.put("Sao Tome i Principe", "200");
        destinationDictionary.put("Namibija", "202");
        destinationDictionary.put("Brunej", "203");
        destinationDictionary.put("Folklandska ostrva", "204");
        destinationDictionary.put("Gambija", "205");
        destinationDictionary.put("Makao", "206");
        destinationDictionary.put("Honduras", "207");
        destinationDictionary.put("Benin", "208");
        destinationDictionary.put("Mjanmar (Burma)", "211");
        destinationDictionary.put("Nikaragva", "212");
        destinationDictionary.put("Niger", "213");
        destinationDictionary.put("Gvajana", "214");
        destinationDictionary.put("Francuska Gvajana", "215");
        destinationDictionary.put("Komori", "216");
        destinationDictionary.put("Papua", "217");
        destinationDictionary.put("Sv. Kits i Nevis", "220");
        destinationDictionary.put("Surinam", "224");
        destinationDictionary.put("Trinidad i Tobago", "226");
        destinationDictionary.put("Portoriko", "227");
        destinationDictionary.put("Sv. Lucija", "228");
        destinationDictionary.put("Fidži", "229");
        destinationDictionary.put("Severna Marijanska ostrva", "230");
        destinationDictionary.put("Farska ostrva", "231");
        destinationDictionary.put("Mali", "232");
        destinationDictionary.put("Ekvatorijalna Gvineja", "233");
        destinationDictionary.put("Gvadelupe", "235");
        destinationDictionary.put("Salvador", "237");
        destinationDictionary.put("Antigva i Barbuda", "238");
        destinationDictionary.put("Svalbard i Jan Majen", "239");
        destinationDictionary.put("Liberija", "240");
        destinationDictionary.put("Belize", "241");
        destinationDictionary.put("Mozambik", "242");
        destinationDictionary.put("Reinion", "243");
        destinationDictionary.put("Guam", "244");
        destinationDictionary.put("Dominika", "245");
        destinationDictionary.put("Montserat", "247");
        destinationDictionary.put("Samoa", "248");
        destinationDictionary.put("Sv. Vinsent i Grenadini", "249");
        destinationDictionary.put("Urugvaj", "252");
        destinationDictionary.put("Paragvaj", "254");
        destinationDictionary.put("Grenada", "257");
        destinationDictionary.put("Nova Kaledonija", "258");
        destinationDictionary.put("Turkmenistan", "260");
        destinationDictionary.put("Gvatemala", "262");
        destinationDictionary.put("Kokosova ostrva", "263");
        destinationDictionary.put("Butan", "264");
        destinationDictionary.put("Laos", "265");
        destinationDictionary.put("Francuska Polinezija", "267");
        destinationDictionary.put("Haiti", "269");
        destinationDictionary.put("Burkina Faso", "270");
        destinationDictionary.put("Bermudi", "274");
        destinationDictionary.put("Holandski Antili", "275");
        destinationDictionary.put("Majot","279");

    }

    /**
     * Keys are the TERITORY_ constants and values are labels, the opposite direction to the other
     * tables. A repeated call overwrites the same two keys, so the map never grows past two
     * entries.
     */
    public void fillTeritoryDictionary(){
        teritoryDictionary.put(TERITORY_REST_WORLD, "Ceo svet bez SAD-a, Kanade, Australije, Novog Zelanda i Japana");
        teritoryDictionary.put(TERITORY_WORLD, "Ceo svet");
    }

    /**
     * Writes three purposes, whose codes match the constants TURISTICKI "7",
     * TURISTICKI_SA_SKIJANJEM "2" and POSLOVNO "8". A chosen label can therefore be checked
     * against those constants after get.
     */
    public void fillTravelPurposeDictionary(){
        travelPurposeDictionary.put("Turistički", "7");
        travelPurposeDictionary.put("Turistički sa skijanjem", "2");
        travelPurposeDictionary.put("Poslovno", "8");
    }

    /**
     * Writes into the same travelPurposeDictionary as the method above. "Turistički" and
     * "Poslovno" are overwritten with identical values, but the ski label differs, so running both
     * methods leaves four keys, with two labels mapping to "2", and getKeyByValue for "2" may
     * return either.
     */
    public void fillTravelPurposeDictionaryV2(){
        travelPurposeDictionary.put("Turistički", "7");
        travelPurposeDictionary.put("Turistički sa skijanjem i dodatne sportske aktivnosti", "2");
        travelPurposeDictionary.put("Poslovno", "8");
    }

    /**
     * The labels include the currency text, so a lookup needs the whole string, such as "15.000
     * EUR", with the dot as the thousands separator. The codes are the INSURED_SUM_ constants: "2"
     * for the smaller sum and "1" for the larger.
     */
    public void fillTravelInsuredSum(){
        travelInsuredSum.put("15.000 EUR", "2");
        travelInsuredSum.put("40.000 EUR", "1");
    }

    /**
     * Two labels map to "1" and "2". A label must match exactly, including the lowercase first
     * letters and the words "ili dvojno".
     */
    public void fillNationalityDic(){
        nationalityDic.put("srpsko", "1");
        nationalityDic.put("strano ili dvojno", "2");
    }

    /**
     * Three age-band labels map to "1", "2" and "3". This fills the package-private table, so only
     * code in this package can read the result directly.
     */
    public void fillNoOfYearsTravelNewDic() {
        noOfYearsTravelNewDic.put("Deca (3 meseca - 18 godina)", "1");
        noOfYearsTravelNewDic.put("Odrasli (18 - 70 godina)", "2");
        noOfYearsTravelNewDic.put("Odrasli (70 - 86 godina)", "3");
    }

    /**
     * Shares most names and codes with fillDesinationDictionary but adds entries not put there,
     * such as "Srbija" mapped to "197" and "Krit" mapped to "35". Codes must therefore be resolved
     * in the table the value came from, since the same code can be missing from the other one.
     */
    public void fillSecondNationalityDic(){

        secondNationalityDic.put("Egipat", "2");
        secondNationalityDic.put("Tunis", "3");
        secondNationalityDic.put("Grčka", "4");
        secondNationalityDic.put("Bugarska", "5");
        secondNationalityDic.put("Hrvatska", "6");
        secondNationalityDic.put("Malta", "7");
        secondNationalityDic.put("Austrija", "8");
        secondNationalityDic.put("Nemačka", "9");
        secondNationalityDic.put("Italija", "10");
        secondNationalityDic.put("Slovačka", "11");
        secondNationalityDic.put("Holandija", "12");
        secondNationalityDic.put("Dominikanska Republika", "13");
        secondNationalityDic.put("Sjedinjene Američke Države", "14");
        secondNationalityDic.put("Bosna i Hercegovina", "15");
        secondNationalityDic.put("Francuska", "16");
        secondNationalityDic.put("Švajcarska", "17");
        secondNationalityDic.put("Svajcarska", "17");
        secondNationalityDic.put("Australija", "18");
        secondNationalityDic.put("Belgija", "19");
        secondNationalityDic.put("Slovenija", "20");
        secondNationalityDic.put("Španija", "21");
        secondNationalityDic.put("Spanija", "21");
        secondNationalityDic.put("Češka", "22");
        secondNationalityDic.put("Ceška", "22");
        secondNationalityDic.put("Švedska", "23");
        secondNationalityDic.put("Svedska", "23");
        secondNationalityDic.put("Danska", "24");
        secondNationalityDic.put("Poljska", "25");
        secondNationalityDic.put("Kanada", "26");
        secondNationalityDic.put("Brazil", "27");
        secondNationalityDic.put("Velika Britanija", "28");
        secondNationalityDic.put("Norveška", "29");
        secondNationalityDic.put("Portugalija", "30");
        secondNationalityDic.put("Kuba", "31");
        secondNationalityDic.put("Finska", "32");
        secondNationalityDic.put("Rusija", "33");
        secondNationalityDic.put("Japan", "34");
        secondNationalityDic.put("Krit", "35");
        secondNationalityDic.put("Maroko", "36");
        secondNationalityDic.put("Turska", "37");
        secondNationalityDic.put("Kenija", "38");
        secondNationalityDic.put("Peru", "40");
        secondNationalityDic.put("Mađarska", "41");
        secondNationalityDic.put("Tajland", "42");
        secondNationalityDic.put("Island", "43");
        secondNationalityDic.put("Luksemburg", "44");
        secondNationalityDic.put("Lihtenštajn", "45");
        secondNationalityDic.put("Južnoafrička Republika", "46");
        secondNationalityDic.put("Crna Gora", "47");
        secondNationalityDic.put("Kipar", "48");
        secondNationalityDic.put("Irska", "49");
        secondNationalityDic.put("Severna Makedonija", "50");
        secondNationalityDic.put("Mauricijus", "51");
        secondNationalityDic.put("Gana", "56");
        secondNationalityDic.put("Izrael", "58");
        secondNationalityDic.put("Grenland", "59");
        secondNationalityDic.put("Tajvan", "60");
        secondNationalityDic.put("Rumunija", "62");
        secondNationalityDic.put("Singapur", "64");
        secondNationalityDic.put("Senegal", "67");
        secondNationalityDic.put("Ujedinjeni Arapski Emirati", "69");
        secondNationalityDic.put("Filipini", "70");
        secondNationalityDic.put("Malezija", "71");
        secondNationalityDic.put("Litvanija", "72");
        secondNationalityDic.put("Indonezija", "74");
        secondNationalityDic.put("Ekvador", "75");
        secondNationalityDic.put("Letonija", "76");
        secondNationalityDic.put("Kina", "77");
        secondNationalityDic.put("Meksiko", "78");
        secondNationalityDic.put("Iran", "80");
        secondNationalityDic.put("Sirija", "81");
        secondNationalityDic.put("Albanija", "82");
        secondNationalityDic.put("Indija", "87");
        secondNationalityDic.put("Katar", "88");
        secondNationalityDic.put("Ukrajina", "89");
        secondNationalityDic.put("Estonija", "90");
        secondNationalityDic.put("Čile", "91");
        secondNationalityDic.put("Cile", "91");
        secondNationalityDic.put("Kazahstan", "92");
        secondNationalityDic.put("Argentina", "94");
        secondNationalityDic.put("Belorusija", "95");
        secondNationalityDic.put("Nepal", "96");
        secondNationalityDic.put("Moldavija", "97");
        secondNationalityDic.put("Azerbejdžan", "98");
        secondNationalityDic.put("Kolumbija", "99");
        secondNationalityDic.put("Saudijska Arabija", "101");
        secondNationalityDic.put("Severna Koreja", "102");
        secondNationalityDic.put("Liban", "103");
        secondNationalityDic.put("Oman", "104");
        secondNationalityDic.put("Hong Kong", "105");
        secondNationalityDic.put("Gruzija", "106");
        secondNationalityDic.put("Libija", "107");
        secondNationalityDic.put("Maldivi", "108");
        secondNationalityDic.put("Kambodža", "109");
        secondNationalityDic.put("Tibet", "110");
        secondNationalityDic.put("Kongo", "111");
        secondNationalityDic.put("Šri Lanka", "112");
        secondNationalityDic.put("Sri Lanka", "112");
        secondNationalityDic.put("Sudan", "113");
        secondNationalityDic.put("Uganda", "114");
        secondNationalityDic.put("Novi Zeland", "116");
        secondNationalityDic.put("Tadžikistan", "117");
        secondNationalityDic.put("Gabon", "118");
        secondNationalityDic.put("Tanzanija", "119");
        secondNationalityDic.put("Vijetnam", "120");
        secondNationalityDic.put("Angola", "121");
        secondNationalityDic.put("Bolivija", "122");
        secondNationalityDic.put("Venecuela", "123");
        secondNationalityDic.put("Nigerija", "124");
        secondNationalityDic.put("Martinik", "125");
        secondNationalityDic.put("Pakistan", "126");
        secondNationalityDic.put("Kirgistan", "127");
        secondNationalityDic.put("Alžir", "128");
        secondNationalityDic.put("Jermenija", "129");
        secondNationalityDic.put("Zambija", "130");
        secondNationalityDic.put("Kostarika", "131");
        secondNationalityDic.put("Jordan", "132");
        secondNationalityDic.put("Južna Koreja", "141");
        secondNationalityDic.put("Panama", "142");
        secondNationalityDic.put("Mongolija", "143");
        secondNationalityDic.put("Zimbabve", "144");
        secondNationalityDic.put("Havai", "145");
        secondNationalityDic.put("Madagaskar", "146");
        secondNationalityDic.put("Monako", "147");
        secondNationalityDic.put("Kuvajt", "148");
        secondNationalityDic.put("Bahrein", "149");
        secondNationalityDic.put("Gvineja", "150");
        secondNationalityDic.put("Kamerun", "151");
        secondNationalityDic.put("Palestina", "152");
        secondNationalityDic.put("Uzbekistan", "153");
        secondNationalityDic.put("Sejšeli", "154");
        secondNationalityDic.put("Malavi", "155");
        secondNationalityDic.put("Sv. Pjer i Mikelon", "156");
        secondNationalityDic.put("Kabo Verde (Zelenortska Republika)", "157");
        secondNationalityDic.put("Čad", "158");
        secondNationalityDic.put("Cad", "158");
        secondNationalityDic.put("Francuske južne teritorije", "159");
        secondNationalityDic.put("Američka Samoa", "160");
        secondNationalityDic.put("Vanuatu", "161");
        secondNationalityDic.put("Andora", "162");
        secondNationalityDic.put("Mauritanija", "163");
        secondNationalityDic.put("Angvila", "164");
        secondNationalityDic.put("Aruba", "165");
        secondNationalityDic.put("Lesoto", "166");
        secondNationalityDic.put("Jamajka", "167");
        secondNationalityDic.put("Ostrvo Norfok", "168");
        secondNationalityDic.put("Ostrva Turks i Kaikos", "169");
        secondNationalityDic.put("San Marino", "171");
        secondNationalityDic.put("Demokratska Republika Kongo", "172");
        secondNationalityDic.put("Jemen", "173");
        secondNationalityDic.put("Kanarska ostrva", "174");
        secondNationalityDic.put("Togo", "175");
        secondNationalityDic.put("Džibuti", "176");
        secondNationalityDic.put("Američka Devičanska ostrva", "177");
        secondNationalityDic.put("Bocvana", "178");
        secondNationalityDic.put("Zapadna Sahara", "179");
        secondNationalityDic.put("Balearska ostrva", "180");
        secondNationalityDic.put("Centralnoafrička Republika", "181");
        secondNationalityDic.put("Bahami", "182");
        secondNationalityDic.put("Iraq", "183");
        secondNationalityDic.put("Svazilend", "184");
        secondNationalityDic.put("Gvineja Bisao","185");
        secondNationalityDic.put("Gibraltar", "186");
        secondNationalityDic.put("Eritreja", "187");
        secondNationalityDic.put("Britanska Devičanska ostrva", "188");
        secondNationalityDic.put("Bangladeš", "189");
        secondNationalityDic.put("Tokelau", "190");
        secondNationalityDic.put("Indijski okean", "191");
        secondNationalityDic.put("Kajmanska ostrva", "192");
        secondNationalityDic.put("Volis i Futuna", "193");
        secondNationalityDic.put("Američka mala ostrva", "194");
        secondNationalityDic.put("Antarktik", "195");
        secondNationalityDic.put("Barbados", "196");
        secondNationalityDic.put("Srbija","197");
        secondNationalityDic.put("Solomonova ostrva","198");
        secondNationalityDic.put("Maršalska ostrva","199");
        secondNationalityDic.put("Sao Tome i Principe", "200");
        secondNationalityDic.put("Sijera Leone", "201");
        secondNationalityDic.put("Namibija", "202");
        secondNationalityDic.put("Brunej", "203");
        secondNationalityDic.put("Folklandska ostrva", "204");
        secondNationalityDic.put("Gambija", "205");
        secondNationalityDic.put("Makao", "206");
        secondNationalityDic.put("Honduras", "207");
        secondNationalityDic.put("Benin", "208");
        secondNationalityDic.put("Lebanon", "209");
        secondNationalityDic.put("Mjanmar (Burma)", "211");
        secondNationalityDic.put("Nikaragva", "212");
        secondNationalityDic.put("Niger", "213");
        secondNationalityDic.put("Gvajana", "214");
        secondNationalityDic.put("Francuska Gvajana", "215");
        secondNationalityDic.put("Komori", "216");
        secondNationalityDic.put("Papua Nova Gvineja", "217");
        secondNationalityDic.put("Palau","218");
        secondNationalityDic.put("Etiopija","219");
        secondNationalityDic.put("Sv. Kits i Nevis", "220");
        secondNationalityDic.put("Azori", "221");
        secondNationalityDic.put("Obala slonovače", "222");
        secondNationalityDic.put("Avganistan", "223");
        secondNationalityDic.put("Surinam", "224");
        secondNationalityDic.put("Nijue", "225");
        secondNationalityDic.put("Trinidad i Tobago", "226");
        secondNationalityDic.put("Portoriko", "227");
        secondNationalityDic.put("Sv. Lucija", "228");
        secondNationalityDic.put("Fidži", "229");
        secondNationalityDic.put("Severna Marijanska ostrva", "230");
        secondNationalityDic.put("Farska ostrva", "231");
        secondNationalityDic.put("Mali", "232");
        secondNationalityDic.put("Ekvatorijalna Gvineja", "233");
        secondNationalityDic.put("Ostrva Pitkern", "234");
        secondNationalityDic.put("Gvadelupe", "235");
        secondNationalityDic.put("Mikronezija", "236");
        secondNationalityDic.put("Salvador", "237");
        secondNationalityDic.put("Antigva i Barbuda", "238");
        secondNationalityDic.put("Svalbard i Jan Majen", "239");
        secondNationalityDic.put("Liberija", "240");
        secondNationalityDic.put("Belize", "241");
        secondNationalityDic.put("Mozambik", "242");
        secondNationalityDic.put("Reinion", "243");
        secondNationalityDic.put("Guam", "244");
        secondNationalityDic.put("Dominika", "245");
        secondNationalityDic.put("Nauru", "246");
        secondNationalityDic.put("Montserat", "247");
        secondNationalityDic.put("Samoa", "248");
        secondNationalityDic.put("Sv. Vinsent i Grenadini", "249");
        secondNationalityDic.put("Somalija", "250");
        secondNationalityDic.put("Buve", "251");
        secondNationalityDic.put("Urugvaj", "252");
        secondNationalityDic.put("Vatikan", "253");
        secondNationalityDic.put("Paragvaj", "254");
        secondNationalityDic.put("Božićno ostrvo", "255");
        secondNationalityDic.put("Kiribati", "256");
        secondNationalityDic.put("Grenada", "257");
        secondNationalityDic.put("Nova Kaledonija", "258");
        secondNationalityDic.put("Tuvalu","259");
        secondNationalityDic.put("Turkmenistan", "260");
        secondNationalityDic.put("Sv. Helena", "261");
        secondNationalityDic.put("Gvatemala", "262");
        secondNationalityDic.put("Kokosova ostrva", "263");
        secondNationalityDic.put("Kokosova ostrva", "263");
        secondNationalityDic.put("Butan", "264");
        secondNationalityDic.put("Laos", "265");
        secondNationalityDic.put("Herd i Mekdonald Ostrva","266");
        secondNationalityDic.put("Francuska Polinezija", "267");
        secondNationalityDic.put("Ruanda", "268");
        secondNationalityDic.put("Haiti", "269");
        secondNationalityDic.put("Burkina Faso", "270");
        secondNationalityDic.put("Tonga","271");
        secondNationalityDic.put("Ostrva Kuk","272");
        secondNationalityDic.put("Madeira", "273");
        secondNationalityDic.put("Bermudi", "274");
        secondNationalityDic.put("Holandski Antili", "275");
        secondNationalityDic.put("Istočni Timor","276");
        secondNationalityDic.put("Burundi", "277");
        secondNationalityDic.put("Irak", "278");
        secondNationalityDic.put("Majot","279");
        secondNationalityDic.put("Južna Džordžija i Južna Sendvička ostrva","281");
        secondNationalityDic.put("Britanske teritorije u indijskom okeanu","282");

    }

    /**
     * Reverse lookup: walks the map's entries and returns the key of the first entry whose value
     * equals the given one. It works on any map, so it serves every table in this class regardless
     * of key type. The scan is linear, so each call costs one pass over the map.
     */
    public <T, E> T getKeyByValue( Map<T, E> map, E value){
        for (Map.Entry<T, E> entry: map.entrySet()){
            // Comparing toString forms lets an Integer value match a String code; for example 17
            // matches "17". A null value argument, or a null value stored in the map, throws
            // NullPointerException here.
            if (value.toString().equals(entry.getValue().toString())) {
                // Returns on the first match, and HashMap iteration order is not insertion order.
                // When several keys share a value, which key comes back depends on the map's
                // hashing, not on the order the fill method used.
                return entry.getKey();
            }
        }
        // Reached when no entry matches, including on an empty map, for example when the fill
        // method was never called. Callers must handle the null result.
        return null;
    }

}
