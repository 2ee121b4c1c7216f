/*
 * Maps the app's layout resource ids to the binding classes that wrap views inflated from those
 * layouts, and maps layout tag strings back to resource ids. getDataBinder first turns a resource
 * id into a small local id through a static table and checks the root view's tag. It then picks
 * one of two switch helpers by local id range, and that helper compares the tag with the one
 * string expected for that layout before building the matching binding. Three tables must agree
 * entry for entry: the local-id table, the switch cases and the tag-to-id map that getLayoutId
 * reads. convertBrIdToString and collectDependencies answer their lookups from fixed data.
 */
package com.solrano.gxs;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.solrano.gxs.databinding.ActivityAboutAppBindingImpl;
import com.solrano.gxs.databinding.ActivityAccountBindingImpl;
import com.solrano.gxs.databinding.ActivityAddAndDetailCardBindingImpl;
import com.solrano.gxs.databinding.ActivityAddBindingImpl;
import com.solrano.gxs.databinding.ActivityBindingMobileBindingImpl;
import com.solrano.gxs.databinding.ActivityBossOthersCardBindingImpl;
import com.solrano.gxs.databinding.ActivityBossRadarBindingImpl;
import com.solrano.gxs.databinding.ActivityBuinessCardHolderBindingImpl;
import com.solrano.gxs.databinding.ActivityCardBindingImpl;
import com.solrano.gxs.databinding.ActivityCardCustomizedBindingImpl;
import com.solrano.gxs.databinding.ActivityCardPostersBindingImpl;
import com.solrano.gxs.databinding.ActivityChitChatBindingImpl;
import com.solrano.gxs.databinding.ActivityDynamicBindingImpl;
import com.solrano.gxs.databinding.ActivityEditorCardBindingImpl;
import com.solrano.gxs.databinding.ActivityFeedbackBindingImpl;
import com.solrano.gxs.databinding.ActivityGoodsDetailsBindingImpl;
import com.solrano.gxs.databinding.ActivityGoodsManageBindingImpl;
import com.solrano.gxs.databinding.ActivityGuideBindingImpl;
import com.solrano.gxs.databinding.ActivityInfoListBindingImpl;
import com.solrano.gxs.databinding.ActivityJoinEnterpriseBindingImpl;
import com.solrano.gxs.databinding.ActivityLoginBindingImpl;
import com.solrano.gxs.databinding.ActivityMainBindingImpl;
import com.solrano.gxs.databinding.ActivityPageManageBindingImpl;
import com.solrano.gxs.databinding.ActivityPersonalRadarBindingImpl;
import com.solrano.gxs.databinding.ActivityPhoneLoginBindingImpl;
import com.solrano.gxs.databinding.ActivityPublishDynamicBindingImpl;
import com.solrano.gxs.databinding.ActivityRadarBindingImpl;
import com.solrano.gxs.databinding.ActivityRankDetailsBindingImpl;
import com.solrano.gxs.databinding.ActivityScanCardBindingImpl;
import com.solrano.gxs.databinding.ActivityScanLoadingBindingImpl;
import com.solrano.gxs.databinding.ActivitySearchBindingImpl;
import com.solrano.gxs.databinding.ActivitySearchGoodsBindingImpl;
import com.solrano.gxs.databinding.ActivitySellGoodsSearchBindingImpl;
import com.solrano.gxs.databinding.ActivitySendCardBindingImpl;
import com.solrano.gxs.databinding.ActivitySignatureBindingImpl;
import com.solrano.gxs.databinding.ActivitySplashScreenBindingImpl;
import com.solrano.gxs.databinding.ActivitySwitchEnterpriseBindingImpl;
import com.solrano.gxs.databinding.ActivityUploadPicturesBindingImpl;
import com.solrano.gxs.databinding.ActivityVoiceBindingImpl;
import com.solrano.gxs.databinding.ActivityWebBindingImpl;
import com.solrano.gxs.databinding.FragmentAianalyzeBindingImpl;
import com.solrano.gxs.databinding.FragmentCardBindingImpl;
import com.solrano.gxs.databinding.FragmentDataAnalysisBindingImpl;
import com.solrano.gxs.databinding.FragmentFollowBindingImpl;
import com.solrano.gxs.databinding.FragmentGoodsBindingImpl;
import com.solrano.gxs.databinding.FragmentGuideBindingImpl;
import com.solrano.gxs.databinding.FragmentMessageBindingImpl;
import com.solrano.gxs.databinding.FragmentMyBindingImpl;
import com.solrano.gxs.databinding.FragmentOverviewBindingImpl;
import com.solrano.gxs.databinding.FragmentRankAbilityBindingImpl;
import com.solrano.gxs.databinding.FragmentSalesRankBindingImpl;
import com.solrano.gxs.databinding.FragmentWebBindingImpl;
import com.solrano.gxs.databinding.FragmentWorkBenchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static, so all instances behave alike and each call
 * depends only on its arguments.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 to 53 in this listing order. 0 stays unused because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as a layout it does
   * not know. Each value also picks the switch helper that handles it, by (id - 1) / 50, so
   * renumbering can move a layout from one helper to the other.
   */
  private static final int LAYOUT_ACTIVITYABOUTAPP = 1;

  private static final int LAYOUT_ACTIVITYACCOUNT = 2;

  private static final int LAYOUT_ACTIVITYADD = 3;

  private static final int LAYOUT_ACTIVITYADDANDDETAILCARD = 4;

  private static final int LAYOUT_ACTIVITYBINDINGMOBILE = 5;

  private static final int LAYOUT_ACTIVITYBOSSOTHERSCARD = 6;

  private static final int LAYOUT_ACTIVITYBOSSRADAR = 7;

  private static final int LAYOUT_ACTIVITYBUINESSCARDHOLDER = 8;

  private static final int LAYOUT_ACTIVITYCARD = 9;

  private static final int LAYOUT_ACTIVITYCARDCUSTOMIZED = 10;

  private static final int LAYOUT_ACTIVITYCARDPOSTERS = 11;

  private static final int LAYOUT_ACTIVITYCHITCHAT = 12;

  private static final int LAYOUT_ACTIVITYDYNAMIC = 13;

  private static final int LAYOUT_ACTIVITYEDITORCARD = 14;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 15;

  private static final int LAYOUT_ACTIVITYGOODSDETAILS = 16;

  private static final int LAYOUT_ACTIVITYGOODSMANAGE = 17;

  private static final int LAYOUT_ACTIVITYGUIDE = 18;

  private static final int LAYOUT_ACTIVITYINFOLIST = 19;

  private static final int LAYOUT_ACTIVITYJOINENTERPRISE = 20;

  private static final int LAYOUT_ACTIVITYLOGIN = 21;

  private static final int LAYOUT_ACTIVITYMAIN = 22;

  private static final int LAYOUT_ACTIVITYPAGEMANAGE = 23;

  private static final int LAYOUT_ACTIVITYPERSONALRADAR = 24;

  private static final int LAYOUT_ACTIVITYPHONELOGIN = 25;

  private static final int LAYOUT_ACTIVITYPUBLISHDYNAMIC = 26;

  private static final int LAYOUT_ACTIVITYRADAR = 27;

  private static final int LAYOUT_ACTIVITYRANKDETAILS = 28;

  private static final int LAYOUT_ACTIVITYSCANCARD = 29;

  private static final int LAYOUT_ACTIVITYSCANLOADING = 30;

  private static final int LAYOUT_ACTIVITYSEARCH = 31;

  private static final int LAYOUT_ACTIVITYSEARCHGOODS = 32;

  private static final int LAYOUT_ACTIVITYSELLGOODSSEARCH = 33;

  private static final int LAYOUT_ACTIVITYSENDCARD = 34;

  private static final int LAYOUT_ACTIVITYSIGNATURE = 35;

  private static final int LAYOUT_ACTIVITYSPLASHSCREEN = 36;

  private static final int LAYOUT_ACTIVITYSWITCHENTERPRISE = 37;

  private static final int LAYOUT_ACTIVITYUPLOADPICTURES = 38;

  private static final int LAYOUT_ACTIVITYVOICE = 39;

  private static final int LAYOUT_ACTIVITYWEB = 40;

  /**
   * Fragment layouts continue the same sequence after the activity ones. Number 50 is the last id
   * served by the first helper, and 51 onward go to the second.
   */
  private static final int LAYOUT_FRAGMENTAIANALYZE = 41;

  private static final int LAYOUT_FRAGMENTCARD = 42;

  private static final int LAYOUT_FRAGMENTDATAANALYSIS = 43;

  private static final int LAYOUT_FRAGMENTFOLLOW = 44;

  private static final int LAYOUT_FRAGMENTGOODS = 45;

  private static final int LAYOUT_FRAGMENTGUIDE = 46;

  private static final int LAYOUT_FRAGMENTMESSAGE = 47;

  private static final int LAYOUT_FRAGMENTMY = 48;

  private static final int LAYOUT_FRAGMENTOVERVIEW = 49;

  private static final int LAYOUT_FRAGMENTRANKABILITY = 50;

  private static final int LAYOUT_FRAGMENTSALESRANK = 51;

  private static final int LAYOUT_FRAGMENTWEB = 52;

  /**
   * 53 is the highest local id. A new layout would take 54 and still land in the second helper,
   * since (54 - 1) / 50 is 1. Ids above 100 would need a third helper and a further case in
   * getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTWORKBENCH = 53;

  /**
   * Keys are R.layout resource ids and values are the local ids above. The initial capacity equals
   * the 53 entries, so the table does not grow while the static block fills it. It is filled once
   * when the class initializes and only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(53);

  static {
    // Each put pairs a resource id with its local id. Leaving a layout out here makes
    // getDataBinder return null for it even if its switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_about_app, LAYOUT_ACTIVITYABOUTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_add, LAYOUT_ACTIVITYADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_add_and_detail_card, LAYOUT_ACTIVITYADDANDDETAILCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_binding_mobile, LAYOUT_ACTIVITYBINDINGMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_boss_others_card, LAYOUT_ACTIVITYBOSSOTHERSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_boss_radar, LAYOUT_ACTIVITYBOSSRADAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_buiness_card_holder, LAYOUT_ACTIVITYBUINESSCARDHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_card, LAYOUT_ACTIVITYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_card_customized, LAYOUT_ACTIVITYCARDCUSTOMIZED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_card_posters, LAYOUT_ACTIVITYCARDPOSTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_chit_chat, LAYOUT_ACTIVITYCHITCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_dynamic, LAYOUT_ACTIVITYDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_editor_card, LAYOUT_ACTIVITYEDITORCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_goods_details, LAYOUT_ACTIVITYGOODSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_goods_manage, LAYOUT_ACTIVITYGOODSMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_info_list, LAYOUT_ACTIVITYINFOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_join_enterprise, LAYOUT_ACTIVITYJOINENTERPRISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_page_manage, LAYOUT_ACTIVITYPAGEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_personal_radar, LAYOUT_ACTIVITYPERSONALRADAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_phone_login, LAYOUT_ACTIVITYPHONELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_publish_dynamic, LAYOUT_ACTIVITYPUBLISHDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_radar, LAYOUT_ACTIVITYRADAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_rank_details, LAYOUT_ACTIVITYRANKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_scan_card, LAYOUT_ACTIVITYSCANCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_scan_loading, LAYOUT_ACTIVITYSCANLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_search_goods, LAYOUT_ACTIVITYSEARCHGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_sell_goods_search, LAYOUT_ACTIVITYSELLGOODSSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_send_card, LAYOUT_ACTIVITYSENDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_signature, LAYOUT_ACTIVITYSIGNATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_splash_screen, LAYOUT_ACTIVITYSPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_switch_enterprise, LAYOUT_ACTIVITYSWITCHENTERPRISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_upload_pictures, LAYOUT_ACTIVITYUPLOADPICTURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_voice, LAYOUT_ACTIVITYVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    // Fragment layouts get ids 41 to 53 here. The order of the puts does not matter, only that
    // each pair matches the constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.fragment_aianalyze, LAYOUT_FRAGMENTAIANALYZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.fragment_card, LAYOUT_FRAGMENTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.fragment_data_analysis, LAYOUT_FRAGMENTDATAANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.fragment_follow, LAYOUT_FRAGMENTFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.fragment_goods, LAYOUT_FRAGMENTGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.fragment_guide, LAYOUT_FRAGMENTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.fragment_my, LAYOUT_FRAGMENTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.fragment_overview, LAYOUT_FRAGMENTOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.fragment_rank_ability, LAYOUT_FRAGMENTRANKABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.fragment_sales_rank, LAYOUT_FRAGMENTSALESRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrano.gxs.R.layout.fragment_work_bench, LAYOUT_FRAGMENTWORKBENCH);
  }

  /**
   * Builds the binding for local ids 1 to 50. The caller has already rejected a null tag, so each
   * case only needs to match the tag's value. Each case accepts exactly one tag string, the one
   * recorded for that layout, and returns a new binding built from the component and root view.
   * Any other tag, for example one belonging to a different layout, ends in
   * IllegalArgumentException instead of a binding of the wrong type.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Worked path: activity_about_app maps to local id 1, and (1 - 1) / 50 is 0, so
      // getDataBinder comes here. A root tag of "layout/activity_about_app_0" then yields
      // ActivityAboutAppBindingImpl.
      case  LAYOUT_ACTIVITYABOUTAPP: {
        // The literal is the receiver of equals, so a tag that is not a String just fails the
        // comparison and no cast error is thrown.
        if ("layout/activity_about_app_0".equals(tag)) {
          return new ActivityAboutAppBindingImpl(component, view);
        }
        // The message embeds the received tag through string concatenation, which calls its
        // toString, so the mismatched value appears in the exception text.
        throw new IllegalArgumentException("The tag for activity_about_app is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCOUNT: {
        if ("layout/activity_account_0".equals(tag)) {
          return new ActivityAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADD: {
        if ("layout/activity_add_0".equals(tag)) {
          return new ActivityAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDANDDETAILCARD: {
        if ("layout/activity_add_and_detail_card_0".equals(tag)) {
          return new ActivityAddAndDetailCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_and_detail_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBINDINGMOBILE: {
        if ("layout/activity_binding_mobile_0".equals(tag)) {
          return new ActivityBindingMobileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_binding_mobile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBOSSOTHERSCARD: {
        if ("layout/activity_boss_others_card_0".equals(tag)) {
          return new ActivityBossOthersCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_boss_others_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBOSSRADAR: {
        if ("layout/activity_boss_radar_0".equals(tag)) {
          return new ActivityBossRadarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_boss_radar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBUINESSCARDHOLDER: {
        if ("layout/activity_buiness_card_holder_0".equals(tag)) {
          return new ActivityBuinessCardHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_buiness_card_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARD: {
        if ("layout/activity_card_0".equals(tag)) {
          return new ActivityCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDCUSTOMIZED: {
        if ("layout/activity_card_customized_0".equals(tag)) {
          return new ActivityCardCustomizedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_customized is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDPOSTERS: {
        if ("layout/activity_card_posters_0".equals(tag)) {
          return new ActivityCardPostersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_posters is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHITCHAT: {
        if ("layout/activity_chit_chat_0".equals(tag)) {
          return new ActivityChitChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chit_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDYNAMIC: {
        if ("layout/activity_dynamic_0".equals(tag)) {
          return new ActivityDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITORCARD: {
        if ("layout/activity_editor_card_0".equals(tag)) {
          return new ActivityEditorCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_editor_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          return new ActivityFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGOODSDETAILS: {
        if ("layout/activity_goods_details_0".equals(tag)) {
          return new ActivityGoodsDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_goods_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGOODSMANAGE: {
        if ("layout/activity_goods_manage_0".equals(tag)) {
          return new ActivityGoodsManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_goods_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGUIDE: {
        if ("layout/activity_guide_0".equals(tag)) {
          return new ActivityGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINFOLIST: {
        if ("layout/activity_info_list_0".equals(tag)) {
          return new ActivityInfoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_info_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYJOINENTERPRISE: {
        if ("layout/activity_join_enterprise_0".equals(tag)) {
          return new ActivityJoinEnterpriseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_join_enterprise is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // activity_main is local id 22. Like every case, it builds the binding only from the
      // component and root view passed in, with no other state.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAGEMANAGE: {
        if ("layout/activity_page_manage_0".equals(tag)) {
          return new ActivityPageManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_page_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALRADAR: {
        if ("layout/activity_personal_radar_0".equals(tag)) {
          return new ActivityPersonalRadarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_radar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHONELOGIN: {
        if ("layout/activity_phone_login_0".equals(tag)) {
          return new ActivityPhoneLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLISHDYNAMIC: {
        if ("layout/activity_publish_dynamic_0".equals(tag)) {
          return new ActivityPublishDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRADAR: {
        if ("layout/activity_radar_0".equals(tag)) {
          return new ActivityRadarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_radar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRANKDETAILS: {
        if ("layout/activity_rank_details_0".equals(tag)) {
          return new ActivityRankDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rank_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANCARD: {
        if ("layout/activity_scan_card_0".equals(tag)) {
          return new ActivityScanCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANLOADING: {
        if ("layout/activity_scan_loading_0".equals(tag)) {
          return new ActivityScanLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          return new ActivitySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHGOODS: {
        if ("layout/activity_search_goods_0".equals(tag)) {
          return new ActivitySearchGoodsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_goods is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELLGOODSSEARCH: {
        if ("layout/activity_sell_goods_search_0".equals(tag)) {
          return new ActivitySellGoodsSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sell_goods_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSENDCARD: {
        if ("layout/activity_send_card_0".equals(tag)) {
          return new ActivitySendCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_send_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGNATURE: {
        if ("layout/activity_signature_0".equals(tag)) {
          return new ActivitySignatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_signature is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASHSCREEN: {
        if ("layout/activity_splash_screen_0".equals(tag)) {
          return new ActivitySplashScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSWITCHENTERPRISE: {
        if ("layout/activity_switch_enterprise_0".equals(tag)) {
          return new ActivitySwitchEnterpriseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_switch_enterprise is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPLOADPICTURES: {
        if ("layout/activity_upload_pictures_0".equals(tag)) {
          return new ActivityUploadPicturesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_upload_pictures is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVOICE: {
        if ("layout/activity_voice_0".equals(tag)) {
          return new ActivityVoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEB: {
        if ("layout/activity_web_0".equals(tag)) {
          return new ActivityWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
      // First fragment layout, local id 41. Activities and fragments share one numbering and one
      // helper, so the switch goes by id alone and never by kind of layout.
      case  LAYOUT_FRAGMENTAIANALYZE: {
        if ("layout/fragment_aianalyze_0".equals(tag)) {
          return new FragmentAianalyzeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_aianalyze is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARD: {
        if ("layout/fragment_card_0".equals(tag)) {
          return new FragmentCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDATAANALYSIS: {
        if ("layout/fragment_data_analysis_0".equals(tag)) {
          return new FragmentDataAnalysisBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFOLLOW: {
        if ("layout/fragment_follow_0".equals(tag)) {
          return new FragmentFollowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_follow is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGOODS: {
        if ("layout/fragment_goods_0".equals(tag)) {
          return new FragmentGoodsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_goods is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUIDE: {
        if ("layout/fragment_guide_0".equals(tag)) {
          return new FragmentGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMESSAGE: {
        if ("layout/fragment_message_0".equals(tag)) {
          return new FragmentMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMY: {
        if ("layout/fragment_my_0".equals(tag)) {
          return new FragmentMyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOVERVIEW: {
        if ("layout/fragment_overview_0".equals(tag)) {
          return new FragmentOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_overview is invalid. Received: " + tag);
      }
      // Local id 50, the last one below the split. Since (50 - 1) / 50 is 0, fragment_rank_ability
      // still belongs to this helper.
      case  LAYOUT_FRAGMENTRANKABILITY: {
        if ("layout/fragment_rank_ability_0".equals(tag)) {
          return new FragmentRankAbilityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rank_ability is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case here. getDataBinder sends this helper ids 1 to 50,
    // each of which has a case, so on that path every call returns or throws above.
    return null;
  }

  /**
   * Builds the binding for local ids 51 to 53, the layouts past the first helper's range, under
   * the same one-tag-per-layout rule as the first helper.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Worked path: fragment_sales_rank has local id 51, and (51 - 1) / 50 is 1, which is why its
      // case is in this helper rather than the first.
      case  LAYOUT_FRAGMENTSALESRANK: {
        if ("layout/fragment_sales_rank_0".equals(tag)) {
          return new FragmentSalesRankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sales_rank is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEB: {
        if ("layout/fragment_web_0".equals(tag)) {
          return new FragmentWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
      }
      // Local id 53, the highest. Its tag literal must match the last key in InnerLayoutIdLookup.
      case  LAYOUT_FRAGMENTWORKBENCH: {
        if ("layout/fragment_work_bench_0".equals(tag)) {
          return new FragmentWorkBenchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_work_bench is invalid. Received: " + tag);
      }
    }
    // Through getDataBinder this helper only receives 51 to 53, each handled above. This line is
    // met only by a local id that is in the table but has no case.
    return null;
  }

  /**
   * Returns a binding for a single-root layout, or null when layoutId is not one of the layouts
   * listed here. The root view must carry its tag before the call.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a resource id that was never put, so an unlisted layout
    // arrives here as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive value means the layout is listed. 0 skips straight to the final null without
    // reading the view's tag.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so both helpers compare the same object.
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown before any layout-specific check, so a view without a tag fails the same way for
        // every listed layout, with RuntimeException rather than the helpers'
        // IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups local ids in blocks of 50: 1 to 50 give 0 and 51 to 100 give 1.
      // With ids capped at 53, only these two results occur. Any other result has no case and
      // falls through to the final null.
      switch((localizedLayoutId - 1) / 50) {
        case 0:  {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1:  {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    return null;
  }

  /**
   * Variant for a layout with several root views. It never builds a binding: the only outcomes are
   * null or the missing-tag exception for a listed layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      // With nothing to inspect, null is returned before the layout table is read. This applies to
      // listed and unlisted layouts alike.
      return null;
    }
    // Same lookup as the single-view overload, where 0 means the layout is not listed here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; later entries in the array are never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same failure as the single-view overload when the first root has no tag.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its R.layout id. For example,
   * "layout/activity_main_0" gives R.layout.activity_main, while "layout/activity_main_1" is not a
   * key and gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early keeps the result 0 for a null tag without loading InnerLayoutIdLookup. The
    // map holds no null key, so a lookup would give 0 anyway.
    if (tag == null) {
      return 0;
    }
    // The first access here triggers InnerLayoutIdLookup's class initialization, so its map is
    // built only when a tag lookup is actually made.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because returning a missing entry directly as an int
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric binding-variable id to its name through InnerBrLookup. SparseArray.get returns
   * null for an id outside 0 to 4, and that null is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Supplies the further mapper this one depends on. The list holds exactly one base-adapters
   * mapper, a new instance on every call, and is sized 1 to fit it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that library class has the same simple name as
    // this one.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Fixed table of binding-variable ids 0 to 4 and their names. It sits in a nested class, so it
   * is loaded on first use by convertBrIdToString. The names are stored exactly as written, and
   * each distinct spelling is its own entry with its own id.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 maps to "_all", the first of five consecutive keys.
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
      sKeys.put(2, "activity");
      sKeys.put(3, "activty");
      sKeys.put(4, "actiity");
    }
  }

  /**
   * Tag-to-resource-id map read by getLayoutId, sized for its 53 entries and loaded on first use
   * like InnerBrLookup. Each key is the exact string that the matching switch case expects.
   * Renaming a tag in one place but not the other makes getLayoutId and getDataBinder disagree
   * about the same view.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

    static {
      // Worked entry: "layout/activity_about_app_0" maps to R.layout.activity_about_app. That id's
      // local id, 1, routes getDataBinder to the first helper, where the same literal is checked.
      sKeys.put("layout/activity_about_app_0", com.solrano.gxs.R.layout.activity_about_app);
      sKeys.put("layout/activity_account_0", com.solrano.gxs.R.layout.activity_account);
      sKeys.put("layout/activity_add_0", com.solrano.gxs.R.layout.activity_add);
      sKeys.put("layout/activity_add_and_detail_card_0", com.solrano.gxs.R.layout.activity_add_and_detail_card);
      sKeys.put("layout/activity_binding_mobile_0", com.solrano.gxs.R.layout.activity_binding_mobile);
      sKeys.put("layout/activity_boss_others_card_0", com.solrano.gxs.R.layout.activity_boss_others_card);
      sKeys.put("layout/activity_boss_radar_0", com.solrano.gxs.R.layout.activity_boss_radar);
      sKeys.put("layout/activity_buiness_card_holder_0", com.solrano.gxs.R.layout.activity_buiness_card_holder);
      sKeys.put("layout/activity_card_0", com.solrano.gxs.R.layout.activity_card);
      sKeys.put("layout/activity_card_customized_0", com.solrano.gxs.R.layout.activity_card_customized);
      sKeys.put("layout/activity_card_posters_0", com.solrano.gxs.R.layout.activity_card_posters);
      sKeys.put("layout/activity_chit_chat_0", com.solrano.gxs.R.layout.activity_chit_chat);
      sKeys.put("layout/activity_dynamic_0", com.solrano.gxs.R.layout.activity_dynamic);
      sKeys.put("layout/activity_editor_card_0", com.solrano.gxs.R.layout.activity_editor_card);
      sKeys.put("layout/activity_feedback_0", com.solrano.gxs.R.layout.activity_feedback);
      sKeys.put("layout/activity_goods_details_0", com.solrano.gxs.R.layout.activity_goods_details);
      sKeys.put("layout/activity_goods_manage_0", com.solrano.gxs.R.layout.activity_goods_manage);
      sKeys.put("layout/activity_guide_0", com.solrano.gxs.R.layout.activity_guide);
      sKeys.put("layout/activity_info_list_0", com.solrano.gxs.R.layout.activity_info_list);
      sKeys.put("layout/activity_join_enterprise_0", com.solrano.gxs.R.layout.activity_join_enterprise);
      sKeys.put("layout/activity_login_0", com.solrano.gxs.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.solrano.gxs.R.layout.activity_main);
      sKeys.put("layout/activity_page_manage_0", com.solrano.gxs.R.layout.activity_page_manage);
      sKeys.put("layout/activity_personal_radar_0", com.solrano.gxs.R.layout.activity_personal_radar);
      sKeys.put("layout/activity_phone_login_0", com.solrano.gxs.R.layout.activity_phone_login);
      sKeys.put("layout/activity_publish_dynamic_0", com.solrano.gxs.R.layout.activity_publish_dynamic);
      sKeys.put("layout/activity_radar_0", com.solrano.gxs.R.layout.activity_radar);
      sKeys.put("layout/activity_rank_details_0", com.solrano.gxs.R.layout.activity_rank_details);
      sKeys.put("layout/activity_scan_card_0", com.solrano.gxs.R.layout.activity_scan_card);
      sKeys.put("layout/activity_scan_loading_0", com.solrano.gxs.R.layout.activity_scan_loading);
      sKeys.put("layout/activity_search_0", com.solrano.gxs.R.layout.activity_search);
      sKeys.put("layout/activity_search_goods_0", com.solrano.gxs.R.layout.activity_search_goods);
      sKeys.put("layout/activity_sell_goods_search_0", com.solrano.gxs.R.layout.activity_sell_goods_search);
      sKeys.put("layout/activity_send_card_0", com.solrano.gxs.R.layout.activity_send_card);
      sKeys.put("layout/activity_signature_0", com.solrano.gxs.R.layout.activity_signature);
      sKeys.put("layout/activity_splash_screen_0", com.solrano.gxs.R.layout.activity_splash_screen);
      sKeys.put("layout/activity_switch_enterprise_0", com.solrano.gxs.R.layout.activity_switch_enterprise);
      sKeys.put("layout/activity_upload_pictures_0", com.solrano.gxs.R.layout.activity_upload_pictures);
      sKeys.put("layout/activity_voice_0", com.solrano.gxs.R.layout.activity_voice);
      sKeys.put("layout/activity_web_0", com.solrano.gxs.R.layout.activity_web);
      sKeys.put("layout/fragment_aianalyze_0", com.solrano.gxs.R.layout.fragment_aianalyze);
      sKeys.put("layout/fragment_card_0", com.solrano.gxs.R.layout.fragment_card);
      sKeys.put("layout/fragment_data_analysis_0", com.solrano.gxs.R.layout.fragment_data_analysis);
      sKeys.put("layout/fragment_follow_0", com.solrano.gxs.R.layout.fragment_follow);
      sKeys.put("layout/fragment_goods_0", com.solrano.gxs.R.layout.fragment_goods);
      sKeys.put("layout/fragment_guide_0", com.solrano.gxs.R.layout.fragment_guide);
      sKeys.put("layout/fragment_message_0", com.solrano.gxs.R.layout.fragment_message);
      sKeys.put("layout/fragment_my_0", com.solrano.gxs.R.layout.fragment_my);
      sKeys.put("layout/fragment_overview_0", com.solrano.gxs.R.layout.fragment_overview);
      sKeys.put("layout/fragment_rank_ability_0", com.solrano.gxs.R.layout.fragment_rank_ability);
      sKeys.put("layout/fragment_sales_rank_0", com.solrano.gxs.R.layout.fragment_sales_rank);
      sKeys.put("layout/fragment_web_0", com.solrano.gxs.R.layout.fragment_web);
      // Last of the 53 entries, the counterpart of local id 53 in the second helper.
      sKeys.put("layout/fragment_work_bench_0", com.solrano.gxs.R.layout.fragment_work_bench);
    }
  }
}
