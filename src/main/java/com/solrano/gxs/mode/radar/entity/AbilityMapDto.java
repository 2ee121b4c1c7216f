/*
 * Carries one person's ability scores and personal card details as two nested beans. The outer
 * type and both inner types implement Serializable, so the whole object can be serialized in one
 * piece.
 */
package com.solrano.gxs.mode.radar.entity;

import java.io.Serializable;

public class AbilityMapDto implements Serializable{

    /**
     * abilityDto : {"salesInitiative":43,"totalCustomerNum":0,"customerAbility":2,"websitePromotion":0,"companySort":0,"consultProductNum":0,"followNum":1,"productPromotion":0,"currentSort":0,"customerInteraction":0,"personalAppeal":0}
     */

    public AbilityDtoBean abilityDto;
    public PersonalInfoDtoBean personalInfoDto;

    /**
     * Every field is a boxed Integer, so a count absent from the input stays null rather than 0,
     * and readers must check before unboxing.
     */
    public static class AbilityDtoBean implements Serializable {
        /**
         * salesInitiative : 43
         * totalCustomerNum : 0
         * customerAbility : 2
         * websitePromotion : 0
         * companySort : 0
         * consultProductNum : 0
         * followNum : 1
         * productPromotion : 0
         * currentSort : 0
         * customerInteraction : 0
         * personalAppeal : 0
         */

        public Integer salesInitiative;
        public Integer totalCustomerNum;
        public Integer customerAbility;
        public Integer websitePromotion;
        public Integer companySort;
        public Integer consultProductNum;
        public Integer followNum;
        public Integer productPromotion;
        public Integer currentSort;
        public Integer customerInteraction;
        public Integer personalAppeal;
    }

    /**
     * Holds profile strings only; any left unset are null.
     */
    public static class PersonalInfoDtoBean implements Serializable {
        /**
         * position : uu
         * companyName : xxx
         * cardKey :
         */

        public String mobilePhone;
        public String address;
        public String headImgUrl;
        public String email;
        public String position;
        public String companyName;
        public String nickName;
        public String cardKey;
    }
}
