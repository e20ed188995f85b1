/*
 * Decodes text from a bit array by moving a cursor through three encodings. Digit mode packs two
 * values into each 7-bit block, upper mode uses 5- or 6-bit characters, and lower mode uses 5-, 7-
 * or 8-bit characters. Each segment method reads characters while its latch check accepts the bits
 * at the cursor and appends them to the shared builder. It then either finishes on an end marker
 * or skips a switch pattern and changes mode. decodeStep runs one pass from a start position, and
 * decodeAll repeats passes and maps each pass's text through TextMapper until a pass makes no
 * progress.
 */
package decoder.stream;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

/**
 * 位元流文字解碼器。
 *
 * <p>依游標目前的模式（數字、大寫英數、小寫擴充）將位元陣列中的各個區段解碼為文字，
 * 各段結果經 {@link TextMapper} 轉換後併接為單一字串。
 */
final class BitStreamDecoder {

    private final BitArray bits;
    /**
     * Shared by all segment methods; it holds the current bit position and mode, and decodeStep
     * moves it to the pass's start position. Because this state lives in the instance, one
     * instance must not run two decodes at the same time.
     */
    private final StreamCursor cursor = new StreamCursor();
    /**
     * Collects the text of the current pass. decodeStep clears it and puts any character carried
     * from the previous pass at the front.
     */
    private final StringBuilder builder = new StringBuilder();

    BitStreamDecoder(final BitArray bits) {
        this.bits = bits;
    }

    /**
     * 解碼大寫英數模式中的單一字元。先讀 5 bit（數字或端符 {@code $}），
     * 不符時改讀 6 bit（A–Z 及 {@code * , - . /}）。
     */
    private DecodedChar decodeUpperChar(final int startPos) {

        // Example: bits 01100 give 12, which maps to '0' + 12 - 5 = '7' and moves the cursor 5
        // bits.
        int fiveBitsValue = this.readBits(startPos,5);

        // 5 bit：15 為端符 $，5–14 為數字 0–9
        if (fiveBitsValue == 15) return new DecodedChar(startPos + 5, '$');
        if (fiveBitsValue >= 5 && fiveBitsValue < 15) return new DecodedChar(startPos + 5, (char) ('0' + fiveBitsValue - 5));

        // Reached when the 5-bit value is below 5 or above 15. The 6-bit read starts at the same
        // position, so it covers those 5 bits again. Example: 100001 is 33, which gives 'B'.
        final int sixBitsValue = this.readBits(startPos,6);

        // 6 bit：32–57 為 A–Z
        if (sixBitsValue >= 32 && sixBitsValue < 58) return new DecodedChar(startPos + 6, (char) ('A' + sixBitsValue - 32));

        return switch (sixBitsValue) {
            case ( 62 ) -> new DecodedChar(startPos + 6, '/');
            case ( 61 ) -> new DecodedChar(startPos + 6, '.');
            case ( 60 ) -> new DecodedChar(startPos + 6, '-');
            case ( 59 ) -> new DecodedChar(startPos + 6, ',');
            case ( 58 ) -> new DecodedChar(startPos + 6, '*');
           default -> throw new IllegalStateException("Decoding invalid alphanumeric value: " + sixBitsValue);
        };
    }

