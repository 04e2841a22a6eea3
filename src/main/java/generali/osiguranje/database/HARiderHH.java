/*
 * Holds one rider row as a mutable object tied to an offer through offerID, along with the table
 * and column names for that row. The single constructor sets all ten fields at once, and the
 * accessors read or replace one field at a time with no checks. The nested table class pairs each
 * field with a column; most column names carry an "HA_" prefix, but ID, Premium and ActionTag use
 * the same strings as the offer table.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

public class HARiderHH {

    /**
     * Unlike HAInsuranceOffer, there are no address, contact or user fields, and both totalPremium
     * and premium are kept as text.
     */
    int offerID;
    /* offerID - ID*/
    int packageID;
    /* packageID = HA_PackageID*/
    int periodID;
    /* periodID = HA_PeriodID */
    int noOfMonths;
    /* HA_NoOfMonths */
    String selectedPackageText;
    /* selectedPackageText = HA_SelectedPackageText*/
    String selectedInsuranceDurationText;
    /* selectedInsuranceDurationText = HA_SelectedInsuranceDurationText*/
    int idPricelist;
    /* idPricelist = HA_IDPricelist */
    String totalPremium;
    /* totalPremium = Premium */
    String premium;
    /* premium = HA_Premium */
    String action;
    /*action = ActionTag*/

    public HARiderHH(int offerID, int packageID, int periodID, int noOfMonths, String selectedPackageText, String selectedInsuranceDurationText, int idPricelist, String totalPremium, String premium, String action) {
        // Every field comes from an argument and nothing defaults to "" or 0, so a null argument
        // stays null. totalPremium and premium are adjacent String parameters, so swapping them
        // compiles and silently stores each in the other's field.
        this.offerID = offerID;
        this.packageID = packageID;
        this.periodID = periodID;
        this.noOfMonths = noOfMonths;
        this.selectedPackageText = selectedPackageText;
        this.selectedInsuranceDurationText = selectedInsuranceDurationText;
        this.idPricelist = idPricelist;
        this.totalPremium = totalPremium;
        this.premium = premium;
        this.action = action;
    }

    public int getOfferID() {
        return offerID;
    }

    public void setOfferID(int offerID) {
        this.offerID = offerID;
    }

    public int getPackageID() {
        return packageID;
    }

    public void setPackageID(int packageID) {
        this.packageID = packageID;
    }

    public int getPeriodID() {
        return periodID;
    }

    public void setPeriodID(int periodID) {
        this.periodID = periodID;
    }

    public int getNoOfMonths() {
        return noOfMonths;
    }

    public void setNoOfMonths(int noOfMonths) {
        this.noOfMonths = noOfMonths;
    }

    public String getSelectedPackageText() {
        return selectedPackageText;
    }

    public void setSelectedPackageText(String selectedPackageText) {
        this.selectedPackageText = selectedPackageText;
    }

    public String getSelectedInsuranceDurationText() {
        return selectedInsuranceDurationText;
    }

    public void setSelectedInsuranceDurationText(String selectedInsuranceDurationText) {
        this.selectedInsuranceDurationText = selectedInsuranceDurationText;
    }

    public int getIdPricelist() {
        return idPricelist;
    }

    public void setIdPricelist(int idPricelist) {
        this.idPricelist = idPricelist;
    }

    public String getTotalPremium() {
        return totalPremium;
    }

    public void setTotalPremium(String totalPremium) {
        this.totalPremium = totalPremium;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * The column names map fields to rows: the value held in totalPremium is written to "Premium",
     * and the value held in premium is written to "HA_Premium". BaseColumns adds "_id" and
     * "_count" alongside the table's own "ID" key.
     */
    public static class HARiderHHTable implements BaseColumns{
        public static final String TBL_NAME = "HARiderHH";
        public static final String OFFER_ID = "ID";
        /* offerID - ID*/
        public static final String HA_PACKAGE_ID = "HA_PackageID";
        /* packageID = HA_PackageID*/
        public static final String HA_PERIOD_ID = "HA_PeriodID";
        /* periodID = HA_PeriodID */
        public static final String HA_NO_OF_MONTHS = "HA_NoOfMonths";
        /* HA_NoOfMonths */
        public static final String HA_SELECTED_PACKAGE_TEXT = "HA_SelectedPackageText";
        /* selectedPackageText = HA_SelectedPackageText*/
        public static final String HA_SELECTED_INSURANCE_DURATION_TEXT = "HA_SelectedInsuranceDurationText";
        /* selectedInsuranceDurationText = HA_SelectedInsuranceDurationText*/
        public static final String HA_ID_PRICELIST = "HA_IDPricelist";
        /* idPricelist = HA_IDPricelist */
        public static final String TOTAL_PREMIUM = "Premium";
        /* totalPremium = Premium */
        public static final String HA_PREMIUM = "HA_Premium";
        /* premium = HA_Premium */
        public static final String ACTION_TAG = "ActionTag";

    }
}
