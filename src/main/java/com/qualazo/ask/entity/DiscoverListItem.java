package com.qualazo.ask.entity;

import java.util.List;

/**
 * A named category with the grid items it holds. Both fields are package-private and start as
 * null.
 */
public class DiscoverListItem
{
    String itemName; // 分类名称。
    List<DiscoverGridItem> gridViewItems;

    /**
     * @return the gridViewItems
     */
    public List<DiscoverGridItem> getGridViewItems()
    {
        return gridViewItems;
    }

    /**
     * @return the itemName
     */
    public String getItemName()
    {
        return itemName;
    }

    /**
     * @param gridViewItems the gridViewItems to set
     */
    public void setGridViewItems(List<DiscoverGridItem> gridViewItems)
    {
        this.gridViewItems = gridViewItems;
    }

    /**
     * @param itemName the itemName to set
     */
    public void setItemName(String itemName)
    {
        this.itemName = itemName;
    }

}
