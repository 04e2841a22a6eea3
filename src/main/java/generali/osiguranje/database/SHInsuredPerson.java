/*
 * Holds one insured person's row: id, PrezimeIIme, card and policy numbers, the int
 * BrojPodosiguranika and JMBGOsiguranika. Ugovarac and Proizvod are also filled when the longer
 * constructor is used. The nested table class gives the Osiguranik column names that these fields
 * correspond to.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

public class SHInsuredPerson
{
    private int id;
    private String PrezimeIIme;
    private String BrojKartice;
    private String BrojPolise;
    /**
     * Kept as an int, unlike the card and policy numbers, which are Strings.
     */
    private int BrojPodosiguranika;
    private String Ugovarac;
    private String Proizvod;
    private String JMBGOsiguranika;
    private String datumRodjenja;

    /**
     * Shorter form: Ugovarac and Proizvod stay null, so code reading them from such an instance
     * must handle null.
     */
    public SHInsuredPerson(int id, String prezimeIIme, String brojKartice,
                           String brojPolise, int brojPodosiguranika, String JMBGOsiguranika)
    {
        this.id = id;
        PrezimeIIme = prezimeIIme;
        BrojKartice = brojKartice;
        BrojPolise = brojPolise;
        BrojPodosiguranika = brojPodosiguranika;
        this.JMBGOsiguranika = JMBGOsiguranika;
    }

    /**
     * Here brojPolise comes after ugovarac and proizvod, while in the shorter form it follows
     * brojKartice directly. All of these are Strings, so misordered arguments still compile.
     */
    public SHInsuredPerson(int id, String prezimeIIme, String brojKartice,
                           String ugovarac,
                           String proizvod, String brojPolise,
                           int brojPodosiguranika, String JMBGOsiguranika)
    {
        this.id = id;
        PrezimeIIme = prezimeIIme;
        BrojKartice = brojKartice;
        Ugovarac = ugovarac;
        Proizvod = proizvod;
        BrojPolise = brojPolise;
        BrojPodosiguranika = brojPodosiguranika;
        this.JMBGOsiguranika = JMBGOsiguranika;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrezimeIIme() {
        return PrezimeIIme;
    }

    public void setPrezimeIIme(String prezimeIIme) {
        PrezimeIIme = prezimeIIme;
    }

    public String getBrojKartice() {
        return BrojKartice;
    }

    public void setBrojKartice(String brojKartice) {
        BrojKartice = brojKartice;
    }

    public String getBrojPolise() {
        return BrojPolise;
    }

    public void setBrojPolise(String brojPolise) {
        BrojPolise = brojPolise;
    }

    public int getBrojPodosiguranika() {
        return BrojPodosiguranika;
    }

    public void setBrojPodosiguranika(int brojPodosiguranika) {
        BrojPodosiguranika = brojPodosiguranika;
    }

    public String getUgovarac() {
        return Ugovarac;
    }

    public void setUgovarac(String ugovarac) {
        Ugovarac = ugovarac;
    }

    public String getProizvod() {
        return Proizvod;
    }

    public void setProizvod(String proizvod) {
        Proizvod = proizvod;
    }

    /**
     * JMBGOsiguranika has a getter but no setter, so it keeps the value passed to the constructor.
     */
    public String getJMBGOsiguranika() {
        return JMBGOsiguranika;
    }

    /**
     * Column names for the Osiguranik table. ID is separate from the _ID constant inherited from
     * BaseColumns.
     */
    public static class SHInsuredPersonTable implements BaseColumns
    {
        public static final String TBL_NAME = "Osiguranik";
        public static final String ID = "ID";
        public static final String PrezimeIIme = "PrezimeIIme";
        public static final String BrojKartice = "BrojKartice";
        public static final String Ugovarac = "Ugovarac";
        public static final String Proizvod = "Proizvod";
        public static final String BrojPolise = "BrojPolise";
        public static final String BrojPodosiguranika = "BrojPodosiguranika";
        public static final String JMBGOsiguranika = "JMBGOsiguranika";
    }
}