    /**
     * 解碼小寫擴充模式中的單一字元。
     * 採 5→7→8 bit 階梯讀取，依值的範圍分別對應數字、英文字母與標點符號。
     */
    private DecodedChar decodeLowerChar(final int startPos) throws FormatException {

        int fiveBitsValue = this.readBits(startPos,5);

        // 5 bit：15 為端符 $
        if (fiveBitsValue == 15) return new DecodedChar(startPos + 5, '$');

        // 5 bit：5–14 為數字 0–9
        if (fiveBitsValue >= 5 && fiveBitsValue < 15) return new DecodedChar(startPos + 5, (char) ('0' + fiveBitsValue - 5));

        // Example: 1000001 is 65, and 65 + 1 = 66 is 'B'; 1011011 is 91, and 91 + 7 = 98 is 'b'.
        int sevenBitsValue = this.readBits(startPos,7);

        if (sevenBitsValue >= 64 && sevenBitsValue < 90)
            // 7 bit：64–89 為 A–Z
            return new DecodedChar(startPos + 7, (char) (sevenBitsValue + 1));

        // 7 bit：90–115 為 a–z
        if (sevenBitsValue >= 90 && sevenBitsValue < 116)
            return new DecodedChar(startPos + 7, (char) (sevenBitsValue + 7));


        // Each value from 232 to 252 maps to exactly one symbol, and this read also starts at
        // startPos, so it covers the earlier bits again.
        int eightBitsValue = this.readBits(startPos,8);

        return switch (eightBitsValue) {
            case 232 -> new DecodedChar(startPos + 8, '!');
            case 233 -> new DecodedChar(startPos + 8, '\"');
            case 234 -> new DecodedChar(startPos + 8, '%');
            case 235 -> new DecodedChar(startPos + 8, '&');
            case 236 -> new DecodedChar(startPos + 8, '\'');
            case 237 -> new DecodedChar(startPos + 8, '(');
            case 238 -> new DecodedChar(startPos + 8, ')');
            case 239 -> new DecodedChar(startPos + 8, '*');
            case 240 -> new DecodedChar(startPos + 8, '+');
            case 241 -> new DecodedChar(startPos + 8, ',');
            case 242 -> new DecodedChar(startPos + 8, '-');
            case 243 -> new DecodedChar(startPos + 8, '.');
            case 244 -> new DecodedChar(startPos + 8, '/');
            case 245 -> new DecodedChar(startPos + 8, ':');
            case 246 -> new DecodedChar(startPos + 8, ';');
            case 247 -> new DecodedChar(startPos + 8, '<');
            case 248 -> new DecodedChar(startPos + 8, '=');
            case 249 -> new DecodedChar(startPos + 8, '>');
            case 250 -> new DecodedChar(startPos + 8, '?');
            case 251 -> new DecodedChar(startPos + 8, '_');
            case 252 -> new DecodedChar(startPos + 8, ' ');

            default -> throw FormatException.getFormatInstance();
        };
    }

    /**
     * 解碼數字模式中的一個區塊：7 bit 值減 8 後拆為兩個數字（除以 11 的商與餘數）。
     *
     * <p>剩餘位元不足 7 bit 時改讀 4 bit，並以流長度作為下一個位置。
     */
    private BlockResult decodeDigitChunk(final int startPos) throws FormatException {

        int nextStartPos = startPos + 7;
        int numbersEndPointer = bits.getSize();

        // Example: with five bits left and a 4-bit value of 6, the block gives 5 and 10, and the
        // next position becomes the stream size.
        if (nextStartPos > numbersEndPointer) {
            // 剩餘不足 7 bit：4 bit 值為 0 時兩位皆為 10，否則第一位為值減 1、第二位為 10
            final int lastDigit = this.readBits(startPos,4);
            if (lastDigit == 0) return new BlockResult(bits.getSize(),10, 10);
            else return new BlockResult(bits.getSize(), lastDigit - 1, 10);
        }

        // Example: 1011010 is 90, and 90 - 8 = 82, which splits into 82 / 11 = 7 and 82 % 11 = 5.
        final int digits = this.readBits(startPos,7);
        final int doubleDigitCode = digits - 8;
        final int firstDigit = doubleDigitCode / 11;
        final int secondDigit = doubleDigitCode % 11;

        return new BlockResult(nextStartPos, firstDigit, secondDigit);
    }

    /**
     * 從指定位元串讀取 {@code stride} bits，以 MSB 序拼成無號整數值。
     *
     * @param bits 來源位元陣列
     * @param position 讀取起始位元索引
     * @param stride 欲讀取位元長度
     * @return 對應 bit 組合的數值
     */
    static int readBitsAt(final BitArray bits, final int position, final int stride) {

        int result = 0;

        // The bit at position + bitIndex gets weight 2^(stride - bitIndex - 1). Example: bits 1,
        // 0, 1 with stride 3 give 4 | 1 = 5.
        for (int bitIndex = 0; bitIndex < stride; ++bitIndex)
            if (bits.get(position + bitIndex)) result |= 1 << stride - bitIndex - 1;

        return result;
    }

    /**
     * 偵測是否為連續 3 個皆為 0 的 bit。
     */
    private boolean isZeroTriplet(final int startPos) {

        int nextPosition = startPos + 3;
        int numbersEndPointer = bits.getSize();

        // When fewer than three bits remain, the result is never a match.
        if (nextPosition > numbersEndPointer) return false;

        int i = startPos;

        while(i < nextPosition) {

            if (bits.get(i)) return false;

            i++;
        }
        return true;

    }

