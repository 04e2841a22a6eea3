package generali.osiguranje.database;

import android.provider.BaseColumns;

public class ContractorPersonOffer {

    int id;
    String titula;
    String contractorFirstName;
    String contractorLastName;
    String contractorJMBG;
    String contractorStreet;
    String contractorHouseNo;
    String contractorPostalCode;
    String contractorCity;
    String country;
    String contractorMobile;
    String contractorEmail;
    String comment;
    String agentEmail;
    String emailType;

    public ContractorPersonOffer() { }

    public void setId(int id) { this.id = id; }

    public String getTitula() { return titula; }

    public String getContractorJMBG() { return contractorJMBG; }

    public String getAgentEmail() { return agentEmail; }

    public String getEmailType() { return emailType; }

    public void setTitula(String titula) { this.titula = titula; }

    public String getContractorFirstName() { return contractorFirstName; }

    public void setContractorFirstName(String contractorFirstName) { this.contractorFirstName = contractorFirstName; }

    public String getContractorLastName() { return contractorLastName; }

    public void setContractorLastName(String contractorLastName) { this.contractorLastName = contractorLastName; }

    public void setContractorJMBG(String contractorJMBG) { this.contractorJMBG = contractorJMBG; }

    public String getContractorStreet() { return contractorStreet; }

    public void setContractorStreet(String contractorStreet) { this.contractorStreet = contractorStreet; }

    public String getContractorHouseNo() { return contractorHouseNo; }

    public void setContractorHouseNo(String contractorHouseNo) { this.contractorHouseNo = contractorHouseNo; }

    public String getContractorPostalCode() { return contractorPostalCode; }

    public void setContractorPostalCode(String contractorPostalCode) { this.contractorPostalCode = contractorPostalCode; }

    public String getContractorCity() { return contractorCity; }

    public void setContractorCity(String contractorCity) { this.contractorCity = contractorCity; }

    public void setCountry(String country) { this.country = country; }

    public String getContractorMobile() { return contractorMobile; }

    public void setContractorMobile(String contractorMobile) { this.contractorMobile = contractorMobile; }

    public String getContractorEmail() { return contractorEmail; }

    public void setContractorEmail(String contractorEmail) { this.contractorEmail = contractorEmail; }

    public void setComment(String comment) { this.comment = comment; }

    public void setAgentEmail(String agentEmail) { this.agentEmail = agentEmail; }

    public void setEmailType(String emailType) { this.emailType = emailType; }

    public static class ContractorTable implements BaseColumns {

        public static final String TBL_NAME = "Contractor";
        public static final String ID = "ID";
        public static final String TITULA = "Titula";
        public static final String FIRST_NAME = "FirstName";
        public static final String LAST_NAME = "LastName";
        public static final String JMBG = "JMBG";
        public static final String STREET = "Street";
        public static final String HOUSE_NO = "HouseNo";
        public static final String POSTAL_CODE = "PostalCode";
        public static final String CITY = "City";
        public static final String COUNTRY = "Country";
        public static final String MOBILE = "Mobile";
        public static final String EMAIL = "Email";
        public static final String COMMENT = "Comment";
        public static final String AGENT_EMAIL = "AgentEmail";
        public static final String EMAIL_TYPE = "EmailType";
    }
}
