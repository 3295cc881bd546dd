/*
 * Holds one record of body measurements (weight, waist, hips, bust and neck) plus the id and pid
 * integers. setValue and getValue dispatch on the Constants codes WEIGHT (0) through NECK (4), so
 * callers can choose a measurement by number. Unknown codes are ignored by setValue and return 0
 * from getValue.
 */
package com.landalin.utils;

public class Data {
    float bust;
    float hips;
    int id;
    float neck;
    int pid;
    float waist;
    float weight;

    /**
     * For example, setValue(Constants.HIPS, 95f) has the same effect as setHips(95f).
     */
    public void setValue(int what, float value) {
        switch (what) {
            case Constants.WEIGHT:
                setWeight(value);
                return;
            case Constants.WAIST:
                setWaist(value);
                return;
            case Constants.HIPS:
                setHips(value);
                return;
            case Constants.BUST:
                setBust(value);
                return;
            case Constants.NECK:
                setNeck(value);
                return;
            default:
                return;
        }
    }

    /**
     * Returns 0 both for an unset field and for a code outside 0 to 4, so a 0 result cannot tell
     * the two apart.
     */
    public float getValue(int what) {
        float ret = 0.0f;
        switch (what) {
            case Constants.WEIGHT:
                ret = this.weight;
                break;
            case Constants.WAIST:
                ret = this.waist;
                break;
            case Constants.HIPS:
                ret = this.hips;
                break;
            case Constants.BUST:
                ret = this.bust;
                break;
            case Constants.NECK:
                ret = this.neck;
                break;
        }
        return ret;
    }

    public void setId(int value) {
        this.id = value;
    }

    public int getId() {
        return this.id;
    }

    public void setPid(int value) {
        this.pid = value;
    }

    public int getPid() {
        return this.pid;
    }

    public void setWeight(float value) {
        this.weight = value;
    }

    public float getWeight() {
        return this.weight;
    }

    public void setWaist(float value) {
        this.waist = value;
    }

    public float getWaist() {
        return this.waist;
    }

    public void setHips(float value) {
        this.hips = value;
    }

    public float getHips() {
        return this.hips;
    }

    public void setBust(float value) {
        this.bust = value;
    }

    public float getBust() {
        return this.bust;
    }

    public void setNeck(float value) {
        this.neck = value;
    }

    public float getNeck() {
        return this.neck;
    }
}
