/*
 * Feeds a wheel picker with the dictionary labels of health filter entries and maps a label back
 * to its position. Every item is cast to HealthDiseaseFilterDTO whatever T the adapter was built
 * with, so the list has to hold that class.
 */
package com.velbera.lib_base.adapter.health;

import com.contrarywind.adapter.WheelAdapter;
import com.velbera.jieyi.module_data.my.records.HealthFilterBean;

import java.util.List;

public class HealthWheelAdapter<T> implements WheelAdapter<String> {

    private List<T> items;
    /**
     * Selects the branch in getItem; the values 1 to 8 all read the same dictionary label.
     */
    private int type;

    public HealthWheelAdapter(List<T> items,int type){
        this.items = items;
        this.type = type;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        // Any type outside 1 to 8 keeps this empty string, so every item shows blank.
        String str = "";
        switch (type){
            case 1:
                str = ((HealthFilterBean.DataDTO.HealthDiseaseFilterDTO)items.get(index)).getDictLabel();
                break;
            case 2:
                str = ((HealthFilterBean.DataDTO.HealthDiseaseFilterDTO)items.get(index)).getDictLabel();
                break;
            case 3:
                str = ((HealthFilterBean.DataDTO.HealthDiseaseFilterDTO)items.get(index)).getDictLabel();
                break;
            case 4:
                str = ((HealthFilterBean.DataDTO.HealthDiseaseFilterDTO)items.get(index)).getDictLabel();
                break;
            case 5:
                str = ((HealthFilterBean.DataDTO.HealthDiseaseFilterDTO)items.get(index)).getDictLabel();
                break;
            case 6:
                str = ((HealthFilterBean.DataDTO.HealthDiseaseFilterDTO)items.get(index)).getDictLabel();
                break;
            case 7:
                str = ((HealthFilterBean.DataDTO.HealthDiseaseFilterDTO)items.get(index)).getDictLabel();
                break;
            case 8:
                str = ((HealthFilterBean.DataDTO.HealthDiseaseFilterDTO)items.get(index)).getDictLabel();
                break;
        }
        return str;
    }

    @Override
    public int indexOf(String o) {
        for (int i = 0; i < items.size(); i++) {
            // A null label never matches, and a label that isn't found gives -1.
            if (o != null && o.equals(getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    public List<T> getItems() {
        return items;
    }
}
