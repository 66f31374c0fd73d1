package com.qualazo.ask.activity.main.shoppingcar.goods;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "goods")
public class Goods {

    @DatabaseField(generatedId = true)
    private int goodsId;

    @Override
    public String toString() {
        return "goods [id=" + goodsId + ", name=" + goodsName + "]";
    }

    @DatabaseField(columnName = "name")
    private String goodsName;

}
