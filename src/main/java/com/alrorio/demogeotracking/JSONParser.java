package com.alrorio.demogeotracking;

/**
 * Only constructed (AttendanceFragment keeps one as a field); it has no methods.
 */
public class JSONParser {

    public JSONParser() {
    }
}
