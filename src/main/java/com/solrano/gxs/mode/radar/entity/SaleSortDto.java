/*
 * Holds a sales ranking: the list of entries that SalesRankAdapter binds row by row, plus one
 * separate entry, currentSaleDto, with the same eight fields.
 */
package com.solrano.gxs.mode.radar.entity;

import java.util.List;

public class SaleSortDto {
    /**
     * currentSaleDto : {"accountId":37,"customerNum":0,"headImgUrl":"","backendAccountId":37,"id":1,"nickName":"","cardId":45,"rank":4}
     */

    public CurrentSaleDtoBean currentSaleDto;
    /**
     * SalesRankAdapter reads rank, nickName, customerNum and headImgUrl from each element; the
     * other fields are carried but not shown there.
     */
    public List<SaleSortDtosBean> saleSortDtos;

    /**
     * Has the same eight boxed fields as SaleSortDtosBean but is a distinct type, so one cannot be
     * assigned to the other.
     */
    public static class CurrentSaleDtoBean {
        /**
         * accountId : 37
         * customerNum : 0
         * headImgUrl :
         * backendAccountId : 37
         * id : 1
         * nickName :
         * cardId : 45
         * rank : 4
         */

        public Integer accountId;
        public Integer customerNum;
        public String headImgUrl;
        public Integer backendAccountId;
        public Integer id;
        public String nickName;
        public Integer cardId;
        public Integer rank;
    }

    public static class SaleSortDtosBean {
        /**
         * accountId : 44
         * customerNum : 3
         * backendAccountId : 44
         * id : 1
         * cardId : 45
         * rank : 1
         */

        public Integer accountId;
        public Integer customerNum;
        public String headImgUrl;
        public Integer backendAccountId;
        public Integer id;
        public String nickName;
        public Integer cardId;
        public Integer rank;
    }
}
