// Stand-in for the oneid library's id-change record (com.transsion.sdk.oneid.data).
package com.transsion.sdk.oneid.data;

public class IdChangeInfo {
    public String idName;
    public String oldId;
    public String newId;

    public IdChangeInfo(String idName, String oldId, String newId) {
        this.idName = idName;
        this.oldId = oldId;
        this.newId = newId;
    }
}
