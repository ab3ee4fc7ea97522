/*
 * Builds random names by joining a prefix and a suffix, decoded once from a shared short array,
 * with a random number. The private constructor runs initData, which fills both lists through
 * several decoder helpers. getInstance creates one instance lazily, so the lists are built only on
 * first use. getRandomName and getBlackRandomName then read that state, and getRandomNumber scales
 * Math.random by its argument. The constructor and initData each end with a check that, when a
 * helper returns zero or less, parses a decoded string as a number and prints it.
 */
package company.szkj.watermark.common;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.dialog.StringDecoder;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

import java.util.ArrayList;

public class NameData {

    /**
     * Filled only in initData, with fifteen entries each for prefixes and suffixes; getRandomName
     * indexes both lists, so they must not be empty.
     */
    private ArrayList<String> namePrefix = new ArrayList<>();
    private ArrayList<String> nameSuffix = new ArrayList<>();

    /**
     * initData must run before the check below, so both lists are complete whether or not the
     * check branch is taken.
     */
    private NameData() {
        initData();
        int checkValue = HexXorStringDecoder.shiftValue();
        if (checkValue <= 0) {
            // If the decoded text is not a valid long, parseLong throws NumberFormatException out
            // of the constructor, and getInstance then leaves instance null.
            long parsed = Long.parseLong(company.szkj.watermark.ui.videoparse.core.StringDecoder.decode("liVQtQ4Ue3AIqUVxtnDqcQ5"));
            System.out.println(parsed);
        }
    }

    private static NameData instance;

    /**
     * Builds the instance on the first call and returns that same object afterwards. Every caller
     * therefore shares one pair of lists.
     */
    public static NameData getInstance() {
        if (instance == null) {
            instance = new NameData();
        }
        return instance;
    }

    /**
     * Shared source for every decoded string in this class; each decoder call reads from it with
     * its own three int arguments.
     */
    private static final short[] encodedStrings = new short[]{24663, -25277, 19259, 24233, 21808, 31511, 22771, 31515, 21139, 18253, 27880, -26327, 30302, -29963, 22479, 32090, -25880, -30916, 22222, 28871, 24042, -27645, 23077, 19422, 30698, -28240, 26491, 25433, 27414, -27222, 29955, 27499, -30196, -25353, -25194, 20429, -29467, 27556, 25678, -28272, 24092, -32589, -25514, 32468, 27805, 22193, 21529, 25253, 21195, 29960, 29079, 30455, 25064};

