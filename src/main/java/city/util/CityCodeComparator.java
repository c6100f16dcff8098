/*
 * Orders cities by spellCode using String.compareTo, so the order is lexicographic by char value
 * and case sensitive.
 */
package city.util;

import com.obdatix.common.entity.CityClass;

import java.util.Comparator;

/**
 * spell code 比较器
 */
public class CityCodeComparator implements Comparator<CityClass> {

    @Override
    public int compare(CityClass o1, CityClass o2) {
        return o1.getSpellCode().compareTo(o2.getSpellCode());
    }
}
