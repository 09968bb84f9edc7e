/*
 * Three-level region tree: each province holds its cities, and each city holds its districts,
 * every level having a name and an id.
 */
package com.ralbevia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province of the server's region tree, with its cities and their districts.
 */
public class AreaBean implements Serializable {

    private String province;
    private String provinceId;
    /**
     * The lists are returned as held, not copied, so callers share them.
     */
    private List<City> cityList;

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public List<City> getCityList() {
        return cityList;
    }

    /**
     * Middle level of the tree: one city with its districts.
     */
    public static class City implements Serializable {
        private String city;
        private String cityId;
        private List<Area> areaList;

        public String getCity() {
            return city;
        }

        public String getCityId() {
            return cityId;
        }

        public List<Area> getAreaList() {
            return areaList;
        }
    }

    /**
     * Leaf level of the tree: a district's name and id.
     */
    public static class Area implements Serializable {
        private String area;
        private String areaId;

        public String getArea() {
            return area;
        }

        public String getAreaId() {
            return areaId;
        }
    }
}
