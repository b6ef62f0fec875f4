/*
 * Represents a province, city or district entry for a letter-sorted list, keeping a name, code and
 * parent-area name. Setting the name also refreshes the sortLetter inherited from SortVO. The
 * constructor's argument count alone picks the converter given to SortVO: two arguments give
 * ProvinceConverter, three give CityConverter and four give DistrictConverter.
 */
package com.belvelin.auth.vo;

import com.belvelin.auth.convert.CityConverter;
import com.belvelin.auth.convert.DistrictConverter;
import com.belvelin.auth.convert.ProvinceConverter;
import com.belvelin.auth.element.stickylist.SortLetterHelper;
import com.belvelin.auth.element.stickylist.SortVO;

import java.io.Serializable;

public class AreaVO extends SortVO<AreaVO> implements Serializable {
    private static final long serialVersionUID = 7071260576913782265L;


    private String areaName;
    private String areaCode;
    private String topAreaName;

    public AreaVO() {
    }


    public AreaVO(String content, boolean isProvince) {
        super(content, new ProvinceConverter());
    }

    public AreaVO(String content, boolean isProvince, boolean isCity) {
        super(content, new CityConverter());
    }

    public AreaVO(String content, boolean isProvince, boolean isCity, boolean isDistrict) {
        super(content, new DistrictConverter());
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
        // The letter comes from SortLetterHelper; if that throws, the exception is dropped, and
        // sortLetter keeps its old value while areaName is still updated.
        try {
            String pinyin = SortLetterHelper.getInstance().getSortLetter(areaName);
            sortLetter = pinyin;
        } catch (Exception e) {

        }
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getTopAreaName() {
        return topAreaName;
    }

    public void setTopAreaName(String topAreaName) {
        this.topAreaName = topAreaName;
    }

    @Override
    public String toString() {
        return topAreaName + areaName;
    }
}
