package generali.osiguranje.database;

import android.provider.BaseColumns;

public class WTOffer {

    int id;
    String beginDate;
    String endDate;
    String destination;
    String destinationText;
    String territory;
    String territoryText;
    String insuredSumID;
    String entriesNbr;
    String travelType;
    String selectedInsuranceDurationText;
    String insuranceDuration;
    String insuranceCoverage;
    String travelPurpose;
    String yearsType;
    String kidsNbr;
    String adultsNbr;
    String seniorsNbr;
    String seniors2Nbr;
    String passengersNbr;
    String packageId;
    String actionID;
    String promoCode;
    String premium;
    String tax;
    String premiumBasic;
    String premiumPackage;
    String premiumBasicBeforeAction;
    String premiumSurcharge;
    String premiumDiscaunt;
    String travelText;

    public WTOffer() { }

    public void setId(int id) { this.id = id; }

    public String getBeginDate() { return beginDate; }

    public void setBeginDate(String beginDate) { this.beginDate = beginDate; }

    public String getEndDate() { return endDate; }

    public void setEndDate(String endDate) { this.endDate = endDate; }

    public String getDestination() { return destination; }

    public void setDestination(String destination) { this.destination = destination; }

    public String getDestinationText() { return destinationText; }

    public void setDestinationText(String destinationText) { this.destinationText = destinationText; }

    public String getTerritory() { return territory; }

    public void setTerritory(String territory) { this.territory = territory; }

    public String getTerritoryText() { return territoryText; }

    public void setTerritoryText(String territoryText) { this.territoryText = territoryText; }

    public String getInsuredSumID() { return insuredSumID; }

    public void setInsuredSumID(String insuredSumID) { this.insuredSumID = insuredSumID; }

    public String getEntriesNbr() { return entriesNbr; }

    public void setEntriesNbr(String entriesNbr) { this.entriesNbr = entriesNbr; }

    public String getTravelType() { return travelType; }

    public void setTravelType(String travelType) { this.travelType = travelType; }

    public String getSelectedInsuranceDurationText() { return selectedInsuranceDurationText; }

    public void setSelectedInsuranceDurationText(String selectedInsuranceDurationText) { this.selectedInsuranceDurationText = selectedInsuranceDurationText; }

    public String getInsuranceDuration() { return insuranceDuration; }

    public void setInsuranceDuration(String insuranceDuration) { this.insuranceDuration = insuranceDuration; }

    public String getInsuranceCoverage() { return insuranceCoverage; }

    public void setInsuranceCoverage(String insuranceCoverage) { this.insuranceCoverage = insuranceCoverage; }

    public String getTravelPurpose() { return travelPurpose; }

    public void setTravelPurpose(String travelPurpose) { this.travelPurpose = travelPurpose; }

    public String getYearsType() { return yearsType; }

    public void setYearsType(String yearsType) { this.yearsType = yearsType; }

    public String getKidsNbr() { return kidsNbr; }

    public void setKidsNbr(String kidsNbr) { this.kidsNbr = kidsNbr; }

    public String getAdultsNbr() { return adultsNbr; }

    public void setAdultsNbr(String adultsNbr) { this.adultsNbr = adultsNbr; }

    public String getSeniorsNbr() { return seniorsNbr; }

    public void setSeniorsNbr(String seniorsNbr) { this.seniorsNbr = seniorsNbr; }

    public String getSeniors2Nbr() { return seniors2Nbr; }

    public void setSeniors2Nbr(String seniors2Nbr) { this.seniors2Nbr = seniors2Nbr; }

    public String getPassengersNbr() { return passengersNbr; }

    public void setPassengersNbr(String passengersNbr) { this.passengersNbr = passengersNbr; }

    public String getPackageId() { return packageId; }

    public void setPackageId(String packageId) { this.packageId = packageId; }

    public String getActionID() { return actionID; }

    public void setActionID(String actionID) { this.actionID = actionID; }

    public String getPromoCode() { return promoCode; }

    public void setPromoCode(String promoCode) { this.promoCode = promoCode; }

    public String getPremium() { return premium; }

    public void setPremium(String premium) { this.premium = premium; }

    public String getTax() { return tax; }

    public void setTax(String tax) { this.tax = tax; }

    public String getPremiumBasic() { return premiumBasic; }

    public void setPremiumBasic(String premiumBasic) { this.premiumBasic = premiumBasic; }

    public void setPremiumPackage(String premiumPackage) { this.premiumPackage = premiumPackage; }

    public void setPremiumBasicBeforeAction(String premiumBasicBeforeAction) { this.premiumBasicBeforeAction = premiumBasicBeforeAction; }

    public String getPremiumSurcharge() { return premiumSurcharge; }

    public void setPremiumSurcharge(String premiumSurcharge) { this.premiumSurcharge = premiumSurcharge; }

    public String getPremiumDiscaunt() { return premiumDiscaunt; }

    public void setPremiumDiscaunt(String premiumDiscaunt) { this.premiumDiscaunt = premiumDiscaunt; }

    public String getTravelText() { return travelText; }

    public void setTravelText(String travelText) { this.travelText = travelText; }

    public static class WTOfferTable implements BaseColumns {

        public static final String TBL_NAME = "WTOsiguranje";
        public static final String ID = "ID";
        public static final String BEGIN_DATE = "BeginDate";
        public static final String END_DATE = "EndDate";
        public static final String DESTINATION = "Destination";
        public static final String DESTINATION_TEXT = "DestinationText";
        public static final String TERRITORY = "Territory";
        public static final String TERRITORY_TEXT = "TerritoryText";
        public static final String INSURED_SUM_ID = "InsuredSumID";
        public static final String ENTRIES_NBR = "EntriesNbr";
        public static final String TRAVEL_TYPE = "TravelType";
        public static final String SELECTED_INSURANCE_DURATION_TEXT = "SelectedInsuranceDurationText";
        public static final String INSURANCE_DURATION = "InsuranceDuration";
        public static final String INSURANCE_COVERAGE = "InsuranceCoverage";
        public static final String TRAVEL_PURPOSE = "TravelPurpose";
        public static final String YEARS_TYPE = "YearsType";
        public static final String KIDS_NBR = "KidsNbr";
        public static final String ADULTS_NBR = "AdultsNbr";
        public static final String SENIORS_NBR = "SeniorsNbr";
        public static final String SENIORS2_NBR = "Seniors2Nbr";
        public static final String PASSENGERS_NBR = "PassengersNbr";
        public static final String PACKAGE_ID = "PackageID";
        public static final String ACTION_ID = "ActionID";
        public static final String PROMO_CODE = "PromoCode";
        public static final String PREMIUM = "Premium";
        public static final String TAX = "Tax";
        public static final String PREMIUM_BASIC = "PremiumBasic";
        public static final String PREMIUM_PACKAGE = "PremiumPackage";
        public static final String PREMIUM_BASIC_BEFORE_ACTION = "PremiumBasicBeforeAction";
        public static final String PREMIUM_SURCHARGE = "PremiumSurcharge";
        public static final String PREMIUM_DISCOUNT = "PremiumDiscount";
        public static final String TRAVEL_TEXT = "TravelText";
    }
}
