/*
 * Mutable bean for a district, the leaf of the province, city and district tree, holding a name
 * and a postal code.
 */
package region.model;

/**
 * 地址：区
 */
public class DistrictModel {
    //地址名称
    private String name;

    //地址的邮政编码
    private String zipcode;

    public DistrictModel(){

    }

    public String getName(){
        return name;
    }

    public String getZipcode(){
        return zipcode;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setZipcode(String zipcode){
        this.zipcode = zipcode;
    }

    @Override
    public String toString(){
        return "DistrictModel [name=" + name + ", zipcode=" + zipcode + "]";
    }

    /**
     * Sets both fields at once; the no-argument constructor leaves them null.
     */
    public DistrictModel(String name,String zipcode){
        this.name = name;
        this.zipcode = zipcode;
    }
}
