/*
 * Pairs a reason id with its text; only the id has a getter.
 */
package com.alrorio.demogeotracking.Model;

public class NPCReasonsModel
{
    String reason_id;
    String reason;

    public NPCReasonsModel(String reason_id, String reason) {
        this.reason_id = reason_id;
        this.reason = reason;
    }

    public String getReason_id() {
        return reason_id;
    }
}
