package maxicode2;

import barcode.ChecksumException;
import barcode.FormatException;

import java.util.Map;

import common.DecoderResult;

import reedsolomon.GenericGF;
import reedsolomon.ReedSolomonDecoder;
import reedsolomon.ReedSolomonException;

/**
 * Decodes MaxiCode symbols, correcting errors in the read codewords first.
 */
public final class MaxicodeDecoder {

  private final ReedSolomonDecoder decoder;

  public MaxicodeDecoder() {
    decoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
  }

  /**
   * Decode the contents of that image
   *
   * @return text and bytes encoded within the image
   * @throws FormatException if the image can't be decoded
   * @throws ChecksumException if error correction fails
   */
  
  
  public DecoderResult decode(common.BitMatrix bits) throws ChecksumException, FormatException {
    return decode(bits, null);
  }

  /**
   * Decode the contents of MaxiCode
   *

   * @return text and bytes encoded within the image
   * @throws FormatException if the image can't be decoded
   * @throws ChecksumException  if error correction fails
   */
 
  
  
  public DecoderResult decode(common.BitMatrix bits, Map<barcode.DecodeHintType,?> hints) throws FormatException, ChecksumException {
	    // Get bit matrix and extract code words from it
	  BitMatrixParser bitMatrixParser = new BitMatrixParser(bits);
	  byte[] readCodewords = bitMatrixParser.readCodewords();
	  
	       // Primary block: codewords 0 to 19, 10 data and 10 error-correction, not interleaved.
	       // It is corrected first because the mode read next comes from it.
	       correctErrors(readCodewords, 0, 10, 10, 0);
	    // Mode is the low four bits of the corrected first codeword; only modes 2 to 5 decode.
	    int mode = readCodewords[0] & 0x0F;
	    byte[] codewordBytes;
	       switch (mode) {
	         case 2:
	         case 3:
	         case 4:
	           // 84 data plus 40 error-correction from index 20, split into even and odd halves of
	           // 42 plus 20 each.
	           correctErrors(readCodewords, 20, 84, 40, 1);
	           correctErrors(readCodewords, 20, 84, 40, 2);
	           codewordBytes = new byte[94];
	           break;
	         case 5:
	           // 68 data plus 56 error-correction, halves of 34 plus 28.
	           correctErrors(readCodewords, 20, 68, 56, 1);
	           correctErrors(readCodewords, 20, 68, 56, 2);
	           codewordBytes = new byte[78];
	           break;
	         default:
	           throw FormatException.getFormatInstance();
	       }
	       
	       System.arraycopy(readCodewords, 0, codewordBytes, 0, 10);
	       // Skips the primary error-correction at 10 to 19, so the output is 10 plus 84 = 94 or
	       // 10 plus 68 = 78 bytes.
	       System.arraycopy(readCodewords, 20, codewordBytes, 10, codewordBytes.length - 10);
	       
	       return DecodedBitStreamParser.decode(codewordBytes, mode);
  }
  

  private void correctErrors(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int mode) throws FormatException, ChecksumException {
    int codewords = dataCodewords + ecCodewords;

     // modes 1 and 2 each take every other codeword
     int divisor = mode == 0 ? 1 : 2;

     // First read into an array of ints
     int[] codewordsInts = new int[codewords / divisor];
	 for (int i = 0; i < codewords; i++) {
	   // Selector 1 takes even offsets and 2 takes odd ones; 0 takes all. Example: 124 codewords
	   // fill 62 ints.
	   if ((mode == 0) || (i % 2 == (mode - 1))) {
	  	 // Masked to keep the value unsigned.
	  	 codewordsInts[i / divisor] = codewordBytes[i + start] & 0xFF;
	  	   }
	 }
	      try {
	        // A correction failure is reported as a checksum error.
	        decoder.decode(codewordsInts, ecCodewords / divisor);
	      } catch (ReedSolomonException ignored) {
	        throw ChecksumException.getChecksumInstance();
	      }
	     // Copy back into array of bytes -- only need to worry about the bytes that were data
	     // We don't care about errors in the error-correction codewords
	     for (int i = 0; i < dataCodewords; i++) {
	       if ((mode == 0) || (i % 2 == (mode - 1))) {
	         codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
	       }
	     }

  }
  
}
