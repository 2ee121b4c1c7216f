/*
 * Holds one person's two account IDs and nickname as a list entry.
 */
package com.solrano.gxs.mode.radar.entity;

public class PersonalListDto {
    /**
     * backendAccountId : 1
     * accountId : 11
     */

    public Integer backendAccountId;
    public Integer accountId;
    public String nickName;
}
