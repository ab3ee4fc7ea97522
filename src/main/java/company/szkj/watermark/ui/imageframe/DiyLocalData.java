/*
 * Builds the preset lists for a text style picker: ten colors, eight fonts with file paths, and
 * nine font-size presets that reuse those fonts' names and paths. The constructor fills all three
 * lists from the static encodedWords table. Each text is read from a slice of the table, given by
 * offset, length and key, through one of several decoder classes. The getters hand out the lists
 * themselves, and isCache looks up a name in a map that every instance shares.
 */
package company.szkj.watermark.ui.imageframe;

import android.text.TextUtils;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 本地素材库
 */
public class DiyLocalData {

    private ArrayList<DiyAttrBean> colorAttrs = new ArrayList<>();  //颜色
    private ArrayList<DiyAttrBean> fontSizeAttrs = new ArrayList<>();  //字体大小
    private ArrayList<DiyAttrBean> fontAttrs = new ArrayList<>();  //字体
    /**
     * Static, so one map serves every DiyLocalData; nothing in this class writes to it, and
     * isCache only reads values from it by name.
     */
    private static HashMap<String,String> diyImageCaches = new HashMap<>();

    /**
     * Fills the lists before anything else, so the getters return full lists as soon as
     * construction ends.
     */
    public DiyLocalData(){
        loadWordColorAndFront();
        // The body ends in return, so it runs at most once. If the decoded text is not a number,
        // parseDouble throws NumberFormatException out of the constructor, after the lists are
        // already filled.
        while(XorStringCodec.getMagic() >= 0){
            double number = Double.parseDouble(HexXorStringDecoder.decodeHex("HVk8hyWtiSIrZO"));
            System.out.println(number);
            return ;
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller's add or remove changes this instance;
     * it holds ten entries after construction.
     */
    public ArrayList<DiyAttrBean> getColorAttrs() {
        return colorAttrs;
    }

    public ArrayList<DiyAttrBean> getFontAttrs() {
        return fontAttrs;
    }

    /**
     * Nine entries, with fontSize falling from 32 down to 10; the last two share one font.
     */
    public ArrayList<DiyAttrBean> getFontSizeAttrs() {
        return fontSizeAttrs;
    }

    /**
     * An empty or null name returns false at once, without touching the map.
     */
    public boolean isCache(String name){
        if(TextUtils.isEmpty(name)){
            return false;
        }

        boolean isOk = false;
        // Every pass tests the same key, so the result is true only when the map is non-empty and
        // holds a non-empty value under name. An empty map makes count zero, the loop never runs,
        // and the result is false.
        for(int i =0,count = diyImageCaches.size(); i < count; i++){
            if(!TextUtils.isEmpty(diyImageCaches.get(name))){
                isOk = true;
                break;
            }
        }

        return isOk;
    }

    /**
     * Only the constructor calls this, so fontSizeAttrs starts empty and ends with exactly nine
     * entries even though it is never cleared here.
     */
    private void loadWordColorAndFront() {
        // Clearing first keeps a second call from doubling these two lists.
        colorAttrs.clear();
        fontAttrs.clear();

        DiyAttrBean attrBean = new DiyAttrBean();
        // Slices sit back to back: this name takes words 0 to 1, so the color starts at 0+2=2 and
        // runs 7 words, and the next color starts at 2+7=9. Inserting words into encodedWords
        // shifts every later offset.
        attrBean.name = XorStringCodec.decodeChars(encodedWords, 0, 2, 356);
        String extendColor = company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedWords, 2, 7, 3157);
        attrBean.extendColor = extendColor;
        // Only the first two color entries get a specialColor; the others keep whatever default
        // DiyAttrBean gives that field.
        String specialColor = HexXorStringDecoder.toChars(encodedWords, 9, 7, 3134);
        attrBean.specialColor = specialColor;
        colorAttrs.add(attrBean);

        // uses the same colors as the entry above
        attrBean = new DiyAttrBean();
        // Decodes just its one-word name; both colors are the strings already decoded for the
        // entry above.
        attrBean.name = StringDecryptor.decodeShorts(encodedWords, 16, 1, 1910);
        attrBean.extendColor = extendColor;
        attrBean.specialColor = specialColor;
        colorAttrs.add(attrBean);

        attrBean = new DiyAttrBean();
        // From here on each entry reads a one-word name followed by a seven-word color, so the
        // offsets step by 8: 17, 25, 33, 40, 48 and so on.
        attrBean.name = StringDecoder.decodeShorts(encodedWords, 17, 1, 1109);
        attrBean.extendColor = StringDecryptor.decodeShorts(encodedWords, 18, 7, 1517);
        colorAttrs.add(attrBean);

        attrBean = new DiyAttrBean();
        attrBean.name = company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedWords, 25, 1, 2425);
        attrBean.extendColor = company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedWords, 26, 7, 3186);
        colorAttrs.add(attrBean);
        // the next color follows at once, with no name of its own
        attrBean = new DiyAttrBean();
        // With no name of its own, this entry's name stays at the DiyAttrBean default. It takes
        // the seven words from 33 to 39, so the next name starts at 40.
        attrBean.extendColor = StringDecoder.decodeShorts(encodedWords, 33, 7, 2061);
        colorAttrs.add(attrBean);

