package generali.osiguranje.classes;

import generali.osiguranje.database.GeneraliLocations;
import generali.osiguranje.database.GeneraliVet;
import generali.osiguranje.database.SHHospital;

public class Markers {

    public float latitude;
    public float longitude;
    public GeneraliLocations location;
    public GeneraliVet vet;
    public SHHospital hospital;
}
