/*
 * Feeds a wheel picker with items shown as their text plus a fixed unit, and maps a shown label
 * back to its index.
 */
package com.velbera.lib_base.adapter.health;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class CustomArrayWheelAdapter<T> implements WheelAdapter<String> {

    private List<T> items;
    private String unit;

    public CustomArrayWheelAdapter(List<T> items,String unit){
        this.items = items;
        this.unit = unit;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        return items.get(index) + unit;
    }

    /**
     * Matches labels such as item 170 with unit "cm", which gives "170cm"; if no label matches, it
     * falls back to the raw list's own indexOf.
     */
    @Override
    public int indexOf(String o) {
        for (int i = 0; i < items.size(); i++) {
            if (getItem(i).equals(o)) {
                return i;
            }
        }
        return items.indexOf(o);
    }

    public List<T> getItems() {
        return items;
    }
}
