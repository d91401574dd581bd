/*
 * Mutable bean for a city, holding its name and its list of districts. ProvinceModel holds a list
 * of these, which forms a province, city and district tree.
 */
package region.model;

import java.util.List;

/**
 * 地址：市
 */
public class CityModel {
    private String name;
    private List<DistrictModel> districtList;

    public List<DistrictModel> getDistrictList(){
        return districtList;
    }

    public String getName(){
        return name;
    }

    /**
     * Stores the given list itself; later changes to that list show here.
     */
    public void setDistrictList(List<DistrictModel> districtList){
        this.districtList = districtList;
    }

    public void setName(String name){
        this.name = name;
    }

    @Override
    public String toString(){
        return "CityModel [name=" + name + ", districtList=" + districtList + "]";
    }
}
