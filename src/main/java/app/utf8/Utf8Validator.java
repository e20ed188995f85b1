/*
 * Checks whether byte ranges hold well-formed UTF-8, also chunk by chunk. The stateless
 * partialIsValidUtf8 skips leading ASCII, then checkUtf8Bytes walks one sequence at a time and
 * returns 0 for complete input, -1 for malformed input, or a packed state when the range ends
 * inside a sequence. Passing that state with the next chunk to the state-taking overload finishes
 * the pending sequence before continuing statelessly. isValidUtf8 accepts only 0, so a truncated
 * tail counts as invalid.
 */
package app.utf8;

/**
 * UTF8 校验
 */
abstract class Utf8Validator {

    /**
     * Returns a lone lead byte as the pending state; leads above -12 start no valid sequence, so
     * they become -1 instead.
     */
    private static int checkLeadByte(int b) {
        return b > -12 ? -1 : b;
    }

    /**
     * The sign-extended high bits cancel in the XOR, leaving b0 in the low byte and ~b1 in bits 8
     * to 15; for bytes -30 and -126 the result is 32226, which is never 0 or -1.
     */
    private static int combineTwoBytes(int b0, int b1) {
        if (b0 > -12 || b1 > -65) {
            return -1;
        }
        return b0 ^ (b1 << 8);
    }

    /**
     * Same packing plus b2 in bits 16 to 23; the top byte ends up all ones, so the state is
     * negative but not -1, since b2 is at most -65.
     */
    private static int combineThreeBytes(int b0, int b1, int b2) {
        if (b0 > -12 || b1 > -65 || b2 > -65) {
            return -1;
        }
        return (b0 ^ (b1 << 8)) ^ (b2 << 16);
    }

    /**
     * index is the position just after the lead, so remaining is how many continuation bytes
     * arrived; the callers here pass at most two.
     */
    private static int partialSequenceResult(byte[] bytes, int index, int limit) {
        byte lead = bytes[index - 1];
        int remaining = limit - index;
        if (remaining != 0) {
            if (remaining != 1) {
                if (remaining == 2) {
                    return combineThreeBytes(lead, bytes[index], bytes[index + 1]);
                }
                throw new AssertionError();
            }
            return combineTwoBytes(lead, bytes[index]);
        }
        return checkLeadByte(lead);
    }

    /**
     * Signed continuation bytes are at most -65, so any compare above -65 means an expected
     * continuation byte is missing.
     */
    private static int checkUtf8Bytes(byte[] bytes, int index, int limit) {
        while (index < limit) {
            int next = index + 1;
            byte lead = bytes[index];
            if (lead < 0) {
                if (lead < -32) {
                    if (next >= limit) {
                        return lead;
                    }
                    if (lead < -62 || bytes[next] > -65) {
                        return -1;
                    }
                    index += 2;
                } else if (lead < -16) {
                    if (next >= limit - 1) {
                        return partialSequenceResult(bytes, next, limit);
                    }
                    int thirdIndex = index + 2;
                    byte second = bytes[next];
                    // A lead of -32 needs a second byte of at least -96 to avoid an overlong form,
                    // and -19 needs one below -96 so surrogate code points are excluded.
                    if (second > -65 || ((lead == -32 && second < -96) || (lead == -19 && second >= -96) || bytes[thirdIndex] > -65)) {
                        return -1;
                    }
                    index += 3;
                } else {
                    if (next >= limit - 2) {
                        return partialSequenceResult(bytes, next, limit);
                    }
                    int thirdIndex = index + 2;
                    int second = bytes[next];
                    // The shift keeps only the lead's low four bits; lead -16 with second -128
                    // gives 0 + (-16), which shifts to -1 and is rejected, while second -112 gives
                    // 0 and passes.
                    if (second > -65 || (((lead << 28) + (second + 112)) >> 30) != 0 || bytes[thirdIndex] > -65) {
                        return -1;
                    }
                    index += 4;
                    if (bytes[index - 1] > -65) {
                        return -1;
                    }
                }
            } else {
                index = next;
            }
        }
        return 0;
    }

    public static boolean isValidUtf8(byte[] bytes) {
        return isValidUtf8(bytes, 0, bytes.length);
    }

    // state keeps the lead byte of an unfinished sequence in its low byte and the
    // bytes already seen after it in the higher bytes
    public static int partialIsValidUtf8(int state, byte[] bytes, int index, int limit) {
        if (state != 0) {
            if (index >= limit) {
                return state;
            }
            byte lead = (byte) state;
            if (lead >= -32) {
                if (lead < -16) {
                    // With only a lead stored, state >> 8 is all ones and this yields 0, so the
                    // byte is read from the chunk; for state 32226 it yields -126.
                    byte second = (byte) (~(state >> 8));
                    if (second == 0) {
                        int next = index + 1;
                        second = bytes[index];
                        if (next >= limit) {
                            return combineTwoBytes(lead, second);
                        }
                        index = next;
                    }
                    if (second > -65 || ((lead == -32 && second < -96) || (lead == -19 && second >= -96))) {
                        return -1;
                    }
                    if (bytes[index] > -65) {
                        return -1;
                    }
                    index++;
                } else {
                    int second = (byte) (~(state >> 8));
                    byte third;
                    if (second == 0) {
                        int next = index + 1;
                        second = bytes[index];
                        if (next >= limit) {
                            return combineTwoBytes(lead, second);
                        }
                        index = next;
                        third = 0;
                    } else {
                        third = (byte) (state >> 16);
                    }
                    if (third == 0) {
                        int next = index + 1;
                        third = bytes[index];
                        if (next >= limit) {
                            return combineThreeBytes(lead, second, third);
                        }
                        index = next;
                    }
                    if (second > -65 || (((lead << 28) + (second + 112)) >> 30) != 0 || third > -65) {
                        return -1;
                    }
                    if (bytes[index] > -65) {
                        return -1;
                    }
                    index++;
                }
            } else if (lead < -62 || bytes[index] > -65) {
                return -1;
            } else {
                index++;
            }
        }
        return partialIsValidUtf8(bytes, index, limit);
    }

    public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
        return partialIsValidUtf8(bytes, index, limit) == 0;
    }

    public static int partialIsValidUtf8(byte[] bytes, int index, int limit) {
        // ASCII bytes are non-negative as signed, so a plain-ASCII range returns 0 without
        // entering the sequence walk.
        while (index < limit && bytes[index] >= 0) {
            index++;
        }
        if (index >= limit) {
            return 0;
        }
        return checkUtf8Bytes(bytes, index, limit);
    }
}
