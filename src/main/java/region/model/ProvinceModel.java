/*
 * Mutable bean for a province, the root of the tree, holding its name and its list of cities.
 */
package region.model;

import java.util.List;

/**
 * 地址：省
 */
public class ProvinceModel {
    private String name;
    private List<CityModel> cityList;

    public List<CityModel> getCityList(){
        return cityList;
    }

    public String getName(){
        return name;
    }

    public void setCityList(List<CityModel> cityList){
        this.cityList = cityList;
    }

    public void setName(String name){
        this.name = name;
    }

    /**
     * Prints the nested city and district lists through their own toString methods.
     */
    @Override
    public String toString(){
        return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
    }
}
