/*
 * Holds one row with the same String fields as SHInsuredPerson, but without the int
 * BrojPodosiguranika. Unlike that class, it implements Serializable, and it can be serialized with
 * standard Java serialization because every field is an int or a String.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

import java.io.Serializable;

public class SHSubInsuredPerson implements Serializable
{
    private int id;
    private String PrezimeIIme;
    private String BrojKartice;
    private String Ugovarac;
    private String Proizvod;
    private String BrojPolise;
    private String JMBGOsiguranika;

    /**
     * This single constructor sets every field. Deserialization still works without a no-argument
     * constructor, because the nearest non-serializable superclass is Object.
     */
    public SHSubInsuredPerson(int id, String prezimeIIme, String brojKartice,
                              String ugovarac, String proizvod, String brojPolise, String JMBGOsiguranika)
    {
        this.id = id;
        PrezimeIIme = prezimeIIme;
        BrojKartice = brojKartice;
        Ugovarac = ugovarac;
        Proizvod = proizvod;
        BrojPolise = brojPolise;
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
     * No setter exists, so JMBGOsiguranika keeps the value given to the constructor.
     */
    public String getJMBGOsiguranika() {
        return JMBGOsiguranika;
    }

    /**
     * TBL_NAME is the same Osiguranik string used by SHInsuredPersonTable. However, it lists
     * Prezime and Ime as separate columns and adds a JMBG column, while the object holds a single
     * PrezimeIIme value and only JMBGOsiguranika.
     */
    public static class SHSubInsuredPersonTable implements BaseColumns
    {
        public static final String TBL_NAME = "Osiguranik";
        public static final String ID = "ID";
        public static final String Prezime = "Prezime";
        public static final String Ime = "Ime";
        public static final String BrojKartice = "BrojKartice";
        public static final String Ugovarac = "Ugovarac";
        public static final String Proizvod = "Proizvod";
        public static final String BrojPolise = "BrojPolise";
        public static final String JMBGOsiguranika = "JMBGOsiguranika";
        public static final String JMBG = "JMBG";
    }
}
