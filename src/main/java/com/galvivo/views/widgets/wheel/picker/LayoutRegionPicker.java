/*
 * Shows three linked wheels for choosing a province, a city within it and a district within that
 * city, and reports each choice with the district's zip code. Construction inflates the shared
 * wheel layout, registers this view as the change listener of all three wheels, then parses an XML
 * asset into lookup maps and fills the wheels. A change cascades downward: the province wheel
 * rebuilds the city wheel, which rebuilds the district wheel, each reset to its first row. The
 * selected* fields hold the current names between these steps, and the registered listener
 * receives them after every change.
 */
package com.galvivo.views.widgets.wheel.picker;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ddantxjia.android.R;
import com.galvivo.views.widgets.wheel.WheelView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import wheel.OnWheelChangedListener;

import adapter.ArrayWheelAdapter;

import app.region.AddressXmlHandler;

import region.model.CityModel;
import region.model.ProvinceModel;
import region.model.DistrictModel;

public class LayoutRegionPicker extends FrameLayout implements OnWheelChangedListener {
    private View rootView;

    private WheelView provinceWheel;
    private WheelView cityWheel;
    public WheelView districtWheel;

    protected String[] provinces;
    /**
     * Maps a province name to its city names in asset order; the city wheel shows the array for
     * the selected province.
     */
    protected Map<String, String[]> citiesByProvince = new HashMap<String, String[]>();
    /**
     * Keyed by "province/city" as built in loadData, so a lookup needs both selected names.
     */
    protected Map<String, String[]> districtsByCity = new HashMap<String, String[]>();
    /**
     * Keyed by "province/city/district", so the three names together pick one code.
     */
    protected Map<String, String> zipCodes = new HashMap<String, String>();

    protected String selectedProvince;
    protected String selectedCity;
    protected String selectedDistrict = "";
    protected String selectedZipCode = "";
    private OnRegionPickedListener listener;

    public LayoutRegionPicker(Context context) {
        super(context);
        initView();
    }

    /**
     * Reads the district under the wheel and looks up its zip code by province, city and district
     * name, so a name that repeats across cities keeps its own code.
     */
    private void updateSelectedDistrict() {
        try {
            int pCurrent = districtWheel.getCurrentItem();
            // When the city has no district list the get returns null and indexing throws, so the
            // catch keeps the previous district and zip code.
            selectedDistrict = districtsByCity.get(selectedProvince + "/" + selectedCity)[pCurrent];
            selectedZipCode = zipCodes.get(selectedProvince + "/" + selectedCity + "/" + selectedDistrict);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the wheels must be found before listeners are added and before setupWheels
     * fills them.
     */
    private void initView() {
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_wheel_picker, this);
        findViews();
        addListeners();
        setupWheels();
    }

    private void setupWheels() {
        // Must run first, because updateCities reads provinces and the maps that loadData fills.
        loadData();
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), provinces));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        // updateCities already ends by calling updateDistricts, so this call repeats the district
        // setup for the same city.
        updateCities();
        updateDistricts();
    }

    private void findViews() {
        provinceWheel = findViewById(R.id.wheel_first);
        cityWheel = findViewById(R.id.wheel_second);
        districtWheel = findViewById(R.id.wheel_third);
    }

    private void addListeners() {
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
    }

    private void updateDistricts() {
        try {
            // Reads the city under the wheel, stores it, swaps in that city's districts, resets
            // the district wheel to its first row, then refreshes the district and zip code.
            int pCurrent = cityWheel.getCurrentItem();
            selectedCity = citiesByProvince.get(selectedProvince)[pCurrent];
            String[] areas = districtsByCity.get(selectedProvince + "/" + selectedCity);
            if (areas == null) {
                // A city with no district list gets one blank row so the wheel still has an
                // adapter to show.
                areas = new String[]{""};
            }
            districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), areas));
            districtWheel.setCurrentItem(0);
            updateSelectedDistrict();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCities() {
        try {
            // Reads the province under the wheel and stores it before anything below depends on
            // selectedProvince.
            int pCurrent = provinceWheel.getCurrentItem();
            selectedProvince = provinces[pCurrent];
            String[] cities = citiesByProvince.get(selectedProvince);
            if (cities == null) {
                cities = new String[]{""};
            }
            cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), cities));
            // Resetting to the first city keeps an index from the old province from pointing past
            // the new list, e.g. row 5 in a province with three cities.
            cityWheel.setCurrentItem(0);
            updateDistricts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Each wheel refreshes only itself and the wheels below it; the listener then gets all
        // four values, even when a lookup failed and an older value stayed.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        } else if (wheel == districtWheel) {
            updateSelectedDistrict();
        }
        if (listener != null)
            listener.onRegionPicked(selectedProvince, selectedCity, selectedDistrict, selectedZipCode);
    }


    protected void loadData() {
        AssetManager asset = getContext().getAssets();

        try {
            // SAX streams the asset through AddressXmlHandler, which collects the province tree
            // that the rest of this method flattens.
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            AddressXmlHandler xmlParserHandler = new AddressXmlHandler();
            parser.parse(input, xmlParserHandler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = xmlParserHandler.getProvinces();
            // The first province, its first city and that city's first district become the
            // starting selection, matching the first rows the wheels show.
            if (provinceList != null && !provinceList.isEmpty()) {
                selectedProvince = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    selectedCity = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    selectedDistrict = districtList.get(0).getName();
                    selectedZipCode = districtList.get(0).getZipcode();
                }
            }
            // Any failure here, including a null province list, lands in the Throwable catch, so
            // the maps keep only the entries added before it.
            provinces = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                provinces[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cities = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cities[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        // 区域对象
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        zipCodes.put(provinces[i] + "/" + cities[j] + "/" + districtList.get(k).getName(), districtList.get(k).getZipcode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    // Keyed by province and city name, so two cities with the same name in
                    // different provinces keep their own district lists.
                    districtsByCity.put(provinces[i] + "/" + cities[j], distrinctNameArray);
                }
                // Keyed by the same name stored in provinces[i], so updateCities finds the cities
                // from the province wheel's row.
                citiesByProvince.put(provinceList.get(i).getName(), cities);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any previous listener; null stops callbacks because onChanged checks for it.
     */
    public void setmOnRegionPickerListener(OnRegionPickedListener listener) {
        this.listener = listener;
    }

    public interface OnRegionPickedListener {
        void onRegionPicked(String selectedProvinceStr, String selectedCityStr, String selectedCountyStr, String selectedZipCode);
    }


    public LayoutRegionPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LayoutRegionPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
