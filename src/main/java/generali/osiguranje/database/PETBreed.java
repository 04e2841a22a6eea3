/*
 * Holds one breed entry with an id, a title in two variants and an int flag, plus a nested class
 * naming its table and columns.
 */
package generali.osiguranje.database;

import android.provider.BaseColumns;

public class PETBreed {

    int id;
    String title;
    String titleENG;
    /**
     * specBreed is an int that the table constants store under SPECIAL_BREED, and no range is
     * enforced on it here.
     */
    int specBreed;

    /**
     * Leaves id and specBreed at 0 and both titles null.
     */
    public PETBreed(){ }

    public PETBreed(int id, String title,String titleENG, int specBreed){
        this.id = id;
        this.title = title;
        this.titleENG = titleENG;
        this.specBreed = specBreed;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getTitleENG() { return titleENG; }

    public void setTitleENG(String titleENG) { this.titleENG = titleENG; }

    public int getSpecBreed() { return specBreed; }

    public void setSpecBreed(int specBreed) { this.specBreed = specBreed; }

    public static class PETBreedTable implements BaseColumns {

        public static final String TBL_NAME = "PET";
        public static final String ID = "ID";
        public static final String TITLE = "Naziv";
        public static final String TITLE_ENG = "NazivEng";
        public static final String SPECIAL_BREED = "PosebnaRasa";
    }
}
