/*
 * Holds one scheme record as twenty-seven String values: codes, type and category ids with their
 * names, target and win products and formations with their ids and images, quantities, a date
 * range, a prize and a status. Values are set together by one constructor and then read or
 * replaced through public fields or getter and setter pairs; every field has exactly one pair.
 * Nothing is parsed or validated, so numbers, dates and ids remain text and null is kept as given.
 */
package com.alrorio.demogeotracking.Model;

public class OnTheSpotModel {
 public String id;
    public  String scheme_code;
    public  String scheme_type_id;
    public  String scheme_type_name;
    public  String scheme_cat_id;
    public  String scheme_cat_name;
    public  String name;
    public  String description;
    public  String target_product;
    public  String target_product_id;
    /**
     * For the target side the formation name precedes its id in both field and constructor order.
     */
    public  String target_formation;
    public  String target_formation_id;
    public  String win_product;
    public  String win_product_id;
    /**
     * On the win side the order flips: win_formation_id comes before win_formation, the reverse of
     * target_formation and target_formation_id above.
     */
    public  String win_formation_id;
    public  String win_formation;
    public  String target_type;
    /**
     * target_quantity, win_quantity and card_remain_quantity are all Strings; compared as text
     * they give wrong answers, for example "10" sorts before "9" with compareTo, so parse them
     * before any numeric test.
     */
    public  String target_quantity;
    public  String win_quantity;
    /**
     * formation_id is a third formation id, separate from target_formation_id and
     * win_formation_id, and nothing keeps the three consistent.
     */
    public  String formation_id;
    /**
     * from_date and to_date are raw text; no check enforces that from_date is not later than
     * to_date.
     */
    public  String from_date;
    public  String to_date;
    public  String prize;
    public  String status;
    public String card_remain_quantity;
    /**
     * The two image fields hold whatever text the constructor or setters give; nothing here loads
     * or checks them.
     */
    public String target_product_img;
    public String win_product_img;

    /**
     * All twenty-seven arguments are Strings matched by position, so the compiler cannot catch a
     * swap. The trap sits at positions 11 to 16: target_formation then target_formation_id, but
     * win_formation_id then win_formation. Passing the win pair in the same name-then-id order as
     * the target pair stores the name in win_formation_id and the id in win_formation.
     */
    public OnTheSpotModel(String id, String scheme_code, String scheme_type_id, String scheme_type_name, String scheme_cat_id, String scheme_cat_name, String name, String description, String target_product, String target_product_id, String target_formation, String target_formation_id, String win_product, String win_product_id, String win_formation_id, String win_formation, String target_type, String target_quantity, String win_quantity, String formation_id, String from_date, String to_date, String prize, String status, String card_remain_quantity, String target_product_img, String win_product_img) {
        this.id = id;
        this.scheme_code = scheme_code;
        this.scheme_type_id = scheme_type_id;
        this.scheme_type_name = scheme_type_name;
        this.scheme_cat_id = scheme_cat_id;
        this.scheme_cat_name = scheme_cat_name;
        this.name = name;
        this.description = description;
        this.target_product = target_product;
        this.target_product_id = target_product_id;
        this.target_formation = target_formation;
        this.target_formation_id = target_formation_id;
        this.win_product = win_product;
        this.win_product_id = win_product_id;
        this.win_formation_id = win_formation_id;
        this.win_formation = win_formation;
        this.target_type = target_type;
        this.target_quantity = target_quantity;
        this.win_quantity = win_quantity;
        this.formation_id = formation_id;
        this.from_date = from_date;
        this.to_date = to_date;
        this.prize = prize;
        this.status = status;
        this.card_remain_quantity = card_remain_quantity;
        this.target_product_img = target_product_img;
        this.win_product_img = win_product_img;
    }

    /**
     * Accessors follow neither the field nor the constructor order, so use the constructor
     * signature, not this sequence, when working out argument positions.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScheme_code() {
        return scheme_code;
    }

    public void setScheme_code(String scheme_code) {
        this.scheme_code = scheme_code;
    }

    public String getScheme_type_id() {
        return scheme_type_id;
    }

    public void setScheme_type_id(String scheme_type_id) {
        this.scheme_type_id = scheme_type_id;
    }

    public String getScheme_type_name() {
        return scheme_type_name;
    }

    public void setScheme_type_name(String scheme_type_name) {
        this.scheme_type_name = scheme_type_name;
    }

    public String getScheme_cat_id() {
        return scheme_cat_id;
    }

    public void setScheme_cat_id(String scheme_cat_id) {
        this.scheme_cat_id = scheme_cat_id;
    }

    public String getScheme_cat_name() {
        return scheme_cat_name;
    }

    public void setScheme_cat_name(String scheme_cat_name) {
        this.scheme_cat_name = scheme_cat_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    /**
     * status is text as given; no set of allowed values is enforced.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTarget_product() {
        return target_product;
    }

    public void setTarget_product(String target_product) {
        this.target_product = target_product;
    }

    public String getWin_product() {
        return win_product;
    }

    public void setWin_product(String win_product) {
        this.win_product = win_product;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getWin_quantity() {
        return win_quantity;
    }

    public void setWin_quantity(String win_quantity) {
        this.win_quantity = win_quantity;
    }

    public String getFormation_id() {
        return formation_id;
    }

    public void setFormation_id(String formation_id) {
        this.formation_id = formation_id;
    }

    public String getTarget_formation() {
        return target_formation;
    }

    public void setTarget_formation(String target_formation) {
        this.target_formation = target_formation;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getTarget_product_id() {
        return target_product_id;
    }

    public void setTarget_product_id(String target_product_id) {
        this.target_product_id = target_product_id;
    }

    public String getTarget_formation_id() {
        return target_formation_id;
    }

    public void setTarget_formation_id(String target_formation_id) {
        this.target_formation_id = target_formation_id;
    }

    public String getWin_product_id() {
        return win_product_id;
    }

    public void setWin_product_id(String win_product_id) {
        this.win_product_id = win_product_id;
    }

    public String getWin_formation_id() {
        return win_formation_id;
    }

    public void setWin_formation_id(String win_formation_id) {
        this.win_formation_id = win_formation_id;
    }

    public String getWin_formation() {
        return win_formation;
    }

    public void setWin_formation(String win_formation) {
        this.win_formation = win_formation;
    }

    public String getTarget_quantity() {
        return target_quantity;
    }

    public void setTarget_quantity(String target_quantity) {
        this.target_quantity = target_quantity;
    }

    /**
     * Returns the count as text; a caller decrementing it must parse it, subtract and write the
     * new string back through setCard_remain_quantity, since no numeric helper exists here.
     */
    public String getCard_remain_quantity() {
        return card_remain_quantity;
    }

    public void setCard_remain_quantity(String card_remain_quantity) {
        this.card_remain_quantity = card_remain_quantity;
    }

    public String getTarget_product_img() {
        return target_product_img;
    }

    public void setTarget_product_img(String target_product_img) {
        this.target_product_img = target_product_img;
    }

    public String getWin_product_img() {
        return win_product_img;
    }

    /**
     * Setters replace a single field and touch nothing else, so changing win_product_id leaves
     * win_product and win_product_img as they were.
     */
    public void setWin_product_img(String win_product_img) {
        this.win_product_img = win_product_img;
    }
}
