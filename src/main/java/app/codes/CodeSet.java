/*
 * Declares the nine string codes that each code set in this package supplies.
 */
package app.codes;

public interface CodeSet {

   String getBR();

   String getCALLCENTER();

   String getCUSTOMER();

   String getDVRY();

   String getHD();

   String getST();

   String getSYSTEM();

   String getWK();

   String getWS();
}
