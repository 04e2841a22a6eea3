/*
 * Declares an empty class with no fields, methods or explicit constructors.
 */
package generali.osiguranje.database;

public class SHPerson
{
}