    /**
     * 偵測 5 bit 切換符 {@code 00100}；超出流長度的位元不檢查。
     */
    private boolean isUpperEnd(final int startPos) {
        // Returns false only when the cursor is already at or past the end. A pattern cut off by
        // the end still matches; example: with only 00 left, the loop reaches the end and returns
        // true.
        int nextPosition = startPos + 1;
        int numbersEndPointer = bits.getSize();

        if (nextPosition > numbersEndPointer) return false;

        // Bit 2 must be 1, and bits 0, 1, 3 and 4 must be 0.
        for (int i = 0; i < 5; i++) {

            if (i + startPos >= bits.getSize()) return true;

            if (i == 2) {
                if (!bits.get(startPos + 2)) return false;
            }

            else if (bits.get(startPos + i)) return false;
        }

        return true;
    }

    /**
     * 偵測數字模式的 4 bit 切換符 {@code 0000}；超出流長度的位元不檢查。
     */
    private boolean isDigitEnd(final int startPos) {
        // Like isUpperEnd, a zero run cut off by the end matches. Example: with only 000 left, the
        // result is true.
        int nextPosition = startPos + 1;
        int numbersEndPointer = bits.getSize();

        if (nextPosition > numbersEndPointer) return false;

        for (int i = 0; i < 4; i++) {

            if (i + startPos >= bits.getSize()) return true;

            if (bits.get(startPos + i)) return false;
        }

        return true;
    }

    /**
     * 判斷游標處是否仍為大寫英數模式的字元（5 bit 值 5–15，或 6 bit 值 16–62）。
     */
    private boolean isUpperLatch(final int startPos){

        int nextPosition = startPos + 5;
        int numbersEndPointer = bits.getSize();
        if (nextPosition > numbersEndPointer) return false;

        final int fiveBitsValue = this.readBits(startPos,5);
        // Accepting 15 as well lets the end marker be decoded inside the loop.
        if (fiveBitsValue >= 5 && fiveBitsValue < 16) return true;

        nextPosition = startPos + 6;
        if (nextPosition > numbersEndPointer) return false;

        final int sixBitsValue = this.readBits(startPos,6);

        // In practice only 32–62 pass here, because 6-bit values 16–31 have a 5-bit value of 8–15
        // and were already accepted.
        return (sixBitsValue >= 16 && sixBitsValue < 63);
    }

    /**
     * 判斷游標處是否仍為小寫擴充模式的字元（5 bit 值 5–15、7 bit 值 64–115，或 8 bit 值 232–252）。
     */
    private boolean isLowerLatch(final int startPos){

        int nextPosition = startPos + 5;
        int numbersEndPointer = bits.getSize();
        if (nextPosition > numbersEndPointer) return false;

        final int fiveBitsValue = this.readBits(startPos,5);
        if (fiveBitsValue >= 5 && fiveBitsValue < 16) return true;

        nextPosition = startPos + 7;
        if (nextPosition > numbersEndPointer) return false;

        final int sevenBitsValue = this.readBits(startPos,7);
        if (sevenBitsValue >= 64 && sevenBitsValue < 116) return true;

        nextPosition = startPos + 8;
        if (nextPosition > numbersEndPointer) return false;

        final int eightBitsValue = this.readBits(startPos,8);

        return (eightBitsValue >= 232 && eightBitsValue < 253);
    }

    /**
     * 判斷游標處是否仍為數字模式的區塊：<br>
     * · 剩餘 bit 不足 7 時，只要仍可容納 4 bit 即是;<br>
     * · 否則，前 3 bit 任一為 1，或第 4 bit 為 1。
     */
    private boolean isDigitLatch(final int startPos) {
        int nextPosition = startPos + 7;
        int numbersEndPointer = bits.getSize();

        if (nextPosition > numbersEndPointer) {
            // Any tail of 4 to 6 bits counts as a final block, even 0000, which decodeDigitChunk
            // turns into 10 and 10.
            return startPos + 4 <= bits.getSize();
        } else {

            // With seven or more bits left, the block is rejected only when its first four bits
            // are 0000, the digit switch pattern.
            for (int i = startPos; i < startPos + 3; i++)
                if (bits.get(i)) return true;

            // 前 3 bit 皆為 0 時，由第 4 bit 決定
            return bits.get(startPos + 3);
        }
    }

