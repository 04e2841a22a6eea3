package generali.osiguranje.database;

public class GeneraliLocations {

    int id;
    String grad;
    String opstina;
    String postBroj;
    String ulica;
    String broj;
    String brojTelefona;
    String radnoVreme;
    int radiSubotom;
    String radnoVremeSubotom;
    String latitude;
    String longitude;
    int centrala;

    public GeneraliLocations(int id, String grad, String opstina, String postBroj, String ulica, String broj,
                             String brojTelefona, String radnoVreme, int radiSubotom, String radnoVremeSubotom,
                             String latitude, String longitude, int centrala) {
        this.id = id;
        this.grad = grad;
        this.opstina = opstina;
        this.postBroj = postBroj;
        this.ulica = ulica;
        this.broj = broj;
        this.brojTelefona = brojTelefona;
        this.radnoVreme = radnoVreme;
        this.radiSubotom = radiSubotom;
        this.radnoVremeSubotom = radnoVremeSubotom;
        this.latitude = latitude;
        this.longitude = longitude;
        this.centrala = centrala;
    }

    public int getId() { return id; }

    public String getGrad() { return grad; }

    public String getPostBroj() { return postBroj; }

    public String getUlica() { return ulica; }

    public String getBroj() { return broj; }

    public String getBrojTelefona() { return brojTelefona; }

    public String getRadnoVreme() { return radnoVreme; }

    public int getRadiSubotom() { return radiSubotom; }

    public String getRadnoVremeSubotom() { return radnoVremeSubotom; }

    public String getLatitude() { return latitude; }

    public String getLongitude() { return longitude; }
}
