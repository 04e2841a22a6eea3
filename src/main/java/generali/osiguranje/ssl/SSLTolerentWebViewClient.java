/*
 * Declares an empty public class with no fields or methods.
 */
package generali.osiguranje.ssl;

public class SSLTolerentWebViewClient {
}
