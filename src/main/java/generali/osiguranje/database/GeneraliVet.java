package generali.osiguranje.database;

public class GeneraliVet {

    int id;
    String naziv;
    String sajt;
    String email;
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

    public GeneraliVet(int id, String naziv, String sajt, String email, String grad, String opstina, String postBroj,
                       String ulica, String broj, String brojTelefona, String radnoVreme, int radiSubotom,
                       String radnoVremeSubotom, String latitude, String longitude, int centrala) {
        this.id = id;
        this.naziv = naziv;
        this.sajt = sajt;
        this.email = email;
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

    public String getNaziv() { return naziv; }

    public String getSajt() { return sajt; }

    public String getEmail() { return email; }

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
