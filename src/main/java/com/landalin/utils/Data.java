package com.landalin.utils;

/**
 * One measurement record; id and pid are stored as given and not checked here.
 */
public class Data {
    float bust;
    float hips;
    int id;
    float neck;
    int pid;
    float waist;
    float weight;

    /**
     * what takes Constants.WEIGHT to NECK (0–4); any other code is ignored without error.
     */
    public void setValue(int what, float value) {
        switch (what) {
            case 0:
                setWeight(value);
                return;
            case 1:
                setWaist(value);
                return;
            case 2:
                setHips(value);
                return;
            case 3:
                setBust(value);
                return;
            case 4:
                setNeck(value);
                return;
            default:
                return;
        }
    }

    /**
     * An unknown code returns 0.0f, the same as a field never set, so callers cannot tell the two
     * apart.
     */
    public float getValue(int what) {
        float ret = 0.0f;
        switch (what) {
            case 0:
                ret = this.weight;
                break;
            case 1:
                ret = this.waist;
                break;
            case 2:
                ret = this.hips;
                break;
            case 3:
                ret = this.bust;
                break;
            case 4:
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