    /**
     * 從游標位置開始解碼大寫英數模式段落。遇端符時回傳完結結果；
     * 遇切換符時移動游標並切換模式。
     */
    private CollapsedSemantics decodeUpperSegment() {

        // Each character moves the cursor by its own width, so the latch check runs again at the
        // new position.
        while (this.isUpperLatch(this.cursor.position())) {

            final DecodedChar decodedChar = this.decodeUpperChar(this.cursor.position());
            this.cursor.setPosition(decodedChar.getNextPosition());

            // The end marker is not appended. The result carries the text so far and the position
            // just after the marker.
            if (decodedChar.isEnd()) {

                final DecodedString decodedString = new DecodedString(this.cursor.position(), this.builder.toString());

                return new CollapsedSemantics(decodedString, true);
            }

            this.builder.append(decodedChar.getValue());
        }

        // 3 bit 切換符：游標前進 3 bit。
        if (this.isZeroTriplet(this.cursor.position())) {
            this.cursor.advance(3);
            // After 000 the segment moves to lower mode, and after 00100 it stays in upper mode.
            // If neither pattern matches, the cursor stays where the loop stopped.
            this.cursor.toLowerMode();

            // 5 bit 切換符：游標前進 5 bit，不足時移至流結尾。
        } else if (this.isUpperEnd(this.cursor.position())) {
            // With exactly five bits left, both branches put the cursor at the stream size.
            if (this.cursor.position() + 5 < bits.getSize())
                this.cursor.advance(5);
            else
            cursor.setPosition(bits.getSize());
            this.cursor.toUpperMode();
        }

        // 回傳未完結結果。
        return new CollapsedSemantics(false);
    }

    /**
     * 依目前模式分派至大寫 / 小寫 / 數字段落解碼，
     * 直至段落完結或游標不再前進為止。
     */
    private DecodedString decodeNext()

            throws FormatException {

        int initialPosition;
        boolean isAllTextDecoded = false;

        do {
            initialPosition = this.cursor.position();
            CollapsedSemantics collapsedSemantics;

            // The mode is read again on each iteration because the previous segment may have
            // switched it.
            if (this.cursor.isUpperMode()) {
                collapsedSemantics = this.decodeUpperSegment();
                isAllTextDecoded = collapsedSemantics.isDone();
            }

            else if (this.cursor.isLowerMode()) {
                collapsedSemantics = this.decodeLowerSegment();
                isAllTextDecoded = collapsedSemantics.isDone();
            } else {
                collapsedSemantics = this.decodeDigitSegment();
                isAllTextDecoded = collapsedSemantics.isDone();
            }

            // A segment that moved the cursor without finishing loops again in the new mode. One
            // that did not move ends the pass and returns whatever result it holds.
            if (initialPosition != this.cursor.position()) {
                if (isAllTextDecoded) return collapsedSemantics.getResult();
            } else return collapsedSemantics.getResult();

        } while(!isAllTextDecoded);

        return null;
    }

    /**
     * 從游標位置開始解碼小寫擴充模式段落。遇端符時回傳完結結果；
     * 遇切換符時移動游標並切換模式。
     */
    private CollapsedSemantics decodeLowerSegment() throws FormatException {

        // Same flow as the upper segment, using the lower-mode latch and character widths.
        while (this.isLowerLatch(this.cursor.position())) {

            final DecodedChar decodedChar = this.decodeLowerChar(this.cursor.position());
            this.cursor.setPosition(decodedChar.getNextPosition());

            if (decodedChar.isEnd()) {
                final DecodedString decodedString = new DecodedString(this.cursor.position(), this.builder.toString());
                return new CollapsedSemantics(decodedString, /*doneIndicated*/true);
            }

            this.builder.append(decodedChar.getValue());
        }

        // 3 bit 切換符：游標前進 3 bit。
        if (this.isZeroTriplet(this.cursor.position())) {
            this.cursor.advance(3);
            // Here 000 keeps lower mode, while 00100 leads to digit mode.
            this.cursor.toLowerMode();

            // 5 bit 切換符：游標前進 5 bit，不足時移至流結尾。
        } else if (this.isUpperEnd(this.cursor.position())) {
            if (this.cursor.position() + 5 < bits.getSize())
                this.cursor.advance(5);
            else
            cursor.setPosition(bits.getSize());
            this.cursor.toDigitMode();
        }

        // 回傳未完結結果。
        return new CollapsedSemantics(false);
    }

