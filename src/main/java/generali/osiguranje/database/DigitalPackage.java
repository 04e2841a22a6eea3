package generali.osiguranje.database;

public class DigitalPackage {

    int idPaket;
    String naziv;
    int idRok;
    String opis;
    String premija;
    String osnovica;
    String porez;
    String premijaBezPopusta;
    String osnovicaBezPopusta;
    String porezBezPopusta;
    int popust;

    public DigitalPackage(int idPaket, String naziv, int idRok, String opis, String premija, String osnovica, String porez,
                          String premijaBezPopusta, String osnovicaBezPopusta, String porezBezPopusta, int popust) {
        this.idPaket = idPaket;
        this.naziv = naziv;
        this.idRok = idRok;
        this.opis = opis;
        this.premija = premija;
        this.osnovica = osnovica;
        this.porez = porez;
        this.premijaBezPopusta = premijaBezPopusta;
        this.osnovicaBezPopusta = osnovicaBezPopusta;
        this.porezBezPopusta = porezBezPopusta;
        this.popust = popust;
    }

    public int getIdPaket() { return idPaket; }

    public String getNaziv() { return naziv; }

    public int getIdRok() { return idRok; }

    public String getOpis() { return opis; }

    public String getPremija() { return premija; }
}
