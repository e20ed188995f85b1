/*
 * Singleton code set that supplies four-digit strings for the branch, home-delivery and store
 * codes. It takes CodeMapper's single-character defaults for the remaining six.
 */
package app.codes;

/** Numeric code set with string-formatted numeric codes. */
public final class NumericCodeSet implements CodeSet {

   public static final NumericCodeSet INSTANCE = new NumericCodeSet();

   /**
    * Each value keeps the leading digit of the CodeMapper default it replaces, for example branch
    * "5000" against "5". Code lengths therefore vary within this set.
    */
   private static final String homeDeliveryCode = "7000";
   private static final String branchCode = "5000";
   private static final String storeCode = "3000";

   private NumericCodeSet() {
   }

   @Override
   public String getBR() {
      return branchCode;
   }

   @Override
   public String getCALLCENTER() {
      return CodeMapper.callCenterCode(this);
   }

   @Override
   public String getCUSTOMER() {
      return CodeMapper.customerCode(this);
   }

   @Override
   public String getDVRY() {
      return CodeMapper.deliveryCode(this);
   }

   @Override
   public String getHD() {
      return homeDeliveryCode;
   }

   @Override
   public String getST() {
      return storeCode;
   }

   @Override
   public String getSYSTEM() {
      return CodeMapper.systemCode(this);
   }

   @Override
   public String getWK() {
      // The work code stays CodeMapper's "W", so not every code in this set is numeric.
      return CodeMapper.workCode(this);
   }

   @Override
   public String getWS() {
      return CodeMapper.workstationCode(this);
   }
}
