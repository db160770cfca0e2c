/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package pridera.pridera.Entity;

public class ceshi {}
