/*
 * Singleton code set in which every getter forwards to its CodeMapper counterpart, passing this
 * set as the argument CodeMapper ignores. It returns exactly the defaults; for example,
 * getCUSTOMER gives "C" and getWK gives "W".
 */
package app.codes;

/** Standard code set using the default mapped values */
public final class StandardCodeSet implements CodeSet {

   /**
    * This is the only instance, since the private constructor keeps callers from creating others.
    */
   public static final StandardCodeSet INSTANCE = new StandardCodeSet();

   private StandardCodeSet() {
   }

   @Override
   public String getBR() {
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
      // Store type resolves to "3", the same value that ShortCodeSet and LegacyCodeSet hard-code.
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
