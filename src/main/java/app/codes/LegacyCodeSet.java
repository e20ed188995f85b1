/*
 * Singleton code set that returns its own constants for the branch, home-delivery, store and work
 * codes. It takes the other five codes from CodeMapper.
 */
package app.codes;

/** Code set with its own branch, home-delivery, store and work codes. */
public final class LegacyCodeSet implements CodeSet {

   public static final String CS = "5";

   public static final LegacyCodeSet INSTANCE = new LegacyCodeSet();

   /**
    * These replace the CodeMapper defaults: home delivery becomes "1" instead of "7", branch "2"
    * instead of "5", and work "4" instead of "W". Store stays "3", the same as the default.
    */
   private static final String homeDeliveryCode = "1";
   private static final String branchCode = "2";
   private static final String storeCode = "3";
   private static final String workCode = "4";

   private LegacyCodeSet() {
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
      return workCode;
   }

   @Override
   public String getWS() {
      // Workstation stays "2", the same string that getBR returns here, so within this set a code
      // value does not identify its kind.
      return CodeMapper.workstationCode(this);
   }
}
