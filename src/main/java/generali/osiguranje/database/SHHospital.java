/*
 * Holds one clinic record as plain data: an int id and eighteen String fields covering name, web
 * and email contacts, municipality and postal details, address, phone, one value for each of the
 * seven day columns, Latitude, Longitude and Opis. The object does no validation or conversion,
 * and every value except the id is kept exactly as given. The nested table class lists the
 * database column names these fields are stored under. Code that reads or writes rows pairs each
 * field with its constant there, because several constant strings differ from the field names.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

public class SHHospital
{
    /**
     * Corresponds to the ID column. An instance made with the no-argument constructor keeps 0 here
     * until setId is called.
     */
    private int id;
    private String Naziv;
    private String Sajt;
    private String Email;
    private String mBrOpstine;
    private String Opstina;
    private String PostBroj;
    private String Adresa;
    private String BrojTelefona;
    private String Ponedeljak;
    private String Utorak;
    private String Sreda;
    private String Cetvrtak;
    private String Petak;
    private String Subota;
    private String Nedelja;
    /**
     * Latitude and Longitude are held as text, not numbers, so any numeric use needs the caller to
     * parse them. Any string, including null, is accepted.
     */
    private String Latitude;
    private String Longitude;
    private String Opis;

    /**
     * Leaves id at 0 and every String field null, so the instance has to be filled through the
     * setters before its values mean anything.
     */
    public SHHospital()
    {

    }

    /**
     * Arguments follow the field declaration order. All of them except id are Strings, so two
     * swapped arguments still compile; match positions carefully when calling.
     */
    public SHHospital(int id, String naziv, String sajt,
                      String email,String mBrOpstine, String opstina,
                      String postBroj, String adresa,
                      String brojTelefona, String ponedeljak,
                      String utorak, String sreda,
                      String cetvrtak, String petak,
                      String subota, String nedelja,
                      String latitude, String longitude, String opis)
    {
        this.id = id;
        this.Naziv = naziv;
        this.Sajt = sajt;
        this.Email = email;
        this.mBrOpstine = mBrOpstine;
        this.Opstina = opstina;
        this.PostBroj = postBroj;
        this.Adresa = adresa;
        this.BrojTelefona = brojTelefona;
        this.Ponedeljak = ponedeljak;
        this.Utorak = utorak;
        this.Sreda = sreda;
        this.Cetvrtak = cetvrtak;
        this.Petak = petak;
        this.Subota = subota;
        this.Nedelja = nedelja;
        this.Latitude = latitude;
        this.Longitude = longitude;
        this.Opis = opis;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getNaziv()
    {
        return Naziv;
    }

    public void setNaziv(String naziv)
    {
        Naziv = naziv;
    }

    public String getSajt()
    {
        return Sajt;
    }

    public void setSajt(String sajt)
    {
        Sajt = sajt;
    }

    public String getEmail()
    {
        return Email;
    }

    public void setEmail(String email)
    {
        Email = email;
    }

    public String getmBrOpstine() {
        return mBrOpstine;
    }

    public void setmBrOpstine(String mBrOpstine) {
        this.mBrOpstine = mBrOpstine;
    }

    public String getOpstina()
    {
        return Opstina;
    }

    public void setOpstina(String opstina)
    {
        Opstina = opstina;
    }

    public String getPostBroj()
    {
        return PostBroj;
    }

    public void setPostBroj(String postBroj)
    {
        PostBroj = postBroj;
    }

    public String getAdresa()
    {
        return Adresa;
    }

    public void setAdresa(String adresa)
    {
        Adresa = adresa;
    }

    public String getBrojTelefona()
    {
        return BrojTelefona;
    }

    public void setBrojTelefona(String brojTelefona)
    {
        BrojTelefona = brojTelefona;
    }

    public String getPonedeljak()
    {
        return Ponedeljak;
    }

    public void setPonedeljak(String ponedeljak)
    {
        Ponedeljak = ponedeljak;
    }

    public String getUtorak()
    {
        return Utorak;
    }

    public void setUtorak(String utorak)
    {
        Utorak = utorak;
    }

    public String getSreda()
    {
        return Sreda;
    }

    public void setSreda(String sreda)
    {
        Sreda = sreda;
    }

    public String getCetvrtak()
    {
        return Cetvrtak;
    }

    public void setCetvrtak(String cetvrtak)
    {
        Cetvrtak = cetvrtak;
    }

    public String getPetak()
    {
        return Petak;
    }

    public void setPetak(String petak)
    {
        Petak = petak;
    }

    public String getSubota()
    {
        return Subota;
    }

    public void setSubota(String subota)
    {
        Subota = subota;
    }

    public String getNedelja()
    {
        return Nedelja;
    }

    public void setNedelja(String nedelja)
    {
        Nedelja = nedelja;
    }

    public String getLatitude()
    {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude()
    {
        return Longitude;
    }

    public void setLongitude(String longitude)
    {
        Longitude = longitude;
    }

    public String getOpis() {
        return Opis;
    }

    public void setOpis(String opis) {
        Opis = opis;
    }

    /**
     * Column names for the Klinike table. Implementing BaseColumns also inherits its _ID and
     * _COUNT constants, which are separate from the ID column declared here.
     */
    public static class GeneraliSHHospitalsTable implements BaseColumns
    {
        public static final String TBL_NAME = "Klinike";
        public static final String ID = "ID";
        public static final String Naziv = "Naziv";
        public static final String Sajt = "Sajt";
        public static final String Email = "Email";
        /**
         * The stored column is spelled MbrOpstine, not the field name mBrOpstine.
         */
        public static final String MbrOpstine = "MbrOpstine";
        public static final String Opstina = "Opstina";
        /**
         * The PostBroj field maps to the PostanskiBroj column and BrojTelefona maps to Telefon, so
         * use these constants, not the field names, when building queries.
         */
        public static final String PostBroj = "PostanskiBroj";
        public static final String Adresa = "Adresa";
        public static final String Telefon = "Telefon";
        public static final String Ponedeljak = "Ponedeljak";
        public static final String Utorak = "Utorak";
        public static final String Sreda = "Sreda";
        public static final String Cetvrtak = "Cetvrtak";
        public static final String Petak = "Petak";
        public static final String Subota = "Subota";
        public static final String Nedelja = "Nedelja";
        public static final String Latitude = "Latitude";
        public static final String Longitude = "Longitude";
        public static final String Opis = "Opis";
    }
}
