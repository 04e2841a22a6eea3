/*
 * Holds one municipality entry (its text, an Mbr value and a postal code) in public fields that
 * also have accessors, plus a nested class naming the table and its columns.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

public class Municipality {

    /**
     * id is public, but the constructor does not set it and it has no accessor or column constant,
     * so it stays 0 unless code writes the field directly.
     */
    public int id;
    public String text;
    public String mbr;
    public String postal_code;

    //constructor
    public Municipality(String text, String mbr, String postal_code) {
        this.text = text;
        this.mbr = mbr;
        this.postal_code = postal_code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMbr() {
        return mbr;
    }

    public void setMbr(String mbr) {
        this.mbr = mbr;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    //static inner class
    public static class MunicipalityTable implements BaseColumns {

        public static final String TBL_NAME = "Opstine";
        public static final String TEXT = "Naziv";
        public static final String MBR = "Mbr";
        public static final String POSTAL_CODE = "PostanskiBroj";
    }

}
