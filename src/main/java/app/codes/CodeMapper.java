/*
 * Maps each code kind to a fixed one-character string, used by the code sets in this package
 * wherever they do not supply their own value. No method reads its codeSet argument, so any set,
 * or null, yields the same result.
 */
package app.codes;

/** Centralizes indirection for system code mapping. */
public abstract class CodeMapper {

   /**
    * For example, branchCode returns "5" whether it is called from StandardCodeSet or from
    * LegacyCodeSet.
    */
   public static String branchCode(CodeSet codeSet) {
      return "5";
   }

   public static String callCenterCode(CodeSet codeSet) {
      return "1";
   }

   public static String customerCode(CodeSet codeSet) {
      return "C";
   }

   public static String deliveryCode(CodeSet codeSet) {
      return "6";
   }

   public static String homeDeliveryCode(CodeSet codeSet) {
      return "7";
   }

   public static String storeTypeCode(CodeSet codeSet) {
      return "3";
   }

   public static String systemCode(CodeSet codeSet) {
      return "9";
   }

   public static String workCode(CodeSet codeSet) {
      return "W";
   }

   public static String workstationCode(CodeSet codeSet) {
      return "2";
   }
}