    private void initData() {
        // Holds boxed Integers, so each (int) cast below unboxes a stored value. Each decoder
        // argument is one of these values XORed with a literal, and the index picked for each
        // argument differs from call to call.
        Object[] accessors = new Object[89];
        accessors[0] = 7670484;
        accessors[1] = 2341516;
        accessors[2] = 163217;
        accessors[3] = 917921;
        accessors[4] = 4447606;
        accessors[5] = 4582799;
        accessors[6] = 691075;
        accessors[7] = 4863199;
        accessors[8] = 5361690;
        accessors[9] = 7579569;
        accessors[10] = 3710960;
        accessors[11] = 7625236;
        accessors[12] = 7905776;
        accessors[13] = 2289240;
        accessors[14] = 2275472;
        accessors[15] = 3880681;
        accessors[16] = 5803961;
        accessors[17] = 7426286;
        accessors[18] = 130596;
        accessors[19] = 282960;
        accessors[20] = 2559696;
        accessors[21] = 8380976;
        accessors[22] = 8914628;
        accessors[23] = 6842039;
        accessors[24] = 8494355;
        accessors[25] = 3189256;
        accessors[26] = 2203672;
        accessors[27] = 4580323;
        accessors[28] = 4295892;
        accessors[29] = 4617291;
        accessors[30] = 4147917;
        accessors[31] = 5621487;
        accessors[32] = 6665060;
        accessors[33] = 6437746;
        accessors[34] = 6550201;
        accessors[35] = 1603367;
        accessors[36] = 7223164;
        accessors[37] = 2953027;
        accessors[38] = 5780052;
        accessors[39] = 6309409;
        accessors[40] = 9381481;
        accessors[41] = 2783598;
        accessors[42] = 5962947;
        accessors[43] = 7191849;
        accessors[44] = 6588373;
        accessors[45] = 1221718;
        accessors[46] = 9073159;
        accessors[47] = 9101962;
        accessors[48] = 9322353;
        accessors[49] = 6417682;
        accessors[50] = 5250485;
        accessors[51] = 1184176;
        accessors[52] = 4264039;
        accessors[53] = 7920556;
        accessors[54] = 9031365;
        accessors[55] = 8987911;
        accessors[56] = 1772221;
        accessors[57] = 7966350;
        accessors[58] = 4517674;
        accessors[59] = 9071235;
        accessors[60] = 3695944;
        accessors[61] = 2457326;
        accessors[62] = 8926300;
        accessors[63] = 4052727;
        accessors[64] = 2800375;
        accessors[65] = 9123228;
        accessors[66] = 2165318;
        accessors[67] = 5822445;
        accessors[68] = 1691014;
        accessors[69] = 6128378;
        accessors[70] = 8993416;
        accessors[71] = 2866272;
        accessors[72] = 6318321;
        accessors[73] = 9628960;
        accessors[74] = 5079047;
        accessors[75] = 4134909;
        accessors[76] = 9511349;
        accessors[77] = 6849444;
        accessors[78] = 6475069;
        accessors[79] = 4526334;
        accessors[80] = 9692423;
        accessors[81] = 327235;
        accessors[82] = 392991;
        accessors[83] = 719089;
        accessors[84] = 9684061;
        accessors[85] = 8784825;
        accessors[86] = 7143871;
        accessors[87] = 5300641;
        accessors[88] = 8668537;
        // Each add decodes one prefix. Which helper is used varies by line, but all of them take
        // encodedStrings plus three derived ints.
        namePrefix.add(HexXorStringDecoder.toChars(encodedStrings, 0, ((int) accessors[19]) ^ 0x45152, ((int) accessors[70]) ^ 0x8931f8));
        namePrefix.add(StringDecryptor.decodeShorts(encodedStrings, 0x2d0f41 ^ ((int) accessors[37]), ((int) accessors[9]) ^ 0x73a7b3, ((int) accessors[48]) ^ 0x8e3a40));
        namePrefix.add(StringDecoder.decodeChars(encodedStrings, 0x65b360 ^ ((int) accessors[32]), ((int) accessors[11]) ^ 0x745a16, ((int) accessors[35]) ^ 0x187292));
        namePrefix.add(StringDecryptor.decodeShorts(encodedStrings, 0x63f2bf ^ ((int) accessors[34]), ((int) accessors[20]) ^ 0x270ed1, ((int) accessors[49]) ^ 0x61eac1));
        namePrefix.add(company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedStrings, 0x45ed88 ^ ((int) accessors[5]), ((int) accessors[52]) ^ 0x411065, ((int) accessors[61]) ^ 0x257719));
        namePrefix.add(XorStringCodec.decodeChars(encodedStrings, 0x27d98 ^ ((int) accessors[2]), ((int) accessors[1]) ^ 0x23ba8e, ((int) accessors[13]) ^ 0x22e709));
        namePrefix.add(company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedStrings, 0x1211bb ^ ((int) accessors[51]), ((int) accessors[80]) ^ 0x93e505, ((int) accessors[8]) ^ 0x51d14d));
        namePrefix.add(CenterStringDecoder.decodeChars(encodedStrings, 0xa8b8e ^ ((int) accessors[6]), ((int) accessors[25]) ^ 0x30aa0a, ((int) accessors[3]) ^ 0xe099b));
        namePrefix.add(CenterStringDecoder.decodeChars(encodedStrings, 0x819d1c ^ ((int) accessors[24]), ((int) accessors[41]) ^ 0x2a796c, ((int) accessors[42]) ^ 0x5af7e7));
        namePrefix.add(XorStringCodec.decodeChars(encodedStrings, 0x4fe52 ^ ((int) accessors[81]), ((int) accessors[72]) ^ 0x6068f3, ((int) accessors[36]) ^ 0x6e32f1));
        namePrefix.add(CenterStringDecoder.decodeChars(encodedStrings, 0x750ac7 ^ ((int) accessors[0]), ((int) accessors[59]) ^ 0x8a6a81, ((int) accessors[12]) ^ 0x78a74a));
        namePrefix.add(CenterStringDecoder.decodeChars(encodedStrings, 0x38655d ^ ((int) accessors[60]), ((int) accessors[83]) ^ 0xaf8f3, ((int) accessors[84]) ^ 0x93c521));
        namePrefix.add(XorStringCodec.decodeChars(encodedStrings, 0x2bbc77 ^ ((int) accessors[71]), ((int) accessors[16]) ^ 0x588fbb, ((int) accessors[15]) ^ 0x3b33d3));
        namePrefix.add(HexXorStringDecoder.toChars(encodedStrings, 0x92ed39 ^ ((int) accessors[73]), ((int) accessors[68]) ^ 0x19cd84, ((int) accessors[62]) ^ 0x883d22));
        namePrefix.add(HexXorStringDecoder.toChars(encodedStrings, 0x3f17e6 ^ ((int) accessors[75]), ((int) accessors[58]) ^ 0x44ef28, ((int) accessors[28]) ^ 0x418a6d));
        // Suffix entries are decoded the same way as the prefixes, into the second list.
        nameSuffix.add(StringDecryptor.decodeShorts(encodedStrings, 0x45e3fe ^ ((int) accessors[27]), ((int) accessors[79]) ^ 0x4510ff, ((int) accessors[82]) ^ 0x5fc5f));
        nameSuffix.add(StringDecryptor.decodeShorts(encodedStrings, 0x78dbb2 ^ ((int) accessors[53]), ((int) accessors[31]) ^ 0x55c6ee, ((int) accessors[38]) ^ 0x583682));
        nameSuffix.add(TextCodec.xorChars(encodedStrings, 0x210a59 ^ ((int) accessors[66]), ((int) accessors[43]) ^ 0x6dbd2b, ((int) accessors[33]) ^ 0x623c5b));
        nameSuffix.add(StringDecryptor.decodeShorts(encodedStrings, 0x5d82db ^ ((int) accessors[69]), ((int) accessors[22]) ^ 0x8806c6, ((int) accessors[74]) ^ 0x4d8ba2));
        nameSuffix.add(StringDecryptor.decodeShorts(encodedStrings, 0x3f4aee ^ ((int) accessors[30]), ((int) accessors[4]) ^ 0x43dd74, ((int) accessors[44]) ^ 0x648615));
        nameSuffix.add(HexXorStringDecoder.toChars(encodedStrings, 0x688381 ^ ((int) accessors[77]), ((int) accessors[88]) ^ 0x844578, ((int) accessors[17]) ^ 0x715308));
        nameSuffix.add(XorStringCodec.decodeChars(encodedStrings, 0x7fe216 ^ ((int) accessors[21]), ((int) accessors[45]) ^ 0x12a457, ((int) accessors[47]) ^ 0x8ae86e));
        nameSuffix.add(XorStringCodec.decodeChars(encodedStrings, 0x8b35bb ^ ((int) accessors[65]), ((int) accessors[76]) ^ 0x9121b4, ((int) accessors[87]) ^ 0x50e8ff));
        nameSuffix.add(HexXorStringDecoder.toChars(encodedStrings, 0x89252f ^ ((int) accessors[55]), ((int) accessors[50]) ^ 0x501db7, ((int) accessors[14]) ^ 0x22baec));
        nameSuffix.add(HexXorStringDecoder.toChars(encodedStrings, 0x4a34f5 ^ ((int) accessors[7]), ((int) accessors[57]) ^ 0x798e8f, ((int) accessors[29]) ^ 0x4672b5));
        nameSuffix.add(XorStringCodec.decodeChars(encodedStrings, 0x389fdb ^ ((int) accessors[10]), ((int) accessors[26]) ^ 0x21a019, ((int) accessors[18]) ^ 0x1f5cb));
        nameSuffix.add(company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedStrings, 0x8a722b ^ ((int) accessors[46]), ((int) accessors[23]) ^ 0x6866b5, ((int) accessors[40]) ^ 0x8f2f14));
        nameSuffix.add(StringDecryptor.decodeShorts(encodedStrings, 0x62cd13 ^ ((int) accessors[78]), ((int) accessors[85]) ^ 0x860bb8, ((int) accessors[56]) ^ 0x1b0f16));
        nameSuffix.add(XorStringCodec.decodeChars(encodedStrings, 0x58d7c2 ^ ((int) accessors[67]), ((int) accessors[64]) ^ 0x2abaf6, ((int) accessors[39]) ^ 0x6043ec));
        nameSuffix.add(HexXorStringDecoder.toChars(encodedStrings, 0x89cef5 ^ ((int) accessors[54]), ((int) accessors[86]) ^ 0x6d01be, 0x3ddf6c ^ ((int) accessors[63])));
        // Same pattern as the constructor's check, but it uses a different key helper and parses
        // the result as an Integer.
        int checkValue = StringDecoder.computeKey();
        if (checkValue <= 0) {
            Integer parsed = Integer.valueOf(CenterStringDecoder.decode("hDPHbXwa3U1JjsNJQrC"));
            System.out.println(parsed);
        }
    }

    /**
     * Returns one decoded string followed by a random number. The three boxed values feed the
     * decoder's arguments in the same XOR form used in initData.
     */
    public String getBlackRandomName() {
        Object[] objArr = new Object[3];
        objArr[0] = Integer.valueOf(402586);
        objArr[1] = Integer.valueOf(1536160);
        objArr[2] = Integer.valueOf(6817416);

        int indexX = (int) (namePrefix.size() * Math.random());
        int indexY = (int) (nameSuffix.size() * Math.random());
        // The value lies between 0 and 9,999,999; for example, Math.random() of 0.1234567 gives
        // 1234567.
        int indexZ = (int) (1E7 * Math.random());
        String strName = HexXorStringDecoder.toChars(encodedStrings, 0x6806b9 ^ ((int) objArr[2]), ((int) objArr[1]) ^ 0x1770a4, 0x62745 ^ ((int) objArr[0]));
        // Every branch of this conditional yields strName + indexZ, so the list indices do not
        // change the result.
        return indexX >= 0 ? indexX < namePrefix.size() ? strName + indexZ : strName + indexZ : strName + indexZ;
    }

    /**
     * Joins a random prefix, a random suffix and a number between 0 and 9,999,999. For example,
     * with 15 prefixes and Math.random() of 0.5, indexX is 7.
     */
    public String getRandomName() {
        String randomName;
        // Math.random() is below 1, so indexX runs from 0 to size minus 1. When the list is empty,
        // indexX is 0.
        int indexX = (int) (namePrefix.size() * Math.random());
        int indexY = (int) (nameSuffix.size() * Math.random());
        int indexZ = (int) (1E7 * Math.random());
        // Falls through to the first entries only when indexX is out of range. With both lists
        // filled by initData, the first branch is taken.
        if (indexX >= 0) {
            int size = namePrefix.size();
            if (indexX < size) {
                randomName = namePrefix.get(indexX) + nameSuffix.get(indexY) + indexZ;
                return randomName;
            }
        }
        // Calls get(0) on each list, so this line throws IndexOutOfBoundsException if a list is
        // empty.
        randomName = namePrefix.get(0) + nameSuffix.get(0) + indexZ;
        return randomName;
    }

    /**
     * Returns (int)(Math.random() * multiple), stepping through a state loop keyed by
     * TextCodec.hashOf. For example, multiple 10 and random 0.37 give 3.
     */
    public int getRandomNumber(int multiple) {
        // The starting state. Each case names the next state, and TextCodec.hashOf of that string
        // picks the case that runs next.
        String currentState = "\u06e6\u06e8\u06e1";
        int result = 0;

        double randomFactor = 0;
        double random = 0;
        do {
            switch (TextCodec.hashOf(currentState)) {

                case 1748612:
                    // Widens the argument to double so the product with random keeps its fraction
                    // until the later int cast.
                    randomFactor = multiple;
                    currentState = "\u06e2\u06e4\u06e1";
                    break;
                case 1749633:
                    // The cast truncates toward zero: random 0.99 times multiple 5 is 4.95, which
                    // gives 4.
                    result = (int) (random * randomFactor);
                    currentState = "\u06e4\u06e2\u06e3";

                    break;
                case 1749727:
                    currentState = "\u06e2\u06e1\u06e0";

                    break;
                case 1751589:
                    // Stores the scaled value back into the parameter, because the return case
                    // returns multiple, not result.
                    multiple = result;
                    currentState = "\u06e7\u06e3";
                    break;
                case 56540:
                    return multiple;
                default:
                    // Any state hash that matches no case draws a fresh random value here and
                    // moves on.
                    random = Math.random();
                    currentState = "\u06e1\u06df\u06e2";
                    break;
            }
        } while (true);
    }
}
