/*
 * Holds one violation entry, with its code, name, points, fine and related values as strings, plus
 * an int orderno. Equality and hashing both use violationCode alone. Two entries with the same
 * code therefore count as the same object in sets and maps even when every other field differs.
 */
package com.ralbevia.bean;

import java.io.Serializable;

public class PeccancyContentBean implements Serializable {
    /**
     * peccancyCode : 0
     * peccancyName : 机动车所有人未按照下列时限要求将车辆、驾驶人的基本情况登记表报送机动车安全技术检验机构备案的，由公安机关交通管理部门处200元罚款，第一档次，第0项
     * violationCode : 03.04.04
     * penaltyPoints : 0
     * fine : 200
     * concurrent : 0
     * description : 机动车所有人未按照下列时限要求将车辆、驾驶人的基本情况登记表报送机动车安全技术检验机构备案的，由公安机关交通管理部门处200元罚款，第一档次，第0项
     * customBonus : 0
     */

    private String peccancyCode;
    private String peccancyName;
    private String violationCode;
    private String penaltyPoints;
    private String fine;
    private String concurrent;
    private String description;
    private String customBonus;

    /**
     * Absent from the sample above and a primitive int, so it reads 0 until set.
     */
    private int orderno;

    public String getPeccancyCode() {
        return violationCode;
    }

    public void setPeccancyCode(String peccancyCode) {
        this.peccancyCode = peccancyCode;
    }

    public String getPeccancyName() {
        return description;
    }

    public void setPeccancyName(String peccancyName) {
        this.peccancyName = peccancyName;
    }

    public String getViolationCode() {
        return violationCode;
    }

    public void setViolationCode(String violationCode) {
        this.violationCode = violationCode;
    }

    public String getPenaltyPoints() {
        return penaltyPoints;
    }

    public void setPenaltyPoints(String penaltyPoints) {
        this.penaltyPoints = penaltyPoints;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getConcurrent() {
        return concurrent;
    }

    public void setConcurrent(String concurrent) {
        this.concurrent = concurrent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCustomBonus() {
        return customBonus;
    }

    public void setCustomBonus(String customBonus) {
        this.customBonus = customBonus;
    }

    public int getOrderno() {
        return orderno;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o == null || getClass() != o.getClass()){
            return false;
        }
        PeccancyContentBean peccancyContentBean = (PeccancyContentBean) o;
        // If this bean's violationCode is null, the call throws NullPointerException, which is
        // caught, so the method returns false. A null code on the other bean makes String.equals
        // return false directly. Two distinct beans with null codes are thus never equal.
        try {
            return violationCode.equals(peccancyContentBean.violationCode);
        } catch (Exception e){
        }
         return false;
    }

    @Override
    public int hashCode() {
        // equality is decided by violationCode alone
        return violationCode == null ? 0 : violationCode.hashCode();
    }
}