        attrBean = new DiyAttrBean();
        attrBean.name = StringDecoder.decodeShorts(encodedWords, 40, 1, 1717);
        attrBean.extendColor = HexXorStringDecoder.toChars(encodedWords, 41, 7, 1949);
        colorAttrs.add(attrBean);

        attrBean = new DiyAttrBean();
        attrBean.name = StringDecoder.decodeShorts(encodedWords, 48, 1, 2230);
        attrBean.extendColor = XorStringCodec.decodeChars(encodedWords, 49, 7, 669);
        colorAttrs.add(attrBean);

        attrBean = new DiyAttrBean();
        attrBean.name = StringDecoder.decodeShorts(encodedWords, 56, 1, 857);
        attrBean.extendColor = HexXorStringDecoder.toChars(encodedWords, 57, 7, 1676);
        colorAttrs.add(attrBean);

        attrBean = new DiyAttrBean();
        attrBean.name = HexXorStringDecoder.toChars(encodedWords, 64, 1, 2165);
        attrBean.extendColor = CenterStringDecoder.decodeChars(encodedWords, 65, 7, 3255);
        colorAttrs.add(attrBean);

        attrBean = new DiyAttrBean();
        attrBean.name = StringDecryptor.decodeShorts(encodedWords, 72, 1, 382);
        attrBean.extendColor = CenterStringDecoder.decodeChars(encodedWords, 73, 7, 1930);
        colorAttrs.add(attrBean);

        /*********************字体文件路径  START***************************/

        attrBean = new DiyAttrBean();
        // Font slices begin where the last color ends (73+7=80). Each takes a three-word name and
        // then a path of 15 words for the first three fonts and 18 words from offset 137 on. The
        // last path ends at 221+18=239.
        String fontName1 = XorStringCodec.decodeChars(encodedWords, 80, 3, 2755);
        attrBean.name = fontName1;
        String fontPath1 = XorStringCodec.decodeChars(encodedWords, 83, 15, 2586);
        attrBean.path = fontPath1;
        fontAttrs.add(attrBean);

        attrBean = new DiyAttrBean();
        String fontName2 = StringDecryptor.decodeShorts(encodedWords, 98, 3, 3086);
        attrBean.name = fontName2;
        String fontPath2 = XorStringCodec.decodeChars(encodedWords, 101, 15, 3162);
        attrBean.path = fontPath2;
        fontAttrs.add(attrBean);

