/*
 * Converts strings to and from standard Base64: the alphabet is A–Z, a–z, 0–9, '+' and '/', with
 * '=' padding and no line breaks. encode turns the string into UTF-8 bytes and passes them to
 * encodeToChars. decode hands the characters to decodeToBytes and reads the resulting bytes back
 * as UTF-8. Both lookup tables are filled by the static initializer, which the JVM runs on first
 * use of the class, before either conversion.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class Base64Codec
{

  private static final String lineSeparator;
  private static char encodeTable[];
  private static byte decodeTable[];

  public static String encode(String s)
      throws UnsupportedEncodingException
  {
    byte data[] = s.getBytes("UTF-8");
    return new String(encodeToChars(data, data.length));
  }

  /**
   * Turns each group of up to three input bytes into four characters. Missing bytes count as zero,
   * and the characters that only they fill become '='. Example: the bytes 0x4D 0x61 give length 2,
   * max = (8+2)/3 = 3 and an array of 4, so the last slot is padded, giving "TWE=". An empty array
   * gives an empty result.
   */
  static char[] encodeToChars(byte data[], int length)
  {
    char charArray[];
    // number of output characters that carry data; the rest is '=' padding
    int max = (length * 4 + 2) / 3;
    // Rounds the byte count up to whole groups of three, at four characters each; for example, 5
    // bytes give (7/3)*4 = 8 characters.
    charArray = new char[(length + 2) / 3 * 4];
    int max2 = 0 + length;
    int in = 0;
    int out = 0;
    do
    {
      if(in >= max2)
      {
        break;
      }
      int byte0 = data[in++] & 0xff;
      int byte1;
      int byte2;
      if(in < max2)
      {
        byte1 = data[in++] & 0xff;
      } else
      {
        byte1 = 0;
      }
      if(in < max2)
      {
        byte2 = data[in++] & 0xff;
      } else
      {
        byte2 = 0;
      }
      int sextet0 = byte0 >>> 2;
      int sextet1 = (byte0 & 3) << 4 | byte1 >>> 4;
      int sextet2 = (byte1 & 0xf) << 2 | byte2 >>> 6;
      int sextet3 = byte2 & 0x3f;
      charArray[out++] = encodeTable[sextet0];
      charArray[out++] = encodeTable[sextet1];
      // The index is checked after the first two writes, so the third character is '=' only when
      // the last group had one byte; with length 1, max is 2 and both trailing slots pad.
      charArray[out] = out < max ? encodeTable[sextet2] : '=';
      out++;
      charArray[out] = out < max ? encodeTable[sextet3] : '=';
      out++;
    } while(true);
    return charArray;
  }

  public static String decode(String s)
      throws UnsupportedEncodingException
  {
    char charArray[] = s.toCharArray();
    return new String(decodeToBytes(charArray, charArray.length), "UTF-8");
  }

  /**
   * Input must be padded to a multiple of four characters, or IllegalArgumentException is thrown.
   */
  private static byte[] decodeToBytes(char data[], int length)
  {
    if(length % 4 != 0)
    {
      throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
    }
    int dataLength;
    // Walks back over trailing '=' so that dataLength counts only the characters that carry data.
    for(dataLength = length; dataLength > 0; dataLength--)
    {
      if(data[0 + dataLength - 1] != '=')
      {
        break;
      }
    }

    // Each four data characters give three bytes, rounded down; for example, "TWE=" leaves 3 data
    // characters, and 9/4 = 2 bytes.
    int outLength = dataLength * 3 / 4;
    byte output[] = new byte[outLength];
    int end = 0 + dataLength;
    int in = 0;
    int out = 0;
    do
    {
      if(in >= end)
      {
        break;
      }
      char c0 = data[in++];
      char c1 = data[in++];
      char c2;
      char c3;
      // The last group may hold only two or three data characters. Each missing one is taken as
      // 'A', which maps to zero.
      if(in < end)
      {
        c2 = data[in++];
      } else
      {
        c2 = 'A';
      }
      if(in < end)
      {
        c3 = data[in++];
      } else
      {
        c3 = 'A';
      }
      // Characters above 127 are rejected before indexing, because decodeTable has only 128
      // entries.
      if(c0 > '\177' || c1 > '\177' || c2 > '\177' || c3 > '\177')
      {
        throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
      }
      int b0 = decodeTable[c0];
      int b1 = decodeTable[c1];
      int b2 = decodeTable[c2];
      int b3 = decodeTable[c3];
      // -1 marks every ASCII character outside the alphabet, so a '=' inside the data also fails
      // here.
      if(b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0)
      {
        throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
      }
      int o0 = b0 << 2 | b1 >>> 4;
      int o1 = (b1 & 0xf) << 4 | b2 >>> 2;
      int o2 = (b2 & 3) << 6 | b3;
      output[out++] = (byte) o0;
      // Writes stop at outLength, so the zero bits that stand in for padding never reach the
      // output.
      if(out < outLength)
      {
        output[out++] = (byte) o1;
      }
      if(out < outLength)
      {
        output[out++] = (byte) o2;
      }
    } while(true);
    return output;
  }

  /**
   * Fills encodeTable with the 64 alphabet characters in value order. It then builds decodeTable
   * as the inverse over ASCII, with -1 for every other code.
   */
  static
  {
    lineSeparator = System.getProperty("line.separator");
    encodeTable = new char[64];
    int i = 65;
    int j;
    for(j = 0; i <= 90; j++)
    {
      encodeTable[j] = (char) i;
      i++;
    }

    for(i = 97; i <= 122; i++)
    {
      encodeTable[j] = (char) i;
      j++;
    }

    for(i = 48; i <= 57; i++)
    {
      encodeTable[j] = (char) i;
      j++;
    }

    encodeTable[j] = '+';
    encodeTable[j + 1] = '/';
    decodeTable = new byte[128];
    for(j = 0; j < decodeTable.length; j++)
    {
      decodeTable[j] = -1;
    }

    for(j = 0; j < 64; j++)
    {
      decodeTable[encodeTable[j]] = (byte) j;
    }

  }
}
