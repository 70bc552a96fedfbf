package com.velbera.jieyi.module_data.home.filter;

import com.velbera.jieyi.module_data.home.doctor.AreaDicBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One filter group (region, department, title, …): its name, the request field it fills, its
 * options and whether several may be picked.
 */
@Data
public class FilterBean implements Serializable {

    private String field;
    private String name;
    private boolean multipleChoice;
    private List<FilterSecondBean> list;
    private boolean click;
    private List<AreaDicBean.DataDTO.GroupsDTO> areaList;
}