        attrBean = new DiyAttrBean();
        // Reads name words 116 to 118 and then path words 119 to 133, so the fourth font starts at
        // 134.
        String fontName3 = company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedWords, 116, 3, 630);
        attrBean.name = fontName3;
        String fontPath3 = company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedWords, 119, 15, 3020);
        attrBean.path = fontPath3;
        fontAttrs.add(attrBean);

        attrBean = new DiyAttrBean();
        String fontName4 = StringDecryptor.decodeShorts(encodedWords, 134, 3, 2147);
        attrBean.name = fontName4;
        // The path length grows from 15 to 18 here, so the next name starts at 137+18=155 and not
        // 152.
        String fontPath4 = StringDecoder.decodeShorts(encodedWords, 137, 18, 694);
        attrBean.path = fontPath4;
        fontAttrs.add(attrBean);

        attrBean = new DiyAttrBean();
        String fontName5 = CenterStringDecoder.decodeChars(encodedWords, 155, 3, 793);
        attrBean.name = fontName5;
        String fontPath5 = HexXorStringDecoder.toChars(encodedWords, 158, 18, 2269);
        attrBean.path = fontPath5;
        fontAttrs.add(attrBean);

        attrBean = new DiyAttrBean();
        String fontName6 = XorStringCodec.decodeChars(encodedWords, 176, 3, 2018);
        attrBean.name = fontName6;
        String fontPath6 = XorStringCodec.decodeChars(encodedWords, 179, 18, 2038);
        attrBean.path = fontPath6;
        fontAttrs.add(attrBean);

        attrBean = new DiyAttrBean();
        String fontName7 = HexXorStringDecoder.toChars(encodedWords, 197, 3, 1625);
        attrBean.name = fontName7;
        String fontPath7 = StringDecryptor.decodeShorts(encodedWords, 200, 18, 2893);
        attrBean.path = fontPath7;
        fontAttrs.add(attrBean);

        attrBean = new DiyAttrBean();
        String fontName8 = HexXorStringDecoder.toChars(encodedWords, 218, 3, 1247);
        attrBean.name = fontName8;
        String fontPath8 = company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedWords, 221, 18, 874);
        attrBean.path = fontPath8;
        fontAttrs.add(attrBean);

        /*********************字体文件路径  END***************************/

        DiyAttrBean attrBean1 = new DiyAttrBean();
        // Each size preset copies the decoded name and path of the font at the same position, so
        // this list and fontAttrs refer to the same font files.
        attrBean1.fontSizeContent = fontName1;
        attrBean1.fontSize = 32;
        attrBean1.path = fontPath1;
        fontSizeAttrs.add(attrBean1);

        DiyAttrBean attrBean2 = new DiyAttrBean();
        attrBean2.fontSizeContent = fontName2;
        attrBean2.fontSize = 28;
        attrBean2.path = fontPath2;
        fontSizeAttrs.add(attrBean2);

        DiyAttrBean attrBean3 = new DiyAttrBean();
        attrBean3.fontSizeContent = fontName3;
        attrBean3.fontSize = 24;
        attrBean3.path = fontPath3;
        fontSizeAttrs.add(attrBean3);

        DiyAttrBean attrBean4 = new DiyAttrBean();
        attrBean4.fontSizeContent = fontName4;
        attrBean4.fontSize = 22;
        attrBean4.path = fontPath4;
        fontSizeAttrs.add(attrBean4);

        DiyAttrBean attrBean5 = new DiyAttrBean();
        attrBean5.fontSizeContent = fontName5;
        attrBean5.fontSize = 20;
        attrBean5.path = fontPath5;
        fontSizeAttrs.add(attrBean5);

        DiyAttrBean attrBean6 = new DiyAttrBean();
        attrBean6.fontSizeContent = fontName6;
        attrBean6.fontSize = 18;
        attrBean6.path = fontPath6;
        fontSizeAttrs.add(attrBean6);

        DiyAttrBean attrBean7 = new DiyAttrBean();
        attrBean7.fontSizeContent = fontName7;
        // The sizes drop from 18 straight to 13, so there is no preset at 14 to 17.
        attrBean7.fontSize = 13;
        attrBean7.path = fontPath7;
        fontSizeAttrs.add(attrBean7);

        DiyAttrBean attrBean8 = new DiyAttrBean();
        attrBean8.fontSizeContent = fontName8;
        attrBean8.fontSize = 11;
        attrBean8.path = fontPath8;
        fontSizeAttrs.add(attrBean8);

        DiyAttrBean attrBean9 = new DiyAttrBean();
        // The ninth preset has no font of its own. It reuses fontName8 and fontPath8 at size 10,
        // so fonts 8 and 9 differ only by size.
        attrBean9.fontSizeContent = fontName8;
        attrBean9.fontSize = 10;
        attrBean9.path = fontPath8;
        fontSizeAttrs.add(attrBean9);
    }


    // encoded names, colors and font paths, read by offset, length and key
    private static final short[] encodedWords = {22458, -28316, 3190, 3173, 3123, 3173, 3123, 3173, 3123, 3101, 3192, 3192, 3192, 3192, 3192, 3192, -26201, 29733, 1486, 1493, 1423, 1493, 1423, 1493, 1423, 32516, 3153, 3092, 3092, 3092, 3092, 3092, 3092, 2094, 2155, 2100, 2100, 2108, 2104, 2105, -26511, 1982, 2043, 1957, 2040, 1963, 1960, 1961, 30281, 702, 766, 767, 760, 684, 676, 677, -27637, 1711, 1721, 1720, 1770, 1717, 1769, 1770, -29528, 3220, 3202, 3203, 3214, 3282, 3281, 3214, 31829, 1961, 2028, 1971, 1983, 1982, 2031, 2028, 20884, 17808, 2802, 2684, 2677, 2676, 2670, 2665, 2613, 2656, 2675, 2670, 2675, 2603, 2612, 2670, 2670, 2684, 22361, 17245, 3132, 3132, 3125, 3124, 3118, 3113, 3189, 3104, 3123, 3118, 3123, 3176, 3188, 3118, 3118, 3132, 22817, 19749, 581, 2986, 2979, 2978, 3000, 3007, 3043, 2998, 2981, 3000, 2981, 3071, 3042, 3000, 3000, 2986, -30062, 28132, 2130, 720, 729, 728, 706, 709, 665, 719, 735, 728, 721, 705, 723, 728, 647, 664, 706, 706, 720, -32280, 26270, 811, 2235, 2226, 2227, 2217, 2222, 2290, 2212, 2228, 2227, 2234, 2218, 2232, 2227, 2287, 2291, 2217, 2217, 2235, -31469, 25189, 2001, 1936, 1945, 1944, 1922, 1925, 2009, 1935, 1951, 1944, 1937, 1921, 1939, 1944, 1989, 2008, 1922, 1922, 1936, -31576, 25566, 1645, 2859, 2850, 2851, 2873, 2878, 2914, 2868, 2852, 2851, 2858, 2874, 2856, 2851, 2937, 2915, 2873, 2873, 2859, -31186, 24920, 1258, 780, 773, 772, 798, 793, 837, 787, 771, 772, 781, 797, 783, 772, 863, 836, 798, 798, 780};

}
