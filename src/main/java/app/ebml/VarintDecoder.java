/*
 * Reads EBML variable-size integers whose byte count is given by the position of the first set bit
 * in the first byte. readVarint fills buffer from a StreamInput, findLengthMask derives the
 * length, and decodeVarint assembles the value. The state field records that the first byte has
 * already been consumed.
 */
package app.ebml;

import java.io.IOException;

import extractor.StreamInput;

/**
 * Decoder for unsigned variable-length integers.
 * The specification for EBML refers to them as "Variable-Size Integers".
 */
public final class VarintDecoder {

  public static final long[] LENGTH_MASKS = new long[] {
    0x00000080,
    0x00000040,
    0x00000020,
    0x00000010,
    0x00000008,
    0x00000004,
    0x00000002,
    0x00000001
  };

  public final byte[] buffer;

  public int state;
  public int length;

  public VarintDecoder() {
    this.buffer = new byte[8];
  }

  /**
   * Returns the 1-based position of the highest set bit, so 0x1A gives 4 (mask 0x10), and 0 gives
   * -1.
   */
  public static int findLengthMask(int firstByte) {
    for (int index = 0; index < LENGTH_MASKS.length; index++) {
      if ((firstByte & LENGTH_MASKS[index]) != 0) {
        return index + 1;
      }
    }
    return -1;
  }

  public static long decodeVarint(byte[] bytes, int length, boolean stripLeadingOnes) {
    long value = bytes[0] & 0xFFL;
    if (stripLeadingOnes) {
      // Clears the marker bit, so bytes 0x40 0x02 with length 2 decode to 2 instead of 0x4002.
      value &= ~LENGTH_MASKS[length - 1];
    }
    for (int index = 1; index < length; index++) {
      value <<= 8;
      value |= bytes[index] & 0xFFL;
    }
    return value;
  }

  public long readVarint(
      StreamInput input,
      boolean onlyIfAvailable,
      boolean stripLeadingOnes,
      int maxLength) throws IOException {
    if (state == 0) {
      if (!input.readFully(buffer, 0, 1, onlyIfAvailable)) {
        return -1;
      }
      length = findLengthMask(buffer[0] & 0xFF);
      if (length == -1) {
        throw new IllegalStateException("No valid varint length mask found");
      }
      state = 1;
    }
    if (length > maxLength) {
      state = 0;
      // A result of -2 signals an over-long varint; state is reset so the next call starts at a
      // fresh first byte.
      return -2;
    }
    if (length != 1) {
      input.readFully(buffer, 1, length - 1, false);
    }
    state = 0;
    return decodeVarint(buffer, length, stripLeadingOnes);
  }

}
