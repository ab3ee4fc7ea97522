/*
 * Builds three fixed option lists for a custom watermark editor (text colours, font files, and
 * font-and-size pairs) once per instance in the constructor, and hands them out through getters.
 * The getters return the lists themselves, so a caller that edits a returned list changes what
 * later calls on that instance see. A map held in the companion object is shared by every instance
 * and answers isCache lookups by key.
 */
package company.szkj.watermark.imageframe

import android.text.TextUtils

class DiyLocalData {

    companion object {

        /**
         * Lazy setup is synchronized by default, so only one map is ever created, but the HashMap
         * itself does no locking.
         */
        private val diyImageCaches by lazy {
            HashMap<String, String>()
        }



    }

    /**
     * Each entry pairs a label in fontSizeContent with a size and a font path.
     */
    private val fontSizeAttrs = ArrayList<DiyAttrBean>()//字号文字
    private val fontAttrs = ArrayList<DiyAttrBean>()//自定义水印文字
    /**
     * Colour entries keep their hex strings in extendColor.
     */
    private val colorAttrs = ArrayList<DiyAttrBean>()


    init {
        loadWordColorAndFront()
    }

    /**
     * One variable is reused, but a new bean is made before each add, so no two entries share an
     * object and editing one leaves the rest unchanged.
     */
    private fun loadWordColorAndFront() {
        colorAttrs.clear()
        fontAttrs.clear()
        //水印文字颜色
        var bean: DiyAttrBean
        // The first two colour entries have the same extendColor and specialColor. Every later
        // entry leaves specialColor unset.
        bean = DiyAttrBean()
        bean.name = "回退"
        bean.extendColor = "#0f0f0f"
        bean.specialColor = "#FFFFFF"
        colorAttrs.add(bean)

        bean = DiyAttrBean()
        bean.name = "黑"
        bean.extendColor = "#0f0f0f"
        bean.specialColor = "#FFFFFF"
        colorAttrs.add(bean)

        bean = DiyAttrBean()
        bean.name = "灰"
        bean.extendColor = "#8b8b8b"
        colorAttrs.add(bean)

        bean = DiyAttrBean()
        bean.name = "白"

        bean.extendColor = "#ffffff"
        colorAttrs.add(bean)
        bean = DiyAttrBean()
        bean.name = "橙"
        bean.extendColor = "#f99154"
        colorAttrs.add(bean)

        bean = DiyAttrBean()
        bean.name = "黄"
        bean.extendColor = "#f8e654"
        colorAttrs.add(bean)

        bean = DiyAttrBean()
        bean.name = "绿"
        bean.extendColor = "#cbe198"
        colorAttrs.add(bean)

        bean = DiyAttrBean()
        bean.name = "青"
        bean.extendColor = "#54f9ef"
        colorAttrs.add(bean)

        bean = DiyAttrBean()
        bean.name = "蓝"
        bean.extendColor = "#549ef9"
        colorAttrs.add(bean)

        bean = DiyAttrBean()
        bean.name = "紫"
        bean.extendColor = "#f954ef"
        colorAttrs.add(bean)

        // Font entries set only name and a relative path, with no colour fields.
        bean = DiyAttrBean()
        bean.name = "字体1"
        bean.path = "fonts/ziti1.ttf"
        fontAttrs.add(bean)

        bean = DiyAttrBean()
        bean.name = "字体2"
        bean.path = "fonts/ziti2.ttf"
        fontAttrs.add(bean)
        bean = DiyAttrBean()
        bean.name = "字体3"
        bean.path = "fonts/ziti3.ttf"
        fontAttrs.add(bean)
        bean = DiyAttrBean()
        bean.name = "英文1"
        bean.path = "fonts/yingwen1.ttf"
        fontAttrs.add(bean)
        bean = DiyAttrBean()
        bean.name = "英文2"
        bean.path = "fonts/yingwen2.ttf"
        fontAttrs.add(bean)
        bean = DiyAttrBean()
        bean.name = "英文3"
        bean.path = "fonts/yingwen3.ttf"
        fontAttrs.add(bean)
        bean = DiyAttrBean()
        bean.name = "英文4"
        bean.path = "fonts/yingwen4.ttf"
        fontAttrs.add(bean)
        bean = DiyAttrBean()
        bean.name = "英文5"
        bean.path = "fonts/yingwen5.ttf"
        fontAttrs.add(bean)
        // Sizes fall from 32 to 10. The last two entries share the 英文5 label and path and differ
        // only in size (11 and 10), so this list holds nine entries while fontAttrs holds eight.
        bean = DiyAttrBean()
        bean.fontSizeContent = "字体1"
        bean.fontSize = 32
        bean.path = "fonts/ziti1.ttf"
        fontSizeAttrs.add(bean)
        bean = DiyAttrBean()
        bean.fontSizeContent = "字体2"
        bean.fontSize = 28
        bean.path = "fonts/ziti2.ttf"
        fontSizeAttrs.add(bean)
        bean = DiyAttrBean()
        bean.fontSizeContent = "字体3"
        bean.fontSize = 24
        bean.path = "fonts/ziti3.ttf"
        fontSizeAttrs.add(bean)
        bean = DiyAttrBean()
        bean.fontSizeContent = "英文1"
        bean.fontSize = 22
        bean.path = "fonts/yingwen1.ttf"
        fontSizeAttrs.add(bean)
        bean = DiyAttrBean()
        bean.fontSizeContent = "英文2"
        bean.fontSize = 20
        bean.path = "fonts/yingwen2.ttf"
        fontSizeAttrs.add(bean)
        bean = DiyAttrBean()
        bean.fontSizeContent = "英文3"
        bean.fontSize = 18
        bean.path = "fonts/yingwen3.ttf"
        fontSizeAttrs.add(bean)
        bean = DiyAttrBean()
        bean.fontSizeContent = "英文4"
        bean.fontSize = 13
        bean.path = "fonts/yingwen4.ttf"
        fontSizeAttrs.add(bean)
        bean = DiyAttrBean()
        bean.fontSizeContent = "英文5"
        bean.fontSize = 11
        bean.path = "fonts/yingwen5.ttf"
        fontSizeAttrs.add(bean)
        bean = DiyAttrBean()
        bean.fontSizeContent = "英文5"
        bean.fontSize = 10
        bean.path = "fonts/yingwen5.ttf"
        fontSizeAttrs.add(bean)
    }

    fun getColorAttrs(): ArrayList<DiyAttrBean> {
        return colorAttrs
    }

    fun getFontAttrs(): ArrayList<DiyAttrBean> {
        return fontAttrs
    }

    fun getFontSizeAttrs(): ArrayList<DiyAttrBean> {
        return fontSizeAttrs
    }

    /**
     * A null or empty key returns false at once. Otherwise the result is true only when the shared
     * map holds a non-empty value for that exact key.
     */
    fun isCache(content: String?): Boolean {
        var is_cache = false
        if (content == null || TextUtils.isEmpty(content)) {
            return false
        }
        // Every pass checks the same key, so the loop gives the same answer as one lookup. An
        // empty map skips the loop and yields false.
        for (i in 0 until diyImageCaches.size) {
            if (!TextUtils.isEmpty(diyImageCaches[content])) {
                is_cache = true
                break
            }
        }
        return is_cache
    }

}
