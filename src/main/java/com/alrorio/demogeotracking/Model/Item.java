/*
 * Holds a name, a description and an int image id for one item, plus a quantity counter.
 */
package com.alrorio.demogeotracking.Model;

public class Item {
    public String itemName;
    public String prod_desc;
    public int img_id;
    /**
     * total_qty is not a constructor argument; every new Item starts at 0 and changes only through
     * setTotal_qty or a direct field write.
     */
    public int total_qty = 0;

    public Item(String itemName, String prod_desc, int img_id) {
        this.itemName = itemName;
        this.prod_desc = prod_desc;
        this.img_id = img_id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getProd_desc() {
        return prod_desc;
    }

    public void setProd_desc(String prod_desc) {
        this.prod_desc = prod_desc;
    }

    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }

    public int getTotal_qty() {
        return total_qty;
    }

    public void setTotal_qty(int total_qty) {
        this.total_qty = total_qty;
    }
}