    /**
     * 從游標位置開始解碼數字模式段落，反覆讀取每個區塊直至模式切換符或資料不足為止。
     * 遇到終結區塊或單一數字區塊時回傳完結結果。
     */
    private CollapsedSemantics decodeDigitSegment() throws FormatException {

        // Each block normally uses 7 bits, and a short tail uses the rest of the stream.
        while (this.isDigitLatch(this.cursor.position())) {
            final BlockResult blockResult = this.decodeDigitChunk(this.cursor.position()
            );

            this.cursor.setPosition(blockResult.getNextPosition());

            // On a terminal block the first value is not appended. The second value is carried as
            // the extra character unless the block is a single symbol.
            if (blockResult.isTerminal()) {
                final DecodedString decodedString = blockResult.isSingleSymbol()
                        ? new DecodedString(this.cursor.position(), this.builder.toString())
                        : new DecodedString(this.cursor.position(), this.builder.toString(), blockResult.getSecondChars());
                return new CollapsedSemantics(decodedString, /*doneIndicated*/true);
            }

            // If the block is a single symbol, the pass ends after its first value and the second
            // value is never appended.
            this.builder.append(blockResult.getFirstChars());

            if (blockResult.isSingleSymbol()) {
                final DecodedString decodedString = new DecodedString(this.cursor.position(), this.builder.toString());
                return new CollapsedSemantics(decodedString, /*doneIndicated*/true);
            }
            this.builder.append(blockResult.getSecondChars());
        }

        // 4 bit 切換符：切換模式並前進 4 bit。
        if (this.isDigitEnd(this.cursor.position())) {
            // A 0000 pattern, or a zero tail shorter than four bits, sets digit mode and moves the
            // cursor forward four bits.
            this.cursor.toDigitMode();
            this.cursor.advance(4);
        }

        // 回傳未完結結果。
        return new CollapsedSemantics(false);
    }

    /**
     * 反覆解碼各段，經 {@link TextMapper} 轉換後併接，直至游標不再前進。
     * 前一段遺留的單一字元會作為下一段的前綴。
     *
     * @param decodedStringBuilder 累積最終輸出用建構器
     * @param startPos 解碼起始位元索引
     * @return 已併接的字串
     */
    String decodeAll(final StringBuilder decodedStringBuilder, int startPos) throws FormatException,
            NotFoundException {

        // Holds the character carried over from the previous pass. decodeStep puts it at the front
        // of the next pass's text.
        String outExtraToExec = null;

        for (;;) {

            final DecodedString decodedString = decodeStep(startPos, outExtraToExec);

            // TextMapper may return null, and then nothing is appended for this pass.
            final String excessivePostfix = TextMapper.map(decodedString.getText());

            if (excessivePostfix != null) decodedStringBuilder.append(excessivePostfix);

            if (decodedString.hasExtra())
                outExtraToExec = String.valueOf(decodedString.getExtra());
            else outExtraToExec = null;

            // The loop ends only when a pass finishes where it started. Every pass that moves the
            // cursor leads to another pass from its end position.
            if (startPos == decodedString.getNextPosition())
                return decodedStringBuilder.toString();

            else
                startPos = decodedString.getNextPosition();
        }
    }

    /**
     * 單次區段解碼，委派至 {@link #decodeNext()} 並以目前游標位置重建
     * {@link DecodedString}。呼叫前先預置前一段遺留之單字元前綴，並將游標移至起始位置。
     *
     * @param startPos 欲解碼之位元起始索引
     * @param outExtraToExec 前一段遺留之單字元前綴，可為 null
     * @return 本輪解碼得出之 {@link DecodedString}
     */
    DecodedString decodeStep(final int startPos, final String outExtraToExec) throws FormatException {

        // Clearing first keeps text from an earlier pass out of this one.
        builder.setLength(0);

        if (outExtraToExec != null) builder.append(outExtraToExec);

        cursor.setPosition(startPos);

        DecodedString decodedString = this.decodeNext();

        // decodeNext may return null or a result without an extra character. Either way the text
        // is rebuilt from the whole builder, including the carried prefix, at the current cursor
        // position.
        if (decodedString != null && decodedString.hasExtra())
            decodedString = new DecodedString(cursor.position(), this.builder.toString(), decodedString.getExtra());
        else decodedString = new DecodedString(cursor.position(), builder.toString());


        return decodedString;
    }

    /**
     * 從本解碼器的位元串讀取多個 bits，以 MSB 序拼接為整數。
     *
     * @param position 讀取起始位元索引
     * @param stride 欲讀取之位元數
     * @return 該組位元對應之無號數值
     */
    int readBits(final int position, final int stride) {
        // Reads from this decoder's own bit array, most significant bit first.
        return readBitsAt(bits, position, stride);
    }
}
