/*
 * Keeps a user's session state in one private SharedPreferences file named by PREF_NAME, with a
 * setter and getter per key for login status, user details, role, punch-in and break flags and
 * times, and route, distributor and order choices. Every setter goes through the one Editor made
 * in the constructor and saves at once, so a getter called afterwards sees the new value. Getters
 * return null, an empty string, false or 0 for keys never written. logoutUser wipes the whole
 * file, which puts every getter back to its default.
 */
package com.alrorio.demogeotracking.session;

import android.content.Context;
import android.content.SharedPreferences;

public class NewSessionManager {

    public static final String PUNCH_VAL = "punch_val";
    public static final String BREAKIN_VAL = "break_in_val";
    public static final String BREAKIN_TIME = "break_in_time";
    public static final String BREAKOUT_TIME = "break_out_time";
    public static final String BREAKOUT_VAL = "break_out_val";
    /**
     * ROUTE and KEY_ROUTE are separate keys ("route_wise" and "route"), read by getRouteWise and
     * getRoute respectively, so setting one does not change the other.
     */
    public static final String ROUTE = "route_wise";
    public static final String PUNCH_IN = "pun_in";
    public static final String DISTRIBUTOR = "distributor";
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_USER_ROLE = "emp_role";
    public static final String KEY_ROUTE = "route";
    public static final String KEY_ROUTE_POSITION = "position";
    public static final String KEY_ORDER_FOR = "order_for";
    public static final String OPENING_DETAILS = "opening_details";
    public static final String LO = "l";
    public static final String KEY_USER_DETAILS = "user_detail";
    public static final String CHECK_RE = "check_re";
    private static final String PREF_NAME = "UserSessionPref";
    Context context;
    SharedPreferences pref;
    /**
     * One Editor serves every setter; each setter ends with commit or apply, so edits are never
     * left pending from one call to the next.
     */
    SharedPreferences.Editor editor;

    // Constructor
    public NewSessionManager(Context context){
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void createLoginSession(String user_detail, boolean status){

        editor.putBoolean(IS_LOGIN, status);
        editor.putString(KEY_USER_DETAILS, user_detail);
        // commit writes synchronously, so the login flag and details are on disk before this
        // method returns.
        editor.commit();

    }

    public String getUserDetails(){

        // Defaults to null rather than "" when no session was created, as do getPunchIn and
        // getOpeningDetails; the other string getters return "".
        return pref.getString(KEY_USER_DETAILS, null);
    }

    public void setEmpRole(String emp_role){

        editor.putString(KEY_USER_ROLE, emp_role);
        editor.commit();

    }

    public String getUserRole(){

        return pref.getString(KEY_USER_ROLE, "");
    }

    public void skipLoginSession(String value){

        // The key here is the literal "skippp", not one of the constants. apply updates memory at
        // once but writes to disk in the background, unlike the commit used elsewhere.
        editor.putString("skippp", value);

        editor.apply();

    }

    public String getskipLogin(){

        return pref.getString("skippp", "");
    }

    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.putBoolean(IS_LOGIN, false);
        // At commit time a clear is applied before the puts in the same batch, so the file ends up
        // empty, IS_LOGIN included, and isLoggedIn then reads its default false.
        editor.clear();
        editor.commit();

    }

    public boolean isLoggedIn(){
        // False both after logoutUser and before any login session has been created.
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void setL(boolean status){
        editor.putBoolean(LO,status);
        editor.commit();
    }

    public boolean getL(){
        return pref.getBoolean(LO,false);
    }

    public void setPunchInValidation(boolean punch_val) {
        editor.putBoolean(PUNCH_VAL, punch_val);
        editor.commit();
    }

    public boolean getPunchInValidation() {
        return pref.getBoolean(PUNCH_VAL, false);
    }
    public void setBreakInValidation(boolean break_in_val) {
        editor.putBoolean(BREAKIN_VAL, break_in_val);
        editor.commit();
    }

    public boolean getBreakInValidation() {
        return pref.getBoolean(BREAKIN_VAL, false);
    }

    public void setBreakIntime(String BreakInTime) {
        editor.putString(BREAKIN_TIME, BreakInTime);
        editor.commit();
    }

    public String getBreakIntime() {
        return pref.getString(BREAKIN_TIME, "");
    }

    public void setBreakOuttime(String BreakOutTime) {
        editor.putString(BREAKOUT_TIME, BreakOutTime);
        editor.commit();
    }

    public String getBreakOuttime() {
        return pref.getString(BREAKOUT_TIME, "");
    }

    public void setBreakOutValidation(boolean break_out_val) {
        editor.putBoolean(BREAKOUT_VAL, break_out_val);
        editor.commit();
    }

    public boolean getBreakOutValidation() {
        return pref.getBoolean(BREAKOUT_VAL, false);
    }

    public void setRoute(String route){
        editor.putString(KEY_ROUTE, route);
        editor.commit();
    }

    public String getRoute(){
        return pref.getString(KEY_ROUTE, "");
    }

    public void setPunchIn(String punchIn){
        editor.putString(PUNCH_IN, punchIn);
        editor.commit();
    }

    public String getPunchIn(){
        return pref.getString(PUNCH_IN, null);
    }

    public void setDistributor(String distributor){
        editor.putString(DISTRIBUTOR, distributor);
        editor.commit();
    }

    public String getDistributor(){
        return pref.getString(DISTRIBUTOR, "");
    }

    public void setRouteWise(String route_wise){
        editor.putString(ROUTE, route_wise);
        editor.commit();
    }

    public String getRouteWise(){
        return pref.getString(ROUTE, "");
    }

    public void setRoutePosition(int position){
        editor.putInt(KEY_ROUTE_POSITION, position);
        editor.commit();
    }

    public Integer getRoutePosition(){
        // The value is stored as an int and boxed to Integer on return. The default 0 is the same
        // as a saved position 0, so an unset position cannot be told apart from the first one.
        return pref.getInt(KEY_ROUTE_POSITION, 0);
    }

    public String getOrderFor(){
        return pref.getString(KEY_ORDER_FOR, "");
    }

    public void setOrderFor(String order_for){
        editor.putString(KEY_ORDER_FOR, order_for);
        editor.commit();
    }

    public void setOpeningDetails(String openingDetails){
        editor.putString(OPENING_DETAILS, openingDetails);
        editor.commit();
    }

    public String getOpeningDetails(){
        // Returns null until setOpeningDetails has been called, and again after logoutUser.
        return pref.getString(OPENING_DETAILS, null);
    }

    public void setCheckRe(String checkRe){
        editor.putString(CHECK_RE, checkRe);
        editor.commit();
    }

    public String getCheckRe(){
        // Returns "" when unset, and createLoginSession does not reset it; only logoutUser clears
        // it.
        return pref.getString(CHECK_RE, "");
    }
}
