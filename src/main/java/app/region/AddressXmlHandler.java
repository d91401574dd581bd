/*
 * SAX handler that builds a list of provinces, each holding cities that hold districts, from an
 * address XML document. startElement creates a fresh model for each province, city or district
 * element. endElement attaches the finished model to the element open one level up, so the nesting
 * in the XML decides which parent owns which child. Read the result with getProvinces once parsing
 * is done.
 */
package app.region;

import java.util.ArrayList;
import java.util.List;

import region.model.CityModel;
import region.model.ProvinceModel;
import region.model.DistrictModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AddressXmlHandler extends DefaultHandler {


    private List<ProvinceModel> provinces = new ArrayList<>();

    public List<ProvinceModel> getProvinces() {
        return provinces;
    }

    /**
     * These hold the element currently open at each level; a city or district outside a parent is
     * attached to the last one seen, or to these initial placeholders.
     */
    ProvinceModel currentProvince = new ProvinceModel();
    CityModel currentCity = new CityModel();
    DistrictModel currentDistrict = new DistrictModel();

    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        // Matching uses the qualified name parameter; localName is ignored.
        if (name.equals("district")) {
            currentCity.getDistrictList().add(currentDistrict);
        } else if (name.equals("city")) {
            currentProvince.getCityList().add(currentCity);
        } else if (name.equals("province")) {
            provinces.add(currentProvince);
        }
    }

    @Override
    public void startElement(String uri, String localName, String name,
                             Attributes attributes) throws SAXException {
        if (name.equals("province")) {
            currentProvince = new ProvinceModel();
            // Attributes are read by position, not by name, so the name must come first and, for a
            // district, the zipcode second.
            currentProvince.setName(attributes.getValue(0));
            currentProvince.setCityList(new ArrayList<CityModel>());
        } else if (name.equals("city")) {
            currentCity = new CityModel();
            currentCity.setName(attributes.getValue(0));
            currentCity.setDistrictList(new ArrayList<DistrictModel>());
        } else if (name.equals("district")) {
            currentDistrict = new DistrictModel();
            currentDistrict.setName(attributes.getValue(0));
            currentDistrict.setZipcode(attributes.getValue(1));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
    }

    @Override
    public void startDocument() throws SAXException {
    }

}
