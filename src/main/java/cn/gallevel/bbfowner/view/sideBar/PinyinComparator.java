/*
 * Orders cities by PY: letters first, then other starts such as "#", with null entries last.
 */
package cn.gallevel.bbfowner.view.sideBar;

import java.util.Comparator;

import cn.gallevel.bbfowner.data.bean.B_CityRes;

/**
 * 按拼音排序：字母开头在前，"#" 等其他开头在后，空值最后
 */
public class PinyinComparator implements Comparator<B_CityRes> {

    @Override
    public int compare(B_CityRes o1, B_CityRes o2) {
        // A null item is treated like a null PY.
        String py1 = o1 == null ? null : o1.PY;
        String py2 = o2 == null ? null : o2.PY;
        if (py1 == null || py2 == null) {
            // Two nulls compare equal; otherwise the null side sorts after.
            if (py1 == py2) {
                return 0;
            }
            return py1 == null ? 1 : -1;
        }
        boolean letter1 = startsWithLetter(py1);
        boolean letter2 = startsWithLetter(py2);
        // Group comes before text, so "#xyz" sorts after "zhuhai".
        if (letter1 != letter2) {
            return letter1 ? -1 : 1;
        }
        // Within a group, case is ignored, e.g. "beijing" sorts before "Chengdu".
        return py1.compareToIgnoreCase(py2);
    }

    private static boolean startsWithLetter(String s) {
        // An empty PY counts as non-letter and sorts with the "#" entries.
        if (s.length() == 0) {
            return false;
        }
        char c = s.charAt(0);
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }
}
