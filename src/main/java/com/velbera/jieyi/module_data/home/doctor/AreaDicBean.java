/*
 * Lombok-generated accessors hold a code, a message and a list of provinces, each with lettered
 * groups of city names; two hand-written getters replace the generated ones for a group's derived
 * city list and display name.
 */
package com.velbera.jieyi.module_data.home.doctor;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class AreaDicBean {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {
        private String province;
        private String zifu;

        private boolean choose;
        private List<GroupsDTO> groups;

        @Data
        public static class GroupsDTO {
            private List<String> cities;
            private String firstLetter;
            private boolean choose;
            private String cityChooseName;
            private List<CityChooseDTO> citiesChoose;

            // Always rebuilt from cities, every entry unselected
            public List<CityChooseDTO> getCitiesChoose() {
                // A new list is built on each call, so selections set on returned items are lost
                // on the next call; a null cities list throws NullPointerException here.
                List<CityChooseDTO> mChooseCity = new ArrayList<>();
                for (String city : cities) {
                    CityChooseDTO cityChooseDTO = new CityChooseDTO();
                    cityChooseDTO.setCity(city);
                    cityChooseDTO.setChoose(false);
                    mChooseCity.add(cityChooseDTO);
                }
                return mChooseCity;
            }

            public String getCityChooseName() {
                // Falls back to the literal "全部" while no name is set, so callers never receive
                // null.
                if (null == cityChooseName) {
                    return "全部";
                }
                return cityChooseName;
            }

            @Data
            public static class CityChooseDTO {
                private String city;
                private boolean choose;
            }
        }
    }
}
