package generali.osiguranje.database;

import android.provider.BaseColumns;

public class Actions {

    int id;
    int active;

    public Actions(int id, int active) {
        this.id = id;
        this.active = active;
    }

    public int getActive() { return active; }

    public static class ActionsTable implements BaseColumns {

        public static final String TBL_NAME = "Actions";
        public static final String ID = "ID";
        public static final String ACTIVE = "Active";
    }
}
