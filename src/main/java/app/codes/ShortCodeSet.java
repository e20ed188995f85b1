/*
 * Singleton code set that returns its own one-character constants for the branch, home-delivery
 * and store codes. It takes CodeMapper defaults for the other six.
 */
package app.codes;

/** Code set with short string values */
public final class ShortCodeSet implements CodeSet {

   public static final ShortCodeSet INSTANCE = new ShortCodeSet();

   /**
    * Home delivery "5" equals the CodeMapper branch default, and branch becomes "4". Store "3"
    * matches the default, so only two of the three constants change a returned value.
    */
   private static final String homeDeliveryCode = "5";
   private static final String branchCode = "4";
   private static final String storeCode = "3";

   private ShortCodeSet() {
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
      return CodeMapper.workCode(this);
   }

   @Override
   public String getWS() {
      return CodeMapper.workstationCode(this);
   }
}
