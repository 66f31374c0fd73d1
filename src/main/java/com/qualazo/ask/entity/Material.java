/*
 * Holds a material name and amount as strings with getter and setter pairs, and declares itself
 * Parcelable.
 */
package com.qualazo.ask.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualazo.ask.model.BaseBean;

public class Material extends BaseBean implements Parcelable
{
    /**
     * Both fields are null until their setters run.
     */
    private String materialName;
    private String amount;

    /**
     * Returns 0, meaning the parcel content holds no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getAmount()
    {
        return this.amount;
    }

    public String getMaterialName()
    {
        return this.materialName;
    }

    public void setAmount(String amount)
    {
        this.amount = amount;
    }

    public void setMaterialName(String materialName)
    {
        this.materialName = materialName;
    }

    // Nothing is written to the parcel.
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    }

}
