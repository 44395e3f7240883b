/*
 * Keeps one public static HashMap from string keys to single characters, filled once by the static
 * initializer when the class loads.
 */
package com.melrenia.wellevio.utils;

import java.util.HashMap;
import java.util.Map;

public class HanziNameToPinyin {
    // 多音字姓氏（十六进制编码）对应的同读音汉字
    public static Map<String , Character> specialHanzi = new HashMap<>();
    static {
        specialHanzi.put("8d3e",'甲');
        specialHanzi.put("5355",'善');
        specialHanzi.put("6c88",'深');
        specialHanzi.put("4ec7",'求');
        specialHanzi.put("89e3",'谢');
        specialHanzi.put("7fdf",'宅');
        specialHanzi.put("67e5",'乍');
        specialHanzi.put("66fe",'增');
        specialHanzi.put("665f",'成');
        specialHanzi.put("4e50",'月');
        specialHanzi.put("533a",'欧');
        specialHanzi.put("51af",'逢');
        specialHanzi.put("7e41",'婆');
        specialHanzi.put("957f",'账');
        specialHanzi.put("77f3",'时');
        specialHanzi.put("67cf",'摆');
        specialHanzi.put("6734",'普');
        specialHanzi.put("7f2a",'秒');
    }
}
