package generali.osiguranje.database;

import android.provider.BaseColumns;

public class CorporateTemplate {

    int corporateID;
    String corporateName;
    String legalCode;
    String corporatePIB;
    String corporateMbr;
    String corporateAddress;
    String corporateMunicipalityID;
    String corporateMunicipality;
    String corporatePostalCode;
    String corporateCity;
    String corporateMobile;
    String corporateEmail;

    public CorporateTemplate() { }

    public int getCorporateID() { return corporateID; }

    public void setCorporateID(int corporateID) { this.corporateID = corporateID; }

    public String getCorporateName() { return corporateName; }

    public void setCorporateName(String corporateName) { this.corporateName = corporateName; }

    public String getLegalCode() { return legalCode; }

    public void setLegalCode(String legalCode) { this.legalCode = legalCode; }

    public String getCorporatePIB() { return corporatePIB; }

    public void setCorporatePIB(String corporatePIB) { this.corporatePIB = corporatePIB; }

    public String getCorporateMbr() { return corporateMbr; }

    public void setCorporateMbr(String corporateMbr) { this.corporateMbr = corporateMbr; }

    public String getCorporateAddress() { return corporateAddress; }

    public void setCorporateAddress(String corporateAddress) { this.corporateAddress = corporateAddress; }

    public void setCorporateMunicipalityID(String corporateMunicipalityID) { this.corporateMunicipalityID = corporateMunicipalityID; }

    public String getCorporateMunicipality() { return corporateMunicipality; }

    public void setCorporateMunicipality(String corporateMunicipality) { this.corporateMunicipality = corporateMunicipality; }

    public String getCorporatePostalCode() { return corporatePostalCode; }

    public void setCorporatePostalCode(String corporatePostalCode) { this.corporatePostalCode = corporatePostalCode; }

    public String getCorporateCity() { return corporateCity; }

    public void setCorporateCity(String corporateCity) { this.corporateCity = corporateCity; }

    public String getCorporateMobile() { return corporateMobile; }

    public void setCorporateMobile(String corporateMobile) { this.corporateMobile = corporateMobile; }

    public String getCorporateEmail() { return corporateEmail; }

    public void setCorporateEmail(String corporateEmail) { this.corporateEmail = corporateEmail; }

    public static class CorporateTemplateTable implements BaseColumns {

        public static final String TBL_NAME = "CorporateTable";
        public static final String ID = "ID";
        public static final String NAME = "Name";
        public static final String LEGAL_CODE = "LegalCode";
        public static final String PIB = "PIB";
        public static final String MBR = "Mbr";
        public static final String ADDRESS = "Address";
        public static final String MUNICIPALITY_ID = "MunicipalityID";
        public static final String MUNICIPALITY = "Municipality";
        public static final String POSTAL_CODE = "PostalCode";
        public static final String CITY = "City";
        public static final String MOBILE = "Mobile";
        public static final String EMAIL = "Email";
    }
}
