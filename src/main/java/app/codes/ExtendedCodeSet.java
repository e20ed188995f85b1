/*
 * Singleton code set whose nine getters each forward to the matching CodeMapper default. Each
 * passes itself as an argument that CodeMapper does not read, so it yields the same codes as
 * StandardCodeSet.
 */
package app.codes;

/** Extended code set using the default mapped values. */
public final class ExtendedCodeSet implements CodeSet {

   /**
    * This is the only instance, because the private constructor blocks any others.
    */
   public static final ExtendedCodeSet INSTANCE = new ExtendedCodeSet();

   private ExtendedCodeSet() {
   }

   @Override
   public String getBR() {
      // For example, getBR returns "5" here, as it does in every set that delegates branch codes.
      return CodeMapper.branchCode(this);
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
      return CodeMapper.homeDeliveryCode(this);
   }

   @Override
   public String getST() {
      return CodeMapper.storeTypeCode(this);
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
